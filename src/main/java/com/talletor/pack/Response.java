/*
 * Base for decoded binary replies: the constructor wraps the raw byte array in a DataInputStream,
 * each subclass constructor reads its fields from it in order, and close() releases both streams
 * once parsing is done.
 */
package com.talletor.pack;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Serializable;

public abstract class Response implements Serializable {
	public boolean debug = true;
	public int packetSize;
	public short headerSize;
	public short protocalVersion;
	public int header;
	public int messageType;
	public int messageSeq;
	public int api;
	public ByteArrayInputStream bis = null;
	public DataInputStream dis = null;

	public Response(byte[] buffer) {
		bis = new ByteArrayInputStream(buffer);
		dis = new DataInputStream(bis);
	}

	public void close() {
		try {
			if (bis != null) {
				bis.close();
			}
			if (dis != null) {
				dis.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
