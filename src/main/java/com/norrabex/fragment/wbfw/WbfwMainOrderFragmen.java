/*
 * Drives a repair-booking screen with two modes: a form and a list of past repair requests. In the
 * form the user picks an address from FirstPage.paramsList, a price category loaded for that
 * address's area, an appointment time, photos and contact details, and the whole order is posted
 * as JSON. selectedIndex and villageId pick the area that the category, history and submit
 * requests use. pictures is written by the photo upload and read by submit, and needsRefresh, set
 * when the address changes, makes later category loads choose the first entry. onCreateView must
 * bind views before anything else touches them, and an "update_mine_page" broadcast reloads the
 * history list.
 */
package com.norrabex.fragment.wbfw;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.admin.bean.PageBean;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetia.common_view.http.BaseServer;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.PsRepairDetailActivity;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.pay.PayActivity;
import com.talletor.util.AppUtils;
import com.talletor.util.CacheUtil;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.taldania.WebActivity;
import com.norrabex.bean.Contract;
import com.norrabex.bean.RepairHisListBean;
import com.norrabex.bean.RepairPriceBean;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import res.R;

import app.adapter2.ImageGridAdapter;
import app.adapter4.ContractAdapter;
import app.adapter4.RepairHistoryAdapter;
import app.adapter4.RepairPriceAdapter;
import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;
import app.picker.MatisseTheme;
import matisse.MatisseLauncher;
import engine.ImageLoaderEngine;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.PermissionHelper;
import com.util.http.HttpHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约维修
 */
public class WbfwMainOrderFragmen extends PsRepairBaseFragment implements View.OnClickListener {
    /**
     * Looks up every view the other methods use, so it must run before initViews and the loaders.
     * initViews reads historyRecycler and applyScroll, which are assigned here.
     */
    private void bindViews() {
        showPrice = rootView.findViewById(R.id.tv_show_price);
        priceLayout = rootView.findViewById(R.id.ly_price);
        typePrice = rootView.findViewById(R.id.tv_type_price);
        serviceTypeText = rootView.findViewById(R.id.tv_service_type);
        orderTimeText = rootView.findViewById(R.id.tv_order_date_time);
        historyRecycler = rootView.findViewById(R.id.rv_repair_his);
        applyScroll = rootView.findViewById(R.id.sc_apply);
        houseName = rootView.findViewById(R.id.house_name);
        villageLayout = rootView.findViewById(R.id.choose_village);
        describeInput = rootView.findViewById(R.id.et_describe);
        detailInput = rootView.findViewById(R.id.et_detail);
        callPs = rootView.findViewById(R.id.tv_call_ps);
        submitButton = rootView.findViewById(R.id.btn_submit);
        contactPhone = rootView.findViewById(R.id.tv_connect_phone);
        contactName = rootView.findViewById(R.id.tv_connect_person);


        typePrice.setOnClickListener(this);
        orderTimeText.setOnClickListener(this);
        contactPhone.setOnClickListener(this);
        contactName.setOnClickListener(this);
        callPs.setOnClickListener(this);
        villageLayout.setOnClickListener(this);
        houseName.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // selectedPrice can already be set here when the fragment was built with a price argument.
        // It can also be left over from an earlier view of this same instance. The label and price
        // are then filled in before any category list has loaded.
        if (null != selectedPrice) {
            if (null != selectedPrice.getServeName()) {
                typePrice.setText(selectedPrice.getServeName());
            }
            if (selectedPrice.getUnitPrice() != null) {
                // The unit price gets a yuan sign in front, so a price of 50 shows as "¥50".
                showPrice.setText("¥" + selectedPrice.getUnitPrice());
            }
        }

    }

    /**
     * Sets up the back button, the photo grid and the history list. Needs bindViews to have run
     * first.
     */
    private void initViews() {
        rootView.findViewById(R.id.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back works in two modes. While the history list is showing, it returns to the
                // form and restores the history icon and title. Only from the form does it close
                // the activity.
                if (historyRecycler.getVisibility() == View.VISIBLE) {
                    applyScroll.setVisibility(View.VISIBLE);
                    historyRecycler.setVisibility(View.GONE);
                    historyIcon.setVisibility(View.VISIBLE);
                    titleText.setText("预约维修");
                } else {
                    getActivity().finish();
                }
            }
        });

        titleText = rootView.findViewById(R.id.tv_title_name);
        historyIcon = rootView.findViewById(R.id.iv_his);
        historyIcon.setOnClickListener(this);
        // The icon starts visible; the back handler above shows it again after leaving the history
        // list.
        historyIcon = rootView.findViewById(R.id.iv_his);
        historyIcon.setVisibility(View.VISIBLE);
        titleText.setText("预约维修");
        //多图上传
        gridView = rootView.findViewById(R.id.grid_view);
        photos = new ArrayList<>();

        // Photo thumbnails are laid out four to a row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        gridView.setLayoutManager(manager);
        adapter = new ImageGridAdapter(getActivity(), new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {
                // When the camera permission is not granted yet, the helper returns false and the
                // picker is not opened. The user has to tap add again after granting it.
                if (!PermissionHelper.getInstance().requestCameraPermissionWithDialog(getActivity()))
                    return;
                // Request code 2 is the one onActivityResult checks for picker results. The picker
                // allows up to five JPEG or PNG images and can capture a photo through the file
                // provider authority given here.
                MatisseLauncher.fromFragment(WbfwMainOrderFragmen.this).choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true).maxSelectable(5)
                        .capture(true).captureStrategy(new CaptureStrategy(true, "com.talletor.fzjy.fileprovider"))
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size))
                        .restrictOrientation(-1).thumbnailScale(0.85f).theme(MatisseTheme.Matisse_Dracula)
                        .imageEngine(new ImageLoaderEngine()).forResult(2);

            }

            @Override
            public void delImg(int i) {
                // Removing a photo drops the earlier upload result and uploads the remaining list
                // again. For example, deleting index 1 of three photos reuploads the other two,
                // and pictures is rebuilt from their two names. When the last photo is removed
                // nothing is uploaded and pictures stays null, so submit leaves the field out.
                photos.remove(i);
                pictures = null;
                if (photos.size() > 0) {
                    uploadPictures();
                }
            }
        });
        gridView.setAdapter(adapter);


        LinearLayoutManager hisManager = new LinearLayoutManager(getActivity());
        historyRecycler.setLayoutManager(hisManager);
        historyAdapter = new RepairHistoryAdapter(getActivity(), historyList, new RepairHistoryAdapter.OnRepairClickListener() {
            @Override
            public void onClickListener(RepairHisListBean repairHisListBean, final Integer position) {
                // position is an action code from the adapter, not a row index: 0 is the main
                // action, 1 opens details and 2 opens contracts.
                int t = repairHisListBean.getStatus();
                if (position == 0) {
                    // Status 4 makes the main action a payment. Any other status turns it into a
                    // cancel request behind a confirmation dialog.
                    if (repairHisListBean.getStatus() == 4) {
                        Intent intent = new Intent(getActivity(), PayActivity.class);

                        intent.putExtra("orderId", repairHisListBean.getId() + "");
                        intent.putExtra("prefix", repairHisListBean.getPrefix() + "");
                        // The amount is the labour cost added to the material cost. For example, a
                        // cost of 80 and a material cost of 20 give "100".
                        intent.putExtra("totalAmount", repairHisListBean.getCost().add(repairHisListBean.getMateCost()) + "");
                        // xqId comes from the address entry at selectedIndex, whose area the
                        // history list was loaded for.
                        intent.putExtra("xqId", FirstPage.paramsList.get(selectedIndex).getXqid() + "");
                        intent.putExtra("type", 0);
                        startActivityForResult(intent, 100);
                    } else {

                        new ConfirmDialog(getActivity(), R.drawable.emptydialog_bg, "您确定要取消申请？", Gravity.CENTER,
                                new ResultCallback() {
                                    @Override
                                    public void onCall(int resultCode, Object msg) {
                                        // The dialog reports 0 for the confirm choice. Any other
                                        // code leaves the request as it is.
                                        if (0 == resultCode) {
                                            cancelRepairRequest(repairHisListBean);
                                        }
                                    }
                                }).show();
                    }
                } else if (position == 1) {
                    Intent intent = new Intent(getActivity(), PsRepairDetailActivity.class);
                    intent.putExtra("entity", repairHisListBean);
                    intent.putExtra("type", t);
                    // Opens the detail screen with the whole record and its status, using request
                    // code 5.
                    startActivityForResult(intent, 5);
                } else if (position == 2) {
                    // Stored before the popup opens, because showContractPopup and confirmContract
                    // both read the repair from this field rather than from a parameter.
                    selectedRepair = repairHisListBean;
                    if (null != repairHisListBean.getContractVOS() && repairHisListBean.getContractVOS().size() > 0) {
                        showContractPopup();
                    }
                }
            }
        });
        historyRecycler.setAdapter(historyAdapter);
    }


    private RecyclerView gridView;
    /**
     * Holds the picked image Uris. It is shared with the grid adapter, which displays it, and with
     * uploadPictures, which sends it.
     */
    private List photos;
    private ImageGridAdapter adapter;
    private ImageView historyIcon;
    /**
     * Created on the first showContractPopup call and reused after that.
     */
    private ContractAdapter contractAdapter;

    /**
     * Asks the server to withdraw one repair request and reloads the history on success. It does
     * nothing when no user is logged in.
     */
    private void cancelRepairRequest(RepairHisListBean repairHisListBean) {
        LoginBean loginBean = FirstPage.loginBean;
        if (loginBean == null) return;
        Map map = new HashMap();
        try {

            // Sent as form parameters: the repair id and user name, with fixed type and method
            // values of "1".
            map.put("repairId", repairHisListBean.getId() + "");
            map.put("systemJyh", FirstPage.loginBean.getUsername());
            map.put("type", "1");
            map.put("method", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithParams("https://server.example/intellmanagerV3.0/app/repair/recall", map,
                new BaseServer.MyObserver<JBaseBean>() {
                    @Override
                    public void onComplete() {
                        // 完成时的回调
                    }

                    @Override
                    public void onError(Throwable e) {

                        AppUtils.dismissLoading();
                        AppUtils.showToast(getActivity(), "取消失败！！！");
                    }

                    @Override
                    public void onNext(JBaseBean result) {
                        // 请求成功的回调
                        AppUtils.dismissLoading();
                        // A null result and any code other than 200 are both treated as a failed
                        // cancel.
                        if (result == null || result.getCode() != 200) {
                            AppUtils.showToast(getActivity(), "取消失败！！！");
                        } else {
                            AppUtils.showToast(getActivity(), "取消成功！！！");
                            // Reloads the history so the cancelled request shows its new state.
                            loadHistory();
                        }
                    }

                    // Returning null leaves the caching choice to the observer base class.
                    @Override
                    public java.lang.Boolean getCache() {
                        return null;
                    }
                });
    }

    /**
     * 加载历史数据
     */
    private void loadHistory() {

        // Without a logged-in user name no request is made and the list keeps its current rows.
        LoginBean loginBean = FirstPage.loginBean;
        if (loginBean == null || TextUtils.isEmpty(loginBean.getUsername())) return;
        Map map = new HashMap();
        map.put("systemJyh", FirstPage.loginBean.getUsername());
        // The history is scoped to the area in villageId, so changing the address changes which
        // requests are listed.
        map.put("xqId", villageId + "");
        // Asks only for the first page of 20 records. Older records beyond that are never
        // requested here.
        map.put("current", 1 + "");
        map.put("size", 20 + "");
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithParams("https://server.example/intellmanagerV3.0/app/outletsReceipt/contractList", map,
                new BaseServer.MyObserver<JBaseBean<PageBean<List<RepairHisListBean>>>>() {
                    @Override
                    public void onComplete() {
                        // 完成时的回调
                    }

                    @Override
                    public void onError(Throwable e) {

                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onNext(JBaseBean<PageBean<List<RepairHisListBean>>> result) {
                        // 请求成功的回调
                        AppUtils.dismissLoading();
                        // Only a 200 code with data replaces the rows. Any other response leaves
                        // the list as it was.
                        if (result.getCode() == 200 && result.getData() != null) {
                            PageBean<List<RepairHisListBean>> pageBean = result.getData();
                            historyAdapter.setItems(pageBean.getRecords());

                        }

                    }

                    @Override
                    public java.lang.Boolean getCache() {
                        return null;
                    }
                });
    }


    /**
     * Built on the first showContractPopup call and reused after that.
     */
    private PopupWindow contractWindow;

    /**
     * 申请维修
     */
    private void submitOrder() {

        String detail = detailInput.getText().toString().trim();

        // initUserInfo sets selectedDate to the time the screen opened, so this check only fails
        // if that default has been cleared.
        if (selectedDate == null) {
            AppUtils.showToast(getActivity(), "请选择预约时间！！！");
            submitButton.setEnabled(true);
            return;
        }
        if (selectedPrice == null) {
            AppUtils.showToast(getActivity(), "请选择分类！！！");
            submitButton.setEnabled(true);
            return;
        }
        // The category label is checked separately from selectedPrice, since a chosen category
        // with an empty name still counts as incomplete.
        if (TextUtils.isEmpty(typePrice.getText())) {
            AppUtils.showToast(getActivity(), "数据不全！");
            submitButton.setEnabled(true);
            return;
        }
        // The address text is filled by initVillagePicker when address entries exist. Without
        // entries the user cannot submit.
        if (TextUtils.isEmpty(houseName.getText())) {

            AppUtils.showToast(getActivity(), "请填写报修地址！");
            submitButton.setEnabled(true);
            return;
        }

        Map map = new HashMap();
        JSONObject json = new JSONObject();
        try {
            // Area and house ids both come from the address entry at selectedIndex, so they always
            // refer to the same entry.
            json.put("xqId", "" + FirstPage.paramsList.get(selectedIndex).getXqid());
            json.put("typeId", selectedPrice.getId() + "");
            json.put("serveId", selectedPrice.getServeId() + "");
            json.put("typeService", "" + serviceType);
            json.put("addressWarranty", houseName.getText().toString());
            json.put("nickname", contactName.getText().toString());
            json.put("phone", contactPhone.getText().toString());
            json.put("desc", detail);
            json.put("systemJyh", FirstPage.loginBean.getUsername());
            json.put("houseId", "" + FirstPage.paramsList.get(selectedIndex).getHouseid());
            // The appointment time is sent only when serviceType is not 0, which happens once
            // initVillagePicker found address entries. The default time is the moment the screen
            // opened, which is already in the past at submit time. The user therefore has to pick
            // a later time, or this check stops the order.
            if (serviceType != 0) {
                if (selectedDate.getTime() < new Date().getTime()) {
                    AppUtils.showToast(getActivity(), "请选择正确时间！");
                    submitButton.setEnabled(true);
                    // Returning here, inside the try, ends the method before any request is made.
                    return;
                }
                // Sent as epoch milliseconds in text form.
                json.put("appointmentTime", selectedDate.getTime() + "");
            }


            // pictures holds the comma-joined names once the latest upload has succeeded; before
            // that, or after it failed, the field is left out.
            if (pictures != null) {
                json.put("picture", pictures);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        AppUtils.showLoadingWithMessage(getActivity(), "提交申请中...");
        XutilsHttp.getInstance().postJsonBody("https://server.example/intellmanagerV3.0/app/repair/bill", json.toString(),
                new BaseServer.MyObserver<JBaseBean>() {
                    @Override
                    public void onComplete() {
                        // 完成时的回调
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 异常时的回调
                        AppUtils.dismissLoading();
                        submitButton.setEnabled(true);
                    }

                    @Override
                    public void onNext(JBaseBean result) {
                        // 请求成功的回调
                        AppUtils.dismissLoading();
                        // On success the activity gets result code 2, and other screens listening
                        // for "update_mine_page" are told to refresh before the activity closes.
                        if (result.getCode() == 200) {
                            AppUtils.showToast(getActivity(), "申请成功！");

                            getActivity().setResult(2);
                            Intent intent = new Intent();
                            intent.setAction("update_mine_page");
                            getActivity().sendBroadcast(intent);
                            getActivity().finish();
                        } else {
                            submitButton.setEnabled(true);
                            AppUtils.showToast(getActivity(), "申请失败！");
                        }
                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }
                });
    }


    /**
     * Area id in text form. It starts from the first address entry of the login and changes with
     * the chosen address.
     */
    private String villageId;
    /**
     * Index into FirstPage.paramsList of the chosen address. It starts at 0, so the first entry is
     * used until the user picks another.
     */
    private int selectedIndex;
    private ScrollView applyScroll;
    private RepairHistoryAdapter historyAdapter;
    private String pictures;

    /**
     * Casts the argument to a price bean. Null leaves no category chosen, and any other type
     * throws ClassCastException.
     */
    public WbfwMainOrderFragmen(Object param) {
        selectedPrice = (RepairPriceBean) param;
    }

    /**
     * No category is preset; selectedPrice stays null until the user picks one or a refresh after
     * an address change picks the first entry.
     */
    public WbfwMainOrderFragmen() {
    }

    /**
     * Shows the contracts of selectedRepair in a bottom popup. selectedRepair must be set before
     * calling.
     */
    private void showContractPopup() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_repair_price, null);

        // The popup and its contract list are built only on the first call; the list is refilled
        // from the selected repair on each call.
        if (null == contractWindow) {
            contractWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The background drawable together with outside-touchable and focusable lets a tap
            // outside, or the back key, close the popup.
            contractWindow.setBackgroundDrawable(new BitmapDrawable());
            contractWindow.setOutsideTouchable(true);
            contractWindow.setFocusable(true);
            RecyclerView contractList = view.findViewById(R.id.rv_price_list);

            contractList.setLayoutManager(new LinearLayoutManager(getActivity()));
            contractAdapter = new ContractAdapter(
                    getActivity(),
                    new ContractAdapter.OnContractClickListener() {
                        @Override
                        public void onClickListener(Contract contractBean, Integer position) {
                            // Action 2 confirms the contract. Any other action opens the contract
                            // picture URL in the web screen. The popup closes in both cases.
                            if (position == 2) {
                                confirmContract(contractBean);
                            } else {
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("url", contractBean.getPicture());
                                startActivity(intent);
                            }
                            contractWindow.dismiss();
                        }
                    });


            contractList.setAdapter(contractAdapter);

            if (null != selectedRepair.getContractVOS() && selectedRepair.getContractVOS().size() > 0) {
                contractAdapter.setContracts(selectedRepair.getContractVOS());
            }
            contractWindow.setContentView(view);
        }
        // The popup is shown only when the selected repair has at least one contract.
        if (null != selectedRepair.getContractVOS() && selectedRepair.getContractVOS().size() > 0) {
            contractAdapter.setContracts(selectedRepair.getContractVOS());
            contractWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }

    }

    private List historyList;

    private RecyclerView historyRecycler;

    /**
     * Reloads the history whenever an "update_mine_page" broadcast arrives while the receiver is
     * registered.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update_mine_page")) {
                loadHistory();
            }
        }
    };

    /**
     * Registers on the host activity and is paired with the unregister call in onDestroy. Calling
     * it twice would register the same receiver twice.
     */
    public void registerUpdateReceiver() {
        /**
         * 接收广播：1.动态注册
         * 实例化IntentFilter对象
         */
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("update_mine_page");
        getActivity().registerReceiver(updateReceiver, mFilter);
    }

    private VillagePopupWindow typeWindow;

    private TextView titleText;


    /**
     * 报修地址
     **/
    private VillagePopupWindow villageWindow;

    private String typeId = null;

    private TextView showPrice;
    private TextView typePrice;
    private TextView serviceTypeText;
    private EditText contactName;
    private EditText contactPhone;
    private TextView orderTimeText;
    private TimePickerView timePicker;
    private EditText describeInput;
    private EditText detailInput;
    private TextView callPs;
    private TextView submitButton;

    private TextView houseName;
    private LinearLayout villageLayout;
    private LinearLayout priceLayout;

    /**
     * Appointment time chosen in the time picker. It defaults to the time the screen opened.
     */
    private Date selectedDate = null;

    /**
     * 0 until address entries exist, then 1. Only a non-zero value makes submit check and send the
     * appointment time.
     */
    private Integer serviceType = 0;
    private View rootView;
    private Calendar calendar = null;
    private List pendingList = null;
    /**
     * Flat list of price categories for the current area. It starts empty, so opening the category
     * picker first triggers a load.
     */
    private List priceItems = new ArrayList();
    /**
     * Category used in the submitted order, read for both its id and its serve id.
     */
    private RepairPriceBean selectedPrice;
    /**
     * Repair whose contracts are shown or confirmed.
     */
    private RepairHisListBean selectedRepair;
    private PopupWindow priceWindow;
    private RepairPriceAdapter priceAdapter;


    /**
     * Handles only the picker result with request code 2 and RESULT_OK. Other results are ignored
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            List<Uri> mSelected;
            mSelected = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + photos);
            // A new pick replaces the earlier photos instead of adding to them. For example, with
            // two photos shown, picking three leaves exactly those three, capped at ten.
            photos.clear();
            if (photos == null || photos.size() <= 0) {
                photos = new ArrayList();
            }
            for (Uri In : mSelected) {
                if (photos.size() < 10) {
                    photos.add(In);
                }
            }
            adapter.setImages(photos);

            // Each new pick is uploaded at once, so pictures matches the grid by the time submit
            // runs, unless the upload failed.
            uploadPictures();
        }

    }

    /**
     * Uploads every Uri in photos and turns the server's name list into the comma-joined pictures
     * string that submit reads.
     */
    private void uploadPictures() {
        // Dropped before the upload, so a failed one leaves no names of an earlier pick to submit.
        pictures = null;

        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().uploadFiles(getActivity(), photos, "appol", new BaseServer.MyObserver<String>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {

                // 异常时的回调
                AppUtils.dismissLoading();
                AppUtils.showToast(getActivity(), "图片上传失败！");
            }

            @Override
            public void onNext(String result) {
                // 请求成功的回调
                AppUtils.dismissLoading();

                try {
                    JSONObject jsonObject = new org.json.JSONObject(result);
                    if (jsonObject.getInt("code") == 200) {
                        org.json.JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // pictures is rebuilt from scratch, for example ["a.jpg","b.jpg"] gives
                        // "a.jpg,b.jpg". A non-200 code leaves it null, as uploadPictures set it.
                        pictures = null;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (pictures == null) {
                                pictures = jsonArray.get(i).toString();
                            } else {
                                pictures = pictures + "," + jsonArray.get(i).toString();
                            }
                        }
                    } else {
                        AppUtils.showToast(getActivity(), "图片上传失败！");
                    }

                } catch (JSONException e) {
                    // A response that is not valid JSON is rethrown unchecked and is not turned
                    // into a toast.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });

    }

    /**
     * Dispatches clicks from every view registered with this listener, going by view id.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_call_ps) {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + FirstPage.ownerPhone));
            // NEW_TASK lets the dialer start on its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_submit) {
            // Disabled before submitting so repeated taps cannot send the order twice. submitOrder
            // enables it again on every failure path.
            submitButton.setEnabled(false);
            submitOrder();
        } else if (v.getId() == R.id.choose_village) {
            // The address popup exists only when initVillagePicker found address entries.
            // Otherwise a tap does nothing.
            if (villageWindow != null) {
                villageWindow.showAtLocation((View) getActivity().findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (v.getId() == R.id.house_name) {
            if (villageWindow != null) {
                villageWindow.showAtLocation((View) getActivity().findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (v.getId() == R.id.tv_type) {
            if (typeWindow != null) {
                typeWindow.showAtLocation((View) getActivity().findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }


        } else if (v.getId() == R.id.iv_his) {

            // Switches to list mode. The back handler in initViews reverses each of these steps.
            applyScroll.setVisibility(View.GONE);
            historyRecycler.setVisibility(View.VISIBLE);
            historyIcon.setVisibility(View.GONE);
            titleText.setText("报修保养记录");
            // The list is fetched here only when it has no rows yet.
            if (null == historyList || historyList.size() < 1) {
                loadHistory();
            }


        } else if (v.getId() == R.id.tv_order_date_time) {

            // A new picker is built on each tap. The listener stores the picked date for submit
            // and shows it in minute precision.
            timePicker = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    selectedDate = date;
                    orderTimeText.setText(DateTimeUtils.formatDate(date, "yyyy-MM-dd HH:mm"));

                }
            }).setType(new boolean[]{true, true, true, true, true, false})
                    .setLabel("年", "月", "日", "时", "分", "秒").build();

            timePicker.show();

        } else if (v.getId() == R.id.tv_type_price) {
            // When no categories have loaded yet, a tap shows a hint and starts another load
            // instead of opening an empty popup.
            if (priceItems == null || priceItems.size() < 1) {
                AppUtils.showToast(getActivity(), "请先配置分类");
                loadPriceTypes();
            } else {

                showPricePopup();
            }


        }
    }

    /**
     * The order here matters. Views are bound before initViews uses them, and initUserInfo sets
     * villageId before the history and category loads read it. The receiver is registered last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.v_fragment_second_wbfw_main_order, container, false);

        bindViews();
        initViews();

        initUserInfo();
        initVillagePicker();
        loadHistory();
        loadPriceTypes();
        registerUpdateReceiver();


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // updateReceiver is assigned where it is declared, so this check always passes and
        // unregistering matches registerUpdateReceiver.
        if (updateReceiver != null) {
            getActivity().unregisterReceiver(updateReceiver);
        }
    }

    /**
     * 初始化联系人信息和预约时间
     */
    private void initUserInfo() {

        LoginBean loginBean = FirstPage.loginBean;
        // Only a login with at least one address entry sets villageId. Otherwise it stays null.
        if (null != loginBean && loginBean.getParams().size() > 0) {
            villageId = FirstPage.loginBean.getParams().get(0).getXqid() + "";

        }
        PersonalBean personal = (PersonalBean) CacheUtil.getSerializable(getActivity(), "personal_key");
        if (null != personal) {

            // The name falls back to the display name when there is no nickname. The phone falls
            // back to the login name when no phone is stored.
            if (null != personal.getNickname()) {
                contactName.setText(personal.getNickname());

            } else {

                contactName.setText(personal.getShow_name());
            }
            if (null != personal.getPhone()) {
                contactPhone.setText(personal.getPhone());
            } else {

                contactPhone.setText(UbiApplication.getInstance().getLoginName());
            }
        }

        // The default appointment time is the moment the screen opened.
        selectedDate = new Date(System.currentTimeMillis());

        orderTimeText.setText(DateTimeUtils.formatNow("yyyy-MM-dd HH:mm"));


        loadVillageList();


    }


    private void loadVillageList() {
        Map map = new HashMap();
        map.put("xqId", villageId);
        AppUtils.showLoading(getActivity());
    }


    /**
     * 初始化维修地址信息
     */
    private void initVillagePicker() {
        List paramsList = FirstPage.paramsList;
        if (paramsList != null && paramsList.size() > 0) {
            List villageNames = new ArrayList();
            for (int i = 0; i < FirstPage.paramsList.size(); i++) {
                // Each entry becomes a map with a single "name" key holding its house name, which
                // is the shape the popup takes.
                Map map = new HashMap();
                map.put("name", FirstPage.paramsList.get(i).getHousename());
                villageNames.add(map);
            }
            villageWindow = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The label joins area name and house name with a hyphen, so area "A" and
                    // house "3-201" show as "A-3-201".
                    String name = FirstPage.paramsList.get(position).getXqname() + "-"
                            + FirstPage.paramsList.get(position).getHousename();
                    houseName.setText(name);
                    // Choosing the same entry again only updates the label and closes the popup. A
                    // different entry switches the area, marks needsRefresh, and reloads
                    // categories and history for it.
                    if (selectedIndex != position) {
                        selectedIndex = position;
                        villageId = "" + FirstPage.paramsList.get(selectedIndex).getXqid();
                        needsRefresh = true;
                        loadVillageList();
                        loadPriceTypes();
                        loadHistory();
                    }
                    if (villageWindow != null && villageWindow.isShowing()) {
                        villageWindow.dismiss();
                    }
                }
            }, villageNames, false);
            // Having address entries makes this a scheduled service, so the time is sent and the
            // price row is shown.
            serviceType = 1;
            priceLayout.setVisibility(View.VISIBLE);
            // The first label shows only the house name. Labels set by later picks also carry the
            // area name.
            houseName.setText(FirstPage.paramsList.get(selectedIndex).getHousename());
        }
    }

    /**
     * 显示价格分类列表
     */
    private void showPricePopup() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_repair_price, null);

        if (null == priceWindow) {
            priceWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            priceWindow.setBackgroundDrawable(new BitmapDrawable());
            priceWindow.setOutsideTouchable(true);
            priceWindow.setFocusable(true);
            RecyclerView priceList = view.findViewById(R.id.rv_price_list);

            priceList.setLayoutManager(new LinearLayoutManager(getActivity()));
            priceAdapter = new RepairPriceAdapter(
                    getActivity(),
                    new RepairPriceAdapter.OnPriceClickListener() {
                        // Picking a category updates the field submit reads and the label and
                        // price shown, then closes the popup.
                        @Override
                        public void onClickListener(RepairPriceBean priceBean, Integer position) {
                            selectedPrice = priceBean;
                            typePrice.setText(priceBean.getServeName());
                            showPrice.setText("¥" + priceBean.getUnitPrice());
                            priceWindow.dismiss();
                        }
                    });


            priceList.setAdapter(priceAdapter);

            // On the first build the adapter gets the loaded categories, or a load starts when
            // there are none yet.
            if (priceItems.size() > 0) {
                priceAdapter.setItems(priceItems);
            } else {
                loadPriceTypes();
            }
            priceWindow.setContentView(view);
        }
        // The popup opens only when categories exist. After the load above, the user taps again to
        // see them.
        if (null != priceItems && priceItems.size() > 0) {
            priceWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }


    }


    /**
     * 小区切换表示
     */
    boolean needsRefresh = false;

    /**
     * 加载价格分类
     */
    private void loadPriceTypes() {
        if (null == FirstPage.loginBean) return;
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("xqId", villageId + "");
            json.put("typeServe", "1");
        } catch (org.json.JSONException e) {
            throw new RuntimeException(e);
        }
        StringEntity entity = null;
        try {
            // The JSON body is sent as a UTF-8 string entity.
            entity = new StringEntity(json.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.showLoading(getActivity());
        HttpHelper.postJson(getActivity(), "https://server.example/intellmanagerV3.0/app/outletsReceipt/getTypeListName", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                AppUtils.dismissLoading();
                try {
                    String json = new String(bytes, "utf-8");
                    Gson gson = new Gson();


                    JBaseBean<List<RepairPriceBean>> jsonResponse = gson.fromJson(json, new TypeToken<JBaseBean<List<RepairPriceBean>>>() {
                    }.getType());

                    // A null body or a code other than 200 only shows a hint and keeps the earlier
                    // categories.
                    if (jsonResponse == null || jsonResponse.getCode() != 200) {

                        AppUtils.showToast(getActivity(), "请先配置分类");
                        return;

                    } else {
                        List<RepairPriceBean> priceList = new ArrayList<>();
                        // Each group's subtypes become one flat list, with the group name
                        // prefixed. Group "Plumbing" with subtype "Pipe" becomes "Plumbing-Pipe".
                        for (RepairPriceBean bean : jsonResponse.getData()) {
                            for (RepairPriceBean priceBean : bean.getWarrantyTypeVOS()) {
                                priceBean.setServeName(bean.getName() + "-" + priceBean.getServeName());
                                priceList.add(priceBean);
                            }
                        }
                        // priceItems is assigned before the adapter is touched. The list is
                        // therefore kept even when the popup has not been built yet and
                        // priceAdapter is still null, and the exception that follows is caught
                        // below.
                        priceItems = priceList;
                        if (needsRefresh) {
                            System.out.println("切换小区 " + (selectedPrice != null ? selectedPrice.getServeName() : null));
                            // After an address change the old category may not belong to the new
                            // area, so the first category of the new list replaces it.
                            selectedPrice = (RepairPriceBean) priceItems.get(0);
                            if (selectedPrice.getServeName() != null) {
                                typePrice.setText(selectedPrice.getServeName());
                            }
                            if (selectedPrice.getUnitPrice() != null) {
                                showPrice.setText("¥" + selectedPrice.getUnitPrice());
                            }
                        }
                        priceAdapter.setItems(priceItems);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();

            }
        });

    }


    /**
     * 确认合同
     *
     * @param contract 要确认的合同
     */
    private void confirmContract(Contract contract) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("contractId", contract.getId() + "");
            json.put("repairId", selectedRepair.getId() + "");
            json.put("status", "1");
        } catch (org.json.JSONException e) {
            throw new RuntimeException(e);
        }
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postJsonBody("https://server.example/intellmanagerV3.0/app/outletsReceipt/determine", json.toString(),
                new BaseServer.MyObserver<JBaseBean<Object>>() {
                    @Override
                    public void onComplete() {
                        // 完成时的回调
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onNext(JBaseBean<Object> result) {
                        AppUtils.dismissLoading();
                        // 请求成功的回调
                        if (result.getCode() == 200 && result.getData() != null) {
                            AppUtils.showToast(getActivity(), "确定合同成功！");
                            loadHistory();
                        }


                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }
                });

    }


}
