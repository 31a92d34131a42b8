/*
 * Shows one contact's details and lets the user call its numbers or edit it. The "type" and
 * "cardname" intent extras key a request through UbiHttpPosts. The JSON reply becomes
 * contactsBean, which sets the title and is split by entry type into two lists. Tapping a number
 * opens a dialog that places a voice or video call through UbiLinphoneManager. The edit button
 * opens AddContactsActivity with request code 1, and a successful return reloads the details with
 * the new keys. The back key reports RESULT_OK once any edit has succeeded.
 */
package com.talletor.fzjy.app.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talletor.fzjy.app.comunication.bean.ContactsListBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.talletor.util.JsonUtils2;
import com.talletor.widget.CustomListView;
import com.taldania.FirstPage;

import app.res.ResourceIds;
import app.res.LayoutRes;
import app.res.StringIds;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.FolkContactsAdapter;
import app.adapter2.ContactsAdapter2;

import app.callback.ResultCallback;
import app.callback.ValueCallback2;

import org.json.JSONObject;
import org.linphone.UbiLinphoneManager;

/**
 * 联系人详情页
 */
public class ContactsDetailsActivity extends BaseActivity implements View.OnClickListener {
    private CustomListView folkListView,homeListView;
    private TextView groupText,homeDataText;
    /**
     * type and cardname are the request keys; they come from the starting intent and are replaced
     * by the values the edit screen returns.
     */
    private int type;
    private String cardname;
    /**
     * Holds the most recent parsed reply; it is null until the first successful load, and the edit
     * button refuses to open while it is null.
     */
    private ContactsListBean.ContactsDataBean contactsBean = null;
    /**
     * Set after a successful edit and read by onKeyDown to decide the result sent back to the
     * caller.
     */
    private boolean hasEdited;
    private List mList = null;
    private FolkContactsAdapter folkAdapter;
    private ContactsAdapter2 homeAdapter;
    /**
     * Both lists are reused across reloads and refilled by initList.
     */
    private List<ContactsListBean.ContactsDataBean.ContactsDetailBean> folkList = new ArrayList<>();
    private List<ContactsListBean.ContactsDataBean.ContactsDetailBean> homeList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_contacts_details);
        initHeader();
        loadDetails();
        initView();
    }

    /**
     * A non-zero position ends the request by dismissing the loading indicator, and any details
     * already shown stay on screen; on position 0 the data is a JSONObject. initList needs the
     * views that initView finds, so this callback must arrive after onCreate has finished.
     */
    private void loadDetails(){
        UbiHttpPosts.getInstance().addPassCard(this, FirstPage.loginBean.getUsername(), type, cardname, new ResultCallback() {
            @Override
            public void onCall(int position, Object data) {
                if(position != 0){
                    AppUtils.dismissLoading();
                    return;
                }

                if(null != contactsBean){
                    contactsBean = null;
                }

                JSONObject json = (JSONObject) data;
                contactsBean  = (ContactsListBean.ContactsDataBean) JsonUtils2.fromJson(json.toString(), ContactsListBean.ContactsDataBean.class);
                // The title is the card name when it is non-empty; otherwise it is the nickname of
                // the first detail entry, which needs at least one entry. For example, an empty
                // card name with entries [A, B] shows A's nickname.
                if(null != contactsBean && !TextUtils.isEmpty(contactsBean.getCardname()))
                    headTitle.setText(contactsBean.getCardname());
                else if(null != contactsBean){
                    headTitle.setText(contactsBean.getDetail().get(0).getNickname());
                }

                // A reply that parses to null leaves the lists as they were.
                if(null == contactsBean){
                    return;
                }
                initList();

            }
        });

    }

    private void initHeader() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext  = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headRigh = (LinearLayout) findViewById(ResourceIds.head_righ);
        headRightext = (TextView)findViewById(ResourceIds.head_rightext);

        headBack.setVisibility(View.VISIBLE);

        headBack.setOnClickListener(this);
        headRigh.setOnClickListener(this);

        headBacktext.setText(getString(StringIds.app_door_back));
        headRightext.setText("编辑");

        Intent intent = getIntent();
        type = intent.getIntExtra("type",0);
        // type defaults to 0 when the extra is missing, and cardname can be null.
        cardname=intent.getStringExtra("cardname");
    }

    /**
     * Both options first try to accept a pending incoming call, and they place an outgoing call
     * only when none is pending. The first option makes a video call when type is 1 and a voice
     * call otherwise; the second always makes a video call. Whatever happens, the dialog is
     * cancelled after a tap.
     */
    private void showCallDialog(final String account, final int type) {
        final AlertDialog dialog = new AlertDialog.Builder(ContactsDetailsActivity.this).create();
        dialog.show();
        Window window = dialog.getWindow();

        window.setContentView(LayoutRes.alertdialog);
        TextView contentText = (TextView) window.findViewById(ResourceIds.tv_content1);

        contentText.setVisibility(View.VISIBLE);
        contentText.setText("语音呼叫");

        contentText.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SdCardPath")
            @Override
            public void onClick(View view) {
                try {
                    if (!UbiLinphoneManager.getInstance().acceptCallIfIncomingPending()) {
                        if (account != null) {
                            if (type == 1)
                                UbiLinphoneManager.getInstance().newOutgoingVideoCall(account);
                            else
                                UbiLinphoneManager.getInstance().newOutgoingCall(account);
                        } else {
                            Toast.makeText(ContactsDetailsActivity.this, "拨打账号无效！", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while setting up the call ends the current call instead of
                    // leaving it half set up.
                    UbiLinphoneManager.getInstance().terminateCall();
                }
                dialog.cancel();

            }
        });

        LinearLayout llcontent2 = (LinearLayout) window.findViewById(ResourceIds.ll_content2);
        llcontent2.setVisibility(View.VISIBLE);
        TextView contentText2 = (TextView) window.findViewById(ResourceIds.tv_content2);
        contentText2.setText("视频呼叫");
        contentText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!UbiLinphoneManager.getInstance().acceptCallIfIncomingPending()) {
                        if (account != null) {
                            UbiLinphoneManager.getInstance().newOutgoingVideoCall(account);
                        } else {
                            Toast.makeText(ContactsDetailsActivity.this, "拨打账号无效！", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    UbiLinphoneManager.getInstance().terminateCall();
                }
                dialog.cancel();
            }
        });

    }

    /**
     * Entries of type 1 go to folkList and entries of type 2 go to homeList; any other type is
     * dropped. For types [1, 2, 2, 5], that gives one folk entry and two home entries. New
     * adapters are built on each reload. Folk numbers open the call dialog with type 0 and home
     * numbers with type 1.
     */
    private void initList() {
        if (folkList != null && folkList.size() > 0)
            folkList.clear();
        if (homeList != null && homeList.size() > 0)
            homeList.clear();

        if (contactsBean.getDetail() != null && contactsBean.getDetail().size() > 0) {
            for (ContactsListBean.ContactsDataBean.ContactsDetailBean bean: contactsBean.getDetail()) {
                if (bean.getType() == 1) {
                    folkList.add(bean);
                } else if (bean.getType() == 2){
                    homeList.add(bean);
                }
            }
        }

        folkAdapter = new FolkContactsAdapter(ContactsDetailsActivity.this, folkList, new ValueCallback2() {
            @Override
            public void call(Object obj) {
                String phone = (String)obj;
                showCallDialog(phone,0);
            }
        });

        homeAdapter = new ContactsAdapter2(ContactsDetailsActivity.this, homeList, new ValueCallback2() {
            @Override
            public void call(Object obj) {
                String phone = (String)obj;
                showCallDialog(phone,1);
            }
        });

        // This is the only place that changes the home label's visibility, so a reload with no
        // home entries leaves it as it was.
        if (homeList.size() > 0)
            homeDataText.setVisibility(View.VISIBLE);

        folkListView.setAdapter(folkAdapter);
        homeListView.setAdapter(homeAdapter);

        // Contact types 3 and 4 set the group label; other types leave it unchanged.
        if(contactsBean.getType() == 3)
            groupText.setText("好友");
        if(contactsBean.getType() == 4)
            groupText.setText("好邻居");


    }

    private void initView() {
        folkListView = (CustomListView) findViewById(ResourceIds.folk_listview);
        homeListView = (CustomListView) findViewById(ResourceIds.home_listview);
        groupText = (TextView) findViewById(ResourceIds.tv_group);
        homeDataText = (TextView) findViewById(ResourceIds.home_data);
        folkListView.setIndexScrollEnabled(false);
        homeListView.setIndexScrollEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // requestCode 1 matches the edit screen started in onClick.
        // The details are reloaded with the edited type and cardname.
        if ((requestCode == 1) && (resultCode == RESULT_OK))
        {
            type = intent.getIntExtra("type",0);
            cardname=intent.getStringExtra("cardname");
            loadDetails();
            // Marks the screen as edited so that leaving with the back key sends RESULT_OK.
            hasEdited = true;
        }
    }

    /**
     * Editing is refused when no details are loaded, and also for contacts of type 1 or 2; in
     * those two cases the header's right button is disabled and nothing here enables it again.
     * Otherwise the whole bean is passed as a Serializable under "bean".
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if(i==ResourceIds.head_back){
            finish();
        }else if(i==ResourceIds.head_righ){
            if(null == contactsBean){
                AppUtils.showToast(ContactsDetailsActivity.this,"无可编辑数据！");
                return;
            }
            if(null != contactsBean){
                if(contactsBean.getType() == 1){
                    headRigh.setEnabled(false);
                    AppUtils.showToast(ContactsDetailsActivity.this,"物业无法编辑！");
                    return;
                }else if(contactsBean.getType() == 2){
                    headRigh.setEnabled(false);
                    AppUtils.showToast(ContactsDetailsActivity.this,"家人无法编辑！");
                    return;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean",contactsBean);

            Intent intent = new Intent(ContactsDetailsActivity.this, AddContactsActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent,1);
        }
    }

    /**
     *  按下键盘按键
     */
    @Override
    public boolean onKeyDown(int keyType, KeyEvent event) {
        // The back key finishes with RESULT_OK only after a successful edit, and otherwise with no
        // result set; other keys go straight to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyType) {
            if (hasEdited) {
                setResult(RESULT_OK);
                finish();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyType, event);
    }
}
