/*
 * Models a voice recognition reply in three nested levels. The top level holds a status code,
 * flag, recognized text and optional tts and domain strings. A ResultBean holds a description and
 * its own tts, and a list of name/value Attributes sits under it. The fields match, one to one,
 * the keys in the sample JSON in the field comment below, and each level is set and read only
 * through plain accessors.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;
import java.util.List;

public class VoiceResultBean implements Serializable {

    /**
     * code : 1
     * tts : null
     * domain : null
     * text : 查询卡余额。
     * flag : 1
     * result : {"description":"查询绑定的一卡通数据","tts":"1","attributes":[{"attrname":"查询关键词","value":"查询卡余额"},{"attrname":"指令","value":"00000000"},{"attrname":"类\u7c7b","value":"6"},{"attrname":"父\u7c7b","value":"A0000000"},{"attrname":"转换","value":"查询卡余额"},{"attrname":"操作","value":"运行"}]}
     * autoRecord : false
     */

    private int code;
    /**
     * In the sample, domain and tts are null, and as reference fields they stay null when absent,
     * while code and flag default to 0 and autoRecord to false.
     */
    private String domain;
    private String text;
    private int flag;
    private String tts;
    private ResultBean result;
    private boolean autoRecord;

    public int getCode() {
        return code;
    }

    public String getDomain() {
        return domain;
    }

    public int getFlag() {
        return flag;
    }

    public ResultBean getResult() {
        return result;
    }

    public String getText() {
        return text;
    }

    public String getTts() {
        return tts;
    }

    public boolean isAutoRecord() {
        return autoRecord;
    }

    public void setAutoRecord(boolean autoRecord) {
        this.autoRecord = autoRecord;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTts(String tts) {
        this.tts = tts;
    }

    /**
     * A non-static inner class, so every ResultBean is tied to an enclosing VoiceResultBean and is
     * serialized together with it. Attributes is nested the same way, so serializing one attribute
     * also writes both outer levels.
     */
    public class ResultBean implements Serializable {
        /**
         * description : 查询绑定的一卡通数据
         * tts : 1
         * attributes : [{"attrname":"查询关键词","value":"查询卡余额"},{"attrname":"指令","value":"00000000"},{"attrname":"类类","value":"6"},{"attrname":"父类","value":"A0000000"},{"attrname":"转换","value":"查询卡余额"},{"attrname":"操作","value":"运行"}]
         */

        private String description;
        private String tts;
        private List<Attributes> attributes;

        /**
         * Attributes are kept as an ordered list, not a map, so finding one by attrname means
         * scanning the list, and repeated names are all kept.
         */
        public List<Attributes> getAttributes() {
            return attributes;
        }

        public String getDescription() {
            return description;
        }

        public String getTts() {
            return tts;
        }

        public void setAttributes(List<Attributes> attributes) {
            this.attributes = attributes;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setTts(String tts) {
            this.tts = tts;
        }

        public class Attributes implements Serializable {
            /**
             * attrname : 查询关键词
             * value : 查询卡余额
             */

            private String attrname;
            private String value;

            public String getAttrname() {
                return attrname;
            }

            public String getValue() {
                return value;
            }

            public void setAttrname(String attrname) {
                this.attrname = attrname;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
