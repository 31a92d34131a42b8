package com.vallavel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The HDL smart-home setup of the user's houses, one HDLDataBean a floor/house; cached in prefs under "hdl_keydata".
 */
public class HDLBaseBean implements Serializable {

    private List<HDLDataBean> data;

    public List<HDLDataBean> getData() {
        return data;
    }
}
