/*
 * Shows a two-row popup from the popup_revoke layout; each click sends a map to the callback
 * stored by bind and then closes the popup. In add mode both rows show fixed labels, and clicks
 * send an Integer type of 1 or 2. Otherwise bind relabels the first row as revoke or delete, and
 * its click sends the matching String type, a text and the bound position.
 */
package app.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.res.ResourceIds;
import app.res.LayoutRes;
import app.res.MipmapIds;

import app.callback.ValueCallback2;

import java.util.HashMap;
import java.util.Map;

public class RevokePopup extends PopupWindow {
    private TextView textOne;
    private TextView textTwo;
    public static String TYPE_REVOKE = "1";
    public static String TYPE_DELETE = "2";
    /**
     * Set only by bind outside add mode. A first-row click in that mode calls equals on it, so
     * bind must run before the popup is clicked.
     */
    private String type;
    private ValueCallback2 callback;
    private int position;
    private Context context;
    private boolean addMode;

    public RevokePopup(Context context, boolean addMode) {
        this.context = context;
        this.addMode=addMode;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(LayoutRes.popup_revoke, null);

        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);

        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(context.getResources().getDrawable(MipmapIds.transparent));
        this.setContentView(contentView);

        textOne = (TextView) contentView.findViewById(ResourceIds.text_one);
        textTwo = (TextView) contentView.findViewById(ResourceIds.text_tow);
        textOne.setOnClickListener(clickListener);
        textTwo.setOnClickListener(clickListener);
        if (addMode){
            textTwo.setVisibility(View.VISIBLE);
            textOne.setText("添加设备");
            textTwo.setText("场景设置");
            contentView.findViewById(ResourceIds.layout).setBackgroundResource(MipmapIds.app_popup_gray);
        }
    }

    /**
     * 绑定回调和相关值
     */
    public void bind(ValueCallback2 callback, int position, String type) {
        this.callback = callback;
        this.position = position;
        // Add mode keeps its fixed labels and leaves type null.
        if (addMode){
            return;
        }
        this.type = type;
        if (type.equals(TYPE_REVOKE)) {
            textOne.setText("撤销");
        } else {
            textOne.setText("删除");
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView attaches it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ResourceIds.text_one) {
                Map<String, Object> map = new HashMap<String, Object>();
                if(addMode){
                    // The type is an Integer here but a String in the other branch, so receivers
                    // must handle both.
                    map.put("type",1);
                }else {
                    if (type.equals(TYPE_REVOKE)) {
                        map.put("type", TYPE_REVOKE);
                        map.put("text", "撤回");
                    } else {
                        map.put("type", TYPE_DELETE);
                        map.put("text", "删除");
                    }
                    map.put("position", position);
                }
                if (callback != null) {
                    callback.call(map);
                }
                dismiss();
            } else if (id == ResourceIds.text_tow) {
                Map<String, Object> map = new HashMap<String, Object>();
                // The second row sends Integer 2 with no position in either mode.
                map.put("type", 2);
                if (callback != null) {
                    callback.call(map);
                }
                dismiss();
            }
        }
    };
}
