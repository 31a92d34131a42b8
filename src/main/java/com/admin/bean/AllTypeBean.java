/*
 * Groups three values typed as Object into one serializable holder, so any value type can be
 * stored without casts.
 */
package com.admin.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AllTypeBean implements Serializable {
    /**
     * 投诉
     */
    private Object complaintsVo;
    /**
     * 拓展设施
     * 家装
     * 装修
     */
    private Object domesticVo;
    /**
     * 保修
     */
    private Object warrantyVo;
}
