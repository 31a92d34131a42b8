/*
 * Holds a named group of contacts: a name string and a list of ContactsDataBean entries, each with
 * a cardname, int flags and its own list of ContactsDetailBean rows. All three levels are static
 * where nested and Serializable, so the whole tree serializes together. The classes only store and
 * return what they are given; lists are kept by reference and nothing fills in defaults.
 */
package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：亲友列表  数据结构bean
 */
public class ContactsListBean implements Serializable {
    /**
     * Null until setData runs; the list passed in is kept by reference, so later changes to it
     * show through getData.
     */
    private List<ContactsDataBean> data;
    private String name;

    public List<ContactsDataBean> getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public void setData(List<ContactsDataBean> data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class ContactsDataBean implements Serializable {

        /**
         * Field named with a capital D; setDetail assigns it without this because the parameter is
         * lower-case detail, so the two names do not clash.
         */
        private List<ContactsDetailBean> Detail;
        private String cardname;//姓名
        private int type;
        /**
         * circleenabled, ino and isblack are ints rather than booleans, so any value is stored and
         * an unset entry reads 0.
         */
        private int circleenabled;
        private int ino;
        private int isblack;

        public String getCardname() {
            return cardname;
        }

        public int getCircleenabled() {
            return circleenabled;
        }

        public List<ContactsDetailBean> getDetail() {
            return Detail;
        }

        public int getIno() {
            return ino;
        }

        public int getIsblack() {
            return isblack;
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

        public void setDetail(List<ContactsDetailBean> detail) {
            Detail = detail;
        }

        public void setIno(int ino) {
            this.ino = ino;
        }

        public void setIsblack(int isblack) {
            this.isblack = isblack;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Static nested two levels deep, referenced as
         * ContactsListBean.ContactsDataBean.ContactsDetailBean; each row carries its own xqid and
         * xqname, so rows under one contact can hold different xq values.
         */
        public static class ContactsDetailBean implements Serializable {
            private String housecall;//房号

            private String nickname;//亲友名称

            /**
             * phone and username are separate strings; nothing here keeps them equal or checks
             * their format.
             */
            private String phone;//电话

            private String remark;//亲友名称 客户端

            private String show_name;//显示名称

            /**
             * Int with no codes defined in this class; reads 0 when unset and is a separate field
             * from the contact-level type in ContactsDataBean.
             */
            private int type;//  电话号码所在类型

            /**
             * Stored as a plain string; nothing here checks that it forms a valid URL.
             */
            private String url;//图片的url路径

            private String username;// 电话号码

            private int xqid;//小区Id

            private String xqname;//小区名称

            public String getHousecall() {
                return housecall;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPhone() {
                return phone;
            }

            public String getRemark() {
                return remark;
            }

            public String getShow_name() {
                return show_name;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public String getUsername() {
                return username;
            }

            public int getXqid() {
                return xqid;
            }

            public String getXqname() {
                return xqname;
            }

            public void setHousecall(String housecall) {
                this.housecall = housecall;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setShow_name(String show_name) {
                this.show_name = show_name;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setXqid(int xqid) {
                this.xqid = xqid;
            }

            public void setXqname(String xqname) {
                this.xqname = xqname;
            }
        }
    }
}
