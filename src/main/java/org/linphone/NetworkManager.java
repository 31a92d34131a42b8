package org.linphone;

import org.linphone.core.Core;
import org.linphone.core.Transports;

import java.util.Random;

/** SIP port handling across network changes (Wi-Fi / mobile). */
public final class NetworkManager {
    /** A network change during a call: re-bind the port once the call has ended. */
    public static boolean ChangePortAfterCall = false;
    public static boolean IsWifiLastTime = false;

    private NetworkManager() { }

    /** Binds the SIP UDP transport to a fresh port, so the registration goes out again. */
    public static void setPort() {
        Core lc = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc == null) return;
        Transports transports = lc.getTransports();
        transports.setUdpPort(new Random().nextInt(0xFFFF - 1024) + 1024);
        lc.setTransports(transports);
    }
}
