package protocol;

import java.io.IOException;

/**
 * Login frame to the socket server (type 4100): login type, account, password, device id and
 * platform ("2" Android) as 32-byte fields after the 20-byte "UBIC" header.
 */
public class LoginRequest {
    public int messageId;
    public final int protocolNo = MessageParser.LOGIN;
    private final int loginType;
    private final String[] fields;

    public LoginRequest(int loginType, String userName, String password, String deviceId, String platform) {
        this.loginType = loginType;
        this.fields = new String[]{userName, password, deviceId, platform};
    }

    public byte[] toBytes() throws IOException {
        return Frames.build(protocolNo, messageId, loginType, fields);
    }
}
