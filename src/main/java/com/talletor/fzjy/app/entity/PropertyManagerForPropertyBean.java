/*
 * Serializable record carrying a total cost, a year and month, a payment status, a notify code,
 * creation and payment time strings, several int ids, a nested manager holding only an id, and a
 * list of option lines that each carry their own cost. The accessors only copy values in and out.
 * No method computes costTotal from the options or checks the year and month.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;
import java.util.List;

public class PropertyManagerForPropertyBean implements Serializable {


    /**
     * costTotal is stored independently of options. With two options costing 30.0 and 20.5,
     * costTotal stays at whatever setCostTotal last received, not 50.5.
     */
    private double costTotal;
    private String createTime;
    private int houseId;
    private MangerBean manager;
    /**
     * month and year are plain ints with no range check, so 0 or 13 is stored exactly as given.
     */
    private int month;
    private int notify;
    private int payStatus;
    private String paySystemJyh;
    private String payTime;
    private int pcId;
    private int xqId;
    private int year;
    /**
     * Holds the list reference passed to setOptions and stays null until then, so check for null
     * before iterating.
     */
    private List<OptionsList> options;

    public double getCostTotal() {
        return costTotal;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getHouseId() {
        return houseId;
    }

    public MangerBean getManager() {
        return manager;
    }

    public int getMonth() {
        return month;
    }

    public int getNotify() {
        return notify;
    }

    public List<OptionsList> getOptions() {
        return options;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPaySystemJyh() {
        return paySystemJyh;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getPcId() {
        return pcId;
    }

    public int getXqId() {
        return xqId;
    }

    public int getYear() {
        return year;
    }

    public void setCostTotal(double costTotal) {
        this.costTotal = costTotal;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public void setManager(MangerBean manager) {
        this.manager = manager;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }

    public void setOptions(List<OptionsList> options) {
        this.options = options;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPaySystemJyh(String paySystemJyh) {
        this.paySystemJyh = paySystemJyh;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPcId(int pcId) {
        this.pcId = pcId;
    }

    public void setXqId(int xqId) {
        this.xqId = xqId;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Non-static inner class, so each instance keeps a hidden reference to its enclosing bean.
     * Java serialization writes that enclosing bean along with it, which works only because the
     * outer class is Serializable too.
     */
    private class MangerBean implements Serializable {

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Also non-static, so creating one needs an enclosing bean, as in bean.new OptionsList(), and
     * serializing one also writes that bean.
     */
    public class OptionsList implements Serializable {

        private double cost;
        private int id;
        private String optionsName;
        private int propertyCostId;

        public double getCost() {
            return cost;
        }

        public int getId() {
            return id;
        }

        public String getOptionsName() {
            return optionsName;
        }

        public int getPropertyCostId() {
            return propertyCostId;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOptionsName(String optionsName) {
            this.optionsName = optionsName;
        }

        public void setPropertyCostId(int propertyCostId) {
            this.propertyCostId = propertyCostId;
        }
    }
}
