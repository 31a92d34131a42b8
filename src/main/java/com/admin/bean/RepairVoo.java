/*
 * Records one processing step of a repair order: its text, when it happened and a status code, all
 * stored and returned as set.
 */
package com.admin.bean;

import java.time.LocalDateTime;

/**
 * 维修工单处理记录
 */
public class RepairVoo {

    private String content;

    /**
     * LocalDateTime carries no time zone.
     */
    private LocalDateTime processingTime;

    private Integer status;

    public String getContent() {
        return content;
    }

    public LocalDateTime getProcessingTime() {
        return processingTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setProcessingTime(LocalDateTime processingTime) {
        this.processingTime = processingTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
