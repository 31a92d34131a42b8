/*
 * Holds a user's profile and account data, including contact details, sex and tenant flags,
 * points, identity numbers, a password and a token, through plain getters and setters with no
 * checks. Unlike the store beans, it does not implement Serializable, so Java object streams
 * reject it with NotSerializableException.
 */
package com.admin.bean;

import java.math.BigDecimal;

/**
 * 用户对象
 *
 */
public class UserTbVO{
    /** 用户id */
    private Long userId;
    /** 昵称 */
    private String nickName;

    /** 电子邮箱 */
    private String email;

    /** 手机号码 */
    private String phone;

    /** 用户性别（0男 1女 2未知） */
    private Integer sex;

    /** 头像地址 */
    private String headImg;

    /**
     * 生日
     */
    private Object birthday;
    /** 是否升级为物业方租户;0普通用户；1租户 */
    private Integer isTenant;
    /** 账号状态（0正常 1停用） */
    private Integer status;

    /** 账户积分 */
    private BigDecimal integral;

    /**
     * 身份证号
     */
    private String idCard;

    /**
     * 微信openId
     */
    private String openId;


    /** 密码 */
    private String password;

    /** 创建时间 */
    private Object gmtCreate;

    /** 修改时间 */
    private Object gmtModified;

    /**
     * Written only by setToken; no other member changes it.
     */
    private String token;


    /**
     * birthday, gmtCreate and gmtModified are typed Object, so any value fits. Readers must check
     * the runtime type before casting, or they get a ClassCastException.
     */
    public Object getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public Object getGmtCreate() {
        return gmtCreate;
    }

    public Object getGmtModified() {
        return gmtModified;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getIdCard() {
        return idCard;
    }

    /**
     * Points are held as BigDecimal, so a value such as 12.5 keeps its exact decimal form. The
     * field is null until it is set.
     */
    public BigDecimal getIntegral() {
        return integral;
    }

    /**
     * Returns a boxed flag. Integer.valueOf(1).equals(getIsTenant()) is false rather than an
     * exception when the flag is unset.
     */
    public Integer getIsTenant() {
        return isTenant;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * Returns the string exactly as it was passed to setPassword, with no transformation.
     */
    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getSex() {
        return sex;
    }

    public Integer getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public Long getUserId() {
        return userId;
    }

    public void setBirthday(Object birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGmtCreate(Object gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(Object gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIntegral(BigDecimal integral) {
        this.integral = integral;
    }

    public void setIsTenant(Integer isTenant) {
        this.isTenant = isTenant;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Stores the id as given, and null is accepted.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
