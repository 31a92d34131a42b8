/*
 * Carries one maintenance worker's record between layers: identity and contact details, the
 * community they belong to, their work types, and a schedule given as a cycle plus start and end
 * times and dates. It only stores and returns values, with no validation or derivation, so every
 * constraint noted in the field comments is left to the code that fills it. It does not implement
 * Serializable, so it cannot go through Java serialization the way PmRepairVO can.
 */
package com.admin.bean;

import java.util.List;

public class PmMaintenanceManVO {
    /**
     * 主键
     */
    private Long id;
    /**
     * Boxed Long, null until set. The class does no conversion of any timestamp it carries.
     */
    private Long gmtCreate;
    /**
     * 小区id
     */
    private Long xqId;
    /**
     * 员工名称
     */
    private String name;
    /**
     * 身份证号
     */
    private String identity;
    /**
     * 性别:1-男;2-女
     */
    private Integer sex;
    /**
     * 员工账号
     */
    private String systemJyh;
    /**
     * 电话
     */
    private String phone;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 工种
     */
    private List<Long> typeId;
    /**
     * 公司名称
     */
    private String company;
    /***
     * 是否电话回访：1-是;0-否
     */
    private Integer isCall;
    /**
     * 员工部门
     */
    private String department;
    /**
     * 年龄
     */
    private Integer age;
    /**
     * 现住址
     */
    private String address;
    /**
     * 备注
     */
    private String remark;
    /**
     * 角色ID
     */
    private Integer roleType;
    /**
     * 排班周期
     */
    private String orderCycle;
    /**
     * 上班开始时间
     */
    private Long orderStartTime;
    /**
     * 上班结束时间
     */
    private Long orderEndTime;
    /**
     * 工假开始时间
     */
    private Long orderStartDate;
    /**
     * 工假结束时间
     */
    private Long orderEndDate;

    /**
     * Plain String held independently of typeId. Setting one never updates the other.
     */
    private String typeName;

    private String cname;

    /**
     * Kept apart from orderCycle. Both cycle fields are set and read separately, and neither is
     * derived from the other.
     */
    private String cycle;

    public String getAddress() {
        return address;
    }

    public Integer getAge() {
        return age;
    }

    public String getCname() {
        return cname;
    }

    public String getCompany() {
        return company;
    }

    public String getCycle() {
        return cycle;
    }

    public String getDepartment() {
        return department;
    }

    public String getEmail() {
        return email;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public Long getId() {
        return id;
    }

    public String getIdentity() {
        return identity;
    }

    /**
     * Boxed, so callers testing for the documented 1 or 0 must handle null before unboxing.
     */
    public Integer getIsCall() {
        return isCall;
    }

    public String getName() {
        return name;
    }

    public String getOrderCycle() {
        return orderCycle;
    }

    public Long getOrderEndDate() {
        return orderEndDate;
    }

    public Long getOrderEndTime() {
        return orderEndTime;
    }

    public Long getOrderStartDate() {
        return orderStartDate;
    }

    /**
     * The time and date bounds are independent Longs. Nothing checks that a start value comes
     * before its end value.
     */
    public Long getOrderStartTime() {
        return orderStartTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getRoleType() {
        return roleType;
    }

    /**
     * Returns the boxed value, so null is possible. The documented codes are not checked, and any
     * other integer set through setSex comes back unchanged.
     */
    public Integer getSex() {
        return sex;
    }

    public String getSystemJyh() {
        return systemJyh;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<Long> getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public Long getXqId() {
        return xqId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setIsCall(Integer isCall) {
        this.isCall = isCall;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderCycle(String orderCycle) {
        this.orderCycle = orderCycle;
    }

    public void setOrderEndDate(Long orderEndDate) {
        this.orderEndDate = orderEndDate;
    }

    public void setOrderEndTime(Long orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public void setOrderStartDate(Long orderStartDate) {
        this.orderStartDate = orderStartDate;
    }

    public void setOrderStartTime(Long orderStartTime) {
        this.orderStartTime = orderStartTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setSystemJyh(String systemJyh) {
        this.systemJyh = systemJyh;
    }

    public void setTypeId(List<Long> typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setXqId(Long xqId) {
        this.xqId = xqId;
    }
}
