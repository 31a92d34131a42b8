/*
 * Lets the user pick one of their contacts and hands that choice back to the activity that started
 * it. It posts CMD 176 with the logged-in username and parses the response's "params" array into
 * contact beans. It lists them with single selection tracked in a SparseBooleanArray. "完成" returns
 * the selected contact's username as "sip" and its show_name as "name" with RESULT_OK, while "取消"
 * finishes with no result.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.comunication.bean.AddFolkContactBean;
import com.talletor.util.AppUtils;
import com.talletor.util.JsonUtils2;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.res.R;
import app.adapter2.ContactListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddFolkContactActivity extends BaseActivity implements View.OnClickListener{
    
    
    private ContactListAdapter adapter;
    private List contacts = null;
    private ListView listView;
    private String TAG = "AddFolkContactActivity";
    
    /**
     * Keys are list positions and values are the selected flag. initList adds one false entry per
     * contact, so key i sits at index i and size() equals the contact count.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfolk_contact);
        
        initHeader();
        
        loadContacts();
        
    }
    
    private void loadContacts() {
        // The list is built only on a successful parse that yields at least one contact. A parse
        // exception is printed and leaves contacts null, and a failed request only hides the
        // loading dialog.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PV", 1);
        params.put("SEQ", 1001);
        params.put("CMD", 176);
        params.put("jyhid",FirstPage.loginBean.getUsername()
        );
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.service.example:8443/interface_cn.php", params, new AsyncHttpResponseHandler() {
            
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                AppUtils.dismissLoading();
                try {
                    String str = new String(responseBody, "utf-8");
                    JSONObject jsonObj = new JSONObject(str);
                    // The "params" value is turned into a string, parsed as a JSONArray and turned
                    // back into text for JsonUtils2 to map into beans.
                    JSONArray array = new JSONArray(jsonObj.get("params").toString());
					contacts = JsonUtils2.fromJsonArray(array.toString(), AddFolkContactBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (contacts != null) {
                    if (contacts.size() > 0) {
                        initList();
                    }
                }
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
            }
        });
    }
    
    /**
     * It reads get(i) as key i, which holds because initList fills keys 0 to n-1 in order. Only
     * the first selected position is returned. If nothing is selected, or the list never loaded
     * and size() is 0, the screen stays open.
     */
    private void confirmSelection() {
        for (int i = 0; i < selectedPositions.size(); i++) {
            if (selectedPositions.get(i)) {
                String username = ((AddFolkContactBean)contacts.get(i)).getUsername();
                Intent retIntent = new Intent();
                retIntent.putExtra("sip", username);
                retIntent.putExtra("name", ((AddFolkContactBean)contacts.get(i)).getShow_name());
                // The result is set before finish() so the caller receives it, and the return
                // stops the loop after that first match.
                setResult(RESULT_OK,retIntent);
                finish();
                return;
            }
        }
    }
    
    private void initHeader() {
        listView = findViewById(R.id.listview);
        
        findViewById(R.id.head_righ).setOnClickListener(this);
        
        headBack = findViewById(R.id.head_back);
        headBackimg = findViewById(R.id.head_backimg);
        headBacktext = findViewById(R.id.head_backtext);
        headTitle = findViewById(R.id.head_title);
        headRightext = findViewById(R.id.head_rightext);
        
        findViewById(R.id.head_righimg).setVisibility(View.GONE);
        headBack.setVisibility(View.VISIBLE);
        headBackimg.setVisibility(View.GONE);
        headBacktext.setText("取消");
        headTitle.setText("选择联系人");
        headRightext.setText("完成");
        headBack.setOnClickListener(this);
    }
    
    private void initList() {
        adapter = new ContactListAdapter(this, contacts);
        // Every position starts unselected, which gives confirmSelection the dense 0 to n-1 keys
        // it relies on.
        for (int i = 0; i < contacts.size(); i++) {
            selectedPositions.put(i, false);
        }
        adapter.setSelectedPositions(selectedPositions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every key before marking one keeps selection single. Because the tapped
                // key already exists, append acts as an overwrite. For example, with 3 contacts,
                // tapping position 1 gives {0:false, 1:true, 2:false}.
                for (int i = 0; i < selectedPositions.size(); i++) {
                    selectedPositions.put(i, false);
                }
                selectedPositions.append(position, true);
                // The adapter gets the same array instance back after each tap.
                adapter.setSelectedPositions(selectedPositions);
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.head_back) {
            finish();
            return;
        } else if (id == R.id.head_righ) {
            confirmSelection();
            return;
        }
    }
    
}
