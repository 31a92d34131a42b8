/*
 * Static pass-throughs that show or dismiss the loading indicator through the matching AppUtils
 * methods.
 */
package com.talletor.util;

import android.content.Context;

/** 加载框，同 AppUtils。 */
public abstract class CommonUtil {

    public static void showLoading(Context context) {
        AppUtils.showLoading(context);
    }

    public static void dismissLoading() {
        AppUtils.dismissLoading();
    }
}
