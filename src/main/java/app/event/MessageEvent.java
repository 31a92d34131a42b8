/*
 * Immutable event with one category, one number and one text. Several getters read the same field
 * so that each receiver can use its own meaning of it.
 */
package app.event;

/**
 * 管理端/服务端任务页之间的刷新消息：type 为任务类别（2 巡检/仓库、3 运营、4 报修、5 巡逻保洁），
 * code 为附带的数值（0 表示回到第一页重载，其它为任务类型筛选），data 为附带的文字（如点位 id）。
 */
public class MessageEvent {
    private final int type;
    private final int code;
    private final String data;

    public MessageEvent(int type, int code, String data) {
        this.type = type;
        this.code = code;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    /**
     * getValue, getTaskType and getStatus all return code; only their names differ.
     */
    public int getValue() {
        return code;
    }

    public int getTaskType() {
        return code;
    }

    public int getStatus() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getPayload() {
        return data;
    }
}
