/*
 * Keeps one linphone Core per process behind a class-locked singleton. createAndStart builds and
 * starts the Core from a config file in the app's files directory, and getInstance and getLc hand
 * it out. destroy stops the Core and flags the manager as exited, so later lookups throw a
 * different message and getLcIfManagerNotDestroyedOrNull gives null. All outgoing calls pass
 * through the private call helper. Chat state changes fan out to a static listener list that
 * outlives any one instance.
 */
package org.linphone;

import android.content.Context;

import org.linphone.core.Address;
import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatMessageListener;
import org.linphone.core.Core;
import org.linphone.core.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the SIP core for the app: created by UbiMainService, places and ends calls, and passes
 * chat message state changes on to the screens that registered for them.
 */
public class UbiLinphoneManager implements ChatMessageListener {
    private static UbiLinphoneManager instance;
    /**
     * Set by destroy and cleared again by the constructor, so a createAndStart after destroy
     * brings the manager back to a normal state.
     */
    private static boolean sExited;
    /**
     * Static, so screens that registered stay registered across destroy and re-creation.
     */
    private static final List<ChatMessageListener> listeners = new ArrayList<>();

    private final Context context;
    private Core mLc;

    private UbiLinphoneManager(Context c) {
        // The application context is kept, so the singleton never holds on to the Activity or
        // Service that created it.
        context = c.getApplicationContext();
        sExited = false;
        mLc = Factory.instance().createCore(c.getFilesDir().getAbsolutePath() + "/.linphonerc", null, context);
        mLc.start();
    }

    public static synchronized UbiLinphoneManager createAndStart(Context c) {
        // A second call returns the existing manager and ignores its context argument.
        if (instance == null) instance = new UbiLinphoneManager(c);
        return instance;
    }

    public static synchronized UbiLinphoneManager getInstance() {
        if (instance != null) return instance;
        // The flag separates "destroyed" from "never created", so the two cases give different
        // exception messages.
        if (sExited) throw new RuntimeException("Linphone Manager was already destroyed. Better use getLcIfManagerNotDestroyedOrNull and check returned value");
        throw new RuntimeException("Linphone Manager should be created before accessed");
    }

    public static synchronized boolean isInstanciated() {
        return instance != null;
    }

    public static synchronized Core getLc() {
        return getInstance().mLc;
    }

    public static synchronized Core getLcIfManagerNotDestroyedOrNull() {
        if (sExited || instance == null) return null;
        return instance.mLc;
    }

    public static synchronized void destroy() {
        if (instance == null) return;
        // The exited flag is set before the Core is stopped and the instance is cleared, which
        // leaves isInstanciated false and getLcIfManagerNotDestroyedOrNull null from then on.
        sExited = true;
        instance.mLc.stop();
        instance.mLc = null;
        instance = null;
    }

    public static void addListener(ChatMessageListener l) {
        // contains uses equals, so adding the same listener twice leaves a single entry.
        if (!listeners.contains(l)) listeners.add(l);
    }

    public static void removeListener(ChatMessageListener l) {
        listeners.remove(l);
    }

    public void newOutgoingCall(String to) {
        call(to, false, null);
    }

    public void newOutgoingVideoCall(String to) {
        call(to, true, null);
    }

    /** Video call to a door station; the house it is watched for goes along in a header. */
    public void newOutgoingDoorVideoCall(String devSn, int houseId) {
        call(devSn, true, String.valueOf(houseId));
    }

    private void call(String to, boolean video, String houseId) {
        // Does nothing, and reports nothing, when the Core has been dropped by destroy or the
        // address is blank.
        if (mLc == null || to == null || to.trim().isEmpty()) return;
        Address address = mLc.interpretUrl(to.trim());
        CallParams params = mLc.createCallParams(null);
        params.enableVideo(video);
        // The custom header is sent only for door-station calls, the only caller that passes a
        // non-null houseId.
        if (houseId != null) params.addCustomHeader("X-House-Id", houseId);
        mLc.inviteAddressWithParams(address, params);
    }

    /** Answers a ringing incoming call; false when none is waiting. */
    public boolean acceptCallIfIncomingPending() {
        if (mLc == null || !mLc.isIncomingInvitePending()) return false;
        Call call = mLc.getCurrentCall();
        CallParams params = mLc.createCallParams(call);
        // acceptWithParams returns 0 on success, so any other code yields false.
        return call.acceptWithParams(params) == 0;
    }

    public void terminateCall() {
        if (mLc != null && mLc.getCallsNb() > 0) mLc.terminateAllCalls();
    }

    /** Makes the account reachable again (registers once more when the app comes to the front). */
    public void changeStatusToOnline() {
        if (mLc == null) return;
        mLc.setNetworkReachable(true);
        // Registration is refreshed only when a default proxy exists and is not already in the Ok
        // state.
        if (mLc.getDefaultProxyConfig() != null
                && mLc.getDefaultProxyConfig().getState() != org.linphone.core.RegistrationState.Ok) {
            mLc.refreshRegisters();
        }
    }

    @Override
    public void onMsgStateChanged(ChatMessage msg, ChatMessage.State state) {
        // The loop iterates over a copy, so a listener may remove itself during the callback
        // without a ConcurrentModificationException.
        for (ChatMessageListener l : new ArrayList<>(listeners)) l.onMsgStateChanged(msg, state);
    }
}
