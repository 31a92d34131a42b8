/*
 * Bind a host with withFragment or withContext before anything else, because the activity they
 * store is used for the dialog, the FileProvider URI and the uploads. Set the target path before
 * the camera is offered, and call initSelectBar before setPanelVisible. Picks start through the
 * bound fragment if there is one, otherwise through the activity, so that host's onActivityResult
 * receives request 1 or 2. Both upload paths go through the static upload helper, which turns the
 * server reply into one URL or null.
 */
package com.talletor.fzjy.app.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.talletor.fzjy.app.db.imdb.ImHistoryMsg;
import com.telbetia.common_view.http.BaseServer;
import com.util.http.XutilsHttp;

import java.io.File;
import java.util.Collections;
import java.util.List;

import com.talletor.fzjy.app.entity.JBaseBean;

/**
 * Picture picking and upload for the repair chats (PsRepairChatFragment, PsWorkOrderDetailActivity).
 * The select bar offers 拍照 (camera into the target path, request 2) and 相册 (gallery, request 1);
 * the host's onActivityResult then calls uploadImageFile, which uploads and reports the file's URL.
 * uploadImage uploads a chat message's media and reports progress and completion.
 */
public class ImageSelector {

    /**
     * Hears about every upload attempt through onProgressChange, but through fileUpOk only when a
     * URL came back.
     */
    public interface UploadCallback {
        void onProgressChange(ImHistoryMsg msg);

        void fileUpOk(ImHistoryMsg msg);
    }

    /**
     * Only successful uploads from uploadImageFile reach this listener; failures are not reported.
     */
    public interface FileUploadListener {
        void onUpFileSucc(String result, String newName);
    }

    private final UploadCallback callback;
    private Activity activity;
    /**
     * While non-null, pick results are delivered to the fragment rather than the activity;
     * withContext resets it to null.
     */
    private Fragment fragment;
    private FileUploadListener listener;
    private ImageView imageView;
    /**
     * The camera's output file and the source for uploadBitmap; while null, the camera choice does
     * nothing.
     */
    private String targetPath;
    private String absolutePath;
    /**
     * Null until initSelectBar runs, so earlier setPanelVisible calls are ignored.
     */
    private AlertDialog panel;

    public ImageSelector(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * The activity is read once here, so the fragment should already be attached when this is
     * called.
     */
    public ImageSelector withFragment(Fragment fragment, FileUploadListener listener) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.listener = listener;
        return this;
    }

    public ImageSelector withContext(Activity activity, FileUploadListener listener) {
        this.fragment = null;
        this.activity = activity;
        this.listener = listener;
        return this;
    }

    public ImageSelector withImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public ImageSelector setTargetPath(String path) {
        this.targetPath = path;
        return this;
    }

    public ImageSelector initSelectBar() {
        // Item 0 starts the camera and item 1 the gallery; item 2 matches neither branch and only
        // closes the dialog.
        panel = new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "相册", "取消"}, (d, which) -> {
            if (which == 0) takePhoto();
            else if (which == 1) start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        }).create();
        return this;
    }

    public void setPanelVisible(boolean visible) {
        if (panel == null) return;
        if (visible) panel.show();
        else panel.dismiss();
    }

    /** The dialog opens with the platform's own animation. */
    public void animatePanel(boolean show) {
        if (imageView != null) imageView.setVisibility(View.VISIBLE);
    }

    private void takePhoto() {
        File file = getImageFile();
        if (file == null) return;
        // Creates any missing folders so the camera app can write the file; the result is not
        // checked.
        file.getParentFile().mkdirs();
        // The authority must match a FileProvider the app declares, and the file must lie under
        // one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, "com.talletor.fzjy.fileprovider", file);
        // The write grant lets the camera app write through the app's URI, so the photo lands at
        // targetPath rather than in the result intent's data.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, 2);
    }

    private void start(Intent intent, int requestCode) {
        if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else activity.startActivityForResult(intent, requestCode);
    }

    public File getImageFile() {
        return targetPath == null ? null : new File(targetPath);
    }

    public void setAbsolutePath(String path) {
        this.absolutePath = path;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    /** Lets the gallery see the photo just taken. */
    public void scanMediaFile() {
        if (targetPath != null) MediaScannerConnection.scanFile(activity, new String[]{targetPath}, null, null);
    }

    /** Uploads the photo file; the listener gets its URL and the name given. */
    public void uploadImageFile(String path, final String newName) {
        // A failed upload yields a null URL and is dropped here.
        upload(activity, path, url -> {
            if (url != null && listener != null) listener.onUpFileSucc(url, newName);
        });
    }

    /** The camera's small picture is already in the target path: uploads that file. */
    public void uploadBitmap() {
        // The name is the last path segment, e.g. /a/b/p1.jpg gives p1.jpg.
        uploadImageFile(targetPath, new File(String.valueOf(targetPath)).getName());
    }

    /** Uploads a chat message's media (type 2 audio, 3 video), then sends the message on. */
    public void uploadImage(String path, int type, final ImHistoryMsg msg) {
        // Prefers the stored activity and falls back to the fragment's current one.
        Context context = activity != null ? activity : fragment.getActivity();
        upload(context, path, url -> {
            // Content and progress are set before the callbacks, so onProgressChange sees the
            // final state; on failure the message reaches it unchanged.
            if (url != null) {
                msg.setContent(url);
                msg.setProgress(100);
            }
            callback.onProgressChange(msg);
            if (url != null) callback.fileUpOk(msg);
        });
    }

    private interface UrlCallback {
        void done(String url);
    }

    private static void upload(Context context, String path, final UrlCallback done) {
        List<File> files = Collections.singletonList(new File(path));
        XutilsHttp.getInstance().uploadFiles(context, files, "appol", new BaseServer.MyObserver<JBaseBean<List<String>>>() {
            @Override
            public void onError(Throwable e) {
                done.done(null);
            }

            @Override
            public void onNext(JBaseBean<List<String>> bean) {
                // A null bean, null data or an empty list each give null; otherwise the first URL
                // wins, e.g. [u1, u2] gives u1.
                List<String> urls = bean == null ? null : bean.getData();
                done.done(urls == null || urls.isEmpty() ? null : urls.get(0));
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }
}
