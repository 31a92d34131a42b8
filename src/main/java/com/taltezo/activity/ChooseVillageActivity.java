/*
 * Fetches the list of villages from the server and returns the one the user taps to the calling
 * screen. onCreate sends the request and then binds the views. The response handler parses the
 * "Detail" array into villageList. It turns each village into a User whose header letter comes
 * from its name, and binds a ContactAdapter. Tapping a row puts RESULT_OK with name, administrator
 * and xqid extras and finishes. The search row and the filter button both open
 * SearchVillageActivity. The content string round-trips through the saved instance state.
 */
package com.taltezo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.SearchVillageActivity;
import com.talletor.fzjy.app.comunication.bean.User;
import com.talletor.fzjy.app.comunication.bean.VillageListBean;
import com.talletor.util.AppUtils;
import com.talletor.util.JsonUtils;
import com.talletor.widget.Sidebar;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.res.ResourceIds;
import app.res.LayoutRes;
import res.DrawableIds;
import app.res.StringIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter2.ContactAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChooseVillageActivity extends BaseActivity implements   View.OnClickListener {
	private String logTag = "ChooseVillageActivity";
	private String content="???";
	/**
	 * Holds VillageListBean items. It stays null until a response parses, and a later parse
	 * failure keeps the previous list.
	 */
	private List villageList=null;
    private Button filterEditButton;
    private ListView listView;
    private Sidebar sidebar;
    private RelativeLayout searchLayout;
	private ContactAdapter adapter;
	private ArrayList userList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(LayoutRes.v_activity_choose_village);
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("TestFragment:Content")) {
            content = savedInstanceState.getString("TestFragment:Content");
        }
        // The response handler writes to listView, which initView assigns right after this request
        // is sent.
        requestVillages();
        initView();
		initTitleBar();
	}
	
	private void requestVillages() {
		// PV, SEQ and CMD are fixed values. jyhid carries the logged-in username, so
		// FirstPage.loginBean must be set before this screen opens.
		Map params = new HashMap();
        params.put("PV", Integer.valueOf(1));
        params.put("SEQ", Integer.valueOf(1001));
        //154,获取所有小区名
        params.put("CMD", Integer.valueOf(154));
        params.put("jyhid", FirstPage.loginBean.getUsername());
        AppUtils.showLoading(ChooseVillageActivity.this);
        XutilsHttp.getInstance().postWithCallback("https://www.app-server.example:8443/interface_cn.php", params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				AppUtils.dismissLoading();
				// A failed request only logs, so the list stays empty and there is no retry.
				Log.d(logTag, "erron:" + arg3);
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				AppUtils.dismissLoading();
				try {
					// A decode or parse failure shows a toast and keeps the earlier villageList.
					String strJson = new String(arg2,"utf-8");
					JSONObject ja = new JSONObject(strJson);
					JSONArray detailArray = new JSONArray(ja.get("Detail").toString());
					Log.d(logTag, "strJson is >>>" + strJson);
					villageList = (List) JsonUtils.fromJsonArray(detailArray.toString(), VillageListBean.class);
				} catch (Exception e1) {
					e1.printStackTrace();
					AppUtils.showToast(ChooseVillageActivity.this, "获取小区列表失败");
					return;
				}
				// An empty or null result leaves the ListView without an adapter, so nothing is
				// shown.
				if (villageList != null && villageList.size() > 0) {
					//查询到小区
					userList = new ArrayList<>();
					populateUserList();
				}
			}
        	
        });
	}
    private void initView() {
		listView = (ListView) findViewById(ResourceIds.listview);
		searchLayout = (RelativeLayout) findViewById(ResourceIds.rl_search);
        filterEditButton = (Button) findViewById(ResourceIds.activity_country_filter_edit);
        filterEditButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        sidebar = (Sidebar) findViewById(ResourceIds.sidebar);
		sidebar.setListView(listView,2);
	}
    
	private void populateUserList() {
		userList.clear();
		int i;
		for (i = 0; i < villageList.size(); i++) {
			User user = new User();
			user.setUserName(((VillageListBean) villageList.get(i)).getName());// 用户名
			user.setNick(((VillageListBean) villageList.get(i)).getName());// 昵称
			// The header uses the nick, or the username when the nick is empty. It is the first
			// character of the uppercased transformText result, so a transformed text of "abc"
			// gives header "A".
			user.setHeader(String.valueOf(AppUtils.transformText(TextUtils.isEmpty(user.getNick()) ? user.getUsername() : user.getNick()).toUpperCase().charAt(0)));// 首字母转拼音
			userList.add(user);
		}
		adapter = new ContactAdapter(this, LayoutRes.item_list_choosevillage, userList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent Intent = new Intent();
				// The tapped position indexes villageList directly. This works because userList is
				// built in the same order, one entry per village.
				Intent.putExtra("name", ((VillageListBean)villageList.get(arg2)).getName());
				Intent.putExtra("administrator", ((VillageListBean)villageList.get(arg2)).getAdministrator());
				Intent.putExtra("xqid", ((VillageListBean)villageList.get(arg2)).getXqid());
				setResult(RESULT_OK, Intent);
				finish();
			}
		});
	}
	
	private void initTitleBar() {
		headBack = (LinearLayout) findViewById(ResourceIds.head_back);
		headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
		headTitle = (TextView) findViewById(ResourceIds.head_title);
		headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
		headRightext = (TextView) findViewById(ResourceIds.head_rightext);
		headBack.setVisibility(View.VISIBLE);
		headBack.setOnClickListener(this);
		headBacktext.setText(getString(StringIds.app_door_back));
		headTitle.setText("\u9009\u62e9\u5c0f\u533a");
		headRightext.setText("深圳");
		headRighimg.setImageResource(DrawableIds.app_village_address);
	}
	
	@Override
	public void onClick(View v) {
		int i = v.getId();
		// Both the search row and the filter button start SearchVillageActivity plainly, not for a
		// result, so nothing comes back to this screen from it.
		if (i==ResourceIds.rl_search) {
			Intent intent = new Intent();
			intent.setClass(ChooseVillageActivity.this, SearchVillageActivity.class);
			startActivity(intent);
			
		}else if (i==ResourceIds.activity_country_filter_edit) {
			Intent intent = new Intent();
			intent.setClass(ChooseVillageActivity.this, SearchVillageActivity.class);
			startActivity(intent);
			
		}else if(i==ResourceIds.head_back) {
			finish();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the same key that onCreate reads back, so content survives recreation.
		outState.putString("TestFragment:Content", content);
	}
	
}
