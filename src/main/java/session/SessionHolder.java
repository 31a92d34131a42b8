package session;

import com.talletor.fzjy.app.UbiApplication;

/** The current login session, as the SIP server's "logged in elsewhere" command (CMD 186) names it. */
public final class SessionHolder {
    private SessionHolder() { }

    /** The device id this session logged in with. */
    public static String getAccount() {
        return UbiApplication.getAppDeviceId();
    }
}
