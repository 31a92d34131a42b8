/*
 * Drives a RecyclerView that mixes five kinds of property-service records: repairs, payments,
 * online applications, advice and car passes. Each entry is a PropertyHomeBean whose object type
 * selects the layout and holder class. On every bind, its object data is converted into the
 * matching bean by serialising it with JsonUtils2 and parsing the text with Gson. Binding fills
 * the holder's views and, for the first four kinds, stores the bean as the tag of a clickable
 * view. One shared click listener reads that tag back, pairs it with a numeric action code in a
 * map and passes the map to the ValueCallback2 given at construction.
 */
package app.adapter2;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ValueCallback2;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.google.gson.Gson;
import com.talletor.fzjy.app.entity.PropertyAdviceRecordBean;
import com.talletor.fzjy.app.entity.PropertyHomeBean;
import com.talletor.fzjy.app.entity.PropertyOnlineApplyRecordBean;
import com.talletor.fzjy.app.entity.PropertyPassCarBean;
import com.talletor.fzjy.app.entity.PropertyPayListBeanT;
import com.talletor.fzjy.app.entity.PsCommonRepairBean;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.JsonUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 支持多个item type
 */
public class PropertyHomeAdapter extends RecyclerView.Adapter {
    /**
     * Used by onCreateViewHolder to get a LayoutInflater.
     */
    private Context context;
    /**
     * The adapter's own list of PropertyHomeBean entries; replaceItems refills it and never swaps
     * the reference.
     */
    private List items = new ArrayList();
    /**
     * Receives a map holding a type code and a bean from itemClickListener.
     */
    private ValueCallback2 listener;

    public PropertyHomeAdapter(Context context, ValueCallback2 listener) {
        this.context=context;
        this.listener=listener;
    }

    /**
     * Clears and refills the adapter's own list, so later changes to the caller's list do not
     * reach the adapter, then redraws every row.
     */
    public void replaceItems(List items){
        if (this.items!=null&&this.items.size()>0){
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items==null||items.size()==0){
            return 0;
        }else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items==null||items.size()==0){
            return super.getItemViewType(position);
        }else {
            return ((PropertyHomeBean)items.get(position)).getObjType();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // A new Gson is built for every bind. Which branch runs depends only on the holder class
        // created for the row's view type.
        Gson parser = new Gson();
        if (viewHolder instanceof RepairViewHolder){
            final RepairViewHolder holder= (RepairViewHolder) viewHolder;
            // The object data is serialised back to JSON text and parsed into PsCommonRepairBean.
            // Each kind below repeats this round trip with its own bean class.
            final PsCommonRepairBean bean= parser.fromJson(JsonUtils2.toJson(((PropertyHomeBean)items.get(i)).getObjData()), PsCommonRepairBean.class);
            RepairViewHolder.getTitleView(holder).setText(bean.getTitle());
            RepairViewHolder.getContentView(holder).setText(bean.getDesc());
            // The appointment time is epoch millis, formatted down to minutes.
            RepairViewHolder.getTimeView(holder).setText("预约时间："+DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm", bean.getAppointmentTime()));
            RepairViewHolder.getWhereView(holder).setText("物业："+bean.getPropertyName());
            // A cost of exactly 0 is shown as still to be decided; any other value is appended
            // after the currency sign as it stands.
            if (bean.getCost() == 0) {
                RepairViewHolder.getMoneyView(holder).setText("费用：待定");
            } else {
                RepairViewHolder.getMoneyView(holder).setText("费用：￥"+bean.getCost());
            }
            // Statuses 0 to 4 set the state text. Only status 2 with assessment 0, a finished job
            // not yet rated, shows the evaluate layout. Any other status value leaves both views
            // as the recycled holder last had them.
            switch (bean.getStatus()){
                case 0:
                    RepairViewHolder.getStateView(holder).setText("正在申请");
                    RepairViewHolder.getEvaluateLayout(holder).setVisibility(View.GONE);
                    break;
                case 1:
                    RepairViewHolder.getStateView(holder).setText("已接单");
                    RepairViewHolder.getEvaluateLayout(holder).setVisibility(View.GONE);
                    break;
                case 2:
                    RepairViewHolder.getStateView(holder).setText("已完成");
                    if (bean.getAssessment() == 0) {
                        RepairViewHolder.getEvaluateLayout(holder).setVisibility(View.VISIBLE);
                    } else {
                        RepairViewHolder.getEvaluateLayout(holder).setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    RepairViewHolder.getStateView(holder).setText("已取消");
                    RepairViewHolder.getEvaluateLayout(holder).setVisibility(View.GONE);
                    break;
                case 4:
                    RepairViewHolder.getStateView(holder).setText("已投诉");
                    RepairViewHolder.getEvaluateLayout(holder).setVisibility(View.GONE);
                    break;
            }
            // The go-pay layout appears only when the job has been accepted (status 1) and
            // pay_status is still 0.
            if (bean.getPay_status() == 0 && bean.getStatus() == 1){
                RepairViewHolder.getGoPayLayout(holder).setVisibility(View.VISIBLE);
            }else {
                RepairViewHolder.getGoPayLayout(holder).setVisibility(View.GONE);
            }
            // The bean rides in the row's tag so itemClickListener can read it back and choose
            // action code 1 or 2.
            RepairViewHolder.getRepairLayout(holder).setTag(bean);
            RepairViewHolder.getRepairLayout(holder).setOnClickListener(itemClickListener);
        }
        /*物业缴费*/
        else if (viewHolder instanceof PaymentViewHolder){
            PaymentViewHolder holder= (PaymentViewHolder) viewHolder;
            PropertyPayListBeanT bean = parser.fromJson(JsonUtils2.toJson(((PropertyHomeBean)items.get(i)).getObjData()), PropertyPayListBeanT.class);
            // Displayed as the estate name followed by the house name in brackets.
            PaymentViewHolder.getNameView(holder).setText(bean.getXqName()+"("+bean.getHouseName()+")");
            PaymentViewHolder.getTimeView(holder).setText(bean.getCreateTime());
            PaymentViewHolder.getContentView(holder).setText(bean.getDesc());
            // Pay status 1 swaps the go icon for a breakdown of the charged options; any other
            // value shows the icon and hides the breakdown.
            if (bean.getPayStatus()==1){
                PaymentViewHolder.getGoIcon(holder).setVisibility(View.GONE);
                PaymentViewHolder.getPaymentView(holder).setVisibility(View.VISIBLE);
                // Each option adds one line of name, currency sign and cost, ending in a newline,
                // so two options give two lines. With no options the view is shown but keeps its
                // earlier text.
                if (bean.getOptions()!=null&&bean.getOptions().size()>0){
                    int size=bean.getOptions().size();
                    StringBuilder sb=new StringBuilder();
                    List<PropertyPayListBeanT.OptionsBean> list=bean.getOptions();
                    for (int j=0;j<size;j++){
                        sb.append(list.get(j).getOptionsName()+": ￥"+list.get(j).getCost()+"\n");
                    }
                    PaymentViewHolder.getPaymentView(holder).setText(sb.toString());
                }
            }else {
                PaymentViewHolder.getGoIcon(holder).setVisibility(View.VISIBLE);
                PaymentViewHolder.getPaymentView(holder).setVisibility(View.GONE);
            }
            // The whole payment row carries the bean and sends action code 3 when tapped.
            PaymentViewHolder.getPaymentLayout(holder).setTag(bean);
            PaymentViewHolder.getPaymentLayout(holder).setOnClickListener(itemClickListener);
        }
        /*在线申请记录*/
        else if (viewHolder instanceof OnlineApplyViewHolder){
            OnlineApplyViewHolder holder= (OnlineApplyViewHolder) viewHolder;
            PropertyOnlineApplyRecordBean bean = parser.fromJson(JsonUtils2.toJson(((PropertyHomeBean)items.get(i)).getObjData()), PropertyOnlineApplyRecordBean.class);
            OnlineApplyViewHolder.getNameView(holder).setText(bean.getTitle());
            OnlineApplyViewHolder.getTimeView(holder).setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm", bean.getCreateTime()));
            OnlineApplyViewHolder.getContentView(holder).setText(bean.getDesc());
            // The times are epoch millis, shown as dates: "时间：2026-12-17 08:00 - 2026-12-17
            // 18:00\n管理处：A".
            String start_time=DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm", bean.getStartTime())+ " - ";
            String end_time=DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm", bean.getEndTime())+"\n";
            String propertyName="管理处："+bean.getPropertyName();
            OnlineApplyViewHolder.getDetailView(holder).setText("时间："+ start_time + end_time + propertyName);
            // Reset to invisible first because holders are reused; only status 0, a pending
            // application, makes it visible again. INVISIBLE keeps the view's space in the layout,
            // unlike GONE.
            OnlineApplyViewHolder.getApplyView(holder).setVisibility(View.INVISIBLE);
            // A status outside 0 to 3 leaves the status text from the previous bind.
            switch (bean.getStatus()){
                case 0:
                    OnlineApplyViewHolder.getApplyView(holder).setVisibility(View.VISIBLE);
                    OnlineApplyViewHolder.getStatusView(holder).setText("正在申请");
                    break;
                case 1:
                    OnlineApplyViewHolder.getStatusView(holder).setText("申请成功");
                    break;
                case 2:
                    OnlineApplyViewHolder.getStatusView(holder).setText("未通过审核");
                    break;
                case 3:
                    OnlineApplyViewHolder.getStatusView(holder).setText("取消申请");
                    break;
            }
            // The tag and the click listener sit on the apply view rather than the row. Only that
            // view sends action code 4, and only while it is visible.
            OnlineApplyViewHolder.getApplyView(holder).setTag(bean);
            OnlineApplyViewHolder.getApplyView(holder).setOnClickListener(itemClickListener);
        }
        /*表扬建议*/
        else if (viewHolder instanceof AdviceViewHolder){
            AdviceViewHolder holder= (AdviceViewHolder) viewHolder;
            PropertyAdviceRecordBean bean = parser.fromJson(JsonUtils2.toJson(((PropertyHomeBean)items.get(i)).getObjData()), PropertyAdviceRecordBean.class);
            AdviceViewHolder.getFromNameView(holder).setText(bean.getTitle());
            // Advice times include seconds, unlike the other record kinds.
            AdviceViewHolder.getTimeView(holder).setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", bean.getCreateTime()));
            AdviceViewHolder.getContentView(holder).setText(bean.getDesc());
            AdviceViewHolder.getHouseView(holder).setText("物业："+bean.getPropertyName());
            // Status 1 means a reply exists, so the reply text is shown with a prefix; any other
            // value hides the reply view.
            if (bean.getStatus()==1){
                AdviceViewHolder.getReplyView(holder).setVisibility(View.VISIBLE);
                AdviceViewHolder.getReplyView(holder).setText("回复: "+bean.getReply());
                AdviceViewHolder.getStatusView(holder).setText("已回复");
            }else {
                AdviceViewHolder.getStatusView(holder).setText("提交成功");
                AdviceViewHolder.getReplyView(holder).setVisibility(View.GONE);
            }
            // Taps on the advice row send action code 5 with this bean.
            AdviceViewHolder.getAdviceLayout(holder).setTag(bean);
            AdviceViewHolder.getAdviceLayout(holder).setOnClickListener(itemClickListener);
        }else if (viewHolder instanceof CarPassViewHolder){
            CarPassViewHolder holder= (CarPassViewHolder) viewHolder;
            // Car-pass rows get no tag or click listener, so itemClickListener is never called for
            // them.
            PropertyPassCarBean bean = parser.fromJson(JsonUtils2.toJson(((PropertyHomeBean)items.get(i)).getObjData()), PropertyPassCarBean.class);
            // Each text is written only when its source is non-null, so a recycled row keeps its
            // previous text when a value is missing.
            if (bean.getPropertyName() != null){
                CarPassViewHolder.getHouseView(holder).setText("物业："+bean.getPropertyName());
            }
            if (bean.getStartTime() != null&&bean.getEndTime() != null){
                // Start and end times are shown as the strings the bean holds, without date
                // formatting.
                CarPassViewHolder.getContentView(holder).setText("起止时间："+bean.getStartTime() + " - " + bean.getEndTime());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Types 1 to 5 each pick a layout and a holder, and the holder class picked here decides
        // which branch of onBindViewHolder runs. Layouts are inflated against the parent without
        // attaching, so the RecyclerView's layout params apply.
        if (type == 1){
            View view= LayoutInflater.from(context).inflate(LayoutRes.adapter_repair,viewGroup,false);
            RecyclerView.ViewHolder holder=new RepairViewHolder(view);
            return holder;
        }else if (type==2){
            View view= LayoutInflater.from(context).inflate(LayoutRes.item_list_tenement_payment,viewGroup,false);
            RecyclerView.ViewHolder holder=new PaymentViewHolder(view);
            return holder;
        }else if (type==3){
            View view= LayoutInflater.from(context).inflate(LayoutRes.item_list_ps_online_apply_record,viewGroup,false);
            RecyclerView.ViewHolder holder=new OnlineApplyViewHolder(view);
            return holder;
        }else if (type==4){
            View view= LayoutInflater.from(context).inflate(LayoutRes.item_list_ps_advice_history,viewGroup,false);
            RecyclerView.ViewHolder holder=new AdviceViewHolder(view);
            return holder;
        }else if (type==5){
            View view= LayoutInflater.from(context).inflate(LayoutRes.item_list_ps_car_pass,viewGroup,false);
            RecyclerView.ViewHolder holder=new CarPassViewHolder(view);
            return holder;
        }else {
            return null;
        }
    }

    /**
     * Shared by every clickable view. The view's id tells which record kind was tapped, and its
     * tag holds the bean stored during binding.
     */
    private View.OnClickListener itemClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A new map is built for each click, with the keys "type" and "bean".
            ArrayMap map=new ArrayMap();
            { int id = view.getId();
                if (id == ResourceIds.repair_layout) {//维修
                    PsCommonRepairBean bean= (PsCommonRepairBean) view.getTag();
                    // Example: a repair with status 2 and assessment 0, finished but not yet
                    // rated, sends type 2; every other repair sends type 1.
                    if (bean.getStatus()==2&&bean.getAssessment()==0){//已完成、未评价
                        map.put("type",2);
                    }else {
                        map.put("type",1);
                    }
                    map.put("bean",bean);
                    listener.call(map);
                }
                // Either the go icon or the payment row sends type 3 with the payment bean read
                // from the tag.
                if (id == ResourceIds.item_payment_go//缴费
                        || id == ResourceIds.payment_layout) {//缴费
                    PropertyPayListBeanT bean_payment= (PropertyPayListBeanT) view.getTag();
                    map.put("type",3);
                    map.put("bean",bean_payment);
                    listener.call(map);
                }
                // The apply view's tag is a PropertyOnlineApplyRecordBean, which is sent with type
                // 4.
                if (id == ResourceIds.item_apply) {//在线申请记录
                    PropertyOnlineApplyRecordBean apply= (PropertyOnlineApplyRecordBean) view.getTag();
                    map.put("type",4);
                    map.put("bean",apply);
                    listener.call(map);
                }
                if (id == ResourceIds.ly_Advice) {//表扬建议
                    PropertyAdviceRecordBean advice= (PropertyAdviceRecordBean) view.getTag();
                    map.put("type",5);
                    map.put("bean",advice);
                    listener.call(map);
                }
            }
        }
    };

    /*物业报修*/
    private static class RepairViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView,timeView,contentView;
        private TextView stateView,whereView,moneyView,payTypeView;
        private LinearLayout evaluateLayout,goPayLayout,repairLayout;

        /**
         * Views are found once per holder; the static getters return them to onBindViewHolder.
         */
        public RepairViewHolder(View view) {
            super(view);
            titleView= (TextView) view.findViewById(ResourceIds.repairlv_title);
            timeView= (TextView) view.findViewById(ResourceIds.repairlv_time);
            contentView= (TextView) view.findViewById(ResourceIds.repairlv_content);
            stateView= (TextView) view.findViewById(ResourceIds.repairlv_state);
            whereView= (TextView) view.findViewById(ResourceIds.repairlv_where);
            moneyView= (TextView) view.findViewById(ResourceIds.repairlv_money);
            payTypeView= (TextView) view.findViewById(ResourceIds.repairlv_paytype);
            evaluateLayout= (LinearLayout) view.findViewById(ResourceIds.repairll_evaluate);
            goPayLayout= (LinearLayout) view.findViewById(ResourceIds.layout_gopay);
            repairLayout= (LinearLayout) view.findViewById(ResourceIds.repair_layout);
        }

        public static LinearLayout getGoPayLayout(RepairViewHolder holder) {
            return holder.goPayLayout;
        }

        public static LinearLayout getRepairLayout(RepairViewHolder holder) {
            return holder.repairLayout;
        }

        public static LinearLayout getEvaluateLayout(RepairViewHolder holder) {
            return holder.evaluateLayout;
        }

        public static TextView getContentView(RepairViewHolder holder) {
            return holder.contentView;
        }

        public static TextView getMoneyView(RepairViewHolder holder) {
            return holder.moneyView;
        }

        public static TextView getStateView(RepairViewHolder holder) {
            return holder.stateView;
        }

        public static TextView getTimeView(RepairViewHolder holder) {
            return holder.timeView;
        }

        public static TextView getTitleView(RepairViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getWhereView(RepairViewHolder holder) {
            return holder.whereView;
        }
    }

    /*物业缴费*/
    private static class PaymentViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView,timeView,contentView;
        private TextView paymentView;
        private ImageView goIcon;
        private RelativeLayout paymentLayout;

        /**
         * Ids such as item_name and item_time appear in several layouts, but each holder searches
         * only its own inflated view.
         */
        public PaymentViewHolder(View view) {
            super(view);
            nameView= (TextView) view.findViewById(ResourceIds.item_name);
            timeView= (TextView) view.findViewById(ResourceIds.item_time);
            contentView= (TextView) view.findViewById(ResourceIds.item_content);
            paymentView= (TextView) view.findViewById(ResourceIds.item_payment);
            goIcon= (ImageView) view.findViewById(ResourceIds.item_payment_go);
            paymentLayout= (RelativeLayout) view.findViewById(ResourceIds.payment_layout);
        }

        public static TextView getContentView(PaymentViewHolder holder) {
            return holder.contentView;
        }

        public static RelativeLayout getPaymentLayout(PaymentViewHolder holder) {
            return holder.paymentLayout;
        }

        public static TextView getNameView(PaymentViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getPaymentView(PaymentViewHolder holder) {
            return holder.paymentView;
        }

        public static ImageView getGoIcon(PaymentViewHolder holder) {
            return holder.goIcon;
        }

        public static TextView getTimeView(PaymentViewHolder holder) {
            return holder.timeView;
        }
    }

    /*在线申请记录*/
    private static class OnlineApplyViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView,timeView,statusView,contentView,detailView;
        private TextView applyView;

        /**
         * Looks up the online-application row views once, including the apply view that carries
         * the click.
         */
        public OnlineApplyViewHolder(View view) {
            super(view);
            nameView= (TextView) view.findViewById(ResourceIds.item_name);
            timeView= (TextView) view.findViewById(ResourceIds.item_time);
            statusView= (TextView) view.findViewById(ResourceIds.item_status);
            contentView= (TextView) view.findViewById(ResourceIds.item_content);
            detailView= (TextView) view.findViewById(ResourceIds.item_detail);
            applyView= (TextView) view.findViewById(ResourceIds.item_apply);
        }

        public static TextView getApplyView(OnlineApplyViewHolder holder) {
            return holder.applyView;
        }

        public static TextView getContentView(OnlineApplyViewHolder holder) {
            return holder.contentView;
        }

        public static TextView getDetailView(OnlineApplyViewHolder holder) {
            return holder.detailView;
        }

        public static TextView getNameView(OnlineApplyViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getStatusView(OnlineApplyViewHolder holder) {
            return holder.statusView;
        }

        public static TextView getTimeView(OnlineApplyViewHolder holder) {
            return holder.timeView;
        }
    }

    /*表扬建议*/
    private static class AdviceViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout adviceLayout;
        private TextView fromNameView,timeView,statusView,contentView,houseView;
        private TextView replyView;

        /**
         * Looks up the advice row views once; adviceLayout is the view that receives the tag and
         * the click.
         */
        public AdviceViewHolder(View view) {
            super(view);
            adviceLayout= (LinearLayout) view.findViewById(ResourceIds.ly_Advice);
            fromNameView= (TextView) view.findViewById(ResourceIds.item_from_name);
            timeView= (TextView) view.findViewById(ResourceIds.item_time);
            statusView= (TextView) view.findViewById(ResourceIds.item_status);
            contentView= (TextView) view.findViewById(ResourceIds.item_content);
            houseView= (TextView) view.findViewById(ResourceIds.item_house);
            replyView= (TextView) view.findViewById(ResourceIds.item_reply);
        }

        public static TextView getContentView(AdviceViewHolder holder) {
            return holder.contentView;
        }

        public static TextView getHouseView(AdviceViewHolder holder) {
            return holder.houseView;
        }

        public static TextView getReplyView(AdviceViewHolder holder) {
            return holder.replyView;
        }

        public static TextView getStatusView(AdviceViewHolder holder) {
            return holder.statusView;
        }

        public static TextView getTimeView(AdviceViewHolder holder) {
            return holder.timeView;
        }

        public static TextView getFromNameView(AdviceViewHolder holder) {
            return holder.fromNameView;
        }

        public static LinearLayout getAdviceLayout(AdviceViewHolder holder) {
            return holder.adviceLayout;
        }
    }

    /**
     * Holds the car-pass row views; only the house and content views are written during binding.
     */
    private static class CarPassViewHolder extends RecyclerView.ViewHolder{
        private TextView fromNameView,statusView,contentView,houseView;

        public CarPassViewHolder(View view) {
            super(view);
            fromNameView= (TextView) view.findViewById(ResourceIds.item_from_name);
            statusView= (TextView) view.findViewById(ResourceIds.item_status);
            contentView= (TextView) view.findViewById(ResourceIds.item_content);
            houseView= (TextView) view.findViewById(ResourceIds.item_house);
        }
        public static TextView getContentView(CarPassViewHolder holder) {
            return holder.contentView;
        }

        public static TextView getHouseView(CarPassViewHolder holder) {
            return holder.houseView;
        }

    }
}
