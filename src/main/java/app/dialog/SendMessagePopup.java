/*
 * A bottom popup with one message field and a send button. A non-empty message is trimmed, passed
 * to MessageSendListener.onItemClick, and then the popup closes. configureInput switches the field
 * to decimal-number entry and changes the panel background, and setSendText relabels the button.
 * All views are bound in the constructor, so both calls work any time after construction.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.listener.NoDoubleClickListener;
import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StyleRes;

public class SendMessagePopup extends PopupWindow {
	private Activity activity;
	private View contentView;
	private LinearLayout layout;
	private EditText messageEdit;
	private TextView sendButton;
	private MessageSendListener listener;

	public SendMessagePopup(Activity context, MessageSendListener listener2) {
		super(context, null);
		this.activity = context;
		this.listener = listener2;
		this.contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(LayoutRes.popup_send_message_style, null);
		this.layout = (LinearLayout) this.contentView.findViewById(ResourceIds.pop_layout);
		this.messageEdit = (EditText) this.contentView.findViewById(ResourceIds.edit_msg);
		this.sendButton = (TextView) this.contentView.findViewById(ResourceIds.send_msg);
		this.sendButton.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View view) {
				// Emptiness is tested before trimming, so whitespace alone is sent as an empty
				// string.
				if (!TextUtils.isEmpty(messageEdit.getText())) {
					listener.onItemClick(messageEdit.getText().toString().trim());
					dismiss();
				}
			}
		});
		setContentView(this.contentView);
		// -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
		setWidth(-1);
		setHeight(-2);
		setFocusable(true);
		setAnimationStyle(StyleRes.AnimBottom);
		setBackgroundDrawable(new ColorDrawable(-1342177280));
		// A release above the panel while showing closes the popup. Returning true consumes every touch on the
		// content view.
		this.contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The touch y and the panel's top are both measured in content-view coordinates;
				// for example, with the top at 300 a release at y 120 dismisses, and one at y 450
				// keeps the popup open.
				int height = contentView.findViewById(ResourceIds.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP && isShowing() && y < height) {
					dismiss();
				}
				return true;
			}
		});
	}

	public void configureInput() {
		// Allows digits and one decimal point, but no sign, because the signed flag is not set.
		this.messageEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		this.layout.setBackgroundResource(ColorResources.b_c1c5cb);
	}

	public void setSendText(String text) {
		this.sendButton.setText(text);
	}

	public interface MessageSendListener {
		void onItemClick(String msg);
	}
}
