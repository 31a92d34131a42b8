/*
 * Holds one Serializable isHome flag, false by default, read through isHome and written through
 * setHome.
 */
package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;

/*
*  视频通信服务参数
* */
public class VideoServiceBean implements Serializable{

    private  boolean isHome;

    public boolean isHome() {
        return isHome;
    }

    public void setHome(boolean home) {
        isHome = home;
    }
}
