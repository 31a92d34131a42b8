/*
 * Holds no behavior of its own and only nests CallLog, a plain record of an int id, a call date
 * kept as a string and an int type, read and written through getters and setters.
 */
package app.adapter2;

/**
 * 呼叫记录
 *
 */
public abstract class CallLogs {
    public static class CallLog {
        private int cid;
        private String calldate;
        private int type;

        public String getCalldate() {
            return calldate;
        }

        public int getCid() {
            return cid;
        }

        public int getType() {
            return type;
        }

        public void setCalldate(String calldate) {
            this.calldate = calldate;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
