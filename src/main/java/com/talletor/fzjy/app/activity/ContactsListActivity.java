/*
 * Shows the user's contacts as groups in an expandable list and lets them open, add or delete a
 * contact. On create, any list cached under "contacts_key" is shown first. A list request is then
 * posted, and its parsed reply replaces the field contacts, the adapter's groups and the cache
 * together. Click and long-press handlers use list positions as indexes into contacts, so that
 * field must always be the list the adapter shows. Deleting a contact, and any RESULT_OK from a
 * screen started with request code 1, reload the list through loadContacts.
 */
package com.talletor.fzjy.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.comunication.bean.ContactsListBean;
import com.talletor.util.AppUtils;
import com.talletor.util.JsonUtils2;
import com.talletor.util.PrefsUtil;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.res.ResourceIds;
import app.res.LayoutRes;
import app.res.MipmapIds;
import app.res.StringIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter2.ContactsExpandableAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.mediastream.Log;

public final class ContactsListActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout searchLayout; /*搜索*/
    private Button filterButton;
    private ExpandableListView expandableListView;
    private ContactsExpandableAdapter adapter;
    /**
     * Raw list of ContactsListBean groups, null until the cache or the server supplies one. It is
     * replaced by a new reference on each successful reload, never edited in place.
     */
    private List contacts = null;


    /**
     * 获取联系人列表
     */
    private void loadContacts() {
        // List-request parameters are sent as strings. jyhid is the logged-in username from
        // FirstPage.loginBean, which must already be set when this runs.
        Map map = new HashMap();
        map.put("PV", "1");
        map.put("SEQ", "1001");
        map.put("CMD", "144");
        map.put("type", "1");
        map.put("jyhid", FirstPage.loginBean.getUsername());

        // The handler runs when the reply arrives, so anything on screen can change between the
        // request and this callback.
        XutilsHttp.getInstance().postWithCallback("https://service.example:8443/interface_cn.php", map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                try {
                    String originStr = new String(bytes, "utf-8");
                    JSONObject object = new JSONObject(originStr);
                    // The "params" value is turned back into text and re-parsed as an array. A
                    // missing key or a non-array value throws here, and contacts then keeps its
                    // earlier value.
                    Object dataObjects = object.get("params");

                    JSONArray arr = new JSONArray(dataObjects.toString());
                    Log.d("ContactsListActivity", "strJson is >>>" + arr.toString());

                    //JSON字符转换为数组对象
                    List parsed = JsonUtils2.fromJsonArray(arr.toString(), ContactsListBean.class);
                    // The old list is emptied and dropped before the parsed one takes its place.
                    // The field then holds a different object, so a delete dialog opened on the
                    // old list finds a changed reference and does nothing.
                    if (contacts != null && contacts.size() > 0) {
                        contacts.clear();
                        contacts = null;
                    }

                    contacts = parsed;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The parsed result replaces what is shown and what is cached, even when the
                // server list is empty, for example after deleting the last contact.
                if (contacts != null) {
                    adapter.setGroups(contacts);
                    // Writes the same key that initView reads, so the next launch starts from this
                    // list. If parsing failed above, the earlier list is applied and cached again.
                    PrefsUtil.putSerializable(ContactsListActivity.this, "contacts_key", contacts);
                }
            }

            // On a network failure nothing changes: the cached or earlier list stays on screen.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }

    /**
     * 初始化头布局
     */
    private void initHeader() {
        // The head* fields are not declared here, so they come from BaseActivity.
        searchLayout = (RelativeLayout) findViewById(ResourceIds.rl_search);
        filterButton = (Button) findViewById(ResourceIds.activity_country_filter_edit);
        // The filter button and the search bar both route to onClick, which opens the same search
        // screen for each.
        filterButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
        headRigh = (LinearLayout) findViewById(ResourceIds.head_righ); //加号布局

        // The plus area opens AddContactsActivity with request code 1, so a RESULT_OK from it
        // reloads the list just as the detail screen does.
        headRigh.setOnClickListener(this);
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(this);

        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("通讯录");
        headRighimg.setImageResource(MipmapIds.app_addicon);
    }


    /**
     * 初始化数据
     */
    private void initView() {
        // The cached list, if any, fills the adapter until the server list arrives.
        contacts = (List) PrefsUtil.getSerializable(context, "contacts_key");

        expandableListView = (ExpandableListView) findViewById(ResourceIds.eListView);
        expandableListView.setGroupIndicator(null); //去掉默认的指示器
        // The adapter is created here, and loadContacts' callback calls setGroups on it, so
        // initView must run before loadContacts.
        adapter = new ContactsExpandableAdapter(this);

        if (contacts != null) {
            adapter.setGroups(contacts);
        }
        expandableListView.setAdapter(adapter);

        //单击某一项的事件的监听器
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // groupPosition and childPosition come straight from the list view and index into
                // contacts, which holds only while contacts is the list given to the adapter.
                int type = ((ContactsListBean) contacts.get(groupPosition)).getData().get(childPosition).getType();

                String cardname;

                // 物业和家人取详情中第一个用户名，其余取名片名
                if (type == 1 || type == 2) {
                    // get(0) needs at least one detail entry for type 1 or 2 contacts.
                    cardname = ((ContactsListBean) contacts.get(groupPosition)).getData().get(childPosition).getDetail().get(0).getUsername();
                } else {
                    cardname = ((ContactsListBean) contacts.get(groupPosition)).getData().get(childPosition).getCardname();
                }

                // Request code 1 sends the detail screen's RESULT_OK to onActivityResult, which
                // reloads the list.
                Intent intent = new Intent(ContactsListActivity.this, ContactsDetailsActivity.class);
                intent.putExtra("cardname", cardname);
                intent.putExtra("type", type);
                intent.putExtra("name", ((ContactsListBean) contacts.get(groupPosition)).getName());

                ContactsListActivity.this.startActivityForResult(intent, 1);
                // Returning false reports the click as not handled, so the list view's default
                // child-click handling still runs.
                return false;
            }
        });

        //长按监听
        expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the flat row position into a packed value that encodes both the group
                // index and the child index.
                long packedPos = ((ExpandableListView) parent).getExpandableListPosition(position);
                //获取用户点击的列表项的位置，它分组的位置和子项的位置。
                int groupPos = ExpandableListView.getPackedPositionGroup(packedPos);
                int childPos = ExpandableListView.getPackedPositionChild(packedPos);
                Log.d("msg", "groupPos>>" + groupPos + ";childPos>>>" + childPos + "packedPos>>>" + packedPos);
                // A child index of -1 marks a group header. Long-pressing a header only logs, and
                // only child rows open the delete dialog.
                if (childPos == -1) {
                    System.out.println("按父类：" + groupPos);
                } else {
                    System.out.println("按子类：" + groupPos + "::" + childPos);

                    showDeleteDialog(groupPos, childPos);

                }
                // Returning true consumes the long press for both headers and children.
                return true;
            }
        });
    }

    /**
     * Asks the user to confirm. On confirm it refuses types 1 and 2 locally and sends the delete
     * request for any other type.
     */
    private void showDeleteDialog(final int groupPos, final int childPos) {
        AlertDialog.Builder normalDia = new AlertDialog.Builder(ContactsListActivity.this);
        normalDia.setTitle("删除提示");
        normalDia.setMessage("您确定删除该联系人吗？");
        final List shownContacts = contacts;

        normalDia.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // The indices were captured at the long press. If the list was reloaded since
                // then, they no longer apply and nothing is deleted.
                if (contacts != shownContacts) {
                    return;
                }
                int type = ((ContactsListBean) contacts.get(groupPos)).getData().get(childPos).getType();

                // Types 1 and 2 only get a toast and no request, the same two types the click
                // handler treats specially.
                if (type == 1) {
                    // 物业
                    AppUtils.showToast(ContactsListActivity.this, "物业无法删除！");
                } else if (type == 2) {
                    // 家人
                    AppUtils.showToast(ContactsListActivity.this, "家人无法删除！");
                } else {
                    deleteContact(groupPos, childPos);
                }
            }
        });

        normalDia.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog deleteIpDiag = normalDia.create();
        deleteIpDiag.show();
    }

    /**
     * Identifies the contact to the server by its type and cardname. Unlike loadContacts, these
     * values are put as integers rather than strings.
     */
    private void deleteContact(int groupPos, int childPos) {
        Map map = new HashMap();
        map.put("PV", 1);
        map.put("SEQ", 1001);
        map.put("CMD", 172);
        map.put("jyhhost", FirstPage.loginBean.getUsername());
        map.put("type", ((ContactsListBean) contacts.get(groupPos)).getData().get(childPos).getType());
        map.put("cardname", ((ContactsListBean) contacts.get(groupPos)).getData().get(childPos).getCardname());
        map.put("isblack", 0);
        map.put("circleenabled", 1);
        map.put("delete", 1);

        XutilsHttp.getInstance().postWithCallback("https://service.example:8443/interface_cn.php", map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                //接口返回的数据
                String originStr = new String(bytes);
                try {
                    JSONObject object = new JSONObject(originStr);
                    // getInt throws when "result" is missing or not a number. That path is caught
                    // below and shows no toast.
                    int result = object.getInt("result");

                    if (result == 0) {
                        AppUtils.showToast(ContactsListActivity.this, "删除成功！");
                        // Reloads so the deleted row leaves both the adapter and the cache. The
                        // reload also swaps the contacts reference.
                        loadContacts();
                    } else {
                        AppUtils.showToast(ContactsListActivity.this, "删除失败！");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request shows nothing and leaves the list as it was.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Detail and add screens share request code 1, so a RESULT_OK from either one triggers a
        // reload.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadContacts();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Both search views open SearchVillageActivity.
        if (id == ResourceIds.rl_search) {
            // 搜索
            startActivity(new Intent(this, SearchVillageActivity.class));
        } else if (id == ResourceIds.activity_country_filter_edit) {
            // 搜索
            startActivity(new Intent(this, SearchVillageActivity.class));
        } else if (id == ResourceIds.head_back) {
            finish();
        } else if (id == ResourceIds.head_righ) {
            // 添加通讯录
            startActivityForResult(new Intent(this, AddContactsActivity.class), 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView shows the cache and creates the adapter before loadContacts can
        // call setGroups. initHeader wires the header views in between.
        setContentView(LayoutRes.activity_contacts);

        initView();
        initHeader();
        loadContacts();
    }
}
