/*
 * Shows one patrol task's inspection form, where the user works against one dot taken from the
 * task bean. onCreateView restores the task and preset dot after recreation, inflates the layout
 * and calls initViews. initViews wires the widgets, the item list and the photo grid, then calls
 * initDotSelector to load the chosen dot's patrol contents into the adapter. Photos picked under
 * request code 5 arrive in onActivityResult and are uploaded at once, and the returned URLs are
 * kept as one comma-joined string. submitDetail posts the form as JSON; on code 200 it posts a
 * MessageEvent on RxBus and finishes the host activity.
 */
package com.service.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ImageGridAdapter;
import engine.ImageLoaderEngine;
import app.event.MessageEvent;
import app.event.RxBus;
import app.picker.MatisseTheme;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.telbetia.common_view.http.BaseServer;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.service.adapter.PatrolExamineGroupAdapter;
import com.service.bean.OperationTaskListBean;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.talletor.util.PermissionHelper;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.norrabex.SecondActivity;

import matisse.MatisseLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运营巡检明细 页面
 */
public class ServiceOperationDetailTwo extends PsRepairBaseFragment implements View.OnClickListener {

    /**
     * Inflated in onCreateView; every findViewById goes through it, so initViews only works after
     * inflation.
     */
    private View rootView;
    private TextView serviceTypeView, applyRepairButton, submitButton;
    /**
     * Supplies the dot list and the "detailsId" sent on submit; saved in onSaveInstanceState so it
     * survives recreation.
     */
    private OperationTaskListBean taskBean;
    /**
     * Dot preset by the caller; 0 means no preset. It is also sent back as text in the success
     * MessageEvent.
     */
    private Integer selectedDotId = 0;

    private CheckBox abnormalCheck;
    private EditText remarkEdit;

    private RecyclerView taskItemList, gridView;
    private PatrolExamineGroupAdapter adapter;
    /**
     * Only the adapter's starting list; initDotSelector replaces the items with setItems.
     */
    private List dataList = new ArrayList();
    private ImageGridAdapter imageAdapter;
    /**
     * Replaced wholesale by each picker result; delImg removes from it and re-uploads what
     * remains.
     */
    private List selectedImages;

    /**
     * The current dot's patrol contents, the same list handed to the adapter.
     */
    private List patrolContents;
    /**
     * Sent as "dotId" on submit; it stays 0 when the task has no dots.
     */
    private Integer dotId = 0;
    /**
     * Built only when no preset dot matched; otherwise it stays null and tapping the service type
     * does nothing.
     */
    private VillagePopupWindow dotPopupWindow;
    /**
     * Comma-joined URLs from the last successful upload; null before any upload or after a delete,
     * and then submit leaves out "picture".
     */
    private String imageUrls;

    public ServiceOperationDetailTwo(OperationTaskListBean bean, int selectedDotId) {
        taskBean = bean;
        this.selectedDotId = selectedDotId;
    }

    /**
     * Used by the fragment manager when it recreates this fragment; the task and the preset dot
     * come back from the saved state.
     */
    public ServiceOperationDetailTwo() {
    }

    /**
     * Stores both constructor values so onCreateView can restore them when the no-arg constructor
     * recreates the fragment.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("taskBean", taskBean);
        outState.putInt("selectedDotId", selectedDotId);
    }

    /**
     * Uses adapter and serviceTypeView, so it must run after they are set up in initViews. With
     * dots 7 and 9 and a preset of 9, dot 9 is shown, the selector is locked, submit is made
     * visible and the method returns before any popup exists. A preset of 4 matches nothing and
     * falls through to dot 7 with a popup. A null or empty list changes nothing.
     */
    private void initDotSelector() {
        final List<OperationTaskListBean.DotName> dotNames = taskBean.getDotName();
        if (dotNames != null && dotNames.size() > 0) {

            if (selectedDotId != 0) {
                for (OperationTaskListBean.DotName dotName : dotNames) {
                    if (selectedDotId.equals(dotName.getDotId())) {
                        serviceTypeView.setText(dotName.getName());
                        dotId = dotName.getDotId();
                        patrolContents = dotName.getPatrolContentDTOS();
                        adapter.setItems(patrolContents);
                        serviceTypeView.setClickable(false);
                        submitButton.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }

            serviceTypeView.setText(dotNames.get(0).getName());
            patrolContents = dotNames.get(0).getPatrolContentDTOS();
            dotId = dotNames.get(0).getDotId();
            adapter.setItems(patrolContents);

            // One map per dot with a single "name" key, in dotNames order, so the popup's
            // selectPos indexes straight into dotNames.
            List dataList = new ArrayList();
            for (int i = 0; i < dotNames.size(); i++) {
                Map map = new HashMap<String, String>();
                map.put("name", dotNames.get(i).getName());
                dataList.add(map);
            }

            dotPopupWindow = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int selectPos, long id) {
                    String cameraName = dotNames.get(selectPos).getName();

                    // Switching dots swaps the adapter's items to the new dot's contents and
                    // changes the dotId that submit will send.
                    dotId = dotNames.get(selectPos).getDotId();
                    serviceTypeView.setText(cameraName);
                    patrolContents = dotNames.get(selectPos).getPatrolContentDTOS();
                    adapter.setItems(patrolContents);

                    if (dotPopupWindow != null && dotPopupWindow.isShowing()) {
                        dotPopupWindow.dismiss();
                    }
                }
            }, dataList, false);
        }
    }

    /**
     * The steps must keep this order: views are found first, then the adapters are built, and
     * initDotSelector comes last because it uses both.
     */
    private void initViews() {

        remarkEdit = rootView.findViewById(ResourceIds.ed_remark);
        abnormalCheck = rootView.findViewById(ResourceIds.cb_check);
        submitButton = rootView.findViewById(ResourceIds.btn_submit);
        applyRepairButton = rootView.findViewById(ResourceIds.btn_apply_repair);
        serviceTypeView = rootView.findViewById(ResourceIds.tv_service_type);
        serviceTypeView.setOnClickListener(this);
        applyRepairButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        taskItemList = rootView.findViewById(ResourceIds.rv_task_item);
        LinearLayoutManager jbLayoutManager = new LinearLayoutManager(getActivity());
        taskItemList.setLayoutManager(jbLayoutManager);
        // Item selections are not pushed through this callback; submit reads them later from
        // adapter.getSelectedIds().
        adapter = new PatrolExamineGroupAdapter(getActivity(), dataList, new PatrolExamineGroupAdapter.OnExamineClickListener() {
            @Override
            public void onClickListener(OperationTaskListBean.DotName.PatrolContentDTOS selectBean, Integer taskId) {
            }
        });
        taskItemList.setAdapter(adapter);

        gridView = rootView.findViewById(ResourceIds.grid_view);
        // Four thumbnails per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridView.setLayoutManager(gridLayoutManager);
        selectedImages = new ArrayList<>();
        imageAdapter = new ImageGridAdapter(getActivity(), new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {

                // When the helper reports the camera permission as not yet granted, the picker is
                // not opened on this tap.
                if (!PermissionHelper.getInstance().requestCameraPermissionWithDialog(getActivity())) {
                    return;
                }

                // Up to five JPEG or PNG images, with camera capture through the file provider
                // authority; the result comes back to onActivityResult under request code 5.
                MatisseLauncher.fromFragment(ServiceOperationDetailTwo.this)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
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
            public void delImg(int pos) {
                // remove(int) drops by index. The old URLs are cleared and the remaining images
                // are uploaded again, so imageUrls is rebuilt from the shortened list.
                selectedImages.remove(pos);
                imageUrls = null;
                uploadImages(selectedImages);
            }
        });
        gridView.setAdapter(imageAdapter);

        initDotSelector();

        abnormalCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });
    }


    /**
     * Does no field validation. It sends abnormal as 1 or 0, the remark only when non-empty, the
     * adapter's selected ids, the community id from FirstPage, roleType 3, dotId, the task id, and
     * picture only after an upload.
     */
    private void submitDetail() {

        // The loader is dismissed in onError or onNext.
        AppUtils.showLoading(UbiApplication.getAppContext());
        if (patrolContents != null)
        for (OperationTaskListBean.DotName.PatrolContentDTOS item : (List<OperationTaskListBean.DotName.PatrolContentDTOS>) patrolContents) {
        }

        JSONObject data = new JSONObject();
        try {
            if (abnormalCheck.isChecked()) {
                data.put("abnormal", 1);
            } else {
                data.put("abnormal", 0);
            }
            if (!TextUtils.isEmpty(remarkEdit.getText())) {
                data.put("desc", remarkEdit.getText().toString());

            }
            data.put("seedId", adapter.getSelectedIds());
            data.put("xqId", FirstPage.selectedXqId);
            data.put("roleType", 3);
            data.put("dotId", dotId);
            data.put("detailsId", taskBean.getId());
            if (imageUrls != null) {
                data.put("picture", imageUrls);
            }
        } catch (JSONException e) {
            // A JSON error is only printed; the post still goes out with the fields added before
            // it.
            e.printStackTrace();
        }

        XutilsHttp.getInstance().postJsonBody("https://server.example/intellmanagerV3.0/app/devicePlan/addPatrolContent", data.toString(), new BaseServer.MyObserver<JBaseBean>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(JBaseBean jBaseBean) {
                AppUtils.dismissLoading();
                // Any other code, or a null body, only clears the loader and leaves the form open.
                if (jBaseBean != null && jBaseBean.getCode() == 200) {
                    try {
                        // The preset dot id travels as text, so 9 becomes "9" and no preset
                        // becomes "0".
                        MessageEvent messageEvent = new MessageEvent(3, 0, selectedDotId + "");
                        RxBus.getInstance().post(messageEvent);
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });

    }

    /**
     * Uploads the whole list each time and replaces imageUrls with the response. On failure,
     * imageUrls keeps its previous value, which is null after a delete.
     */
    private void uploadImages(List mSelected) {
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().uploadFiles(getActivity(), mSelected, "appol", new BaseServer.MyObserver<JBaseBean<List<String>>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                AppUtils.showToast(UbiApplication.getAppContext(), "图片上传失败!");
            }

            @Override
            public void onNext(JBaseBean<List<String>> listJBaseBean) {
                AppUtils.dismissLoading();
                if (listJBaseBean != null && listJBaseBean.getCode() == 200) {
                    // Reset before joining so only this response counts. A response of a, b and c
                    // gives "a,b,c".
                    imageUrls = null;
                    for (String url : listJBaseBean.getData()) {
                        if (imageUrls == null) {
                            imageUrls = url;
                        } else {
                            imageUrls = imageUrls + "," + url;
                        }
                    }

                } else {
                    AppUtils.showToast(UbiApplication.getAppContext(), "图片上传失败!");
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches forResult(5); other request codes and cancelled picks are ignored.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {

            selectedImages = MatisseLauncher.obtainResult(data);

            Log.d("Matisse", "mSelected: " + selectedImages);
            // A null or empty result becomes an empty list so the adapter and the upload always
            // get a list.
            if (selectedImages == null || selectedImages.size() <= 0) {
                selectedImages = new ArrayList<>();
            }

            imageAdapter.setImages(selectedImages);
            uploadImages(selectedImages);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.tv_service_type) {
            if (dotPopupWindow != null) {
                // The popup is null when a preset dot matched or there are no dots, so the tap is
                // then ignored.
                dotPopupWindow.showAtLocation((View) rootView.findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (id == ResourceIds.btn_apply_repair) {
            //申请维修
            Intent intent = new Intent(getActivity(), SecondActivity.class);
            intent.putExtra("type", "BXBY");
            startActivity(intent);
        } else if (id == ResourceIds.btn_submit) {
            submitDetail();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores only when a saved task exists, so values from the two-argument constructor
        // stand on first creation.
        if (savedInstanceState != null && savedInstanceState.getSerializable("taskBean") != null) {
            taskBean = (OperationTaskListBean) savedInstanceState.getSerializable("taskBean");
            selectedDotId = savedInstanceState.getInt("selectedDotId");
        }
        rootView = inflater.inflate(LayoutRes.service_task_operation_detail_two, container, false);

        initViews();
        return rootView;
    }
}
