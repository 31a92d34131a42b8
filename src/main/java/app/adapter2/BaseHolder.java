/*
 * Base row holder: its constructor runs init and then tags itemView with itself, so init must
 * assign itemView first.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;

public abstract class BaseHolder {
    View itemView;
    protected Context context;
    BaseHolder(Context c) {
        context = c;
        init();
        itemView.setTag(this);
    }

    // 约束开发者必须实现二个函数
    public abstract void init();
    public abstract void bind(Object data);

    public View getItemView() {
        return itemView;
    }
}
