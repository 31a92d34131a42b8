/*
 * Treats the whole buffer as text instead of reading through the stream: content is the trimmed
 * string in the platform default charset. The status field keeps its initial -1 on every path.
 */
package com.talletor.pack.message;

import android.util.Log;

import com.talletor.pack.Response;

public class SipUpdateResponse extends Response{

	public int mStatus = -1;
	public String content;
	public SipUpdateResponse(byte[] buffer) {
		super(buffer);
		try {
			content = (new String(buffer)).trim();
			logDebug();
		} catch (Exception e) {
			mStatus = -1;
			e.printStackTrace();
		}finally
		{
			close();
		}		
	}
	public void logDebug()
	{
		if (debug)
		{
			Log.d("SipResponse", "--------------- get SipUpdateResponse debug start--------------------\n");
			Log.d("SipResponse", "content: " + content+ "\n");
			Log.d("SipResponse", "----------------  get SipUpdateResponse debug end --------------------\n");
		}
	}
}
