/*
 * Lists the user's posted household-service requests with text, time, contact name and a status
 * label, and sends three different actions to RequireHisListener. A tap on the status label asks
 * for a withdrawal, but only for a request still in status 0 whose owner matches the logged-in
 * user in FirstPage.loginBean. A long press passes the demand id, and a plain tap passes the whole
 * bean for a detail view.
 */
package app.housing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.activity.lifeonline.bean.HomeMakingRequireHisBean;
import com.taldania.FirstPage;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class RequireHisAdapter extends RecyclerView.Adapter {

    private List<HomeMakingRequireHisBean> data = new ArrayList<>();
    private RequireHisListener listener;

    /**
     * Ids are sent as strings built from getDemandId; for example, an id of 42 becomes "42".
     */
    public interface RequireHisListener{
        void onItemClick(String demandId);
        void rollBack(String demandId);
        void toDetail(HomeMakingRequireHisBean bean);
    }

    public RequireHisAdapter(RequireHisListener listener){
        this.listener = listener;
    }

    public void setData(List<HomeMakingRequireHisBean> data) {
        if(this.data != null && this.data.size() > 0)
            this.data.clear();
        // The old list is emptied in place, then replaced, and all rows are rebound.
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(LayoutRes.adapter_life_online_home_making_my_require_his, parent, false);
        return new RequireHisHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RequireHisHolder requireHisHolder = (RequireHisHolder) holder;
        final HomeMakingRequireHisBean bean = data.get(position);
        // Each null field is written as an empty string so a recycled row never keeps the previous
        // request's text.
        if(bean.getDemand() != null)
            requireHisHolder.contentText.setText(bean.getDemand());
        else
            requireHisHolder.contentText.setText("");
        if(bean.getCreateTime() != null)
            requireHisHolder.timeText.setText(bean.getCreateTime());
        else
            requireHisHolder.timeText.setText("");
        if(bean.getLinkmanName() != null)
            requireHisHolder.nameText.setText(bean.getLinkmanName());
        else
            requireHisHolder.nameText.setText("");
        // Status 0 shows 发布中, 1 shows 撤回, and any other value shows 取消.
        if(bean.getStatus() == 0){
            requireHisHolder.statusText.setText("发布中");
        }else if(bean.getStatus() == 1){
            requireHisHolder.statusText.setText("撤回");
        }else{
            requireHisHolder.statusText.setText("取消");
        }
        requireHisHolder.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs at tap time. The withdrawal is requested only while the bean
                // still reads status 0 and getSystemJyh equals the logged-in username; otherwise
                // the tap does nothing.
                if(bean.getStatus() == 0 && bean.getSystemJyh().equals(FirstPage.loginBean.getUsername())){
                    listener.rollBack("" + bean.getDemandId());
                }
            }
        });
        requireHisHolder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemClick("" + bean.getDemandId());
                // Returning false leaves the long press unconsumed, so on release the click
                // listener below also runs and toDetail follows onItemClick.
                return false;
            }
        });
        requireHisHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.toDetail(bean);
            }
        });
    }

    @Override
    public int getItemCount() {return data.size();}

    private class RequireHisHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout;
        private TextView contentText;
        private TextView statusText;
        private TextView timeText;
        private TextView nameText;

        public RequireHisHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(ResourceIds.ly_item);
            contentText = (TextView) itemView.findViewById(ResourceIds.tv_context);
            statusText = (TextView) itemView.findViewById(ResourceIds.item_status);
            timeText = (TextView) itemView.findViewById(ResourceIds.tv_time);
            nameText = (TextView) itemView.findViewById(ResourceIds.tv_name);
        }

    }

}
