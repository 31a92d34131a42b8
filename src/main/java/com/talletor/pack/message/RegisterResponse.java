/*
 * Decodes a registration reply whose whole payload is one big-endian int status. A buffer shorter
 * than four bytes makes readInt throw, so the status goes back to -1, and the streams are closed
 * in every case.
 */
package com.talletor.pack.message;

import android.util.Log;

import com.talletor.pack.Response;

public class RegisterResponse extends Response {

	public int mStatus = -1;
	public RegisterResponse(byte[] buffer) {
		super(buffer);
		try {
			mStatus = dis.readInt();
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
			Log.d("RegisterResponse", "--------------- get RegisterResponse debug start--------------------\n");
			// The header fields printed here are the base-class fields, which this constructor
			// never reads.
			Log.d("RegisterResponse",
									"psz: "+ packetSize +
									" hsz: "+ headerSize +
									" pv: " + protocalVersion +
									" msgType: " + messageType +
									" msgSeq: " + messageSeq + "\n" +
									"status: " + mStatus+ "\n");
			Log.d("RegisterResponse", "----------------  get RegisterResponse debug end --------------------\n");
		}
	}

}
