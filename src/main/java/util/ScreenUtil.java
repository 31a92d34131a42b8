package util;

import android.app.Activity;
import android.view.View;

/** Screen setup of full-screen pages: status bar colour, with an optional top padding view. */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static void setup(Activity activity, View topView, int statusBarColor) {
        activity.getWindow().setStatusBarColor(statusBarColor);
        if (topView != null) topView.setPadding(0, statusBarHeight(activity), 0, 0);
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
