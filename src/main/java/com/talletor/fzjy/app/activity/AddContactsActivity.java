/*
 * Shows a form for adding or editing a contact card made of phone-number rows, rows that pair a
 * village with a number, a group choice and a card name. Rows come from the user, from a contact
 * bean or a string array passed in the Intent, or from a scanned QR code, and each row view is
 * kept in phoneViews or villageViews. The finish button runs getData, which turns the rows into
 * upload details; submit then picks or looks up a card name, and submitAddContacts posts
 * everything to the server. The village list loads asynchronously in onCreate and is shared by the
 * row defaults, the village picker and the housecall value.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.comunication.bean.ContactsListBean;
import com.talletor.fzjy.app.comunication.bean.QRCodeBean;
import com.talletor.fzjy.app.comunication.bean.UploadContactBean.UploadContactParams.UploadContactDetail;
import com.talletor.fzjy.app.comunication.bean.VillageListBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.talletor.util.JsonUtils2;
import com.talletor.util.PermissionHelper;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.yzq.zxinglibrary.android.CaptureActivity;

import cz.msebera.android.httpclient.Header;

import app.callback.ResultCallback;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加联系人
 */
public class AddContactsActivity extends BaseActivity implements View.OnClickListener{
    private String tag = AddContactsActivity.class.getSimpleName();
    /**
     * Containers for the two kinds of row; addRow inflates rows into them and removeRow and
     * resetForm take rows out again.
     */
    private LinearLayout phoneList, homeList;
    /**
     * Inflated phone rows in the order they were added; getData reads their item_phone fields in
     * this order.
     */
    private List phoneViews = new ArrayList();
    /**
     * Inflated village rows, each holding a tv_village label and an item_phone number field.
     */
    private List villageViews = new ArrayList();
    private VillagePopupWindow groupPopup;
    private VillagePopupWindow villagePopup = null;
    /**
     * Replaced by a one-element array when FirstPage.isJzy is set, so any code that indexes it
     * past 0 must check the length first.
     */
    private String[] groupNames = { "好友", "好邻居" };
    private TextView setNameText;
    private EditText remarkEdit;

    /**
     * Rebuilt from scratch on every getData call; lookupNickname reads element 0 of it.
     */
    private List uploadDetails = null;
    /**
     * 小区列表
     */
    private List villages = null;

    /**
     * 类型
     */
    private int type = 3; // 默认好友
    /**
     * 卡片名称
     */
    private String cardName = null;
    /**
     * 添加成功后设置为true，返回时设置结果
     */
    private boolean resultChanged;


    /**
     * Non-null only when a contact bean arrived in the Intent; it switches the request to edit
     * mode and changes what a success does.
     */
    private ContactsListBean.ContactsDataBean editBean = null;

    /**
     * Type 1 marks a phone entry and type 2 marks a village entry; blank rows are skipped, so a
     * form with only blank rows gives an empty list and submit shows a toast.
     */
    private void getData(){
        if (uploadDetails != null && uploadDetails.size()>0){
            uploadDetails.clear();
            uploadDetails = null;

        }
        uploadDetails = new ArrayList();
        if (phoneViews.size() > 0) {
            for (int i = 0; i < phoneViews.size(); i++) {
                EditText et = (EditText) ((View) phoneViews.get(i))
                        .findViewById(ResourceIds.item_phone);
                String phoneStr = et.getText().toString();
                if (phoneStr.length() == 0)
                    continue;

                UploadContactDetail upload = new UploadContactDetail();
                upload.setContact(phoneStr);
                upload.setType(1);
                uploadDetails.add(upload);

            }
        }

        if (villageViews.size() > 0) {
            for (int i = 0; i < villageViews.size(); i++) {
                EditText et = (EditText) ((View) villageViews.get(i))
                        .findViewById(ResourceIds.item_phone);
                TextView tvVillage = (TextView) ((View) villageViews.get(i))
                        .findViewById(ResourceIds.tv_village);
                String homeStr = et.getText().toString();
                String villageStr = tvVillage.getText().toString();

                if (homeStr.length() == 0 || villageStr.length() == 0) {
                    continue;
                }

                UploadContactDetail upload = new UploadContactDetail();
                upload.setContact(homeStr);
                upload.setType(2);

                // With village "A" and number "301" the remark becomes "A-301".
                upload.setRemark(villageStr + "-" + homeStr);

                // The housecall is set only when the village list has loaded and a name matches;
                // if it holds "A" with xqid 12, housecall becomes "12_301", and with duplicate
                // names the last match wins.
                if (villages != null)
                for (VillageListBean village : (List<VillageListBean>)villages){
                    if (village.getName().equals(villageStr)){
                        upload.setHousecall(village.getXqid() + "_" + homeStr);
                    }
                }

                uploadDetails.add(upload);
            }

        }

        submit();

    }

    /**
     * Element 0 is treated as a preferred card name and element 1 as a phone number; when element
     * 0 is empty, the number is used as the card name.
     */
    private void getIntentData(){
        String[] strs = getIntent().getStringArrayExtra("AddContactData");

        if (strs != null){
            if (strs[0] != null && !strs[0].equals("")){
                remarkEdit.setText(strs[0]);
            } else {
                remarkEdit.setText(strs[1]);
            }
            if (strs[1] != null && !strs[1].equals("")) {
                addRow(phoneList, "1", strs[1], "");
            }
        }

    }

    /**
     * 添加行
     * @param layout 添加位置
     * @param viewType 添加类型
     * @param text 显示内容
     * @param tvVillage 小区行的号码
     */
    private void addRow(final LinearLayout layout, final String viewType, String text, String tvVillage) {
        View view;
        // The viewType is "1" for a phone row; any other value builds a village row.
        if (viewType.equals("1")) {
            view = LayoutInflater.from(this).inflate(
                    LayoutRes.item_list_addcontacts, null);
            EditText editText = (EditText) view.findViewById(ResourceIds.item_phone);
            editText.setText(text);
        } else {
            view = LayoutInflater.from(this).inflate(
                    LayoutRes.item_list_addcontactshome, null);
            // In a village row, text fills the village label and the tvVillage argument fills the
            // number field.
            final TextView tvVillage1 = (TextView) view.findViewById(ResourceIds.tv_village);
            tvVillage1.setText(text);
            EditText editText = (EditText) view.findViewById(ResourceIds.item_phone);
            editText.setText(tvVillage);
            // A new empty village row defaults to the first loaded village; if the list has not
            // arrived yet the label stays empty.
            if (villages != null && villages.size() > 0 && "".equals(text)) {
                tvVillage1.setText(((VillageListBean) villages.get(0)).getName());
            }
            view.findViewById(ResourceIds.choose_village).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            showVillagePopup(tvVillage1);
                        }
                    });
        }

        ImageView delete = (ImageView) view.findViewById(ResourceIds.item_del);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin of one line dimension separates the stacked rows.
        params.setMargins(0, (int) getResources().getDimension(DimenRes.line), 0, 0);
        layout.addView(view, params);

        if (viewType.equals("1")) {
            phoneViews.add(view);
        } else {
            villageViews.add(view);
        }

        // The delete icon carries its own row as a tag, so one listener shape removes the right
        // row from both the layout and its tracking list.
        delete.setTag(view);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View tag = (View) v.getTag();
                removeRow(layout, tag, viewType);
            }
        });

    }


    /**
     * 初始化手机和小区列表
     */
    private void initList() {
        phoneList = (LinearLayout) findViewById(ResourceIds.phone_list);
        homeList = (LinearLayout) findViewById(ResourceIds.home_list);

        findViewById(ResourceIds.add_phone).setOnClickListener(this);
        findViewById(ResourceIds.add_home).setOnClickListener(this);
    }

    /**
     * 设置组显示
     */
    private void setupGroupPopup() {
        // Position 0 maps to type 3 and any other position to type 4, so with the single-entry
        // list only type 3 can be chosen.
        if (FirstPage.isJzy){
            groupNames = new String[] {"好友"};
        }
        List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < groupNames.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", groupNames[i]);
            dataList.add(map);
        }
        groupPopup = new VillagePopupWindow(this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                setNameText.setText(groupNames[pos]);
                if (pos == 0){
                    type = 3;
                }else{
                    type = 4;
                }
                if (groupPopup != null && groupPopup.isShowing())
                    groupPopup.dismiss();
            }
        }, dataList, false);
    }

    /**
     * 设置小区显示
     * @param target 显示所选小区的控件
     */
    private void showVillagePopup(final TextView target){
        // The picker does nothing until loadVillages has filled the list.
        if (villages == null)
            return;
        List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < villages.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name",((VillageListBean)villages.get(i)).getName());
            dataList.add(map);
        }
        // A new popup is built on every call, so a village list that loads later is picked up
        // without extra work.
        villagePopup = new VillagePopupWindow(this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                target.setText(((VillageListBean) villages.get(position)).getName());
                if (villagePopup != null && villagePopup.isShowing())
                    villagePopup.dismiss();
            }
        }, dataList, false);

        villagePopup.showAtLocation((View) findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 重置表单. 指删除所有填写的数据
     */
    private void resetForm(){
        // Marks that a contact was added, so leaving by the back header or the back key returns
        // RESULT_OK.
        resultChanged = true;
        // Called from the network callback, so the view changes are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (phoneViews != null && phoneViews.size()>0){
                    phoneViews.clear();
                    phoneList.removeAllViews();
                }

                if (villageViews != null && villageViews.size()>0){
                    villageViews.clear();
                    homeList.removeAllViews();
                }

                remarkEdit.setText("");
                // Goes back to the first group name and its type.
                setNameText.setText(groupNames[0]);
                // Brings the group label and the type value back to the first group, matching what
                // the popup sets for position 0.
                type = 3;
            }
        });
    }

    /**
     * 加载从联系人列表中传入的数据
     */
    private void loadContactsBean() {
        editBean = (ContactsListBean.ContactsDataBean) getIntent()
                .getSerializableExtra("bean");

        // Rebuilds the form from the bean: type-1 details become phone rows and type-2 details
        // become village rows labelled with their village name and show_name.
        if (editBean != null) {
            if (editBean.getDetail() != null && editBean.getDetail().size() > 0) {
                for (ContactsListBean.ContactsDataBean.ContactsDetailBean obj : editBean.getDetail()) {
                    if (obj.getType() == 1) {
                        addRow(phoneList, "1", ((ContactsListBean.ContactsDataBean.ContactsDetailBean)obj).getPhone(), "");
                    } else if (((ContactsListBean.ContactsDataBean.ContactsDetailBean)obj).getType() == 2) {
                        addRow(homeList, "2",
                                ((ContactsListBean.ContactsDataBean.ContactsDetailBean)obj).getXqname(), ((ContactsListBean.ContactsDataBean.ContactsDetailBean)obj).getShow_name());
                    }
                }
            }

            if (editBean.getType() == 3) {
                setNameText.setText(groupNames[0]);
            }else if (editBean.getType() == 4 && groupNames.length > 1) {
                setNameText.setText(groupNames[1]);
            }

            if (editBean.getCardname() != null
                    && !"".equals(editBean.getCardname())) {
                remarkEdit.setText(editBean.getCardname());
            }

            // 保存组信息
            type = editBean.getType();
        }
    }

    private void submit(){

        // A blank card name needs a network lookup before sending; otherwise the request goes out
        // at once.
        if (uploadDetails != null && uploadDetails.size()>0 ) {
            cardName = remarkEdit.getText().toString();
            if (cardName.length() == 0) {
                lookupNickname();
            }else {
                submitAddContacts();
            }
        }else{
            AppUtils.showToast(AddContactsActivity.this, "请添加数据！");
        }
    }


    private void submitAddContacts(){
        Map<String ,Object> params = new HashMap<String, Object>();
        params.put("PV", 1);
        params.put("SEQ", 1001);
        // Edit mode sends a different CMD and adds old_cardname and old_type so the server can
        // match the existing card.
        if (editBean != null){
            params.put("CMD", 172);
        }else{
            params.put("CMD", 146);
        }
        params.put("ino", 1);
        params.put("jyhhost", FirstPage.loginBean.getUsername());
        params.put("type", type);

        params.put("cardname", cardName);
        params.put("isblack", 0);
        params.put("circleenabled", 1);
        params.put("delete", 0);
        Gson gson = new Gson();
        // Detail is sent as a JSON string inside the form, not as a nested object.
        params.put("Detail", gson.toJson(uploadDetails));



        if (editBean != null){
            params.put("old_cardname", editBean.getCardname());
            params.put("old_type", editBean.getType());
        }

        Log.d(tag, "finishAddContacts >>>>" + params.toString());

        AppUtils.showLoading(AddContactsActivity.this);

        XutilsHttp.getInstance().postWithCallback("https://api.example:8443/interface_cn.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                AppUtils.dismissLoading();
                try {
                    String strJson = new String(responseBody, "utf-8");
                    JSONObject resultJson = new JSONObject(strJson);
                    // Result 0 means success, -1 a group name that already exists, -2 an unknown
                    // user named in wrongcode, and any other value a failure.
                    int result = resultJson.getInt("result");
                    if (result == 0) {
                        AppUtils.showToast(AddContactsActivity.this, "添加成功！");
                        // In edit mode the new type and card name go back to the caller and the
                        // screen closes; when adding, the form is cleared so another contact can
                        // be entered.
                        if (editBean != null){
                            Intent data = new Intent();
                            data.putExtra("type", type);
                            data.putExtra("cardname", cardName);
                            setResult(RESULT_OK, data);
                            finish();
                        }else{
                            resetForm();
                        }

                    }else if(result == -1){
                        AppUtils.showToast(AddContactsActivity.this, "组名已存在！");
                    }else if(result == -2){
                        AppUtils.showToast(AddContactsActivity.this, "用户" + resultJson.getString("wrongcode") + "不存在");
                    }else{
                        AppUtils.showToast(AddContactsActivity.this, "添加失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast(AddContactsActivity.this, "添加异常！");
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                AppUtils.dismissLoading();
                AppUtils.showToast(AddContactsActivity.this, "添加异常！");
            }
        });
    }

    /**
     * Uses the first detail's contact, upper-cased and trimmed, so " ab12 " is sent as "AB12" and
     * becomes the fallback name.
     */
    private void lookupNickname(){
        UbiHttpPosts.getInstance().fetchUserInfo(((UploadContactDetail)uploadDetails.get(0)).getContact().toUpperCase(Locale.US).trim(), new ResultCallback() {
            @Override
            public void onCall(int resultCode, Object obj) {
                if(resultCode == 0){
                    try {
                        cardName = ((JSONObject)obj).getString("nickname");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // submit has already set cardName to the empty remark text, so a missing
                    // nickname or a JSONException also falls through to the contact value.
                    if (cardName == null || cardName.equals("")){
                        cardName = ((UploadContactDetail)uploadDetails.get(0)).getContact().toUpperCase(Locale.US).trim();
                    }

                }else{
                    cardName = ((UploadContactDetail)uploadDetails.get(0)).getContact().toUpperCase(Locale.US).trim();
                }
                // The chosen name is shown in the remark field before the request is sent.
                remarkEdit.setText(cardName);
                submitAddContacts();
            }
        });
    }


    private void initViews() {
        findViewById(ResourceIds.ll_scan).setOnClickListener(this);
        findViewById(ResourceIds.choose_group).setOnClickListener(this);
        findViewById(ResourceIds.head_righ).setOnClickListener(this);

        setNameText = (TextView) findViewById(ResourceIds.tv_setname);
        remarkEdit = (EditText) findViewById(ResourceIds.et_remark);

        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headRightext = (TextView)findViewById(ResourceIds.head_rightext);

        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("添加联系人");
        headRightext.setText("完成");

        headBack.setOnClickListener(this);
        // Runs before setupGroupPopup, so it uses the first entry of the default two-name array.
        setNameText.setText(groupNames[0]);
    }


    /**
     * Here type is the row kind "1" or "2", not the contact group type.
     */
    private void removeRow(final LinearLayout layout, View row, String type) {
        layout.removeView(row);
        if (type.equals("1")) {
            phoneViews.remove(row);
        } else {
            villageViews.remove(row);
        }
    }


    private void handleQRCode(QRCodeBean result){
        // A QR code may carry one phone number and any number of villages, and each becomes its
        // own row.
        if (result.getPhone() != null && !"".equals(result.getPhone())){
            addRow(phoneList, "1", result.getPhone(), "");
        }
        if (result.getBeans() != null && result.getBeans().size() > 0){
            for (int i = 0; i < result.getBeans().size(); i++) {

                Log.d(tag, "bean.getBeans().get(i).getUbicellgroupid()>>>"+((QRCodeBean.QRVillageBean)result.getBeans().get(i)).getUbicellgroupid());
                // The ubicellgroupid fills the number field of the village row.
                addRow(homeList, "2",
                        ((QRCodeBean.QRVillageBean)result.getBeans().get(i)).getXqname(), ((QRCodeBean.QRVillageBean)result.getBeans().get(i)).getUbicellgroupid());
            }
        }
    }

    private void loadVillages() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PV", 1);
        params.put("SEQ", 1001);
        params.put("CMD", 154);
        params.put("jyhid", FirstPage.loginBean.getUsername());

        XutilsHttp.getInstance().postWithCallback("https://api.example:8443/interface_cn.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String strJson = new String(responseBody, "utf-8");
                    JSONObject resultJson = new JSONObject(strJson);
                    // Only the Detail array is kept; parse errors and failures are just logged,
                    // and villages stays null.
                    JSONArray typeArray = new JSONArray(resultJson.get("Detail").toString());
                    Log.d(tag, "strJson is >>>"+strJson);
                    villages = (JsonUtils2.fromJsonArray(typeArray.toString(), VillageListBean.class));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                Log.d(tag, "erron:" + error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnData){
        super.onActivityResult(requestCode, resultCode, returnData);
        // Request code 1 matches the scan started from onClick.
        if(requestCode == 1 && resultCode == RESULT_OK){
            String resultStr = returnData.getStringExtra("codedContent");
            Gson gson = new Gson();
            // This local shadows the contact-type field within this method only.
            Type type = new TypeToken<QRCodeBean>(){}.getType();
            QRCodeBean result = null;
            try{
                result =gson.fromJson(resultStr, type);
                // Text that does not parse as a QRCodeBean is ignored with no message.
                if(result == null) return;
            }catch (Exception ex){
                return;
            }

            handleQRCode(result);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.head_back) {
            if (resultChanged)
                setResult(RESULT_OK);

            finish();
        } else if (id == ResourceIds.ll_scan) {
            // The scanner is only started once the camera permission check passes.
            if(PermissionHelper.getInstance().checkCameraPermission(this))
                startActivityForResult(new Intent(AddContactsActivity.this, CaptureActivity.class), 1);
        } else if (id == ResourceIds.choose_group) {
            if (groupPopup != null)
                groupPopup.showAtLocation((View) findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (id == ResourceIds.head_righ) {

            getData();
        } else if (id == ResourceIds.add_phone) {
            addRow(phoneList, "1", "", "");
        } else if (id == ResourceIds.add_home) {
            addRow(homeList, "2", "","");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_addcontacts);
        initViews();
        initList();
        setupGroupPopup();
        // The village request is asynchronous, so the rows built just after it may be created
        // before villages is set.
        loadVillages();
        loadContactsBean();
        getIntentData();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; the result is set before finishing, and the event
        // is still passed to the superclass.
        if (4 == keyCode) {
            if (resultChanged) {
                setResult(RESULT_OK);
                finish();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
