package com.talletor.fzjy.app.activity.lifeonline.bean;

import java.io.Serializable;

public class HomeMakingRequireHisBean implements Serializable {

    private long demandId;
    private String demand;
    private String createTime;
    private String linkmanName;
    private int status;
    private String systemJyh;
    private String subdivide;

    public long getDemandId() {
        return demandId;
    }

    public String getDemand() {
        return demand;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLinkmanName() {
        return linkmanName;
    }

    public int getStatus() {
        return status;
    }

    public String getSystemJyh() {
        return systemJyh;
    }

    public String getSubdivide() {
        return subdivide;
    }
}
