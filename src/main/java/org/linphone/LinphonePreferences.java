package org.linphone;

import org.linphone.core.Address;
import org.linphone.core.AuthInfo;
import org.linphone.core.Core;
import org.linphone.core.Factory;
import org.linphone.core.ProxyConfig;
import org.linphone.core.TransportType;

/** SIP settings of the app and the builder that adds a SIP account to the core. */
public class LinphonePreferences {
    private static LinphonePreferences instance;

    public static synchronized LinphonePreferences instance() {
        if (instance == null) instance = new LinphonePreferences();
        return instance;
    }

    /** Video offered by the other side is accepted (FirstPage sets the core policy so). */
    public boolean shouldAutomaticallyAcceptVideoRequests() {
        Core lc = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        return lc != null && lc.getVideoActivationPolicy().getAutomaticallyAccept();
    }

    public static class AccountBuilder {
        private final Core lc;
        private String tempUsername, tempDisplayName, tempPassword, tempDomain;
        private TransportType tempTransport = TransportType.Udp;
        private boolean tempAvpfEnabled, tempOutboundProxy;

        public AccountBuilder(Core lc) {
            this.lc = lc;
        }

        public AccountBuilder setUsername(String username) { tempUsername = username; return this; }

        public AccountBuilder setDisplayName(String displayName) { tempDisplayName = displayName; return this; }

        public AccountBuilder setPassword(String password) { tempPassword = password; return this; }

        /** "host" or "host:port". */
        public AccountBuilder setDomain(String domain) { tempDomain = domain; return this; }

        public AccountBuilder setTransport(TransportType transport) { tempTransport = transport; return this; }

        public AccountBuilder setAvpfEnabled(boolean enable) { tempAvpfEnabled = enable; return this; }

        public AccountBuilder setOutboundProxyEnabled(boolean enabled) { tempOutboundProxy = enabled; return this; }

        /** Adds the account as the default one; the core then registers it. */
        public void saveNewAccount() {
            if (tempUsername == null || tempDomain == null || tempUsername.isEmpty() || tempDomain.isEmpty()) {
                throw new IllegalStateException("Skipping account save: username or domain not provided");
            }
            String host = tempDomain.split(":")[0];
            String proxy = "sip:" + tempDomain + ";transport=" + tempTransport.name().toLowerCase();
            Address identity = Factory.instance().createAddress("sip:" + tempUsername + "@" + tempDomain);
            if (tempDisplayName != null) identity.setDisplayName(tempDisplayName);

            ProxyConfig prxCfg = lc.createProxyConfig();
            prxCfg.edit();
            prxCfg.setIdentityAddress(identity);
            prxCfg.setServerAddr(proxy);
            if (tempOutboundProxy) prxCfg.setRoute(proxy);
            prxCfg.enableAvpf(tempAvpfEnabled);
            prxCfg.enableRegister(true);
            prxCfg.done();

            AuthInfo authInfo = Factory.instance().createAuthInfo(tempUsername, tempUsername, tempPassword, null, null, host);
            lc.addAuthInfo(authInfo);
            lc.addProxyConfig(prxCfg);
            lc.setDefaultProxyConfig(prxCfg);
        }
    }
}
