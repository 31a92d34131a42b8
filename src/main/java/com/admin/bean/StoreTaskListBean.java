/*
 * Describes one stock-count task: its name, statuses, planned and actual times, the community and
 * warehouse it covers, and the count sheet it links to. The staff and goods involved are kept as
 * lists of CheckManBean and StoreGoodsInfo. Getters and setters access fields directly and hold
 * the lists by reference, so the bean and whoever passed or fetched a list share the same list
 * object. The two status fields are independent integers, and neither changes when the other does.
 */
package com.admin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述:盘点任务;
 **/
public class StoreTaskListBean implements Serializable {

    /**
     * 主键；
     */
    private Long   id;
    /**
     * 任务名称；
     */
    private String taskName;
    /**
     * 任务状态（1创建2盘点中3完成）
     */
    private Integer taskStatus;
    /**
     * 盘点计划时间
     */
    private Long    checkPlanTime;

    /**
     * 数目状态（1盘点中2结束）
     */
    private Integer taskNumStatus;
    /**
     * 地区id
     */
    private Long    xqId;
    /**
     * 地区
     */
    private String  xqName;

    /**
     * 仓库主键
     */
    private Long    storeId;
    /**
     * 计划开始时间
     */
    private Long    planStartTime;
    /**
     * 计划完成时间
     */
    private Long    planEndTime;

    /**
     * 实际完成时间
     */
    private Long    planDoneTime;

    /**
     * 仓库名称
     */
    private String  storeName;
    /**
     * 盘点表关联
     */
    private Long    tableId;

    /**
     * 盘点表名字
     */
    private String  checkId;
    /**
     * 盘点员工列表
     */
    private List<CheckManBean> checkManList;
    /**
     * 盘点物品列表
     */
    private List<StoreGoodsInfo> goodsList;

    /**
     * 盘点类型;
     */
    private String checkType;

    /**
     * 创建者:
     */
    private Long    creator;
    /**
     * 创建者:
     */
    private String  creatorName;
    /**
     * 修改者:
     */
    private Long    updator;
    /**
     * 修改者:
     */
    private String  updatorName;

    /**
     * 创建时间:
     */
    private Long    gmtCreate;
    /**
     * 修改时间
     */
    private Long    gmtModified;
    /**
     * 是否删除：0 未删除；1删除；
     */
    private Integer deleted;

    /**
     * checkId is a String and tableId is a Long. They are separate fields, so either can be set
     * without the other.
     */
    public String getCheckId() {
        return checkId;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this task. It is null
     * until setCheckManList runs.
     */
    public List<CheckManBean> getCheckManList() {
        return checkManList;
    }

    public Long getCheckPlanTime() {
        return checkPlanTime;
    }

    public String getCheckType() {
        return checkType;
    }

    public Long getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public Long getGmtModified() {
        return gmtModified;
    }

    /**
     * Returns the list that was passed to setGoodsList. Iterating it without a null check throws
     * NullPointerException if the task's goods were never set.
     */
    public List<StoreGoodsInfo> getGoodsList() {
        return goodsList;
    }

    public Long getId() {
        return id;
    }

    /**
     * The planned start, planned end and actual done times are plain Longs, and no order such as
     * start before end is checked.
     */
    public Long getPlanDoneTime() {
        return planDoneTime;
    }

    public Long getPlanEndTime() {
        return planEndTime;
    }

    public Long getPlanStartTime() {
        return planStartTime;
    }

    public Long getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public Long getTableId() {
        return tableId;
    }

    public String getTaskName() {
        return taskName;
    }

    /**
     * Kept apart from taskStatus. A task can hold taskStatus 3 with taskNumStatus 1, because
     * neither setter looks at the other field.
     */
    public Integer getTaskNumStatus() {
        return taskNumStatus;
    }

    public Integer getTaskStatus() {
        return taskStatus;
    }

    public Long getUpdator() {
        return updator;
    }

    public String getUpdatorName() {
        return updatorName;
    }

    public Long getXqId() {
        return xqId;
    }

    public String getXqName() {
        return xqName;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setCheckManList(List<CheckManBean> checkManList) {
        this.checkManList = checkManList;
    }

    public void setCheckPlanTime(Long checkPlanTime) {
        this.checkPlanTime = checkPlanTime;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public void setCreator(Long creator) {
        this.creator = creator;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    /**
     * Stores any Integer, and values other than 0 and 1 are not rejected.
     */
    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(Long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setGoodsList(List<StoreGoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPlanDoneTime(Long planDoneTime) {
        this.planDoneTime = planDoneTime;
    }

    public void setPlanEndTime(Long planEndTime) {
        this.planEndTime = planEndTime;
    }

    public void setPlanStartTime(Long planStartTime) {
        this.planStartTime = planStartTime;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskNumStatus(Integer taskNumStatus) {
        this.taskNumStatus = taskNumStatus;
    }

    public void setTaskStatus(Integer taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setUpdator(Long updator) {
        this.updator = updator;
    }

    public void setUpdatorName(String updatorName) {
        this.updatorName = updatorName;
    }

    /**
     * The community id and name are set separately and are not checked against each other.
     */
    public void setXqId(Long xqId) {
        this.xqId = xqId;
    }

    public void setXqName(String xqName) {
        this.xqName = xqName;
    }
}
