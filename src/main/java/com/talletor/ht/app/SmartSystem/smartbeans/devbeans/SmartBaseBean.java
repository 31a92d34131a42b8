package com.talletor.ht.app.SmartSystem.smartbeans.devbeans;

import java.io.Serializable;
import java.util.List;

/**
 * The smart-home setup of the user's houses, cached in prefs under "smart_keydata".
 */
public class SmartBaseBean implements Serializable {

    private List<SmartDataBean> data;

    public List<SmartDataBean> getData() {
        return data;
    }
}
