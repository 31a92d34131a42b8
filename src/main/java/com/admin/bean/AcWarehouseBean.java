/*
 * Serializable mutable holder for one warehouse record; Lombok generates a getter and setter for
 * every field, and no method checks or links the values.
 */
package com.admin.bean;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AcWarehouseBean implements Serializable {
    private Long id;
    private String name;
    private Long xqId;
    /**
     * 类型 1材料库，2备品备件库，3工具库
     */
    private Integer type;
    private BigDecimal area;
    private String label;
    private String serialNumber;
    private String financialCode;
    private Long sectionId;
    /**
     * 库管员 - 存放的是员工ID
     */
    private Long custodian;
    private Long creator;
    private Long updator;
    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    private Boolean deleted;
    private Long gmtCreate;
    private Long gmtModified;
}
