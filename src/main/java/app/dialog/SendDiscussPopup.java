/*
 * A bottom popup for posting a review, with a rating bar, a message field, a read-confirmation
 * check box and a four-column image grid. Sending is refused with a toast while the rating is
 * below 0.5. Otherwise it proceeds only for a non-empty message, whose trimmed text goes to
 * DiscussListener.onItemClick before the popup closes. The grid's add action opens the image
 * picker with request code 100. Delete actions go straight to onDelItem, and new images reach the
 * grid only through setImages.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.util.PermissionHelper;

import app.adapter2.ImageGridAdapter;
import app.picker.MatisseTheme;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StyleRes;

import toast.ToastUtil;
import engine.ImageLoaderEngine;
import matisse.MatisseLauncher;

import java.util.ArrayList;
import java.util.List;

public class SendDiscussPopup extends PopupWindow {
    private DiscussListener listener;
    private Activity activity;
    private View contentView;

    private RecyclerView recyclerView;
    private EditText messageEdit;
    private TextView sendButton;
    private CheckBox readCheckBox;
    private RatingBar ratingBar;

    /**
     * Raw list holding whatever setImages last received; it starts empty, and setImages replaces
     * the reference instead of copying the list.
     */
    private List imageList;
    private ImageGridAdapter imageAdapter;

    public SendDiscussPopup(Activity context, DiscussListener listener2) {
        super(context, null);
        this.activity = context;
        this.listener = listener2;
        this.contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutRes.popup_send_discuss_style, null);
        initGrid();
        messageEdit = contentView.findViewById(ResourceIds.edit_msg);
        sendButton = contentView.findViewById(ResourceIds.send_msg);
        ratingBar = contentView.findViewById(ResourceIds.rb_discuss_point);
        readCheckBox = contentView.findViewById(ResourceIds.cb_read_word);
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A rating under half a star counts as unrated; for example, 0.0 shows the toast
                // and sends nothing. With a rating but an empty message, a tap does nothing.
                if (ratingBar.getRating() < 0.5) {
                    ToastUtil.show(UbiApplication.getAppContext(), "请先评分!");
                } else if (!TextUtils.isEmpty(messageEdit.getText())) {
                    // Emptiness is tested before trimming, so a message of only spaces is sent as
                    // an empty string.
                    listener.onItemClick(messageEdit.getText().toString().trim());
                    dismiss();
                }
            }
        });
        setContentView(this.contentView);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the popup is full width and as tall as its
        // content.
        setWidth(-1);
        setHeight(-2);
        // Focusable so the message field can take keyboard input.
        setFocusable(true);
        setAnimationStyle(StyleRes.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(-1342177280));
        // A release above the panel while showing dismisses the popup. Returning true consumes all touches on
        // the content view.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top of pop_layout in content-view coordinates marks where the panel starts;
                // for example, with the top at 300 a release at y 120 dismisses, and one at y 450
                // leaves the popup open.
                int height = contentView.findViewById(ResourceIds.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && isShowing() && y < height) {
                    dismiss();
                }
                return true;
            }
        });
    }

    private void initGrid() {
        this.recyclerView = this.contentView.findViewById(ResourceIds.grid_view);
        this.imageList = new ArrayList();
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(layoutManager);
        imageAdapter = new ImageGridAdapter(this.activity, new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {
                // The picker is launched only when the permission helper returns true; otherwise
                // this tap opens nothing.
                if (PermissionHelper.getInstance().requestCameraPermissionWithDialog(activity)) {
                    MatisseLauncher.fromActivity(activity)
                            .selectMimeTypes(MimeType.of(MimeType.JPEG, MimeType.PNG))
                            .setCountable(true)
                            .setMaxSelectable(5)
                            .setOriginalEnabled(true)
                            .setCaptureStrategy(new CaptureStrategy(true, "com.talletor.fzjy.fileprovider"))
                            .setThumbnailSize(activity.getResources().getDimensionPixelSize(DimenRes.image_thumbnail_size))
                            .setRequestedOrientation(-1)
                            .setThumbnailScale(0.85f)
                            .setTheme(MatisseTheme.Matisse_Dracula)
                            .setImageEngine(new ImageLoaderEngine())
                            .setRequestCode(100);
                }
            }

            @Override
            public void delImg(int index) {
                // The popup leaves imageList alone here; the listener decides what deletion means.
                listener.onDelItem(index);
            }
        });
        recyclerView.setAdapter(imageAdapter);
    }


    public void setImages(List images) {
        // A null list is ignored and the previous images remain.
        if (images != null) {
            this.imageList = images;
            this.imageAdapter.setImages(images);
        }
    }

    /**
     * The listener receives only the text, so the rating and the check state are read through
     * these getters.
     */
    public float getRating() {
        return ratingBar.getRating();
    }

    public boolean isReadChecked() {
        return readCheckBox.isChecked();
    }

    public interface DiscussListener {
        void onDelItem(int position);
        void onItemClick(String msg);
    }
}
