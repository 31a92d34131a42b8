package util;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;

/** Turns the back camera's picture to the screen's orientation, for preview and recording. */
public final class CameraUtil {
    private CameraUtil() {
    }

    public static void configure(Context context, Camera camera) {
        camera.setDisplayOrientation(getOrientationHint(context));
    }

    public static int getOrientationHint(Context context) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        int rotation = context instanceof Activity ? ((Activity) context).getWindowManager().getDefaultDisplay().getRotation() : Surface.ROTATION_0;
        int degrees = rotation * 90;
        return (info.orientation - degrees + 360) % 360;
    }
}
