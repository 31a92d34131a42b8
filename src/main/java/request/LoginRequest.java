package request;

/** Login request to the socket server: account, token, device id and platform ("2" Android). */
public class LoginRequest {
    public int type;
    public int checksum;
    public final String userName, token, deviceId, platform;

    public LoginRequest(int type, String userName, String token, String deviceId, String platform) {
        this.type = type;
        this.userName = userName;
        this.token = token;
        this.deviceId = deviceId;
        this.platform = platform;
    }
}
