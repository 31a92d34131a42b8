/*
 * Previews a captured image full screen with OK and cancel buttons. It only appears through
 * loadImage, which has Glide load a Uri, or showFromPath, which decodes a file into a Bitmap the
 * dialog holds. On dismiss that bitmap is recycled, and then the caller's dismiss listener runs.
 * OK dismisses, then hands the stored path to the select listener.
 */
package app.picker2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import listener.OnImageSelectListener;
import app.picker.Layouts;
import app.picker.ViewIds;

public class CameraPreviewDialog extends FullScreenDialog {
    private final ImageView cancelView;
    private final ImageView okView;
    private final ImageView previewView;
    private Bitmap bitmap;
    private String path;
    private OnImageSelectListener selectListener;
    /**
     * Caller's listener, kept here because the overridden setOnDismissListener only stores it.
     */
    private OnDismissListener dismissListener;

    private Context context;

    public CameraPreviewDialog(Context context) {
        super(context, Layouts.c_activity_make_media_camera_show);
        this.context = context;
        View view = getContentView();
        cancelView = view.findViewById(ViewIds.tv_cancel);
        okView = view.findViewById(ViewIds.tv_ok);
        previewView = view.findViewById(ViewIds.iv_preview);

        // Calls the superclass directly, since the override would only store this internal
        // listener and the bitmap would never be recycled.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only showFromPath fills bitmap; nulling it after recycle stops a second dismiss
                // from recycling it again.
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap =null;
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (selectListener !=null) {
                    selectListener.onItemClick(path);
                }
            }
        });
    }

    public void loadImage(Uri uri) {
        if (uri != null) {
            // The listener later receives this path component of the Uri.
            path = uri.getPath();
            com.bumptech.glide.Glide.with(context).load(uri).into(previewView);
            super.show();
        }
    }

    public void showFromPath(String path) {
        if (path != null) {
            this.path = path;
            // BitmapFactory returns null for an unreadable file; the preview is then empty and
            // dismiss skips recycling.
            bitmap = BitmapFactory.decodeFile(path);
            previewView.setImageBitmap(bitmap);
            super.show();
        }
    }

    // shown only through loadImage() or showFromPath()
    @Override
    public void show() {
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }
}
