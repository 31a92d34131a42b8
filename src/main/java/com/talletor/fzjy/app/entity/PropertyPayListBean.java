/*
 * Extends PropertyBaseDataBean with the fields of one payment list entry: house and xq names, a
 * month, an order id, a pay status and pay time, an int pcId, a total and a list of option lines.
 * Setters store values as given, and total is never derived from the options, so callers that need
 * both must keep them in step.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;
import java.util.List;

public class PropertyPayListBean extends PropertyBaseDataBean{


    private String houseName;
    private int month;
    private String orderId;
    private int payStatus;
    private String payTime;
    private int pcId;
    /**
     * total is a double, so summing option costs of 0.1 and 0.2 gives 0.30000000000000004; compare
     * with a tolerance or round first.
     */
    private double total;
    private String xqName;
    /**
     * Holds the caller's list reference, so later changes to that list show through getOptions.
     */
    private List<OptionsBean> options;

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
        return total;
    }

    public String getXqName() {
        return xqName;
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

    public void setTotal(double total) {
        this.total = total;
    }

    public void setXqName(String xqName) {
        this.xqName = xqName;
    }

    /**
     * Static nested class, so an OptionsBean can be created on its own with new
     * PropertyPayListBean.OptionsBean(). Serializing one never pulls in an enclosing list bean.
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
