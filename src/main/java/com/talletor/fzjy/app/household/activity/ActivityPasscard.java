/*
 * Shows the pass-card screen as a tabbed pager and acts on pass-card command replies that arrive
 * as chat messages. onCreate reads the saved login: an owner (getOwner() == 1) gets three tabs
 * (authorize, issued, received), and anyone else gets only the received tab. The pager adapter
 * hands out the fragment fields, and instantiateItem keeps those fields pointing at the fragments
 * the pager really shows. The Linphone listener can then call into them: a CMD 105 reply saves the
 * new pass card and opens its QR screen, and a CMD 121 reply reloads the issued list.
 * onActivityResult routes results back to fragments using the fragment index packed into the high
 * bits of the request code.
 */
package com.talletor.fzjy.app.household.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.OpenDoorInfoActivity;
import com.talletor.fzjy.app.activity.SharedPassCardQRCodeActivity;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.util.AppUtils;
import com.talletor.util.PrefsUtil;
import com.taldania.FirstPage;
import com.viewpagerindicator.TabPageIndicator;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import app.event.MessageNotifier;
import app.event.NotifyPrefs;
import app.event.RxBus;
import app.event.VibratePrefs;
import app.passcard.GetPassCardFragment;
import app.passcard.SendPassCardFragment;
import passcard.PasscardAuthorizeFragment;
import test.TestPassCardFragment;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.UbiLinphoneManager;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatRoom;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;

/**
 * 通行证
 *
 */
public class ActivityPasscard extends BaseActivity implements OnClickListener {
	/**
	 * Tab titles; the adapter's page count and titles both come from this array, so it must be set
	 * before initViewPager runs.
	 */
	private String[] TITLES;
	/**
	 * Static, so it outlives this activity; when true, an owner's next opening of the screen
	 * starts on the received tab, and initViewPager then clears it.
	 */
	public static boolean firstEntry;
	public static int currentPage;
	public static LoginBean loginUser;
	public static String houseName;

	private Core core = null;
	private CoreListenerStub coreListener;

	private PasscardAuthorizeFragment authorizeFragment = new PasscardAuthorizeFragment();
	private SendPassCardFragment issuedFragment =  new SendPassCardFragment();
	private GetPassCardFragment receivedFragment = new GetPassCardFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The owner check here, in getItem and in initViewPager must agree, so all three read this
		// same static login.
		loginUser=(LoginBean)PrefsUtil.getSerializable(this, "ubi_key");
		if(loginUser!=null && loginUser.getOwner() == 1) {
			TITLES = new String[]{"授权","已发出","已收到"};
		}else{
			TITLES = new String[]{"已收到"};
		}
		setContentView(LayoutRes.activity_passcard);
		onRequestCodesChanged(requestCodesFor(0));
		initView();
		initViewPager();
		resetNotifyState();

		initCoreListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The core is fetched again instead of using the field, so the listener is removed only if
		// the manager still has a live core.
		Core core = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (core != null) {
			core.removeListener(coreListener);
		}
		RxBus.getInstance().unsubscribe(NotifyPrefs.class);
		RxBus.getInstance().unsubscribe(VibratePrefs.class);
	}

	private void initCoreListener(){
		coreListener = new CoreListenerStub() {
			@Override
			public void onMessageReceived(Core core, ChatRoom room, ChatMessage message) {

				// Replies for both pass-card commands come back as JSON text in chat messages, so
				// each incoming message is parsed here.
				Log.v("SendPassCardFragment", "messageReceived is >>>" + message.getText());
				// Any incoming message ends the loading indicator, even one that is not a
				// pass-card reply.
				AppUtils.dismissLoading();
				String json= message.getText();

				if(json==null)return;

				try {
					JSONObject jobj = new JSONObject(json);
					// getInt and getString throw when a key is missing, so a message without CMD
					// or resultNote goes to the catch block and is only logged.
					int cmd_code  = jobj.getInt("CMD");
					String resultNote = jobj.getString("resultNote");

					// CMD 105 is an authorization reply; it counts as success only when resultNote
					// is "Success" and a non-empty passcard string is present.
					if(cmd_code==105){
						//通行证授权
						String passcard = jobj.getString("passcard");
						if(resultNote == null || !resultNote.equals("Success")
								|| passcard == null || passcard.equals("")){
							Toast.makeText(ActivityPasscard.this,"通行证授权失败！",Toast.LENGTH_SHORT).show();
							return;
						}

						int passcardid = jobj.getInt("passcardid");
						// The fragment field is used, which instantiateItem keeps aligned with the
						// live fragment.
						authorizeFragment.savePasscard(passcardid);
						Toast.makeText(ActivityPasscard.this,"通行证授权成功！",Toast.LENGTH_SHORT).show();
						RxBus.getInstance().post(new NotifyPrefs(false));

						Intent intent = new Intent(ActivityPasscard.this,SharedPassCardQRCodeActivity.class);
						intent.putExtra("title", "授权成功");
						intent.putExtra("passcard_data", passcard);

						if(!TextUtils.isEmpty(houseName)){
							intent.putExtra("houseName", houseName);
						}
						// The validity time comes from a static on the authorize fragment, so it
						// must have been set there before the request was sent.
						intent.putExtra("passcard_time", PasscardAuthorizeFragment.passcardTime);
						startActivity(intent);

					}else  if (cmd_code==121){
						//删除通行证
						if(resultNote == null || !resultNote.equals("Success")){
							AppUtils.showToast(ActivityPasscard.this,"通行证取消失败！");

						}else{
							AppUtils.showToast(ActivityPasscard.this,"通行证取消成功！");
							// After a successful cancel, the issued tab reloads its list with an
							// empty query.
							issuedFragment.queryPasses("");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// If no core exists yet, the listener is never registered and no replies are handled for
		// this activity's lifetime.
		core = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (core != null) {
			core.addListener(coreListener);
		}
	}

	/**
	 * 重置消息通知状态
	 */
	private void resetNotifyState() {
		MessageNotifier.notifyType1(false);
	}

	/**
	 * viewpaget滑动切换
	 */
	private void initViewPager() {
		PassCardPagerAdapter adapter = new PassCardPagerAdapter(getSupportFragmentManager());
		ViewPager pager = (ViewPager) findViewById(ResourceIds.passcard_pager);
		pager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(ResourceIds.passcard_indicator);
		indicator.setViewPager(pager);

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int i) {
				// The selected tab is stored in a static field so other classes can read it.
				currentPage = i;
				onRequestCodesChanged(requestCodesFor(i));
			}

			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		// For an owner the tabs are authorize, issued and received, so item 2 is the received tab.
		if (loginUser != null && loginUser.getOwner() == 1 && firstEntry) {
			firstEntry = false;
			indicator.setCurrentItem(2);
		}
	}

	/**
	 * Maps a tab index to request codes: tab 0 gives {0x0008}, tabs 1 and 2 give {0}, and any
	 * other index gives null.
	 */
	private int[] requestCodesFor(int i) {
		switch (i) {
			case 0:
				return new int[]{0x0008};
			case 1:
			case 2:
				return new int[]{0};
		}
		return null;
	}

	// Intentionally does nothing.
	private void onRequestCodesChanged(int[] requestCodes) {
	}

	class PassCardPagerAdapter extends FragmentPagerAdapter {
		public PassCardPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the array. Upper-casing with a fixed locale gives
			// the same result on every device; it leaves the Chinese titles unchanged.
			return TITLES[position % TITLES.length].toUpperCase(Locale.US);
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Restored fragments are not created by getItem, so the held references follow what the pager shows.
			Object item = super.instantiateItem(container, position);
			if (item instanceof PasscardAuthorizeFragment) {
				authorizeFragment = (PasscardAuthorizeFragment) item;
			} else if (item instanceof SendPassCardFragment) {
				issuedFragment = (SendPassCardFragment) item;
			} else if (item instanceof GetPassCardFragment) {
				receivedFragment = (GetPassCardFragment) item;
			}
			return item;
		}

		@Override
		public Fragment getItem(int position) {
			// A non-owner has a single tab, so every position gets a fresh received fragment;
			// instantiateItem then stores it in receivedFragment.
			if(loginUser == null || loginUser.getOwner() != 1){
				return new GetPassCardFragment();
			}

			// An owner's positions map in title order to the three fragment fields created when
			// the activity was built.
			switch (position) {
				case 0:
					return authorizeFragment;
				case 1:
					return issuedFragment;
				case 2:
					return receivedFragment;
				default:
					System.out.println("TestFragment()");
					return new TestPassCardFragment();
			}
		}
	}

	private void initGuideView() {
		final ImageView imgGuide = (ImageView) findViewById(ResourceIds.iv_guaid);
		imgGuide.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				imgGuide.setVisibility(View.GONE);
			}
		});
		// Uses the login held by FirstPage rather than loginUser. The guide appears only once for
		// an owner, because the stored flag (default true) is set to false before the guide is
		// shown.
		if (FirstPage.loginBean.getOwner() == 1 && (Boolean) PrefsUtil.getPrefFrom(getApplicationContext(), "SP_FIRST_IN",
				"SP_FIRST_DOORINFO", true)) {
			PrefsUtil.putPrefTo(getApplicationContext(), "SP_FIRST_IN",
					"SP_FIRST_DOORINFO", false);
			imgGuide.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * 初始化视图
	 */
	private void initView() {
		initHeader();
		initGuideView();
	}

	private void initHeader() {
		// These header fields are not declared in this class, so they are inherited from
		// BaseActivity.
		headBack = (LinearLayout) findViewById(ResourceIds.head_back);
		headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
		headTitle = (TextView) findViewById(ResourceIds.head_title);
		headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
		headRigh = (LinearLayout) findViewById(ResourceIds.head_righ);

		headBack.setVisibility(View.VISIBLE);
		headRigh.setOnClickListener(this);
		headBack.setOnClickListener(this);

		headBacktext.setText(getString(StringIds.app_door_back));
		headTitle.setText("通行证");
		headRighimg.setImageResource(MipmapIds.app_pass_msg);
	}

	/**
	 * Fragment返回指定RequestCode
	 * 需要手动分发
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FragmentManager fm = getSupportFragmentManager();

		// requestCode 的高字节表示 index + 1,
		int index = requestCode >> 16;
		if (index != 0) {
			index--;
			// getFragments lists the fragments the manager currently holds, so an out-of-range
			// index or a missing entry silently drops the result.
			if (fm.getFragments() == null || index < 0 || index >= fm.getFragments()
					.size()) {
				return;
			}
			Fragment frag = fm.getFragments().get(index);
			if (frag == null) {
				return;
			} else {
				dispatchActivityResult(frag, requestCode, resultCode, data);
			}
		}
	}

	private void dispatchActivityResult(Fragment frag, int requestCode, int resultCode, Intent data) {
		// Only the low 16 bits are passed, so the fragment sees the code it used. Every child
		// fragment at every depth also receives the result.
		frag.onActivityResult(requestCode & 0x0000ffff, resultCode,data);
		List<Fragment> frags = frag.getChildFragmentManager().getFragments();
		if (frags != null) {
			for (Fragment frg : frags) {
				if (frg != null) dispatchActivityResult(frg, requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceIds.head_back) {
			finish();
		} else if (id == ResourceIds.head_righ) {
			Intent intent = new Intent(ActivityPasscard.this,OpenDoorInfoActivity.class);
			startActivity(intent);
		}
	}
}
