/*
 * Serializable holder for a header string, a name and boxed house and xq ids; the ids are Integer,
 * so they stay null until set and can be told apart from a stored 0.
 */
package com.taltezo.bean;

import java.io.Serializable;

public class DoorNumBean implements Serializable {
    private String header;
    private Integer houseId;
    private String name;
    private Integer xqId;

    public String getHeader() {
        return this.header;
    }

    public Integer getHouseId() {
        return this.houseId;
    }

    public String getName() {
        return this.name;
    }

    public Integer getXqId() {
        return this.xqId;
    }

    public void setHeader(String str) {
        this.header = str;
    }

    public void setHouseId(Integer num) {
        this.houseId = num;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setXqId(Integer num) {
        this.xqId = num;
    }
}
