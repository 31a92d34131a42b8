/*
 * Base activity that the other screens extend. onCreate makes the status bar translucent and
 * immersive with light styling, stores the activity in `context`, and records lifecycle progress
 * in the static `activityState`. The public header view fields are left null here; subclasses look
 * them up after setting their layout. The class also provides helpers for a network check, a
 * blocking alert dialog, a draggable float view and fragment switching. onResume raises a login
 * event on RxBus when the flags in UbiMainService show registration failed and no login is in
 * progress.
 */
package com.talletor.fzjy.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;
import app.event.IdHolder;
import app.event.RxBus;
import app.res.MipmapIds;

import floatview.FloatDragView;

import statusbar.StatusBarHelper;

import org.linphone.UbiMainService;

public class BaseActivity extends AppCompatActivity {
	public Context context;
	public ImageView headBackimg, headRighimg;
	public LinearLayout headBack,headRigh;
	public TextView headBacktext,headTitle,headRightext;
	public ImageView headRighmsg;
	/**等待界面**/
	public Dialog mWaitDialog;
	public FloatDragView floatDragView;
	public Fragment mContent;
	public FragmentManager fm = null;
	private FragmentTransaction transaction = null;
	private Fragment oldFragment;
	/**
	 * Static, so one value is shared by every subclass instance: 1 after onCreate, 2 after
	 * onResume, 3 after onPause, 0 after onDestroy; whichever instance ran a lifecycle call last
	 * decides the value.
	 */
	public static int activityState=0;
	
	/**
	 * Depends on `context`, which is only set in onCreate; returns true only when an active
	 * network exists and reports itself available, and false when there is no active network.
	 */
	public boolean isNetAvailable() {
		ConnectivityManager connectivityManager=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo =connectivityManager.getActiveNetworkInfo();
		return (null != networkInfo && networkInfo.isAvailable());
	}
	
	/**
	 * After finishing this activity it ends the whole process with exit code 0, so every other
	 * activity and service in the process stops as well.
	 */
	public void back(){
		finish();
		System.exit(0);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarHelper.setTranslucent(this, false);
		StatusBarHelper.setImmersive(this);
		StatusBarHelper.setLightStatusBar(this,true);
		// Helpers that read `context` (isNetAvailable, showAlarmDialg) must run after this
		// assignment.
		context=this;
		activityState=1;
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityState=0;
		// The float view exists only if showFloatView was called, hence the null check before
		// releasing it.
		if(floatDragView!=null) floatDragView.release();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		activityState=3;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Both UbiMainService flags must agree: no login attempt running and the last registration
		// failed; only then is an IdHolder carrying 3 posted to RxBus subscribers.
		if(!UbiMainService.isTryingLoginNow){
			if(UbiMainService.isFailToRegister){
				Log.i("----------->>>>>","resume to login");
				RxBus.getInstance().post(new IdHolder(3));
			}
		}
		activityState=2;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
	protected void showAlarmDialg(int num,String str){
		// The dialog cannot be dismissed with the back key, and its callback ignores the result it
		// receives.
		ConfirmDialog confirmDialog=new ConfirmDialog(context,MipmapIds.emptydialog_bg, str, Gravity.CENTER,new ResultCallback() {
			@Override
			public void onCall(int rc, Object obj) {}
		});
		confirmDialog.setCancelable(false);
		confirmDialog.show();
	}
	
	protected void showFloatView(ViewGroup layoutId){
		floatDragView=new FloatDragView(this,layoutId);
	}
	
	/**
	 * 替换碎片
	 */
	public void switchContent(Fragment from,Fragment to,int id) {
		// mContent remembers the fragment now shown, so asking for the same fragment again does
		// nothing. A fragment is added into container `id` the first time and only shown after
		// that, and `from` is hidden when it is given. Example: A to B adds B and hides A; B back
		// to A finds A already added, so it hides B and shows A without recreating it.
		fm = getSupportFragmentManager();
		transaction = fm.beginTransaction();
		if (mContent != to) {
		    mContent = to;
		    if (!to.isAdded()) { // 先判断是否被add过
		    	if(from==null){
			        transaction.add(id, to).commit();
			        return;
		    	}
		        transaction.hide(from).add(id, to).commit();
		    } else {
		    	if(from==null){
		    		transaction.show(to).commit();
		    		return;
		    	}
		        transaction.hide(from).show(to).commit();
		    }
		}
	}
	
}
