/*
 * Shows a pass card's details and exchanges them over chat. onCreate sets the layout, reads the
 * extras, toggles the tips view against the setting icon, and binds views. It then sends the
 * DetailPassBean from the intent as Gson JSON through ChatSender and attaches a Linphone core
 * listener. That listener parses incoming chat text as JSON and, for replies with CMD 113, fills
 * the name and validity fields. The listener field is shared by registerCoreListener and
 * onDestroy, which detaches it.
 */
package com.talletor.fzjy.app.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.ChatSender;
import app.popup.MenuPopup;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.google.gson.Gson;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.comunication.bean.DetailPassBean;
import com.talletor.fzjy.app.comunication.bean.DetailResponseInfo;
import com.talletor.util.JsonUtils2;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.UbiLinphoneManager;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatRoom;
import org.linphone.core.Core;
import org.linphone.core.CoreListener;
import org.linphone.core.CoreListenerStub;

public class PassCardDetailActivity extends BaseActivity {
    private ImageView settingImage;
    private TextView nameText, validTimeText;

    private int spiAccount;
    /**
     * Read from the "isSend" extra and defaults to true; true hides the tips view and shows the
     * setting icon, while false does the opposite.
     */
    private boolean isSend;

    private CoreListener coreListener;

    // 将传入的通行证信息转为json并发送
    private void broadcastDetail() {
        // Runs on every onCreate whatever isSend is: the Serializable "info" extra is cast to
        // DetailPassBean, serialized with Gson and sent as chat text.
        Intent intent = getIntent();
        if (intent != null) {
            DetailPassBean detailInfo = (DetailPassBean) intent
                    .getExtras().getSerializable("info");
            String json = new Gson().toJson(detailInfo);
            System.out.println(json);
            ChatSender.getInstance(this).sendText(json);
        }
    }

    private void readIntentExtras() {
        // 分辨是发送还是接收
        isSend = getIntent().getBooleanExtra("isSend", true);
        // Defaults to -1 when the "spiAccound" extra is absent; the value is only handed to
        // MenuPopup.
        spiAccount = getIntent().getIntExtra("spiAccound", -1);
    }

    private void registerCoreListener() {
        // Only messages whose JSON carries CMD 113 are rendered, so {"CMD":113,...} is shown and
        // {"CMD":112} is ignored; text that is not JSON or lacks CMD throws JSONException, which
        // is printed and dropped.
        coreListener = new CoreListenerStub() {
            @Override
            public void onMessageReceived(Core core, ChatRoom cr, ChatMessage message) {
                String strJson = message.getText();
                Log.v("PassCardDetailActivity", "PassCardDetailActivitymessageReceived is >>>" + strJson);
                JSONObject retJson;
                try {
                    retJson = new JSONObject(strJson);
                    int cmd = retJson.getInt("CMD");
                    if (cmd == 113) {
                        showDetail(strJson);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        };
        // When no core is available the listener is built but not attached.
        Core core = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (core != null) {
            core.addListener(coreListener);
        }
    }

    private void showDetail(String jsonStr) {
        // A parse that yields null leaves both texts unchanged; otherwise the name shows TO and
        // the validity line is the label followed by params.endtime.
        DetailResponseInfo bean = (DetailResponseInfo) JsonUtils2.fromJson(jsonStr, DetailResponseInfo.class);
        if (bean != null) {
            nameText.setText(bean.getTO());
            validTimeText.setText("有效时间：" + bean.getParams().getEndtime());
        }
    }

    private void setupSettingClick() {
        settingImage.setOnClickListener(v -> {
            MenuPopup popup = new MenuPopup(this, spiAccount, 3);
            popup.showAsDropDown(v);
        });
    }

    private void updateTipsVisibility() {
        if (isSend) {
            View tips = findViewById(ResourceIds.tv_passcardtips);
            tips.setVisibility(View.GONE);

            View settingIcon = findViewById(ResourceIds.iv_setting);
            settingIcon.setVisibility(View.VISIBLE);
        } else {
            View tips = findViewById(ResourceIds.tv_passcardtips);
            tips.setVisibility(View.VISIBLE);

            View settingIcon = findViewById(ResourceIds.iv_setting);
            settingIcon.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        settingImage = findViewById(ResourceIds.iv_setting);
        nameText = findViewById(ResourceIds.tv_name);
        validTimeText = findViewById(ResourceIds.valid_time);

        setupSettingClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must come first because updateTipsVisibility and initViews look views up in
        // it, and showDetail writes to the fields that initViews binds.
        setContentView(LayoutRes.activity_passcarddetail);

        readIntentExtras();

        updateTipsVisibility();

        initViews();

        broadcastDetail();

        registerCoreListener();
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener added in registerCoreListener so incoming messages no longer reach
        // this activity's views.
        super.onDestroy();
        Core core = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (coreListener != null && core != null) {
            core.removeListener(coreListener);
        }
    }
}
