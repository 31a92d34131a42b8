package org.linphone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletor.fzjy.app.comunication.bean.SaveInstanceBean;
import com.talletor.util.PrefsUtil;

import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;

/**
 * A ringing incoming call (door station or user): answer (→ UbiInCallActivity), decline, or
 * open the door first. Extra "calltype": 4 video, 3 voice.
 */
public class UbiIncomingCallActivity extends Activity {
    private static UbiIncomingCallActivity instance;
    /** Set when a call ends here unanswered: the main page then sends the app home once. */
    public static boolean isGoBackHome = false;

    private CoreListenerStub listener;

    public static boolean isInstanciated() {
        return instance != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Core core = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        Call call = core == null ? null : core.getCurrentCall();
        if (call == null || !core.isIncomingInvitePending()) {
            finish();
            return;
        }
        instance = this;
        UbiMainService.isCallingNow = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        boolean video = getIntent().getIntExtra("calltype", call.getRemoteParams().videoEnabled() ? 4 : 3) == 4;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.rgb(0x2B, 0x2F, 0x3A));
        root.setPadding(48, 160, 48, 48);
        TextView name = new TextView(this);
        name.setTextColor(Color.WHITE);
        name.setTextSize(26);
        name.setText(call.getRemoteAddress().getUsername());
        root.addView(name);
        TextView type = new TextView(this);
        type.setTextColor(Color.LTGRAY);
        type.setText(video ? "视频来电" : "语音来电");
        root.addView(type);
        LinearLayout row = new LinearLayout(this);
        row.setPadding(0, 200, 0, 0);
        Button decline = button(row, "挂断");
        decline.setBackgroundColor(Color.RED);
        decline.setOnClickListener(v -> {
            isGoBackHome = true;
            UbiLinphoneManager.getInstance().terminateCall();
        });
        button(row, "开门").setOnClickListener(v -> openDoor());
        Button answer = button(row, "接听");
        answer.setBackgroundColor(Color.GREEN);
        answer.setOnClickListener(v -> answer(video));
        root.addView(row);
        setContentView(root);

        listener = new CoreListenerStub() {
            @Override
            public void onCallStateChanged(Core lc, Call c, Call.State state, String message) {
                if (state == Call.State.End || state == Call.State.Error || state == Call.State.Released) {
                    if (!UbiMainService.isAnswerImcommingCall) isGoBackHome = true;
                    finish();
                }
            }
        };
        core.addListener(listener);
    }

    private Button button(LinearLayout row, String text) {
        Button b = new Button(this);
        b.setText(text);
        row.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return b;
    }

    private void answer(boolean video) {
        if (!UbiLinphoneManager.getInstance().acceptCallIfIncomingPending()) {
            finish();
            return;
        }
        UbiMainService.isAnswerImcommingCall = true;
        Intent intent = new Intent(this, UbiInCallActivity.class);
        intent.putExtra("VideoEnabled", video);
        startActivity(intent);
        finish();
    }

    /** Opens the door screen while it rings; closing it comes back here (DoorActivity, "isfloat"). */
    private void openDoor() {
        SaveInstanceBean bean = new SaveInstanceBean();
        bean.setOutGoingCall(false);
        bean.setInCommingVideo(UbiMainService.isInCommingVideo);
        PrefsUtil.putSerializable(getApplicationContext(), "call_key", bean);
        UbiMainService.isOpenDoorWhenCall = true;
        Intent intent = new Intent().setClassName(this, "com.ralroria.DoorActivity");
        intent.putExtra("type", 1);
        intent.putExtra("isfloat", true);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        Core core = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (core != null && listener != null) core.removeListener(listener);
        super.onDestroy();
    }
}
