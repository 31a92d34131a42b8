package com.videogo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.videogo.util.LocalInfo;

import app.res.ColorResources;
import app.res.StringIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Static registry keyed by request code. Only one request is kept per code, so a new request with
 * the same code replaces the old one.
 */
public class EZPermissionUtil {

    private static boolean sIsFromPermissionSetting = false;
    private static int sLastRequestCode = -1;
    private static final SparseArray<PermissionRequest> sPendingRequests = new SparseArray<>();

    private static class PermissionRequest {
        final Activity activity;
        final PermissionCallback callback;
        final String[] permissions;
        final int requestCode;

        PermissionRequest(Activity activity, String[] strArr, int i, PermissionCallback permissionCallback) {
            this.activity = activity;
            this.permissions = strArr;
            this.requestCode = i;
            this.callback = permissionCallback;
        }
    }

    public interface PermissionCallback {
        default void onPermissionsDenied() {
        }

        void onPermissionsGranted();
    }

    @TargetApi(23)
    private static void checkAndRequestPermission(PermissionRequest permissionRequest) {
        Activity activity = permissionRequest.activity;
        List arrayList = new ArrayList();
        for (String str : permissionRequest.permissions) {
            // 0 is PackageManager.PERMISSION_GRANTED. Only permissions not yet granted are asked
            // for.
            if (activity.checkSelfPermission(str) != 0) {
                arrayList.add(str);
            }
        }
        // Everything is already granted, so the entry is dropped and success is reported without
        // any system prompt.
        if (arrayList.isEmpty()) {
            sPendingRequests.remove(permissionRequest.requestCode);
            permissionRequest.callback.onPermissionsGranted();
            return;
        }
        String[] strArr = new String[arrayList.size()];
        arrayList.toArray(strArr);
        activity.requestPermissions(strArr, permissionRequest.requestCode);
    }

    public static void handleResult(int i, String[] strArr, int[] iArr) {
        PermissionRequest permissionRequest = sPendingRequests.get(i);
        // Result codes not registered here are ignored.
        if (permissionRequest != null) {
            if (hasAllPermissionsGranted(iArr)) {
                sPendingRequests.remove(i);
                permissionRequest.callback.onPermissionsGranted();
                return;
            }
            // On denial the entry stays registered, so onResume can check it again after the user
            // returns from settings.
            permissionRequest.callback.onPermissionsDenied();
            try {
                showPermissionDialog(permissionRequest.activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean hasAllPermissionsGranted(int[] iArr) {
        if (iArr.length == 0) {
            return false;
        }
        for (int i : iArr) {
            // -1 is PackageManager.PERMISSION_DENIED. An empty result array counts as not granted.
            if (i == -1) {
                return false;
            }
        }
        return true;
    }

    public static void onResume(Activity activity) {
        // Acts only once after the settings button was pressed, and only for the most recent
        // request code. The flag is cleared first so later resumes do nothing.
        if (sIsFromPermissionSetting && sLastRequestCode >= 0) {
            sIsFromPermissionSetting = false;
            PermissionRequest permissionRequest = sPendingRequests.get(sLastRequestCode);
            if (permissionRequest != null) {
                checkAndRequestPermission(permissionRequest);
            }
        }
    }

    public static void requestPermissions(Activity activity, String[] strArr, int i, PermissionCallback permissionCallback) {
        PermissionRequest permissionRequest = new PermissionRequest(activity, strArr, i, permissionCallback);
        // Registered before checking so handleResult can find the request by its code.
        sPendingRequests.put(i, permissionRequest);
        sLastRequestCode = i;
        checkAndRequestPermission(permissionRequest);
    }

    private static void showPermissionDialog(Activity activity) {
        final AlertDialog create = new AlertDialog.Builder(activity).setMessage(activity.getString(StringIds.permission_dialog_message)).setPositiveButton(activity.getString(StringIds.permission_dialog_go_settings), (dialogInterface, i) -> {
            // Set before leaving so the next onResume re-checks the pending request.
            sIsFromPermissionSetting = true;
            dialogInterface.dismiss();
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }).setNegativeButton(activity.getString(StringIds.permission_dialog_cancel), (dialogInterface, i) -> dialogInterface.dismiss()).create();
        create.setCanceledOnTouchOutside(false);
        create.show();
        // -2 is DialogInterface.BUTTON_NEGATIVE. Buttons exist only after show(), so this call
        // must follow it.
        create.getButton(-2).setTextColor(ContextCompat.getColor(activity, ColorResources.black));
        Window window = create.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // 90% of screen width, e.g. 1080 px gives 972; gravity 17 is Gravity.CENTER.
            attributes.width = (int) (((double) LocalInfo.getInstance().getScreenWidth()) * 0.9d);
            attributes.gravity = 17;
            window.setAttributes(attributes);
        }
    }
}
