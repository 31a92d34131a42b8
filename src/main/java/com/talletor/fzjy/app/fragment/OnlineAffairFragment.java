/*
 * Builds the online application form: the user picks one of the houses in FirstPage.paramsList, a
 * start and end time, an application type from a grid loaded from the server for that house's
 * community, a reason, and up to five pictures. Pictures are uploaded as soon as they are picked,
 * or when one is removed while others remain. The ids the server returns are kept in strImgIds so
 * that submitApply can send them with the form. Changing the house reloads the type grid, whose
 * positions must line up with typeList. A successful submit clears the pictures and the reason,
 * broadcasts a refresh and opens the application history.
 */
package com.talletor.fzjy.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetia.common_view.http.BaseServer;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PropertySpinnerBean;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.PermissionHelper;
import com.talletor.util.PrefsUtil;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.HttpHelper;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.taltezo.activity.OnlineApplyHisActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter2.AffairTypeAdapter;
import app.adapter2.ImageGridAdapter;
import engine.ImageLoaderEngine;
import matisse.MatisseLauncher;
import app.picker.MatisseTheme;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import toast.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * function:线上-申请界面
 *
 */
public class OnlineAffairFragment extends Fragment implements View.OnClickListener {
    private Calendar calendar = null;
    private View inflate;
    private LinearLayout choose_start_time, choose_end_time, chose_village;
    private EditText tv_connect_person;
    private EditText tv_connect_phone;
    private TextView tv_house_name;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView et_reason;
    private TextView btn_submit;
    private RecyclerView grid_view;
    private ImageGridAdapter imageGridAdapter;
    /**
     * Uris of the picked pictures, shown in the image grid and handed to uploadImages; replaced on
     * each picker result and set to null after a successful submit.
     */
    private List<Uri> mSelected;
    private RecyclerView recycler_view;
    private AffairTypeAdapter typeGridAdapter;
    /**
     * Application types of the current community; index i matches position i of typeGridAdapter,
     * because this same list is passed to setItems.
     */
    private List<PropertySpinnerBean> typeList;

    /**
     * Comma-joined picture ids from the last successful upload, for example "12,15"; null when
     * there are none, and then no picture parameter is sent.
     */
    private String strImgIds;
    /**
     * Position in FirstPage.paramsList of the chosen house; submitApply reads the community and
     * house ids from this entry.
     */
    private int selIndex = 0;
    /**
     * Community id of the chosen house; set from the first entry at startup and updated when the
     * popup selection changes.
     */
    private int xqId;
    /**
     * Start and end of the requested period as picked; both begin at the moment fillData runs.
     */
    private Date beginDate;
    private Date endDate;
    private VillagePopupWindow popupWindow;

    /**
     * Returns the community id of the house currently chosen, which follows the popup selection.
     */
    public int getCommunityId() {
        return xqId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one passed to forResult in addImg, so only picker results reach
        // here; a cancelled picker leaves the grid and the ids as they were.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            mSelected = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + mSelected);
            // A null or empty result becomes an empty list, so the adapter and later removals
            // always get a list.
            if (mSelected == null || mSelected.size() <= 0) {
                mSelected = new ArrayList<>();
            }
            imageGridAdapter.setImages(mSelected);
            // The new selection replaces the old one entirely and uploadImages sends the whole
            // list, so after a successful upload strImgIds describes these pictures.
            uploadImages();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = inflater.inflate(LayoutRes.v_fragment_second_online_apply_thing, null);
        // initView must run first because fillData and iniVillage write into the views it looks
        // up, and initTypeView must create typeGridAdapter before loadApplyTypes can deliver items
        // to it.
        initView();
        fillData();
        iniVillage();
        initTypeView();
        // Types are loaded for the house at selIndex, which is 0 on first creation; with no
        // houses, or an index out of range, no request is made and the grid stays empty.
        if (FirstPage.paramsList != null && selIndex < FirstPage.paramsList.size()) {
            loadApplyTypes((FirstPage.paramsList.get(selIndex)).getXqid());
        }

        return inflate;
    }

    private void fillData() {
        //处理联系人和电话
        PersonalBean bean = (PersonalBean) PrefsUtil.getSerializable(getActivity(), "personal_key");
        // The cached profile prefers nickname over show_name and phone over the login name; with
        // no cached profile both fields keep their layout text.
        if (bean != null) {
            if (bean.getNickname() != null) {
                tv_connect_person.setText(bean.getNickname());
            } else {
                tv_connect_person.setText(bean.getShow_name());
            }
            if (bean.getPhone() != null) {
                tv_connect_phone.setText(bean.getPhone());
            } else {
                tv_connect_phone.setText(UbiApplication.getInstance().getLoginName());
            }
        }
        //填充时间数据
        beginDate = new Date(System.currentTimeMillis());
        // Start and end both default to now, so compareTo gives 0 and submission is refused until
        // a later end time is picked.
        endDate = new Date(System.currentTimeMillis());
        tv_start_time.setText(DateTimeUtils.formatNow("yyyy-MM-dd HH:mm"));
        tv_end_time.setText(DateTimeUtils.formatNow("yyyy-MM-dd HH:mm"));
        //填充小区编号
        if (FirstPage.paramsList != null && FirstPage.paramsList.size() > 0) {
            // Defaults the community to the first house, matching selIndex 0.
            xqId = FirstPage.paramsList.get(0).getXqid();
        }
    }

    private void iniVillage() {
        // With no houses the popup is never created, so tapping the village row does nothing and
        // the house label keeps its layout text.
        if(FirstPage.paramsList != null && FirstPage.paramsList.size() > 0){
            //household-choose
            tv_house_name.setText(FirstPage.paramsList.get(0).getXqname() + "-" + FirstPage.paramsList.get(0).getHousename());
            // Each map holds the "community-house" label under "name", in the same order as
            // paramsList, so a clicked popup position indexes paramsList directly.
            List<Map<String, String>> datas = new ArrayList<>();
            for (int i = 0; i < FirstPage.paramsList.size(); ++i) {
                Map<String, String> map = new HashMap<>();
                map.put("name", FirstPage.paramsList.get(i).getXqname() + "-" + FirstPage.paramsList.get(i).getHousename());
                datas.add(map);
            }

            xqId = FirstPage.paramsList.get(0).getXqid();
            popupWindow = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String item = FirstPage.paramsList.get(position)
                            .getXqname() + "-" +  FirstPage.paramsList
                            .get(position).getHousename();
                    tv_house_name.setText(item);
                    // Types are reloaded only when a different house is picked; choosing the
                    // current one again just resets the label and closes the popup.
                    if (selIndex != position && FirstPage.paramsList != null) {
                        selIndex = position;
                        xqId = FirstPage.paramsList.get(position).getXqid();
                        //重新加载申请事由
                        loadApplyTypes(xqId);
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }, datas, false);
        }
    }

    private void initTypeView() {
        recycler_view = (RecyclerView) inflate.findViewById(ResourceIds.recycler_view);
        int column = 3;
        // Application types are shown three per row.
        recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), column));
        typeGridAdapter = new AffairTypeAdapter(getActivity());
        recycler_view.setAdapter(typeGridAdapter);
    }

    private void initView() {
        chose_village = (LinearLayout) inflate.findViewById(ResourceIds.choose_village);
        tv_house_name = (TextView) inflate.findViewById(ResourceIds.house_name);
        et_reason = (TextView) inflate.findViewById(ResourceIds.et_reason);
        btn_submit = (TextView) inflate.findViewById(ResourceIds.btn_submit);
        choose_start_time = (LinearLayout) inflate.findViewById(ResourceIds.choose_start_time);
        choose_end_time = (LinearLayout) inflate.findViewById(ResourceIds.choose_end_time);
        tv_start_time = (TextView) inflate.findViewById(ResourceIds.start_time);
        tv_end_time = (TextView) inflate.findViewById(ResourceIds.end_time);
        tv_connect_person = (EditText) inflate.findViewById(ResourceIds.tv_connect_person);
        tv_connect_phone = (EditText) inflate.findViewById(ResourceIds.tv_connect_phone);

        chose_village.setOnClickListener(this);

        btn_submit.setOnClickListener(this);
        choose_start_time.setOnClickListener(this);
        choose_end_time.setOnClickListener(this);

        diyagrid();
    }

    private void diyagrid() {
        grid_view = (RecyclerView) inflate.findViewById(ResourceIds.grid_view);
        // Picked pictures are shown four per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        grid_view.setLayoutManager(layoutManager);
        mSelected = new ArrayList<>();
        imageGridAdapter = new ImageGridAdapter(getActivity(), new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {
                //add
                if (!PermissionHelper.getInstance().requestCameraPermissionWithDialog(getActivity())) {
                    // Without the camera permission reported as granted, the picker is not opened
                    // on this tap.
                    return;
                }
                // Picks up to five JPEG or PNG images and allows taking a photo stored through the
                // given file provider authority; the result comes back through onActivityResult
                // with request code 2.
                MatisseLauncher.from(OnlineAffairFragment.this)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(5)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.talletor.fzjy.fileprovider"))
                        .gridExpectedSize(getResources().getDimensionPixelSize(DimenRes.image_thumbnail_size))
                        .restrictOrientation(-1)
                        .thumbnailScale(0.85f)
                        .theme(MatisseTheme.Matisse_Dracula)
                        .imageEngine(new ImageLoaderEngine()
                        )
                        .forResult(2);
            }

            @Override
            public void delImg(int index) {
                // index is a position in mSelected; the ids are cleared because they no longer
                // match the remaining pictures.
                mSelected.remove(index);
                // The remaining images are uploaded again so the sent ids match the grid.
                strImgIds = null;
                // When the last picture is removed no upload runs and strImgIds stays null, so the
                // application is sent without pictures.
                if (!mSelected.isEmpty()) {
                    uploadImages();
                }
            }
        });
        grid_view.setAdapter(imageGridAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.btn_submit) {
            // compareTo gives a negative, zero or positive value. For example, start 10:00 with
            // end 10:00 gives endVsBegin = 0, which is rejected, while end 10:05 gives 1, which is
            // accepted. endVsNow compares the end with the moment of tapping.
            int endVsBegin = endDate.compareTo(beginDate);
            int endVsNow = endDate.compareTo(new Date(System.currentTimeMillis()));
            // The reason is checked before the times; here the untrimmed text is tested, so text
            // of only spaces passes this check.
            if (TextUtils.isEmpty(et_reason.getText())) {
                ToastUtil.show(UbiApplication.getAppContext(), "请填写申请事由!");
                return;
            }
            // endVsNow rejects an end at or before the tap, for example an end of 09:00 tapped at
            // 09:30, while a start in the past is accepted as long as the end is later than both.
            if (endVsBegin <= 0 || endVsNow <= 0) {
                // 0 或者负数
                ToastUtil.show(UbiApplication.getAppContext(), "选择时间段有误!");
                return;
            }
            // Disabling the button blocks repeat taps while the request runs; each early return in
            // submitApply and both HTTP callbacks enable it again.
            btn_submit.setEnabled(false);
            submitApply();
        } else if (id == ResourceIds.choose_start_time) {
            // The picker shows year to minute with seconds hidden; the chosen Date replaces
            // beginDate and is shown in the same format as the default.
            new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    beginDate = date;
                    tv_start_time.setText(DateTimeUtils.formatDate(date, "yyyy-MM-dd HH:mm"));
                }
            }).setType(new boolean[]{true, true, true, true, true, false}).setLabel("年", "月", "日", "时", "分", "秒").build().show();

        } else if (id == ResourceIds.choose_end_time) {
            // Same picker for the end time; only endDate and its label change.
            new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    endDate = date;
                    tv_end_time.setText(DateTimeUtils.formatDate(date, "yyyy-MM-dd HH:mm"));
                }
            }).setType(new boolean[]{true, true, true, true, true, false}).setLabel("年", "月", "日", "时", "分", "秒").build().show();
        } else if (id == ResourceIds.choose_village) {
            // The popup opens at the bottom centre of the root layout; it is null when no houses
            // were loaded.
            if (popupWindow != null) {
                popupWindow.showAtLocation((View) inflate.findViewById(ResourceIds.layout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    /**
     * Reads the chosen house, type and reason, checks them, then posts the form and moves to the
     * history screen when the server reports success.
     */
    private void submitApply() {
        // Without a login bean or a valid house entry nothing is sent and the button is simply
        // enabled again.
        if (FirstPage.loginBean != null && FirstPage.paramsList != null && selIndex < FirstPage.paramsList.size()) {
            String systemJyh = FirstPage.loginBean.getUsername();
            // This local xqId shadows the field and is read again from the selIndex entry, so it
            // always belongs to the chosen house.
            String xqId = String.valueOf(FirstPage.paramsList.get(selIndex).getXqid());
            String houseId = String.valueOf(FirstPage.paramsList.get(selIndex).getHouseid());
            String reason = et_reason.getText().toString().trim();
            String typeId = "";
            // The loop treats keys 0 to size()-1 of checkedStates as grid positions and takes the
            // first one marked true, so a single type id is sent even if several are checked.
            SparseArray<Boolean> states = typeGridAdapter.checkedStates;
            if (states == null) {
                AppUtils.showToast(getActivity(), "未获取申请类型，无法申请");
                btn_submit.setEnabled(true);
                return;
            }
            for (int i = 0; i < states.size(); ++i) {
                if (states.get(i)) {
                    // Position i in typeList is the same item as position i in the grid, since the
                    // grid was filled from typeList.
                    typeId = String.valueOf(typeList.get(i).getId());
                    break;
                }
            }
            if (TextUtils.isEmpty(typeId)){
                AppUtils.showToast(getActivity(), "请选择事物类型！！！");
                btn_submit.setEnabled(true);
                return;
            }
            // This check uses the trimmed text, so a reason of only spaces, which passed onClick,
            // is refused here.
            if (TextUtils.isEmpty(reason)){
                AppUtils.showToast(getActivity(), "请输入事物描述！！！");
                btn_submit.setEnabled(true);
                return;
            }

            RequestParams params = new RequestParams();
            params.put("systemJyh", systemJyh);
            params.put("xqId", xqId);
            params.put("houseId", houseId);
            // Times are sent as decimal milliseconds since the epoch, not as the formatted text
            // shown in the labels.
            params.put("startTime", ""+beginDate.getTime());
            params.put("endTime", ""+endDate.getTime());
            params.put("reason", reason);
            params.put("typeId", typeId);
            // The ids of the pictures uploaded for this application, when there are any.
            if (strImgIds != null) {
                params.put("picture", strImgIds);
            }
            // The loading indicator is dismissed in both callbacks.
            AppUtils.showLoading(getActivity());
            String url = "https://api.example/intellmanagerV3.0/app/online/addHouseWork";
            HttpHelper.postWithParams(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A failed request only restores the button; no message is shown and the form
                    // keeps its contents.
                    AppUtils.dismissLoading();
                    btn_submit.setEnabled(true);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    AppUtils.dismissLoading();
                    btn_submit.setEnabled(true);
                    String result = null;
                    try {
                        // If decoding fails, result stays null and Gson returns null for it, which
                        // falls into the failure toast below.
                        result = new String(responseBody, "UTF-8");
                    } catch (Exception e) {
                    }
                    Gson gson = new Gson();
                    JBaseBean jBaseBean = gson.fromJson(result,
                            new TypeToken<JBaseBean>() {
                            }.getType());
                    // Only a body code of 200 counts as success; any other code, or a null result,
                    // shows the failure toast and keeps the form.
                    if (jBaseBean != null &&
                            jBaseBean.getCode() == 200) {

                        // Only the reason is cleared here; pictures and ids are cleared in
                        // returnToHistory, and the times and type keep their values.
                        et_reason.setText("");
                        AppUtils.showToast(getActivity(), "申请成功！！！");
                        //刷新列表
                        returnToHistory();
                    } else {
                        AppUtils.showToast(getActivity(), "申请失败！！！");
                    }
                }
            });
        } else {
            btn_submit.setEnabled(true);
        }
    }

    private void returnToHistory() {
        // Pictures and their ids are dropped so the next application does not reuse them.
        mSelected = null;
        strImgIds = null;
        imageGridAdapter.setImages(null);
        //刷新所有页面数据
        Intent intent = new Intent();
        // The "update_mine_page" broadcast lets registered receivers refresh their data; the
        // history screen is then opened with type 0.
        intent.setAction("update_mine_page");
        getActivity().sendBroadcast(intent);
        //进入申请记录界面
        Intent applyHis = new Intent(getActivity(), OnlineApplyHisActivity.class);
        applyHis.putExtra("type", 0);
        startActivity(applyHis);
    }

    /**
     * Fetches the application types of a community into typeList and the type grid; called at
     * startup and whenever a different house is picked.
     */
    private void loadApplyTypes(final int xqId) {
        AppUtils.showLoading(getActivity());
        Map<String, String> map = new HashMap<>();
        // Asks for types of kind "2" for the given community; the parameter shadows the field, so
        // the id comes from the caller.
        map.put("type", "2");
        map.put("xqId", "" + xqId);
        XutilsHttp.getInstance().postWithParams("https://api.example/intellmanagerV3.0/app/repair/shiwuType", map, new BaseServer.MyObserver<String>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "申请事由获取失败!");
            }

            @Override
            public void onNext(String s) {
                //请求成功
                AppUtils.dismissLoading();
                JBaseBean<List<PropertySpinnerBean>> baseBean = new Gson()
                        .fromJson(s, new TypeToken<JBaseBean<List<PropertySpinnerBean>>>() {
                        }.getType());
                // Code 200 with a non-empty list fills the grid; an empty or missing list clears
                // it and asks for types to be configured; any other code leaves typeList and the
                // grid as they were and only shows a toast.
                if (baseBean != null && baseBean.getCode() == 200) {
                    //请求成功，获取列表信息
                    typeList = baseBean.getData();
                    if (typeList != null && typeList.size() > 0) {
                        typeGridAdapter.setItems(typeList);
                    } else {
                        //处理数据为空
                        typeGridAdapter.setItems(null);
                        ToastUtil.show(UbiApplication.getAppContext(), "请配置申请事由!");
                    }
                } else {
                    //请求失败
                    ToastUtil.show(UbiApplication.getAppContext(), "申请事由获取失败!");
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
     * Uploads the pictures in mSelected and turns the returned ids into strImgIds; called after
     * each picker result and after removing a picture while others remain.
     */
    private void uploadImages() {
        HashMap mapfiles = new HashMap<>();//参数
        mapfiles.put("path", "apppm");
        AppUtils.showLoading(getActivity());
        // The whole of mSelected is sent each time under the "apppm" path, so the returned ids
        // cover every picture currently selected.
        XutilsHttp.getInstance().uploadFiles(getActivity(), mSelected,
                "apppm", new BaseServer.MyObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // An upload error leaves strImgIds unchanged.
                        AppUtils.dismissLoading();
                        ToastUtil.show(UbiApplication.getAppContext(), "图片上传失败!");
                    }

                    @Override
                    public void onNext(String s) {
                        AppUtils.dismissLoading();

                        JSONObject jsonObject = null;
                        int code = 0;
                        try {
                            jsonObject = new JSONObject(s);
                            code = jsonObject.getInt("code");
                            if (code == 200) {
                                JSONArray ids = jsonObject.getJSONArray("data");
                                // strImgIds is reset before joining, so it holds only this
                                // response's ids: data [12, 15] gives "12,15", and an empty array
                                // leaves it null.
                                strImgIds = null;
                                for (int i = 0; i < ids.length(); i++) {
                                    if (strImgIds == null) {
                                        strImgIds = ids.get(i).toString();
                                    } else {
                                        strImgIds = strImgIds + "," + ids.get(i).toString();
                                    }
                                }
                            } else {
                                // Any code other than 200 keeps whatever strImgIds held before
                                // this upload.
                                ToastUtil.show(UbiApplication.getAppContext(), "图片上传失败!");
                            }
                        } catch (JSONException e) {
                            // Unparseable JSON, or a body without "code", is logged and the
                            // previous strImgIds is kept.
                            Log.e("Matisse", "upload response not usable: " + s, e);
                            ToastUtil.show(UbiApplication.getAppContext(), "图片上传失败!");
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
}
