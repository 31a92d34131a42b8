/*
 * Shows a list of property-manager advice entries in a RecyclerView and forwards taps to an
 * AdviceListener. The owner supplies the list through setItems, which triggers a full rebind.
 * onCreateViewHolder inflates one row layout and AdviceViewHolder caches its views.
 * onBindViewHolder then fills those views from the PropertyManagerAdviceBean at that position. The
 * status field decides whether the reply text or the reply button is visible, and each bind
 * attaches fresh click handlers that carry the bound bean to reply or gotoDetail.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.NoDoubleClickListener;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.entity.PropertyManagerAdviceBean;
import com.talletor.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class AdviceAdapter extends RecyclerView.Adapter {

	private Context context;
	/**
	 * Holds the raw beans. onBindViewHolder casts each element to PropertyManagerAdviceBean, so an
	 * element of any other type fails there with a ClassCastException.
	 */
	private List items = new ArrayList();

   private AdviceListener listener;

	public AdviceAdapter(Context context,AdviceListener listener) {
		this.context = context;
        this.listener = listener;
	}


	/**
	 * The previous list object is cleared before the new one is swapped in, so a list passed
	 * earlier is also emptied for any caller still holding it. A null argument is accepted and
	 * shows zero rows.
	 */
	public void setItems(List items) {
		if (this.items != null && this.items.size() > 0) {
			this.items.clear();
		}
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * The argument is not read; any change refreshes every row.
	 */
	public void notifyAdviceChanged(PropertyManagerAdviceBean adviceBean) {
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		if (items != null && items.size() > 0) {
			return items.size();
		}
		return 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder_0, int position) {
		final PropertyManagerAdviceBean advice = (PropertyManagerAdviceBean) items.get(position);
		AdviceViewHolder holder = (AdviceViewHolder) holder_0;
		// Each text is set when its field is non-null and cleared otherwise.
		if(advice.getTitle()!=null){
			holder.fromNameView.setText(advice.getTitle());
		}else{
			holder.fromNameView.setText("");
		}
		if(advice.getDesc()!=null){
			holder.contentView.setText(advice.getDesc());
		}else{
			holder.contentView.setText("");
		}
		if(advice.getPropertyName()!=null){
			holder.houseView.setText( "物业:"+ advice.getPropertyName());
		}else{
			holder.houseView.setText("");
		}
		if(advice.getReply()!=null){
			holder.replyView.setText("回复:"+advice.getReply());
		}else{
			holder.replyView.setText("");
		}
		advice.getReplyTime();
		if(advice.getCreateTime()!=null){
			 holder.timeView.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", advice.getCreateTime()));
		}else{
			holder.timeView.setText("");
		}
		// Status 0 means unanswered: the reply text is hidden and the reply button is shown. Any
		// other value counts as answered and swaps the two.
		if(advice.getStatus()==0){
			holder.statusView.setText("未回复");
			holder.replyView.setVisibility(View.GONE);
			holder.replyButton.setVisibility(View.VISIBLE);
		}else{
			holder.statusView.setText("已回复");
			holder.replyView.setVisibility(View.VISIBLE);
			holder.replyButton.setVisibility(View.GONE);
		}
		// Listeners are set on every bind and replace the ones from the previous item, so a
		// recycled row reports the bean it currently shows.
		holder.replyButton.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				listener.reply(advice);
			}
		});
		holder.itemLayout.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				listener.gotoDetail(advice);
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
		View view = LayoutInflater.from(context).inflate(LayoutRes.adapter_property_manager_advice, arg0,
				false);
		AdviceViewHolder holder = new AdviceViewHolder(view);
		return holder;
	}
	private class AdviceViewHolder extends RecyclerView.ViewHolder {
		private TextView fromNameView,timeView,statusView,contentView,houseView,replyView;
		private LinearLayout itemLayout;
		private ImageView replyButton;


		public AdviceViewHolder(View itemView) {
			super(itemView);
			fromNameView = (TextView) itemView.findViewById(ResourceIds.item_from_name);
			timeView = (TextView) itemView.findViewById(ResourceIds.item_time);
			statusView = (TextView) itemView.findViewById(ResourceIds.item_status);
			contentView = (TextView) itemView.findViewById(ResourceIds.item_content);
			houseView = (TextView) itemView.findViewById(ResourceIds.item_house);
			replyView = (TextView) itemView.findViewById(ResourceIds.item_reply);

			itemLayout = (LinearLayout) itemView.findViewById(ResourceIds.ly_item);
			replyButton = (ImageView) itemView.findViewById(ResourceIds.tv_do_reply);
			
		}

	}



public interface AdviceListener{
	void reply(final PropertyManagerAdviceBean adviceBean);
	void gotoDetail(final PropertyManagerAdviceBean adviceBean);
}
}
