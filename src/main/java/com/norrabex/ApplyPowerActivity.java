/*
 * Collects a housing permission application and submits it as a JSON body to one of two endpoints.
 * onCreate reads statusType from the intent, initView wires every clickable view to the shared
 * onClick, and initPopups builds the option lists and starts the asynchronous village load. The
 * user works in one of two access modes: mode 0 picks a village and then a house through
 * SearchHouseActivity, and mode 1 enters an invitation code. Photos are uploaded as soon as they
 * are picked, and the returned paths are kept in estateImg for the submit step. On submit, the
 * option labels shown in the TextViews are mapped back to integer codes.
 */
package com.norrabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetia.common_view.http.BaseServer;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.comunication.bean.VillageBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.PermissionHelper;
import com.talletor.widget.ModelListPopup;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.norrabex.bean.SearchHouseNumBean;

import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.adapter2.ImageGridAdapter;
import app.picker.DateTimePickerDialog;
import app.picker.MatisseTheme;
import app.picker2.DateTimePicker;
import app.callback.ResultCallback;
import engine.ImageLoaderEngine;
import matisse.MatisseLauncher;
import toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * One View.OnClickListener serves every clickable view in the form; onClick dispatches on the view
 * id.
 */
public class ApplyPowerActivity extends BaseActivity implements View.OnClickListener {

    public List extraList = null;
    private ModelListPopup sexPopup;//选择性别
    private ModelListPopup cardTypePopup;//证件类型选择
    private ModelListPopup politicsPopup;//政治面貌选择
    private ModelListPopup foreignPopup;//是否外籍人员选择
    private ModelListPopup liveTypePopup;//居住类型选择
    private ModelListPopup villagePopup;//小区选择
    private ModelListPopup idTypePopup;//身份选择
    /**
     * Read from the intent extra "statusType", which defaults to 0. The values 1 to 3 pick the
     * header text in initView, and the value is sent unchanged as userType.
     */
    private int statusType = 0;
    private TextView sexView;
    private TextView cardTypeView;
    private TextView timeView;
    private TextView politicsView;
    private TextView xqView;
    private TextView houseView;
    private TextView idTypeView;
    private TextView liveTypeView;
    private TextView foreignView;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText idNumberEdit;
    private EditText censusEdit;
    private EditText nationalityEdit;
    private LinearLayout ownerLayout;
    private LinearLayout codeLayout;
    private LinearLayout putCodeLayout;
    private LinearLayout putHouseLayout;
    private LinearLayout putXqLayout;
    private LinearLayout putLocationLayout;
    private TextView typeNameView;
    private TextView applyView;
    private TextView titleView;
    private TextView locationView;
    private EditText invitationEdit;
    /**
     * 0 is the village/house route and 1 is the invitation-code route. It decides which fields are
     * validated, which endpoint is used and which house fields are sent.
     */
    private int accessMode = 0;

    private RecyclerView gridView;
    private ImageGridAdapter imageAdapter;
    /**
     * The whole list is replaced by each picker result, and delImg removes entries by grid
     * position.
     */
    private List selectedImages;//选择后的图片
    private List<VillageBean.Detail> villages;//小区信息
    private List villageNames;//小区名称，选择用
    /**
     * Index into villages. It starts at 0, so the first village is preselected once the list
     * arrives.
     */
    private int villageIndex = 0;
    /**
     * 0 means no village is chosen yet. The house button refuses to open the search while it is 0.
     */
    private int xqId = 0;//小区id

    /**
     * Comma-joined paths from the last successful upload, for example a reply of ["a","b"] gives
     * "a,b". While it is null, submit leaves estateImg out of the JSON.
     */
    private String estateImg;//图片
    /**
     * Separates the house-search result from the image-picker request, which uses code 3.
     */
    private int houseRequestCode = 10;
    /**
     * Stays null until SearchHouseActivity returns a bean. Mode 0 refuses to submit without it.
     */
    private SearchHouseNumBean selectedHouse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.v_fragment_second_apply_power);
        // initView must run before initPopups, because the village callback started there writes
        // into xqView, which initView looks up.
        statusType = getIntent().getIntExtra("statusType", 0);
        initView();
        initPopups();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        findViewById(ResourceIds.iv_his).setVisibility(View.GONE);
        typeNameView = findViewById(ResourceIds.tv_type_name);
        applyView = findViewById(ResourceIds.tv_apply);
        putHouseLayout = findViewById(ResourceIds.ly_put_house);
        putXqLayout = findViewById(ResourceIds.ly_put_xq);
        putCodeLayout = findViewById(ResourceIds.ly_put_code);
        putLocationLayout = findViewById(ResourceIds.ly_put_location);
        ownerLayout = findViewById(ResourceIds.ly_owner);
        codeLayout = findViewById(ResourceIds.ly_code);
        locationView = findViewById(ResourceIds.tv_location);
        invitationEdit = findViewById(ResourceIds.invitation_code);
        xqView = findViewById(ResourceIds.tv_xq);
        houseView = findViewById(ResourceIds.tv_house);
        idTypeView = findViewById(ResourceIds.tv_id_type);
        nameEdit = findViewById(ResourceIds.name);
        phoneEdit = findViewById(ResourceIds.phone);
        idNumberEdit = findViewById(ResourceIds.car_num);//证件号
        censusEdit = findViewById(ResourceIds.location);
        nationalityEdit = findViewById(ResourceIds.country);
        foreignView = findViewById(ResourceIds.is_foreign);
        sexView = findViewById(ResourceIds.tv_sex);
        cardTypeView = findViewById(ResourceIds.car_type);
        timeView = findViewById(ResourceIds.time);
        liveTypeView = findViewById(ResourceIds.live_type);
        // Preset to the current time with seconds. The picker writes minute precision, so
        // startTime is sent in whichever of the two formats the field holds.
        timeView.setText(DateTimeUtils.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        politicsView = findViewById(ResourceIds.politics);
        applyView.setOnClickListener(this);
        putLocationLayout.setOnClickListener(this);
        ownerLayout.setOnClickListener(this);
        codeLayout.setOnClickListener(this);
        houseView.setOnClickListener(this);
        idTypeView.setOnClickListener(this);

        liveTypeView.setOnClickListener(this);
        foreignView.setOnClickListener(this);
        sexView.setOnClickListener(this);
        cardTypeView.setOnClickListener(this);
        timeView.setOnClickListener(this);
        politicsView.setOnClickListener(this);
        xqView.setOnClickListener(this);
        gridView = findViewById(ResourceIds.grid_view);
        // Created before any pick so that delImg and the adapter always have a non-null list.
        selectedImages = new ArrayList();
        // Thumbnails are laid out four to a row.
        GridLayoutManager grid = new GridLayoutManager(this, 4);
        gridView.setLayoutManager(grid);
        imageAdapter = new ImageGridAdapter(this, new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {
                // When the permission helper returns false, the picker is not opened on this tap.
                if (!PermissionHelper.getInstance().requestCameraPermissionWithDialog(ApplyPowerActivity.this)) {
                    return;
                }
                // Opens the picker for JPEG and PNG only, up to 5 items, with camera capture
                // enabled. The selection comes back in onActivityResult under request code 3.
                MatisseLauncher.fromActivity(ApplyPowerActivity.this)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))//show pictures only
                        .capture(true)
                        .maxSelectable(5)
                        .countable(true)
                        .captureStrategy(new CaptureStrategy(true, "com.talletor.fzjy.fileprovider"))//捕获图片储存地
                        .gridExpectedSize(getResources().getDimensionPixelSize(DimenRes.image_thumbnail_size))
                        .orientation(-1)
                        .thumbnailScale(0.85f)
                        .theme(MatisseTheme.Matisse_Dracula)
                        .imageEngine(new ImageLoaderEngine())
                        .forResult(3);
            }

            @Override
            public void delImg(int index) {
                // Clears the stored paths after removing the item, so paths from the previous
                // upload are not submitted. The remaining list is then uploaded again as a whole.
                // If the list is now empty, estateImg stays null and no image field is sent.
                selectedImages.remove(index);
                estateImg = null;
                if (!selectedImages.isEmpty()) {
                    uploadImages(selectedImages);
                }
            }
        });
        gridView.setAdapter(imageAdapter);

        findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = findViewById(ResourceIds.tv_title_name);
        titleView.setText("权限申请");
        // The initial state matches the owner tab (accessMode 0): the owner tab at full opacity,
        // the code tab dimmed, and the code and location inputs hidden.
        ownerLayout.setAlpha(1);
        codeLayout.setAlpha(0.5f);
        putCodeLayout.setVisibility(View.GONE);
        putLocationLayout.setVisibility(View.GONE);

        // Type 1 leaves the invitation-code tab visible, while types 2 and 3 hide it so only the
        // house route can be used. Any other value leaves the header text and the tab as the
        // layout defines them.
        if (statusType == 1) {
            typeNameView.setText("产权人认证");
            codeLayout.setVisibility(View.VISIBLE);
        } else if (statusType == 2) {
            typeNameView.setText("家属认证");
            codeLayout.setVisibility(View.GONE);
        } else if (statusType == 3) {
            typeNameView.setText("租户认证");
            codeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uploads the whole current selection. A non-200 reply leaves estateImg as it was, an error
     * clears it, and a 200 reply replaces it.
     */
    private void uploadImages(List photos) {
        // The loading indicator is dismissed in onNext or onError; onComplete does nothing.
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().uploadFiles(this, photos, "appimg",
                new BaseServer.MyObserver<JBaseBean<List<String>>>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                        estateImg = null;
                        ToastUtil.show(UbiApplication.getAppContext(), "图片上传失败！");
                    }

                    @Override
                    public void onNext(JBaseBean<List<String>> bean) {
                        AppUtils.dismissLoading();
                        if (bean != null && bean.getCode() == 200) {
                            // Reset before joining so the result holds only this reply. For
                            // example, a reply of ["x","y","z"] gives estateImg = "x,y,z", and an
                            // empty data list leaves it null.
                            estateImg = null;
                            for (String s : bean.getData()) {
                                if (estateImg == null) {
                                    estateImg = s;
                                } else {
                                    estateImg = estateImg + "," + s;
                                }
                            }

                        }

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3 is the image picker. Only an OK result replaces the selection.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            selectedImages = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + selectedImages);
            // A null or empty result becomes an empty list, so the adapter and the upload still
            // receive a list object.
            if (selectedImages == null || selectedImages.size() <= 0) {
                selectedImages = new ArrayList();
            }
            imageAdapter.setImages(selectedImages);
            // The full selection is uploaded each time, not just the newly added items.
            uploadImages(selectedImages);

        } else if (requestCode == houseRequestCode) {
            if (data != null) {
                // The house arrives as a Serializable under "bean". The label shows the section
                // name followed directly by the house name, with no separator.
                selectedHouse = (SearchHouseNumBean) data.getSerializableExtra("bean");
                houseView.setText(selectedHouse.getSectionName() + selectedHouse.getName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The owner tab switches to mode 0: the village and house rows are shown, and the code and
        // location rows are hidden.
        if (v.getId() == ResourceIds.ly_owner) {
            ownerLayout.setAlpha(1f);
            codeLayout.setAlpha(0.5f);
            putCodeLayout.setVisibility(View.GONE);
            putLocationLayout.setVisibility(View.GONE);
            putXqLayout.setVisibility(View.VISIBLE);
            putHouseLayout.setVisibility(View.VISIBLE);
            accessMode = 0;
        } else if (v.getId() == ResourceIds.ly_code) {
            codeLayout.setAlpha(1f);
            ownerLayout.setAlpha(0.5f);
            putXqLayout.setVisibility(View.GONE);
            putHouseLayout.setVisibility(View.GONE);
            putCodeLayout.setVisibility(View.VISIBLE);
            putLocationLayout.setVisibility(View.VISIBLE);
            accessMode = 1;
        } else if (v.getId() == ResourceIds.time) {
            DateTimePicker picker = new DateTimePicker();
            picker.showTimePicker(this, "yyyy-MM-dd HH:mm", new DateTimePickerDialog.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(String dateString, String timeStr) {
                    // Only a non-null date string replaces the field, so cancelling the picker
                    // keeps the previous text.
                    if (dateString != null) {
                        timeView.setText(dateString);
                    }
                }
            });
        } else if (v.getId() == ResourceIds.tv_sex) {
            // Each choice popup opens at the bottom of the root layout. The null checks matter
            // mostly for villagePopup, which exists only after the village list has loaded.
            if (sexPopup != null) {
                sexPopup.showAtLocation((View) findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0, 0);
            }
        } else if (v.getId() == ResourceIds.car_type) {
            if (cardTypePopup != null) {
                cardTypePopup.showAtLocation((View) findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0, 0);
            }
        } else if (v.getId() == ResourceIds.politics) {
            if (politicsPopup != null) {
                politicsPopup.showAtLocation((View) findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0, 0);
            }
        } else if (v.getId() == ResourceIds.is_foreign) {
            if (foreignPopup != null) {
                foreignPopup.showAtLocation((View) findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0, 0);
            }
        } else if (v.getId() == ResourceIds.live_type) {
            if (liveTypePopup != null) {
                liveTypePopup.showAtLocation((View) findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0, 0);
            }
        } else if (v.getId() == ResourceIds.tv_apply) {//申请
            // Checks run in this order, and the first failure shows a toast and stops without
            // sending anything.
            if (TextUtils.isEmpty(nameEdit.getText())) {
                ToastUtil.show(UbiApplication.getAppContext(), "姓名不能为空！");
                return;
            }
            if (TextUtils.isEmpty(phoneEdit.getText())) {
                ToastUtil.show(UbiApplication.getAppContext(), "手机号不能为空！");
                return;
            }
            if (!AppUtils.isValidPhoneNumber(phoneEdit.getText().toString())) {
                ToastUtil.show(UbiApplication.getAppContext(), "手机号错误！");
                return;
            }
            if (TextUtils.isEmpty(idNumberEdit.getText())) {
                ToastUtil.show(UbiApplication.getAppContext(), "证件号不能为空！");
                return;
            }
            // Each mode's own requirement: a chosen house in mode 0, or a non-empty invitation
            // code in mode 1.
            if (accessMode == 0 && selectedHouse == null) {
                ToastUtil.show(UbiApplication.getAppContext(), "请先选择房间！");
                return;
            }
            if (accessMode == 1 && TextUtils.isEmpty(invitationEdit.getText())) {
                ToastUtil.show(UbiApplication.getAppContext(), "请填写验证码！");
                return;
            }
            JSONObject postParam = new JSONObject();
            String url = null;
            try {
                // Mode 0 sends the chosen house and xqId to the autonomy endpoint. Mode 1 sends
                // zeros for both together with the code to the invitation endpoint.
                if (accessMode == 0) {
                    postParam.put("houseId", selectedHouse.getId());
                    postParam.put("xqId", xqId);
                    url = "https://www.service.example/intellmanagerV3.0/app/house/user/identify/autonomy";
                } else {
                    postParam.put("houseId", 0);
                    postParam.put("xqId", 0);
                    postParam.put("invitationCode", invitationEdit.getText().toString());
                    url = "https://www.service.example/intellmanagerV3.0/app/house/user/identify/invitation";
                }
                // Left out when no upload has succeeded since the last pick or deletion.
                if (estateImg != null) {
                    postParam.put("estateImg", estateImg);
                }
                postParam.put("censusRegister", censusEdit.getText().toString());
                postParam.put("idNumber", idNumberEdit.getText().toString());
                // The card-type labels from initPopups map to 0 to 3 in list order. A text that
                // matches none of them, such as an untouched layout default, leaves idNumberType
                // out of the JSON.
                if (cardTypeView.getText().toString().equals("身份证")) {
                    postParam.put("idNumberType", 0);
                } else if (cardTypeView.getText().toString().equals("港澳通行证")) {
                    postParam.put("idNumberType", 1);
                } else if (cardTypeView.getText().toString().equals("护照")) {
                    postParam.put("idNumberType", 2);
                } else if (cardTypeView.getText().toString().equals("其他")) {
                    postParam.put("idNumberType", 3);
                }
                // Only the second foreign option gives 1; any other text, including an untouched
                // field, gives 0.
                if (foreignView.getText().toString().equals("是")) {
                    postParam.put("isForeign", 1);
                } else {
                    postParam.put("isForeign", 0);
                }

                // The five live-type labels map to 0 to 4 in list order. Unmatched text leaves
                // liveType out of the JSON.
                if (liveTypeView.getText().toString().equals("自住居家")) {
                    postParam.put("liveType", 0);
                } else if (liveTypeView.getText().toString().equals("出租居家")) {
                    postParam.put("liveType", 1);
                } else if (liveTypeView.getText().toString().equals("自住办公")) {
                    postParam.put("liveType", 2);
                } else if (liveTypeView.getText().toString().equals("出租办公")) {
                    postParam.put("liveType", 3);
                } else if (liveTypeView.getText().toString().equals("其它")) {
                    postParam.put("liveType", 4);
                }
                postParam.put("userType", statusType);
                postParam.put("name", nameEdit.getText().toString());
                postParam.put("nationality", nationalityEdit.getText().toString());
                postParam.put("phone", phoneEdit.getText().toString());

                // The first two politics labels give 0 and 1. The third label, or any other text,
                // gives 2.
                if (politicsView.getText().toString().equals("群众")) {
                    postParam.put("political", 0);
                } else if (politicsView.getText().toString().equals("党员")) {
                    postParam.put("political", 1);
                } else {
                    postParam.put("political", 2);
                }
                // The proposer is the username from the shared FirstPage.loginBean.
                postParam.put("proposer", FirstPage.loginBean.getUsername());
                // Only the first sex label gives 1; every other text, including an unset field,
                // gives 2.
                if (sexView.getText().toString().equals("男")) {
                    postParam.put("sex", 1);
                } else {
                    postParam.put("sex", 2);
                }
                postParam.put("startTime", timeView.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppUtils.showLoading(this);
            // A 200 reply shows success and closes the screen. Any other code shows the server's
            // message, and a transport error shows a generic network toast.
            XutilsHttp.getInstance().postJsonBody(url, postParam.toString(), new BaseServer.MyObserver<JBaseBean<Object>>() {

                @Override
                public void onComplete() {

                }

                @Override
                public Boolean getCache() {
                    return null;
                }

                @Override
                public void onError(Throwable e) {
                    AppUtils.dismissLoading();
                    ToastUtil.show(UbiApplication.getAppContext(), "网络错误！");
                }

                @Override
                public void onNext(JBaseBean<Object> bean) {
                    AppUtils.dismissLoading();
                    if (bean != null && bean.getCode() == 200) {
                        ToastUtil.show(UbiApplication.getAppContext(), "申请成功！");
                        finish();
                    } else if (bean != null) {
                        ToastUtil.show(UbiApplication.getAppContext(), bean.getMsg());
                    }
                }
            });
        } else if (v.getId() == ResourceIds.tv_xq) {
            if (villagePopup != null) {
                villagePopup.showAtLocation((View) findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0, 0);
            }
        } else if (v.getId() == ResourceIds.tv_house) {
            // A house can only be searched within a chosen village, so xqId is passed to
            // SearchHouseActivity. The result returns under houseRequestCode.
            if (xqId == 0) {
                ToastUtil.show(UbiApplication.getAppContext(), "请先选择小区！");
                return;
            }
            Intent intent = new Intent(this, SearchHouseActivity.class);
            intent.putExtra("xqId", xqId);
            startActivityForResult(intent, houseRequestCode);
        } else if (v.getId() == ResourceIds.tv_id_type) {
            if (idTypePopup != null) {
                idTypePopup.showAtLocation((View) findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0, 0);
            }
        } else if (v.getId() == ResourceIds.ly_put_location) {
            // Looking up the location needs the code first; the reply fills locationView.
            if (TextUtils.isEmpty(invitationEdit.getText())) {
                ToastUtil.show(UbiApplication.getAppContext(), "请先填写邀请码！");
                return;
            }
            fetchInvitationCode(invitationEdit.getText().toString());
        } else if (v.getId() == ResourceIds.iv_his) {
            Intent intent = new Intent(this, ApplyPowerHisActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 通过邀请码获取位置信息
     */
    private void fetchInvitationCode(String cid) {
        // The parameter map is empty because the code travels in the URL path.
        HashMap<String, String> map = new HashMap();
        XutilsHttp.getInstance().postWithParams("https://www.service.example/intellmanagerV3.0/app/house/user/identify/code/" + cid, map, new BaseServer.MyObserver<JBaseBean<String>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public Boolean getCache() {
                return null;
            }

            // Errors are ignored, so locationView keeps its previous text.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(JBaseBean<String> bean) {
                // Only a 200 reply with its data string replaces the location text.
                if (bean != null && bean.getCode() == 200) {
                    locationView.setText(bean.getData());
                }
            }
        });
    }

    /**
     * Each popup writes the chosen label into its TextView, and submit later compares those labels
     * literally. A label changed here must be changed in the same way in the mapping inside
     * onClick.
     */
    private void initPopups() {
        List<String> sex = new ArrayList();
        sex.add("男");
        sex.add("女");
        sexPopup = new ModelListPopup(this, sex, new ModelListPopup.OnModelClickListener() {
            @Override
            public void onClickListener(String orderType, Integer index) {
                sexView.setText(orderType);
            }
        });

        List<String> idType = new ArrayList();
        idType.add("身份证");
        idType.add("港澳通行证");
        idType.add("护照");
        idType.add("其他");
        cardTypePopup = new ModelListPopup(this, idType, new ModelListPopup.OnModelClickListener() {
            @Override
            public void onClickListener(String orderType, Integer index) {
                cardTypeView.setText(orderType);
            }
        });

        List<String> politics = new ArrayList();
        politics.add("群众");
        politics.add("党员");
        politics.add("其他");
        politicsPopup = new ModelListPopup(this, politics, new ModelListPopup.OnModelClickListener() {
            @Override
            public void onClickListener(String orderType, Integer index) {
                politicsView.setText(orderType);
            }
        });

        List<String> foreign = new ArrayList();
        foreign.add("否");
        foreign.add("是");
        foreignPopup = new ModelListPopup(this, foreign, new ModelListPopup.OnModelClickListener() {
            @Override
            public void onClickListener(String orderType, Integer index) {
                foreignView.setText(orderType);
            }
        });

        List<String> liveType = new ArrayList();
        liveType.add("自住居家");
        liveType.add("出租居家");
        liveType.add("自住办公");
        liveType.add("出租办公");
        liveType.add("其它");
        liveTypePopup = new ModelListPopup(this, liveType, new ModelListPopup.OnModelClickListener() {
            @Override
            public void onClickListener(String orderType, Integer index) {
                liveTypeView.setText(orderType);
            }
        });

        List<String> idTypes = new ArrayList();
        idTypes.add("业主");
        idTypes.add("家属");
        idTypes.add("承租人");
        idTypes.add("入住人");
        idTypePopup = new ModelListPopup(this, idTypes, new ModelListPopup.OnModelClickListener() {
            @Override
            public void onClickListener(String orderType, Integer index) {
                idTypeView.setText(orderType);
            }
        });
        // Called last; the village list arrives later through the callback.
        loadVillages();
    }

    /**
     * 获取小区列表
     */
    private void loadVillages() {
        // Created before the request so setupVillagePicker can append to it.
        villageNames = new ArrayList();
        UbiHttpPosts.getInstance().fetchVillageList(FirstPage.loginBean.getUsername(), new ResultCallback() {
            @Override
            public void onCall(int call, Object obj) {
                // Only call 0 is handled. Any other value leaves villages and villagePopup unset,
                // so tapping the village field does nothing.
                if (call == 0) {
                    villages = (List<VillageBean.Detail>) obj;
                    setupVillagePicker();
                }
            }
        });
    }

    private void setupVillagePicker() {
        // Preselects the village at villageIndex, which is the first one on the initial load. With
        // an empty list, xqId stays 0 and the house button keeps refusing.
        if (!villages.isEmpty()) {
            xqView.setText(villages.get(villageIndex).getXqname());
            xqId = villages.get(villageIndex).getXqid();
        }

        // Names are appended in the same order as villages, so a popup position is a direct index
        // into villages.
        for (int i = 0; i < villages.size(); i++) {
            villageNames.add(villages.get(i).getXqname());
        }
        villagePopup = new ModelListPopup(this, villageNames, new ModelListPopup.OnModelClickListener() {
            @Override
            public void onClickListener(String orderType, Integer index) {
                // The chosen position becomes villageIndex, and the label and xqId are read from
                // that entry. For example, choosing the second name sets xqId to
                // villages.get(1).getXqid().
                villageIndex = index;
                xqView.setText(villages.get(villageIndex).getXqname());
                xqId = villages.get(villageIndex).getXqid();
            }
        });
    }
}
