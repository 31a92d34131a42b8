/*
 * ORMLite entities for a sent pass, mirroring ReceivePassInfo: SendPassInfo adds a params
 * reference to the BaseInfo header columns, and SendParamsInfo stores the pass details in
 * send_params. Only the params row id is kept in send_pass, and reading a SendPassInfo runs a
 * second query to fill params. Unlike ReceiveParamsBean, SendParamsInfo is not Serializable.
 */
package com.talletor.fzjy.app.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 通行证发送
 */
@DatabaseTable(tableName = "send_pass")
public class SendPassInfo extends BaseInfo {

    /**
     * As on the receiving side, params must already exist in send_params so its generated id can
     * be written into this row; foreignAutoRefresh loads the full object with each parent.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private SendParamsInfo params;

    public SendParamsInfo getParams() {
        return params;
    }

    public void setParams(SendParamsInfo params) {
        this.params = params;
    }

    @DatabaseTable(tableName = "send_params")
    public static class SendParamsInfo {

        @DatabaseField(generatedId = true)
        private int id;

        /**
         * detail is the only optional column here; every other field after id is NOT NULL, so the
         * String ones must be set before create.
         */
        @DatabaseField
        private String detail;

        @DatabaseField(canBeNull = false)
        private String endtime;

        @DatabaseField(canBeNull = false)
        private int houseid;

        @DatabaseField(canBeNull = false)
        private String jyhidclient;

        @DatabaseField(canBeNull = false)
        private String jyhidhost;

        @DatabaseField(canBeNull = false)
        private String passcard;

        /**
         * Unlike the received side, passcardid is not unique, so send_params may hold several rows
         * for one pass.
         */
        @DatabaseField(canBeNull = false)
        private int passcardid;

        @DatabaseField(canBeNull = false)
        private String starttime;

        @DatabaseField(canBeNull = false)
        private int type;

        @DatabaseField(canBeNull = false)
        private int xqid;

        public String getDetail() {
            return detail;
        }

        public String getEndtime() {
            return endtime;
        }

        public int getHouseid() {
            return houseid;
        }

        public int getId() {
            return id;
        }

        public String getJyhidclient() {
            return jyhidclient;
        }

        public String getJyhidhost() {
            return jyhidhost;
        }

        public String getPasscard() {
            return passcard;
        }

        public int getPasscardid() {
            return passcardid;
        }

        public String getStarttime() {
            return starttime;
        }

        public int getType() {
            return type;
        }

        public int getXqid() {
            return xqid;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }


        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setHouseid(int houseid) {
            this.houseid = houseid;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJyhidclient(String jyhidclient) {
            this.jyhidclient = jyhidclient;
        }

        public void setJyhidhost(String jyhidhost) {
            this.jyhidhost = jyhidhost;
        }

        public void setPasscard(String passcard) {
            this.passcard = passcard;
        }

        public void setPasscardid(int passcardid) {
            this.passcardid = passcardid;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setXqid(int xqid) {
            this.xqid = xqid;
        }
    }
}
