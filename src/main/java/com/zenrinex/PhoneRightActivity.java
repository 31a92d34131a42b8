/*
 * Hosts the phone screen's two tabs, call history and contacts, as two fragments that share one
 * container and are switched by hiding and showing them. onCreate reads the "type" intent extra to
 * choose the first tab. It then binds the views and loads the contact list, either from the
 * preferences cache or from the server, which refills the cache. Only after that does it build the
 * fragments, because the tab-showing helpers touch the views that initView binds. The header
 * buttons change with the active tab, and the edit button toggles selection mode on the history
 * fragment.
 */
package com.zenrinex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.phone.CallHistoryFragment;
import app.phone.ContactsFragment;
import res.R;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.AddContactsActivity;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.comunication.bean.ContactsListBean;
import com.talletor.util.JsonUtils2;
import com.talletor.util.PrefsUtil;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.linphone.mediastream.Log;

public class PhoneRightActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index 0 holds the history fragment and index 1 the contacts fragment, in the order
     * initFragments adds them; switchTab looks pages up by these indexes.
     */
    private List fragments = new ArrayList();	// Fragment容器
    /**
     * Starts at 0, so the first switchTab(0) finds the same fragment to hide and to show and hides
     * nothing.
     */
    private int currentTab; // 当前Tab页面索引

    private LinearLayout backLayout; // 返回button
    private LinearLayout historyTab; // 历史 tab
    private LinearLayout addressTab; // 通讯录 tab
    private ImageView addButton; // 右上加好友图标
    private ImageView searchButton; // 搜索图标
    private TextView editButton; // 编辑button

    private CallHistoryFragment historyFragment = null;
    /**
     * Taken from the "type" intent extra; 0 opens the history tab and any other value opens the
     * contacts tab.
     */
    private Integer tabType = 0; // 0,1

    /**
     * Filled either from the cache under "contacts_key" or from the server response in
     * loadContacts; null until one of them succeeds.
     */
    private List contacts = null; // 通讯录

    /**
     * Posts a form request tagged with the logged-in username and parses the reply asynchronously
     * in the callback. On success, the "params" field is read as a JSON array of ContactsListBean,
     * replaces contacts, and is cached. A failed request leaves contacts as it was.
     */
    private void loadContacts(){
        Map map = new HashMap();
        map.put("PV", "1");
        map.put("SEQ", "1001");
        map.put("CMD", "144");
        map.put("type", "1");
        map.put("jyhid", FirstPage.loginBean.getUsername());

        XutilsHttp.getInstance().postWithCallback("https://www.service.example:8443/interface_cn.php", map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try{
                    String resultStr = new String(responseBody, "utf-8");
                    try {
                        JSONObject result = new JSONObject(resultStr);
                        // JSONObject.get throws when "params" is absent; the inner catch prints it
                        // and the old contacts stay in place.
                        Object obsParam = result.get("params");
                        String strJson = obsParam.toString();

                        // The value is turned into text and parsed again, so "params" must be a
                        // JSON array or a string holding one.
                        JSONArray obj = new JSONArray(strJson);
                        Log.d("ContactsListActivity", "strJson is >>>" + obj.toString());

                        //清空原来数据
                        if (contacts != null && contacts.size() > 0){
                            contacts.clear();
                            contacts = null;
                        }
                        // The parsed list replaces the old one whether or not the old list was
                        // cleared above.
                        contacts = JsonUtils2.fromJsonArray(obj.toString(), ContactsListBean.class);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //缓存通讯录
                    if (contacts != null && contacts.size() > 0) {
                        // Only a non-empty list is written, so an empty reply never overwrites an
                        // earlier cached list.
                        PrefsUtil.putSerializable(UbiApplication.getAppContext(), "contacts_key", contacts);
                    }

                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * History mode shows the edit button and hides the add and search icons, then shows fragment
     * index 0.
     */
    private void showHistoryTab() {
        historyTab.setAlpha(1.0f);
        addressTab.setAlpha(0.5f);
        addButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        editButton.setVisibility(View.VISIBLE);
        switchTab(0);
    }

    /**
     * Contacts mode is the mirror image: add and search become visible, edit is hidden, and
     * fragment index 1 is shown.
     */
    private void showAddressTab() {
        historyTab.setAlpha(0.5f);
        addressTab.setAlpha(1.0f);
        addButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.GONE);
        switchTab(1);
    }

    /**
     * Reuses any fragments the FragmentManager restored after the activity was recreated, so a
     * second copy is not added to the container. Every restored fragment is hidden so that only
     * the tab picked by tabType becomes visible. New fragments are not added here; switchTab adds
     * each one the first time it is shown.
     */
    private void initFragments() {

        List<Fragment> restored = getSupportFragmentManager().getFragments();
        ContactsFragment contactsFragment = null;
        // On a fresh start nothing is restored, so both fragments are created below.
        for (Fragment f : restored) {
            if (f instanceof CallHistoryFragment) {
                historyFragment = (CallHistoryFragment) f;
            } else if (f instanceof ContactsFragment) {
                contactsFragment = (ContactsFragment) f;
            }
        }
        if (historyFragment == null) {
            historyFragment = new CallHistoryFragment();
        }
        if (contactsFragment == null) {
            contactsFragment = new ContactsFragment();
        }


        fragments.add(historyFragment);
        fragments.add(contactsFragment);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only restored fragments are already in the container, so only they need hiding.
        for (Fragment f : restored) {
            if (f == historyFragment || f == contactsFragment) {
                transaction.hide(f);
            }
        }
        // This transaction is committed before the one switchTab commits, so the hide runs first
        // and the chosen tab's show wins.
        transaction.commit();

        if(tabType == 0){
            showHistoryTab();
        }else{
            showAddressTab();
        }

    }

    /**
     * Hides the fragment at currentTab and shows the one at tabOrde, adding it to R.id.frag_item
     * if it is not yet added. Example: with currentTab 0 and tabOrde 1, history is hidden,
     * contacts is added and shown, and currentTab becomes 1. tabOrde must be 0 or 1, or
     * fragments.get throws.
     */
    private void switchTab(int tabOrde) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // 找到要显示的新页面（或隐藏的页面）
        Fragment toShow = (Fragment) fragments.get(tabOrde);

        // 找到当前显示的页面（将要被隐藏的页面）
        Fragment toHide = (Fragment) fragments.get(currentTab);

        // 换成当前的为新显示的页面
        currentTab = tabOrde;

        // 隐藏原有的页面
        if (toHide != toShow) {
            // Skipped when the same tab is chosen again, so a re-tap never hides the page it then
            // shows.
            transaction.hide(toHide);
        }

        // 添加新页面到容器
        if (!toShow.isAdded()) {
            // isAdded guards against adding the same fragment twice, which the FragmentManager
            // rejects.
            transaction.add(R.id.frag_item, toShow);
        }

        // 显示新页面
        transaction.show(toShow);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context is set before the setup calls below, so they can use it.
        super.onCreate(savedInstanceState);

        context = this;
        setContentView(R.layout.v_activity_phone_right);

        // With no extra, the default 0 opens the history tab.
        tabType = getIntent().getIntExtra("type", 0);

        initView();

        initData();

        // Must come after initView, because showHistoryTab and showAddressTab change the bound
        // views.
        initFragments();

    }

    /**
     * Hits the network only when the cache returns null; the fetch is asynchronous, so contacts
     * may still be null when the fragments are built.
     */
    private void initData(){
        contacts = (List) PrefsUtil.getSerializable(this, "contacts_key");
        if(contacts == null){
            loadContacts();
        }
    }

    /**
     * Binds the header buttons and the two tab bars, and routes every click to this activity's
     * onClick.
     */
    private void initView() {

        backLayout = (LinearLayout) findViewById(R.id.ly_back);
        addButton = (ImageView) findViewById(R.id.iv_add);
        searchButton = (ImageView) findViewById(R.id.iv_search);
        editButton = (TextView) findViewById(R.id.tv_compile);

        historyTab = (LinearLayout) findViewById(R.id.ly_phone_his);
        addressTab = (LinearLayout) findViewById(R.id.ly_phone_address);


        editButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        historyTab.setOnClickListener(this);
        addressTab.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; each branch returns, so at most one action runs.
        int currId = v.getId();
        // Repeats the steps of showHistoryTab.
        if (currId == R.id.ly_phone_his) {
            historyTab.setAlpha(1.0f);
            addressTab.setAlpha(0.5f);
            addButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);

            switchTab(0);
            return;
        }

        // Repeats the steps of showAddressTab.
        if (currId == R.id.ly_phone_address) {
            historyTab.setAlpha(0.5f);
            addressTab.setAlpha(1.0f);
            addButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);

            switchTab(1);
            return;
        }

        if (currId == R.id.iv_add) {
            Intent intent = new Intent(this, AddContactsActivity.class);
            // Opens the add-contact screen with request code 5.
            startActivityForResult(intent, 5);
            return;
        }

        if (currId == R.id.ly_back) {
            finish();
            return;
        }

        // The button's label holds the edit state. When it reads "编辑" the label becomes "完成" and
        // selection mode is turned on; any other label restores "编辑" and turns selection mode off.
        // Changing either string here means changing both branches.
        if (currId == R.id.tv_compile) {
            if(historyFragment!=null){

                if (editButton.getText().toString().equals("编辑")) {

                    editButton.setText("完成");
                    historyFragment.setSelectionMode(Boolean.TRUE);


                } else {
                    editButton.setText("编辑");
                    historyFragment.setSelectionMode(Boolean.FALSE);
                }
            }
            return;
        }
    }

}
