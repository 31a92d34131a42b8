/*
 * Decodes a pushed contact as two 32-byte fields, name first and then account, each trimmed of
 * padding. There is no status int, and a read error only prints its trace, so the fields not yet
 * read stay null.
 */
package com.talletor.pack.message;

import android.util.Log;

import com.talletor.pack.Response;

public class SipPush extends Response{
	private String sipAccount;
	private String name;
	public SipPush(byte[] buffer){
		super(buffer);
		try {
			// 联系人名称，32字节
			byte[] buf = new byte[32];
			dis.read(buf, 0, 32);
			name = (new String(buf)).trim();
			// Sip号码,32字节
			buf = new byte[32];
			dis.read(buf, 0, 32);
			sipAccount = (new String(buf)).trim();
			logDebug();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	public void logDebug()
	{
		if (debug)
		{
			Log.d("SipPush", "--------------- get SipResponse debug start--------------------\n");
			Log.d("SipPush",
										"----------------  get SipResponse debug end --------------------\n");
		}
	}
}
