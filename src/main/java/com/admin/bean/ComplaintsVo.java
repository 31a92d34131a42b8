/*
 * View object for one complaint with its RepairVoo list; its times are LocalDateTime, except
 * createTime, which is an Object.
 */
package com.admin.bean;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class ComplaintsVo {
    private long id;
    //投诉标题
    private String title;
    //客户联系方式
    private String callOwner = "";
    //投诉备注
    private String desc;
    //投诉图片
    private String  pictures;
    //商户回复内容
    private String reply;
    //处置单列表
    List<RepairVoo> repairVoos;

    private Integer status;

    private LocalDateTime opertime;

    private LocalDateTime gmtModified;

    private long xqId;
    private String propertyName;
    private Integer type;
    private LocalDateTime replyTime;
    private Object createTime;
}
