/*
 * Shows a form where the user picks a location in two steps, enters a name and an identity number,
 * attaches photos and submits an application over HTTP. Picker screens return through
 * onActivityResult under request codes 1 and 2 for the two location choices, and 3 and 4 for the
 * two photo grids. Each chosen photo set is uploaded at once, and the returned urls are joined
 * into imageUrls, which submitApply later sends as picture. submitApply validates the form, adds a
 * timestamp and a token signed over it, posts the parameters and reacts to the numeric result
 * field in the reply.
 */
package com.norrabex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ImageGridAdapter;
import engine.ImageLoaderEngine;
import app.picker.MatisseTheme;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import sign.SignUtils;
import toast.ToastUtil;

import com.telbetia.common_view.http.BaseServer;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.talletor.util.PermissionHelper;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.taltezo.activity.ChooseAddressActivity;
import com.taltezo.activity.ChooseVillageActivity;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import matisse.MatisseLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApplyOpenLimitFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private TextView          applyButton;
    private LinearLayout      backLayout;
    private EditText          idCardEdit;
    private EditText          nameEdit;
    private TextView          phoneText;
    private ImageView         historyIcon;
    private TextView          houseNumText;
    private TextView          addressText;
    private LinearLayout      addressLayout;
    private LinearLayout      numLayout;
    private TextView          titleText;
    private RecyclerView      imageGrid;
    /**
     * These raw lists hold what the picker returned for each grid, and the delImg callbacks remove
     * entries from them by index.
     */
    private List              selectedImages;
    private List              selectedFaces;
    /**
     * Holds the comma-joined urls from the latest successful upload. It is null when nothing has
     * been uploaded or the last reply listed none, and it is sent as picture only when non-null.
     */
    private String            imageUrls;
    private RecyclerView      faceGrid;
    private ImageGridAdapter  imageAdapter;
    private ImageGridAdapter  faceAdapter;
    private View              rootView;

    /**
     * A value of 0 means no area has been chosen yet; both the house picker and submitApply refuse
     * to go on while it is 0.
     */
    private int    xqId;      //小区ID
    /**
     * Stays 0 until a house is picked, and submitApply rejects 0.
     */
    private int    houseId;   //房屋ID
    private String administrator;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Inflates without attaching to container, because the framework adds the returned view
        // itself.
        rootView = inflater.inflate(LayoutRes.v_fragment_second_apply_open_limit, container, false);
        // initViews looks everything up through rootView, so inflation must come first.
        initViews();
        return rootView;
    }



    /**
     * Binds the views and click listeners, fills the phone field from the login name, and builds
     * both photo grids with their picker callbacks.
     */
    private void initViews(){
        houseNumText = (TextView) rootView.findViewById(ResourceIds.tv_apply_num);
        idCardEdit = (EditText) rootView.findViewById(ResourceIds.ed_apply_car_no);
        phoneText = (TextView) rootView.findViewById(ResourceIds.ed_apply_phone);
        nameEdit = (EditText) rootView.findViewById(ResourceIds.ed_apply_name);
        addressLayout = (LinearLayout) rootView.findViewById(ResourceIds.ly_apply_address);
        numLayout = (LinearLayout) rootView.findViewById(ResourceIds.ly_apply_num);

        applyButton = (TextView) rootView.findViewById(ResourceIds.tv_apply);
        addressText = (TextView) rootView.findViewById(ResourceIds.tv_apply_address);


        historyIcon = (ImageView) rootView.findViewById(ResourceIds.iv_his);
        //返回键
        backLayout = (LinearLayout)rootView.findViewById(ResourceIds.ly_back);
        backLayout.setOnClickListener(this);
        //标题
        titleText = (TextView)rootView.findViewById(ResourceIds.tv_title_name);
        titleText.setText("权限申请");

        historyIcon.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        numLayout.setOnClickListener(this);
        applyButton.setOnClickListener(this);

        // The phone field is prefilled with the login name, so the phone check in submitApply
        // passes whenever a login name is set.
        String loginName = UbiApplication.getInstance().getLoginName();
        phoneText.setText(loginName);



        imageGrid = rootView.findViewById(ResourceIds.grid_view);
        selectedImages = new ArrayList();
        // Each grid shows four thumbnails per row.
        int imageCount = 4;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),imageCount);
        imageGrid.setLayoutManager(layoutManager);
        imageAdapter = new ImageGridAdapter(getActivity(), new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {
                //申请权限
                if (!PermissionHelper.getInstance().requestCameraPermissionWithDialog(getActivity()))
                    return;
                // This is reached only when the camera permission helper reports success;
                // otherwise the tap does nothing. It opens the picker for up to five JPEG or PNG
                // images, with camera capture through the file provider, and the result comes back
                // under request code 3.
                MatisseLauncher.fromFragment(ApplyOpenLimitFragment.this)
                        .selectMimeTypes(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(5)
                        .showPreview(true)
                        .captureStrategy(new CaptureStrategy(true, "com.talletor.fzjy.fileprovider"))
                        .gridExpectedSize(getResources().getDimensionPixelSize(DimenRes.image_thumbnail_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .theme(MatisseTheme.Matisse_Dracula)
                        .imageEngine(new ImageLoaderEngine())
                        .forResult(3);
            }

            @Override
            public void delImg(int index) {
                // Removes from the backing list, and assumes index matches the adapter position.
                // The rest is uploaded again, so imageUrls no longer holds the deleted image.
                selectedImages.remove(index);
                imageUrls = null;
                if (!selectedImages.isEmpty()) {
                    // With no images left, nothing is uploaded and imageUrls stays null, so no
                    // picture parameter is sent.
                    uploadImages(selectedImages);
                }
            }
        });
        imageGrid.setAdapter(imageAdapter);

        //人脸
        faceGrid = rootView.findViewById(ResourceIds.grid_view_face);
        selectedFaces = new ArrayList();
        int faceCount = 4;
        layoutManager = new GridLayoutManager(getActivity(),faceCount);
        faceGrid.setLayoutManager(layoutManager);
        faceAdapter = new ImageGridAdapter(getActivity(), new ImageGridAdapter.ImageActionListener() {
            @Override
            public void addImg() {
                //申请权限
                if (!PermissionHelper.getInstance().requestCameraPermissionWithDialog(getActivity()))
                    return;
                // Uses the same picker setup as the first grid, but its result comes back under
                // request code 4.
                MatisseLauncher.fromFragment(ApplyOpenLimitFragment.this)
                        .selectMimeTypes(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(5)
                        .showPreview(true)
                        .captureStrategy(new CaptureStrategy(true, "com.talletor.fzjy.fileprovider"))
                        .gridExpectedSize(getResources().getDimensionPixelSize(DimenRes.image_thumbnail_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .theme(MatisseTheme.Matisse_Dracula)
                        .imageEngine(new ImageLoaderEngine())
                        .forResult(4);
            }

            @Override
            public void delImg(int index) {
                // Unlike the first grid, a removal here starts no new upload and leaves imageUrls
                // as it was.
                selectedFaces.remove(index);
            }
        });
        faceGrid.setAdapter(faceAdapter);


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves every field unchanged. A missing xqid extra resets xqId to 0.
        if(requestCode== 1 && resultCode==Activity.RESULT_OK){
            String name = data.getStringExtra("name");
            administrator = data.getStringExtra("administrator");
            // Keeps the area id for the house picker and for submission.
            xqId = data.getIntExtra("xqid",0);
            addressText.setText(name);
        }else if(requestCode== 2 && resultCode==Activity.RESULT_OK){

            String name = data.getStringExtra("name");
            houseId = data.getIntExtra("houseId",0);
            // This also overwrites xqId, so the area id follows the house picker's extra; a
            // missing extra leaves 0 and blocks submission.
            xqId = data.getIntExtra("xqid",0);
            houseNumText.setText(name);
        }

        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // The returned list replaces the old selection, so images chosen earlier are dropped
            // rather than appended.
            selectedImages = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + selectedImages);
            // A null or empty result becomes an empty list, which is still handed to uploadImages.
            if(selectedImages==null || selectedImages.size()<=0){
                selectedImages = new ArrayList<>();
            }
            imageAdapter.setImages(selectedImages);
            uploadImages(selectedImages);
            // Posts the list on the default EventBus so that subscribers elsewhere see the new
            // selection.
            EventBus.getDefault().post(selectedImages);
        }

        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            selectedFaces = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + selectedFaces);
            if(selectedFaces==null || selectedFaces.size()<=0){
                selectedFaces = new ArrayList<>();
            }
            faceAdapter.setImages(selectedFaces);
            // Faces go through the same uploadImages, so imageUrls then holds the face urls in
            // place of any earlier image urls; whichever upload answers last wins.
            uploadImages(selectedFaces);
            EventBus.getDefault().post(selectedFaces);
        }
    }


    /**
     * Shows a loading indicator and uploads the files under the appimg field. On a 200 reply it
     * rebuilds imageUrls from the returned urls; any error or other code only shows a failure
     * toast.
     */
    private void uploadImages(List images){
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().uploadFiles(getActivity(), images, "appimg", new BaseServer.MyObserver<JBaseBean<List<String>>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // Each error path dismisses the indicator that was shown when the upload started.
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "图片上传失败！");
            }

            @Override
            public void onNext(JBaseBean<List<String>> result) {
                AppUtils.dismissLoading();
                // Only code 200 counts as success; a null result or any other code leaves
                // imageUrls as it was.
                if(result!=null && result.getCode()==200){
                    // join the uploaded image urls with commas
                    imageUrls = null;
                    // For data [a, b, c], the first url seeds the string and each later one is
                    // appended after a comma, giving a,b,c. An empty list leaves imageUrls null.
                    for(String imageUrl:result.getData()){
                        if(imageUrls==null ){
                            imageUrls = imageUrl;
                        }else{
                            imageUrls = imageUrls + "," +imageUrl;
                        }
                    }
                } else {
                    ToastUtil.show(UbiApplication.getAppContext(), "图片上传失败！");
                }
            }
        });

    }

    @Override
    public void onClick(View view){
        // Dispatches on the clicked view's id; the back row closes the whole host activity.
        if(view.getId() == ResourceIds.ly_back){
            getActivity().finish();
        }else if(view.getId() == ResourceIds.iv_his){
            // the history icon has no action
        }else if(view.getId()==ResourceIds.ly_apply_address){
            // Opens the area picker, whose reply arrives as request code 1.
            Intent startpick = new Intent(getActivity(), ChooseVillageActivity.class);
            startActivityForResult(startpick,1);
        }else if(view.getId()==ResourceIds.ly_apply_num){
            // The house list depends on the chosen area, so it opens only after xqId is set.
            if(xqId==0){
                ToastUtil.show(getActivity(), "请先选择区域！");
                return;
            }

            Intent intent = new Intent(getActivity(), ChooseAddressActivity.class);
            // The key here is xqId with a capital I, while the replies are read with xqid.
            intent.putExtra("xqId",xqId);
            startActivityForResult(intent,2);

        }else if(view.getId()==ResourceIds.tv_apply){
            submitApply();
        }
    }



    /**
     * Checks name, phone, identity number and both location ids in that order, stopping at the
     * first gap with a toast. It then builds the signed parameter map and posts it.
     */
    private void submitApply(){
        if(TextUtils.isEmpty(nameEdit.getText())){
            ToastUtil. show(getActivity(), "请填写姓名！");
            return;
        }
        if(TextUtils.isEmpty(phoneText.getText())){
            ToastUtil.show(getActivity(),"请填写手机号！");
            return;
        }
        if(TextUtils.isEmpty(idCardEdit.getText())){
            ToastUtil.show(getActivity(),"请填写身份证号！");
            return;
        }

        // Both ids must be set; xqId alone is not enough.
        if(xqId==0 || houseId==0){
            ToastUtil.show(getActivity(),"请先选择申请地址！");
            return ;
        }

        Map params = new HashMap();
        // These three entries are the same on every call; only the entries below vary with the
        // form.
        params.put("PV",1);
        params.put("SEQ",1001);
        params.put("CMD",352);
        params.put("xqid",xqId);
        params.put("houseid",houseId);
        // Reads the user name from the static FirstPage.loginBean, which must already be set, or
        // this line throws.
        params.put("jyhid",FirstPage.loginBean.getUsername());
        params.put("name",nameEdit.getText().toString());
        params.put("idnumber",idCardEdit.getText().toString());
        // The uploaded pictures go along as their comma-joined urls.
        if(imageUrls != null){
            params.put("picture",imageUrls);
        }




        // One reading of the clock feeds both t_timestamp and the signed string, so the token
        // always matches the timestamp sent beside it.
        Long ts = System.currentTimeMillis();
        params.put("t_timestamp",ts);
        String key = "ts:"+ts+",key:YOUR_SIGN_KEY";
        // The token is SignUtils.sign over the text ts:<millis>,key:<key>; for example, a clock
        // reading of 1000 signs text starting ts:1000,key: followed by the key.
        String sign = SignUtils.sign(key);
        params.put("t_token",sign);
        // Posts the map to the interface endpoint; the reply is handled asynchronously below.
        XutilsHttp.getInstance().postWithCallback("https://api.service.example:8443/interface_cn.php",params, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str;
                try {
                    str = new String(responseBody, "utf-8");
                    JSONObject jsonObject = new JSONObject(str);
                    // A result of 0 means sent and closes the screen, -1 to -4 each show their own
                    // toast, and any other value shows nothing.
                    int result = jsonObject.getInt("result");
                    if(result==0){
                        ToastUtil.show(UbiApplication.getAppContext(), "申请已发出！");
                        getActivity().finish();
                    }else if(result==-1){
                        ToastUtil.show(UbiApplication.getAppContext(), "已经是业主了！");
                    }else if(result==-2){
                        ToastUtil.show(UbiApplication.getAppContext(), "已经是成员了！");
                    }else if(result==-3){
                        ToastUtil.show(UbiApplication.getAppContext(), "已经发起过申请了！");
                    }else if(result==-4){
                        ToastUtil.show(UbiApplication.getAppContext(), "上传人脸照片不合格！");
                    }
                }catch (Exception ee){
                    // Decoding or JSON errors, including a missing result key, are printed and
                    // otherwise ignored, and the loading indicator below is still dismissed.
                    ee.printStackTrace();
                }
                AppUtils.dismissLoading();


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network or HTTP failure only dismisses the indicator; no message is shown.
                AppUtils.dismissLoading();

            }
        });


    }
}
