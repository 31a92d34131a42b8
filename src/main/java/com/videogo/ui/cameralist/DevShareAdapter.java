/*
 * Backs a RecyclerView of the users a device is shared with, showing each user's avatar and name.
 * setList stores the list. When type is "1", it also appends two blank entries that are drawn as
 * the add and delete tiles instead of users. onBindViewHolder picks the tile or user layout by
 * position. DevShareListener receives the clicks: the trailing tiles call addShareUser or
 * onDelButton, and each user's delete icon, shown only while the isDel flag is set, calls
 * delShareUser with its position.
 */
package com.videogo.ui.cameralist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talletor.widget.CircleImageView;
import com.videogo.entity.DevShareEntity;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.List;

public class DevShareAdapter extends RecyclerView.Adapter
{
	private Context context;

	private List<DevShareEntity.ShareListBean> list;

	private boolean isDel;

	private DevShareListener devShareListener;

	/**
	 * Only the value "1" enables the trailing tiles and avatar click handling; any other value,
	 * including null, shows plain user rows.
	 */
	private String type;

	public DevShareAdapter(Context context, DevShareListener devShareListener)
	{
		super();
		this.context = context;
		this.devShareListener = devShareListener;
	}

	public List<DevShareEntity.ShareListBean> getList()
	{
		return list;
	}

	public void setList(List<DevShareEntity.ShareListBean> list, String type)
	{
		// Keeps the caller's list itself, so the blank entries added below also appear in the list
		// the caller holds and in getList.
		this.list = list;
		this.type = type;
		if (type != null && "1".equals(type))
		{
			// the two trailing entries act as the add and delete buttons
			this.list.add(new DevShareEntity.ShareListBean());
			this.list.add(new DevShareEntity.ShareListBean());
		}
		notifyDataSetChanged();
	}

	public boolean isDel()
	{
		return isDel;
	}

	/**
	 * Does not notify the adapter, so the delete icons appear or vanish only as rows are next
	 * bound.
	 */
	public void setDel(boolean isDel)
	{
		this.isDel = isDel;
	}

	private View.OnClickListener listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int position = (Integer) v.getTag();
			new androidx.collection.ArrayMap();
			// Only the two trailing positions react: with three users the list holds five entries,
			// so position 4 calls onDelButton, position 3 calls addShareUser, and positions 0 to 2
			// do nothing.
			if (position == list.size() - 1)
			{
				devShareListener.onDelButton();
			}
			else if (position == list.size() - 2)
			{
				devShareListener.addShareUser();
			}
		}
	};

	private View.OnClickListener DeleleteListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The position comes from the tag written at bind time, which is rewritten on every
			// bind because holders are reused.
			int position = (Integer) v.getTag();
			devShareListener.delShareUser(position);
		}
	};

	@Override
	public int getItemCount()
	{
		// A null or empty list gives zero rows, so binding never runs before setList.
		if (list != null && list.size() > 0)
		{
			return list.size();
		}
		return 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		onBindViewHolder((ShareViewHolder) holder, position);
	}

	public void onBindViewHolder(ShareViewHolder holder, int position)
	{
		// Positions are matched from the end of the list, so these branches hit only the blank
		// entries that setList appended in type "1" mode.
		if ("1".equals(type) && position == list.size() - 1)
		{
			holder.itemName.setVisibility(View.GONE);
			holder.itemDelShareUser.setVisibility(View.GONE);
			holder.headImg.setImageResource(MipmapIds.app_tenement_delfolk);
		}
		else if ("1".equals(type) && position == list.size() - 2)
		{
			holder.itemName.setVisibility(View.GONE);
			holder.itemDelShareUser.setVisibility(View.GONE);
			holder.headImg.setImageResource(MipmapIds.app_tenement_addfolk);
		}
		else
		{
			if (isDel)
			{
				holder.itemDelShareUser.setVisibility(View.VISIBLE);
				holder.itemDelShareUser.setTag(position);
				holder.itemDelShareUser.setOnClickListener(DeleleteListener);
			}
			else
			{
				holder.itemDelShareUser.setVisibility(View.GONE);
			}
			holder.itemName.setVisibility(View.VISIBLE);
			holder.itemName.setText(list.get(position).getName());
			Glide.with(context).load(list.get(position).getHeadImage()).placeholder(MipmapIds.default_useravatar).into(holder.headImg);
		}
		// Avatar clicks are wired only in type "1" mode; the shared listener then ignores every
		// position except the two tiles.
		if ("1".equals(type))
		{
			holder.headImg.setTag(position);
			holder.headImg.setOnClickListener(listener);
		}
	}

	@Override
	public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// Inflates against the parent without attaching, so the RecyclerView adds the row itself.
		View view = LayoutInflater.from(context).inflate(LayoutRes.item_dev_share, parent, false);
		ShareViewHolder holder = new ShareViewHolder(view);
		return holder;
	}

	static class ShareViewHolder extends RecyclerView.ViewHolder
	{
		private CircleImageView headImg;

		private TextView itemName;

		private ImageView itemDelShareUser;

		public ShareViewHolder(View view)
		{
			super(view);
			headImg = (CircleImageView) view.findViewById(ResourceIds.head_img);
			itemName = (TextView) view.findViewById(ResourceIds.item_name);
			itemDelShareUser = (ImageView) view.findViewById(ResourceIds.item_del_share_user);
		}
	}

	public interface DevShareListener
	{
		void onDelButton();

		void delShareUser(int position);

		void addShareUser();
	}
}
