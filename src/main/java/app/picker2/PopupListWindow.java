/*
 * Shows a drop-down list of named items below an anchor view, in a RecyclerView inside a
 * PopupWindow. The constructor builds the view and wraps a ListItemSource, holding the list and
 * click listener, in a DelegatingAdapter that forwards every adapter call to it. On each show the
 * anchor's height becomes the row height shared with the source. The popup takes the anchor's
 * width, and its height is the smaller of the total row height and a fraction of the screen space
 * below the anchor. An empty list shows a toast instead, and the back key dismisses the popup.
 */
package app.picker2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.holder.BaseHolder;
import app.picker.Layouts;
import app.picker.MatisseTheme;
import app.picker.ViewIds;

import com.telbetia.common_view.bean.BaseListBean;

import java.util.ArrayList;
import java.util.List;

public class PopupListWindow extends PopupWindow {
    /**
     * Screen height in pixels, or 0 when the context is not an Activity.
     */
    private int screenHeight;
    /**
     * Row height shared with ListItemSource; zero until showAsDropDown or setItemHeight sets it.
     */
    private int viewHeight;
    /**
     * Fraction of the space below the anchor the popup may fill, checked to lie in (0, 1].
     */
    private float heightFactor;
    private List items = new ArrayList();
    private RecyclerView recyclerView;
    public DelegatingAdapter adapter;

    public PopupListWindow(Context context, PopupListWindow.OnItemClickListener listener, List<BaseListBean> list) {
        this(context, listener, list, 0.9F);
    }

    /**
     * Measures from the anchor's bottom edge to the screen's bottom and scales by heightFactor: a
     * 2000-pixel screen with an anchor from 300 to 400 gives 1600 × 0.9 = 1440.
     */
    private int availableHeight(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int targetViewYBottom = location[1] + view.getHeight();
        int visibleHeight = this.screenHeight - targetViewYBottom;
        return (int) ((float) visibleHeight * this.heightFactor);
    }

    private int getScreenHeight(Context context) {
        if (!(context instanceof Activity)) {
            return 0;
        } else {
            Activity activity = (Activity) context;
            DisplayMetrics outMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.heightPixels;
        }
    }

    /**
     * maxFactor must be above 0 and at most 1; 0 or 1.5 throws before any view is built.
     */
    private void setupPopup(Context context, float maxFactor) {
        if (maxFactor > 0.0F && maxFactor <= 1.0F) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(Layouts.c_single_recycler_view, null, false);
            this.setContentView(view);
            this.recyclerView = (RecyclerView) view.findViewById(ViewIds.recycler_view);
            this.recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            this.recyclerView.setLayoutManager(layoutManager);
            // The content view must take focus for its key listener to receive the back key.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            // 设置键盘监听，如果按了回退键，则退出popup
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        PopupListWindow.this.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            this.setAnimationStyle(MatisseTheme.PopupAnimation);
            // A focusable popup receives key events, which the back-key handling relies on.
            this.setFocusable(true);
            Drawable paintDrawable = new PaintDrawable();
            this.setBackgroundDrawable(paintDrawable);
            this.heightFactor = maxFactor;
            this.screenHeight = this.getScreenHeight(context);
        } else {
            throw new RuntimeException("maxFactor must be 0~1");
        }
    }

    public PopupListWindow(Context context,
                            OnItemClickListener listener,
                            List<BaseListBean> list,
                            float maxFactor) {
        super(context, null, MatisseTheme.Transparent_Popup);
        // Must run before the adapter is attached, because it creates the RecyclerView used below.
        this.setupPopup(context, maxFactor);
        ListItemSource listItemSource = new ListItemSource();
        listItemSource.setList(list);
        listItemSource.setOnItemClickListener(listener);
        this.adapter = new DelegatingAdapter(listItemSource);
        this.recyclerView.setAdapter(this.adapter);
    }

    public void showAsDropDown(View anchor) {
        this.showAsDropDown(anchor, 0, 0);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (this.adapter == null) {
            Toast.makeText(anchor.getContext(), "method setAdapter() never used", Toast.LENGTH_SHORT).show();
        } else if (this.adapter.getItemCount() == 0) {
            Toast.makeText(anchor.getContext(), "Selection Size is 0", Toast.LENGTH_SHORT).show();
        } else {
            // Row height is taken from the anchor before the content height is read, because that
            // height multiplies item count by it: 5 items under a 120-pixel anchor give 600, and
            // min(600, 1440) is 600.
            this.viewHeight = anchor.getHeight();
            int availableHeight = this.availableHeight(anchor);
            int contentHeight = this.adapter.getHeight();
            this.setWidth(anchor.getWidth());
            this.setHeight(Math.min(contentHeight, availableHeight));
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    public void dismissPopup() {
        this.dismiss();
    }

    /**
     * Forwards every adapter call, including total height, to one PopupItemSource; a null source
     * throws at construction.
     */
    private class DelegatingAdapter extends RecyclerView.Adapter {
        private PopupListWindow.PopupItemSource source;

        public int getHeight() {
            return this.source.getHeight();
        }

        public int getItemCount() {
            return this.source.getItemCount();
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.source.onBindViewHolder(holder, position);
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return this.source.onCreateViewHolder(parent, viewType);
        }

        private DelegatingAdapter(PopupListWindow.PopupItemSource source) {
            if (source == null) {
                throw new RuntimeException("adapter is null");
            } else {
                this.source = source;
            }
        }
    }

    public class ListItemSource implements PopupItemSource {
        private List<BaseListBean> items;
        private OnItemClickListener itemClickListener;

        public ListItemSource() {
        }

        /**
         * Total content height in pixels; it is zero before a row height is set.
         */
        public int getHeight() {
            return this.getItemCount() * PopupListWindow.this.viewHeight;
        }

        public int getItemCount() {
            // A null list counts as empty, which makes showAsDropDown show a toast instead.
            return this.items == null ? 0 : this.items.size();
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PopupListWindow.ListItemSource.ItemViewHolder itemHolder = (PopupListWindow.ListItemSource.ItemViewHolder) holder;
            View itemView = itemHolder.itemView;
            final BaseListBean bean = (BaseListBean) this.items.get(position);
            itemHolder.textView.setText(bean.getName());
            // Rows keep their layout height unless a positive row height is known, so they match
            // the anchor once shown.
            if (PopupListWindow.this.viewHeight > 0) {
                ViewGroup.LayoutParams itemViewLayoutParams = itemView.getLayoutParams();
                itemViewLayoutParams.height = PopupListWindow.this.viewHeight;
                itemView.setLayoutParams(itemViewLayoutParams);
            }

            // The listener is replaced on every bind and captures this bind's bean and position.
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (ListItemSource.this.itemClickListener != null) {
                        ListItemSource.this.itemClickListener.onItemClick(bean, position);
                    }

                }
            });
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(Layouts.c_popup_list_item, parent, false);
            return new PopupListWindow.ListItemSource.ItemViewHolder(itemView);
        }

        public void setItemHeight(int itemHeight) {
            // showAsDropDown overwrites this with the anchor's height on every show.
            PopupListWindow.this.viewHeight = itemHeight;
        }

        public void setList(List<BaseListBean> list) {
            this.items = list;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        private class ItemViewHolder extends BaseHolder {
            private TextView textView;

            /**
             * The text view is looked up once per holder, not on every bind.
             */
            private ItemViewHolder(View itemView) {
                super(itemView);
                this.textView = (TextView) itemView.findViewById(ViewIds.text_view);
            }
        }
    }

    /**
     * Contract DelegatingAdapter forwards to; getHeight gives the full list height used to size
     * the popup.
     */
    public interface PopupItemSource {
        int getHeight();

        int getItemCount();

        void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i);

        RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i);
    }

    /**
     * Receives the clicked BaseListBean, typed as Object, and its position in the list.
     */
    public interface OnItemClickListener {
        void onItemClick(Object item, int position);
    }
}
