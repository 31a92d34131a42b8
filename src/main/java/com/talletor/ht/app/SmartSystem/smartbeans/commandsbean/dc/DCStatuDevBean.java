package com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc;

import java.io.Serializable;

/**
 * State of one device in a DC gateway status reply.
 */
public class DCStatuDevBean implements Serializable {

    private String id;
    private DCStatuPropertiesBean properties;

    public String getId() {
        return id;
    }

    public DCStatuPropertiesBean getProperties() {
        return properties;
    }
}
