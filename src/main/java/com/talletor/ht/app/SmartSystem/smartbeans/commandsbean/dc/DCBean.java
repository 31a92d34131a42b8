/*
 * Serializable holder that pairs a uuid with a list of DCCommandsBean entries; the list stays null
 * until setCommands is called.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc;

import java.io.Serializable;
import java.util.List;

public class DCBean implements Serializable {

	private String uuid;
	private List<DCCommandsBean> commands;

	public List<DCCommandsBean> getCommands() {
		return commands;
	}

	public String getUuid() {
		return uuid;
	}

	public void setCommands(List<DCCommandsBean> commands) {
		this.commands = commands;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
