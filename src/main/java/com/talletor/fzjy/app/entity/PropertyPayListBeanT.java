/*
 * Serializable payment list entry that stands alone, with the fields of PropertyPayListBean plus
 * creation time and description strings, and with the total kept in a field named costTotal. Its
 * accessors are getTotal and setTotal, so the bean property is named total while the field is
 * costTotal. Tools that read fields see costTotal, while tools that go through the accessors see
 * total.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;
import java.util.List;

public class PropertyPayListBeanT implements Serializable {


    private String createTime;
    private String desc;
    private String houseName;
    /**
     * month is an int with no range check.
     */
    private int month;
    private String orderId;
    private int payStatus;
    private String payTime;
    private int pcId;
    /**
     * This field is read and written only through getTotal and setTotal. For example,
     * setTotal(80.0) stores 80.0 here and getTotal() then returns 80.0.
     */
    private double costTotal;
    private String xqName;
    /**
     * Holds this class's own OptionsBean type, so a List of PropertyPayListBean.OptionsBean cannot
     * be passed to setOptions even though the fields are identical.
     */
    private List<OptionsBean> options;

    public String getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getHouseName() {
        return houseName;
    }

    public int getMonth() {
        return month;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getPcId() {
        return pcId;
    }

    public double getTotal() {
        return costTotal;
    }

    public String getXqName() {
        return xqName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPcId(int pcId) {
        this.pcId = pcId;
    }

    public void setTotal(double costTotal) {
        this.costTotal = costTotal;
    }

    public void setXqName(String xqName) {
        this.xqName = xqName;
    }

    /**
     * Static nested class that is a separate type from PropertyPayListBean.OptionsBean. Converting
     * between the two means copying cost, id, optionsName and propertyCostId one field at a time.
     */
    public static class OptionsBean implements Serializable{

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
