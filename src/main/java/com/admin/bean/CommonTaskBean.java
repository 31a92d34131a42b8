/*
 * Base serializable task holder with id, type, status, xqId and timing fields; ComplaintsTaskBean
 * extends it to add complaint content.
 */
package com.admin.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CommonTaskBean implements Serializable {
    private Integer id;
    private Integer type;
    private Integer status;
    private Long xqId;
    private Long opertime;
    private Long createTime;
    private Long gmtModified;
}
