/*
 * Singleton that gives a view focus. An EditText then gets the soft keyboard; any other view is
 * marked selected so a marquee title scrolls. clearFocusFrom drops focus and hides the keyboard.
 * fitFocus and apply simply call requestFocusOn.
 */
package com.talletor.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 焦点处理：标题文字取得焦点以跑马灯滚动，输入框取得焦点时弹出键盘，失去焦点时收起键盘。
 */
public class FocusHelper {

    private static final FocusHelper INSTANCE = new FocusHelper();

    private FocusHelper() {
    }

    public static FocusHelper getInstance() {
        return INSTANCE;
    }

    public void requestFocusOn(View view) {
        if (view == null) return;
        // Both focusable flags are set first because requestFocus does nothing on a view that
        // cannot take focus, including in touch mode.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        if (view instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT asks for the keyboard without forcing it, and a missing service just
            // skips the keyboard.
            if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // selected lets a marquee title scroll
            view.setSelected(true);
        }
    }

    public void clearFocusFrom(View view) {
        if (view == null) return;
        view.clearFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden by the view's window token, so the view should still be attached
        // to its window when this is called.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 标题文字跑马灯。 */
    public void fitFocus(TextView view) {
        requestFocusOn(view);
    }

    public void apply(View view) {
        requestFocusOn(view);
    }
}
