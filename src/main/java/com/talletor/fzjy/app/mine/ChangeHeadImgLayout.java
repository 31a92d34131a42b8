/*
 * Lets the user replace their avatar: the current image is loaded from the server, and a tap
 * checks for camera permission, then opens the picker. The picked image goes through
 * onActivityResult: request code 4 hands the first picked URI to the cropper, and request code 3
 * shows the cropped file and uploads it under the logged-in username.
 */
package com.talletor.fzjy.app.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.talletor.fzjy.app.AppConstants;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.util.AppUtils;
import com.talletor.util.PermissionHelper;
import com.talletor.util.UriFileUtils;
import com.talletor.widget.CircleImageView;
import com.util.http.FileUploader;
import com.taldania.FirstPage;
import com.yalantis.ucrop.UCrop;

import app.res.DimenRes;
import app.picker.MatisseTheme;
import engine.ImageLoaderEngine;
import matisse.MatisseLauncher;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.callback.ResultCallback;
import app.dialog.TitledDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改头像
 *
 */
public class ChangeHeadImgLayout extends BaseActivity {

	private ImageView historyView;
	private LinearLayout backView;
	private TextView titleView;
	private String phone;
	private CircleImageView avatarView;
	private String avatarPath;
	/**
	 * Holds the picker's result; it is replaced with an empty list when nothing was picked.
	 */
	private List selectedImages;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.frag_headimg);
		phone = getIntent().getStringExtra("phone");
		// Built from the "phone" extra; if that extra is absent, the name becomes "null.png".
		avatarPath =  AppConstants.picDir + phone + ".png";
		initViews();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void uploadAvatar(String filepath){
		//上传头像
		try {
			FileUploader uploader = new FileUploader();
			File file = new File(filepath);
			long size = file.length();
			// Sent to the uploader along with the username, path and file; the callback treats
			// code 0 as success and shows any other code's result as the error.
			int type = 1;
			uploader.uploadFile(context, "https://server.example:8443/interface_cn.php", FirstPage.loginBean.getUsername(), filepath, file, type, new ResultCallback() {
				@Override
				public void onCall(int code, Object result) {
					Log.i("===uploadimg===",(String)result);
					AppUtils.dismissLoading();
					if (code == 0){
						Toast.makeText(context,"上传成功",Toast.LENGTH_LONG).show();
					}else {
						Toast.makeText(context,"上传失败:"+result, Toast.LENGTH_LONG).show();
					}
				}
			});
		} catch (Exception e){
			AppUtils.dismissLoading();
			Toast.makeText(context,"上传失败:"+e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	private void initViews() {
		backView = (LinearLayout) findViewById(ResourceIds.ly_back);
		titleView = (TextView)findViewById(ResourceIds.tv_title_name);
		historyView = (ImageView)findViewById(ResourceIds.iv_his);
		titleView.setText("修改头像");
		historyView.setVisibility(View.GONE);

		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		avatarView = findViewById(ResourceIds.bigheadimg);
		// The server image is named after the username, which matches the name uploadAvatar sends
		// it under.
		String path = "https://server.example:8443/head_image/" + FirstPage.loginBean.getUsername() + ".png";
		// Memory and disk caching are both turned off so the image is fetched again each time, and
		// the launcher icon is shown if the load fails.
		Glide.with(ChangeHeadImgLayout.this)
				.load(path)
				.skipMemoryCache( true )
				.diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.NONE )
				.override( 200, 200 )
				.error( MipmapIds.ic_launcher )
				.into(avatarView);
		avatarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] permissions = {Manifest.permission.CAMERA};
				if(!PermissionHelper.getInstance().hasAllPermissions(ChangeHeadImgLayout.this,permissions)){
					// Only result code 3 from the dialog triggers the permission request; any
					// other result does nothing, and this tap never opens the picker.
					TitledDialog titledDialog = new TitledDialog(ChangeHeadImgLayout.this, new ResultCallback() {
						@Override
						public void onCall(int code, Object result) {
							if(code == 3){
								PermissionHelper.getInstance().requestMissingPermissions(ChangeHeadImgLayout.this,permissions);
							}
						}
					});
					titledDialog.setTitleText("权限说明");
					titledDialog.setContentText("照片获取需要相机和文件权限，用于照片的拍摄及文件上传，是否同意该权限的申请？如您已拒绝该权限请在设置中手动开启");
					titledDialog.setAcceptText("同意");
					titledDialog.setCancelText("取消");
					titledDialog.show();
					return;
				}
				// One JPEG or PNG may be picked, or a photo taken through the file provider;
				// request code 4 routes the result back to onActivityResult.
				MatisseLauncher.fromActivity(ChangeHeadImgLayout.this)
						.selectMimeTypes(MimeType.of(MimeType.JPEG, MimeType.PNG))
						.countable(true)
						.maxSelectable(1)
						.capture(true)
						.captureStrategy(new CaptureStrategy(true,"com.talletor.fzjy.fileprovider"))
						.gridExpectedSize(getResources().getDimensionPixelSize(DimenRes.image_thumbnail_size))
						.restrictOrientation(-1)
						.thumbnailScale(0.85f)
						.theme(MatisseTheme.Matisse_Dracula)
						.imageEngine(new ImageLoaderEngine())
						.forResult(4);
			}
		});
	}


	/**
	 * 裁剪
	 */
	public void startCrop(Uri uri) {
		UCrop.Options options = new UCrop.Options();
		options.setAllowedGestures(3, 0, 3);
		options.setToolbarTitle("移动和缩放");
		options.setCropGridStrokeWidth(2);
		options.setCropFrameStrokeWidth(10);
		options.setMaxScaleMultiplier(3);
		options.setHideBottomControls(true);
		options.setShowCropGrid(false);
		options.setOvalDimmedLayer(false);
		options.setShowCropFrame(true);
		options.setToolbarWidgetColor( Color.parseColor("#ffffff"));
		options.setDimmedLayerColor(Color.parseColor("#AA000000"));
		options.setToolbarColor(Color.parseColor("#000000"));
		options.setStatusBarColor(Color.parseColor("#000000"));
		options.setCropGridColor(Color.parseColor("#ffffff"));
		options.setCropFrameColor(Color.parseColor("#ffffff"));
		// Each crop writes a new, time-stamped JPEG in the app's private files directory, with a
		// 10:15 aspect ratio and at most 800 by 800 pixels; request code 3 routes the result back.
		UCrop.of(uri, Uri.fromFile(new File(getFilesDir(), System.currentTimeMillis() + ".jpg")))
				.withAspectRatio(10, 15)
				.withMaxResultSize(800, 800)
				.withOptions(options)
				.start(this, 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 4 && resultCode == RESULT_OK) {
			selectedImages = MatisseLauncher.obtainResult(intent);
			Log.d("Matisse", "mSelected: " + selectedImages);
			// An empty or missing selection stops here, so the cropper is started only when an
			// image was picked.
			if (selectedImages == null || selectedImages.size() <= 0) {
				selectedImages = new ArrayList<>();
				return;
			}
			startCrop((Uri)selectedImages.get(0));
		} else if (requestCode == 3) {
			try {
				Uri resultUri = UCrop.getOutput(intent);
				if (resultUri != null){
					Glide.with(context)
							.load(resultUri)
							.skipMemoryCache( true )
							.diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.NONE )
							.error( MipmapIds.dnk_rl_1_05 )
							.into(avatarView);
					// The cropped image is shown locally before the upload starts; the upload uses
					// the file-system path resolved from the URI.
					uploadAvatar(UriFileUtils.getRealPath(this,resultUri));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and returns false, so the key is not passed to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果是返回键
			this.finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
