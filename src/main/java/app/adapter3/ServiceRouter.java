/*
 * Turns short string keys into navigation targets and menu icons: an Intent for an Activity, a new
 * Fragment, or a Drawable. The three static lookups use the same key strings, and a key can be
 * known to one lookup and not to another. Many Intents go to SecondActivity with a "type" extra
 * that is itself a createFragment key, so a menu key can be routed to an Activity and then to a
 * Fragment. The static mode field is shared state: createIntent writes it for some keys, and
 * FindServicePage is created without arguments. Each lookup returns null for a key it does not
 * handle.
 */
package app.adapter3;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import app.find.HousingSellTitledFragment;
import app.res.MipmapIds;
import com.admin.fragment.DevMonitorPage;
import com.talletor.fzjy.app.activity.CouponActivity;
import com.talletor.fzjy.app.activity.IntelligenceDevActivity;
import com.ralroria.DoorActivity;
import com.taldania.fragment.FindServicePage;
import com.taldania.fragment.CommunityTribeFragment;
import com.zenrinex.PhoneMainActivity;
import com.zenrinex.PhoneRightActivity;
import com.norrabex.MineSecondCarActivity;
import com.norrabex.MineSecondHouseActivity;
import com.norrabex.SecondActivity;
import com.norrabex.StopCarPayFragment3;
import com.norrabex.StopCarPayHisFragment;
import com.norrabex.fragment.ApplyOpenLimitFragment;
import com.norrabex.fragment.ComplaintAdviceFragment;
import com.norrabex.fragment.LifePayFragment;
import com.norrabex.fragment.OnlineApplyFragment;
import com.norrabex.fragment.SecondMsgFragment;
import com.norrabex.fragment.SmartDeviceFragment;
import com.norrabex.fragment.LifeOnlineFragment;
import com.norrabex.fragment.VisitorBookFragment;
import com.norrabex.fragment.VisitorFragment;
import com.norrabex.fragment.wbfw.ServiceItemFragment;
import com.norrabex.fragment.wbfw.ServiceMenuFragment;
import com.norrabex.fragment.wbfw.WbfwMainCommonFragmen;
import com.norrabex.fragment.wbfw.WbfwMainOrderFragmen;

/**
 * Declared abstract and holding only static members, so it works as a lookup table and is never
 * instantiated.
 */
public abstract class ServiceRouter {
	/**
	 * Builds an explicit Intent for the key without starting it. The caller supplies the Context
	 * and must start the Intent itself; some keys also change mode as a side effect.
	 */
	public static Intent createIntent(Context context, String type) {
		Intent intent = new Intent();
		// A switch on a String calls hashCode on it, so a null type throws NullPointerException
		// instead of returning null.
		switch (type) {
			case "ZNSB":
				// FLAG_ACTIVITY_NEW_TASK is set only in this case, which reuses the first Intent;
				// every other case builds a fresh Intent without flags. The flag allows the Intent
				// to be started from a Context that is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("type", type);
				intent.setClass(context, IntelligenceDevActivity.class);
				return intent;

			case "JCRFW":
				intent = new Intent();
				// Here "type" holds the int 0, not a String. A receiver must read it with the
				// matching getter or it gets the default value.
				intent.putExtra("type", 0);
				intent.setClass(context, DoorActivity.class);
				return intent;
			case "NGQJ":
				// mode changes as soon as the Intent is built, even if the caller never starts it.
				mode = "NGQJ";
				intent = new Intent();
				// The nine cases from NGQJ to KD build the same Intent. Only the value written to
				// mode differs, and "FXFW" is the createFragment key for FindServicePage.
				intent.putExtra("type", "FXFW");
				intent.setClass(context, SecondActivity.class);
				return intent;
			case "ZSFW":
				mode = "ZSFW";
				intent = new Intent();
				intent.putExtra("type", "FXFW");
				intent.setClass(context, SecondActivity.class);
				return intent;
			case "JZFW":
				mode = "JZFW";
				intent = new Intent();
				intent.putExtra("type", "FXFW");
				intent.setClass(context, SecondActivity.class);
				return intent;
			case "XJSS":
				mode = "XJSS";
				intent = new Intent();
				intent.putExtra("type", "FXFW");
				intent.setClass(context, SecondActivity.class);
				return intent;
			case "FX":
				mode = "SQ";
				intent = new Intent();
				intent.putExtra("type", "FXFW");
				intent.setClass(context, SecondActivity.class);
				return intent;
			case "BJ":
				mode = "BJ";
				intent = new Intent();
				intent.putExtra("type", "FXFW");
				intent.setClass(context, SecondActivity.class);
				return intent;
			case "XY":
				mode = "XY";
				intent = new Intent();
				intent.putExtra("type", "FXFW");
				intent.setClass(context, SecondActivity.class);
				return intent;
			case "WM":
				mode = "WM";
				intent = new Intent();
				intent.putExtra("type", "FXFW");
				intent.setClass(context, SecondActivity.class);
				return intent;
			case "KD":
				mode = "KD";
				intent = new Intent();
				intent.putExtra("type", "FXFW");
				intent.setClass(context, SecondActivity.class);
				return intent;
			// Every key from here to SYS breaks out of the switch and gets null. Many of them
			// still have an icon in getIcon, so they can be shown but not opened.
			case "ZNXG":
				break;
			case "HD":
				break;
			case "DT":
				break;
			case "XQBL":
				break;
			case "KQDK":
				break;
			case "HYYY":
				break;
			case "ZNSC":
				break;
			case "AFJK":
				break;
			case "DGKZ":
				break;
			case "KTKZ":
				break;
			case "CLKZ":
				break;
			case "BJYY":
				break;
			case "XFKZ":
				break;
			case "DNKZ":
				break;
			case "DMTKZ":
				break;
			case "TCQ":
				break;
			case "WG":
				break;
			case "KQZL":
				break;
			case "ZNMS":
				break;
			case "ZNSDB":
				break;
			case "ZNSH":
				break;
			case "HW":
				break;
			case "KT":
				break;
			case "ZW":
				break;
			case "CF":
				break;
			case "XG":
				break;
			case "CW":
				break;
			case "WSJ":
				break;
			case "SYS":
				break;
			case "WDFW":
				intent = new Intent();
				// The key is passed through unchanged, so the target Activity receives the same
				// "type" string it was routed on.
				intent.putExtra("type",type);
				intent.setClass(context,MineSecondHouseActivity.class);
				return intent;
			case "WDCL":
				intent = new Intent();
				intent.putExtra("type",type);
				intent.setClass(context,MineSecondCarActivity.class);
				return intent;
			case "YSPTH":
				intent = new Intent();
				intent.putExtra("type",type);
				intent.setClass(context,PhoneMainActivity.class);
				return intent;
			case "ZJTH":
			case "TXL":    //电子通讯录
				intent = new Intent();
				// Both keys share one screen and differ only by an int flag: "TXL" puts 1 and
				// "ZJTH" puts 0.
				intent.putExtra("type", "TXL".equals(type) ? 1 : 0);
				intent.setClass(context,PhoneRightActivity.class);
				return intent;
			case "WDZD":  //我的账单
				intent = new Intent();
				intent.putExtra("type", type);
				// The title and empty-state text travel as extras under constants defined by
				// CouponActivity, so that Activity can be reused for other lists.
				intent.putExtra(CouponActivity.TITLE_EXTRA,"我的账单");
				intent.putExtra(CouponActivity.TIPS_EXTRA,"您暂时没有任何账单");
				intent.setClass(context, CouponActivity.class);
				return intent;
		
			case "TCFW":  //停车服务
				intent = new Intent();
				// The literal equals the key. createFragment has no "TCFW" case, so SecondActivity
				// would have to handle this type in some other way.
				intent.putExtra("type","TCFW");
				intent.setClass(context,SecondActivity.class);
				return intent;

			case "XCGL":
				// XCGL has an icon but no target, so it returns null.
				break;
			case "SHJF":
				intent = new Intent();
				// SHJF also has a createFragment case, which returns LifePayFragment.
				intent.putExtra("type",type);
				intent.setClass(context,SecondActivity.class);
				return intent;

			// Each of these eleven keys has a matching case in createFragment. The key itself goes
			// into the "type" extra, so SecondActivity can pass it straight on to get its
			// Fragment.
			case "FKTX":
			case "BFYY":
			case "QXSQ":
			case "ZXSQ":
			case "TSJY":
			case "BXBY":
			case "SQFW":
			case "ZSFW_1":
			case "ZXFW":
			case "ZXYY":
			case "FYJF":
				intent = new Intent();
				intent.putExtra("type",type);
				intent.setClass(context,SecondActivity.class);
				return intent;
				
			// These return null here although createFragment builds screens for QXSQ_2 and
			// YYBF_2, so those are reached only through createFragment directly.
			case "QXSQ_2":
			case "YYBF_2":
			case "QBYY":
			case "QBYY_2":
				break;

		}

		// Reached by the break cases and by any key not listed. Callers must check for null before
		// starting the result.
		return null;
	}

	/**
	 * Returns a new Fragment instance on each call, or null for an unknown key. Only some keys use
	 * argv.
	 */
	public static Fragment createFragment(String type, Object argv) {
		// A null type throws NullPointerException here as well.
		switch (type) {
			case "ZSFW_1":
				return new HousingSellTitledFragment();
			case "FYJF":
				return new LifePayFragment();
			case "FKTX":
				return new VisitorFragment();
			case "QXSQ_2":
			// QXSQ and QXSQ_2 open the same Fragment class. BFYY and YYBF_2, ZXSQ and ZXYY, and
			// FYJF and SHJF also share Fragment classes.
			case "QXSQ":
				return new ApplyOpenLimitFragment();

			case "BFYY":
				return new VisitorBookFragment();
			case "YYBF_2":
				return new VisitorBookFragment();

			case "ZXSQ":
				return new OnlineApplyFragment();
			case "ZXYY":
				return new OnlineApplyFragment();
			case "FXFW":
				// mode keeps the category that createIntent stored just before, so the page opens
				// on the tapped category ("FX" stores "SQ").
				return new FindServicePage();
			case "ZXFW":
				return new LifeOnlineFragment();
			case "TSJY":
				return new ComplaintAdviceFragment();
			case "SHJF":
				return new LifePayFragment();
			case "TCJFZF":
				// Only TCJFZF and the three BXBY1 to BXBY3 cases pass argv to a constructor. Every
				// other case ignores it, so callers may pass null for those keys.
				return new StopCarPayFragment3(argv);
			case "TCJFLS":
				return new StopCarPayHisFragment();
			case "BXBY":
				return new ServiceMenuFragment();
			case "BXBY1":
				return new WbfwMainOrderFragmen(argv);
			case "BXBY2":
				return new WbfwMainCommonFragmen(argv);
			case "BXBY3":
				return new ServiceItemFragment(argv);
			case "msg":
				// msg, SBJK, TCJFZF, TCJFLS and BXBY1 to BXBY3 have no case in createIntent. They
				// are reached only by calling this method directly.
				return new SecondMsgFragment();
			case "SBJK":
				return new DevMonitorPage();
			case "ZNSB":
				return new SmartDeviceFragment();
			case "SQFW":
				return new CommunityTribeFragment();
		}

		return null;
	}

	/**
	 * Loads the menu icon for the key from the app resources on every call. The key set overlaps
	 * but differs from the other two methods: SNBX, WBFW, BJGL and FXZX, for example, have icons
	 * only.
	 */
	public static Drawable getIcon(Context context, String key) {
		switch (key) {
			// These three keys share one icon. Other shared icons follow the same pattern, for
			// example YWGL with NGQJ and CWGL with SHJF.
			case "BXBY":
			case "SNBX":
			case "WBFW":
				return context.getResources().getDrawable(MipmapIds.fuwu_wuye_bxby);
			case "BFYY":
				return context.getResources().getDrawable(MipmapIds.fuwu_wuye_bfyy);
			case "YYBF_2":
				return context.getResources().getDrawable(MipmapIds.bfyy1);
			case "WDFW":
				return context.getResources().getDrawable(MipmapIds.fuwu_wuye_wdfw);
			case "WDCL":
				return context.getResources().getDrawable(MipmapIds.fuwu_wuye_wdcl);
			case "ZXSQ":
				return context.getResources().getDrawable(MipmapIds.fuwu_changyong_zaixianshenqing);
			case "TSJY":
				return context.getResources().getDrawable(MipmapIds.fuwu_wuye_dsjy);
			case "QXSQ":
				return context.getResources().getDrawable(MipmapIds.fuwu_wuye_qxsq);
			case "QXSQ_2":
				return context.getResources().getDrawable(MipmapIds.qxsq1);
			case "QBYY":
				// QBYY and QBYY_2 get icons here, but createIntent returns null for both and
				// createFragment has no case for them.
				return context.getResources().getDrawable(MipmapIds.shouye_quanbuyingyong);
			case "QBYY_2":
				return context.getResources().getDrawable(MipmapIds.v3appqtdk_19);
			case "ZNSB": //-智能设备-
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_znsb);
			case "BJGL":
				return context.getResources().getDrawable(MipmapIds.fuwu_sh_jzfw);
			case "NGQJ":
				return context.getResources().getDrawable(MipmapIds.fuwu_sh_ngqj);
			case "YWGL":
				return context.getResources().getDrawable(MipmapIds.fuwu_sh_ngqj);
			case "CKGL":
				return context.getResources().getDrawable(MipmapIds.fuwu_sh_bj);
			case "XCGL":
				return context.getResources().getDrawable(MipmapIds.fuwu_sh_kqdk);
			case "CWGL":
				return context.getResources().getDrawable(MipmapIds.fuwu_qt_shjf);
			case "SHJF":
				return context.getResources().getDrawable(MipmapIds.fuwu_qt_shjf);
			case "ZNSH":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_znsh);
			case "KQZL":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_kqzl);
			case "ZZSB":
				return context.getResources().getDrawable(MipmapIds.fuwu_qt_zysb);
			case "GQBX":
				return context.getResources().getDrawable(MipmapIds.fuwu_qt_zysb);
			case "XQBL":
				return context.getResources().getDrawable(MipmapIds.fuwu_sh_xqbl);
			case "AFJK":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_afjk);
			case "BJYY":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_bjyy);
			case "CLKZ":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_clkz);
			case "DGKZ":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_dgkj);
			case "KTKZ":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_ktkz);
			case "XFKZ":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_xfkz);
			case "DNKZ":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_dnkz);
			case "ZNMS":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_znms);
			case "CF":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_cf);
			case "WSJ":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_wsj);
			case "CW":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_cw);
			case "XG":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_xg);
			case "KT":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_kt);
			case "ZW":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_zw);
			case "HW":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_hw);
			case "ZNSDB":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_znsdb);
			case "WG":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_wg);
			case "TCQ":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_tcq);
			case "DMTKZ":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_dmtkz);
			case "ZNSC":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_zbsc);
			case "SQFW":
				return context.getResources().getDrawable(MipmapIds.fuwu_zn_afjk);
			case "FKTX":
			case "ZJTH":
			case "ZNXG":
				// fuwu_sh_kqdk is also returned for XCGL and WDZD, so five keys share this icon.
				return context.getResources().getDrawable(MipmapIds.fuwu_sh_kqdk);
			case "TXL":
				return context.getResources().getDrawable(MipmapIds.fuwu_wuye_txl);
			case "SDBCB":
				return context.getResources().getDrawable(MipmapIds.fuwu_wuye_fktx);
			case "YSPTH":
				return context.getResources().getDrawable(MipmapIds.fuwu_wuye_yspth);
			case "XJSS":
				return context.getResources().getDrawable(MipmapIds.fuwu_sh_xjss);
			case "ZSFW":
				return context.getResources().getDrawable(MipmapIds.fuwu_sh_csfw);
			case "FX":
				return context.getResources().getDrawable(MipmapIds.fuwu_sh_fx);
			case "JZFW":
				return context.getResources().getDrawable(MipmapIds.fuwu_sh_jzfw);
			case "KD":
				return context.getResources().getDrawable(MipmapIds.fuwu_sh_kd);
			case "XY":
				return context.getResources().getDrawable(MipmapIds.fuwu_sh_xy);
			case "WM":
				return context.getResources().getDrawable(MipmapIds.fuwu_sh_wm);
			case "HD":
				return context.getResources().getDrawable(MipmapIds.fuwu_sh_hd);
			case "BJ":
				return context.getResources().getDrawable(MipmapIds.fuwu_sh_bj);
			case "DT":
				return context.getResources().getDrawable(MipmapIds.fuwu_sh_dt);
			case "ZSFW_1":
				return context.getResources().getDrawable(MipmapIds.fuwu_sh_csfw);
			case "FXZX":
				return context.getResources().getDrawable(MipmapIds.fuwu_sh_xjss);
			case "TCFW":
				return context.getResources().getDrawable(MipmapIds.fuwu_wuye_tcfw);
			case "HYYY":
				return context.getResources().getDrawable(MipmapIds.fuwu_sh_hyyy);
			case "KQDK":
				return context.getResources().getDrawable(MipmapIds.fuwu_wuye_fktx);
			case "FYJF":
				return context.getResources().getDrawable(MipmapIds.v3appqtdk_10);
			case "WDZD":
				return context.getResources().getDrawable(MipmapIds.fuwu_sh_kqdk);
			case "SYS": //-其他-
				return context.getResources().getDrawable(MipmapIds.fuwu_qt_sys);
			case "JCRFW":
				return context.getResources().getDrawable(MipmapIds.fuwu_wuye_jcrwf);

		}

		// Unknown keys, and a key of null after a NullPointerException, never get a Drawable, so
		// callers must allow for a missing icon.
		return null;
	}

	/**
	 * Static, so one value is shared by every caller for the life of the process. createIntent
	 * writes it for the discover-service routes and FindServicePage's tabs change it; it starts
	 * as "SQ" again after a process restart.
	 */
	public static String mode = "SQ";  //当前选中的发现服务类别
}
