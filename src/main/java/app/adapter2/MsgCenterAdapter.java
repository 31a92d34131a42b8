/*
 * Backs a ListView with four fixed messages built in the constructor. The first is an entry of
 * type 0, and it is followed by three identical entries of type 1. getView reuses rows through a
 * holder stored in the view's tag and fills only title, content and time. No method adds to or
 * replaces the list after construction, so the count stays four.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.comunication.bean.MsgCenterBean;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterAdapter extends BaseAdapter {
    private Context context;
    private List messages;

    public MsgCenterAdapter(Context context) {
        messages = new ArrayList<>();
        this.context = context;
        initMessages();
    }

    private void initMessages(){
        // Clearing first keeps the count at four even if this runs more than once.
        messages.clear();
        for(int i=0;i<4;i++){
            messages.add(new MsgCenterBean());
        }

        ((MsgCenterBean)messages.get(0)).setTitle("服务消息");
        ((MsgCenterBean)messages.get(0)).setContent("很高兴为您服务，请尽快支付。");
        ((MsgCenterBean)messages.get(0)).setTime("11:11");
        ((MsgCenterBean)messages.get(0)).setUrl("http://sdasdasd");
        ((MsgCenterBean)messages.get(0)).setType(0);

        // Entries 1 to 3 get identical values, so their rows look the same.
        for(int i=1;i<4;i++){
            ((MsgCenterBean)messages.get(i)).setTitle("黄师傅");
            ((MsgCenterBean)messages.get(i)).setContent("很高兴为您服务，正在路上！");
            ((MsgCenterBean)messages.get(i)).setTime("12:12");
            ((MsgCenterBean)messages.get(i)).setUrl("http://sdasdasd");
            ((MsgCenterBean)messages.get(i)).setType(1);
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return ((MsgCenterBean)messages.get(position - 1)).getType();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgViewHolder holder;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder cached in the tag. A reused row gets its holder back from the tag without more
        // findViewById calls.
        if(convertView==null){
            // A null parent drops the layout_* values of the item's root.
            convertView = LayoutInflater.from(context).inflate(LayoutRes.adapter_msgcenter, null);
            holder = new MsgViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (MsgViewHolder)convertView.getTag();
        }
        holder.titleText.setText(((MsgCenterBean)messages.get(position)).getTitle());
        holder.contentText.setText(((MsgCenterBean)messages.get(position)).getContent());
        holder.timeText.setText(((MsgCenterBean)messages.get(position)).getTime());
        return convertView;
    }

    private class MsgViewHolder {
        private ImageView image;
        private TextView countText;
        private TextView titleText;
        private TextView timeText;
        private TextView contentText;

        public MsgViewHolder(View view) {
            image = (ImageView) view.findViewById(ResourceIds.msg_img);
            countText = (TextView) view.findViewById(ResourceIds.msg_counts);
            titleText = (TextView) view.findViewById(ResourceIds.msg_title);
            timeText = (TextView) view.findViewById(ResourceIds.msg_time);
            contentText = (TextView) view.findViewById(ResourceIds.msg_content);
        }
    }
}
