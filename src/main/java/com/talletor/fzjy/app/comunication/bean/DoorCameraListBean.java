/*
 * Holds a device list result: the usual CMD, PV, SEQ, result and resultNote header plus a list of
 * Detail entries, each describing one camera by tid, call_code, camera_name, enable and
 * time_enable. The outer bean and Detail both implement Serializable, and Detail instances are
 * reached only through the outer list, so serializing the bean carries its entries with it.
 */
package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 设备列表通信结果
 */
public class DoorCameraListBean implements Serializable {

    private int CMD;
    private int PV;
    private int SEQ;
    private int result;
    private String resultNote;

    /**
     * The field has the same name as the Detail type, and setDetail assigns it without this.
     * because its parameter is the lower-case detail.
     */
    private List<Detail> Detail;

    /**
     * Non-static, so every Detail holds an implicit reference to an enclosing DoorCameraListBean
     * and can only be created through one. enable and time_enable are kept as raw strings, not
     * booleans.
     */
    public class Detail implements Serializable {
        private String tid;
        private String call_code;

        public String getCall_code() {
            return call_code;
        }

        private String camera_name;
        private String enable;

        public String getTid() {
            return tid;
        }

        public void setCall_code(String call_code) {
            this.call_code = call_code;
        }

        public String getCamera_name() {
            return camera_name;
        }

        private String time_enable;

        public String getEnable() {
            return enable;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setCamera_name(String camera_name) {
            this.camera_name = camera_name;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }

        public String getTime_enable() {
            return time_enable;
        }

        public void setTime_enable(String time_enable) {
            this.time_enable = time_enable;
        }
    }

    public List<Detail> getDetail() {
        return Detail;
    }

    public int getCMD() {
        return CMD;
    }

    public int getPV() {
        return PV;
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

    public void setDetail(List<Detail> detail) {
        Detail = detail;
    }

    public void setPV(int PV) {
        this.PV = PV;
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
}
