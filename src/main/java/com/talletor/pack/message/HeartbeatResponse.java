/*
 * Heartbeat reply with no payload fields; only the base streams are set up.
 */
package com.talletor.pack.message;

import com.talletor.pack.Response;

public class HeartbeatResponse extends Response {

	public HeartbeatResponse(byte[] buffer) {
		super(buffer);
	}

}
