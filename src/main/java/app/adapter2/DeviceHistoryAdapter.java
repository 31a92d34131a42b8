/*
 * Lists a device's history log beneath a fixed header row. Position 0 is the header, styled with a
 * grey background. Every later position p shows log entry p-1 from the list given to setData. A
 * log row shows a usage amount with 吨 for type 1 or 度 for type 2, or the three grade values for
 * type 3, on a white background.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.entity.EleDeviceHisBean;
import com.talletor.fzjy.app.entity.TopUpBean;

import java.util.List;

public class DeviceHistoryAdapter extends RecyclerView.Adapter {

	Context context;
	private TopUpListener listener;

	public DeviceHistoryAdapter(Context context,TopUpListener listener){
		this.context = context;
		this.listener = listener;
	}

	List data;
	/**
	 * Set to whichever holder was last bound as the header.
	 */
	private DeviceHistoryViewHolder lastHolder=null;
	public interface TopUpListener{
	    void onItemClick(final TopUpBean value);
	}
	@Override
	public DeviceHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The null parent drops the root's layout parameters, hence the explicit match-parent
		// width below.
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_device_his,
				null);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		DeviceHistoryViewHolder viewHolder = new DeviceHistoryViewHolder(view);
		return viewHolder;
	}

	@Override
	public int getItemViewType(int position) {
		// The header has its own view type, so a holder used for a log row is never rebound as it.
		return position==0?0:1;
	}

	@Override
	public int getItemCount() {
		// one extra row for the header at position 0
		if(data==null){
			// With no data, only the header row is shown.
			return 1;
		}else{
			return data.size()+1;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder_0, final int position) {
		final DeviceHistoryViewHolder holder = (DeviceHistoryViewHolder) holder_0;
		final int p = position;
		
		// Only the background is set for the header; none of its text views are written here.
		if(p==0){
			holder.itemLayout
			.setBackground(context.getResources()
					.getDrawable(ColorResources.b_f7f7f7));
            lastHolder = holder;
		}else{
			// Shift by one because the header takes position 0. With three log entries the count
			// is 4, and position 3 reads index 2.
			EleDeviceHisBean.Log log = (EleDeviceHisBean.Log)data.get(p-1);
			holder.timeView.setText(log.getTime());
			// Visibility is reset before the type check so a recycled row does not keep the layout
			// of its previous entry type.
			holder.numView.setVisibility(View.VISIBLE);
			holder.downView.setVisibility(View.GONE);
			holder.midView.setVisibility(View.GONE);
			holder.upView.setVisibility(View.GONE);
			if(log.getType()==1){
				holder.numView.setText(log.getUseData()+"吨");
			}else if(log.getType()==2){
				holder.numView.setText(log.getUseData()+"度");
			} else if(log.getType()==3){
				holder.numView.setVisibility(View.GONE);
				holder.downView.setVisibility(View.VISIBLE);
				holder.midView.setVisibility(View.VISIBLE);
				holder.upView.setVisibility(View.VISIBLE);
				holder.downView.setText(log.getLowGrade());
				holder.midView.setText(log.getMidGrade());
				holder.upView.setText(log.getHighGrade());
			}
			// Log rows are painted white explicitly so they differ from the grey header.
			holder.itemLayout
			.setBackground(context.getResources()
					.getDrawable(ColorResources.white));
		}
		
	}

	public class DeviceHistoryViewHolder extends RecyclerView.ViewHolder{
		TextView downView,midView,upView,timeView,numView;
		LinearLayout itemLayout;
		public DeviceHistoryViewHolder(View arg0) {
			super(arg0);
			downView = (TextView) arg0.findViewById(ResourceIds.tv_down);
			midView = (TextView) arg0.findViewById(ResourceIds.tv_mid);
			upView = (TextView) arg0.findViewById(ResourceIds.tv_up);
			
			timeView = (TextView) arg0.findViewById(ResourceIds.tv_time);
			numView = (TextView) arg0.findViewById(ResourceIds.tv_num);

			itemLayout = (LinearLayout) arg0.findViewById(ResourceIds.ly_item);
		}

	}
	public void setData(List datas){
		this.data = datas;
		this.notifyDataSetChanged();
	}

}
