/*
 * A serializable zone with its id, name and module list, exposed read-only; each getter returns
 * null or zero if its field was never filled.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans;

import java.io.Serializable;
import java.util.List;

public class SmartZonesBean implements Serializable {

    private int id;
    private String name;
    private List<SmartModulesBean> modules; // the room's devices by type

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SmartModulesBean> getModules() {
        return modules;
    }
}
