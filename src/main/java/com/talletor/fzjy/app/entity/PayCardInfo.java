/*
 * Holds a card option with a Long cardId, a Boolean isDefinition flag, an Integer array nums and a
 * BigDecimal price, all null until set.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayCardInfo implements Serializable{

    Long cardId;
    Boolean isDefinition;
    Integer[] nums;
    BigDecimal price;


    public Long getCardId() {
        return cardId;
    }

    /**
     * Because the flag is a Boolean wrapper, the accessor is get-prefixed, giving the bean
     * property definition, and it may return null.
     */
    public Boolean getDefinition() {
        return isDefinition;
    }

    /**
     * Returns the stored array itself, so changes the caller makes show up in this object.
     */
    public Integer[] getNums() {
        return nums;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public void setDefinition(Boolean definition) {
        isDefinition = definition;
    }

    public void setNums(Integer[] nums) {
        this.nums = nums;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

}
