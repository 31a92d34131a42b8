/*
 * Decodes a login reply: a big-endian int status, then, only when it equals 200, three fixed
 * 32-byte fields for account, password and host, in that order. Any read failure resets the status
 * to -1, and the finally block always closes the streams.
 */
package com.talletor.pack.message;

import android.util.Log;

import com.talletor.pack.Response;

public class LoginResponse extends Response{
	public String sipAccount;
	public String sipPwd;
	public String sipHost;
	public int mStatus = -1;
	public LoginResponse(byte[] buffer) {
		super(buffer);
		try {
			mStatus = dis.readInt();
			if(mStatus == 200)
			{
				byte[] buf = new byte[32];
				dis.read(buf, 0, 32);
				// new String uses the platform default charset, and trim drops the padding because
				// it removes zero bytes as well as spaces.
				sipAccount = (new String(buf)).trim();
				buf = new byte[32];
				dis.read(buf, 0, 32);
				sipPwd = (new String(buf)).trim();
				buf = new byte[32];
				dis.read(buf, 0, 32);
				sipHost = (new String(buf)).trim();
			}
			logDebug();
		} catch (Exception e) {
			mStatus = -1;
			e.printStackTrace();
		}
		finally
		{
			close();
		}		
	}
	public void logDebug()
	{
		if (debug)
		{
			Log.d("LoginResponse", "--------------- get LoginResponse debug start--------------------\n");
			Log.d("LoginResponse", "sipAccount: "+ sipAccount +
									"  sipHost: " + sipHost+ "\n");
			Log.d("LoginResponse", "----------------  get LoginResponse debug end --------------------\n");
		}
	}
}
