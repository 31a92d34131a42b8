/*
 * Holds one bill's data as a mutable serializable value object: an amount kept as BigDecimal so
 * decimal money values avoid binary floating-point rounding, names and a description as strings,
 * several time points as boxed Long values, and a Boolean pay status. Each getter returns its
 * field as stored and each setter overwrites it with no checks, so any field may be null until set
 * and callers must test for null before unboxing. The fields are package-private, so classes in
 * this package can also read or write them directly.
 */
package com.miretor.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class BillDetail implements Serializable {
    BigDecimal amount;
    String billName;
    String description;
    Long endPayment;
    String houseName;
    Long id;
    Long latestPayTime;
    /**
     * A boxed Boolean has three states; using a null value in a condition unboxes it and throws
     * NullPointerException.
     */
    Boolean payStatus;
    Long payTime;
    String prefix;
    Long startPayment;

    public BigDecimal getAmount() {
        return this.amount;
    }

    public String getBillName() {
        return this.billName;
    }

    public String getDescription() {
        return this.description;
    }

    public Long getEndPayment() {
        return this.endPayment;
    }

    public String getHouseName() {
        return this.houseName;
    }

    public Long getId() {
        return this.id;
    }

    public Long getLatestPayTime() {
        return this.latestPayTime;
    }

    public Boolean getPayStatus() {
        return this.payStatus;
    }

    public Long getPayTime() {
        return this.payTime;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public Long getStartPayment() {
        return this.startPayment;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setBillName(String billName) {
        this.billName = billName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndPayment(Long endPayment) {
        this.endPayment = endPayment;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLatestPayTime(Long latestPayTime) {
        this.latestPayTime = latestPayTime;
    }

    public void setPayStatus(Boolean payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(Long payTime) {
        this.payTime = payTime;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setStartPayment(Long startPayment) {
        this.startPayment = startPayment;
    }
}
