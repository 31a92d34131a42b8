/*
 * Vertical index strip that draws 29 labels in equal bands and, while touched, shows the label
 * under the finger in a floating header and scrolls the attached ListView to the matching section.
 * In mode 1 the adapter is unwrapped from a HeaderViewListAdapter as a ContactsAdapter; any other
 * mode casts straight to ContactAdapter. Band height is set in onDraw and read by indexAt.
 */
package com.talletor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter2.ContactAdapter;
import app.adapter2.ContactsAdapter;
import app.res.DrawableIds;
import app.res.ResourceIds;

import com.talletor.util.AppUtils;

public class Sidebar extends View {

	private Paint paint;
	private String[] letters = { "↑", "☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
			"#"
	};
	private TextView headerText;
	private ListView listView;
	private float sectionHeight;
	private int mode;

	private Context context;

	public Sidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaint();
	}

	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(AppUtils.dpToPx(context, 12.0F));
	}

	/**
	 * Maps a y position to a band, clamped to the array: with 20 px bands, y = 45 gives 2 ("A"),
	 * negative y gives 0, and y past the end gives 28 ("#").
	 */
	private int indexAt(float y) {
		int index = (int) (y / sectionHeight);
		if (index < 0)
			index = 0;
		if (index > letters.length - 1)
			index = letters.length - 1;
		return index;
	}

	private void setHeaderTextAndscroll(MotionEvent event) {
		if (listView == null)
			return;
		float y = event.getY();
		String string = letters[indexAt(y)];
		headerText.setText(string);
		ContactsAdapter adapterContacts = null;
		ContactAdapter adapter = null;
		String[] sections;
		if (mode == 1) {
			adapterContacts = (ContactsAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
			sections = (String[]) adapterContacts.getSections();
		} else {
			adapter = (ContactAdapter) listView.getAdapter();
			sections = (String[]) adapter.getSections();
		}
		try {
			// Searches sections from the end and stops at the first match; a label with no section
			// changes only the header text, and an exception during the search or scroll is logged
			// instead of thrown.
			for (int i = sections.length - 1; i > -1; i--) {
				if (sections[i].equals(string)) {
					if (mode == 1) {
						listView.setSelection(adapterContacts.getPositionForSection(i));
					} else {
						listView.setSelection(adapter.getPositionForSection(i));
					}
					break;
				}
			}

		} catch (Exception e) {
			Log.e("setHeaderTextAndscroll", e.getMessage());
		}

	}

	public void setListView(ListView _list, int mode) {
		listView = _list;
		this.mode = mode;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float xPos = getWidth() / 2;
		// getHeight() and letters.length are ints, so the division truncates: 590 px over 29
		// labels gives 20, not 20.34.
		sectionHeight = getHeight() / letters.length;

		for (int i = letters.length - 1; i > -1; i--) {
			// The text baseline sits at the bottom of each band, so label i is drawn inside the
			// band indexAt maps to i.
			float yPos = sectionHeight * (i + 1);
			canvas.drawText(letters[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (headerText == null) {
				View parent = (View) getParent();
				// The floating header is looked up in the parent once, on the first ACTION_DOWN,
				// so it must be a view inside the parent with that id.
				headerText = (TextView) parent.findViewById(ResourceIds.floating_header);
			}
			setHeaderTextAndscroll(event);
			headerText.setVisibility(View.VISIBLE);
			setBackgroundResource(DrawableIds.sidebar_background_pressed);
			return true;

		case MotionEvent.ACTION_MOVE:
			setHeaderTextAndscroll(event);
			return true;

		case MotionEvent.ACTION_UP:
			headerText.setVisibility(View.INVISIBLE);
			setBackgroundColor(Color.TRANSPARENT);
			return true;

		case MotionEvent.ACTION_CANCEL:
			headerText.setVisibility(View.INVISIBLE);
			setBackgroundColor(Color.TRANSPARENT);
			return true;
		}
		return super.onTouchEvent(event);
	}

}
