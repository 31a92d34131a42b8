package keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupWindow;

/**
 * Keyboard for licence plates, one character a box: the first box takes a province abbreviation,
 * the others letters and digits. A key fills the current box; the boxes' own text watchers move
 * the focus on.
 */
public class PlateKeyboard {
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String CHARS = "1234567890QWERTYUPASDFGHJKLZXCVBNM";

    private final Activity activity;
    private EditText[] editTexts;
    private int currentIndex;
    private PopupWindow popup;
    private GridLayout grid;

    public PlateKeyboard(Activity activity, EditText editText) {
        this.activity = activity;
        this.editTexts = new EditText[]{editText};
    }

    public void setEditTexts(EditText[] editTexts) {
        this.editTexts = editTexts;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        if (popup != null && popup.isShowing()) fillKeys();
    }

    public void hideSystemKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (EditText et : editTexts) {
            et.setShowSoftInputOnFocus(false);
            if (imm != null) imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        if (popup == null) {
            grid = new GridLayout(activity);
            grid.setColumnCount(10);
            popup = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        fillKeys();
        if (!popup.isShowing()) {
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void fillKeys() {
        grid.removeAllViews();
        String keys = currentIndex == 0 ? PROVINCES : CHARS;
        for (int i = 0; i < keys.length(); i++) {
            Button key = new Button(activity);
            key.setText(String.valueOf(keys.charAt(i)));
            key.setOnClickListener(this::onKey);
            grid.addView(key);
        }
        Button delete = new Button(activity);
        delete.setText("删除");
        delete.setOnClickListener(v -> editTexts[currentIndex].setText(""));
        grid.addView(delete);
    }

    private void onKey(View key) {
        if (currentIndex < 0 || currentIndex >= editTexts.length) return;
        editTexts[currentIndex].setText(((Button) key).getText());
        if (currentIndex == editTexts.length - 1) popup.dismiss();
    }
}
