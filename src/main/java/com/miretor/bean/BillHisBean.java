/*
 * Groups a list of BillDetail entries with a year and a month number as one serializable record;
 * the accessors store and return the list reference itself, so changes made through either side
 * are shared.
 */
package com.miretor.bean;

import java.io.Serializable;
import java.util.List;

public class BillHisBean implements Serializable {
    List<BillDetail> billDetails;
    Integer month;
    Integer year;

    public List<BillDetail> getBillDetails() {
        return this.billDetails;
    }

    public Integer getMonth() {
        return this.month;
    }

    public Integer getYear() {
        return this.year;
    }

    public void setBillDetails(List<BillDetail> billDetails) {
        this.billDetails = billDetails;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}
