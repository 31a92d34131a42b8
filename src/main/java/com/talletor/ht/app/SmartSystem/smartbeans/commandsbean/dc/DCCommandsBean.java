/*
 * Serializable entry tying an id string to one DCPropertiesBean; both fields read null until set.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc;

import java.io.Serializable;

public class DCCommandsBean implements Serializable {

	private String id;
	private DCPropertiesBean properties;

	public String getId() {
		return id;
	}

	public DCPropertiesBean getProperties() {
		return properties;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProperties(DCPropertiesBean properties) {
		this.properties = properties;
	}
}
