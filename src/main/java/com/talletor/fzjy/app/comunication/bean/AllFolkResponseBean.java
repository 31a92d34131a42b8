/*
 * Holds a reply as a header of CMD, PV, SEQ, result and resultNote followed by a list of
 * AllFolkParams groups. Each group describes one house or xq entry and nests two lists: Detail
 * entries typed as RequestPassBean.ParamsBean.DetailBean, and AllFolkUsers people. The outer class
 * and both nested classes only store what their setters receive; nothing here copies lists or
 * checks values.
 */
package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：用于响应请求返回的亲友
 */
public class AllFolkResponseBean {

    /**
     * This class does not extend BaseResponseBean, so the five header fields are declared again
     * here and are not shared with it.
     */
    private int CMD;

    private int PV;

    /**
     * One AllFolkParams per group; null when never set, so code walking it has to handle null
     * before iterating.
     */
    private List<AllFolkParams> params;

    private int result;

    private String resultNote;

    private int SEQ;

    public int getCMD() {
        return CMD;
    }

    public int getPV() {
        return PV;
    }

    public List<AllFolkParams> getParams() {
        return params;
    }

    public int getResult() {
        return result;
    }

    public String getResultNote() {
        return resultNote;
    }

    public int getSEQ() {
        return SEQ;
    }

    public void setCMD(int CMD) {
        this.CMD = CMD;
    }

    public void setPV(int PV) {
        this.PV = PV;
    }

    public void setParams(List<AllFolkParams> params) {
        this.params = params;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setResultNote(String resultNote) {
        this.resultNote = resultNote;
    }

    public void setSEQ(int SEQ) {
        this.SEQ = SEQ;
    }

    /**
     * Static and Serializable, so a group can be created as new
     * AllFolkResponseBean.AllFolkParams() and stored apart from the outer reply.
     */
    public static class AllFolkParams implements Serializable {

        /**
         * Single backing list shared by two accessor pairs: getDetail/setDetail and
         * getFolkDetails/setFolkDetails both read and write this one field.
         */
        private List<RequestPassBean.ParamsBean.DetailBean> Detail;

        private String groupid;

        private int houseid;

        private String housename;

        private String passcard;

        /**
         * Int code that reads 0 when unset, so an explicit 0 cannot be told apart from a missing
         * value here.
         */
        private int type;

        private String username;

        /**
         * People attached to this group; kept separately from Detail and also null until set.
         */
        private List<AllFolkUsers> users;

        private int xqid;

        private String xqname;

        public List<RequestPassBean.ParamsBean.DetailBean> getDetail() {
            return Detail;
        }

        /**
         * Alias of getDetail that returns the same list reference, so changes made through either
         * getter show up in the other.
         */
        public List<RequestPassBean.ParamsBean.DetailBean> getFolkDetails() {
            return Detail;
        }

        public String getGroupid() {
            return groupid;
        }

        public int getHouseid() {
            return houseid;
        }

        public String getHousename() {
            return housename;
        }

        public String getPasscard() {
            return passcard;
        }

        public int getType() {
            return type;
        }

        public String getUsername() {
            return username;
        }

        public List<AllFolkUsers> getUsers() {
            return users;
        }

        public int getXqid() {
            return xqid;
        }

        public String getXqname() {
            return xqname;
        }

        public void setDetail(List<RequestPassBean.ParamsBean.DetailBean> detail) {
            Detail = detail;
        }

        /**
         * Writes the same field as setDetail; whichever setter runs last wins, e.g. setDetail(a)
         * then setFolkDetails(b) leaves both getters returning b.
         */
        public void setFolkDetails(List<RequestPassBean.ParamsBean.DetailBean> folkDetails) {
            this.Detail = folkDetails;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public void setHouseid(int houseid) {
            this.houseid = houseid;
        }

        public void setHousename(String housename) {
            this.housename = housename;
        }

        public void setPasscard(String passcard) {
            this.passcard = passcard;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setUsers(List<AllFolkUsers> users) {
            this.users = users;
        }

        public void setXqid(int xqid) {
            this.xqid = xqid;
        }

        public void setXqname(String xqname) {
            this.xqname = xqname;
        }


        /**
         * Static nested inside AllFolkParams, named AllFolkResponseBean.AllFolkParams.AllFolkUsers
         * and needing no enclosing instance. It keeps phone and username as separate strings and
         * passcardid as an int that reads 0 when unset.
         */
        public static class AllFolkUsers implements Serializable {
            private String nickname;

            private int passcardid;

            private String personality;

            private String phone;

            private String url;

            private String username;

            public String getNickname() {
                return nickname;
            }

            public int getPasscardid() {
                return passcardid;
            }

            public String getPersonality() {
                return personality;
            }

            public String getPhone() {
                return phone;
            }

            public String getUrl() {
                return url;
            }

            public String getUsername() {
                return username;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setPasscardid(int passcardid) {
                this.passcardid = passcardid;
            }

            public void setPersonality(String personality) {
                this.personality = personality;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }

}
