/*
 * Shows one repair order passed in at construction, filling text fields, media strips and a
 * read-only description from it. When the order's status is 3, it also sets up two four-column
 * photo grids, one for start photos and one for end photos. onCreateView inflates the layout,
 * binds every view, then fills the details, so fillDetails relies on bindViews having run first.
 * Picking photos opens the Matisse picker with request code 5 or 6, and onActivityResult hands the
 * chosen list to the matching grid. uploadImages then sends that list, and the upload reply
 * rebuilds startUrls or endUrls as a comma-joined string, chosen by the shared uploadType field.
 */
package com.service.fragment;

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
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ImageGridAdapter;
import app.adapter2.PhotoAdapter;
import engine.ImageLoaderEngine;
import app.popup.SpacingItemDecoration;
import app.picker.MatisseTheme;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import com.admin.bean.SuppliesV;
import com.telbetia.common_view.http.BaseServer;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.service.bean.RepairVO;
import com.service.bean.SuppliesDTO;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.PermissionHelper;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.taldania.WebActivity;
import com.zenrinex.PhoneMainActivity;

import java.util.ArrayList;
import java.util.List;

import matisse.MatisseLauncher;

public class ServiceRepairPayDetailFragment extends PsRepairBaseFragment implements View.OnClickListener{

    private View rootView;

    private EditText requestDetail;
    private RecyclerView pictureList;
    private RecyclerView videoList;
    private RecyclerView startGrid;
    private RecyclerView endGrid;
    private TextView submitButton;
    private TextView userName;
    private TextView userPhone;
    private TextView userTime;
    private TextView userAddress;
    private TextView orderNum;
    private TextView orderUpTime;
    private TextView orderSureTime;
    private TextView orderDoneTime;
    private TextView orderGotoButton;
    private TextView orderTotal;
    private TextView orderName;
    private TextView orderPhone;
    private TextView gotoSayText;
    private TextView titleText;

    private RepairVO repair;
    private ImageGridAdapter startAdapter;
    private ImageGridAdapter endAdapter;
    /**
     * Untyped list holding whatever the picker returns for the start grid; each picker result
     * replaces it wholesale, and a deletion removes one entry in place.
     */
    private List startImages;
    private List endImages;
    /**
     * Comma-joined URLs from the last successful upload of each list; null before any upload and
     * set back to null when a photo is deleted.
     */
    private String endUrls;
    private String startUrls;
    /**
     * Set just before each uploadImages call, and read once when the upload starts, so it only has
     * to be right at that moment.
     */
    private int uploadType = 0; //0start 1end

    @SuppressLint("ValidFragment")
    public ServiceRepairPayDetailFragment(RepairVO repair) {
        this.repair=repair;
    }

    public ServiceRepairPayDetailFragment() {
    }

    /**
     * Each value is null-checked on its own, so a missing field keeps whatever text the layout
     * gives that view.
     */
    private void fillDetails(){
        if (repair != null) {

            if (repair.getName()!=null) {
                userName.setText(repair.getName());
            }
            if (repair.getPhone()!=null) {
                userPhone.setText(repair.getPhone());
            }
            if (repair.getAppointmentTime()!=null) {
                // Formats to hour precision and appends a suffix character, so minutes in the
                // timestamp are dropped from the shown time.
                userTime.setText(DateTimeUtils.formatTimestamp(repair.getAppointmentTime(), "yyyy.MM.dd HH")+"时");
            }
            if (repair.getAddressWarranty()!=null) {
                userAddress.setText(repair.getAddressWarranty());
            }

            if (repair.getOderId()!=null) {
                orderNum.setText(repair.getOderId());
            }
            if (repair.getGmtCreate()!=null) {
                orderUpTime.setText(DateTimeUtils.formatTimestamp(repair.getGmtCreate(), "yyyy.MM.dd HH")+"时");
            }
            if (repair.getGmtModified()!=null) {
                orderSureTime.setText(DateTimeUtils.formatTimestamp(repair.getGmtModified(), "yyyy.MM.dd HH")+"时");
            }
            if (repair.getUnitPrice()!=null) {
                // Appending an empty string turns the price value into text through its string
                // form.
                orderTotal.setText(repair.getUnitPrice()+"");
            }
            if (repair.getNickName()!=null) {
                orderName.setText(repair.getNickName());
            }
            if (repair.getNickPhone()!=null) {
                orderPhone.setText(repair.getNickPhone());
            }

            // Splitting on commas gives one tile per entry, so "a,b" shows two; the isEmpty check
            // keeps an empty string from producing a single blank tile.
            if (repair.getPicture()!=null&&!TextUtils.isEmpty(repair.getPicture())) {
                String[] pictures=repair.getPicture().split(",");
                PhotoAdapter photoAdapter=new PhotoAdapter(getActivity(),pictures);
                pictureList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(10, true);
                pictureList.addItemDecoration(spacingItemDecoration);
                pictureList.setAdapter(photoAdapter);
            }
            if (repair.getVideo()!=null&&!TextUtils.isEmpty(repair.getVideo())) {
                String[] videos=repair.getVideo().split(",");
                // Video entries go through the same PhotoAdapter and horizontal strip as the
                // pictures.
                PhotoAdapter photoAdapter=new PhotoAdapter(getActivity(),videos);
                videoList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(10, true);
                videoList.addItemDecoration(spacingItemDecoration);
                videoList.setAdapter(photoAdapter);
            }

            // The click listener is attached only when pictureH has text, so otherwise tapping
            // this button does nothing; the value is passed to WebActivity under the "url" key.
            if (repair.getPictureH()!=null&& !TextUtils.isEmpty(repair.getPictureH())){
                orderGotoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //顾客外点击外链
                        Intent intent;
                        intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url",repair.getPictureH());
                        startActivity(intent);
                    }
                });
            }

            // The outer check only rules out null, so an empty phone string still gets the
            // listener, and a tap then takes the else branch and opens the system dialer with
            // FirstPage.projectMessage.
            if (repair.getPhone()!=null) {
                orderPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (repair.getPhone()!=null&&!repair.getPhone().isEmpty()) {
                            Intent sendIntent = new Intent(getActivity(), PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            sendIntent.putExtra("callNum", repair.getPhone());
                            startActivity(sendIntent);
                        }else {
                            Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + FirstPage.projectMessage));
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    }
                });
            }


            // Disabling the field makes the description read-only here.
            if (repair.getDesc()!=null){
                requestDetail.setText(repair.getDesc());
                requestDetail.setEnabled(false);
            }
            // When supplies exist, this text replaces the description set above: each supply adds
            // its condition and two spaces, then each material name followed by ";  ". For
            // example, condition "leak" with materials "pipe" and "tape", after description
            // "drip", gives "drip  leak  pipe;  tape;  ".
            String temp="";

            List<SuppliesDTO> suppliesDtos=repair.suppliesDTOS;
            if (suppliesDtos != null&&suppliesDtos.size()>0) {
                for (SuppliesDTO suppliesDto : repair.suppliesDTOS) {
                    temp=temp+suppliesDto.getConditionMaintenance()+"  ";
                    List<SuppliesV> wuliao = suppliesDto.getWuliao();
                    for (SuppliesV material :wuliao){
                        temp = temp+material.getNameMaterial() +";  ";
                    }
                }
                if (repair.getDesc()!=null){
                    temp=repair.getDesc()+"  "+temp;
                }
                requestDetail.setText(temp);
                requestDetail.setEnabled(false);
            }
            // Only status 3 shows the submit button and builds the photo grids; for other statuses
            // startAdapter and endAdapter stay null, and request codes 5 and 6 are only ever
            // launched from these grids.
            if (repair.getStatus()==3) {
                submitButton.setVisibility(View.VISIBLE);
                GridLayoutManager startGridLayoutManager = new GridLayoutManager(getActivity(), 4);
                startGrid.setLayoutManager(startGridLayoutManager);
                startImages = new ArrayList();
                startAdapter = new ImageGridAdapter(getActivity(), new ImageGridAdapter.ImageActionListener(){

                    @Override
                    public void addImg() {
                        // Returns without opening the picker when the camera permission has not
                        // been granted yet, so the user has to tap add again after granting it.
                        if (!PermissionHelper.getInstance().requestCameraPermissionWithDialog(getActivity())) return;
                        // Allows up to five JPEG or PNG images, with camera capture through the
                        // app's file provider; request code 5 routes the result to the start list
                        // in onActivityResult.
                        MatisseLauncher.fromFragment(ServiceRepairPayDetailFragment.this)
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
                    public void delImg(int position) {
                        // The remaining list is uploaded again in full, and the old URL string is
                        // cleared first so it never lists the removed photo; if the list becomes
                        // empty, an empty list is still uploaded.
                        startImages.remove(position);
                        startUrls=null;
                        uploadType=0;
                        uploadImages(startImages);
                    }


                });

                startGrid.setAdapter(startAdapter);

                GridLayoutManager endGridLayoutManager = new GridLayoutManager(getActivity(), 4);
                endGrid.setLayoutManager(endGridLayoutManager);
                endImages =new ArrayList();
                endAdapter = new ImageGridAdapter(getActivity(), new ImageGridAdapter.ImageActionListener(){

                    @Override
                    public void addImg() {
                        if (!PermissionHelper.getInstance().requestCameraPermissionWithDialog(getActivity())) return;
                        // Same picker settings as the start grid, but request code 6 routes the
                        // result to the end list.
                        MatisseLauncher.fromFragment(ServiceRepairPayDetailFragment.this)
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
                                .forResult(6);
                    }

                    @Override
                    public void delImg(int position) {
                        // Mirrors the start grid's delete: it removes the entry, clears endUrls
                        // and re-uploads what is left, tagged as type 1.
                        endImages.remove(position);
                        endUrls=null;
                        uploadType=1;
                        uploadImages(endImages);
                    }

                });

                endGrid.setAdapter(endAdapter);
            }

        }
    }

    /**
     * Assigns every view field used by fillDetails and uploadImages, so it has to run before
     * either of them.
     */
    private void bindViews() {

        requestDetail = rootView.findViewById(ResourceIds.ed_request_detail);
        pictureList = rootView.findViewById(ResourceIds.grid_view);
        videoList = rootView.findViewById(ResourceIds.grid_view_video);
        startGrid = rootView.findViewById(ResourceIds.grid_view_start);
        endGrid = rootView.findViewById(ResourceIds.grid_view_end);
        submitButton = rootView.findViewById(ResourceIds.btn_submit);
        userName = rootView.findViewById(ResourceIds.tv_user_name);
        userPhone = rootView.findViewById(ResourceIds.tv_user_phone);
        userTime = rootView.findViewById(ResourceIds.tv_user_time);
        userAddress = rootView.findViewById(ResourceIds.tv_user_address);
        orderNum = rootView.findViewById(ResourceIds.tv_order_num);
        orderUpTime = rootView.findViewById(ResourceIds.tv_order_up_time);
        orderSureTime = rootView.findViewById(ResourceIds.tv_order_sure_time);
        orderDoneTime = rootView.findViewById(ResourceIds.tv_order_done_time);
        orderTotal = rootView.findViewById(ResourceIds.tv_order_total);
        orderGotoButton = rootView.findViewById(ResourceIds.tv_order_goto);
        orderName = rootView.findViewById(ResourceIds.tv_order_name);
        orderPhone = rootView.findViewById(ResourceIds.tv_order_phone);
        gotoSayText = rootView.findViewById(ResourceIds.tv_goto_say);


        titleText = rootView.findViewById(ResourceIds.tv_title_name);
        titleText.setText("报修详情");
        // Back closes the whole hosting activity, not just this fragment.
        rootView.findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        // INVISIBLE hides the icon but keeps its space, so the title bar layout does not shift.
        rootView.findViewById(ResourceIds.iv_his).setVisibility(View.INVISIBLE);


    }

    /**
     * Uploads the whole list passed in, not only newly added images, so each upload's reply
     * describes the full current set for that grid.
     */
    private void uploadImages(List images){
        // Captured so that the reply is applied to the list it was sent for, even if uploadType
        // changes before the reply arrives.
        final int type = uploadType;
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().uploadFiles(getActivity(), images, "appol", new BaseServer.MyObserver<JBaseBean<List<String>>>(){
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                // The fragment may have been detached by the time the request fails, in which case
                // there is no activity to show the toast in.
                if (getActivity()!=null) {
                    Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onComplete() {

            }
            @Override
            public void onNext(JBaseBean<List<String>> list) {
                AppUtils.dismissLoading();
                // Only code 200 rebuilds a string; any other reply leaves the previous URLs as
                // they were. For example, data ["u1","u2"] for type 0 gives startUrls "u1,u2".
                if (list!=null&&list.getCode()==200){
                    // Only the string of the list just uploaded is cleared before its URLs
                    // are rebuilt.
                    if (type==0){
                        startUrls=null;
                    }else if (type==1){
                        endUrls=null;
                    }
                    for (String item:list.getData()){
                        if (type==0){
                            if (startUrls==null){
                                startUrls=item;
                            }else {
                                startUrls=startUrls+","+item;
                            }
                        }else if (type==1){
                            if (endUrls==null){
                                endUrls=item;
                            }else {
                                endUrls=endUrls+","+item;
                            }
                        }
                    }
                }
            }
            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters: bindViews needs rootView, and fillDetails needs the bound
        // views.
        rootView = inflater.inflate(LayoutRes.v_fragment_second_repair_pay_detail, container, false);
        bindViews();
        fillDetails();
        return rootView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling the picker keeps the current list. A new
        // selection replaces the list instead of adding to it, and the grid and upload both use
        // the new list.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            startImages = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + startImages);
            // A null or empty result becomes an empty list, so the adapter and the upload always
            // get a non-null list.
            if (startImages==null||startImages.size()<=0){
                startImages =new ArrayList();
            }
            startAdapter.setImages(startImages);
            uploadType=0;
            uploadImages(startImages);
        }
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            endImages = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + endImages);
            if (endImages==null||endImages.size()<=0){
                endImages =new ArrayList();
            }
            endAdapter.setImages(endImages);
            uploadType=1;
            uploadImages(endImages);
        }
    }

    @Override
    public void onClick(View view) {
            // Handles only the back view and finishes the activity, the same as the listener set
            // in bindViews.
            if (view.getId()== ResourceIds.ly_back){
                getActivity().finish();
            }
    }
}
