/*
 * Groups meter history for one house: three DeviceData lists, one each for electricity,
 * temperature and water, alongside houseId, xqId and systemJyh. Each DeviceData carries start and
 * current readings, low, mid and high grade values, a type, a Long updateTime, a useData string
 * and a list of Log entries. A Log repeats the grade and type fields for one point in time but
 * keeps useData as a Double and time as a String. Nothing is computed here; every value is stored
 * and returned as given.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;
import java.util.List;

public class EleDeviceHisBean implements Serializable{

    private List<DeviceData> eletricData;
    /**
     * Integer rather than int, so houseId and xqId stay null when absent.
     */
    private Integer houseId;
    private String systemJyh;
    /**
     * All three lists use the same DeviceData type, so only the list an entry sits in separates
     * electric, temperature and water data; the type field inside each entry is a separate stored
     * value.
     */
    private List<DeviceData> temperatureData;
    private List<DeviceData> waterData;
    private Integer xqId;

    public List<DeviceData> getEletricData() {
        return eletricData;
    }

    public Integer getHouseId() {
        return houseId;
    }

    public String getSystemJyh() {
        return systemJyh;
    }

    public List<DeviceData> getTemperatureData() {
        return temperatureData;
    }

    public List<DeviceData> getWaterData() {
        return waterData;
    }

    public Integer getXqId() {
        return xqId;
    }

    public void setEletricData(List<DeviceData> eletricData) {
        this.eletricData = eletricData;
    }

    public void setHouseId(Integer houseId) {
        this.houseId = houseId;
    }

    public void setSystemJyh(String systemJyh) {
        this.systemJyh = systemJyh;
    }

    public void setTemperatureData(List<DeviceData> temperatureData) {
        this.temperatureData = temperatureData;
    }

    public void setWaterData(List<DeviceData> waterData) {
        this.waterData = waterData;
    }

    public void setXqId(Integer xqId) {
        this.xqId = xqId;
    }

    /**
     * Non-static inner class, so a DeviceData can only be made through an enclosing
     * EleDeviceHisBean, and serializing one also writes that enclosing object; Log is static and
     * needs no outer instance.
     */
    public class DeviceData implements Serializable{
        private String highGrade;
        /**
         * Public while every other field is private, so code can read or replace the list directly
         * as well as through getLogs and setLogs.
         */
        public List<Log> logs;
        private String lowGrade;
        private String midGrade;
        private String nowRead;
        private String startRead;
        private Integer type;
        /**
         * Held as a Long that may be null; nothing here converts it or compares it with the String
         * time in Log.
         */
        private Long updateTime;
        private String useData;

        public String getHighGrade() {
            return highGrade;
        }

        public List<Log> getLogs() {
            return logs;
        }

        public String getLowGrade() {
            return lowGrade;
        }

        public String getMidGrade() {
            return midGrade;
        }

        public String getNowRead() {
            return nowRead;
        }

        public String getStartRead() {
            return startRead;
        }

        public Integer getType() {
            return type;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public String getUseData() {
            return useData;
        }

        public void setHighGrade(String highGrade) {
            this.highGrade = highGrade;
        }

        public void setLogs(List<Log> logs) {
            this.logs = logs;
        }

        public void setLowGrade(String lowGrade) {
            this.lowGrade = lowGrade;
        }

        public void setMidGrade(String midGrade) {
            this.midGrade = midGrade;
        }

        public void setNowRead(String nowRead) {
            this.nowRead = nowRead;
        }

        public void setStartRead(String startRead) {
            this.startRead = startRead;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUseData(String useData) {
            this.useData = useData;
        }
    }

    /**
     * Static: fastjson builds each Log inside DeviceData's list, where no enclosing
     * EleDeviceHisBean is at hand.
     */
    public static class Log implements Serializable{

        private String highGrade;
        private String lowGrade;
        private String midGrade;
        private String time;
        private Integer type;
        /**
         * A Double here while DeviceData.useData is a String, so moving a value between the two
         * levels needs an explicit conversion.
         */
        private Double useData;

        public String getHighGrade() {
            return highGrade;
        }

        public String getLowGrade() {
            return lowGrade;
        }

        public String getMidGrade() {
            return midGrade;
        }

        public String getTime() {
            return time;
        }

        public Integer getType() {
            return type;
        }

        public Double getUseData() {
            return useData;
        }

        public void setHighGrade(String highGrade) {
            this.highGrade = highGrade;
        }

        public void setLowGrade(String lowGrade) {
            this.lowGrade = lowGrade;
        }

        public void setMidGrade(String midGrade) {
            this.midGrade = midGrade;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setUseData(Double useData) {
            this.useData = useData;
        }
    }

}
