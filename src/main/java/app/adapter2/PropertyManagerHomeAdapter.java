/*
 * Drives a RecyclerView feed that mixes three kinds of entries: repair, advice and payment. The
 * objType of each PropertyManagerHomeBean picks the view type, and onCreateViewHolder maps types
 * 1, 2 and 3 to their layouts and holders. onBindViewHolder turns the entry's objData into the
 * matching typed bean by writing it to JSON with JsonUtils2 and reading it back with Gson, then
 * fills the holder. Taps go to the OnHomeActionListener: a row tap calls gotoDetail, and the reply
 * and send-remind icons call reply, each with the entry at that position.
 */
package app.adapter2;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.entity.PropertyDetailBean;
import com.talletor.fzjy.app.entity.PropertyManagerAdviceBean;
import com.talletor.fzjy.app.entity.PropertyManagerHomeBean;
import com.talletor.fzjy.app.entity.PropertyManagerPaymentBean;
import com.talletor.fzjy.app.entity.PropertyOnlineApplyRecordBean;
import com.talletor.fzjy.app.entity.PropertyPayListBean;
import com.talletor.fzjy.app.entity.PsCommonRepairBean;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.JsonUtils2;

import app.listener.NoDoubleClickListener;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class PropertyManagerHomeAdapter extends RecyclerView.Adapter {
    private Context context;
    private OnHomeActionListener listener;
    /**
     * Owned by the adapter. Every element must be a PropertyManagerHomeBean, because
     * getItemViewType and onBindViewHolder cast to that type.
     */
    private List items = new ArrayList();
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayMap<String, Object> params = new ArrayMap<String, Object>();
            { int id = v.getId();
                if (id == ResourceIds.repair_layout) {
                    PropertyDetailBean repairBean = (PropertyDetailBean) v.getTag();
                    if(repairBean.getStatus() == 2 && repairBean.getAssessment() == 0) {
                        //已完成，未评价
                        params.put("type", 2);
                    } else {
                        params.put("type", 1);
                    }
                    params.put("bean", repairBean);
                }
                if (id == ResourceIds.item_payment_go
                        || id == ResourceIds.payment_layout) {
                    PropertyPayListBean paymentBean = (PropertyPayListBean) v.getTag();
                    params.put("type", 3);
                    params.put("bean", paymentBean);
                }
                if (id == ResourceIds.item_apply) {
                    PropertyOnlineApplyRecordBean applyRecordBean = (PropertyOnlineApplyRecordBean) v.getTag();
                    params.put("type", 4);
                    params.put("bean", applyRecordBean);
                }
            }
        }
    };

    public PropertyManagerHomeAdapter(Context context, OnHomeActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Clears and refills the adapter's own list, so later changes to the caller's list are not
     * seen. list must not be null, because ArrayList.addAll throws on null.
     */
    public void setItems(List list) {
        if (items != null && items.size() > 0) {
            items.clear();
        }
        items.addAll(list);
        notifyDataSetChanged(); //update
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the entry's objType; an entry with objType 2, for example, is bound
        // with AdviceViewHolder. The default type is used only while the list is empty.
        if (items != null && items.size() >= 1) {
            PropertyManagerHomeBean bean = (PropertyManagerHomeBean) items.get(position);
            return bean.getObjType();
        } else {
            return super.getItemViewType(position);
        }
    }

    //bind ( viewholder<layout-res> + data) --> render UI
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new Gson is made on each bind. The toJson and fromJson round trip rebuilds objData as
        // the bean class for this holder's kind.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        if (holder instanceof RepairViewHolder) {
            String s = JsonUtils2.toJson(((PropertyManagerHomeBean) items.get(position)).getObjData());
            PsCommonRepairBean psCommonRepairBean = gson.fromJson(s, PsCommonRepairBean.class);

            RepairViewHolder holder1 = (RepairViewHolder) holder;
            // Each repair field falls back to an empty string when null, so a recycled holder
            // shows no text from its previous entry.
            if (psCommonRepairBean.getTitle() != null) {
                holder1.title.setText(psCommonRepairBean.getTitle());
            } else {
                holder1.title.setText("");
            }
            if (psCommonRepairBean.getCreateTime() != null) {
                holder1.time.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", psCommonRepairBean.getCreateTime()));
            } else {
                holder1.time.setText("");
            }
            if (psCommonRepairBean.getDesc() != null) {
                holder1.content.setText(psCommonRepairBean.getDesc());
            } else {
                holder1.content.setText("");
            }
            if (psCommonRepairBean.getPropertyName() != null) {
                holder1.remark.setText(psCommonRepairBean.getPropertyName());
            } else {
                holder1.remark.setText("");
            }
            // The click listeners capture the bind position and read items when tapped, so they
            // report whatever entry is at that index at that moment.
            holder1.layout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    listener.gotoDetail((PropertyManagerHomeBean) items.get(position));
                }
            });

        } else if (holder instanceof AdviceViewHolder) {
            String s = JsonUtils2.toJson(((PropertyManagerHomeBean) items.get(position)).getObjData());
            PropertyManagerAdviceBean managerMainAdviceBean = gson.fromJson(s, PropertyManagerAdviceBean.class);
            AdviceViewHolder holder1 = (AdviceViewHolder) holder;

            // Unlike the repair branch, a null field here leaves its view unchanged.
            if (managerMainAdviceBean.getTitle() != null) {
                holder1.fromName.setText(managerMainAdviceBean.getTitle());
            }
            if (managerMainAdviceBean.getCreateTime() != null) {
                holder1.time.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", managerMainAdviceBean.getCreateTime()));
            }
            if (managerMainAdviceBean.getDesc() != null) {
                holder1.content.setText(managerMainAdviceBean.getDesc());
            }
            if (managerMainAdviceBean.getPropertyName() != null) {
                holder1.house.setText("物业：" + managerMainAdviceBean.getPropertyName());
            }
            // The two targets lead to different listener calls: the reply icon calls reply and the
            // row calls gotoDetail.
            holder1.replyIcon.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    listener.reply((PropertyManagerHomeBean) items.get(position));
                }
            });

            holder1.layout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    listener.gotoDetail((PropertyManagerHomeBean) items.get(position));
                }
            });

        } else if (holder instanceof PaymentViewHolder) {
            String s = JsonUtils2.toJson(((PropertyManagerHomeBean) items.get(position)).getObjData());
            PropertyManagerPaymentBean managerMainPaymentBean = gson.fromJson(s, PropertyManagerPaymentBean.class);
            PaymentViewHolder holder1 = (PaymentViewHolder) holder;
            // A cost of exactly 0.00 leaves both the title and the content empty.
            if (0.00 != managerMainPaymentBean.getCost()) {
                // For a cost of 12.5, the title is the prefix, then 12.5 in the double's default
                // string form, then the suffix.
                holder1.title.setText("欠费" + managerMainPaymentBean.getCost() + "元");
            } else {
                holder1.title.setText("");
            }
            if (managerMainPaymentBean.getCreateTime() != null) {
                holder1.orderTime.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", managerMainPaymentBean.getCreateTime()));
            }
            if (0.00 != managerMainPaymentBean.getCost()) {
                holder1.content.setText("欠费￥" + managerMainPaymentBean.getCost());
            } else {
                holder1.content.setText("");
            }
            // Written on every bind, with no null check.
            holder1.countRemind.setText("已催缴" + managerMainPaymentBean.getCount() + "次");
            if (managerMainPaymentBean.getValidTime() != null) {
                holder1.time.setText("欠费时间：" + managerMainPaymentBean.getValidTime());
            }
            if (managerMainPaymentBean.getHouseName() != null) {
                holder1.house.setText("物业：" + managerMainPaymentBean.getHouseName());
            }
            holder1.layout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    listener.gotoDetail((PropertyManagerHomeBean) items.get(position));
                }
            });
            // Reuses the reply callback, passing the same kind of PropertyManagerHomeBean, whose
            // objType is 3 here, since PaymentViewHolder is created only for view type 3.
            holder1.sendRemindIcon.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    listener.reply((PropertyManagerHomeBean) items.get(position));
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Matches the view types from getItemViewType: 1 is repair, 2 is advice and 3 is payment.
        // Each layout is inflated into parent without attaching it, and RecyclerView adds the view
        // itself.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(LayoutRes.adapter_property_manager_main_repair, parent, false);
            holder = new PropertyManagerHomeAdapter.RepairViewHolder(view);

        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(LayoutRes.adapter_property_manager_main_advice, parent, false);
            holder = new PropertyManagerHomeAdapter.AdviceViewHolder(view);

        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(LayoutRes.adapter_property_manager_main_payment, parent, false);
            holder = new PropertyManagerHomeAdapter.PaymentViewHolder(view);

        } else {
            holder = null;
        }

        return holder;
    }

    public interface OnHomeActionListener {
        void gotoDetail(PropertyManagerHomeBean bean);

        void reply(PropertyManagerHomeBean bean);
    }

    /**
     * Holds the repair row's views. onBindViewHolder fills the title, time, content and remark,
     * and the row layout takes the tap.
     */
    private class RepairViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView time;
        private TextView content;
        private TextView type;
        private TextView remark;
        private LinearLayout layout;

        public RepairViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(ResourceIds.repairlv_title);
            time = itemView.findViewById(ResourceIds.repair_time);
            content = itemView.findViewById(ResourceIds.repair_content);
            type = itemView.findViewById(ResourceIds.repair_type);
            remark = itemView.findViewById(ResourceIds.repair_ps);
            layout = itemView.findViewById(ResourceIds.repair_layout);
        }
    }

    private class AdviceViewHolder extends RecyclerView.ViewHolder {
        private TextView fromName;
        private TextView time;
        private TextView content;
        private TextView house;
        private ImageView replyIcon;
        private LinearLayout layout;

        public AdviceViewHolder(View view) {
            super(view);
            fromName = view.findViewById(ResourceIds.item_from_name);
            time = view.findViewById(ResourceIds.item_create_time);
            content = view.findViewById(ResourceIds.item_content);
            house = view.findViewById(ResourceIds.item_house);
            replyIcon = view.findViewById(ResourceIds.tv_do_reply);
            layout = view.findViewById(ResourceIds.ly_item);
        }
    }

    private class PaymentViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private TextView title;
        private TextView orderTime;
        private TextView content;
        private TextView countRemind;
        private TextView time;
        private TextView house;
        private ImageView sendRemindIcon;

        public PaymentViewHolder(View view) {
            super(view);
            // AdviceViewHolder and PaymentViewHolder both look up ly_item and item_house, so both
            // of their layouts must define those ids.
            layout = view.findViewById(ResourceIds.ly_item);
            title = view.findViewById(ResourceIds.item_title);
            orderTime = view.findViewById(ResourceIds.tv_order_time);
            content = view.findViewById(ResourceIds.tv_content);
            countRemind = view.findViewById(ResourceIds.item_count_remind);
            time = view.findViewById(ResourceIds.item_time);
            house = view.findViewById(ResourceIds.item_house);
            sendRemindIcon = view.findViewById(ResourceIds.tv_send_remind);
        }
    }
}
