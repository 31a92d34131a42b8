/*
 * Shows one repair order's details and, when its status is 3, lets the user attach a "start" photo
 * set and an "end" photo set. Each set has its own picker request code (5 and 6), its own image
 * list, adapter and joined-path string. The shared pickMode field tells uploadImages which string
 * receives the server's returned paths, so pickMode is set before every upload. onCreateView
 * restores the order from saved state, then initViews looks up the views and bindData fills them;
 * that order matters because bindData writes into the looked-up views. The phone and contract
 * fields become tappable only when the order carries the matching data.
 */
package com.admin.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.admin.bean.PmRepairVO;
import com.telbetia.common_view.http.BaseServer;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.PermissionHelper;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.taldania.WebActivity;
import com.zenrinex.PhoneMainActivity;

import app.adapter2.ImageGridAdapter;
import app.adapter2.PhotoAdapter;
import engine.ImageLoaderEngine;
import app.picker.MatisseTheme;
import app.popup.SpacingItemDecoration;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import matisse.MatisseLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * repair pay activity's detailed fragment
 */

public class RepairPayDetailFragment extends PsRepairBaseFragment implements View.OnClickListener {
    private TextView tvOrderSureTime;
    private TextView tvOrderDoneTime;
    private TextView tvOrderTotal;
    private TextView tvOrderGoto;
    private TextView tvOrderName;
    private TextView tvOrderPhone;
    private TextView tvGotoSay;
    private EditText edRequestDetail;
    private View rootView;
    private TextView tvTitleName;
    /**
     * gridView shows the order's existing pictures, while the start and end grids hold the images
     * the user picks here.
     */
    private RecyclerView gridView, gridViewVideo, startGridView, endGridView;
    private ImageGridAdapter startAdapter, endAdapter;
    private TextView btnSubmit;
    private PmRepairVO repairVO;
    private TextView tvUserName, tvUserPhone, tvUserTime, tvUserAddress, tvOrderNum, tvOrderUpTime;
    /**
     * Local images from the latest pick for each set, each passed whole to uploadImages.
     */
    private List startImageList, endImageList;
    /**
     * Comma-joined server paths for each set, rebuilt by uploadImages according to pickMode.
     */
    private String startPictures, endPictures;

    /**
     * Takes the order whose fields bindData shows.
     */
    @SuppressLint("ValidFragment")
    public RepairPayDetailFragment(PmRepairVO repairVO) {
        this.repairVO = repairVO;
    }

    /**
     * Used by the fragment manager when it recreates this fragment; the order comes back from the
     * saved state.
     */
    public RepairPayDetailFragment() {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreateView restore the order after the system recreates the fragment through the
        // no-argument constructor.
        outState.putSerializable("repairVO", repairVO);
    }

    /**
     * 0 routes upload results to startPictures and 1 routes them to endPictures; each uploadImages
     * call in this class sets it right before the call.
     */
    private int pickMode = 0;

    private void initViews() {
        edRequestDetail = (EditText) rootView.findViewById(ResourceIds.ed_request_detail);
        //照片
        gridView = (RecyclerView) rootView.findViewById(ResourceIds.grid_view);
        //视频
        gridViewVideo = (RecyclerView) rootView.findViewById(ResourceIds.grid_view_video);
        //开始视角照片
        startGridView = (RecyclerView) rootView.findViewById(ResourceIds.grid_view_start);
        //结束视角照片
        endGridView = (RecyclerView) rootView.findViewById(ResourceIds.grid_view_end);
        //btn
        btnSubmit = (TextView) rootView.findViewById(ResourceIds.btn_submit);
        tvUserName = (TextView) rootView.findViewById(ResourceIds.tv_user_name);
        tvUserPhone = (TextView) rootView.findViewById(ResourceIds.tv_user_phone);
        tvUserTime = (TextView) rootView.findViewById(ResourceIds.tv_user_time);
        tvUserAddress = (TextView) rootView.findViewById(ResourceIds.tv_user_address);
        tvOrderNum = (TextView) rootView.findViewById(ResourceIds.tv_order_num);
        tvOrderUpTime = (TextView) rootView.findViewById(ResourceIds.tv_order_up_time);
        tvOrderSureTime = (TextView) rootView.findViewById(ResourceIds.tv_order_sure_time);
        tvOrderDoneTime = (TextView) rootView.findViewById(ResourceIds.tv_order_done_time);
        tvOrderTotal = (TextView) rootView.findViewById(ResourceIds.tv_order_total);
        tvOrderGoto = (TextView) rootView.findViewById(ResourceIds.tv_order_goto);
        tvOrderName = (TextView) rootView.findViewById(ResourceIds.tv_order_name);
        tvOrderPhone = (TextView) rootView.findViewById(ResourceIds.tv_order_phone);
        tvGotoSay = (TextView) rootView.findViewById(ResourceIds.tv_goto_say);
        tvTitleName = (TextView) rootView.findViewById(ResourceIds.tv_title_name);
        tvTitleName.setText("报修详情");
        // The back row is handled by this fragment's onClick.
        rootView.findViewById(ResourceIds.ly_back).setOnClickListener(this);
    }

    private void bindData() {
        // Without an order, nothing is bound: the views keep their layout text and the start and
        // end adapters are never created.
        if (repairVO == null) return;
        if (repairVO.getNickname() != null) {
            tvUserName.setText(repairVO.getNickname());
        }
        if (repairVO.getPhone() != null) {
            tvUserPhone.setText(repairVO.getPhone());
        }
        if (repairVO.getAppointmentTime() != null) {
            // The appointment time and creation time are both formatted to hour precision, with a
            // suffix character appended.
            tvUserTime.setText(DateTimeUtils.formatTimestamp(repairVO.getAppointmentTime(), "yyyy.MM.dd HH") + "时");
        }
        if (repairVO.getAddress() != null) {
            tvUserAddress.setText(repairVO.getAddress());
        }
        if (repairVO.getId() != null) {
            // Concatenation with an empty string turns the id into text.
            tvOrderNum.setText("" + repairVO.getId());
        }
        if (repairVO.getGmtCreate() != null) {
            tvOrderUpTime.setText(DateTimeUtils.formatTimestamp(repairVO.getGmtCreate(), "yyyy.MM.dd HH") + "时");
        }
        if (repairVO.getUnitPrice() != null) {
            tvOrderTotal.setText("" + repairVO.getUnitPrice());
        }
        if (repairVO.getTypeName() != null) {
            tvOrderName.setText(repairVO.getTypeName());
        }
        // The same phone number fills both the user phone field and the order phone field.
        if (repairVO.getPhone() != null) {
            tvOrderPhone.setText(repairVO.getPhone());
        }
        // Existing pictures arrive as one comma-separated string; "a.jpg,b.jpg" becomes two items
        // in a horizontal list spaced by 10. The layout manager and spacing are set up only here,
        // so an order without pictures leaves this grid without them.
        if (repairVO.getPicture() != null && !TextUtils.isEmpty(repairVO.getPicture())) {
            String[] imgs = repairVO.getPicture().split(",");
            PhotoAdapter adapter = new PhotoAdapter(getActivity(), imgs);
            gridView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            SpacingItemDecoration decoration = new SpacingItemDecoration(10, true);
            gridView.addItemDecoration(decoration);
            gridView.setAdapter(adapter);
        }
        // Without a contract URL, the goto field gets no click listener.
        if (repairVO.getContractUrl() != null && !TextUtils.isEmpty(repairVO.getContractUrl())) {
            tvOrderGoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", repairVO.getContractUrl());
                    startActivity(intent);
                }
            });
        }
        if (repairVO.getPhone() != null) {
            tvOrderPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The outer check already guarantees a non-null phone, so in practice this
                    // branch catches an empty one: it dials the number held in
                    // FirstPage.projectMessage, and otherwise PhoneMainActivity is opened with the
                    // order's phone as callNum.
                    if (repairVO.getPhone() == null || repairVO.getPhone().isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + FirstPage.projectMessage));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);    //调用拨号界面
                    } else {
                        Intent i = new Intent(getActivity(), PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        i.putExtra("callNum", repairVO.getPhone());
                        startActivity(i);
                    }
                }
            });
        }

        // Only orders with status 3 show the submit button and get the start and end photo grids;
        // for any other status those lists and adapters stay null.
        if (repairVO.getStatus() == 3) {
            btnSubmit.setVisibility(View.VISIBLE);
            // 设置布局管理器为4列,垂直排列
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
            startGridView.setLayoutManager(layoutManager);
            // Init Data
            startImageList = new ArrayList();
            startAdapter = new ImageGridAdapter(getActivity(), new ImageGridAdapter.ImageActionListener() {

                @Override
                public void addImg() {
                    if (!PermissionHelper.getInstance().requestCameraPermissionWithDialog(getActivity())) {
                        return;
                    }
                    // The start set uses request code 5, the end set uses 6, and onActivityResult
                    // routes each result by that code.
                    MatisseLauncher.fromFragment(RepairPayDetailFragment.this)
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
                    // Drops the tapped start image, clears startPictures and sets pickMode to 0
                    // before re-uploading the remaining start images, so only startPictures is
                    // rebuilt.
                    startImageList.remove(position);
                    startPictures = null;
                    pickMode = 0;
                    uploadImages(startImageList);
                }
            });
            startGridView.setAdapter(startAdapter);


            //结束
            // 设置布局管理器为4列,垂直排列
            GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 4);
            endGridView.setLayoutManager(layoutManager1);
            // Init Data
            endImageList = new ArrayList();
            endAdapter = new ImageGridAdapter(getActivity(), new ImageGridAdapter.ImageActionListener() {

                @Override
                public void addImg() {
                    if (!PermissionHelper.getInstance().requestCameraPermissionWithDialog(getActivity())) {
                        return;
                    }
                    // Same picker settings as the start set, but with request code 6 so the result
                    // lands in the end set.
                    MatisseLauncher.fromFragment(RepairPayDetailFragment.this)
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
                            .forResult(6);
                }

                @Override
                public void delImg(int position) {
                    // Mirror of the start deletion, with pickMode 1, so only endPictures is
                    // rebuilt.
                    endImageList.remove(position);
                    endPictures = null;
                    pickMode = 1;
                    uploadImages(endImageList);
                }
            });
            endGridView.setAdapter(endAdapter);
        }
    }

    /**
     * 上传图片
     */
    private void uploadImages(List<String> images) {
        AppUtils.showLoading(getActivity());
        // Uploads the given list under the "appol" tag; which field the returned paths go to is
        // decided by pickMode when the reply arrives.
        XutilsHttp.getInstance().uploadFiles(getActivity(), images, "appol", new BaseServer.MyObserver<JBaseBean<List<String>>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                AppUtils.showToast(getActivity(), "图片上传失败!");
            }

            @Override
            public void onNext(JBaseBean<List<String>> bean) {
                AppUtils.dismissLoading();
                if (bean != null && bean.getCode() == 200) {
                    // Only the selected set's string is cleared, so a new reply replaces that
                    // set's paths while the other set keeps its own; e.g. with pickMode 1 and data
                    // ["x","y"], endPictures becomes "x,y" and startPictures is untouched.
                    if (pickMode == 0) {
                        startPictures = null;
                    } else if (pickMode == 1) {
                        endPictures = null;
                    }
                    for (String p : bean.getData()) {
                        if (pickMode == 0) {
                            if (startPictures == null) {
                                startPictures = p;
                            } else startPictures = startPictures + "," + p;
                        } else if (pickMode == 1) {
                            if (endPictures == null) {
                                endPictures = p;
                            } else endPictures = endPictures + "," + p;
                        }
                    }
                } else {
                    // A failed reply leaves both path strings as they were.
                    AppUtils.showToast(getActivity(), "图片上传失败!");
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed start pick (code 5) replaces the start images, shows them and uploads them
        // with pickMode 0.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            startImageList = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + startImageList);
            // A null or empty result becomes a fresh empty list, so the adapter and the upload
            // always receive a list.
            if (startImageList == null || startImageList.size() <= 0) {
                startImageList = new ArrayList();
            }
            startAdapter.setImages(startImageList);
            pickMode = 0;
            uploadImages(startImageList);
        } else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            endImageList = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + endImageList);
            if (endImageList == null || endImageList.size() <= 0) {
                endImageList = new ArrayList();
            }
            endAdapter.setImages(endImageList);
            pickMode = 1;
            uploadImages(endImageList);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the back row is routed here, and it finishes the host activity.
        if (id == ResourceIds.ly_back) {
            getActivity().finish();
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
        rootView = inflater.inflate(LayoutRes.v_fragment_second_repair_pay_detail, container, false);
        // initViews has to run before bindData, because bindData writes into the views that
        // initViews looks up.
        initViews();
        bindData();
        return rootView;
    }
}
