/*
 * Lets a signed-in user file a complaint or suggestion for one of their properties and manage the
 * ones already sent. The form and the record list share one screen, and the back button, the
 * history icon and a successful submit switch between them. Pictures chosen in the picker are
 * uploaded at once, and the comma-joined URLs the server returns wait in pictureUrls until a
 * submit or recall request sends them. Each record row can open a detail screen or, after a
 * confirm dialog, send a cancel or delete request, and that request reloads the list when it
 * succeeds.
 */
package com.norrabex.fragment;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetia.common_view.http.BaseServer;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.talletor.fzjy.app.activity.PsAdviceDetailActivity;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PropertyAdviceRecordBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.talletor.util.PermissionHelper;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import de.greenrobot.event.EventBus;

import app.adapter2.ImageGridAdapter;
import app.adapter4.AdviceRecordAdapter;
import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;
import app.picker.MatisseTheme;
import app.res.DimenRes;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import matisse.MatisseLauncher;

import engine.ImageLoaderEngine;

import toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplaintAdviceFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;
    private LinearLayout backLayout, formLayout;
    private RecyclerView adviceRecyclerView;
    private TextView callPsView, submitButton;
    private EditText detailEdit, describeEdit;
    private TextView houseNameView, titleNameView;
    private LinearLayout chooseVillageLayout;
    private VillagePopupWindow villagePopup;
    /**
     * Index into FirstPage.paramsList for the property the advice is filed under. It starts at 0,
     * which matches the first entry that initVillagePicker shows by default.
     */
    private int selectedVillageIndex;
    private ImageView historyIcon;
    private RecyclerView imageGridView;
    private ImageGridAdapter imageAdapter;
    /**
     * Pictures returned by the picker. The same list goes to the grid adapter and to the upload,
     * so the two stay in step.
     */
    private List selectedPictures;
    /**
     * Server URLs of the uploaded pictures joined with commas, or null when nothing has uploaded
     * successfully.
     */
    private String pictureUrls;
    private AdviceRecordAdapter adviceAdapter;
    private List adviceList;

    private void loadAdviceList() {
        // Without a username there is no key to query the records by, so the list is left as it
        // is.
        if (FirstPage.loginBean == null || TextUtils.isEmpty(FirstPage.loginBean.getUsername())) {
            return;
        }
        String systemJyh = FirstPage.loginBean.getUsername();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("systemJyh", systemJyh);
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithParams("https://www.server.example/intellmanagerV3.0/app/online/getAdviceList", paramMap, new BaseServer.MyObserver<JBaseBean<List<PropertyAdviceRecordBean>>>() {
            @Override
            public void onNext(JBaseBean<List<PropertyAdviceRecordBean>> jadviceBean) {
                AppUtils.dismissLoading();
                if (jadviceBean != null) {
                    if (jadviceBean.getCode() == 200) {
                        // Only a 200 reply with at least one record replaces the adapter's data,
                        // so an empty reply keeps whatever rows were already shown.
                        if (jadviceBean.getData()!=null&&jadviceBean.getData().size()>0){
                            List<PropertyAdviceRecordBean> cbeanList = jadviceBean.getData();
                            adviceAdapter.setRecords(cbeanList);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed request only hides the loading indicator, and the list keeps its old
                // rows.
                AppUtils.dismissLoading();
            }

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initVillagePicker() {
        // With no properties the popup is never built, so the choose-village click further down
        // does nothing.
        if (FirstPage.paramsList != null && FirstPage.paramsList.size() > 0) {
            // Shows the first property as the default choice, in the form "xqname-housename".
            houseNameView.setText(FirstPage.paramsList.get(0).getXqname() + "-" + FirstPage.paramsList.get(0).getHousename());
            List<Map<String, Object>> villageList = new ArrayList<>();
            for (int i = 0; i < FirstPage.paramsList.size(); i++) {
                Map<String, Object> villageMap = new HashMap<>();
                villageMap.put("name", FirstPage.paramsList.get(i).getXqname() + "-" + FirstPage.paramsList.get(i).getHousename());
                villageList.add(villageMap);
            }
            villagePopup = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The clicked position indexes FirstPage.paramsList directly, so the popup
                    // rows must stay in the same order as that list.
                    String houseName = FirstPage.paramsList.get(position).getXqname() + "-" + FirstPage.paramsList.get(position).getHousename();
                    houseNameView.setText(houseName);
                    selectedVillageIndex = position;
                    if (villagePopup != null) {
                        if (villagePopup.isShowing()) {
                            villagePopup.dismiss();
                        }
                    }
                }
            }, villageList, false);
        }
    }

    private void initViews() {
        historyIcon = rootView.findViewById(ResourceIds.iv_his);
        backLayout = rootView.findViewById(ResourceIds.ly_back);
        backLayout.setOnClickListener(this);
        formLayout = rootView.findViewById(ResourceIds.layout);
        adviceRecyclerView = rootView.findViewById(ResourceIds.rv_repair_his);
        callPsView = rootView.findViewById(ResourceIds.tv_call_ps);
        detailEdit = rootView.findViewById(ResourceIds.et_detail);
        describeEdit = rootView.findViewById(ResourceIds.et_describe);
        submitButton = rootView.findViewById(ResourceIds.btn_submit);
        chooseVillageLayout = rootView.findViewById(ResourceIds.choose_village);
        houseNameView = rootView.findViewById(ResourceIds.house_name);
        titleNameView = rootView.findViewById(ResourceIds.tv_title_name);
        titleNameView.setText("投诉建议");
        historyIcon.setOnClickListener(this);
        chooseVillageLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        callPsView.setOnClickListener(this);

        // The pictures are laid out as a four-column grid.
        imageGridView = (RecyclerView) rootView.findViewById(ResourceIds.grid_view);
        selectedPictures = new ArrayList();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        imageGridView.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageGridAdapter(getActivity(), new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {
                // The picker opens only when the permission helper reports it can go ahead;
                // otherwise the click does nothing.
                if (!PermissionHelper.getInstance().requestCameraPermissionWithDialog(getActivity())) {
                    return;
                }
                // Up to five JPEG or PNG images, with in-picker camera capture saved through the
                // given file provider authority. The request code 5 must match the case in
                // onActivityResult.
                MatisseLauncher.fromFragment(ComplaintAdviceFragment.this)
                        .selectMimeTypes(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(5)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.talletor.fzjy.fileprovider"))
                        .gridExpectedSize(getResources().getDimensionPixelSize(DimenRes.image_thumbnail_size))
                        .restrictOrientation(-1)
                        .thumbnailScale(0.85f)
                        .theme(MatisseTheme.Matisse_Dracula)
                        .imageEngine(new ImageLoaderEngine())
                        .forResult(5);
            }

            @Override
            public void delImg(int position) {
                // Removes the item from the same list passed to uploadPictures and uploads the rest
                // again, so pictureUrls no longer holds the deleted image.
                selectedPictures.remove(position);
                pictureUrls = null;
                if (!selectedPictures.isEmpty()) {
                    uploadPictures();
                }
            }
        });
        imageGridView.setAdapter(imageAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        adviceRecyclerView.setLayoutManager(linearLayoutManager);
        adviceAdapter = new AdviceRecordAdapter(getActivity(),adviceList,new AdviceRecordAdapter.OnRecordClickListener() {
            @Override
            public void onClickListener(PropertyAdviceRecordBean bean,Integer action) {
                // Action 0 opens the record's detail screen with the record passed as a
                // Serializable extra. Actions 1 and 2 first ask for confirmation and then send the
                // action number to recallAdvice.
                if (action==0){
                    Intent intent = new Intent(getActivity(), PsAdviceDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", bean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (action==1){

                    new ConfirmDialog(getActivity(),MipmapIds.emptydialog_bg, "您确定要取消申请？", Gravity.CENTER, new ResultCallback() {
                        @Override
                        public void onCall(int i, Object o) {
                            // The request goes out only when the dialog calls back with 0, and any
                            // other value leaves the record alone.
                            if (i==0){
                                recallAdvice(bean,action);
                            }
                        }
                    }).show();

                }else if (action==2){

                    new ConfirmDialog(getActivity(),MipmapIds.emptydialog_bg, "您确定删除申请？", Gravity.CENTER, new ResultCallback() {
                        @Override
                        public void onCall(int i, Object o) {
                            if (i==0){
                                recallAdvice(bean,action);
                            }
                        }
                    }).show();

                }
            }
        });
        adviceRecyclerView.setAdapter(adviceAdapter);
    }

    /**
     * Sends a cancel or delete request for one record. The action number becomes the method
     * parameter, so action 2 sends method "2", and type is always "1".
     */
    private void recallAdvice(PropertyAdviceRecordBean bean,Integer status){
        Map paramMap = new HashMap<>();
        // If filling the map throws, for example when no login bean is set, the trace is printed
        // and the request still goes out with only the keys added so far.
        try {
            paramMap.put("systemJyh", FirstPage.loginBean.getUsername());
            paramMap.put("repairId", bean.getId()+"");
            paramMap.put("type", "1");
            paramMap.put("method", status+"");
            if (pictureUrls != null) {
                paramMap.put("pictures", pictureUrls);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithParams("https://www.server.example/intellmanagerV3.0/app/online/recalladvice", paramMap, new BaseServer.MyObserver<JBaseBean>() {
            @Override
            public void onNext(JBaseBean jbaseBean) {
                AppUtils.dismissLoading();
                // On a 200 reply the list is fetched again, so the cancelled or deleted record
                // shows its new state.
                if (jbaseBean.getCode() == 200) {
                    AppUtils.showToast(getActivity(), "操作成功！！！");
                    loadAdviceList();
                }

            }

            @Override
            public void onError(Throwable throwable) {
                AppUtils.dismissLoading();
                // Re-enables the submit button so the form can be sent again after a network
                // failure.
                submitButton.setEnabled(true);
            }

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void submitAdvice() {

        // The checks run in order: content text, then summary text, then at least one property.
        // The first one that fails shows its toast and stops the submit.
        if (TextUtils.isEmpty(detailEdit.getText())) {
            ToastUtil.show(getActivity(), "请填投诉建议内容！");
            return;
        }

        if (TextUtils.isEmpty(describeEdit.getText())) {
            ToastUtil.show(getActivity(), "请填投诉建议概述！");
            return;
        }

        if (FirstPage.paramsList == null || FirstPage.paramsList.isEmpty()) {
            ToastUtil.show(getActivity(), "请先添加物业！");
            return;
        }

        Map paramMap = new HashMap<>();
        paramMap.put("systemJyh", FirstPage.loginBean.getUsername());
        // Uses the property chosen in the popup. The paramsList check above ensures there is at
        // least an entry 0.
        paramMap.put("xqId", FirstPage.paramsList.get(selectedVillageIndex).getXqid() + "");
        // The summary field is sent as the title and the content field as desc.
        paramMap.put("title", describeEdit.getText().toString());
        paramMap.put("desc", detailEdit.getText().toString());
        // The pictures key is left out entirely when no upload has finished successfully.
        if (pictureUrls != null) {
            paramMap.put("pictures", pictureUrls);
        }

        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithParams("https://www.server.example/intellmanagerV3.0/app/online/advice", paramMap, new BaseServer.MyObserver<JBaseBean>() {
            @Override
            public void onNext(JBaseBean jbaseBean) {
                AppUtils.dismissLoading();
                // After a 200 reply it broadcasts the "update_mine_page" action so listeners can
                // refresh. It then switches to the record view and reloads the records so the new
                // entry appears.
                if (jbaseBean.getCode() == 200) {
                    AppUtils.showToast(getActivity(), "建议提交成功！！！");
                    Intent intent = new Intent();
                    intent.setAction("update_mine_page");
                    getActivity().sendBroadcast(intent);
                    formLayout.setVisibility(View.GONE);
                    adviceRecyclerView.setVisibility(View.VISIBLE);
                    historyIcon.setVisibility(View.GONE);
                    titleNameView.setText("投诉建议记录");
                    loadAdviceList();
                }

            }

            @Override
            public void onError(Throwable throwable) {
                AppUtils.dismissLoading();
                submitButton.setEnabled(true);
            }

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Uploads every picture in selectedPictures to the "apppm" path and rebuilds pictureUrls from
     * the reply.
     */
    private void uploadPictures() {
        Map paramMap = new HashMap<>();
        paramMap.put("path", "apppm");
        // Dropped before the upload, so a failed one leaves no URLs of an earlier pick to submit.
        pictureUrls = null;

        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().uploadFiles(getActivity(), selectedPictures, "apppm", new BaseServer.MyObserver<JBaseBean<List<String>>>() {
            @Override
            public void onNext(JBaseBean<List<String>> jbaseBean) {
                AppUtils.dismissLoading();
                if (jbaseBean != null) {
                    if (jbaseBean.getCode() == 200) {
                        // Reset again so the loop below builds the string from the new reply
                        // alone.
                        pictureUrls = null;
                        // Joins the returned URLs in order with commas. For a reply of "a.jpg" and
                        // "b.jpg" the result is "a.jpg,b.jpg", and an empty list leaves it null.
                        for (String picture : jbaseBean.getData()) {
                            if (pictureUrls == null) {
                                pictureUrls = picture;
                            } else {
                                pictureUrls += "," + picture;
                            }
                        }
                        return;
                    }
                }
                // A null reply or any code other than 200 ends here with the failure toast.
                ToastUtil.show(getActivity(), "图片上传失败！");
            }

            @Override
            public void onError(Throwable throwable) {
                AppUtils.dismissLoading();
                ToastUtil.show(getActivity(), "图片上传失败！");
            }

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 5:
                // A cancelled picker keeps the earlier selection and its uploaded URLs unchanged.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                selectedPictures = MatisseLauncher.obtainResult(data);
                Log.d("Matisse", "mSelected: " + selectedPictures);
                // A null or empty result is replaced by an empty list, so the adapter and delImg
                // always have a list to work on.
                if (selectedPictures == null || selectedPictures.size() <= 0) {
                    selectedPictures = new ArrayList();
                }
                // The grid shows the new pick, and uploadPictures then replaces any URLs from an
                // earlier pick.
                imageAdapter.setImages(selectedPictures);
                uploadPictures();
                // Posts the selected list on the default EventBus for any subscriber that tracks
                // the chosen pictures.
                EventBus.getDefault().post(selectedPictures);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews has to run before the other two steps. The village picker writes into
        // houseNameView, and loadAdviceList fills adviceAdapter, and both are created in
        // initViews.
        rootView = inflater.inflate(LayoutRes.v_fragment_second_complaint_advice, container, false);
        initViews();
        initVillagePicker();
        loadAdviceList();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // When the record list is showing, back returns to the form. When the form is showing,
        // back closes the hosting activity.
        if (id == ResourceIds.ly_back) {
            if (adviceRecyclerView.getVisibility() == View.VISIBLE) {
                formLayout.setVisibility(View.VISIBLE);
                adviceRecyclerView.setVisibility(View.GONE);
                historyIcon.setVisibility(View.VISIBLE);
                titleNameView.setText("投诉建议");
            } else {
                getActivity().finish();
            }
        } else if (id == ResourceIds.iv_his) {//查看我的投诉建议申请记录
            formLayout.setVisibility(View.GONE);
            adviceRecyclerView.setVisibility(View.VISIBLE);
            historyIcon.setVisibility(View.GONE);
            titleNameView.setText("投诉建议记录");
        } else if (id == ResourceIds.choose_village) {
            if (villagePopup != null) {
                // Shows the popup at the bottom centre of the activity's view with the layout id.
                villagePopup.showAtLocation((View) getActivity().findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
            }
        } else if (id == ResourceIds.tv_call_ps) {
            // ACTION_DIAL opens the dialer with FirstPage.projectMessage already filled in as the
            // number, and the user still has to place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + FirstPage.projectMessage));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (id == ResourceIds.btn_submit) {
            // All checks and the request itself are done inside submitAdvice.
            submitAdvice();
        }
    }
}
