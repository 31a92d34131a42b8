package com.talletor.socket;

/** One frame queued for the socket server, with its send bookkeeping (net.valroza.Sender). */
public class SendData {
    public int messageId;
    public int protocolNo;
    public byte[] data;
    public boolean isSuccessed;
    public int tryTimes;
    public long sendTime;

    @Override
    public String toString() {
        return "SendData{messageId=" + messageId + ", protocolNo=" + protocolNo + ", bytes="
                + (data == null ? 0 : data.length) + ", tryTimes=" + tryTimes + "}";
    }
}
