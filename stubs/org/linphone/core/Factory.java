// Stand-in for the Linphone SDK (org.linphone.core), not served by any registry: plain in-process SIP core.
package org.linphone.core;

import android.content.Context;

public class Factory {
    private static final Factory INSTANCE = new Factory();

    public static Factory instance() { return INSTANCE; }

    public Core createCore(String configPath, String factoryConfigPath, Context context) { return new Core(); }

    public Address createAddress(String uri) { return new Address(uri); }

    public AuthInfo createAuthInfo(String username, String userid, String passwd, String ha1, String realm, String domain) {
        return new AuthInfo(username, passwd, domain);
    }

    public DialPlan[] getDialPlans() { return new DialPlan[0]; }

    public void setLogCollectionPath(String path) { }

    public void enableLogCollection(LogCollectionState state) { }
}
