/*
 * Describes one top-up option by id and type, and keeps a displayed amount apart from the amount
 * actually payable; it is only getters and setters, and unlike the other entities it does not
 * implement Serializable.
 */
package com.talletor.fzjy.app.entity;

/**
 * 缴费充值实体
 */

public class TopUpBean {

    /**
     * 应付款金额
     */
    private Double actualAmount;

    /**
     * 充值项目id
     */
    private Integer id;

    /**
     * 显示金额
     */
    private Double showAmount;

    /**
     * 充值类型
     */
    private Integer type;

    /**
     * A boxed Double, so it reads null until it is set.
     */
    public Double getActualAmount() {
        return actualAmount;
    }

    public Integer getId() {
        return id;
    }

    public Double getShowAmount() {
        return showAmount;
    }

    public Integer getType() {
        return type;
    }

    public void setActualAmount(Double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setShowAmount(Double showAmount) {
        this.showAmount = showAmount;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
