/*
 * Shows one parking-fee record and sends the user on to PayActivity to pay it. onCreateView
 * inflates the layout, takes the StopCarPayInfoBean back out of the arguments, then runs initViews
 * before showPayInfo, because showPayInfo writes into the TextViews that initViews looks up. A pay
 * click copies the bean's id, prefix and fee into the intent, together with an xqId read from
 * FirstPage.paramsList.
 */
package com.norrabex;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter4.BillHistoryAdapter;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.pay.PayActivity;
import com.taldania.FirstPage;
import com.norrabex.bean.StopCarPayInfoBean;

import java.util.ArrayList;
import java.util.List;

public class StopCarPayFragment3 extends PsRepairBaseFragment implements View.OnClickListener {

    private int pageNum = 1;

    /**
     * Source of every shown value and every payment extra; set by the one-argument constructor and
     * replaced from the arguments each time the view is created.
     */
    private StopCarPayInfoBean payInfo;

    private TextView feeText;
    private TextView needFeeText;
    private TextView payFeeText;
    private TextView carNumText;
    private TextView startTimeText;
    private TextView durationText;

    private TextView titleText;

    private List items = new ArrayList();
    private View rootView;
    private TextView payButton;
    private ImageView historyIcon;
    private BillHistoryAdapter presenter;
    private TextView outFeeText;
    /**
     * Index into FirstPage.paramsList for the xqId extra; unless something assigns it, it stays 0
     * and the first entry is read.
     */
    private int selectedIndex;

    /**
     * The system calls this constructor when it re-creates the fragment, so payInfo then comes
     * only from the arguments read in onCreateView.
     */
    public StopCarPayFragment3() {
    }

    /**
     * The argument is cast straight away, so anything other than a StopCarPayInfoBean throws
     * ClassCastException here. A null passes the cast but makes showPayInfo throw when the view is
     * created. The bean is kept in the arguments for a fragment that the system re-creates.
     */
    public StopCarPayFragment3(Object bean) {
        this.payInfo=(StopCarPayInfoBean)bean;
        Bundle args = new Bundle();
        args.putSerializable("bean", payInfo);
        setArguments(args);
    }

    /**
     * Each value is written only when it is non-null, so a missing field leaves the layout's own
     * text in place; the fee fills both feeText and needFeeText.
     */
    private void showPayInfo(){
        if (payInfo.getFee()!=null){
            feeText.setText(payInfo.getFee()+"");
            needFeeText.setText(payInfo.getFee()+"");
        }

        if (payInfo.getCarNum()!=null){
            carNumText.setText(payInfo.getCarNum());
        }

        if (payInfo.getStartTime()!=null){
            startTimeText.setText(payInfo.getStartTime());
        }
        if (payInfo.getDuration()!=null){
            // The duration is treated as minutes and split into hours and remaining minutes: 135
            // gives 135/60 = 2 and 135%60 = 15, shown as 2小时15分钟, while a negative -75 gives -1
            // and -15.
            durationText.setText((payInfo.getDuration().intValue()/60)+"小时"+(payInfo.getDuration().intValue()%60)+"分钟");
        }
    }

    private void initViews() {
        durationText = rootView.findViewById(ResourceIds.tv_dur_time);
        startTimeText = rootView.findViewById(ResourceIds.tv_start_time);
        carNumText = rootView.findViewById(ResourceIds.tv_car_num);
        outFeeText=rootView.findViewById(ResourceIds.tv_out_fee);
        payFeeText=rootView.findViewById(ResourceIds.tv_pay_fee);

        needFeeText = rootView.findViewById(ResourceIds.tv_need_fee);
        feeText = rootView.findViewById(ResourceIds.tv_fee);
        payButton = rootView.findViewById(ResourceIds.tv_pay);
        payButton.setOnClickListener(this);

        historyIcon=rootView.findViewById(ResourceIds.iv_his);
        historyIcon.setVisibility(View.GONE);
        titleText = rootView.findViewById(ResourceIds.tv_title_name);
        titleText.setText("停车付费");
        rootView.findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the hosting activity closes this fragment along with it.
                getActivity().finish();
            }
        });

    }



    @Override
    public void onClick(View v) {
        if (v.getId()==ResourceIds.tv_pay){
            Intent intent = new Intent(getActivity(), PayActivity.class);
            // Concatenating with "" turns a null id or fee into the text "null"; prefix is passed
            // as returned.
            intent.putExtra("orderId",payInfo.getId()+"");
            intent.putExtra("prefix",payInfo.getPrefix());
            intent.putExtra("totalAmount",payInfo.getFee()+"");
            intent.putExtra("xqId", FirstPage.paramsList.get(selectedIndex).getXqid()+"");
            intent.putExtra("type", 0);
            // Request code 100 identifies this launch when the payment result comes back.
            startActivityForResult(intent,100);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(LayoutRes.v_fragment_second_stop_car_pay, container, false);
        if (getArguments() != null) {
            payInfo = (StopCarPayInfoBean) getArguments().getSerializable("bean");
        }
        initViews();
        showPayInfo();
        return rootView;
    }
}
