/*
 * Feeds an adapter-backed list of door camera rows, each showing the camera name over a fixed door
 * background. getView inflates a row once, caches its child views in a ViewHolder stored as the
 * view's tag, and rebinds position tags and content on every call because rows are recycled. Taps
 * on the icon area, the alarm list button and the settings button all reach one shared click
 * handler. It reads the row position from the tapped view's tag and forwards it, with the view and
 * this adapter, to the registered OnItemClickListener. Taps are ignored while no listener is
 * registered.
 */
package com.videogo.ui.cameralist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletor.fzjy.app.comunication.bean.DoorCameraListBean;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class DoorCameraListAdapter extends BaseAdapter
{
	private Context context;

	/**
	 * Starts as an empty list so getCount is safe before any data arrives.
	 */
	private List<DoorCameraListBean.Detail> cameraInfo;

	private OnItemClickListener listener;

	private class ViewHolder
	{
		public ImageView iconIv, playBtn, onlineBtn, offlineBgBtn;

		public RelativeLayout rlIconArea, remoteplaybackRl;

		public ImageButton alarmListBtn, setDeviceBtn, cameraDelBtn, deleteBtn, devicePicBtn, deviceVideoBtn, deviceDefenceBtn, remoteplaybackBtn;

		public TextView cameraNameTv;

		public View deviceDefenceRl, itemIconArea;

	}

	public DoorCameraListAdapter(Context context)
	{
		super();

		this.context = context;
		cameraInfo = new ArrayList<DoorCameraListBean.Detail>();
	}

	/**
	 * Replaces the whole data set with the caller's list rather than appending, then refreshes;
	 * passing null makes getCount return 0.
	 */
	public void add(List<DoorCameraListBean.Detail> data)
	{
		cameraInfo = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		if (cameraInfo != null && cameraInfo.size() > 0)
		{
			return cameraInfo.size();
		}

		return 0;
	}

	@Override
	public DoorCameraListBean.Detail getItem(int position)
	{
		return cameraInfo.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row id is just the position, so ids follow positions rather than cameras when the
		// data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once here.
		if (null == convertView)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(LayoutRes.cameralist_small_item, null);

			holder.iconIv = (ImageView) convertView.findViewById(ResourceIds.item_icon);
			holder.playBtn = (ImageView) convertView.findViewById(ResourceIds.item_play_btn);
			holder.onlineBtn = (ImageView) convertView.findViewById(ResourceIds.item_online);
			holder.cameraNameTv = (TextView) convertView.findViewById(ResourceIds.camera_name_tv);
			holder.cameraDelBtn = (ImageButton) convertView.findViewById(ResourceIds.camera_del_btn);
			holder.alarmListBtn = (ImageButton) convertView.findViewById(ResourceIds.tab_alarmlist_btn);
			holder.setDeviceBtn = (ImageButton) convertView.findViewById(ResourceIds.tab_setdevice_btn);
			holder.offlineBgBtn = (ImageView) convertView.findViewById(ResourceIds.offline_bg);
			holder.itemIconArea = convertView.findViewById(ResourceIds.item_icon_area);
			holder.deleteBtn = (ImageButton) convertView.findViewById(ResourceIds.camera_del_btn);
			holder.devicePicBtn = (ImageButton) convertView.findViewById(ResourceIds.tab_devicepicture_btn);
			holder.deviceVideoBtn = (ImageButton) convertView.findViewById(ResourceIds.tab_devicevideo_btn);

			holder.deviceDefenceRl = convertView.findViewById(ResourceIds.tab_devicedefence_rl);
			holder.deviceDefenceBtn = (ImageButton) convertView.findViewById(ResourceIds.tab_devicedefence_btn);

			holder.remoteplaybackRl = (RelativeLayout) convertView.findViewById(ResourceIds.tab_remoteplayback_rl);
			holder.rlIconArea = (RelativeLayout) convertView.findViewById(ResourceIds.item_icon_area);

			// Only these three views get the shared handler; the other buttons looked up above get
			// no listener from this adapter.
			holder.itemIconArea.setOnClickListener(clickListener);

			holder.alarmListBtn.setOnClickListener(clickListener);
			holder.setDeviceBtn.setOnClickListener(clickListener);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// The notice dot is hidden on every bind and looked up each time, since the holder does
		// not cache it.
		convertView.findViewById(ResourceIds.msg_notice_point).setVisibility(View.GONE);

		// Tags are rewritten on every bind because a recycled row may have shown another position;
		// the click handler relies on them to report the right row.
		holder.itemIconArea.setTag(position);
		holder.alarmListBtn.setTag(position);
		holder.setDeviceBtn.setTag(position);

		DoorCameraListBean.Detail info = getItem(position);
		// When the entry is null, the name, background and playback area stay as the row last
		// showed them.
		if (info != null)
		{
			// INVISIBLE hides the playback area but keeps its space in the layout.
			holder.remoteplaybackRl.setVisibility(View.INVISIBLE);

			holder.cameraNameTv.setText(info.getCamera_name());
			holder.rlIconArea.setBackgroundResource(MipmapIds.app_door_background);
		}

		return convertView;
	}

	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The listener is read at click time, so one set after rows are bound still receives
			// taps.
			if (listener == null)
				return;
			int position = (Integer) v.getTag();
			int id = v.getId();
			// Each tap is routed by the view's id, since all three views share this one handler;
			// other ids fall through with no callback.
			if (id == ResourceIds.item_icon_area)
			{
				listener.onItemPlayClick(DoorCameraListAdapter.this, v, position);
			}
			else if (id == ResourceIds.tab_setdevice_btn)
			{
				listener.onItemSetingClick(DoorCameraListAdapter.this, v, position);
			}
			else if (id == ResourceIds.tab_alarmlist_btn)
			{
				listener.onItemMsgClick(DoorCameraListAdapter.this, v, position);
			}
		}
	};

	public void setOnItemClickListener(OnItemClickListener l)
	{
		listener = l;
	}

	public interface OnItemClickListener
	{
		public void onItemPlayClick(BaseAdapter adapter, View view, int position);

		public void onItemMsgClick(BaseAdapter adapter, View view, int position);

		public void onItemSetingClick(BaseAdapter adapter, View view, int position);
	}

}
