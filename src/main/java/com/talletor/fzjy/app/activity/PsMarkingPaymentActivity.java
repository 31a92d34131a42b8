/*
 * Screen for paying a parking fee. The second tab collects a plate, a month count, a start date
 * and a village, asks the server for a fee quote, and hands the quoted order to PayActivity.
 * onCreate binds the header and views, builds the village picker from FirstPage.paramsList, and
 * fetches the user's plates to prefill the plate field and build a plate picker. orderId and
 * totalAmount hold the current quote: queryCarFee clears them before each request and sets them
 * only on resCode 0, and picking a plate or a village also clears them. The pay button opens
 * PayActivity only while both are set, and the screen closes once payment returns RESULT_OK.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetia.common_view.http.BaseServer;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.CarNoBean;
import com.talletor.fzjy.app.entity.CarPayMonResult;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.pay.PayActivity;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.picker.DateTimePickerDialog;
import app.picker2.DateTimePicker;
import res.R;
import toast.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PsMarkingPaymentActivity extends BaseActivity implements View.OnClickListener {
    //支付与二次支付
    private TextView tvPayment,tvPaymenty;
    /**
     * Indicator views under the two tabs. onClick paints the active one text_jyblack and the other
     * white.
     */
    private View vPayment,vPaymenty;
    private LinearLayout paymentLayout;
    /**
     * Container of the second-payment tab. It is also the anchor view both pickers are shown
     * against.
     */
    private LinearLayout paymenyLayout;
    private EditText etPlate;
    /**
     * Plate sent with each quote request. loadCarGroups prefills it with the first plate the
     * server returns.
     */
    private EditText etPlate2;
    /**
     * Month count. It is parsed with Integer.parseInt to compute the end date and sent as
     * chargeCount.
     */
    private EditText etMom;
    private TextView houseName;
    /**
     * Shows the quoted amount, or is empty while there is no quote. Tapping it asks for a new
     * quote.
     */
    private TextView etReason;
    private TextView tvPaymenySure,tvStartDate;
    private TextView tvStartTime,tvEndDate,tvEndTime;
    private LinearLayout etStartTime,etEndTime,chooseVillage;
    private TextView btPay;
    private VillagePopupWindow villagePopup;
    /**
     * Quoted fee formatted to two decimals, for example 120 becomes "120.00". It is null while
     * there is no valid quote.
     */
    private String totalAmount;
    /**
     * Order number of the current quote, or null while there is none. btn_pay needs both this and
     * totalAmount.
     */
    private String orderId;
    /**
     * Index into FirstPage.paramsList. It starts at 0, which matches the first entry
     * initVillagePopup shows in houseName.
     */
    private int selectedVillageIndex;
    private ImageView imgCar2;
    /**
     * Stays null until loadCarGroups receives at least one plate, so tapping imgCar2 does nothing
     * before then.
     */
    private VillagePopupWindow platePopup;

    @Override
    public void onClick(View v) {
        // All clickable views, including the header ones bound in initHead, route through this id
        // check.
        int i = v.getId();
        //返回
        if (i == R.id.head_back) {
            finish();
            //切换支付界面
        } else if (i == R.id.tv_payment) {
            paymentLayout.setVisibility(View.VISIBLE);
            paymenyLayout.setVisibility(View.GONE);
            vPayment.setBackgroundResource(R.color.text_jyblack);
            vPaymenty.setBackgroundResource(R.color.white);

            //切换二次支付界面
        } else if (i == R.id.tv_paymenty) {
            paymentLayout.setVisibility(View.GONE);
            paymenyLayout.setVisibility(View.VISIBLE);
            vPayment.setBackgroundResource(R.color.white);
            vPaymenty.setBackgroundResource(R.color.text_jyblack);

            //支付查询
        } else if (i == R.id.tv_payment_query) {
            startActivity(new Intent(PsMarkingPaymentActivity.this, PsMarkingPaymentPayActivity.class));

            //缴费记录
        } else if (i == R.id.head_rightext) {
            startActivity(new Intent(PsMarkingPaymentActivity.this, PsMarkingPaymentRecordActivity.class));

        } else if (i == R.id.start_time_choose) {
            // A month count is needed first, because the end date is computed from the start date
            // plus that many months.
            if (TextUtils.isEmpty(etMom.getText())) {
                ToastUtil.show(UbiApplication.getAppContext(), "请先选择缴费月数!");
                return;
            }
            DateTimePicker dateTimePicker = new DateTimePicker();
            dateTimePicker.showTimePicker(PsMarkingPaymentActivity.this, "yyyy-MM-dd", new DateTimePickerDialog.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(String currentTime, String type) {
                    if (currentTime != null) {
                        tvStartDate.setText(currentTime);
                        // The end date is the picked start date moved forward by the month count.
                        // A non-numeric count makes parseInt throw here.
                        String result = DateTimeUtils.addMonthsToDate(currentTime, Integer.parseInt(etMom.getText().toString()));
                        tvEndDate.setText(result);
                        // Each new start date asks for a fresh quote, because the quote depends on
                        // chargeFrom.
                        queryCarFee();
                    }
                }
            });

        } else if (i == R.id.choose_village) {
            // villagePopup stays null when paramsList was empty at creation, and then this tap
            // does nothing.
            if (villagePopup != null) {
                villagePopup.showAtLocation((View) findViewById(R.id.paymenty_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        } else if (i == R.id.imgCar2) {
            if (platePopup != null) {
                platePopup.showAtLocation((View) findViewById(R.id.paymenty_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        } else if (i == R.id.btn_pay) {
            // With no quote in hand, the user is told to fill missing inputs. If the inputs are
            // present, a new quote is requested, and the user has to tap pay again once it
            // arrives.
            if (orderId == null || totalAmount == null) {
                if (TextUtils.isEmpty(etMom.getText()) || TextUtils.isEmpty(etPlate2.getText())) {
                    ToastUtil.show(UbiApplication.getAppContext(), "请先正确填写参数!");
                    return;
                }
                ToastUtil.show(UbiApplication.getAppContext(), "网络错误!");
                queryCarFee();
                return;
            }
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("totalAmount", totalAmount);
            // The village id comes from the current selectedVillageIndex entry, concatenated onto
            // "" to make it a String extra.
            intent.putExtra("xqId", "" + FirstPage.paramsList.get(selectedVillageIndex).getXqid());
            intent.putExtra("type", 0);
            // Request code 100 is the one onActivityResult checks before closing this screen.
            startActivityForResult(intent, 100);

        } else if (i == R.id.et_reason) {
            queryCarFee();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the payment request closes the screen. Any other result
        // keeps the current quote and fields.
        if (requestCode == 100 && resultCode == RESULT_OK){
            finish();
        }
    }

    /**
     * 重新查询
     */
    private void queryCarFee() {
        // Clearing the quote first means a rejected or failed request leaves no old amount that
        // btn_pay could still pay.
        orderId = null;
        totalAmount = null;
        etReason.setText("");
        if (TextUtils.isEmpty(etPlate2.getText())) {
            ToastUtil.show(UbiApplication.getAppContext(), "请先填写车牌号!");
            return;
        }
        if (FirstPage.paramsList == null || FirstPage.paramsList.isEmpty()) {
            ToastUtil.show(UbiApplication.getAppContext(), "请先选择小区!");
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("systemJyh", FirstPage.loginBean.getUsername());
            obj.put("plateNo", etPlate2.getText().toString());
            // chargeFrom joins the start date and start time with one space, in "yyyy-MM-dd HH:mm"
            // form.
            obj.put("chargeFrom", tvStartDate.getText().toString()+" "+tvStartTime.getText().toString());
            obj.put("chargeCount", etMom.getText().toString());
            obj.put("xqid", String.valueOf(FirstPage.paramsList.get(selectedVillageIndex).getXqid()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading dialog is dismissed in onError and onNext. onComplete leaves it alone.
        AppUtils.showLoading(PsMarkingPaymentActivity.this);
        XutilsHttp.getInstance().postJsonBody("http://www.portal.example:8080/intellmanagerV2.0/car/getCarCardFee", obj.toString(), new BaseServer.MyObserver<CarPayMonResult>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(CarPayMonResult data) {
                // resCode 0 means success, and only the first data entry is used. On any other
                // code, orderId and totalAmount stay cleared.
                if (data != null && data.getResCode() == 0) {
                    orderId = data.getData().get(0).getOrderNo();
                    DecimalFormat df = new DecimalFormat("#0.00");
                    // "#0.00" always keeps two decimals and at least one integer digit, so 0.5
                    // becomes "0.50".
                    totalAmount = df.format(data.getData().get(0).getOrderFee());
                    etReason.setText("" + totalAmount);
                }
                AppUtils.dismissLoading();

            }
        });

    }

    /**
     * 获取车牌
     * */
    private void loadCarGroups() {
        // Plates are requested for the logged-in username, sent as the systemJyh form field.
        Map<String, String> map = new HashMap<>();
        map.put("systemJyh", FirstPage.loginBean.getUsername());
        XutilsHttp.getInstance().postWithCallback("https://www.platform.example/intellmanagerV3.0/app/park/carGroup", map,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String string = new String(responseBody,"UTF-8");
                            AppUtils.dismissLoading();
                            // The UTF-8 body is parsed as a JBaseBean holding a list of CarNoBean.
                            // Code 200 counts as success.
                            JBaseBean<List<CarNoBean>> bean = new Gson().fromJson(string, new TypeToken<JBaseBean<List<CarNoBean>>>(){}.getType());
                            if (bean != null && bean.getCode() == 200) {
                                try{
                                    List<CarNoBean> data = (List<CarNoBean>) bean.getData();
                                    if(data!=null&&data.size()>0){
                                        // The first plate returned becomes the default plate for
                                        // quotes.
                                        etPlate2.setText(data.get(0).getCarNumber());
                                        // Each plate is wrapped in a map under "name", the same
                                        // shape initVillagePopup builds for the village picker.
                                        List<Map<String, Object>> platees = new ArrayList<Map<String, Object>>();
                                        for (int i = 0;i<data.size();i++){
                                            Map<String, Object> plate = new HashMap<String, Object>();
                                            plate.put("name", data.get(i).getCarNumber());
                                            platees.add(plate);
                                        }
                                        if(platees.size()>0){
                                            createPlatePopup(platees);
                                        }
                                    }
                                }catch (Exception e){
                                    // Any exception while building the picker is shown as a toast
                                    // containing the exception text.
                                    ToastUtil.show(UbiApplication.getAppContext(), e.toString());
                                }
                            } else {
                                ToastUtil.show(UbiApplication.getAppContext(), "数据错误,支付失败!");
                            }
                            if (bean != null){
                                int responseStatus =  bean.getCode();
                            }
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
    }

    //生成车牌Popup
    private void createPlatePopup(List<Map<String, Object>> platees) {
        // Each call replaces the previous picker. The listener reads the captured list, so a list
        // position maps straight to its plate.
        platePopup = new VillagePopupWindow(this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a plate fills the field and drops the old quote. A new quote is not made
                // until a date is picked or the amount is tapped.
                String result = (String) platees.get(position).get("name");
                etPlate2.setText(result);
                orderId = null;
                totalAmount = null;
                if (platePopup != null && platePopup.isShowing()) {
                    platePopup.dismiss();
                }
            }
        }, platees, false);
    }

    private void initVillagePopup() {
        // With no villages, houseName keeps its layout text and villagePopup stays null.
        if (FirstPage.paramsList != null&&FirstPage.paramsList.size()>0) {
            // The label is "xqname-housename" of entry 0, matching the default
            // selectedVillageIndex of 0.
            houseName.setText(FirstPage.paramsList.get(0).getXqname() + "-" + FirstPage.paramsList.get(0).getHousename());
            List<Map<String, Object>> villages = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < FirstPage.paramsList.size(); i++) {
                Map<String, Object> village = new HashMap<String, Object>();
                village.put("name", FirstPage.paramsList.get(i).getXqname() + "-" + FirstPage.paramsList.get(i).getHousename());
                villages.add(village);
            }
            villagePopup = new VillagePopupWindow(this, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String result = FirstPage.paramsList.get(position).getXqname() + "-" + FirstPage.paramsList.get(position).getHousename();
                    houseName.setText(result);
                    // The new index is used by the next quote and by the xqId passed to
                    // PayActivity. The quote is cleared because it belonged to the old village.
                    selectedVillageIndex = position;
                    orderId = null;
                    totalAmount = null;
                    if (villagePopup != null && villagePopup.isShowing()) {
                        villagePopup.dismiss();
                    }
                }
            }, villages, false);
        }
    }

    //初始化标题
    private void initHead() {
        // The header fields are not declared in this class, so they are inherited from
        // BaseActivity.
        headBack = (LinearLayout) findViewById(R.id.head_back);
        headBacktext = (TextView) findViewById(R.id.head_backtext);
        headRighimg = (ImageView) findViewById(R.id.head_righimg);
        headRightext = (TextView) findViewById(R.id.head_rightext);
        headRighimg.setVisibility(View.GONE);

        headTitle = (TextView) findViewById(R.id.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(R.string.app_door_back));
        headTitle.setText(getString(R.string.ps_mp_title));
        headRightext.setText(getString(R.string.ps_mp_payment_record));
        headRightext.setOnClickListener(this);
        headBack.setOnClickListener(this);
    }

    //初始化布局
    private void initView() {
        //Tab
        tvPayment = (TextView) findViewById(R.id.tv_payment);
        tvPaymenty = (TextView) findViewById(R.id.tv_paymenty);
        vPayment = findViewById(R.id.v_payment);
        vPaymenty = findViewById(R.id.v_paymenty);

        //支付
        paymentLayout = (LinearLayout) findViewById(R.id.payment_layout);
        etPlate = (EditText) findViewById(R.id.et_plate);
        etPlate2 = (EditText) findViewById(R.id.et_plate2);

        //二次支付
        paymenyLayout = (LinearLayout) findViewById(R.id.paymenty_layout);
        etMom = (EditText) findViewById(R.id.et_mom);
        houseName = (TextView) findViewById(R.id.house_name);
        chooseVillage = (LinearLayout) findViewById(R.id.choose_village);
        etReason = (TextView) findViewById(R.id.et_reason);
        tvPaymenySure = (TextView) findViewById(R.id.tv_payment_query);
        chooseVillage = (LinearLayout) findViewById(R.id.choose_village);
        btPay = (TextView) findViewById(R.id.btn_pay);
        imgCar2 = (ImageView) findViewById(R.id.imgCar2);
        etStartTime = (LinearLayout) findViewById(R.id.start_time_choose);
        etEndTime = (LinearLayout) findViewById(R.id.end_time_choose);

        etStartTime.setOnClickListener(this);
        etEndTime.setOnClickListener(this);
        etReason.setOnClickListener(this);
        btPay.setOnClickListener(this);
        chooseVillage.setOnClickListener(this);
        tvPayment.setOnClickListener(this);
        tvPaymenty.setOnClickListener(this);
        tvPaymenySure.setOnClickListener(this);
        imgCar2.setOnClickListener(this);

        //时间
        tvStartDate = (TextView) findViewById(R.id.tv_startdate);
        tvStartTime = (TextView) findViewById(R.id.tv_starttime);
        tvEndDate = (TextView) findViewById(R.id.tv_enddate);
        tvEndTime = (TextView) findViewById(R.id.tv_endtime);
        // Default range: the start date and time are now, the end time is "00:00", and the end
        // date is today plus the month count.
        tvStartDate.setText(DateTimeUtils.formatNow("yyyy-MM-dd"));
        tvEndDate.setText(DateTimeUtils.formatNow("yyyy-MM-dd"));
        tvStartTime.setText(DateTimeUtils.formatNow("HH:mm"));
        tvEndTime.setText("00:00");
        // etMom must hold an integer from the layout at this point, or parseInt throws during
        // onCreate.
        String result = DateTimeUtils.addMonthsToDate(DateTimeUtils.formatNow("yyyy-MM-dd"), Integer.parseInt(etMom.getText().toString()));
        tvEndDate.setText(result);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initVillagePopup and loadCarGroups, because both write to views
        // it binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ps_marking_payment);
        initHead();
        initView();
        initVillagePopup();
        loadCarGroups();
    }
}
