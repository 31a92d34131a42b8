/*
 * Runtime-permission helper that keeps pending requests in a static map keyed by request code and
 * reports outcomes through a PermissionCallback. requestPermissions stores the request and asks
 * the system only for permissions still missing, calling back at once if none are. The host
 * activity must pass its permission results to handleResult; on denial a dialog can send the user
 * to the app's settings page, and the activity's onResume must then call this class's onResume to
 * check the last request again.
 */
package com.videogo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.videogo.util.LocalInfo;

import app.res.ColorResources;
import app.res.StringIds;

import java.util.ArrayList;
import java.util.List;

public class EZPermissionUtil {

    /**
     * Set by the dialog's settings button and cleared by onResume, so one recheck runs per trip to
     * settings.
     */
    private static boolean sIsFromPermissionSetting = false;
    /**
     * Code of the latest requestPermissions call; -1 means none yet, which keeps onResume from
     * acting.
     */
    private static int sLastRequestCode = -1;
    /**
     * Static, so requests and the activities they hold outlive a single screen; an entry is
     * removed only once its permissions are all granted.
     */
    private static final SparseArray<PermissionRequest> sPendingRequests = new SparseArray<>();

    private static class PermissionRequest {
        final Activity activity;
        final PermissionCallback callback;
        final String[] permissions;
        final int requestCode;

        PermissionRequest(Activity activity, String[] permissions, int requestCode, PermissionCallback callback) {
            this.activity = activity;
            this.permissions = permissions;
            this.requestCode = requestCode;
            this.callback = callback;
        }
    }

    /**
     * onPermissionsDenied has an empty default, so implementers need only supply
     * onPermissionsGranted.
     */
    public interface PermissionCallback {
        default void onPermissionsDenied() {
        }

        void onPermissionsGranted();
    }

    /**
     * If nothing is missing, drops the pending entry and calls back granted synchronously;
     * otherwise starts the system prompt, whose result arrives later through handleResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void checkAndRequestPermission(PermissionRequest permissionRequest) {
        Activity activity = permissionRequest.activity;
        List<String> notGranted = new ArrayList<>();
        for (String permission : permissionRequest.permissions) {
            // Only permissions not yet granted are asked for.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(permission);
            }
        }
        if (notGranted.isEmpty()) {
            sPendingRequests.remove(permissionRequest.requestCode);
            permissionRequest.callback.onPermissionsGranted();
            return;
        }
        String[] toRequest = new String[notGranted.size()];
        notGranted.toArray(toRequest);
        activity.requestPermissions(toRequest, permissionRequest.requestCode);
    }

    /**
     * Codes with no stored request are ignored; a denied request stays stored so onResume can
     * retry it after a trip to settings, and a failure while showing the dialog is only printed.
     */
    public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequest permissionRequest = sPendingRequests.get(requestCode);
        if (permissionRequest != null) {
            if (hasAllPermissionsGranted(grantResults)) {
                sPendingRequests.remove(requestCode);
                permissionRequest.callback.onPermissionsGranted();
                return;
            }
            permissionRequest.callback.onPermissionsDenied();
            try {
                showPermissionDialog(permissionRequest.activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only when at least one result exists and none is PERMISSION_DENIED; e.g. {GRANTED,
     * DENIED} gives false.
     */
    private static boolean hasAllPermissionsGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            // An empty result array counts as not granted.
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public static void onResume(Activity activity) {
        // Runs only after the settings button was pressed, rechecking the request under the last
        // code with the activity stored in that request.
        if (sIsFromPermissionSetting && sLastRequestCode >= 0) {
            sIsFromPermissionSetting = false;
            PermissionRequest permissionRequest = sPendingRequests.get(sLastRequestCode);
            if (permissionRequest != null) {
                checkAndRequestPermission(permissionRequest);
            }
        }
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode, PermissionCallback callback) {
        PermissionRequest permissionRequest = new PermissionRequest(activity, permissions, requestCode, callback);
        // A new request with an existing code replaces the earlier one, whose callback this class
        // then never calls.
        sPendingRequests.put(requestCode, permissionRequest);
        sLastRequestCode = requestCode;
        checkAndRequestPermission(permissionRequest);
    }

    private static void showPermissionDialog(Activity activity) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(activity.getString(StringIds.permission_dialog_message)).setPositiveButton(activity.getString(StringIds.permission_dialog_go_settings), (dialogInterface, which) -> {
            // Setting the flag before leaving lets onResume recheck when the user comes back.
            sIsFromPermissionSetting = true;
            dialogInterface.dismiss();
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }).setNegativeButton(activity.getString(StringIds.permission_dialog_cancel), (dialogInterface, which) -> dialogInterface.dismiss()).create();
        // Outside touches do not dismiss it, so the user must pick a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Buttons exist only after show(), so this call must follow it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, ColorResources.black));
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // 90% of screen width, e.g. 1080 px gives 972.
            attributes.width = (int) (LocalInfo.getInstance().getScreenWidth() * 0.9d);
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
    }
}
