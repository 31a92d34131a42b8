// Stand-in for the Linphone SDK (org.linphone.core), not served by any registry: plain in-process SIP core.
package org.linphone.core;

public class PayloadType {
    private final String mime;
    private boolean enabled = true;

    PayloadType(String mime) { this.mime = mime; }

    public String getMimeType() { return mime; }

    public int enable(boolean enabled) { this.enabled = enabled; return 0; }

    public boolean enabled() { return enabled; }
}
