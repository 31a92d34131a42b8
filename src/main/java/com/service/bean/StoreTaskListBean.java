/*
 * Describes one check task for a store and xq: its names, planned start, end and done times,
 * status codes, the people assigned and the goods it covers. The two lists, of CheckManBean and
 * StoreGoodsInfo, are held by reference, so the bean serves as a container a caller fills and
 * passes along. No method moves taskStatus between its codes or compares plan times with each
 * other, and every value stays as last set.
 */
package com.service.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 领用任务列表
 *
 */
public class StoreTaskListBean implements Serializable{

    private Long id;

    /**
     * checkId is a String while id is a Long. They are separate identifiers, and no method links
     * one to the other.
     */
    private String checkId;

    private String checkType;

    /**
     * checkPlanTime, planDoneTime, planStartTime and planEndTime are independent caller-set Longs.
     * Nothing requires planStartTime to be at or before planEndTime.
     */
    private Long checkPlanTime;

    private Long planDoneTime;

    private String taskName;

    private Long storeId;

    private String storeName;

    private Long xqId;

    private String xqName;

    /**
     * A stored Integer flag only; setting it does not remove the task or its lists.
     */
    private Integer deleted;

    private Long creator;

    private Long updator;

    private String creatorName;

    private String updatorName;

    private Long gmtCreate;

    private Long gmtModified;

    /**
     * Serializing the bean also serializes both lists and every element in them. The list
     * implementation and the element classes must be serializable, otherwise writeObject throws
     * NotSerializableException.
     */
    private List<CheckManBean> checkManList;

    private List<StoreGoodsInfo> goodsList;

    /**
     * 盘点任务状态
     * -1 逾期未完成
     * 0 已创建
     * 1 完成
     * 2 作废
     */
    private Integer taskStatus;

    /**
     * COMPLETE
     * DEVIATION_BELOW
     * DEVIATION_OVER
     */
    private Integer taskNumStatus;

    /**
     * 盘点计划结束时间
     */
    private Long planEndTime;
    /**
     * 盘点计划开始时间
     */
    private Long planStartTime;

    /**
     * 和combun关联的id
     */
    private Long tableId;

    public String getCheckId() {
        return checkId;
    }

    /**
     * Returns the stored list itself, or null if never set. Adding to or removing from it changes
     * this bean's contents directly.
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
     * The same list passed to setGoodsList is returned, with no defensive copy and no empty-list
     * default in place of null.
     */
    public List<StoreGoodsInfo> getGoodsList() {
        return goodsList;
    }

    public Long getId() {
        return id;
    }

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
     * Although the field's comment lists named outcomes, the value is a plain Integer. Any mapping
     * from those names to numbers lives outside this class.
     */
    public Integer getTaskNumStatus() {
        return taskNumStatus;
    }

    /**
     * Unboxing a null status into an int throws NullPointerException, so check for null before
     * switching on it.
     */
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

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(Long gmtModified) {
        this.gmtModified = gmtModified;
    }

    /**
     * Keeps the caller's reference. Later changes the caller makes to that list are seen through
     * getGoodsList, and passing null is accepted.
     */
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

    /**
     * Stored as given, with no lookup or check that the id exists.
     */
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

    public void setXqId(Long xqId) {
        this.xqId = xqId;
    }

    /**
     * Sets only the name; xqId is unaffected and may no longer match.
     */
    public void setXqName(String xqName) {
        this.xqName = xqName;
    }
}
