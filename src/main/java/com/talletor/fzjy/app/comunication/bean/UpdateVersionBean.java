/*
 * Holds a version check reply: a result code, content text, a path, a version string and the SEQ,
 * CMO and PV ints, each with a plain getter and setter.
 */
package com.talletor.fzjy.app.comunication.bean;

public class UpdateVersionBean {

    private int result;
    private String content;
    private String path;
    /**
     * version is a String; nothing here parses it or compares it with an installed version.
     */
    private String version;
    private int SEQ;
    private int CMO;
    private int PV;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getSEQ() {
        return SEQ;
    }

    public void setSEQ(int SEQ) {
        this.SEQ = SEQ;
    }

    public int getCMO() {
        return CMO;
    }

    public void setCMO(int CMO) {
        this.CMO = CMO;
    }

    public int getPV() {
        return PV;
    }

    public void setPV(int PV) {
        this.PV = PV;
    }
}
