/*
 * Runs a dial-pad screen that places voice and video calls through UbiLinphoneManager. onCreate
 * binds the views, takes the selected village from FirstPage's static login data when present, and
 * may dial a number passed in the launching intent; onResume hides the system keyboard so the
 * number field is edited only through the on-screen keys and letter list. Call buttons first
 * accept a pending incoming call, otherwise dial the typed number directly or, once a village is
 * chosen, ask the server through checkNumber whether to dial it plainly or as a village-prefixed
 * group call. villageChosen and villageId are the shared state steering that choice.
 */
package com.zenrinex;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import app.callback.ResultCallback;

import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.ChooseVillageActivity;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.PermissionHelper;
import com.taldania.FirstPage;

import phone.ui.LetterIndexAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.linphone.UbiLinphoneManager;
import org.linphone.UbiMainService;
import org.linphone.core.Core;

public class PhoneMainActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ImageView deleteButton;
    private TextView hashKey;
    private TextView starKey;
    private EditText numberInput;
    private List dataList = new ArrayList();
    private LinearLayout backLayout;
    private ImageView moreButton;
    private TextView videoButton;
    private TextView voiceButton;
    private TextView adminButton;
    private TextView digitKey0;
    private TextView digitKey1;
    private TextView digitKey2;
    private TextView digitKey3;
    private TextView digitKey4;
    private TextView digitKey5;
    private TextView digitKey6;
    private TextView digitKey7;
    private TextView digitKey8;
    private TextView digitKey9;
    private TextView nameText;
    private LinearLayout homeLayout;
    private boolean isAudioCall = true;
    /**
     * Set to 1 once a village is known, from FirstPage data in initView or from
     * ChooseVillageActivity's result; while it is 0, calls dial the typed number without a server
     * check.
     */
    private int villageChosen;
    private String administrator;
    /**
     * Prefix for the group-call address; villageId 12 with input 8001 gives the address 12_8001.
     */
    private int villageId;

    /**
     * Static bridge used by the anonymous letter-click listener to reach insertText on the given
     * activity instance.
     */
    static void insertFromAdapter(PhoneMainActivity activity, String text) {
        activity.insertText(text);
    }

    // Keeps the system keyboard hidden; input comes from the on-screen dial pad.
    private void disableSoftKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // setShowSoftInputOnFocus is invoked by reflection with false; any failure is only
        // printed, leaving the field's keyboard setting unchanged.
        try {
            Class[] cArg = new Class[1];
            cArg[0] = Boolean.TYPE;
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", cArg);
            method.setAccessible(true);
            method.invoke(numberInput, Boolean.FALSE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the letter list; tapping a letter inserts it at the cursor, so the field can mix
     * letters and digits, which the call methods upper-case before dialing.
     */
    private void initRecyclerView() {
        recyclerView = findViewById(ResourceIds.fast_scroller_recycler);

        LetterIndexAdapter adapter = new LetterIndexAdapter(this, new LetterIndexAdapter.OnLetterClickListener() {
            @Override
            public void onClickListener(String letter, Integer index) {
                PhoneMainActivity.insertFromAdapter(PhoneMainActivity.this, letter);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Inserts at the cursor when it lies inside the text, else appends: with 123 and the cursor at
     * 1, inserting 9 gives 1923, while a cursor at 3 (the end) or -1 (no selection) appends to
     * give 1239.
     */
    private void insertText(String text) {
        int start = numberInput.getSelectionStart();
        Editable editable = numberInput.getEditableText();
        if (start >= 0 && start < editable.length()) {
            editable.insert(start, text);
        } else {
            editable.append(text);
        }

    }

    /**
     * Works like backspace on the character before the cursor: with 1234 and the cursor at 2,
     * start becomes 1 and 2 is removed, leaving 134; a cursor at 0 or -1 deletes nothing.
     */
    private void deleteChar() {
        if (numberInput.getText() != null) {
            int start = numberInput.getSelectionStart();
            Editable editable = numberInput.getText();
            --start;
            if (start >= 0) {
                editable.delete(start, start + 1);
            }
        }

    }

    /**
     * Dials at once only when startMask equals 1 and the launching intent carries a callNum extra;
     * onCreate passes the intent's flags as startMask, and the number is shown in the field before
     * being sent upper-cased and trimmed like a typed one.
     */
    private void handleIntentCall(int startMask) {
        if (startMask == 1 && this.getIntent().getStringExtra("callNum") != null) {
            this.numberInput.setText(this.getIntent().getStringExtra("callNum"));
            UbiLinphoneManager.getInstance().newOutgoingCall(this.numberInput.getText().toString().toUpperCase(Locale.US).trim());
        }

    }

    private void initView() {
        backLayout = findViewById(ResourceIds.ly_back);
        moreButton = findViewById(ResourceIds.iv_more);
        backLayout.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        numberInput = findViewById(ResourceIds.tv_show_number);
        deleteButton = findViewById(ResourceIds.iv_del);
        deleteButton.setOnClickListener(this);
        nameText = findViewById(ResourceIds.tv_name);
        homeLayout = findViewById(ResourceIds.selecthome);
        homeLayout.setOnClickListener(this);
        voiceButton = findViewById(ResourceIds.tv_voice);
        voiceButton.setOnClickListener(this);
        videoButton = findViewById(ResourceIds.tv_video);
        videoButton.setOnClickListener(this);
        adminButton = findViewById(ResourceIds.tv_admin);
        adminButton.setOnClickListener(this);
        digitKey0 = findViewById(ResourceIds.tv_key_0);
        digitKey0.setOnClickListener(this);
        digitKey1 = findViewById(ResourceIds.tv_key_1);
        digitKey1.setOnClickListener(this);
        digitKey2 = findViewById(ResourceIds.tv_key_2);
        digitKey2.setOnClickListener(this);
        digitKey3 = findViewById(ResourceIds.tv_key_3);
        digitKey3.setOnClickListener(this);
        digitKey4 = findViewById(ResourceIds.tv_key_4);
        digitKey4.setOnClickListener(this);
        digitKey5 = findViewById(ResourceIds.tv_key_5);
        digitKey5.setOnClickListener(this);
        digitKey6 = findViewById(ResourceIds.tv_key_6);
        digitKey6.setOnClickListener(this);
        digitKey7 = findViewById(ResourceIds.tv_key_7);
        digitKey7.setOnClickListener(this);
        digitKey8 = findViewById(ResourceIds.tv_key_8);
        digitKey8.setOnClickListener(this);
        digitKey9 = findViewById(ResourceIds.tv_key_9);
        digitKey9.setOnClickListener(this);
        starKey = findViewById(ResourceIds.tv_key_10);
        starKey.setOnClickListener(this);
        hashKey = findViewById(ResourceIds.tv_key_11);
        hashKey.setOnClickListener(this);
        // When FirstPage holds a non-empty list, its entry at selectedHouseIndex supplies the
        // shown name and selectedXqId becomes villageId, so calls go through the village check
        // without opening the chooser.
        if (FirstPage.paramsList != null && FirstPage.paramsList.size() > 0) {
            this.nameText.setText(((LoginBean.ParamsBean)FirstPage.paramsList.get(FirstPage.selectedHouseIndex)).getXqname());
            this.villageId = FirstPage.selectedXqId;
            this.villageChosen = 1;
        }

    }

    /**
     * Same steps as startVoiceCall, but needs camera and microphone permissions and places video
     * calls.
     */
    public void startVideoCall() {
        String phoneNumber = numberInput.getText().toString().toUpperCase(Locale.US).trim();
        Core core = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        // && binds tighter than ||, so the call proceeds when an incoming invite is pending, even
        // with an empty field, or when a number was typed; the core is null when the manager is
        // gone.
        if (core != null && core.isIncomingInvitePending() || phoneNumber.length() != 0) {
            // Continues only when the helper returns true; otherwise this tap places no call.
            if (PermissionHelper.getInstance().requestMissingPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"})) {
                this.isAudioCall = false;

                try {
                    // A pending incoming call is answered first; the typed number is dialed only
                    // when nothing was accepted.
                    if (!UbiLinphoneManager.getInstance().acceptCallIfIncomingPending()) {
                        if (phoneNumber.length() > 0) {
                            if (this.villageChosen != 1) {
                                UbiLinphoneManager.getInstance().newOutgoingVideoCall(phoneNumber);
                                return;
                            }

                            // Number prefixed with the village id, used for group calls
                            String is = this.villageId + "_" + phoneNumber;
                            // The answer arrives through the callback: code 1 dials the plain
                            // number, any other code sets UbiMainService's static group-call flag
                            // and dials the prefixed address; this method returns without waiting
                            // for it.
                            UbiHttpPosts.getInstance().checkNumber(this, is, new ResultCallback() {
                                @Override
                                public void onCall(int code, Object obj) {
                                    if (code == 1) {
                                        UbiLinphoneManager.getInstance().newOutgoingVideoCall(phoneNumber);
                                    } else {
                                        UbiMainService.isGroupCallOutGoing = true;
                                        UbiLinphoneManager.getInstance().newOutgoingVideoCall(is);
                                    }

                                }
                            });
                            return;
                        }

                        // Reached when an invite was pending but not accepted and the field is
                        // empty.
                        Toast.makeText(this, "拨打账号不能为空，请输入账号！", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    UbiLinphoneManager.getInstance().terminateCall();
                }
            }
        } else {
            Toast.makeText(this, "拨打账号不能为空，请输入账号！", Toast.LENGTH_LONG).show();
        }

    }

    public void startVoiceCall() {
        String phoneNumber = numberInput.getText().toString().toUpperCase(Locale.US).trim();
        Core core = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (core != null && core.isIncomingInvitePending() || phoneNumber.length() != 0) {
            if (PermissionHelper.getInstance().checkRecordAudioPermission(this)) {
                this.isAudioCall = true;

                try {
                    if (!UbiLinphoneManager.getInstance().acceptCallIfIncomingPending()) {
                        if (phoneNumber.length() > 0) {
                            // Direct dial when no village is chosen; the video path tests != 1
                            // instead, which agrees because only 0 and 1 are ever stored.
                            if (this.villageChosen == 0) {
                                UbiLinphoneManager.getInstance().newOutgoingCall(phoneNumber);
                                return;
                            }

                            // Number prefixed with the village id, used for group calls
                            String is = this.villageId + "_" + phoneNumber;
                            UbiHttpPosts.getInstance().checkNumber(this, is, new ResultCallback() {
                                @Override
                                public void onCall(int code, Object obj) {
                                    if (code == 1) {
                                        UbiLinphoneManager.getInstance().newOutgoingCall(phoneNumber);
                                    } else {
                                        UbiMainService.isGroupCallOutGoing = true;
                                        UbiLinphoneManager.getInstance().newOutgoingCall(is);
                                    }

                                }
                            });
                            return;
                        }

                        Toast.makeText(this, "拨打账号不能为空，请输入账号！", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    UbiLinphoneManager.getInstance().terminateCall();
                }
            }
        } else {
            Toast.makeText(this, "拨打账号不能为空，请输入账号！", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Request code 1 matches the chooser launch in onClick; a successful result replaces the shown
     * name, administrator and villageId and turns on the village check, and a missing xqid extra
     * gives villageId 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            this.villageChosen = 1;
            String name = data.getStringExtra("name");
            this.administrator = data.getStringExtra("administrator");
            this.villageId = data.getIntExtra("xqid", 0);
            this.nameText.setText(name);
        }

    }

    /**
     * Dispatches by view id; each digit, star and hash key inserts its character at the cursor
     * rather than at the end.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == ResourceIds.selecthome) {
            Intent intent = new Intent(this, ChooseVillageActivity.class);
            startActivityForResult(intent, 1);
            return;
        }

        if (id == ResourceIds.tv_voice) {
            startVoiceCall();
            return;
        }

        if (id == ResourceIds.tv_video) {
            startVideoCall();
            return;
        }

        if (id == ResourceIds.tv_admin) {
            // Fills the field with a fixed number and places a voice call, so it passes the same
            // village check as a typed number.
            String v_number = "000000";
            numberInput.setText(v_number);
            startVoiceCall();
            return;
        }

        if (id == ResourceIds.tv_key_0) {
            insertText("0");
            return;
        }

        if (id == ResourceIds.tv_key_1) {
            insertText("1");
            return;
        }

        if (id == ResourceIds.tv_key_2) {
            insertText("2");
            return;
        }

        if (id == ResourceIds.tv_key_3) {
            insertText("3");
            return;
        }

        if (id == ResourceIds.tv_key_4) {
            insertText("4");
            return;
        }

        if (id == ResourceIds.tv_key_5) {
            insertText("5");
            return;
        }

        if (id == ResourceIds.tv_key_6) {
            insertText("6");
            return;
        }

        if (id == ResourceIds.tv_key_7) {
            insertText("7");
            return;
        }

        if (id == ResourceIds.tv_key_8) {
            insertText("8");
            return;
        }

        if (id == ResourceIds.tv_key_9) {
            insertText("9");
            return;
        }

        if (id == ResourceIds.tv_key_10) {
            insertText("*");
            return;
        }

        if (id == ResourceIds.tv_key_11) {
            insertText("#");
            return;
        }

        if (id == ResourceIds.iv_del) {
            deleteChar();
            return;
        }

        if (id == ResourceIds.ly_back) {
            finish();
            return;
        }

        if (id == ResourceIds.iv_more) {
            Intent intent = new Intent(this, PhoneRightActivity.class);
            this.startActivity(intent);
        }
    }

    /**
     * initView must run before handleIntentCall, since dialing from the intent writes into
     * numberInput, which initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(LayoutRes.v_activity_phone_page);
        initView();
        initRecyclerView();
        handleIntentCall(getIntent().getFlags());
    }

    /**
     * Reapplied on every resume, so the keyboard stays hidden after returning from the chooser or
     * other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        disableSoftKeyboard();
    }
}
