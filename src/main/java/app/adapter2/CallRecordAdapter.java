/*
 * Shows call records in a ListView, one row per CallLogs.CallLog. Each record's numeric type picks
 * the row layout: outgoing types 1, 2 and 6 use the sent layout, and incoming types 3, 4 and 5 use
 * the received one. The same type also picks the caption and the caller label written into the
 * row. Rows are recycled through a CallRecordViewHolder stored as the view's tag, so the id
 * lookups run only when a row is first inflated.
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

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class CallRecordAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Raw list whose elements are cast to CallLogs.CallLog on every access.
     */
    private List items;
    private Map viewCache=new Hashtable();
    /**
     * Shown as the caller on incoming rows; outgoing rows show a fixed self label instead.
     */
    private String userId;

    public CallRecordAdapter(Context context, List items,String userId) {
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.userId=userId;
        this.items=items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CallLogs.CallLog getItem(int i) {
        return (CallLogs.CallLog) items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // The record type is used directly as the view type, so ListView only hands back a
        // recycled view that was inflated for the same type. A null entry yields -1, the value
        // ListView treats as a type it never recycles.
        CallLogs.CallLog item= getItem(position);
        if (item!=null){
            return item.getType();
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than every type returned; types 1 to 6 all fit below 8.
        return 8;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGrop) {
        CallLogs.CallLog item= getItem(i);
        int type=getItemViewType(i);
        CallRecordViewHolder holder=null;
        // A row is inflated only when no recycled view is passed in; otherwise the holder saved in
        // the tag is reused.
        if (view==null){
            holder=new CallRecordViewHolder();
            switch (type){
                case 1://音频呼出
                case 2://视频呼出
                case 6://对讲呼出
                    view = inflater.inflate(LayoutRes.row_sent_voice_call, null);
                    break;
                case 3://音频呼入
                case 4://视频呼入
                case 5://对讲呼入
                    view = inflater.inflate(LayoutRes.row_received_voice_call, null);
                    break;
            }
            try{
                holder.avatarView = (ImageView) view.findViewById(ResourceIds.iv_userhead);
                holder.userIdView = (TextView) view.findViewById(ResourceIds.tv_userid);
                holder.contentView = (TextView) view.findViewById(ResourceIds.tv_chatcontent);
            }catch (Exception e){

            }
            // Storing the holder in the tag is what lets the else branch recover it when this view
            // comes back for reuse.
            view.setTag(holder);
        }else {
            holder=(CallRecordViewHolder) view.getTag();
        }
        // Example: type 4 writes the incoming video caption and userId, while type 2 writes the
        // outgoing video caption and the self label.
        switch (type){
            case 1://音频呼出
                holder.contentView.setText("音频呼出");
                holder.userIdView.setText("我");
                break;
            case 2://视频呼出
                holder.contentView.setText("视频呼出");
                holder.userIdView.setText("我");
                break;
            case 3://音频呼入
                holder.contentView.setText("音频呼入");
                holder.userIdView.setText(userId);
                break;
            case 4://视频呼入
                holder.contentView.setText("视频呼入");
                holder.userIdView.setText(userId);
                break;
            case 5://对讲呼入
                holder.contentView.setText("对讲呼入");
                holder.userIdView.setText(userId);
                break;
            case 6://对讲呼出
                holder.contentView.setText("对讲呼出");
                holder.userIdView.setText("我");
                break;
        }
        // The timestamp view is looked up on every bind instead of being kept in the holder, and
        // it is forced visible each time.
        TextView timestamp = (TextView) view.findViewById(ResourceIds.timestamp);
        timestamp.setText(item.getCalldate());
        timestamp.setVisibility(View.VISIBLE);
        return view;
    }


    public static class CallRecordViewHolder{
        ImageView avatarView;
        TextView userIdView;
        TextView contentView;
    }
}
