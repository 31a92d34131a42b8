// Stand-in for the Linphone SDK (org.linphone.core), not served by any registry: plain in-process SIP core.
package org.linphone.core;

public class VideoActivationPolicy {
    private boolean initiate, accept;

    public boolean getAutomaticallyInitiate() { return initiate; }

    public void setAutomaticallyInitiate(boolean v) { initiate = v; }

    public boolean getAutomaticallyAccept() { return accept; }

    public void setAutomaticallyAccept(boolean v) { accept = v; }
}
