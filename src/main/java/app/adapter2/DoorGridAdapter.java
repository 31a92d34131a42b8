/*
 * Backs a grid of doors in which each cell shows a door's name and a round image, and tapping the
 * image passes the cell position to a ValueCallback2. setDoorList stores the LoginBean.DoorBean
 * list, starts one image download per door into a local folder, and refreshes. getView then loads
 * each door's image from that folder by position. setSelected with animating true makes the
 * selected cell show the open-door image for 700 ms. While that flag is set, normal image loads
 * are held back for every cell.
 */
package app.adapter2;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.ResultCallback;
import app.callback.ValueCallback2;
import app.passcard.ViewFinder;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.AppConstants;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.widget.CircleImageView;
import com.util.http.ImageLoader;

import java.io.File;
import java.util.List;

public class DoorGridAdapter extends BaseAdapter {

	private Context context;
	private ValueCallback2 listener;
	private List doorList;
	private int selectedIndex;
	private boolean animating;
	private ImageLoader httpClient;
	/**
	 * Local folder for door images, read by position; for example, position 2 is read from this
	 * folder as 2.jpg.
	 */
	private String imageDir = AppConstants.picDir + "doorimg" + File.separator;

	public DoorGridAdapter(Context context, ValueCallback2 listener) {
		this.context = context;
		this.listener = listener;
		this.httpClient = ImageLoader.getInstance();
	}

	private void downloadDoorImages(){
		for (int i = 0; i < doorList.size(); i++) {
			LoginBean.DoorBean doorBean = (LoginBean.DoorBean) doorList.get(i);
			// Each request passes the door's index as a string, the same number loadImage uses to
			// build the file name.
			httpClient.downloadFile(null, "https://www.app.example:8443/interface_cn.php", imageDir, doorBean.getImagename(),2,""+i, new ResultCallback() {
				@Override
				public void onCall(int what, Object object) {
					if(what==0){
						Log.i("downloadDoorImg","下载成功");
					}else{
						Log.i("downloadDoorImg","下载失败");
					}
				}
			});
		}
	}
	private void loadImage(ImageView img,int index){
		try {
			httpClient.loadLocalImage(imageDir + index +".jpg", img, MipmapIds.app_door_off);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	public void setDoorList(List doorList) {
		this.doorList = doorList;
		downloadDoorImages();
		notifyDataSetChanged();
	}

	/**
	 * Both fields must be set before the refresh, since getView reads them during the rebind.
	 */
	public void setSelected(int selectedIndex, boolean animating) {
		this.selectedIndex = selectedIndex;
		this.animating = animating;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (doorList != null && doorList.size() > 0) {
			return doorList.size();
		}
		return 0;
	}

	/**
	 * Returns the position itself, not the door bean.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
						ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(LayoutRes.grid_item_door,
					parent, false);
		}
		TextView nameView = (TextView) ViewFinder.findCachedView(convertView,
				ResourceIds.tv_name);
		final CircleImageView doorImage = (CircleImageView) ViewFinder.findCachedView(
				convertView, ResourceIds.iv_door);
		TextView nearView = (TextView) ViewFinder.findCachedView(convertView,
				ResourceIds.tv_near);
		
		
		if (doorList != null && doorList.size() > 0) {
			if (!animating) {
				loadImage(doorImage,position);
			}
			try {
			LoginBean.DoorBean bean = (LoginBean.DoorBean) doorList.get(position);
			nameView.setText(bean.getName());

			} catch (Exception e) {
			}
		}
		// Disabling the image blocks taps until the delayed task re-enables it. That task also
		// clears the shared animating flag, which lets later getView calls load door images again.
		if (animating && selectedIndex == position) {
			// show the "open" image briefly, then restore the door image
			doorImage.setImageResource( MipmapIds.app_door_on);
			doorImage.setEnabled( false);
			doorImage.setClickable( false);
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
					doorImage.setEnabled( true);
					doorImage.setClickable( true);
					animating = false;
					loadImage(doorImage,position);

                }
            }, 700);

		}
		// The click handler is replaced on each getView call, so a recycled cell reports its
		// current position.
		doorImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.call(position);
			}
		});
		return convertView;
	}



}
