package com.talletor.fzjy.app.entity;

import java.io.Serializable;

/**
 * A prepaid card kind (car, water, power) with its balance.
 */
public class PayCardType implements Serializable {

    private Long id;
    private String name;
    private String remark;
    private double accountBalance;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public double getAccountBalance() {
        return accountBalance;
    }
}
