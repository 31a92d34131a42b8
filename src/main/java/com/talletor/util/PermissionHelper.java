/*
 * Singleton that checks runtime permissions and requests the missing ones with REQUEST_CODE. It
 * returns true only when every permission is already granted. The answer to a request arrives
 * later in the activity's onRequestPermissionsResult, so a false return means the caller should
 * stop and let the user try again. requestPermissionsWithRationale shows a dialog first and
 * requests only after the positive button; the camera and audio helpers fix the permission array.
 */
package com.talletor.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限。检查类方法在已授权时返回 true；未授权时发起申请并返回 false，
 * 用户授权后需再点一次。
 */
public class PermissionHelper {

    public static final int REQUEST_CODE = 1; // the code Mine.onRequestPermissionsResult answers
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the input order and lists only the permissions not yet granted. An empty array gives
     * an empty list, which counts as all granted.
     */
    private List<String> missing(Context context, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) list.add(p);
        }
        return list;
    }

    public boolean hasAllPermissions(Context context, String[] permissions) {
        // A null context counts as not granted rather than throwing.
        return context != null && missing(context, permissions).isEmpty();
    }

    /** 已全部授权返回 true；否则申请缺少的权限并返回 false。 */
    public boolean requestMissingPermissions(Activity activity, String[] permissions) {
        if (activity == null) return false;
        List<String> list = missing(activity, permissions);
        if (list.isEmpty()) return true;
        // Only the missing permissions are requested, so the system dialog never asks again for
        // ones already held.
        activity.requestPermissions(list.toArray(new String[0]), REQUEST_CODE);
        return false;
    }

    /** 未授权时先弹说明，用户同意后再申请。 */
    public boolean requestPermissionsWithRationale(final Activity activity, String rationale, final String[] permissions) {
        if (activity == null) return false;
        if (hasAllPermissions(activity, permissions)) return true;
        // The return value ignores the user's choice: false is returned at once, before the dialog
        // is answered, and Cancel does nothing.
        new AlertDialog.Builder(activity)
                .setTitle("权限说明")
                .setMessage(rationale)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checks again at click time, so only the permissions still missing then
                        // are requested.
                        requestMissingPermissions(activity, permissions);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        return false;
    }

    /** 拍照及选图前调用：未授权时弹说明后申请相机权限。 */
    public boolean requestCameraPermissionWithDialog(Activity activity) {
        return requestPermissionsWithRationale(activity,
                "拍照及选择图片需要相机权限，是否同意该权限的申请？如您已拒绝该权限请在设置中手动开启",
                new String[]{Manifest.permission.CAMERA});
    }

    public boolean checkCameraPermission(Activity activity) {
        return requestMissingPermissions(activity, new String[]{Manifest.permission.CAMERA});
    }

    public boolean checkRecordAudioPermission(Activity activity) {
        return requestMissingPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO});
    }

    /** 选图所需的相机权限。 */
    public boolean checkPermissions(Activity activity) {
        return checkCameraPermission(activity);
    }
}
