package protocol;

import java.io.IOException;

/** Register frame to the socket server (type 4098): five 32-byte fields (account, password, ...). */
public class RegisterRequest {
    public int messageId;
    public final int protocolNo = MessageParser.REGISTER;
    private final String[] fields;

    public RegisterRequest(String userName, String password, String phone, String name, String code) {
        this.fields = new String[]{userName, password, phone, name, code};
    }

    public byte[] toBytes() throws IOException {
        return Frames.build(protocolNo, messageId, 0, fields);
    }
}
