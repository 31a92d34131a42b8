/*
 * Drives a slide-in panel that lets the hosting Activity take a photo or pick one from the
 * gallery. Callers set the context, which must be an Activity whose layout holds the selectbar
 * views, and set the output path with setDirectory. showOptions must run before togglePanel,
 * because it looks up the panel that togglePanel animates. The camera choice writes through a
 * FileProvider URI and uses request code 2, the gallery choice uses code 1, and the results arrive
 * in the Activity's onActivityResult.
 */
package com.talletor.fzjy.app.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.talletor.util.AppUtils;

import app.res.R;

import java.io.File;

public class PhotoPicker {
    /**
     * Every panel action clears it; only setPicking sets it from outside.
     */
    private boolean picking = false;
    private Context context;
    private int titleRes = R.drawable.ic_launcher;
    private File file;
    /**
     * Set by createOutputFile or setPath; scanSavedFile reads it, so it must be set first.
     */
    private String path;
    private LinearLayout panel;
    /**
     * Holds the full path of the output file: createOutputFile builds a File from it and creates
     * only its parent folders.
     */
    private String directory;

    /**
     * Tells the media scanner about the saved file so it appears in the gallery.
     */
    public void scanSavedFile() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(getPath()));
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * Returns null when external storage is not mounted; otherwise it records the absolute path in
     * path.
     */
    private File createOutputFile() {
        if (AppUtils.isExternalStorageMounted()) {
            file = new File(this.directory);
            file.getParentFile().mkdirs();  // the picture folder does not exist on a fresh install
            this.path = this.file.getAbsolutePath();
            return this.file;
        } else {
            return null;
        }
    }

    public Context getContext() {
        return context;
    }

    public String getPath() {
        return path;
    }

    public File getFile() {
        return file;
    }

    /**
     * Finds the panel and its five text views in the context Activity and wires three of them;
     * select_tv1 is only a heading.
     */
    public void showOptions() {
        this.panel = (LinearLayout) ((Activity) context).findViewById(R.id.selectbar);
        TextView select_tv1 = (TextView) ((Activity) context).findViewById(R.id.select_tv1);
        TextView select_tv2 = (TextView) ((Activity) context).findViewById(R.id.select_tv2);
        TextView select_tv3 = (TextView) ((Activity) context).findViewById(R.id.select_tv3);
        TextView select_tv4 = (TextView) ((Activity) context).findViewById(R.id.select_tv4);
        TextView select_cancle = (TextView) ((Activity) context).findViewById(R.id.select_cancle);

        select_tv1.setText("请选择操作");
        select_tv1.setVisibility(View.VISIBLE);

        select_tv2.setText("拍照");
        select_tv2.setVisibility(View.VISIBLE);
        select_tv2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    File file = createOutputFile();
                    Intent intent = new Intent();
                    // The authority must match the FileProvider declared for the app, and the
                    // camera app writes the full-size picture to this URI.
                    Uri uri = FileProvider.getUriForFile(PhotoPicker.this.getContext(), "com.talletor.fzjy.fileprovider", file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    ((Activity) PhotoPicker.this.context).startActivityForResult(intent, 2);
                    PhotoPicker.this.picking = false;
                    PhotoPicker.this.togglePanel(false);
                } catch (Exception e) {
                    Log.i("open_photo_Err", e.toString());
                }
            }
        });

        select_tv3.setText("从手机相册中选择");
        select_tv3.setVisibility(View.VISIBLE);
        select_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Request code 1; the chosen image's URI comes back in the result intent's data.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                ((Activity) PhotoPicker.this.context).startActivityForResult(intent, 1);
                PhotoPicker.this.picking = false;
                PhotoPicker.this.togglePanel(false);

            }
        });

        select_cancle.setText("取消");
        select_cancle.setVisibility(View.VISIBLE);
        select_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                PhotoPicker.this.picking = false;
                PhotoPicker.this.togglePanel(false);
            }
        });
    }


    public boolean isPicking() {
        return picking;
    }

    public PhotoPicker setContext(Context context) {
        this.context = context;
        return this;
    }

    public void setPicking(boolean picking) {
        this.picking = picking;
    }

    public void setPath(String path) {
        this.path = path;
    }


    public PhotoPicker setDirectory(String directory) {
        this.directory = directory;
        return this;
    }

    /**
     * Showing slides the panel up from one own height below into place over 200 ms, and hiding
     * slides it down by its height; visibility is set right after the animation starts.
     */
    public void togglePanel(boolean visible) {
        if (visible) {
            Animation transAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                    0f, Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f);
            transAnim.setDuration(200);
            this.panel.startAnimation(transAnim);
            this.panel.setVisibility(View.VISIBLE);
        } else {
            Animation transAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                    0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f);
            transAnim.setDuration(200);
            this.panel.startAnimation(transAnim);
            this.panel.setVisibility(View.GONE);
        }
    }
}
