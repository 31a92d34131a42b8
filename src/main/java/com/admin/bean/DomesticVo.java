/*
 * View object for one request with its review content, review image and RepairVoo list; most of
 * its time fields are typed Object, so the writer decides what form each value takes.
 */
package com.admin.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class DomesticVo {

    /**
     * 主键
     */
    private Long id;
    
    private String title;

    private String reason;

    private Integer type;

    /**
     * 申请人手机号码
     */
    private String phone;

    /**
     * 类型名称
     */
    private String typeName;

    private Integer status;

    /**
     * Typed Object, so whatever is stored here, whether a number, a date or text, comes back
     * unchanged, and readers must check its type before use.
     */
    private Object startTime;

    private Object endTime;

    private Long xqId;
    
    private String pictures;
    
    private Object createTime;
    
    private Object checkTime;

    private Object opertime;
    
    private String reviewContent;

    /**
     * 审核完成时间
     */
    private Object gmtModified;

    private Object gmtCreate;

    private String reviewImg;

    private Object yuTime;

    private  Object chaoTime;

    List<RepairVoo> repairVoos;
}
