/*
 * Carries a login response: the CMD, PV, SEQ, result, errCode and resultNote header, the username,
 * the int switches owner, elevator, qr_code, bluetooth and isjzy, a list of ParamsBean entries,
 * and a list of ReceivePassInfo.ReceiveParamsBean passcards. Each ParamsBean groups xqid, xqname,
 * housename, houseid, passcard details, a start and end time, the SIP-related identifiers and a
 * list of DoorBean devices. LoginBean, ParamsBean and DoorBean all implement Serializable and are
 * linked only by containment, and no class here does more than get and set fields.
 */
package com.talletor.fzjy.app.comunication.bean;

import com.talletor.fzjy.app.db.model.ReceivePassInfo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that value, and LoginBean data serialized earlier then no longer
 * deserializes.
 */
public class LoginBean implements Serializable {

    private int CMD;
    private int PV;
    private int SEQ;
    private int result;
    private int errCode;
    private String resultNote;
    private String username;
    private int owner;
    private int elevator;
    private int qr_code;
    private int bluetooth;
    private int isjzy;
    /**
     * Both lists are null until set, and the getters return the stored list itself rather than a
     * copy.
     */
    private List<ParamsBean> params;
    /**
     * This field reuses the database model type ReceivePassInfo.ReceiveParamsBean, so changes to
     * that class also change the shape of this bean.
     */
    private List<ReceivePassInfo.ReceiveParamsBean> passcards;



    /**
     * Static nested class, so a ParamsBean can be created and serialized without an enclosing
     * LoginBean. Its fields are declared in between the accessors, so check the whole body before
     * adding one.
     */
    public static class ParamsBean implements Serializable{

        private String accssipid;
        /**
         * hw starts at 0, which is also the int default, and is stored separately from hw_sip;
         * nothing here links the two.
         */
        private int hw=0;
        private String jyhidclient;
        private String jyhidhost;

        public int getHw() {
            return hw;
        }

        public void setHw(int hw) {
            this.hw = hw;
        }

        public String getHw_sip() {
            return hw_sip;
        }

        public void setHw_sip(String hw_sip) {
            this.hw_sip = hw_sip;
        }

        private String hw_sip;

        public String getJyhidclient() {
            return jyhidclient;
        }

        public void setJyhidclient(String jyhidclient) {
            this.jyhidclient = jyhidclient;
        }

        public String getJyhidhost() {
            return jyhidhost;
        }

        public void setJyhidhost(String jyhidhost) {
            this.jyhidhost = jyhidhost;
        }


        /**
         * starttime and endtime stay as strings with no parsing or ordering check here, so any
         * comparison of this time window has to parse them first.
         */
        private String starttime;
        private String endtime;
        private int type;

        public int getPasscardid() {
            return passcardid;
        }

        public void setPasscardid(int passcardid) {
            this.passcardid = passcardid;
        }

        /**
         * passcardid is an int kept apart from the String passcard declared further down, and the
         * two are stored independently.
         */
        private int passcardid;

        /**
         * Null until setDetail runs; it holds the DoorBean devices for this entry.
         */
        private List<DoorBean> Detail;

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getHouseid() {
            return houseid;
        }

        public void setHouseid(int houseid) {
            this.houseid = houseid;
        }

        public String getPasscard() {
            return passcard;
        }

        public void setPasscard(String passcard) {
            this.passcard = passcard;
        }

        public String getUbicellgroupid() {
            return ubicellgroupid;
        }

        public void setUbicellgroupid(String ubicellgroupid) {
            this.ubicellgroupid = ubicellgroupid;
        }

        private int houseid;
        /**
         * passcard is a String here, while DoorBean.passcard is an int, so a value cannot move
         * between the two without conversion.
         */
        private String passcard;
        private String ubicellgroupid;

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

        public List<DoorBean> getDetail() {
            return Detail;
        }

        public void setDetail(List<DoorBean> detail) {
            Detail = detail;
        }

        public String getAccssipid() {
            return accssipid;
        }

        public void setAccssipid(String accssipid) {
            this.accssipid = accssipid;
        }

        public String getHousename() {
            return housename;
        }

        public void setHousename(String housename) {
            this.housename = housename;
        }

        private int xqid;
        private String xqname;
        private String housename;
    }


    /**
     * Static nested device record. The boxed Integer fields devNo, devType, doorNo and isShow stay
     * null when no value was set, and unboxing a null getter result, for example in
     * door.getIsShow() == 1, throws NullPointerException.
     */
    public static class DoorBean implements Serializable{

        private Integer devNo;
        private String devSn;
        private Integer devType;
        private String devTypeCode;
        /**
         * devid, id, isMonitor, jurisdiction and passcard are primitive ints, so a DoorBean built
         * without them reports 0, which cannot be told apart from an explicit 0.
         */
        private int devid;
        private Integer doorNo;
        private int id;
        private String imagename;
        private int isMonitor;
        private Integer isShow;
        private int jurisdiction;
        private String key;
        private String label;
        private String name;
        private int passcard;
        private String typeid;
        private String url;

        public Integer getDevNo() {
            return devNo;
        }

        public void setDevNo(Integer devNo) {
            this.devNo = devNo;
        }

        public String getDevSn() {
            return devSn;
        }

        public void setDevSn(String devSn) {
            this.devSn = devSn;
        }

        public Integer getDevType() {
            return devType;
        }

        public void setDevType(Integer devType) {
            this.devType = devType;
        }

        public String getDevTypeCode() {
            return devTypeCode;
        }

        public void setDevTypeCode(String devTypeCode) {
            this.devTypeCode = devTypeCode;
        }

        public int getDevid() {
            return devid;
        }

        public void setDevid(int devid) {
            this.devid = devid;
        }

        public Integer getDoorNo() {
            return doorNo;
        }

        public void setDoorNo(Integer doorNo) {
            this.doorNo = doorNo;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImagename() {
            return imagename;
        }

        public void setImagename(String imagename) {
            this.imagename = imagename;
        }

        public int getIsMonitor() {
            return isMonitor;
        }

        public void setIsMonitor(int isMonitor) {
            this.isMonitor = isMonitor;
        }

        public Integer getIsShow() {
            return isShow;
        }

        public void setIsShow(Integer isShow) {
            this.isShow = isShow;
        }

        public int getJurisdiction() {
            return jurisdiction;
        }

        public void setJurisdiction(int jurisdiction) {
            this.jurisdiction = jurisdiction;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPasscard() {
            return passcard;
        }

        public void setPasscard(int passcard) {
            this.passcard = passcard;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    /**
     * owner, elevator, qr_code, bluetooth and isjzy are bare ints with no validation, so any value
     * a caller sets is returned unchanged.
     */
    public int getBluetooth() {
        return bluetooth;
    }

    public int getCMD() {
        return CMD;
    }

    public int getElevator() {
        return elevator;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getIsjzy() {
        return isjzy;
    }

    public int getResult() {
        return result;
    }

    public int getSEQ() {
        return SEQ;
    }

    public int getOwner() {
        return owner;
    }

    public int getPV() {
        return PV;
    }

    public int getQr_code() {
        return qr_code;
    }

    public List<ParamsBean> getParams() {
        return params;
    }

    public List<ReceivePassInfo.ReceiveParamsBean> getPasscards() {
        return passcards;
    }

    public String getResultNote() {
        return resultNote;
    }

    public String getUsername() {
        return username;
    }

    public void setBluetooth(int bluetooth) {
        this.bluetooth = bluetooth;
    }

    public void setCMD(int CMD) {
        this.CMD = CMD;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public void setElevator(int elevator) {
        this.elevator = elevator;
    }

    public void setIsjzy(int isjzy) {
        this.isjzy = isjzy;
    }

    public void setPV(int PV) {
        this.PV = PV;
    }

    public void setParams(List<ParamsBean> params) {
        this.params = params;
    }

    /**
     * Stores the caller's list reference directly, so later edits to that list are visible through
     * getPasscards.
     */
    public void setPasscards(List<ReceivePassInfo.ReceiveParamsBean> passcards) {
        this.passcards = passcards;
    }

    public void setQr_code(int qr_code) {
        this.qr_code = qr_code;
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

    public void setUsername(String username) {
        this.username = username;
    }
}
