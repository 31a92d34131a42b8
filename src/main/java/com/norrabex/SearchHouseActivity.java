/*
 * Lets the user search the houses of one village, chosen by the "xqId" extra, and hands the picked
 * house back to the caller. Every text change posts a request whose path carries the village id
 * and the URL-encoded keyword; a successful response replaces the adapter's items only if the
 * input still matches the keyword it was sent for. Tapping a result returns it in the "bean" extra
 * with result code 10 and closes the page. The static keyword field keeps the last non-empty
 * search text where other classes can read it.
 */
package com.norrabex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.util.http.XutilsHttp;
import com.norrabex.bean.SearchHouseNumBean;

import res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import app.adapter4.SearchHouseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHouseActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private EditText searchInput;
    private LinearLayout hintLayout;
    private TextView searchHint;
    private RecyclerView resultList;

    private SearchHouseAdapter adapter;
    /**
     * Taken from the "xqId" extra in onCreate, falling back to 0 when the extra is missing.
     */
    private int villageId = 0;
    /**
     * The adapter is built with this same list object; onNext later points the field at the
     * response's list and passes that to setItems.
     */
    private List<SearchHouseNumBean> houses = new ArrayList<>();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the input hides the results and the hint and sends no request, so the last
        // results stay in the adapter until the next search.
        if (searchInput.length() == 0) {
            resultList.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
        } else {
            resultList.setVisibility(View.VISIBLE);
            hintLayout.setVisibility(View.VISIBLE);
            String keywordStr = searchInput.getText().toString();
            // Every edit sends its own request; only a response for the current input fills the list.
            searchHouses(keywordStr);
            // Assigned after the request is started and only for non-empty input, so it always
            // holds the most recent non-empty text.
            keyword = keywordStr;
            searchHint.setText("“" + keyword + "”");
        }
    }

    /**
     * Static, so the value is shared by all instances and stays set after this activity finishes.
     */
    public static String keyword;

    private void searchHouses(String keywordStr) {
        // Left empty because both the village id and the keyword travel in the URL path.
        Map map = new HashMap();
        // For village 5 and keyword "A 1" the path ends in ".../search/5/A%201"; Uri.encode keeps
        // spaces, slashes and non-ASCII text from breaking the path.
        XutilsHttp.getInstance().postWithParams("https://www.app-server.example/intellmanagerV3.0/app/house/user/identify/house/search/" + villageId + "/" + Uri.encode(keywordStr), map, new BaseServer.MyObserver<JBaseBean<List<SearchHouseNumBean>>>() {

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JBaseBean<List<SearchHouseNumBean>> listJBaseBean) {
                // Drops stale responses: typing "12" then "123" sends two requests, and if the
                // "12" reply arrives last it no longer equals the input and is ignored.
                if (listJBaseBean != null && listJBaseBean.getCode() == 200
                        && keywordStr.equals(searchInput.getText().toString())) {
                    // Empties the old list object, which the adapter was constructed with, before
                    // the field is pointed at the new data.
                    houses.clear();
                    houses = listJBaseBean.getData();
                    adapter.setItems(houses);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.head_back) {
            //关闭软键盘，否则页面关闭以后，软键盘还是处于弹起状态
            InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_search_village);
        Intent intent = getIntent();
        villageId = intent.getIntExtra("xqId", 0);
        // initHead and initList run after the text listener is added, but no text change can fire
        // before the user types, by which time resultList and adapter exist.
        initView();
        initHead();
        initList();
    }

    private void initHead() {
        headBack = findViewById(ResourceIds.head_back);
        headBacktext = findViewById(ResourceIds.head_backtext);
        headTitle = findViewById(ResourceIds.head_title);
        headRighimg = findViewById(ResourceIds.head_righimg);
        headRightext = findViewById(ResourceIds.head_rightext);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("选择房间");
        headRightext.setText("");
        headBack.setOnClickListener(this);
    }

    private void initList() {
        resultList = findViewById(ResourceIds.listview);
        // A tapped house is sent back under "bean" with result code 10, which the caller has to
        // match when it reads the result.
        adapter = new SearchHouseAdapter(this, houses, new SearchHouseAdapter.OnHouseClickListener() {
            @Override
            public void onClickListener(SearchHouseNumBean item, Integer position) {
                Intent intent = new Intent();
                intent.putExtra("bean", item);
                setResult(10, intent);   //设置回传的标志
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        resultList.setLayoutManager(layoutManager);
        resultList.setAdapter(adapter);
        // Kept hidden until the first non-empty input.
        resultList.setVisibility(View.GONE);
    }

    private void initView() {
        searchInput = findViewById(ResourceIds.et_search);
        hintLayout = findViewById(ResourceIds.hint_layout);
        searchHint = findViewById(ResourceIds.search_hint);
        searchInput.addTextChangedListener(this);
    }
}
