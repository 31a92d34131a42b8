/*
 * Holds a notice list reply with the same result, resultNote, CMD, SEQ and PV header as
 * VillageBean. Its Detail list has entries with sender, createtime, title, summary, content, xqid,
 * xqname and a list of Pictures, each holding one url. Detail and Pictures are non-static inner
 * classes, so each instance keeps a reference to its enclosing VillageNotice and must be created
 * through one. Every level is Serializable, so the whole nested graph can go through Java
 * serialization.
 */
package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;
import java.util.List;

public class VillageNotice implements Serializable {

        private int result;
        private String resultNote;
        private int CMD;
        private int SEQ;
        private int PV;
        private List<Detail> Detail;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getResultNote() {
            return resultNote;
        }

        public void setResultNote(String resultNote) {
            this.resultNote = resultNote;
        }

        public int getCMD() {
            return CMD;
        }

        public void setCMD(int CMD) {
            this.CMD = CMD;
        }

        public int getSEQ() {
            return SEQ;
        }

        public void setSEQ(int SEQ) {
            this.SEQ = SEQ;
        }

        public int getPV() {
            return PV;
        }

        public void setPV(int PV) {
            this.PV = PV;
        }

        public List<Detail> getDetail() {
            return Detail;
        }

        public void setDetail(List<Detail> Detail) {
            this.Detail = Detail;
        }

        /**
         * An inner rather than static class: a new entry needs an existing notice, as in
         * notice.new Detail(), and serializing an entry also writes that notice.
         */
        public class Detail implements Serializable{

            private String sender;
            /**
             * createtime is a String kept exactly as received, with no date parsing.
             */
            private String createtime;
            private String content;
            private int xqid;
            private String xqname;
            private String title;
            /**
             * Stays null when no list has been set, so readers must handle null as well as an
             * empty list before reading urls.
             */
            private List<Pictures> pictures;
            /**
             * summary and content are stored separately, and nothing here derives one from the
             * other.
             */
            private String summary;


            public String getSender() {
                return sender;
            }

            public void setSender(String sender) {
                this.sender = sender;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getXqid() {
                return xqid;
            }

            public void setXqid(int xqid) {
                this.xqid = xqid;
            }

            public String getXqname() {
                return xqname;
            }

            public void setXqname(String xqname) {
                this.xqname = xqname;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<Pictures> getPictures() {
                return pictures;
            }

            public void setPictures(List<Pictures> pictures) {
                this.pictures = pictures;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }
        }

        /**
         * Declared on VillageNotice rather than inside Detail, so a Pictures entry's hidden outer
         * reference points to the notice, not to the Detail that lists it.
         */
        public class Pictures implements Serializable{

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

}
