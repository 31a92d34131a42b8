/*
 * Shows a short list of service messages held as ServiceMsgBean objects in a raw List, filled once
 * by the constructor with four fixed entries. getView reuses rows through a holder stored as the
 * view tag. It shows the pay-state view only for messages of type 1. No method lets outside code
 * change the list.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.comunication.bean.ServiceMsgBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceMsgAdapter extends BaseAdapter {
    private Context context;
    /**
     * A raw List, so every read casts its entries to ServiceMsgBean.
     */
    private List messages=new ArrayList<>();


    public ServiceMsgAdapter(Context context) {
        this.context = context;
        loadMessages();
    }

    // fills the list with fixed sample messages
    private void loadMessages(){
        // Cleared first so the method always leaves exactly four entries. Entry 0 becomes the
        // single type-0 message, which hides the pay-state view.
        messages.clear();
        for (int i = 0; i < 4; i++) {
            messages.add(new ServiceMsgBean());
        }
        ((ServiceMsgBean)messages.get(0)).setTitle("请您尽快支付");
        ((ServiceMsgBean)messages.get(0)).setContent("你的物业维修费60元尚未支付，请尽快支付。");
        ((ServiceMsgBean)messages.get(0)).setTime("11:11");
        ((ServiceMsgBean)messages.get(0)).setType(0);

        // Entries 1 to 3 are type 1, and their text is built from i and i+100. For example, i = 2
        // yields month 2 and amount 102.
        for (int i = 1; i < 4; i++) {
            ((ServiceMsgBean)messages.get(i)).setTitle("支付成功");
            ((ServiceMsgBean)messages.get(i)).setContent("您"+i+"月份的物业费"+(i+100)+"元已支付！");
            ((ServiceMsgBean)messages.get(i)).setTime("12:12");
            ((ServiceMsgBean)messages.get(i)).setType(1);

        }
    }
    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return ((ServiceMsgBean)messages.get(position - 1)).getType();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ServiceMsgHolder holder = null;
        // A row is inflated only when there is no recycled view, and its holder is kept in the
        // tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(LayoutRes.adapter_servicemsg, null);
            holder = new ServiceMsgHolder(view);
            view.setTag(holder);
        } else {
            holder = (ServiceMsgHolder) view.getTag();
        }

        holder.getTitleView().setText(((ServiceMsgBean) messages.get(position)).getTitle());
        holder.getContentView().setText(((ServiceMsgBean) messages.get(position)).getContent());
        holder.getTimeView().setText(((ServiceMsgBean) messages.get(position)).getTime());
        // Type 1 shows the pay-state view and other types hide it, which also resets recycled
        // rows.
        if (((ServiceMsgBean) messages.get(position)).getType() == 1) {
            holder.getPayStateView().setVisibility(View.VISIBLE);
        } else {
            holder.getPayStateView().setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * Caches the four text views looked up once per inflated layout.
     */
    private class ServiceMsgHolder {
        private TextView titleView;
        private TextView timeView;
        private TextView contentView;
        private TextView payStateView;

        ServiceMsgHolder(View view) {
            titleView = view.findViewById(ResourceIds.sm_title);
            timeView = view.findViewById(ResourceIds.sm_time);
            contentView = view.findViewById(ResourceIds.sm_content);
            payStateView = view.findViewById(ResourceIds.sm_paystate);
        }

        TextView getTitleView() {
            return titleView;
        }

        TextView getTimeView() {
            return timeView;
        }

        TextView getContentView() {
            return contentView;
        }

        TextView getPayStateView() {
            return payStateView;
        }
    }
}
