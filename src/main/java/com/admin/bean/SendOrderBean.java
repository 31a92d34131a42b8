/*
 * Carries an order id, an int type defaulting to 0, and two arrays of Long ids.
 */
package com.admin.bean;

import java.io.Serializable;

public class SendOrderBean implements Serializable {

    Long id;

    int type = 0;

    /**
     * Both arrays are stored and returned by reference, so changing an element through a getter
     * alters this bean.
     */
    Long[] wxId;

    Long[] wdId;

    public Long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public Long[] getWdId() {
        return wdId;
    }

    public Long[] getWxId() {
        return wxId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWdId(Long[] wdId) {
        this.wdId = wdId;
    }

    public void setWxId(Long[] wxId) {
        this.wxId = wxId;
    }
}
