/*
 * Remembers the room name and type code between voice results. VoiceCommandHandler sets them for a
 * named room and clears them after a follow-up match.
 */
package app.voice;

// 状态
public class VoiceState {
    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    private String roomName;          // 当前房间名
    private int typeCode;

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }
}
