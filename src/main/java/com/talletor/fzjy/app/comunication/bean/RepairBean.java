/*
 * Carries one repair record: title, content, time, repair type, state, property flag, picture url,
 * visit time, fee and payment method. Every field has a plain getter and setter with no checks, so
 * numeric codes such as type and payType are stored unchanged, and values outside the documented
 * lists are kept as given.
 */
package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;

public class RepairBean implements Serializable{
    /**
     * 报修标题
     */
    private String Title;

    /**
     * 报修内容
     */
    private String content;

    /**
     * 支付时间
     */
    private String time;

    /**
     * 报修类型 1：公共维护 2 上门维护
     */
    private int type;

    /**
     * 状态
     */
    private int State;

    /**
     * 1:是 0：否
     */
    private int isContectProperty;

    /**
     * 是否有图片
     */
    private String url;

    /**
     * 上门维护时能上门的时间
     */
    private String where;

    /**
     * 物业费用
     */
    private String money;

    /**
     * 支付方式
     *
     * 0今天现金
     * 1今天凭证
     * 2今天其他
     * 3罚款已开具通知单
     * 4罚款已交款
     * 5罚款已查询银行结果：已交款
     * 6罚款未交款
     * 7今天费用未确定
     * 8罚款已开具通知单:未交款
     * 9罚款已开具通知单:已交款
     * 10今天已开具凭证，款未到帐
     * 11今天微信支付
     * 12今天支付宝支付
     * 13请通知物业1
     * 14请通知物业2
     * 15服务完成，款待通知物业
     *
     */
    private int payType;

    /**
     * Only 1 and 0 have a meaning per the field's comment; a bean that was never set reads 0.
     */
    public int getIsContectProperty() {
        return isContectProperty;
    }

    public void setIsContectProperty(int isContectProperty) {
        this.isContectProperty = isContectProperty;
    }

    /**
     * Backed by the capitalised field Title, so any mapping that goes by field name sees Title,
     * not title.
     */
    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Backed by the capitalised field State; no state values are defined or checked in this class.
     */
    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Holds the visit time used for type 2 repairs; nothing here ties this field to type or checks
     * it against type.
     */
    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    /**
     * The fee is a String, so no parsing or rounding happens here; a value such as 12.50 keeps its
     * trailing zero.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * An unset payType reads 0, the first listed code, so an unset bean and code 0 look the same.
     */
    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
