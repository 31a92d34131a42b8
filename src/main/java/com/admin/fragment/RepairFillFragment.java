/*
 * Collects a closing form for one repair order: two text fields, a variable number of material
 * rows and up to five photos, then posts it all as one JSON body. Photos chosen in the picker come
 * back through onActivityResult and are uploaded at once. The server's returned paths are kept in
 * picture as one comma-joined string, so submit sends whatever the last successful upload
 * produced. Material rows are inflated into itemContainer and tracked in itemViews in the same
 * order, which keeps adding and removing paired. The order object survives recreation through the
 * saved-state bundle, which onCreateView reads before initViews runs.
 */
package com.admin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.admin.bean.PmRepairVO;
import com.admin.bean.SuppliesV;
import com.telbetia.common_view.http.BaseServer;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.talletor.util.JsonUtils2;
import com.talletor.util.PermissionHelper;
import com.util.http.XutilsHttp;

import app.adapter2.ImageGridAdapter;
import engine.ImageLoaderEngine;
import app.event.MessageEvent;
import app.event.RxBus;
import app.picker.MatisseTheme;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import matisse.MatisseLauncher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RepairFillFragment extends PsRepairBaseFragment implements View.OnClickListener {
    /**
     * Material row views in display order, kept in step with the children addItemView appends to
     * itemContainer, so removeItemView can drop the newest row from both; submit reads each row's
     * name and count fields from these views.
     */
    List itemViews = new ArrayList();
    private View rootView;
    private PmRepairVO repairVO;

    private TextView tvAdd, tvRemove ,tvDone;
    private EditText etContent, etConditionMaintenance;
    private LinearLayout itemContainer;
    private RecyclerView gridView;
    private ImageGridAdapter imageAdapter;
    /**
     * Local images from the latest pick, or what remains after deletions; uploadImages always
     * receives the whole list, not single images.
     */
    private List imageList;
    /**
     * Comma-joined server paths from the latest successful upload; null before any upload and
     * again right after a deletion until the re-upload returns. Submit includes it only when it is
     * non-null.
     */
    private String picture;



    /**
     * The order's id is what submit sends as repairId.
     */
    public RepairFillFragment(PmRepairVO repairVO) {
        this.repairVO = repairVO;
    }

    /**
     * Used by the fragment manager when it recreates this fragment; the order comes back from the
     * saved state.
     */
    public RepairFillFragment() {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the order so onCreateView can restore it when the system recreates the fragment
        // through the no-argument constructor.
        outState.putSerializable("repairVO", repairVO);
    }

    private void addItemView() {
        // Inflated with a null parent, so the row gets addView's default layout params instead of
        // those on its XML root; each new row is appended at the bottom.
        View itemView = LayoutInflater.from(getActivity()).inflate(LayoutRes.admin_task_fragment_repair_fill_item, null);
        itemContainer.addView(itemView);
        itemViews.add(itemView);
    }

    private void initViews() {
        rootView.findViewById(ResourceIds.iv_his).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(ResourceIds.tv_title_name)).setText("填写表单");
        // Back closes the whole host activity, not just this fragment.
        rootView.findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        itemContainer = rootView.findViewById(ResourceIds.ly_item);
        etContent = rootView.findViewById(ResourceIds.ed_1);
        etConditionMaintenance = rootView.findViewById(ResourceIds.ed_2);
        tvAdd = rootView.findViewById(ResourceIds.tv_add);
        tvRemove = rootView.findViewById(ResourceIds.tv_remove);
        tvDone = rootView.findViewById(ResourceIds.tv_done);
        tvAdd.setOnClickListener(this);
        tvRemove.setOnClickListener(this);
        tvDone.setOnClickListener(this);
        gridView = rootView.findViewById(ResourceIds.grid_view);
        // 设置布局管理器为4列,垂直排列
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        gridView.setLayoutManager(layoutManager);
        // Init Data
        imageList = new ArrayList();
        imageAdapter = new ImageGridAdapter(getActivity(), new ImageGridAdapter.ImageActionListener() {

            @Override
            public void addImg() {
                // When the helper returns false, the picker is not opened on this tap.
                if (!PermissionHelper.getInstance().requestCameraPermissionWithDialog(getActivity())) {
                    return;
                }
                // Allows up to five JPEG or PNG images plus camera capture through the file
                // provider authority; request code 5 is the one onActivityResult matches.
                MatisseLauncher.fromFragment(RepairFillFragment.this)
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
                // Drops the tapped image and clears the stored paths, then uploads the remaining
                // list again so picture is rebuilt from the survivors; e.g. with three images,
                // deleting position 1 re-uploads images 0 and 2.
                imageList.remove(position);
                picture = null;
                uploadImages(imageList);
            }
        });
        gridView.setAdapter(imageAdapter);
    }

    private void removeItemView() {
        // Only the newest row is removed, and with no rows the call does nothing; with three rows,
        // index 2 is taken out of both the container and the list.
        if (itemViews.size() > 0) {
            int index = itemViews.size() - 1;
            View itemView = (View) itemViews.get(index);
            itemContainer.removeView(itemView);
            itemViews.remove(index);
        }
    }

    private void submit() {
        // Each failed check shows the same toast and returns before the loading indicator appears,
        // so there is nothing to dismiss on these paths.
        if (TextUtils.isEmpty(etContent.getText())) {
            AppUtils.showToast(UbiApplication.getAppContext(), "请填写完整表单");
            return;
        }
        if (TextUtils.isEmpty(etConditionMaintenance.getText())) {
            AppUtils.showToast(UbiApplication.getAppContext(), "请填写完整表单");
            return;
        }
        // At least one material row is required.
        if (itemViews.size() < 1) {
            AppUtils.showToast(UbiApplication.getAppContext(), "请填写完整表单");
            return;
        }
        // From here the indicator is dismissed by the row loop's early return, by onError, or by
        // onNext.
        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject jo = new JSONObject();
        try {
            jo.put("conditionMaintenance", etConditionMaintenance.getText().toString());
            jo.put("content", etContent.getText().toString());
            if (picture != null) {
                jo.put("picture", picture);
            }
            jo.put("repairId", repairVO.getId());
            // xqId comes from the static AdminMainPage.communityId field.
            jo.put("xqId", AdminMainPage.communityId);
            List suppliesVList = new ArrayList<>();
            for (int i = 0; i < itemViews.size(); i++) {
                SuppliesV suppliesV = new SuppliesV();
                View itemView = (View) itemViews.get(i);
                EditText edName = itemView.findViewById(ResourceIds.ed_name);
                EditText edNum = itemView.findViewById(ResourceIds.ed_num);
                // A row counts only when both fields are filled and the count is not the text "0";
                // e.g. a name with count "3" adds a material numbered 3, while a count of "0" or a
                // blank name aborts the whole submit.
                if (!TextUtils.isEmpty(edNum.getText()) && !edNum.getText().toString().equals("0")
                        && !TextUtils.isEmpty(edName.getText())) {
                    suppliesV.setNameMaterial(edName.getText().toString());
                    suppliesV.setMaterialNumber(Integer.parseInt(edNum.getText().toString()));
                    suppliesVList.add(suppliesV);
                } else {
                    AppUtils.dismissLoading();
                    AppUtils.showToast(UbiApplication.getAppContext(), "请填写完整表单");
                    return;
                }
            }
            jo.put("wuliao", JsonUtils2.toJson(suppliesVList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only a response whose code is 200 counts as success; any other code only dismisses the
        // loading indicator, with no message.
        XutilsHttp.getInstance().postJsonBody("https://www.repair-platform.example/intellmanagerV3.0/PmRepair/info/pmtype/closedate", jo.toString(), new BaseServer.MyObserver<JBaseBean<Object>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onNext(JBaseBean<Object> bean) {
                AppUtils.dismissLoading();
                if (bean != null && bean.getCode() == 200) {
                    try {
                        AppUtils.showToast(UbiApplication.getAppContext(), "提交成功");
                        // Broadcasts event (4, 0, "") on RxBus so other subscribers can react to
                        // the closed order, then leaves the screen.
                        MessageEvent mEvent = new MessageEvent(4, 0, "");
                        RxBus.getInstance().post(mEvent);
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void uploadImages(List images) {
        AppUtils.showLoading(getActivity());
        // Sends the whole list under the "appol" tag; on code 200, picture is rebuilt from the
        // returned paths.
        XutilsHttp.getInstance().uploadFiles(getActivity(), images, "appol", new BaseServer.MyObserver<JBaseBean<List<String>>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                AppUtils.showToast(UbiApplication.getAppContext(), "图片上传失败!");
            }

            @Override
            public void onNext(JBaseBean<List<String>> bean) {
                AppUtils.dismissLoading();
                if (bean != null && bean.getCode() == 200) {
                    // Reset before joining, so the paths from an earlier upload are replaced, not
                    // appended; returned ["a.jpg","b.jpg"] gives "a.jpg" after the first pass and
                    // "a.jpg,b.jpg" after the second, and an empty list leaves picture null.
                    picture = null;
                    for (String p : bean.getData()) {
                        if (picture == null) {
                            picture = p;
                        } else picture = picture + "," + p;
                    }
                } else {
                    // A non-200 reply leaves picture as it was.
                    AppUtils.showToast(UbiApplication.getAppContext(), "图片上传失败!");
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


    /** The picker's result (request code 5) is shown and uploaded; submit sends the uploaded paths. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick with request code 5, the one addImg uses, is handled; a cancelled
        // picker changes nothing.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            imageList = MatisseLauncher.obtainResult(data);
            // A null result becomes an empty list, so the adapter and the upload always receive a
            // list.
            if (imageList == null) {
                imageList = new ArrayList();
            }
            // A new pick replaces the previous images instead of adding to them, and is uploaded
            // immediately.
            imageAdapter.setImages(imageList);
            uploadImages(imageList);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.tv_add) {
            addItemView();
        } else if (id == ResourceIds.tv_remove) {
            removeItemView();
        } else if (id == ResourceIds.tv_done) {
            submit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Restores the order saved in onSaveInstanceState; on first creation the constructor's
        // value is kept.
        if (savedInstanceState != null && savedInstanceState.getSerializable("repairVO") != null) {
            repairVO = (PmRepairVO) savedInstanceState.getSerializable("repairVO");
        }
        // initViews looks views up through rootView, so inflation has to come first.
        rootView = inflater.inflate(LayoutRes.admin_task_fragment_repair_fill, container, false);
        initViews();
        return rootView;
    }
}
