package com.service.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.admin.bean.PatrolAndCleanBean;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import res.ResDrawable;
import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.dialog.ConfirmDialog;
import app.callback.ResultCallback;
import app.event.MessageEvent;
import app.event.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the patrol and cleaning task list. Accept and decline actions are posted to the
 * server from here; only the detail tap goes to the listener.
 */
public class
ServicePatrolAndCleanTaskAdapter extends RecyclerView.Adapter {
    private List tasks = new ArrayList();
    private Context context;
    private DetailClickListener listener;
    /**
     * "1" selects the patrol labels and any other value the cleaning labels. The value is passed
     * through to the listener and must parse as an integer in submitTask.
     */
    private String taskType = "0";

    public interface DetailClickListener {
        void onDetailClick(int row, PatrolAndCleanBean patrolAndCleanBean, String type);
    }

    public ServicePatrolAndCleanTaskAdapter(Context mContext, DetailClickListener mListener) {
        this.context = mContext;
        this.listener = mListener;
    }

    /**
     * Keeps the given list itself and redraws every row. A null list shows zero rows. type must be
     * a decimal integer string, or submitTask throws NumberFormatException, which the
     * JSONException catch does not handle.
     */
    public void updateTasks(List tasks, String type) {
        this.taskType = type;
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (this.tasks == null) {
            return 0;
        }
        return this.tasks.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        PatrolViewHolder holder = (PatrolViewHolder) viewHolder;
        final PatrolAndCleanBean bean = (PatrolAndCleanBean) this.tasks.get(i);
        if (taskType.equals("1")) {
            holder.taskNameView.setText("巡查");
            holder.infoView.setText("巡查员");
            holder.timeView.setText("巡查时间");
        } else {
            holder.taskNameView.setText("保洁");
            holder.infoView.setText("保洁员");
            holder.timeView.setText("保洁时间");
        }
        if (bean.getXqName() != null) {
            holder.addressView.setText(bean.getXqName());
        }
        if (bean.getName() != null) {
            holder.planView.setText(bean.getName());
        }
        if (bean.getInspectorsNames() != null) {
            holder.userNameView.setText(bean.getInspectorsNames());
        }
        if (bean.getGmtCreate() != null) {
            holder.createTimeView.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", bean.getGmtCreate().longValue()));
        }
        if (bean.getExecutionStartTime() != null) {
            holder.planTimeView.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", bean.getExecutionStartTime().longValue()) + "开始");
        }

        // getState() must be non-null here because intValue() unboxes it. States 2 and 3 both show
        // as accepted with sureView. Only state 1 shows the decline and accept buttons. A state
        // outside 1 to 6 leaves text and visibility as the recycled holder had them.
        holder.statusView.setTextColor(holder.statusColors);
        if (bean.getState().intValue() == 3) {
            holder.statusView.setText("已接单");
            holder.filTableView.setVisibility(View.GONE);
            holder.dhView.setVisibility(View.GONE);
            holder.sureView.setVisibility(View.VISIBLE);
        } else if (bean.getState().intValue() == 1) {
            holder.statusView.setText("待接单");
            holder.statusView.setTextColor(context.getResources().getColor(ColorResources.green_text));
            holder.filTableView.setText("不接单");
            holder.dhView.setText("接单");
            holder.filTableView.setVisibility(View.VISIBLE);
            holder.dhView.setVisibility(View.VISIBLE);
            holder.sureView.setVisibility(View.GONE);
        } else if (bean.getState().intValue() == 2) {
            holder.statusView.setText("已接单");
            holder.filTableView.setVisibility(View.GONE);
            holder.dhView.setVisibility(View.GONE);
            holder.sureView.setVisibility(View.VISIBLE);
        } else if (bean.getState().intValue() == 4) {
            holder.statusView.setText("已完成");
            holder.filTableView.setVisibility(View.GONE);
            holder.dhView.setVisibility(View.GONE);
            holder.sureView.setVisibility(View.GONE);
        } else if (bean.getState().intValue() == 5) {
            holder.statusView.setText("审核不通过");
            holder.dhView.setVisibility(View.GONE);
            holder.filTableView.setVisibility(View.GONE);
            holder.sureView.setVisibility(View.GONE);
        } else if (bean.getState().intValue() == 6) {
            holder.statusView.setText("审核通过");
            holder.dhView.setVisibility(View.GONE);
            holder.filTableView.setVisibility(View.GONE);
            holder.sureView.setVisibility(View.GONE);
        }
        holder.detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(1, bean, taskType);
                }
            }
        });
        // Each action handler checks the bean's state again when tapped: decline and accept count
        // only in state 1, complete only in the accepted states 2 and 3.
        holder.filTableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getState().intValue() == 1) {
                    // The request is sent only when the dialog reports code 0. Decline sends
                    // method 2, accept sends 1 and sureView sends 3.
                    new ConfirmDialog(context, ResDrawable.emptydialog_bg, "确定不接单？", 17, new ResultCallback() {
                        @Override
                        public void onCall(int code, Object obj) {
                            if (code == 0) {
                                submitTask(2, taskType, bean.getId());
                            }
                        }
                    }
                    ).show();
                }
            }
        });
        holder.dhView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getState().intValue() == 1) {
                    new ConfirmDialog(context, ResDrawable.emptydialog_bg, "确定接单？", 17, new ResultCallback() {
                        @Override
                        public void onCall(int code, Object obj) {
                            if (code == 0) {
                                submitTask(1, taskType, bean.getId());
                            }
                        }
                    }
                    ).show();
                }
            }
        });

        holder.sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getState().intValue() == 2 || bean.getState().intValue() == 3) {
                    new ConfirmDialog(context, ResDrawable.emptydialog_bg, "确定完成？", 17, new ResultCallback() {
                        @Override
                        public void onCall(int code, Object obj) {
                            if (code == 0) {
                                submitTask(3, taskType, bean.getId());
                            }
                        }
                    }
                    ).show();
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.service_adapter_task_patrol_and_clean, viewGroup, false);
        return new PatrolViewHolder(view);
    }

    private class PatrolViewHolder extends RecyclerView.ViewHolder {
        private TextView taskNameView;
        private TextView createTimeView;
        private TextView infoView;
        private TextView addressView;
        private TextView planView;
        private TextView userNameView;
        private TextView planTimeView;
        private TextView detailView;
        private TextView planStatusView;
        private TextView statusView;
        private TextView filTableView;

        private TextView dhView;
        private TextView sureView;
        private ColorStateList statusColors;
        private TextView timeView;

        public PatrolViewHolder(View itemView) {
            super(itemView);
            taskNameView = itemView.findViewById(ResourceIds.tv_task_name);
            createTimeView = itemView.findViewById(ResourceIds.tv_create_time);
            statusView = itemView.findViewById(ResourceIds.tv_status);
            statusColors = statusView.getTextColors();
            addressView = itemView.findViewById(ResourceIds.tv_address);
            planView = itemView.findViewById(ResourceIds.tv_plan);
            infoView = itemView.findViewById(ResourceIds.tv_info);
            userNameView = itemView.findViewById(ResourceIds.tv_user_name);
            timeView = itemView.findViewById(ResourceIds.tv_time);
            planTimeView = itemView.findViewById(ResourceIds.tv_plan_time);
            planStatusView = itemView.findViewById(ResourceIds.tv_plan_status);
            detailView = itemView.findViewById(ResourceIds.tv_detail);
            filTableView = itemView.findViewById(ResourceIds.tv_fil_table);
            dhView = itemView.findViewById(ResourceIds.tv_dh);
            sureView = itemView.findViewById(ResourceIds.tv_sure);
        }
    }

    // Posts the chosen action (method) for a task detail and broadcasts a refresh event on success
    private void submitTask(int method, String type, Long detailId) {
        AppUtils.showLoading(UbiApplication.getAppContext());
        String url = "https://server.example/intellmanagerV3.0/app/patrolTask/inspectors";
        JSONObject params = new JSONObject();
        try {
            params.put("systemJyh", FirstPage.loginBean.getUsername());
            params.put("method", method);
            params.put("taskDetailsId", detailId);
            params.put("type", Integer.parseInt(type));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XutilsHttp.getInstance().postJsonBody(url, params.toString(), new BaseServer.MyObserver<JBaseBean>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            // The loading indicator is dismissed in onError and onNext but not in onComplete, so
            // each request must end in one of those two.
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JBaseBean jBaseBean) {
                // Dismissing before the code check hides the indicator for non-200 replies too.
                // Only code 200 triggers the event and the success toast.
                AppUtils.dismissLoading();
                if (jBaseBean == null || jBaseBean.getCode() != 200) return;
                try {
                    MessageEvent messageEvent = new MessageEvent(5, 0, "");
                    RxBus.getInstance().post(messageEvent);
                    AppUtils.showToast(UbiApplication.getAppContext(), "操作成功！");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
