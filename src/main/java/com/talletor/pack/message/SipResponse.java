/*
 * Decodes a contact lookup reply: a big-endian int status and, only for 200, a 32-byte name
 * followed by a 32-byte account, both trimmed. On any exception the status becomes -1.
 */
package com.talletor.pack.message;

import android.util.Log;

import com.talletor.pack.Response;

public class SipResponse extends Response{
	public String sipAccount;
	public int mStatus = -1;
	public String name;
	public SipResponse(byte[] buffer){
		super(buffer);
		try {
			mStatus = dis.readInt();
			if(mStatus == 200)
			{
			// 联系人的姓名，32字节
			byte[] buf = new byte[32];
			dis.read(buf, 0, 32);
			name = (new String(buf)).trim();
			// 返回联系人的Sip号码,32字节
			buf = new byte[32];
			dis.read(buf, 0, 32);
			sipAccount = (new String(buf)).trim();
			}
			logDebug();
		} catch (Exception e) {
			mStatus = -1;
			e.printStackTrace();
		}		
	}
	public void logDebug()
	{
		if (debug)
		{
			Log.d("SipResponse", "--------------- get SipResponse debug start--------------------\n");
			// Only the start and end banners are logged; no parsed field is printed.
			Log.d("SipResponse",
										"----------------  get SipResponse debug end --------------------\n");
		}
	}
}
