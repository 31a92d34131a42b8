/*
 * Holds one vehicle record as a Serializable bean. It stores the car and its plate numbers, the
 * owner's name and phone, related ids, fees, status codes, dates and picture fields, plus a
 * fastjson JSONArray of durations. The class only stores and returns what callers set. status and
 * isNon start at 0 and monthFee at 0.0; every other field is null until a setter runs.
 */
package com.norrabex.bean;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.Date;

public class MyCarInfoBean implements Serializable {
    private String remark;//记录

    private Long carId;

    /**
     * One of two String ids, with userId, while carId, xqId, managerId, cardId and mfId are Long.
     */
    private String cid;//车库id

    private Long xqId;//小区id
    private String xqName;

    private String phone;
    private String name;//名字

    private String carNumber;//车牌

    /**
     * A primitive float, so it is never null and reads 0.0 when unset. As binary floating point it
     * cannot hold most decimal fractions exactly: 0.1f is stored as a nearby binary value, unlike
     * the BigDecimal fees in the repair beans.
     */
    private float monthFee;//月租费

    private Integer type;//车位类型

    /**
     * Starts at 0, so getStatus() returns 0 rather than null on a new bean; setStatus(null) still
     * stores null.
     */
    private Integer status = 0;//车位状态

    /**
     * Dates come in mixed forms: checkTime and gmtCreate are java.util.Date, while gmtModified and
     * expireDate are Strings with no format enforced here.
     */
    private Date checkTime;//认证日期

    private Integer isDel;//是否删除 1.删除

    private Date gmtCreate;

    private String gmtModified;

    private Long managerId;//小区物业ID

    private Long cardId;//卡号

    private Long updator;//操作员id

    private String picture;//车辆图片

    private String driveLicense;//行驶证

    private String expireDate;//行驶证到期日
    private String idPic;//身份证
    private String systemJyh;//用户信息
    private String userId;
    /**
     * Kept as a live fastjson JSONArray; the getter hands out this same object, so adding to the
     * returned array changes the bean's contents.
     */
    private JSONArray durations;
    /**
     * Starts at 0 like status; any other value comes only from setIsNon.
     */
    private  Integer isNon=0; //车辆是否在场

    /**
     * Its accessors sit right after the field rather than with the rest; declaration order does
     * not affect behaviour.
     */
    private  String   carNumberSec;

    public String getCarNumberSec() {
        return carNumberSec;
    }

    public void setCarNumberSec(String carNumberSec) {
        this.carNumberSec = carNumberSec;
    }

    private Long mfId; //月卡id

    private Integer carType; //车辆类型

    public Integer getCarType() {
        return carType;
    }

    public void setCarType(Integer carType) {
        this.carType = carType;
    }


    private String carLicense;

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public Long getMfId() {
        return mfId;
    }

    public void setMfId(Long mfId) {
        this.mfId = mfId;
    }

    public JSONArray getDurations() {
        return durations;
    }

    public void setDurations(JSONArray durations) {
        this.durations = durations;
    }

    public Integer getIsNon() {
        return isNon;
    }

    public void setIsNon(Integer isNon) {
        this.isNon = isNon;
    }

    public Long getCarId() {
        return carId;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    /**
     * Returns the stored Date itself, and Date is mutable, so calling setTime on the result
     * changes this bean's checkTime.
     */
    public Date getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(Date checkTime) {
        this.checkTime = checkTime;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public Long getManagerId() {
        return managerId;
    }

    public void setManagerId(Long managerId) {
        this.managerId = managerId;
    }

    public float getMonthFee() {
        return monthFee;
    }

    public void setMonthFee(float monthFee) {
        this.monthFee = monthFee;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getXqId() {
        return xqId;
    }

    public void setXqId(Long xqId) {
        this.xqId = xqId;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public Long getUpdator() {
        return updator;
    }

    public void setUpdator(Long updator) {
        this.updator = updator;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getDriveLicense() {
        return driveLicense;
    }

    public void setDriveLicense(String driveLicense) {
        this.driveLicense = driveLicense;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getIdPic() {
        return idPic;
    }

    public void setIdPic(String idPic) {
        this.idPic = idPic;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSystemJyh() {
        return systemJyh;
    }

    public void setSystemJyh(String systemJyh) {
        this.systemJyh = systemJyh;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getXqName() {
        return xqName;
    }

    public void setXqName(String xqName) {
        this.xqName = xqName;
    }
}
