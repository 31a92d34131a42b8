/*
 * Renders the readings of metering devices, one row per EleDeviceHisBean.DeviceData, and reports
 * taps on a row's history link to a DeviceDetailListener. setData swaps in the list and refreshes
 * all rows. onBindViewHolder picks which groups of rows to show from the item's type. Types 1 and
 * 2 fill the current, start and used readings plus an update time. Type 3 fills the low, mid and
 * high grade values.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.entity.EleDeviceHisBean;
import com.talletor.util.DateTimeUtils;

import java.util.List;

public class DeviceDetailAdapter extends RecyclerView.Adapter {

	private DeviceDetailListener listener;

	private DeviceDetailViewHolder holder=null;
	Context context;
	List data;

	public DeviceDetailAdapter(Context context,DeviceDetailListener listener){
		this.context = context;
		this.listener = listener;
	}


	/**
	 * Receives the DeviceData of the row whose history view was tapped.
	 */
	public interface DeviceDetailListener{
        void onItemClick(final EleDeviceHisBean.DeviceData deviceData);
	}
	@Override
	public DeviceDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Inflating with a null parent drops the layout root's own layout parameters, so
		// full-width, wrap-height parameters are set by hand right after.
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.device_detail_adapter,
				null);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		DeviceDetailViewHolder viewHolder = new DeviceDetailViewHolder(view);
		return viewHolder;
	}

	@Override
	public int getItemCount() {
		// With no list yet, or after setData(null), zero rows are shown.
		if(data==null){
			return 0;
		}else{
			return data.size();
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder_0, int position) {
		final int p = position;
		DeviceDetailViewHolder holder = (DeviceDetailViewHolder) holder_0;
        final EleDeviceHisBean.DeviceData d = (EleDeviceHisBean.DeviceData)data.get(p);
		// Types 1 and 2 fill the same fields and differ only in the label. The label appends the
		// adapter position, so type 1 at position 0 reads "智能水表-0(吨)". Type 3 (temperature, as
		// EleDeviceDetailActivity marks it) hides the number rows and fills the three grade views.
		holder.numLayout1.setVisibility(View.VISIBLE);
		// Visibility is reset on every bind because holders are recycled. Without this reset, a
		// holder last used for a type 3 item would keep its number rows hidden when rebound to a
		// meter.
		holder.numLayout2.setVisibility(View.VISIBLE);
		holder.numLayout3.setVisibility(View.GONE);
		holder.numLayout4.setVisibility(View.GONE);
		holder.numLayout5.setVisibility(View.GONE);
		if (d.getType() == 1) {
            holder.nameView.setText("智能水表-"+position+"(吨)");
			holder.currentView.setText(d.getNowRead());
			holder.startView.setText(d.getStartRead());
			holder.totalView.setText(d.getUseData());
			holder.updateTimeView.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss",d.getUpdateTime()));
		} else if(d.getType()==2){
			holder.nameView.setText("智能电表-"+position+"(度)");
			holder.currentView.setText(d.getNowRead());
			holder.startView.setText(d.getStartRead());
			holder.totalView.setText(d.getUseData());
			holder.updateTimeView.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss",d.getUpdateTime()));
		}  else if(d.getType()==3){
			holder.numLayout1.setVisibility(View.GONE);
			holder.numLayout2.setVisibility(View.GONE);
			holder.numLayout3.setVisibility(View.VISIBLE);
			holder.numLayout4.setVisibility(View.VISIBLE);
			holder.numLayout5.setVisibility(View.VISIBLE);
			holder.downView.setText(d.getLowGrade());
			holder.midView.setText(d.getMidGrade());
			holder.upView.setText(d.getHighGrade());
		}
		
		// A new listener is created on each bind and captures this row's item d, so the callback
		// gets the data currently shown even after recycling.
		holder.historyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    listener.onItemClick(d);
			}
		});

	}

	/**
	 * Caches the view lookups for one row. ly_num_1 and ly_num_2 are the groups shown for types 1
	 * and 2, and ly_num_3 to ly_num_5 are the ones shown for type 3.
	 */
	public class DeviceDetailViewHolder extends RecyclerView.ViewHolder{
		TextView downView,midView,upView,nameView,totalView,currentView,startView,historyView,updateTimeView;
		LinearLayout numLayout1,numLayout2,numLayout3,numLayout4,numLayout5;

		public DeviceDetailViewHolder(View arg0) {
			super(arg0);
			downView = (TextView) arg0.findViewById(ResourceIds.tv_down);
			midView = (TextView) arg0.findViewById(ResourceIds.tv_mid);
			upView = (TextView) arg0.findViewById(ResourceIds.tv_up);

			nameView = (TextView) arg0.findViewById(ResourceIds.tv_name);
			totalView = (TextView) arg0.findViewById(ResourceIds.tv_total);
			currentView = (TextView) arg0.findViewById(ResourceIds.tv_current);
			startView = (TextView) arg0.findViewById(ResourceIds.tv_start);

			historyView = (TextView) arg0.findViewById(ResourceIds.tv_his);
			updateTimeView = (TextView) arg0.findViewById(ResourceIds.tv_update_time);

			numLayout1 = (LinearLayout) arg0.findViewById(ResourceIds.ly_num_1);
			numLayout2 = (LinearLayout) arg0.findViewById(ResourceIds.ly_num_2);
			numLayout3 = (LinearLayout) arg0.findViewById(ResourceIds.ly_num_3);
			numLayout4 = (LinearLayout) arg0.findViewById(ResourceIds.ly_num_4);
			numLayout5 = (LinearLayout) arg0.findViewById(ResourceIds.ly_num_5);
		}

	}
	/**
	 * Keeps the caller's list as is, without copying, and rebinds every row. Later changes to that
	 * list show only after another notify.
	 */
	public void setData(List datas){
		this.data = datas;
		this.notifyDataSetChanged();
	}

}
