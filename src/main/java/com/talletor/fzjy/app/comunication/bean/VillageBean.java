/*
 * Holds a list reply with result, resultNote, CMD, SEQ and PV, plus a Detail list that pairs each
 * xqname with its xqid. Detail is a non-static inner class, so each entry carries a hidden
 * reference to a VillageBean and can only be created through one, as in bean.new Detail().
 */
package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 小区列表
 */
public class VillageBean implements  Serializable{

        private int result;
        private String resultNote;
        private int CMD;
        private int SEQ;
        private int PV;
        /**
         * The field shares its name with the inner type Detail; the list stays null until
         * setDetail is called.
         */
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
         * Because Detail is an inner class, serializing an entry also writes its enclosing
         * VillageBean; both implement Serializable, so that write goes through.
         */
        public class Detail implements Serializable{

            private String xqname;
            private int xqid;

            public String getXqname() {
                return xqname;
            }

            public void setXqname(String xqname) {
                this.xqname = xqname;
            }

            public int getXqid() {
                return xqid;
            }

            public void setXqid(int xqid) {
                this.xqid = xqid;
            }
        }

}
