/*
 * Loads the houses of one community through a signed service request and lets the user pick one,
 * returning its name, house id and community id to the caller. The community id arrives as the
 * "xqId" extra, and the response's "data" array is parsed with Gson into addressList, a list of
 * groups that each hold detail entries. showAllDoors flattens every group into doorList, sorted by
 * a header letter. Typing in the search box switches to filterDoors, which keeps only names
 * containing the text and does not sort them. Both methods return early until addressList is
 * loaded.
 */
package com.taltezo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taltezo.bean.ChooseAddressBean;
import com.taltezo.bean.ChooseDetailBean;
import com.taltezo.bean.DoorNumBean;

import app.adapter5.DoorNumAdapter;
import app.res.LayoutRes;
import app.res.ResourceIds;
import sign.SignUtils;
import toast.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地址选择页面
 */
public class ChooseAddressActivity extends BaseActivity {

    private EditText searchEdit;
    private RecyclerView listView;
    /**
     * Community id from the "xqId" extra; 0, the default when the extra is absent, closes the
     * screen at once.
     */
    private Integer communityId;
    private DoorNumAdapter doorAdapter;
    /**
     * The adapter's data. showAllDoors swaps in a new list, while filterDoors clears and refills
     * the current one; both then pass it to the adapter with setData.
     */
    private ArrayList doorList = new ArrayList();
    /**
     * Raw list of ChooseAddressBean groups parsed from the response; it is null until parsing
     * succeeds, which is what the early returns check.
     */
    private List addressList = null;

    int pageNum = 1;
    int pageSize = 15;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.v_activity_choose_address);
        communityId = getIntent().getIntExtra("xqId",0);
        // finish() does not end onCreate, so return here so that initView and initData do not run
        // with xqid 0.
        if(communityId == 0){
            ToastUtil.show(getApplicationContext(),"请先选择区域！");
            finish();
            return;
        }
        initView();
        initData();
    }

    private void initData() {
        //查询门牌号
        Map<String, Object> params = new HashMap<>();
        // These are fields of the request envelope, sent together with the community id.
        params.put("PV", 1); // 协议版本
        params.put("SEQ", 1001); // 手机流水号
        params.put("CMD", 0X0015E); // 业务操作
        params.put("xqid", communityId);
        Long l = System.currentTimeMillis();
        // The timestamp sent and the one signed into t_token come from the same reading, so the
        // two always match.
        params.put("t_timestamp", l);
        params.put("t_token", SignUtils.sign("ts:" + l + ",key:YOUR_API_KEY"));
        XutilsHttp.getInstance().postWithCallback("https://www.service.example:8443/service_interface_cn.php",
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        AppUtils.dismissLoading();
                        ToastUtil.show(getApplicationContext(), "网络连接错误！");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        try {
                            // Reads the body as UTF-8; bad JSON or a missing "data" array goes to
                            // the catch, which shows a toast and leaves addressList unchanged.
                            String jsonString = new String(bytes, "utf-8");
                            JSONObject jsonObject = new JSONObject(jsonString);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            Gson gson = new Gson();
                            addressList = gson.fromJson(jsonArray.toString(), new TypeToken<List<ChooseAddressBean<ChooseDetailBean>>>() {
                            }.getType());
                        } catch (
                                Exception e) {
                            ToastUtil.show(getApplicationContext(), "登录错误！");
                            e.printStackTrace();
                        }
                        AppUtils.dismissLoading();
                        // Only a non-empty result fills the list; an empty one leaves it blank.
                        if (addressList != null && addressList.size() > 0) {
                            doorList = new ArrayList();
                            showAllDoors();
                        }
                    }
                });
    }

    private void initView(){
        searchEdit = findViewById(ResourceIds.et_search);
        listView = findViewById(ResourceIds.listview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);
        //门牌列表
        doorAdapter = new DoorNumAdapter(ChooseAddressActivity.this, doorList, new DoorNumAdapter.OnDoorClickListener() {
            @Override
            public void onClickListener(DoorNumBean bean, Integer index) {
                // Returns the tapped door's name, house id and community id under "name",
                // "houseId" and "xqid" with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("name", bean.getName());
                intent.putExtra("houseId", bean.getHouseId());
                intent.putExtra("xqid", bean.getXqId());
                setResult(RESULT_OK, intent);
                finish();
            }

        });
        listView.setAdapter(doorAdapter);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after each edit. An empty box restores the full sorted list; any text
                // filters addressList again from the start.
                if (TextUtils.isEmpty(searchEdit.getText())) {
                    showAllDoors();
                } else {
                    filterDoors(searchEdit.getText().toString());
                }
            }
        });
        findViewById(ResourceIds.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void filterDoors(String keyword) {
        // 门牌数据尚未加载
        if (addressList == null) {
            return;
        }
        // Cleared in place, so it holds only the matches for this keyword.
        doorList.clear();
        List<ChooseDetailBean> list;
        for (int i = 0; i < addressList.size(); i++) {
            list = ((ChooseAddressBean) addressList.get(i)).getDetail();
            for (ChooseDetailBean bean : list) {
                // This is a plain, case-sensitive substring match: keyword "3" keeps "3-101" and
                // "12-03". Matches stay in response order and are not sorted.
                if (bean.getName().contains(keyword)) {
                    DoorNumBean doorNumBean = new DoorNumBean();
                    doorNumBean.setName(bean.getName());
                    doorNumBean.setXqId(bean.getXqid());
                    doorNumBean.setHouseId(bean.getHouseid());
                    // The header is the first character of the upper-cased transformText result,
                    // so that result must not be empty.
                    doorNumBean.setHeader(String.valueOf(AppUtils.transformText(bean.getName()).toUpperCase().charAt(0)));
                    doorList.add(doorNumBean);
                }
            }
        }
        doorAdapter.setData(doorList);
    }

    //展示全部门牌号
    private void showAllDoors() {
        // 门牌数据尚未加载
        if (addressList == null) {
            return;
        }
        doorList.clear();
        List<ChooseDetailBean> detailBeans;
        ArrayList<DoorNumBean> list = new ArrayList<>();
        for (int i = 0; i < addressList.size(); i++) {
            detailBeans = ((ChooseAddressBean) addressList.get(i)).getDetail();
            for (ChooseDetailBean bean : detailBeans) {
                DoorNumBean doorNumBean = new DoorNumBean();
                doorNumBean.setName(bean.getName());
                doorNumBean.setXqId(bean.getXqid());
                doorNumBean.setHouseId(bean.getHouseid());
                doorNumBean.setHeader(String.valueOf(AppUtils.transformText(bean.getName()).toUpperCase().charAt(0)));
                list.add(doorNumBean);
            }
        }
        // Sorts by header only; Collections.sort is stable, so headers "B", "A", "B" give A, B, B
        // with the two B entries in their response order.
        Collections.sort(list, new Comparator<DoorNumBean>() {
            @Override
            public int compare(DoorNumBean o1, DoorNumBean o2) {
                return o1.getHeader().compareTo(o2.getHeader());
            }
        });
        doorList = list;
        doorAdapter.setData(doorList);
    }
}
