/*
 * Lets the user offer parking lots for sharing: the user picks an estate, picks one or more of its
 * lots, accepts the terms, enters a bank card number and submits. The screen's state lives in
 * fields. estateIndex selects the estate in FirstPage.loginBean.getParams(), seatList holds the
 * lots loaded for that estate, selectedSeats collects confirmed picks, and shareData feeds the
 * list of existing shares. onCreate binds the views, then loadData fetches the lots of the first
 * estate and the share list. Picking another estate clears selectedSeats and reloads the lots, and
 * the submit button checks the form before submitShare posts the picks.
 */
package com.talletor.fzjy.app.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.entity.CarSeatDetailBean;
import com.talletor.fzjy.app.entity.CarSeatShareBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.adapter2.CarSeatDetailAdapter;
import app.picker2.BottomNumberPickerDialog;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import toast.ToastUtil;

import hdl.adapter.TopSpacingDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车位共享
 */

public class PsCarShareActivity extends BaseActivity implements View.OnClickListener{

    private TextView estateNameView,seatNumberView;
    private ImageView chooseSeatIcon;
    private CheckBox readCheckBox;
    private EditText bankCardEdit;
    private Button goButton;
    private RecyclerView shareList;
    private CarSeatDetailAdapter shareAdapter;
    /**
     * Index into FirstPage.loginBean.getParams(); it is set from picker positions over
     * FirstPage.paramsList, so both lists must be in the same order.
     */
    private int estateIndex = 0;
    private List<CarSeatDetailBean>shareData = new ArrayList<>();
    /**
     * Lots of the current estate, replaced by each successful loadParkingLots; the seat picker
     * lists their parkingLot names in this order, so a picker position indexes this list.
     */
    private List<CarSeatShareBean>seatList = new ArrayList<>();
    /**
     * Lots the user confirmed in the seat picker; each confirm appends one entry, and choosing an
     * estate clears the list.
     */
    private List<CarSeatShareBean> selectedSeats = new ArrayList<>();
    /**
     * Picker modes passed to showPicker: typeEstate lists estate names and typeSeat lists parking
     * lots.
     */
    private final int typeEstate = 0,typeSeat = 1;

    /**
     * Needs a logged-in user with a non-empty username; otherwise it returns without sending a
     * request.
     */
    private void submitShare(){
        LoginBean login = FirstPage.loginBean;
        if (login==null){
            return;
        }else if (TextUtils.isEmpty(login.getUsername())){
            return;
        }
        String url = "https://www.server.example/intellmanagerV3.0/app/park/parkingLot";
        String systemJyh = FirstPage.loginBean.getUsername();
        // Sends the id of the estate at estateIndex, which matches the lots in selectedSeats
        // because changing the estate clears them.
        String xqId = ""+FirstPage.loginBean.getParams().get(estateIndex).getXqid();
        HashMap map = new HashMap<>();
        map.put("systemJyh",systemJyh);
        map.put("xqId",xqId);
        map.put("account",bankCardEdit.getText().toString().trim());
        // isAgree is always "1" because onClick only reaches this method after the terms checkbox
        // is ticked.
        map.put("isAgree","1");
        // All picked lots go in one field, joined with commas, e.g. "B1-001,B1-002".
        String parkingLots = "";
        for (int i=0;i<selectedSeats.size();i++){
            parkingLots += (i==0?"":",") + selectedSeats.get(i).getParkingLot();
        }
        map.put("parkingLots",parkingLots);

        AppUtils.showLoading(this);

        // A successful response dismisses the loading indicator and parses the body as
        // JBaseBean<Object>; parse errors are caught without any message.
        XutilsHttp.getInstance().postWithCallback(url, map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result;
                try {
                    result = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean jBaseBean = gson.fromJson(result, new TypeToken<JBaseBean<Object>>() {
                    }.getType());
                    if (jBaseBean != null) {
                        jBaseBean.getCode();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                // A request failure hides the loading indicator and shows a network-failure toast.
                ToastUtil.show(UbiApplication.getAppContext(), "网络请求失败!");
            }
        });
    }

    /**
     * Replaces shareData with the server list, and shows it, only when code is 200 and the list
     * is non-empty. Otherwise the previous list stays.
     */
    private void loadShareData(){
        LoginBean login = FirstPage.loginBean;
        if (login==null){
            return;
        }else if (TextUtils.isEmpty(login.getUsername())){
            return;
        }
        String url = "https://www.server.example/intellmanagerV3.0/app/park/shareData";
        String systemJyh = FirstPage.loginBean.getUsername();
        HashMap map = new HashMap<>();
        map.put("systemJyh",systemJyh);
        AppUtils.showLoading(this);

        XutilsHttp.getInstance().postWithCallback(url, map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result;
                try {
                    result = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean jBaseBean = gson.fromJson(result, new TypeToken<JBaseBean<List<CarSeatDetailBean>>>() {
                    }.getType());
                    if (jBaseBean != null&&jBaseBean.getCode()==200) {
                        if (((List) jBaseBean.getData()).size()>0){

                            shareData = (List<CarSeatDetailBean>) jBaseBean.getData();
                            shareAdapter.setData(shareData);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request only hides the loading indicator, with no message, so the share
                // list keeps its previous rows.
                AppUtils.dismissLoading();
            }
        });
    }

    /**
     * Fetches the lots of the estate at estateIndex; loadData calls it for index 0, and it runs
     * again after each estate pick.
     */
    private void loadParkingLots(){
        LoginBean login = FirstPage.loginBean;
        if (login==null){
            return;
        }else if (TextUtils.isEmpty(login.getUsername())){
            return;
        }
        String url = "https://www.server.example/intellmanagerV3.0/app/park/parkingLot";
        String systemJyh = FirstPage.loginBean.getUsername();
        String xqId = ""+FirstPage.loginBean.getParams().get(estateIndex).getXqid();
        HashMap map = new HashMap<>();
        map.put("systemJyh",systemJyh);
        map.put("xqId",xqId);
        AppUtils.showLoading(this);

        XutilsHttp.getInstance().postWithCallback(url, map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result;
                try {
                    result = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean jBaseBean = gson.fromJson(result, new TypeToken<JBaseBean<List<CarSeatShareBean>>>() {
                    }.getType());
                    if (jBaseBean != null&&jBaseBean.getCode()==200) {
                        // On a 200 reply the old lots are cleared first, so an empty server list
                        // leaves seatList empty and a tap on the seat icon then reports that no
                        // lot is available.
                        if (seatList!=null&&seatList.size()>0){
                            seatList.clear();
                        }
                        if (((List) jBaseBean.getData()).size()>0){

                            seatList = (List<CarSeatShareBean>) jBaseBean.getData();
                            // Only the first lot's name is displayed and it is not added to
                            // selectedSeats, so submitting still needs a pick confirmed in the
                            // seat picker; with an empty list this text keeps its previous value.
                            seatNumberView.setText(seatList.get(0).getParkingLot());
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
            }
        });
    }

    /**
     * Shows the first estate's name and loads its lots only when the user has estates; the share
     * list loads either way.
     */
    private void loadData(){
        if (!FirstPage.loginBean.getParams().isEmpty()){
            if (FirstPage.loginBean.getParams().get(0)!=null){
                estateNameView.setText(String.valueOf(FirstPage.loginBean.getParams().get(0).getXqname()));
            }
            loadParkingLots();
        }
        loadShareData();
    }

    /**
     * Binds the views and header, routes clicks on the estate name, seat icon and submit button to
     * onClick, and lays the share list out vertically with top spacing.
     */
    private void initViews(){
        headBack = (LinearLayout) this.findViewById(ResourceIds.head_back);
        headBacktext = (TextView) this.findViewById(ResourceIds.head_backtext);
        estateNameView = (TextView)findViewById(ResourceIds.housingestate_name);
        seatNumberView = (TextView)findViewById(ResourceIds.tv_seat_number);
        headRighimg = (ImageView) this.findViewById(ResourceIds.head_righimg);
        chooseSeatIcon = (ImageView)findViewById(ResourceIds.iv_choose_seat);
        readCheckBox = (CheckBox)findViewById(ResourceIds.cb_read_word);
        bankCardEdit = (EditText)findViewById(ResourceIds.et_bank_car);
        goButton = (Button)findViewById(ResourceIds.btn_go);
        shareList = (RecyclerView)findViewById(ResourceIds.ry_share_lists);
        headRighimg.setVisibility(View.GONE);
        headTitle = (TextView) this.findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText(getString(StringIds.ps_cs_title));
        headBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        estateNameView.setOnClickListener(this);
        chooseSeatIcon.setOnClickListener(this);
        goButton.setOnClickListener(this);
        shareAdapter = new CarSeatDetailAdapter(this, new CarSeatDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CarSeatDetailBean data, String type) {
                if (type.equals("detail")){
                    return;
                }
                type.equals("over");
            }
        });
        shareList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        // getDimension returns pixels as a float, and the int cast truncates that value for the
        // decoration.
        shareList.addItemDecoration(new TopSpacingDecoration((int) PsCarShareActivity.this.getResources().getDimension(DimenRes.layout_40), true));
        shareList.setAdapter(shareAdapter);

    }

    /**
     * The dialog is only built when FirstPage.paramsList is non-empty, in both modes, so with no
     * estates even the seat picker does not open.
     */
    private void showPicker(final int type){
        if (FirstPage.paramsList!=null&&FirstPage.paramsList.size()>0){

            final BottomNumberPickerDialog picker = new BottomNumberPickerDialog(this);
            List<String>list = new ArrayList<>();
            if (type==typeEstate){
                for (int i=0;i<FirstPage.paramsList.size();i++){
                    list.add(FirstPage.paramsList.get(i).getXqname());
                }
            }else if (type==typeSeat){
                for (int i=0;i<seatList.size();i++){
                    list.add(seatList.get(i).getParkingLot());
                }
            }
            picker.setValues(list);
            picker.setOnPickListener(new BottomNumberPickerDialog.PickDialogListener() {
                @Override
                public void onCancelClick(DialogInterface dialog1) {

                }

                @Override
                public void onConfirmClick(DialogInterface dialog1, int position, String currentValue) {
                    // position indexes the list that was shown: for estates it becomes estateIndex
                    // and starts a reload of lots, and for seats it selects
                    // seatList.get(position).
                    if (type==typeEstate){
                        estateNameView.setText(currentValue);
                        estateIndex = position;
                        // Clearing before the reload keeps lots from different estates out of one
                        // submission.
                        selectedSeats.clear();
                        loadParkingLots();
                    }else{
                        seatNumberView.setText(currentValue);
                        // Every confirm appends, so picking the same lot twice adds two entries;
                        // the text view shows only the latest pick.
                        selectedSeats.add(seatList.get(position));
                    }
                }
            });
            picker.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.btn_go) {
            // Checks run in order: terms accepted, bank card not blank after trimming, at least
            // one lot selected; the first check that fails shows its toast and stops.
            if (!readCheckBox.isChecked()){
                ToastUtil.show(UbiApplication.getAppContext(), "请先阅读共享条例!");
                return;
            }
            if (TextUtils.isEmpty(bankCardEdit.getText().toString().trim())){
                ToastUtil.show(UbiApplication.getAppContext(), "请先填写银行卡号!");
                return;
            }
            if (selectedSeats==null||selectedSeats.size()<1){
                ToastUtil.show(UbiApplication.getAppContext(), "请先选择车位!");
                return;
            }
            submitShare();
        } else if (id == ResourceIds.housingestate_name) {
            showPicker(typeEstate);
        } else if (id == ResourceIds.iv_choose_seat) {
            // Stops the seat picker from opening when no lots have loaded for the current estate.
            if (seatList.size()<1){
                ToastUtil.show(UbiApplication.getAppContext(), "您暂无车位可选!");
                return ;
            }
            showPicker(typeSeat);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_ps_car_share);
        // initViews must run before loadData, whose callbacks write to seatNumberView and
        // shareAdapter.
        initViews();
        loadData();
    }
}
