/*
 * Groups three independent payloads under one holder, each typed as Object so any value can be
 * stored. Readers must cast to the concrete type they expect, and any slot may be null if it was
 * never set.
 */
package com.service.bean;

import java.io.Serializable;

/**
 * @describe 统一传输
 */
public class AllTypeBean implements Serializable {
    //投诉建议
    private Object complaintsVo;
    //家装
    private Object domesticVo;
    //维修
    private Object warrantyVo;

    public Object getComplaintsVo() {
        return complaintsVo;
    }

    public Object getDomesticVo() {
        return domesticVo;
    }

    public Object getWarrantyVo() {
        return warrantyVo;
    }

    public void setComplaintsVo(Object complaintsVo) {
        this.complaintsVo = complaintsVo;
    }

    public void setDomesticVo(Object domesticVo) {
        this.domesticVo = domesticVo;
    }

    public void setWarrantyVo(Object warrantyVo) {
        this.warrantyVo = warrantyVo;
    }
}
