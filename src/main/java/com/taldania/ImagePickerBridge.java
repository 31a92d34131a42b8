/*
 * Lets page JavaScript open the image chooser with request code 100, switching from the bridge
 * thread to the UI thread first.
 */
package com.taldania;

import android.webkit.JavascriptInterface;

class ImagePickerBridge {
    private final AdminWebActivity activity;

    ImagePickerBridge(AdminWebActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void pickImage() {
        activity.runOnUiThread(() -> activity.launchImageChooser(100));
    }
}
