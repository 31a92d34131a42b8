/*
 * Serializable record of a person tied to an xqId and an organization, with audit fields; Lombok
 * supplies every getter and setter.
 */
package com.admin.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CheckManBean implements Serializable {
    private Long id;
    private String name;
    private Long xqId;
    /**
     * 组织架构
     */
    private Long orgId;
    /**
     * 自己所申请超市的负责人
     */
    private Long overStoreId;
    /**
     * 自己所属超市的员工id
     */
    private Long overComployeeId;
    private String remark;
    private Long creator;
    private Long updator;

    private Long gmtCreate;
    private Long gmtModified;

    /**
     * Kept as an Integer, so any meaning of its values comes from the code that sets it.
     */
    private Integer deleted;
}
