/*
 * Replaces the platform's default handling of uncaught exceptions for the whole process. The
 * handler logs a fixed message, stops two services on newer platforms, then ends the process. init
 * must run first, because the handler reads the application it stores.
 */
package app.crash;

import android.content.Intent;
import android.util.Log;

import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.voice.VoiceService;

import org.linphone.UbiMainService;

public class CrashHandler implements Thread.UncaughtExceptionHandler 
{
	private static CrashHandler instance;
	private UbiApplication application;
	
	/**
	 * Creates the single instance lazily on the first call.
	 */
	public static CrashHandler getInstance()
	{
		if(null == instance)
		{
			instance = new CrashHandler();
		}
		return instance;
	}
	
	public void init(UbiApplication application)
	{
		this.application = application;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) 
	{
		Log.e("uncaughtException", "uncaughtException");
		// On API 26 and above, both services are stopped first. On every level the process
		// then exits.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			application.getApplicationContext().stopService(new Intent(Intent.ACTION_MAIN).
					setClass(application.getApplicationContext(), UbiMainService.class));
			application.getApplicationContext().stopService(new Intent(Intent.ACTION_MAIN).
					setClass(application.getApplicationContext(), VoiceService.class));
		}
		// Exits with status 0. The throwable itself is neither logged nor passed on.
		System.exit(0);
	}

}
