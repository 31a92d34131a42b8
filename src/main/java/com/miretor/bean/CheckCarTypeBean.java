/*
 * Bundles a BigDecimal amount, a Long carId, an Integer count and a name string into one
 * serializable value with plain accessors; nothing ties the amount to the count, so any per-unit
 * or total figure must be worked out by the caller.
 */
package com.miretor.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class CheckCarTypeBean implements Serializable {
    private BigDecimal actualAmount;
    private Long carId;
    private Integer count;
    private String name;

    public BigDecimal getActualAmount() {
        return this.actualAmount;
    }

    public Long getCarId() {
        return this.carId;
    }

    public Integer getCount() {
        return this.count;
    }

    public String getName() {
        return this.name;
    }

    public void setActualAmount(BigDecimal actualAmount) {
        this.actualAmount = actualAmount;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }
}
