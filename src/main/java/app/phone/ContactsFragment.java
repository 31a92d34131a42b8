/*
 * Shows the account's contacts as groups with child entries in an expandable list. initViews first
 * fills the adapter from the copy cached in preferences; loadContacts then fetches the list from
 * the server (CMD 144), swaps it into the shared contactsList and caches it again. Tapping a child
 * either hands its account back to the activity that started this screen for a result or opens a
 * details screen. Long-pressing a child asks for confirmation and, except for types 1 and 2, sends
 * a delete request (CMD 172) whose success triggers a reload. Every handler indexes contactsList
 * by adapter positions, so it must hold the same groups as the adapter.
 */
package app.phone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.activity.ContactsDetailsActivity;
import com.talletor.fzjy.app.comunication.bean.ContactsListBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.talletor.util.JsonUtils2;
import com.talletor.util.PrefsUtil;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter2.ContactsExpandableAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.mediastream.Log;

public class ContactsFragment extends PsRepairBaseFragment implements View.OnClickListener {

    /**
     * Null until the cache or the server provides data; read by the click, long-click and delete
     * handlers through the adapter's group and child positions.
     */
    private List<ContactsListBean> contactsList = null;
    private ExpandableListView contactsListView;
    private ContactsExpandableAdapter adapter;
    private View rootView;

    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.v_fragment_phone_address, container, false);
        initViews();
        loadContacts();
        return rootView;
    }

    /**
     * Builds the delete request from the contact at group/child in contactsList, sending its type
     * and cardname with isblack 0, circleenabled 1 and delete 1, under the logged-in account as
     * jyhhost.
     */
    private void sendDeleteContact(final int group, int child) {
        Map<String, Object> params = new HashMap<>();
        Integer one = 1;
        params.put("PV", one);
        params.put("SEQ", 1001);
        params.put("CMD", 172);
        params.put("jyhhost", FirstPage.loginBean.getUsername());

        params.put("type", ((ContactsListBean.ContactsDataBean) contactsList.get(group).getData().get(child)).getType());
        params.put("cardname", ((ContactsListBean.ContactsDataBean) contactsList.get(group).getData().get(child)).getCardname());
        params.put("isblack", 0);
        params.put("circleenabled", one);
        params.put("delete", one);
        XutilsHttp.getInstance().postWithCallback("https://www.vendor.example:8443/interface_cn.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform default charset, unlike loadContacts, which names
                // UTF-8.
                String resultStr = new String(responseBody);
                try {
                    JSONObject response = new JSONObject(resultStr);
                    int result = response.getInt("result");
                    // Result 0 means success and refreshes the list from the server; any other
                    // code, or a body that is not JSON with an integer result, shows the failure
                    // toast.
                    if (result == 0) {
                        AppUtils.showToast(getActivity(), "删除成功！");
                        loadContacts();
                    } else {
                        AppUtils.showToast(getActivity(), "删除失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.showToast(getActivity(), "删除失败！");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Unlike the other requests in this screen, every parameter value here is sent as a string.
     */
    private void loadContacts() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PV", "1");
        params.put("SEQ", "1001");
        params.put("CMD", "144");
        params.put("type", "1");
        params.put("jyhid", FirstPage.loginBean.getUsername());
        XutilsHttp.getInstance().postWithCallback("https://www.vendor.example:8443/interface_cn.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String responseStr = null;
                try {
                    responseStr = new String(responseBody, "utf-8");
                    String strJson = null;
                    JSONArray strJsontest = null;
                    try {
                        JSONObject responseJsonObject = new JSONObject(responseStr);
                        strJson = responseJsonObject.get("params").toString();
                        strJsontest = new JSONArray(strJson);
                        Log.d("ContactsListActivity", "strJson is >>>" + strJsontest.toString());

                        List<ContactsListBean> parsed = JsonUtils2.fromJsonArray(strJsontest.toString(), ContactsListBean.class);
                        // Only a non-empty parsed list replaces contactsList, so an empty or
                        // unparseable reply keeps the cached or previous list. Example: a reply
                        // with an empty params array leaves the cached list, which is then pushed
                        // to the adapter and cached again below.
                        if (parsed != null && parsed.size() > 0) {
                            // The old list is emptied before the field is replaced; it may be the
                            // cached list the adapter was given in initViews.
                            if (contactsList != null && contactsList.size() > 0) {
                                contactsList.clear();
                                contactsList = null;
                            }
                            contactsList = parsed;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The contacts_key cache is rewritten only when a non-empty list is held, so
                    // it is never overwritten with an empty one.
                    if (contactsList != null && contactsList.size() > 0) {
                        adapter.setGroups(contactsList);
                        PrefsUtil.putSerializable(getActivity(), "contacts_key", contactsList);// 缓存到本地
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Reads the cached list before any network reply so the screen has content at once; the raw
     * cast assumes the cache holds the list loadContacts stored.
     */
    private void initViews() {
        contactsList = (List) PrefsUtil.getSerializable(getActivity(), "contacts_key");
        contactsListView = (ExpandableListView) rootView.findViewById(ResourceIds.eListView);
        // 不显示默认样式
        contactsListView.setGroupIndicator(null);
        adapter = new ContactsExpandableAdapter(getActivity());
        if (contactsList != null) {
            adapter.setGroups(contactsList);
        }
        contactsListView.setAdapter(adapter);
        contactsListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                // Types 1 and 2 identify the contact by the first detail's username and every
                // other type by cardname, so for those two types getDetail must hold at least one
                // entry.
                int type = ((ContactsListBean.ContactsDataBean) contactsList.get(groupPosition).getData().get(childPosition)).getType();
                String cardName = null;
                if (type == 1 || type == 2) {
                    cardName = ((ContactsListBean.ContactsDataBean.ContactsDetailBean) ((ContactsListBean.ContactsDataBean) contactsList.get(groupPosition).getData().get(childPosition)).getDetail().get(0)).getUsername();
                } else {
                    cardName = ((ContactsListBean.ContactsDataBean) contactsList.get(groupPosition).getData().get(childPosition)).getCardname();
                }

                // getCallingActivity is non-null only when the host activity was started for a
                // result.
                if (getActivity().getCallingActivity() != null) {
                    // Opened for a result (AddFolkActivity's address book): hand back the contact's account.
                    String user = ((ContactsListBean.ContactsDataBean.ContactsDetailBean) ((ContactsListBean.ContactsDataBean) contactsList.get(groupPosition).getData().get(childPosition)).getDetail().get(0)).getUsername();
                    // The same username is returned under both the name and sip keys, and
                    // returning true marks the click as handled.
                    getActivity().setResult(android.app.Activity.RESULT_OK, new Intent().putExtra("name", user).putExtra("sip", user));
                    getActivity().finish();
                    return true;
                }
                // Otherwise the details screen opens with request code 5, carrying the cardname,
                // the type and the group's name, and the click is reported as not handled.
                Intent intent = new Intent(getActivity(), ContactsDetailsActivity.class);
                intent.putExtra("cardname", cardName);
                intent.putExtra("type", type);
                intent.putExtra("name", contactsList.get(groupPosition).getName());
                startActivityForResult(intent, 5);

                return false;
            }
        });

        contactsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ExpandableListView listView = (ExpandableListView) parent;
                // Converts the flat list position into a packed group/child position; a group
                // header row yields child -1. Example: long-pressing the first group's header
                // gives groupPos 0 and childPos -1, which only logs.
                long packedPos = listView.getExpandableListPosition(position);

                int groupPos = ExpandableListView.getPackedPositionGroup(packedPos);
                int childPos = ExpandableListView.getPackedPositionChild(packedPos);

                Log.d("msg", "groupPos>>" + groupPos + ";childPos>>>" + childPos + "packedPos>>>" + packedPos);

                if (childPos == -1) {
                    System.out.println("按父类：" + groupPos);


                } else {

                    System.out.println("按子类：" + groupPos + "::" + childPos);
                    // Only child rows reach the delete dialog.
                    showDeleteDialog(groupPos,childPos);


                }
                // Returning true consumes the long-press for headers and children alike.
                return true;
            }
        });
    }

    /**
     * The contact's type is read from contactsList when the user confirms, not when the dialog
     * opens.
     */
    private void showDeleteDialog(final int group, final int child) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("删除提示").setMessage("您确定删除该联系人吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                int type = ((ContactsListBean.ContactsDataBean) contactsList.get(group).getData().get(child)).getType();
                // Types 1 and 2 are refused locally with a toast and no request is sent; all other
                // types go to the server.
                if (type == 1) {
                    AppUtils.showToast(getActivity(), "物业无法删除！");
                    return;
                }
                if (type == 2) {
                    AppUtils.showToast(getActivity(), "家人无法删除！");
                    return;
                }

                // 调起服务端删除
                sendDeleteContact(group,child);

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();

    }
}
