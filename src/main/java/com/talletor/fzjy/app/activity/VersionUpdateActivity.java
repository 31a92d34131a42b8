/*
 * Shows the installed version and the latest one offered by the server, with a download button
 * when the server's version number is higher. On open it clears the stored new-version flag, posts
 * an AlertPrefsC event, and sends a CMD 192 request. The reply is parsed into versionInfo, which
 * renderVersionInfo draws and which the download button later hands to UpdateUtils.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.comunication.bean.UpdateVersionBean;
import com.talletor.util.AppUtils;
import com.talletor.util.JsonUtils2;
import com.talletor.util.UpdateUtils;
import com.util.http.XutilsHttp;

import app.event.AlertPrefsC;
import app.event.LoginPrefs;
import app.event.RxBus;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本更新界面
 */
public class VersionUpdateActivity extends BaseActivity implements View.OnClickListener{
	private TextView versionLabel;
	private TextView newVersionView;
	private TextView updateHintView;
	private TextView updateContentView;
	private Button downloadButton;
	
	/**
	 * Null until a non-empty reply is parsed; the download click does nothing while it is null.
	 */
	private UpdateVersionBean versionInfo = null;
	
	/**
	 * A failed request hides the download button; an empty reply leaves the views as laid out.
	 */
	private void requestVersionInfo(){
		Map<String, String> mapreq = new HashMap<String, String>();
		mapreq.put("PV", "1");
		mapreq.put("SEQ", "1001");
		mapreq.put("CMD", "192");
		mapreq.put("version", UpdateUtils.getVersionName());
		mapreq.put("mobile", "8");
		
		AppUtils.showLoading(this);
		XutilsHttp.getInstance().postWithParams("https://api.service.example:8443/mobile_interface_cn.php", mapreq, new BaseServer.MyObserver<String>() {
			@Override
			public void onError(Throwable e) {
				AppUtils.dismissLoading();
				downloadButton.setVisibility(View.GONE);
			}

			@Override
			public void onNext(String result) {
				AppUtils.dismissLoading();
				if(result != null && !result.equals("")){
					versionInfo = JsonUtils2.fromJson(result, UpdateVersionBean.class);
					renderVersionInfo();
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
	
	private void initData(){
		
	}
	
	/**
	 * Runs on every open, before the server reply, so the stored flag is cleared and the event is
	 * posted whether or not a newer version exists.
	 */
	private void resetVersionState(){
		LoginPrefs.setNewVersion(false);
		RxBus.getInstance().post(new AlertPrefsC(false, 4));
	}
	
	private void renderVersionInfo(){
		// The server version is parsed as an integer and compared with the local version code, not
		// the name: "25" against code 24 shows the button, while "24" counts as current and hides
		// it.
		int version = Integer.parseInt(versionInfo.getVersion());
		int localVersion = UpdateUtils.getVersionCode();
		if (version <= localVersion) {
			newVersionView.setText("当前为最新版本");
			updateHintView.setText("功能介绍：");
			downloadButton.setVisibility(View.GONE);
		}else{
			newVersionView.setText("最新版本：" + versionInfo.getVersion());
			updateHintView.setText("更新内容：");
			downloadButton.setVisibility(View.VISIBLE);
		}
		if(versionInfo.getContent()!= null && !versionInfo.getContent().equals("")){
			// Each semicolon-separated piece gets its own line. split drops trailing empty pieces,
			// so "a;b;" and "a;b" show the same two lines.
			String[] contents = versionInfo.getContent().split(";");
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<contents.length;i++){
				sb.append(contents[i]);
				sb.append("\n");
			}
			if(sb.length()>0){
				updateContentView.setText(sb.toString());
			}
		}
	}
	
	private void initView(){
		versionLabel = (TextView)findViewById(ResourceIds.this_version);
		newVersionView = (TextView)findViewById(ResourceIds.new_version);
		updateHintView = (TextView)findViewById(ResourceIds.update_hint);
		updateContentView = (TextView)findViewById(ResourceIds.update_content);
		downloadButton = (Button)findViewById(ResourceIds.btn_download);
		
		findViewById(ResourceIds.head_back).setOnClickListener(this);
		findViewById(ResourceIds.head_back).setVisibility(View.VISIBLE);
		headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
		headTitle = (TextView) findViewById(ResourceIds.head_title);
		downloadButton.setOnClickListener(this);
		
		headBacktext.setText("返回");
		headTitle.setText("版本升级");
		
		versionLabel.setText(getResources().getString(StringIds.app_name)+UpdateUtils.getVersionName());
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if(viewId == ResourceIds.head_back){
			finish();
		}else if(viewId == ResourceIds.btn_download){
			if(versionInfo != null){
				UpdateUtils.downloadUpdate(this, versionInfo);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_version_update);
		initView();
		initData();
		resetVersionState();
		requestVersionInfo();
	}
}
