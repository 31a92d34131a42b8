/*
 * Collects a repair's material report: a content text, a condition text, a variable number of
 * material rows, each with a name and a count, and photos. The add and remove buttons inflate rows
 * into the container or pop the last one, and itemViews keeps the same rows in the same order.
 * Photos follow a pick-then-upload flow: each picker result or deletion uploads the current list
 * and rebuilds a comma-joined URL string. submitRepair checks the form, builds JSON with the rows
 * as an array, and posts it. On code 200 it toasts success, posts a MessageEvent on RxBus and
 * finishes the host activity.
 */
package com.service.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ImageGridAdapter;
import engine.ImageLoaderEngine;
import app.event.MessageEvent;
import app.event.RxBus;
import app.picker.MatisseTheme;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.admin.bean.SuppliesV;
import com.admin.fragment.AdminMainPage;
import com.telbetia.common_view.http.BaseServer;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.talletor.util.PermissionHelper;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import matisse.MatisseLauncher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修物料填写表单 页面
 */
public class ServiceRepairFillFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;
    /**
     * Null when the no-arg constructor is used and nothing was saved; it is sent as "repairId" on
     * submit.
     */
    private Long repairId;

    private EditText contentEdit;
    private EditText conditionEdit;
    private RecyclerView imageGrid;

    private TextView addButton, removeButton, doneButton;
    private List selectedImages;
    private ImageGridAdapter imageAdapter;
    /**
     * Comma-joined URLs from the last successful upload; null before one or after a delete, and
     * then "picture" is left out.
     */
    private String imageUrls;

    /**
     * Inflated rows in the order they were added; submit reads each row's ed_name and ed_num from
     * it.
     */
    List itemViews = new ArrayList();
    private LinearLayout itemContainer;

    public ServiceRepairFillFragment(Long repairId) {
        this.repairId = repairId;
    }

    public ServiceRepairFillFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putLong takes a primitive, so a null id is skipped rather than unboxed; onCreateView
        // checks containsKey to match.
        if (repairId != null) {
            outState.putLong("repairId", repairId);
        }
    }


    /**
     * Inflated with no parent, so the row root's layout_ attributes are not applied and the
     * container's default layout params are used instead.
     */
    private void addItemView() {
        View mView = LayoutInflater.from(getActivity()).inflate(LayoutRes.admin_task_fragment_repair_fill_item, null);
        itemContainer.addView(mView);
        itemViews.add(mView);
    }

    /**
     * Hides iv_his, sets the title and makes back finish the activity. It then wires the row and
     * done buttons and the photo grid.
     */
    private void initViews() {
        View moreView = rootView.findViewById(ResourceIds.iv_his);
        moreView.setVisibility(View.GONE);
        TextView titleView = rootView.findViewById(ResourceIds.tv_title_name);
        titleView.setText("填写表单");

        rootView.findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        itemContainer = rootView.findViewById(ResourceIds.ly_item);

        contentEdit = rootView.findViewById(ResourceIds.ed_1);
        conditionEdit = rootView.findViewById(ResourceIds.ed_2);

        addButton = rootView.findViewById(ResourceIds.tv_add);
        removeButton = rootView.findViewById(ResourceIds.tv_remove);
        doneButton = rootView.findViewById(ResourceIds.tv_done);

        addButton.setOnClickListener(this);
        removeButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        imageGrid = rootView.findViewById(ResourceIds.grid_view);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        imageGrid.setLayoutManager(gridLayoutManager);
        selectedImages = new ArrayList<>();
        imageAdapter = new ImageGridAdapter(getActivity(), new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {

                // When the helper reports the camera permission as not yet granted, the picker is
                // not opened on this tap.
                if (!PermissionHelper.getInstance().requestCameraPermissionWithDialog(getActivity())) {
                    return;
                }

                // Up to five JPEG or PNG images with camera capture; the result returns to
                // onActivityResult under request code 5.
                MatisseLauncher.fromFragment(ServiceRepairFillFragment.this)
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
                // Drops the image by index, clears the old URLs and re-uploads the rest so
                // imageUrls follows the list.
                selectedImages.remove(pos);
                imageUrls = null;
                uploadImages(selectedImages);
            }
        });
        imageGrid.setAdapter(imageAdapter);
    }

    /**
     * Does nothing when there are no rows. Otherwise it removes the same last view from both the
     * container and itemViews so they stay in step.
     */
    private void removeItemView() {
        if (itemViews.size() > 0) {
            int lastPos = itemViews.size() - 1;
            View mView = (View) itemViews.get(lastPos);
            itemContainer.removeView(mView);
            itemViews.remove(lastPos);
        }
    }

    /**
     * The content, the condition and at least one row must be filled, or the form toast shows and
     * nothing is sent. The checks run in that order and stop at the first failure.
     */
    private void submitRepair() {

        if (TextUtils.isEmpty(contentEdit.getText())) {
            AppUtils.showToast(UbiApplication.getAppContext(), "请填写完整表单");
            return;
        }
        if (TextUtils.isEmpty(conditionEdit.getText())) {
            AppUtils.showToast(UbiApplication.getAppContext(), "请填写完整表单");
            return;
        }
        if (itemViews.size() < 1) {
            AppUtils.showToast(UbiApplication.getAppContext(), "请填写完整表单");
            return;
        }

        // From here the loader is up, so the row check below must dismiss it before returning.
        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject data = new JSONObject();
        try {
            data.put("conditionMaintenance", conditionEdit.getText().toString());
            data.put("content", contentEdit.getText().toString());
            if (imageUrls != null) {
                data.put("picture", imageUrls);
            }
            data.put("repairId", repairId);
            // Concatenating with "" turns the username into a String, and a null username into the
            // text "null".
            data.put("systemJyh", FirstPage.loginBean.getUsername() + "");
            data.put("xqId", ServiceMainPage.selectedXqId);

            // This first pass checks every row before any JSON array is built, so one bad row
            // stops the whole submit.
            List suppliesVList = new ArrayList();
            List<View> items = itemViews;
            for (View itemView : items) {
                SuppliesV suppliesV = new SuppliesV();
                EditText nameEdit = itemView.findViewById(ResourceIds.ed_name);
                EditText numEdit = itemView.findViewById(ResourceIds.ed_num);
                // A row with an empty name, an empty count or a count of exactly "0" stops the
                // submit with the form toast.
                if (numEdit.getText().toString().equals("0") || TextUtils.isEmpty(numEdit.getText()) || TextUtils.isEmpty(nameEdit.getText())) {
                    AppUtils.dismissLoading();
                    AppUtils.showToast(UbiApplication.getAppContext(), "请填写完整表单");
                    return;
                }
                suppliesV.setNameMaterial(nameEdit.getText().toString());
                suppliesV.setMaterialNumber(Integer.parseInt(numEdit.getText().toString()));
                suppliesVList.add(suppliesV);
            }

            // Builds one object per row in row order. Rows (cable, 2) and (switch, 1) give
            // [{"nameMaterial":"cable","materialNumber":2},{"nameMaterial":"switch","materialNumber":1}],
            // which is sent as "wuliao".
            JSONArray jArray = new JSONArray();
            for (View itemView : items) {
                EditText nameEdit = itemView.findViewById(ResourceIds.ed_name);
                EditText numEdit = itemView.findViewById(ResourceIds.ed_num);
                if (numEdit.getText().toString().equals("0") || TextUtils.isEmpty(nameEdit.getText())) {
                    AppUtils.showToast(UbiApplication.getAppContext(), "请填写完整表单");
                    return;
                }
                JSONObject jObject = new JSONObject();
                jObject.put("nameMaterial", nameEdit.getText().toString());
                jObject.put("materialNumber", Integer.parseInt(numEdit.getText().toString()));
                jArray.put(jObject);
            }
            data.put("wuliao", jArray);
        } catch (JSONException e) {
            // A JSON error is only printed; the post still runs with whatever fields were added.
            e.printStackTrace();
        }

        XutilsHttp.getInstance().postJsonBody("https://server.example/intellmanagerV3.0/app/repair/addMaterial", data.toString(), new BaseServer.MyObserver<JBaseBean<Object>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(JBaseBean<Object> jBaseBean) {
                AppUtils.dismissLoading();
                // Any other code, or a null body, only clears the loader and keeps the form open.
                if (jBaseBean != null && jBaseBean.getCode() == 200) {
                    try {
                        AppUtils.showToast(UbiApplication.getAppContext(), "提交成功");
                        MessageEvent messageEvent = new MessageEvent(4, 0, "");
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
     * Uploads the whole current list and replaces imageUrls with the response. On failure,
     * imageUrls keeps its previous value.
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
                    // Reset before joining so only this response counts. A response of a and b
                    // gives "a,b".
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
        // Matches forResult(5); other codes and cancelled picks are ignored.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {

            selectedImages = MatisseLauncher.obtainResult(data);

            Log.d("Matisse", "mSelected: " + selectedImages);
            // A null or empty result becomes an empty list so the adapter and the upload get a
            // list.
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
        if (id == ResourceIds.tv_add) {
            addItemView();
        } else if (id == ResourceIds.tv_remove) {
            removeItemView();
        } else if (id == ResourceIds.tv_done) {
            submitRepair();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the id only when it was saved, so repairId stays null if it was never set.
        if (savedInstanceState != null && savedInstanceState.containsKey("repairId")) {
            repairId = savedInstanceState.getLong("repairId");
        }
        rootView = inflater.inflate(LayoutRes.admin_task_fragment_repair_fill, container, false);

        initViews();
        return rootView;
    }
}
