/*
 * Builds a contact upload message in three levels. The top-level cmd, PV and SEQ ints wrap an
 * UploadContactParams, which holds a Detail list of UploadContactDetail entries. Callers fill the
 * detail entries, put the list into the params, and then set the params on the outer bean. Each
 * level stores the references it is given. This class declares its own cmd, PV and SEQ fields,
 * does not extend BaseBean and is not Serializable.
 */
package com.talletor.fzjy.app.comunication.bean;

import java.util.List;

public class UploadContactBean {
    private int cmd;

    private int PV;

    private UploadContactParams params;

    private int SEQ;

    public int getCmd() {
        return cmd;
    }

    public int getPV() {
        return PV;
    }

    public UploadContactParams getParams() {
        return params;
    }

    public int getSEQ() {
        return SEQ;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setPV(int PV) {
        this.PV = PV;
    }

    public void setParams(UploadContactParams params) {
        this.params = params;
    }

    public void setSEQ(int SEQ) {
        this.SEQ = SEQ;
    }

    /**
     * Static nested, so params can be built without an outer bean and attached later through
     * setParams.
     */
    public static class UploadContactParams {
        private String cardname;

        /**
         * circleenabled and isblack are ints rather than booleans, so they hold whatever code the
         * caller sets and default to 0.
         */
        private int circleenabled;
        /**
         * 操作类型   1：添加 2：删除 3：修改
         */
        private int delete;

        /**
         * The field name is capitalised as Detail; it is null until setDetail is called, and the
         * passed list is held by reference.
         */
        private List<UploadContactDetail> Detail;

        private int ino;

        private int isblack;

        private String jyhhost;

        /**
         * There are two independent type fields, one on the params and one on each detail entry;
         * setting one does not affect the other.
         */
        private int type;

        public String getCardname() {
            return cardname;
        }

        public int getCircleenabled() {
            return circleenabled;
        }

        /**
         * An unset value reads 0, which is outside the three documented operation codes; nothing
         * here enforces the 1 to 3 range.
         */
        public int getDelete() {
            return delete;
        }

        public List<UploadContactDetail> getDetail() {
            return Detail;
        }

        public int getIno() {
            return ino;
        }

        public int getIsblack() {
            return isblack;
        }

        public String getJyhhost() {
            return jyhhost;
        }

        public int getType() {
            return type;
        }

        public void setCardname(String cardname) {
            this.cardname = cardname;
        }

        public void setCircleenabled(int circleenabled) {
            this.circleenabled = circleenabled;
        }

        public void setDelete(int delete) {
            this.delete = delete;
        }

        public void setDetail(List<UploadContactDetail> Detail) {
            this.Detail = Detail;
        }

        public void setIno(int ino) {
            this.ino = ino;
        }

        public void setIsblack(int isblack) {
            this.isblack = isblack;
        }

        public void setJyhhost(String jyhhost) {
            this.jyhhost = jyhhost;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Nested static at both levels, so entries can be created as
         * UploadContactParams.UploadContactDetail without any outer instance.
         */
        public static class UploadContactDetail {
            private String contact;

            private String housecall;

            private String remark;

            private int type;

            public String getContact() {
                return contact;
            }

            public String getHousecall() {
                return housecall;
            }

            public String getRemark() {
                return remark;
            }

            public int getType() {
                return type;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public void setHousecall(String housecall) {
                this.housecall = housecall;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
