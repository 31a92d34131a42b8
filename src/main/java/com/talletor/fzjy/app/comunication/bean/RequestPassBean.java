/*
 * Wraps a ParamsBean in a BaseBean subclass that describes a pass for a house. It holds start and
 * end time strings, a passcard, a remark, a type code, the house and xqid/xqname, the two jyhid
 * parties and a Detail list of doorid entries. Each DetailBean holds exactly one doorid, so a list
 * of three entries names three doors. Values pass through plain setters with no validation.
 */
package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;
import java.util.List;

public class RequestPassBean extends BaseBean {
    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * Only the nested DetailBean declares Serializable; ParamsBean itself does not.
     */
    public static class ParamsBean {
        /**
         * endtime and starttime are plain Strings, and this class neither parses them nor checks
         * that start comes before end.
         */
        private String endtime;
        private int houseid;
        private String jyhidclient;
        private String jyhidhost;
        private String passcard;
        private String remark;
        private String starttime;
        /**
         * Stored as any int; this class gives no meaning to its values.
         */
        private int type;
        private int xqid;
        private String xqname;
        /**
         * The field name is capitalised as Detail, with accessors getDetail and setDetail; it
         * stays null until set, and the list passed in is kept by reference.
         */
        private List<DetailBean> Detail;

        public String getEndtime() {
            return endtime;
        }

        public int getHouseid() {
            return houseid;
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

        public String getRemark() {
            return remark;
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

        public void setJyhidclient(String jyhidclient) {
            this.jyhidclient = jyhidclient;
        }

        public void setJyhidhost(String jyhidhost) {
            this.jyhidhost = jyhidhost;
        }

        public void setPasscard(String passcard) {
            this.passcard = passcard;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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

        public List<DetailBean> getDetail() {
            return Detail;
        }

        public void setDetail(List<DetailBean> Detail) {
            this.Detail = Detail;
        }

        /**
         * Static nested inside ParamsBean, so entries are built independently, one per door;
         * doorid defaults to 0 when not set.
         */
        public static class DetailBean implements Serializable {

            private int doorid;

            public int getDoorid() {
                return doorid;
            }

            public void setDoorid(int doorid) {
                this.doorid = doorid;
            }
        }
    }
}
