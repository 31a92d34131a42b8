// Stand-in for the Linphone SDK (org.linphone.core), not served by any registry: plain in-process SIP core.
package org.linphone.core;

public class ProxyConfig {
    private final Core core;
    private Address identity;
    private String serverAddr;
    private int expires = 3600;
    private boolean register;
    private boolean avpf;
    private String route;
    private RegistrationState state = RegistrationState.None;
    private Reason error = Reason.None;

    ProxyConfig(Core core) { this.core = core; }

    public void edit() { }

    /** Applies the changes: a registering config of a core it belongs to registers again. */
    public int done() {
        if (register && core.hasProxyConfig(this)) core.register(this);
        return 0;
    }

    public int setIdentityAddress(Address a) { identity = a; return 0; }

    public Address getIdentityAddress() { return identity; }

    public int setServerAddr(String addr) { serverAddr = addr; return 0; }

    public String getServerAddr() { return serverAddr; }

    public String getDomain() { return identity == null ? null : identity.getDomain(); }

    public void setExpires(int seconds) { expires = seconds; }

    public int getExpires() { return expires; }

    public void enableRegister(boolean v) { register = v; }

    public boolean registerEnabled() { return register; }

    public void enableAvpf(boolean v) { avpf = v; }

    public int setRoute(String r) { route = r; return 0; }

    public RegistrationState getState() { return state; }

    public Reason getError() { return error; }

    void setState(RegistrationState s, Reason r) { state = s; error = r; }
}
