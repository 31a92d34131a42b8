/*
 * Application class and process-wide entry point: onCreate stores the instance that getInstance,
 * getAppContext and AppConstants depend on, and startServices later does the once-per-process
 * push, camera SDK and database setup. The remaining methods read and write login and SIP values
 * in the "Login" and "login_status" preference files. exitApp unwinds a session in a fixed order:
 * it removes push aliases, clears the SDK token, the SIP accounts and static login state, then
 * relaunches the launcher activity and ends the process.
 */
package com.talletor.fzjy.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.callback.ResultCallback;
import app.crash.CrashHandler;

import com.talletor.fzjy.app.activity.TalletorActivity;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.fzjy.app.push.EmasPushHelper;
import com.talletor.util.NetUtil;
import com.talletor.util.PrefsUtil;
import com.taldania.FirstPage;
import com.videogo.openapi.EZOpenSDK;

import java.io.File;

import org.linphone.NetworkManager;
import org.linphone.UbiLinphoneLauncherActivity;
import org.linphone.UbiLinphoneManager;
import org.linphone.UbiMainService;
import org.linphone.core.Core;
import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.x;

public class UbiApplication extends MultiDexApplication {

	/**
	 * Null until initDatabase runs, either through startServices or through checkDb.
	 */
	public static DbManager db;
    private static UbiApplication instance = null;

    public static EZOpenSDK getOblatixSdk() {
        return EZOpenSDK.getInstance();
    }

	public static String deviceId;
	public static String appKey = "YOUR_OBLATIX_APP_KEY";

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed in attachBaseContext so that classes in secondary dex files can be loaded
		// before onCreate runs.
		MultiDex.install(this);
	}

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

	public static DbManager getDb() {
	    return db;
	}

	/** Opens the database first when startServices has not done it yet. */
	public static void checkDb() {
		// Dereferences instance, so this may only be called after onCreate.
		if (db == null) instance.initDatabase();
	}

	public static String getAppDeviceId() {
        // The fallback concatenates two random numbers from 0 to 9998, e.g. 123 and 45 give
        // "12345". The push helper's id then replaces it; if that call throws, the fallback or the
        // earlier value is returned.
        if (deviceId == null) deviceId = ""+(int)(Math.random()*9999) + (int)(Math.random()*9999);
	    try {
            deviceId = EmasPushHelper.getInstance().getDeviceId(getAppContext());
        } catch (Exception e) {
        }
	    return deviceId;
    }

	public static UbiApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// fragment 1.3's new state manager creates the entering fragment before the exiting one is destroyed; the
		// list fragments share one RxBus key, so the exiting one would dispose the entering one's refresh
		androidx.fragment.app.FragmentManager.enableNewStateManager(false);
		// The crash handler is installed before the rest of the startup steps run.
		CrashHandler.getInstance().init(this);

        prepareX5();

		// Until this assignment, getInstance returns null.
		instance=this;
        // Always false, because shouldEnableFeature returns false.
        featureEnabled = shouldEnableFeature();

		// Seeds NetworkManager.IsWifiLastTime with the connection type at launch.
		NetworkManager.IsWifiLastTime= NetUtil.isWifi(getApplicationContext());
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public void startServices(){
	    // The flag is set before the work starts, so a second call does nothing, even if the first
	    // one threw part way. Push setup is skipped when EmasPushHelper.isPushOn is already true.
	    if(!AppConstants.pushInitialized) {
            AppConstants.pushInitialized=true;
			if(!EmasPushHelper.isPushOn) {
				EmasPushHelper.getInstance().initPush(this);
			}
			initOblatixSdk();

			initDatabase();
		}
    }

	public void initDatabase() {
		// x.Ext.init must run before x.getDb, which uses the initialised context.
		x.Ext.init(this);
		x.Ext.setDebug(false);

		DbManager.DaoConfig daoConfig =  new DbManager.DaoConfig()
				.setDbName("ubifzjy.db")//数据库名
				.setDbDir(new File(getInstance().getExternalFilesDir(null) + "fzjy" + File.separator))
				.setDbVersion(2) //数据库版本号
				.setDbOpenListener(new DbManager.DbOpenListener() {
					@Override
					public void onDbOpened(DbManager db) {
						// 开启WAL
						db.getDatabase().enableWriteAheadLogging();
					}
				})
				.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
					@Override
					public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
					}
				})
				.setTableCreateListener(new DbManager.TableCreateListener() {
					@Override
					public void onTableCreated(DbManager db, TableEntity<?> table) {
						Log.i("JAVA", "onTableCreated：" + table.getName());
					}
				});
		// Replaces the static db with the manager for this configuration.
		db = x.getDb(daoConfig);
	}

	private boolean shouldEnableFeature() {
		return false;
	}
    private static boolean featureEnabled;

    /**
     * Turns off SDK logging and P2P streaming, then initialises the library with appKey;
     * getOblatixSdk returns the EZOpenSDK singleton that this call sets up.
     */
    private void initOblatixSdk() {
		// 是否开启萤石云Log信息
		EZOpenSDK.showSDKLog(false);
		// 设置是否支持P2P取流,详见api
		EZOpenSDK.enableP2P(false);
		// APP_KEY请替换成自己申请的
		EZOpenSDK.initLib(this, appKey);
    }

    /**
     * This getter and the ones below return null (or false) when their key has never been saved.
     */
    public String getLoginName(){
    	SharedPreferences sp = getSharedPreferences("Login", Context.MODE_PRIVATE);
    	return sp.getString("name", null);
    }

    public String getLoginPassword(){
    	SharedPreferences sp = getSharedPreferences("Login", Context.MODE_PRIVATE);
    	return sp.getString("pwd", null);
    }

    public String getLoginJyh(){
    	SharedPreferences sp = getSharedPreferences("Login", Context.MODE_PRIVATE);
    	return sp.getString("sp_login_jyh", null);
    }

    public boolean isLoginStatusKept(){
		SharedPreferences sp = getSharedPreferences("login_status", Context.MODE_PRIVATE);
		return sp.getBoolean("login_status_keep", false);
	}

	 public String getSipAccount(){
		 SharedPreferences sp = getSharedPreferences("Login", Context.MODE_PRIVATE);
		 return sp.getString("sp_login_sip_account", null);
	 }

	public String getSipDomain(){
		SharedPreferences sp = getSharedPreferences("Login", Context.MODE_PRIVATE);
		return sp.getString("Login_Sip_Domain", null);
	}

	public String getSipKey(){
		SharedPreferences sp = getSharedPreferences("Login", Context.MODE_PRIVATE);
		return sp.getString("sp_login_sip_key", null);
	}

	public String getSipPassword(){
		SharedPreferences sp = getSharedPreferences("Login", Context.MODE_PRIVATE);
		return sp.getString("Login_Sip_Pwd", null);
	}

	//保存登录成功的帐号密码
	public void saveCredentials(String name, String password) {
		SharedPreferences sp = getSharedPreferences("Login", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("name", name);
		editor.putString("pwd", password);
		// commit writes synchronously, so the values are stored before the method returns.
		editor.commit();
	}

	public void saveAutoLogin(boolean b) {
		// PrefsUtil.clearAll runs before the flag is written, so whatever it removes is gone
		// before autologin is stored.
		PrefsUtil.clearAll(this);
		SharedPreferences sp = getSharedPreferences("Login", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("autologin", b);
		editor.commit();
	}
	public void saveJyhToken(String jyh) {
		SharedPreferences sp = getSharedPreferences("Login", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("sp_login_jyh", jyh);
		editor.commit();
	}
	public void saveLoginStatusKeep(Boolean b) {
		SharedPreferences sp = getSharedPreferences("login_status", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("login_status_keep", b);
		editor.commit();
	}
	public void saveSipCredentials(String name, String password, String domain) {
		SharedPreferences sp = getSharedPreferences("Login", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("sp_login_sip_account", name);
		editor.putString("Login_Sip_Pwd", password);
		editor.putString("Login_Sip_Domain", domain);
		editor.commit();
	}
	public void saveSipKey(String key) {
		SharedPreferences sp = getSharedPreferences("Login", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("sp_login_sip_key", key);
		editor.commit();
	}
	
	
	public void exitApp(final Context context,boolean isRestart){
	    
	    String loginName = getLoginName();
	    if(loginName!=null && !loginName.isEmpty()){
	        loginName = loginName.trim();
			// The alias is removed in upper case and, if different, in its trimmed original case,
			// e.g. "abc" removes "ABC" and "abc", while "ABC" is removed once.
			EmasPushHelper.getInstance().removeAlias(context, loginName.toUpperCase());
			if(!loginName.toUpperCase().equals(loginName))
				EmasPushHelper.getInstance().removeAlias(context,loginName);
	    }
		if(UbiApplication.getOblatixSdk() != null){
			UbiApplication.getOblatixSdk().setAccessToken(null);
		}
		PrefsUtil.putPrefTo(getApplicationContext(), "Login", "SP_BackLogin", true);
		// Requires FirstPage.getInstance() to be non-null, because the intent is built on it and
		// the service is stopped through it.
		Intent intent=new Intent(Intent.ACTION_MAIN).setClass(FirstPage.getInstance(), UbiMainService.class);
        FirstPage.getInstance().stopService(intent);

		PrefsUtil.putSerializable(getInstance().getApplicationContext(), "ubi_key", null);

		// SIP proxy and auth data are cleared only while the linphone manager still has a core;
		// when it returns null, this step is skipped.
		Core core = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if(core!=null){
			core.setDefaultProxyConfig(null);
			core.clearAllAuthInfo();
			core.clearProxyConfig();
		}

		// The loggingOut flag is consumed here. After an explicit logout, auto-login is turned
		// off, the saved password is copied to "temppwd", and the keep-login flag is cleared.
		if(TalletorActivity.loggingOut) {
			TalletorActivity.loggingOut = false;
			saveAutoLogin(false);
			PrefsUtil.putPrefTo(UbiApplication.this.getApplicationContext(),
					"Login", "temppwd", UbiApplication.this.getLoginPassword());
			UbiApplication.getInstance().saveLoginStatusKeep(false);
		}
		UbiMainService.isFailToRegister=false;

		// The status report is sent with a callback that ignores its result.
		UbiHttpPosts.getInstance().reportDeviceStatus(getAppDeviceId(), new ResultCallback() {
			@Override
			public void onCall(int code, Object message) {

			}
		});

		try {
			// Blocks the calling thread for two seconds before the static state is reset and the
			// process exits, so work started above has that long to run; an interrupt only prints
			// the trace, and the method continues.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		FirstPage.loginBean=null;
		FirstPage.paramsList=null;
		FirstPage.loginMode=0;
		FirstPage.getInstance().clearFragments();

		// context may not be an Activity; the resulting ClassCastException is swallowed.
		try {
			((Activity)context).finish();
		}catch(Exception e){
		}

		Intent in = new Intent(context,UbiLinphoneLauncherActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on the Application
		// rather than on an Activity.
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if(isRestart){
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		startActivity(in);
		Log.i("exit","exitSys");
        FirstPage.getInstance().finish();
		// Ends the process, so every static field, including those in AppConstants, is initialised
		// again at the next launch.
		System.exit(0);
	}

	private void prepareX5() {
	}
}
