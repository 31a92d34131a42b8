/*
 * Screen that lists villages fetched from the server and returns the chosen one to the activity
 * that started it. onCreate starts the asynchronous request first and then looks up the list,
 * sidebar and header views. When the response arrives it is parsed into `villageList`, converted
 * into User rows with an index letter, and attached to the ListView. Tapping a row puts name,
 * administrator and xqid into the result with RESULT_OK and closes the screen. The search bar and
 * filter button open SearchVillageActivity. The `title` string is saved and restored across
 * recreation.
 */
package com.talletor.fzjy.app.activity;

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
import android.widget.Toast;

import app.adapter2.ContactAdapter;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.comunication.bean.User;
import com.talletor.fzjy.app.comunication.bean.VillageListBean;
import com.talletor.util.AppUtils;
import com.talletor.util.JsonUtils2;
import com.talletor.widget.Sidebar;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChooseVillageActivity extends BaseActivity implements View.OnClickListener {
    private ContactAdapter adapter;
    private ListView listView;
    /**
     * Rows shown by the adapter, one per entry of villageList in the same order. The list is
     * created in onSuccess just before populateList, which clears it and so needs it to be
     * non-null.
     */
    private ArrayList<User> villages;
    private String tag="ChooseVillageActivity";
    private String title="???";
    private Sidebar sidebar;
    private RelativeLayout searchLayout;
    private Button filterEdit;
    /**
     * Raw list of VillageListBean parsed from the response's "Detail" array; it stays null until a
     * parse succeeds. The row click handler indexes it by list position.
     */
    private List villageList=null;

    /**
     * Turns each bean into a User whose username and nick are both the village name, so the two
     * branches below always pick the same text.
     */
    private void populateList() {
        villages.clear();
        for (int i = 0; i < villageList.size(); i++) {
            User user = new User();
            user.setUserName(((VillageListBean)villageList.get(i)).getName());
            user.setNick(((VillageListBean)villageList.get(i)).getName());
            String headerName = !TextUtils.isEmpty(user.getNick()) ? user.getNick() : user.getUsername();
            // The header is the first character of AppUtils.transformText(name) in upper case; for
            // example, transformed text "abc" gives header "A". The transformed text must not be
            // empty, or charAt(0) throws.
            user.setHeader(String.valueOf(AppUtils.transformText(headerName).toUpperCase().charAt(0)));
            villages.add(user);
        }
        adapter = new ContactAdapter(this, LayoutRes.item_list_choosevillage, villages);
        listView.setAdapter(adapter);
        // The clicked position is used directly as an index into villageList, which works because
        // villages was built in the same order.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	Intent intent = new Intent();
            	intent.putExtra("name", ((VillageListBean)villageList.get(position)).getName());
            	intent.putExtra("administrator", ((VillageListBean)villageList.get(position)).getAdministrator());
            	intent.putExtra("xqid", ((VillageListBean)villageList.get(position)).getXqid());
            	// The caller receives the name, administrator and xqid extras and then this screen
            	// finishes.
            	ChooseVillageActivity.this.setResult(RESULT_OK, intent);
            	finish();
            }
        });

    }
    /**
     * Fills the header fields inherited from BaseActivity; this must run after setContentView,
     * because the views come from this layout.
     */
    private void initHeader(){
        headBack=(LinearLayout)findViewById(ResourceIds.head_back);
        headBacktext=(TextView)findViewById(ResourceIds.head_backtext);
        headTitle=(TextView)findViewById(ResourceIds.head_title);
        headRighimg=(ImageView)findViewById(ResourceIds.head_righimg);
        headRightext=(TextView)findViewById(ResourceIds.head_rightext);

        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(this);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("选择小区");
        headRightext.setText("深圳");
        headRighimg.setImageResource(MipmapIds.app_village_address);
    }

    /**
     * Sends CMD 154 with fixed PV and SEQ values and the logged-in username as jyhid. The loading
     * indicator shown here is dismissed in both the failure and the success callback.
     */
    private void loadVillages(){

        Map<String, Object> paramss = new HashMap<>();
        paramss.put("PV", 1);
        paramss.put("SEQ", 1001);
        paramss.put("CMD", 154);
        paramss.put("jyhid", FirstPage.loginBean.getUsername());

        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.vendor.example:8443/service_interface_cn.php", paramss, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                Log.d(tag, "erron:" + error);
            }

            @Override
            public void onSuccess(int statusCode, Header[] header, byte[] responseBody) {
                AppUtils.dismissLoading();
                try {
                    // The body is decoded as UTF-8, its "Detail" field is parsed again as a JSON
                    // array, and that array is mapped to VillageListBean. Any failure on the way,
                    // such as a missing "Detail" or bad JSON, shows a toast and leaves the list
                    // empty.
                    String str = new String(responseBody, "utf-8");
                    JSONObject ob = new JSONObject(str);
                    JSONArray array=new JSONArray(ob.get("Detail").toString());
                    Log.d(tag, "strJson is >>>" + str);
                    ChooseVillageActivity.this.villageList=JsonUtils2.fromJsonArray(array.toString(), VillageListBean.class);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(tag, "village list parse error", e);
                    Toast.makeText(ChooseVillageActivity.this, "获取小区列表失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null or empty result leaves the ListView without an adapter, so nothing is
                // shown.
                if(villageList!=null && villageList.size()>0){
                    villages = new ArrayList<User>();
                    populateList();
                }
            }
        });
    }

    private void initView(){
    	listView = (ListView) findViewById(ResourceIds.listview);
    	searchLayout = (RelativeLayout) findViewById(ResourceIds.rl_search);
    	filterEdit = (Button) findViewById(ResourceIds.activity_country_filter_edit);
    	filterEdit.setOnClickListener(this);
    	searchLayout.setOnClickListener(this);
    	sidebar = (Sidebar) findViewById(ResourceIds.sidebar);
    	// Links the sidebar index to the list, passing the value 2 to the Sidebar.
    	sidebar.setListView(listView,2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_choose_village);
        // Restores the title saved under the same key that onSaveInstanceState writes.
        if (savedInstanceState != null && savedInstanceState.containsKey("TestFragment:Content")) {
            title = savedInstanceState.getString("TestFragment:Content");
        }
        // The request starts before initView, but its callback runs later on this thread, so
        // listView is already assigned when populateList uses it.
        loadVillages();
        initView();
        initHeader();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("TestFragment:Content", title);
    }

	/**
	 * The search bar and the filter button open the same search screen, without asking for a
	 * result; the back area closes this screen.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceIds.rl_search) {
			startActivity(new Intent(ChooseVillageActivity.this, SearchVillageActivity.class));
			return;
		}
		if (id == ResourceIds.activity_country_filter_edit) {
			startActivity(new Intent(ChooseVillageActivity.this, SearchVillageActivity.class));
			return;
		}
		if (id == ResourceIds.head_back) {
			finish();
		}
	}
}
