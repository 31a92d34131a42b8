// Stand-in for the Linphone SDK (org.linphone.core), not served by any registry: plain in-process SIP core.
package org.linphone.core;

/** A SIP address "sip:user@host[:port]" (the "sip:" and host parts are optional when parsed). */
public class Address {
    private String displayName;
    private final String username;
    private final String domain;
    private final int port;

    /**
     * Anything after the first ';' is dropped and never comes back in asString, as it would from
     * Linphone.
     */
    Address(String uri) {
        String s = uri.trim();
        int lt = s.indexOf('<');
        if (lt >= 0) {
            displayName = s.substring(0, lt).replace("\"", "").trim();
            s = s.substring(lt + 1, s.indexOf('>', lt));
        }
        if (s.startsWith("sip:")) s = s.substring(4);
        int semi = s.indexOf(';');
        if (semi >= 0) s = s.substring(0, semi);
        int at = s.indexOf('@');
        String host = at >= 0 ? s.substring(at + 1) : "";
        username = at >= 0 ? s.substring(0, at) : s;
        int colon = host.indexOf(':');
        port = colon >= 0 ? Integer.parseInt(host.substring(colon + 1)) : 0;
        domain = colon >= 0 ? host.substring(0, colon) : host;
    }

    public String getUsername() { return username; }

    public String getDomain() { return domain; }

    public int getPort() { return port; }

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String name) { displayName = name; }

    public String asStringUriOnly() {
        return "sip:" + username + (domain.isEmpty() ? "" : "@" + domain + (port > 0 ? ":" + port : ""));
    }

    public String asString() {
        return displayName == null || displayName.isEmpty() ? asStringUriOnly() : "\"" + displayName + "\" <" + asStringUriOnly() + ">";
    }

    /**
     * The port is not compared here, unlike Linphone's weakEqual.
     */
    public boolean weakEqual(Address other) {
        return other != null && username.equalsIgnoreCase(other.username) && domain.equalsIgnoreCase(other.domain);
    }

    @Override
    public String toString() { return asString(); }
}
