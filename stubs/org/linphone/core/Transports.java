// Stand-in for the Linphone SDK (org.linphone.core), not served by any registry: plain in-process SIP core.
package org.linphone.core;

public class Transports {
    private int udpPort = 5060;

    public int getUdpPort() { return udpPort; }

    public void setUdpPort(int port) { udpPort = port; }
}
