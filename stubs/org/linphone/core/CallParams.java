// Stand-in for the Linphone SDK (org.linphone.core), not served by any registry: plain in-process SIP core.
package org.linphone.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class CallParams {
    private boolean video;
    final Map<String, String> headers = new LinkedHashMap<>();

    public boolean videoEnabled() { return video; }

    public void enableVideo(boolean v) { video = v; }

    public void addCustomHeader(String name, String value) { headers.put(name, value); }

    public String getCustomHeader(String name) { return headers.get(name); }

    public CallParams copy() {
        CallParams p = new CallParams();
        p.video = video;
        p.headers.putAll(headers);
        return p;
    }
}
