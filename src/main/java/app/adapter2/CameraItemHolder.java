/*
 * Builds and fills one row of the camera list. init inflates the row layout, finds its views,
 * hides the online marker and three tab areas, and makes the icon area and play button post a
 * ViewCount with the row's current position on RxBus. bind casts its data to EZCameraInfo, shows
 * or hides the alarm and setting buttons by share state and sets the name. It then asks
 * UbiHttpPosts for a snapshot URL that Glide loads into the icon when the reply arrives. init must
 * run before bind, since bind uses the views found there.
 */
package app.adapter2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.ResultCallback;
import app.event.RxBus;
import app.event.ViewCount;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.videogo.openapi.bean.EZCameraInfo;

public class CameraItemHolder extends BaseHolder {

  /**
   * Set at construction and again by CameraListAdapter each time the row is reused; both play
   * taps post this value.
   */
  int position;

  /**
   * Camera most recently bound to this row; snapshot results for any other camera are ignored.
   */
  private EZCameraInfo boundCamera;

  public View iconArea;
  public TextView nameView;
  public ImageView iconView;
  public ImageView playView;
  public ImageView onlineView;

  public View defenceLayout;   //布放撤防
  public ImageButton deleteButton;
  public ImageButton settingButton;
  public ImageButton pictureButton;
  public ImageButton videoButton;
  public ImageButton playbackButton;
  public ImageButton deleteButtonAlt;
  public ImageButton alarmButton;
  public ImageButton defenceButton;
  public ImageView offlineView;
  CameraItemHolder(Context context, int position) {
    super(context);
    this.position = position;
  }

  /**
   * Inflates without a parent, so the root is not attached here; every view field below is filled
   * from this itemView and stays null until init runs.
   */
  @Override public void init() {
    itemView = LayoutInflater.from(context).inflate(LayoutRes.cameralist_small_item, null);

    iconArea = itemView.findViewById(ResourceIds.item_icon_area);
    // The listener reads CameraItemHolder.this.position at tap time rather than copying it now, so
    // after CameraListAdapter.getView rewrites the field on reuse, a tap reports the new row.
    iconArea.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        RxBus.getInstance().post(new ViewCount(CameraItemHolder.this.position));
      }
    });
    nameView = (TextView) itemView.findViewById(ResourceIds.camera_name_tv);
    iconView = (ImageView) itemView.findViewById(ResourceIds.item_icon);
    playView = (ImageView) itemView.findViewById(ResourceIds.item_play_btn);
    playView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        RxBus.getInstance().post(new ViewCount(CameraItemHolder.this.position));
      }
    });
    onlineView = (ImageView) itemView.findViewById(ResourceIds.item_online);
    settingButton = (ImageButton) itemView.findViewById(ResourceIds.tab_setdevice_btn);
    alarmButton = (ImageButton) itemView.findViewById(ResourceIds.tab_alarmlist_btn);
    deleteButton = (ImageButton) itemView.findViewById(ResourceIds.camera_del_btn);
    playbackButton = (ImageButton) itemView.findViewById(ResourceIds.tab_remoteplayback_btn);
    offlineView = (ImageView) itemView.findViewById(ResourceIds.offline_bg);
    deleteButtonAlt = (ImageButton) itemView.findViewById(ResourceIds.camera_del_btn);
    pictureButton = (ImageButton) itemView.findViewById(ResourceIds.tab_devicepicture_btn);
    videoButton = (ImageButton) itemView.findViewById(ResourceIds.tab_devicevideo_btn);
    defenceLayout = itemView.findViewById(ResourceIds.tab_devicedefence_rl);
    defenceButton = (ImageButton) itemView.findViewById(ResourceIds.tab_devicedefence_btn);

    // These views are hidden only here and nothing in this class shows them again, so the online
    // marker and the playback, settings and alarm tabs stay hidden for every row.
    onlineView.setVisibility(View.GONE);
    View tab1 = itemView.findViewById(ResourceIds.tab_remoteplayback_rl);
    tab1.setVisibility(View.GONE);
    tab1 = itemView.findViewById(ResourceIds.tab_setdevice_rl);
    tab1.setVisibility(View.GONE);
    tab1 = itemView.findViewById(ResourceIds.tab_alarmlist_rl);
    tab1.setVisibility(View.GONE);
  }

  @Override public void bind(Object data) {
    bindCameraInfo((EZCameraInfo) data);
  }

  /**
   * A null camera changes nothing, so the row keeps what it showed before and boundCamera keeps
   * the earlier camera.
   */
  public void bindCameraInfo(EZCameraInfo cameraInfo) {

    if (cameraInfo != null) {
      boundCamera = cameraInfo;
      // Kept final for the callback and compared by reference with boundCamera: if the row shows
      // camera A, then is reused for camera B before A's reply arrives, A != B and the late image
      // is dropped instead of overwriting B's icon.
      final EZCameraInfo requestedCamera = cameraInfo;
      int shared = cameraInfo.getIsShared();
      // 共享状态为0或1时显示报警和设置按钮，否则隐藏
      if (shared == 0 || shared == 1) {
        alarmButton.setVisibility(View.VISIBLE);
        settingButton.setVisibility(View.VISIBLE);
      } else {
        alarmButton.setVisibility(View.GONE);
        settingButton.setVisibility(View.GONE);
      }
      nameView.setText(cameraInfo.getCameraName());
      Log.i("JLCameraInfoHolder", "CameraInfoHolder");
      // 展示抓图
    UbiHttpPosts.getInstance()
        .fetchCameraCapture(UbiApplication.getOblatixSdk().getEZAccessToken().getAccessToken(),
            cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo(), new ResultCallback() {
              // Only status 200 counts as success; value is then cast to String and used as the
              // image URL, with the placeholder shown until it loads.
              @Override public void onCall(int status, Object value) {
                if (status == 200 && requestedCamera == boundCamera) {
                  Glide.with(context).load((String) value)
                      .placeholder(DrawableIds.ezlogo1)
                      .into(iconView);
                }
              }
            });
    }
  }

}
