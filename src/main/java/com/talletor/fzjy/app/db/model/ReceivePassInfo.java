/*
 * ORMLite entities for a received pass: ReceivePassInfo adds a params reference to the header
 * columns it inherits from BaseInfo, and ReceiveParamsBean holds the pass details in its own
 * recive_params table. The parent row keeps only the id of its params row, and loading a
 * ReceivePassInfo runs a second query that fills params.
 */
package com.talletor.fzjy.app.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 通行证接收
 */
@DatabaseTable(tableName = "recive_pass")
public class ReceivePassInfo extends BaseInfo {

    /**
     * foreign stores params' id in this row, and foreignAutoRefresh loads the full object whenever
     * the parent is read. Creating the parent does not create params, so params must be created in
     * recive_params first to get the id written here.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private ReceiveParamsBean params;

    public ReceiveParamsBean getParams() {
        return params;
    }

    public void setParams(ReceiveParamsBean params) {
        this.params = params;
    }

    @DatabaseTable(tableName = "recive_params")
    public static class ReceiveParamsBean implements Serializable {

        @DatabaseField(generatedId = true)
        private int id;

        @DatabaseField(canBeNull = false)
        private String endtime;

        @DatabaseField(canBeNull = false)
        private	int houseid;

        @DatabaseField(canBeNull = false)
        private String jyhidclient;

        @DatabaseField(canBeNull = false)
        private	String jyhidhost;

        @DatabaseField(canBeNull = false)
        private	String passcard;

        /**
         * passcardid is NOT NULL and unique, so recive_params holds one row per pass id; storing
         * the same pass twice fails, and since an unset id is 0, two rows left unset also clash.
         */
        @DatabaseField(canBeNull = false, unique = true)
        private	int passcardid;

        @DatabaseField(canBeNull = false)
        private	String starttime;

        @DatabaseField(canBeNull = false)
        private	int type;

        @DatabaseField(canBeNull = false)
        private	int xqid;

        /**
         * xqname is the only detail column that may be NULL; endtime, jyhidclient, jyhidhost,
         * passcard and starttime are NOT NULL and must be set before create.
         */
        @DatabaseField(canBeNull = true)
        private	String xqname;

        /**
         * status, sumcount and usecount are plain columns with no accessor in this class, stored
         * as 0 when never set.
         */
        @DatabaseField
        private int status;
        /**总使用次数*/
        @DatabaseField
        private int sumcount;

        /**已使用次数*/
        @DatabaseField
        private int usecount;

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

        public String getXqname() {
            return xqname;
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

        public void setXqname(String xqname) {
            this.xqname = xqname;
        }
    }
}
