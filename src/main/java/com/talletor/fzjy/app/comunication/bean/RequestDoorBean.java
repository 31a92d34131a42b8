/*
 * Wraps an OpenDoorParams payload in a BaseBean subclass. The payload holds jyhid, doorid,
 * houseid, opertype and xqid, which callers fill in before handing the bean on.
 */
package com.talletor.fzjy.app.comunication.bean;

public class RequestDoorBean extends BaseBean {
    private OpenDoorParams params;

    public OpenDoorParams getParams() {
        return params;
    }

    public void setParams(OpenDoorParams params) {
        this.params = params;
    }

    /**
     * Static nested and not itself Serializable; int fields default to 0, so a request built
     * without a doorid carries 0.
     */
    public static class OpenDoorParams {
        private String jyhid;

        private int doorid;

        private int houseid;

        //呼叫状态标识，掉话需要
        private int opertype;

        private int xqid;

        public int getDoorid() {
            return doorid;
        }

        public int getHouseid() {
            return houseid;
        }

        public String getJyhid() {
            return jyhid;
        }

        public int getOpertype() {
            return opertype;
        }

        public int getXqid() {
            return xqid;
        }

        public void setDoorid(int doorid) {
            this.doorid = doorid;
        }

        public void setHouseid(int houseid) {
            this.houseid = houseid;
        }

        public void setJyhid(String jyhid) {
            this.jyhid = jyhid;
        }

        /**
         * The value is stored as given; the call-state meaning noted on the field is not checked
         * here.
         */
        public void setOpertype(int opertype) {
            this.opertype = opertype;
        }

        public void setXqid(int xqid) {
            this.xqid = xqid;
        }
    }
}
