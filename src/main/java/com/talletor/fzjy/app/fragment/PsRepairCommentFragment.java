/*
 * Shows the details of one repair order and lets the user rate it and write an assessment.
 * initViews fills the read-only fields from the order passed in the arguments. When the order
 * already carries assessments, the first one fills the rating and text and the submit button is
 * hidden. Submitting posts the username, order id, rating, text and anonymous flag as form
 * parameters. A reply with code 200 sends the update_mine_page broadcast and closes the host
 * activity; any other reply shows a failure toast.
 */
package com.talletor.fzjy.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.PhotoAdapter;
import app.popup.SpacingItemDecoration;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.alibaba.fastjson.JSON;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.norrabex.bean.PmAssessmentVo;
import com.norrabex.bean.RepairHisListBean;

import java.util.HashMap;
import java.util.Map;

public class PsRepairCommentFragment extends Fragment {

    /**
     * Read from the "param" argument in onCreate; may be null, which initViews checks.
     */
    private RepairHisListBean repairBean;


    private TextView nameView;
    private TextView detailView;
    private TextView payView;
    private TextView updateTimeView;
    private TextView finishTimeView;
    private TextView tenementView;
    private RecyclerView pictureList;
    private CheckBox anonymousCheckBox;
    private RatingBar ratingBar;
    private EditText contentEdit;
    private TextView submitButton;



    public PsRepairCommentFragment() {
// Required empty public constructor
    }

    /**
     * Does nothing, with no message, unless a login bean with a non-empty username exists. The
     * rating is truncated to an int, so 3.5 stars is sent as "3". The text is trimmed, and
     * anonymous is 1 when the box is checked and 0 otherwise.
     */
    private void submitAssessment(){

        LoginBean loginBean= FirstPage.loginBean;
        if(loginBean!=null && !TextUtils.isEmpty(loginBean.getUsername())){

            String fromSystemJyh=FirstPage.loginBean.getUsername();
            String level=String.valueOf((int) ratingBar.getRating());
            String assess=contentEdit.getText().toString().trim();
            int anonymous=anonymousCheckBox.isChecked()?1:0;

            Map<String,String> params=new HashMap<>();
            params.put("fromSystemJyh",fromSystemJyh);
            params.put("repairId",String.valueOf(repairBean.getId()));
            params.put("level",level);
            params.put("assess",assess);
            params.put("anonymous", String.valueOf(anonymous));

            // Shown before the request; both onError and onNext dismiss it.
            AppUtils.showLoading(getActivity());

            XutilsHttp.getInstance().postWithParams("https://www.service.example/intellmanagerV3.0/app/assessment/repair", params, new BaseServer.MyObserver<String>() {
                @Override
                public void onError(Throwable e) {
                    AppUtils.dismissLoading();
                    // The reply can arrive after the fragment has left its activity, so the toast
                    // is skipped then.
                    if(getActivity()!=null){
                        AppUtils.showToast(getActivity(),"评论失败！！！");
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(String s) {
                    AppUtils.dismissLoading();
                    if(getActivity()==null){
                        return;
                    }
                    // Only a parsed body with code 200 counts as success; a null parse or any
                    // other code shows the failure toast.
                    JBaseBean baseBean= JSON.parseObject(s,JBaseBean.class);
                    if(baseBean!=null && baseBean.getCode()==200){
                        // Sends the update_mine_page action, shows the success toast, then
                        // finishes the host activity.
                        Intent intent=new Intent();
                        intent.setAction("update_mine_page");
                        getActivity().sendBroadcast(intent);
                        AppUtils.showToast(getActivity(),"评论成功！！！");
                        getActivity().finish();
                    }else {
                        AppUtils.showToast(getActivity(),"评论失败！！！");
                    }
                }

                @Override
                public Boolean getCache() {
                    return null;
                }
            });

        }

    }

    /**
     * Wires the submit button, then fills the views only when repairBean is present.
     */
    private void initViews(View view){

        nameView=view.findViewById(ResourceIds.tv_name);
        detailView=view.findViewById(ResourceIds.tv_detail);
        payView=view.findViewById(ResourceIds.tv_pay);
        updateTimeView=view.findViewById(ResourceIds.update_time);
        finishTimeView=view.findViewById(ResourceIds.finish_time);
        tenementView=view.findViewById(ResourceIds.tv_tenement);
        pictureList=view.findViewById(ResourceIds.recycler_view);

        anonymousCheckBox=view.findViewById(ResourceIds.check_box);
        ratingBar=view.findViewById(ResourceIds.rating_bar);
        contentEdit=view.findViewById(ResourceIds.et_content);
        submitButton=view.findViewById(ResourceIds.tv_submit);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitAssessment();
            }
        });


        if(repairBean!=null){

            if(!TextUtils.isEmpty(repairBean.getPicture())){
                // The picture field is a comma-separated list, so "a.jpg,b.jpg" gives two items in
                // a horizontal row.
                String[] pictures=repairBean.getPicture().split(",");
                PhotoAdapter adapter=new PhotoAdapter(getActivity(),pictures);
                pictureList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                SpacingItemDecoration dividerItemDecoration =new SpacingItemDecoration(10,true);
                pictureList.addItemDecoration(dividerItemDecoration);
                pictureList.setAdapter(adapter);
            }

            // The name line shows the description plus the creation time, and the detail line
            // repeats the description.
            nameView.setText(repairBean.getDesc()+"  "+
                    DateTimeUtils.formatTimestamp(repairBean.getGmtCreate(),"yyyy-MM-dd HH:mm:ss"));
            detailView.setText(repairBean.getDesc());
            // Optional fields keep their layout text when the order has no value for them.
            if(repairBean.getFinishTime()!=null){
                finishTimeView.setText("完成时间："+DateTimeUtils.formatTimestamp(repairBean.getFinishTime(),"yyyy-MM-dd HH:mm:ss"));
            }
            if(repairBean.getAppointmentTime()!=null){
                updateTimeView.setText("预约维修时间："+DateTimeUtils.formatTimestamp(repairBean.getAppointmentTime(),"yyyy-MM-dd HH:mm:ss"));
            }
            if(repairBean.getName()!=null){
                tenementView.setText("物业："+repairBean.getName());
            }
            if(repairBean.getCost()!=null){

                payView.setText("付款：￥"+repairBean.getCost());
            }
            // An existing assessment switches the screen to display mode: the first entry's level,
            // truncated to an int, sets the rating. Its text fills the box, or the box is cleared
            // when that text is null or empty.
            if(repairBean.getPmAssessmentVos()!=null && repairBean.getPmAssessmentVos().size()>0){
                  submitButton.setVisibility(View.GONE);

                  ratingBar.setRating(((PmAssessmentVo) repairBean.getPmAssessmentVos().get(0)).getLevel().intValue());
                  if(((PmAssessmentVo) repairBean.getPmAssessmentVos().get(0)).getAssess()!=null &&
                          !((PmAssessmentVo) repairBean.getPmAssessmentVos().get(0)).getAssess().isEmpty()) {
                    contentEdit.setText(((PmAssessmentVo) repairBean.getPmAssessmentVos().get(0)).getAssess());
                  }else {
                   contentEdit.setText("");
                  }
            }
        }
    }

    /**
     * Uses key "param", the same key onCreate reads.
     */
    public static PsRepairCommentFragment newInstance(RepairHisListBean repairBean) {
        PsRepairCommentFragment fragment = new PsRepairCommentFragment();
        Bundle args = new Bundle();
        args.putSerializable("param", repairBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments repairBean stays null, and initViews then shows no order data.
        if (getArguments()!= null) {
            repairBean = (RepairHisListBean) getArguments().getSerializable("param");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
// Inflate the layout for this fragment

        View view = inflater.inflate(LayoutRes.fragment_ps_repair_comment, container, false);
        // Runs after onCreate, so repairBean is already read when the views are filled.
        initViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
}
