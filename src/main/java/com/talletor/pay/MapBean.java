/*
 * Serializable holder that lets a map travel as one Intent extra.
 */
package com.talletor.pay;

import java.io.Serializable;
import java.util.Map;

public class MapBean implements Serializable{
    Map<String, Object> map;

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }
}
