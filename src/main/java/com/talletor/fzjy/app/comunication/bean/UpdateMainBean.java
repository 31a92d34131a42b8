/*
 * Carries a single update flag set by the only constructor; the field is public, so it can also be
 * changed directly.
 */
package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;

//Main界面显示隐藏动态按钮等
public class UpdateMainBean implements Serializable{
    public boolean update;

    public UpdateMainBean(boolean update) {
        this.update = update;
    }
}
