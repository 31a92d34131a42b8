/*
 * Shows the detail of one repair order and switches its labels and action buttons according to the
 * order's status. onCreateView inflates the layout and wires the views in initViews. Then, only
 * when a PmRepairVO was passed to the constructor, loadRepairComment fetches the order's record
 * from the server. A successful reply is stored in trajectory and drawn by bindTrajectory, which
 * reads the embedded WarrantyVo for status, times, description, pictures, service type and
 * facility name. A fragment built with the no-argument constructor shows only the static header.
 */
package com.admin.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.admin.bean.PmRepairVO;
import com.admin.bean.TrajectoryVO;
import com.admin.bean.WarrantyVo;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import app.res.LayoutRes;
import app.res.ResourceIds;

import app.adapter2.PhotoAdapter;
import app.popup.SpacingItemDecoration;
import app.adapter3.ServiceHeadAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RepairDetailFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;

    private TextView titleNameView;
    private ImageView historyIcon;
    private LinearLayout backLayout;
    private RecyclerView serviceList;

    private TextView statusView;

    private TextView finishTimeView;
    private TextView timeView;
    private TextView locationView;
    private TextView descView;
    private TextView devicesView;

    private TextView typeView;

    private RecyclerView pictureList;

    private TextView doneButton;
    private TextView choiceButton;



    /**
     * Last successful server reply; bindTrajectory reads only its WarrantyVo.
     */
    private TrajectoryVO trajectory;
    /**
     * Order passed in by the caller; its id keys the request, and when it is null no request is
     * made.
     */
    private PmRepairVO repair;
    public RepairDetailFragment(){
    }

    /**
     * The lint suppression covers a fragment constructor that takes arguments. The repair is kept
     * only in a field, not in the arguments, so a fragment recreated by the system starts with
     * repair null and loads nothing.
     */
    @SuppressLint("ValidFragment")
    public RepairDetailFragment(PmRepairVO repair){
        this.repair=repair;
    }

    /**
     * Sends the community id selected in FirstPage under the key type, together with the repair
     * id. The reply is bound only on code 200 with non-null data, and the loading indicator is
     * dismissed on both success and error.
     */
    private void loadRepairComment(){
        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject object = new JSONObject();
        try {
            object.put("type",FirstPage.selectedXqId);
            object.put("id",repair.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XutilsHttp.getInstance().postJsonBody("https://www.service.example/intellmanagerV3.0/PmRepair/info/pmtype/getRepairComment", object.toString(), new BaseServer.MyObserver<JBaseBean<TrajectoryVO>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(JBaseBean<TrajectoryVO> jBaseBean) {
                AppUtils.dismissLoading();
                if(jBaseBean!=null && jBaseBean.getCode()==200){
                    try{
                        if(jBaseBean.getData() != null) {
                            trajectory = jBaseBean.getData();
                            bindTrajectory();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        return;
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }

    /**
     * Each status code from 2 to 11 sets its own label and time texts and makes a fixed set of
     * buttons visible. A code outside that range, or a null status, leaves those views as the
     * layout defines them. Buttons are only ever made visible here, never hidden. For example,
     * status 3 shows the accept time from opertime and both buttons, labelled finish and fill in
     * form. Status 4 shows the finish time from gmtModified and only the form button.
     */
    private void bindTrajectory(){
        if(trajectory!=null){
            WarrantyVo warrantyVo = trajectory.getWarrantyVo();
            if(warrantyVo.getStatus()!= null){
                // Status 2 awaits acceptance: the time shown is the creation time, and the two
                // buttons are offered as accept and decline.
                if(warrantyVo.getStatus() == 2){
                    statusView.setText("待确认接单");
                    if(warrantyVo.getCreateTime()!=null){
                        timeView.setText("时间："+warrantyVo.getCreateTime());
                    }
                    doneButton.setVisibility(View.VISIBLE);
                    choiceButton.setVisibility(View.VISIBLE);

                    doneButton.setText("接单");
                    choiceButton.setText("不接单");

                }else if(warrantyVo.getStatus() == 3){
                    statusView.setText("已接单");
                    if(warrantyVo.getOpertime()!=null){
                        timeView.setText("接单时间："+warrantyVo.getOpertime());
                    }

                    doneButton.setVisibility(View.VISIBLE);
                    choiceButton.setVisibility(View.VISIBLE);
                    doneButton.setText("完成");
                    choiceButton.setText("填写表单");
                }else if(warrantyVo.getStatus() == 4){
                    statusView.setText("已完成");
                    if(warrantyVo.getOpertime()!=null){
                        timeView.setText("接单时间："+warrantyVo.getOpertime());
                    }
                    if(warrantyVo.getGmtModified()!=null){
                        finishTimeView.setVisibility(View.VISIBLE);
                        finishTimeView.setText("完成时间："+warrantyVo.getGmtModified());
                    }
                    choiceButton.setVisibility(View.VISIBLE);
                    choiceButton.setText("填写表单");
                }else if(warrantyVo.getStatus() == 5){
                    statusView.setText("待审核");
                    if(warrantyVo.getGmtModified()!=null){
                        timeView.setText("接单时间："+warrantyVo.getGmtModified());
                    }
                    if(warrantyVo.getGmtModified()!=null){
                        finishTimeView.setVisibility(View.VISIBLE);
                        finishTimeView.setText("完成时间："+warrantyVo.getGmtModified());
                    }
                    doneButton.setVisibility(View.VISIBLE);
                    doneButton.setText("审核");
                }else if(warrantyVo.getStatus() == 6){
                    statusView.setText("已审核");
                    if(warrantyVo.getGmtModified()!=null){
                        timeView.setText("接单时间："+warrantyVo.getGmtModified());
                    }
                    if(warrantyVo.getGmtModified()!=null){
                        finishTimeView.setVisibility(View.VISIBLE);
                        finishTimeView.setText("完成时间："+warrantyVo.getGmtModified());
                    }
                }else if(warrantyVo.getStatus() == 7){
                    statusView.setText("待回访");
                    if(warrantyVo.getOpertime()!=null){
                        timeView.setText("接单时间："+warrantyVo.getOpertime());
                    }
                    if(warrantyVo.getGmtModified()!=null){
                        finishTimeView.setVisibility(View.VISIBLE);
                        finishTimeView.setText("完成时间："+warrantyVo.getGmtModified());
                    }
                    choiceButton.setVisibility(View.VISIBLE);
                    choiceButton.setText("填写表单");
                }else if(warrantyVo.getStatus() == 8){
                    statusView.setText("已回访");
                    if(warrantyVo.getGmtModified()!=null){
                        timeView.setText("接单时间："+warrantyVo.getGmtModified());
                    }
                    if(warrantyVo.getGmtModified()!=null){
                        finishTimeView.setVisibility(View.VISIBLE);
                        finishTimeView.setText("完成时间："+warrantyVo.getGmtModified());
                    }
                }else if(warrantyVo.getStatus() == 9){
                    statusView.setText("已取消");
                    if(warrantyVo.getCreateTime()!=null){
                        timeView.setText("时间："+warrantyVo.getCreateTime());
                    }
                    if(warrantyVo.getGmtModified()!=null){
                        finishTimeView.setVisibility(View.VISIBLE);
                        finishTimeView.setText("取消时间："+warrantyVo.getGmtModified());
                    }

                }else if(warrantyVo.getStatus() == 10){
                    statusView.setText("待关单审核");
                    if(warrantyVo.getGmtModified()!=null){
                        timeView.setText("接单时间："+warrantyVo.getGmtModified());
                    }
                    if(warrantyVo.getGmtModified()!=null){
                        finishTimeView.setVisibility(View.VISIBLE);
                        finishTimeView.setText("完成时间："+warrantyVo.getGmtModified());
                    }
                }else if(warrantyVo.getStatus() == 11){
                    statusView.setText("已关单");
                    if(warrantyVo.getGmtModified()!=null){
                        timeView.setText("接单时间："+warrantyVo.getGmtModified());
                    }
                    if(warrantyVo.getGmtModified()!=null){
                        finishTimeView.setVisibility(View.VISIBLE);
                        finishTimeView.setText("完成时间："+warrantyVo.getGmtModified());
                    }
                }

            }
            // These fields are filled whatever the status, each only when its value is present.
            if(warrantyVo.getDesc()!=null){
                descView.setText(warrantyVo.getDesc());
            }
            // The picture field is a comma-separated list; for example "a,b" becomes two entries
            // shown in a horizontal strip with spacing value 10 between items. An empty string is
            // skipped by the isEmpty check.
            if(warrantyVo.getPicture()!=null && !TextUtils.isEmpty(warrantyVo.getPicture())){
                String[] pictures = warrantyVo.getPicture().split(",");
                PhotoAdapter photoAdapter = new PhotoAdapter(getActivity(), pictures);
                pictureList.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
                SpacingItemDecoration itemDecoration = new SpacingItemDecoration(10,true);
                pictureList.addItemDecoration(itemDecoration);
                pictureList.setAdapter(photoAdapter);
            }
            if(warrantyVo.getTypeService()!=null){
                // A service type of 0 is labelled as a public-area repair; any other non-null
                // value, not just 1, is labelled as indoor.
                if(warrantyVo.getTypeService() == 0){
                    typeView.setText("任务类型：公区报修");
                }else{
                    typeView.setText("任务类型：室内报修");
                }
            }
            if(warrantyVo.getTypeName()!=null){
                devicesView.setText("报修设施："+warrantyVo.getTypeName());
            }
        }
    }

    /**
     * Looks up every view that bindTrajectory writes to, so it must run before any reply is bound.
     * finishTimeView is bound to the tv_task_worker id and descView to tv_task_title, so the field
     * names do not match the ids.
     */
    private void initViews(){
        doneButton = rootView.findViewById(ResourceIds.tv_done);
        choiceButton = rootView.findViewById(ResourceIds.tv_choice);
        finishTimeView = rootView.findViewById(ResourceIds.tv_task_worker);
        timeView = rootView.findViewById(ResourceIds.tv_task_time);
        locationView = rootView.findViewById(ResourceIds.tv_task_location);
        devicesView = rootView.findViewById(ResourceIds.tv_task_devices);
        typeView = rootView.findViewById(ResourceIds.tv_task_type);
        pictureList = rootView.findViewById(ResourceIds.grid_view);
        descView = rootView.findViewById(ResourceIds.tv_task_title);
        statusView = rootView.findViewById(ResourceIds.tv_item_status);

        titleNameView = rootView.findViewById(ResourceIds.tv_title_name);
        titleNameView.setText("任务详情");
        historyIcon = rootView.findViewById(ResourceIds.iv_his);
        historyIcon.setVisibility(View.GONE);

        backLayout = rootView.findViewById(ResourceIds.ly_back);
        backLayout.setOnClickListener(this);

        // The horizontal header shows two fixed titles, task detail and repair status.
        serviceList = rootView.findViewById(ResourceIds.ry_service_main_item);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        List<String> titles = new ArrayList<>();
        titles.add("任务详情");
        titles.add("维修情况");
        ServiceHeadAdapter serviceAdapter = new ServiceHeadAdapter(getActivity(), titles, new ServiceHeadAdapter.OnServiceHeadSelectListener() {
            @Override
            public void onClickListener(String title, Integer position) {
            }
        });

        serviceList.setLayoutManager(manager);
        serviceList.setAdapter(serviceAdapter);




    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the back area is handled here, and it closes the host activity rather than popping the
     * fragment.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() ==ResourceIds.ly_back){
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.v_fragment_second_repair_detail, container, false);
        initViews();
        // Without a repair there is no id to query, so the screen keeps its layout defaults.
        if(repair!=null){
            loadRepairComment();
        }
        return rootView;
    }



}
