package message;

/**
 * 解析收到的 SIP 文字消息 "<发送者账号>#$<内容>"。没有 "#$" 时发送者为空串、整段为内容。
 * 内容里的网址按媒体目录定消息类型：ubi_media_pics 为 0，ubi_media_videos 为 10，
 * ubi_media_audios 为 12，其它为 6（收到的文字）。
 */
public class ChatMessageParser {

    private static final String SEPARATOR = "#$";
    private final String senderSipId;
    private final String content;

    public ChatMessageParser(String text) {
        if (text == null) text = "";
        int i = text.indexOf(SEPARATOR);
        senderSipId = i >= 0 ? text.substring(0, i) : "";
        content = i >= 0 ? text.substring(i + SEPARATOR.length()) : text;
    }

    public String getSenderSipId() {
        return senderSipId;
    }

    public String getFromSipId() {
        return senderSipId;
    }

    public String getContent() {
        return content;
    }

    public int getItemType() {
        if (content.contains("http")) {
            if (content.contains("ubi_media_pics")) return 0;
            if (content.contains("ubi_media_videos")) return 10;
            if (content.contains("ubi_media_audios")) return 12;
        }
        return 6;
    }
}
