/*
 * Models a reply as a BaseBean header plus one ParamsBean body, which holds the pass fields also
 * seen in the request beans, a start and end time pair, and a list of DetailBean entries. Each
 * DetailBean describes one entry with ids, a name, an image name, a key and its own passcard
 * string. Data only moves through setters and getters; nothing here computes, copies or validates.
 */
package com.talletor.fzjy.app.comunication.bean;

import java.util.List;

/**
 * Extends BaseBean, the header with FROM and TO, rather than BaseResponseBean, so it has no result
 * or resultNote fields.
 */
public class DetailResponseInfo extends BaseBean {
    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * Static nested, so it is created as new DetailResponseInfo.ParamsBean(); its detail field is
     * lower-case, unlike the capital Detail in ContactsListBean and AllFolkResponseBean.
     */
    public static class ParamsBean {
        /**
         * Null until setDetail runs; the given list is kept by reference.
         */
        private List<DetailBean> detail;
        /**
         * endtime and starttime are plain strings with no parsing here, so their format is
         * whatever the sender used.
         */
        private String endtime;
        private int houseid;
        private String jyhidclient;
        private String jyhidhost;
        /**
         * passcard appears both here and in every DetailBean; they are separate fields and nothing
         * here keeps them in step.
         */
        private String passcard;
        private int passcardid;
        private String starttime;
        private int type;
        private int xqid;

        public List<DetailBean> getDetail() {
            return detail;
        }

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

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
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

        /**
         * Static nested two levels down, named DetailResponseInfo.ParamsBean.DetailBean; it shares
         * its simple name with RequestPassBean.ParamsBean.DetailBean used by AllFolkResponseBean,
         * so imports have to pick the right one.
         */
        public static class DetailBean {


            /**
             * devid, id, jurisdiction and typeid are ints that read 0 when unset; nothing here
             * ties them to one another.
             */
            private int devid;
            private int id;
            private String imagename;
            private int jurisdiction;
            /**
             * Stored and returned as a plain string with no encoding or checks.
             */
            private String key;
            private String name;
            private String passcard;
            private int typeid;

            public int getDevid() {
                return devid;
            }

            public int getId() {
                return id;
            }

            public String getImagename() {
                return imagename;
            }

            public int getJurisdiction() {
                return jurisdiction;
            }

            public String getKey() {
                return key;
            }

            public String getName() {
                return name;
            }

            public String getPasscard() {
                return passcard;
            }

            public int getTypeid() {
                return typeid;
            }

            public void setDevid(int devid) {
                this.devid = devid;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImagename(String imagename) {
                this.imagename = imagename;
            }

            public void setJurisdiction(int jurisdiction) {
                this.jurisdiction = jurisdiction;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPasscard(String passcard) {
                this.passcard = passcard;
            }

            public void setTypeid(int typeid) {
                this.typeid = typeid;
            }
        }
    }
}
