/*
 * Reopens a call screen when this broadcast arrives, choosing between the in-call and
 * incoming-call activities from UbiMainService's static flags and the saved call state.
 */
package com.talletor.fzjy.app.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.event.SingletonSender;

import com.talletor.fzjy.app.comunication.bean.SaveInstanceBean;
import com.talletor.util.PrefsUtil;

import org.linphone.UbiInCallActivity;
import org.linphone.UbiIncomingCallActivity;
import org.linphone.UbiMainService;

public class ReSetCallActivityBroadCast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Saved call state stored under call_key; it is read only when the open-door flag is not
        // set.
        SaveInstanceBean callSet = (SaveInstanceBean) PrefsUtil.getSerializable(context.getApplicationContext(), "call_key");
        Intent intentCall = null;
        // Checks run in priority order: the open-door flag first, then an outgoing call, then an
        // answered incoming call; anything else falls back to UbiIncomingCallActivity.
        if (UbiMainService.isOpenDoorWhenCall) {
            // Also sends level 1 through SingletonSender before showing the in-call screen.
            SingletonSender.getInstance().sendLevel(1);
            intentCall = new Intent(context, UbiInCallActivity.class);
        } else if (callSet.isOutGoingCall()) {
            intentCall = new Intent(context, UbiInCallActivity.class);
        } else if (UbiMainService.isAnswerImcommingCall) {
            intentCall = new Intent(context, UbiInCallActivity.class);
        } else {
            intentCall = new Intent(context, UbiIncomingCallActivity.class);
        }
        // Every branch gets the same float extra and NEW_TASK, which startActivity needs when
        // called from a receiver's context.
        intentCall.putExtra("float", "float");
        intentCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentCall);
    }
}
