/*
 * Shows the home screen: a header, shortcut tiles that open other activities, and a ViewPager
 * whose pages depend on the logged-in user's flags. onCreateView binds the views, builds the pages
 * from FirstPage.loginBean, subscribes to AlertPrefsA events on RxBus and starts a background
 * notice check. Notice checks run on worker threads, because each updateNoticeState call sleeps
 * 200 ms. Views are changed only through runOnUiThread. call() and the subtype-3 event rebuild the
 * page list and push it into the single adapter that is created on the first build.
 */
package com.talletor.fzjy.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.ContactsListActivity;
import com.talletor.fzjy.app.activity.HistoryActivity;
import com.talletor.fzjy.app.activity.IntelligenceDevActivity;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.household.activity.ActivityPasscard;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.talletor.util.PrefsUtil;
import com.talletor.widget.CycleIndicator;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;

import java.util.ArrayList;

import app.adapter2.FragmentListAdapter;
import app.callback.ResultCallback;
import app.callback.ValueCallback2;
import app.event.AlertPrefsA;
import app.event.AlertPrefsB;
import app.event.PageState;
import app.event.RxBus;
import app.event.ViewUtils;
import io.reactivex.rxjava3.disposables.Disposable;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import org.json.JSONObject;

public class HomeFragment extends PsRepairBaseFragment implements ValueCallback2 {
	private View rootView;
	private boolean hasNotice;
	private boolean noticeFlag;
	private LoginBean loginBean;
	private int currentPage = 0;
	private final int defaultPage = 0;
	private ArrayList pages;
	private ViewPager pager;
	private OpenDoorFragment passFragment;
	private OpenElevatorFragment qrCodeFragment;
	private ElevatorFragment elevatorFragment;
	private View noticeDot;
	private LinearLayout addressLayout;
	private LinearLayout deviceLayout;
	private LinearLayout latelyLayout;
	private LinearLayout passLayout;
	private CycleIndicator dotIndicator;
	private FragmentListAdapter pagerAdapter;

	/**
	 * On message 0 it smoothly scrolls the pager back to currentPage, the index last recorded by
	 * the page-change listener.
	 */
	private Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==0){
				pager.setCurrentItem(currentPage,true);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * checkNotices makes two sleeping updateNoticeState calls, so it blocks for at least 400 ms
	 * and must stay off the main thread.
	 */
	private void startNoticeCheck() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				checkNotices(null);
			}
		}).start();
	}

	/**
	 * 更新“最近通讯”标志
	 */
	private void updateZjtxNoticeDot() {
		// The response bytes are decoded as UTF-8 JSON. A result of 1 shows the "recent
		// communication" dot, and any other value hides it. A decode or parse error is printed and
		// the dot is left as it was.
		UbiHttpPosts.getInstance().fetchHouseInfo(new ResultCallback() {
			@Override
			public void onCall(int code, Object data) {
				try {
					String response = new String((byte[]) data, "utf-8");
					JSONObject json = new JSONObject(response);
					Log.i("“最近通讯”是否显示红点", response);
					if (json.getInt("result") == 1) {
						HomeFragment.this.getActivity().runOnUiThread(new Runnable() {
							public void run() {
								ViewUtils.setVisible(HomeFragment.this.rootView.findViewById(ResourceIds.zjtx_notice_piont), true);
							}
						});
					} else {
						HomeFragment.this.getActivity().runOnUiThread(new Runnable() {
							public void run() {
								ViewUtils.setVisible(HomeFragment.this.rootView.findViewById(ResourceIds.zjtx_notice_piont), false);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
		}, new ResultCallback() {
			@Override
			public void onCall(int code, Object data) {
			}
		});
	}

	/**
	 * isJzy 时隐藏智能设备入口
	 */
	private void hideDeviceLayoutIfHome() {
		if (FirstPage.isJzy) {
			this.deviceLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新小点
	 */
	private void updateDotIndicator() {
		// With owner 1 and hardware mode 2, an indicator is built with one dot per current page.
		// Modes 0 and 3 hide the header arrow instead. Any other combination leaves both
		// untouched.
		int hwMode = AppUtils.getHwMode(FirstPage.paramsList);
		if (this.loginBean != null &&
				this.loginBean.getOwner() == 1 &&
				hwMode == 2) {
			if (this.dotIndicator != null) {
				this.dotIndicator = null;
			}

			this.dotIndicator = new CycleIndicator(this.getActivity(),
					this.rootView, pages.size(),
					MipmapIds.app_home_point_on,
					MipmapIds.app_home_point_off);
			return;
		}

		if (hwMode == 0 || hwMode == 3) {
			this.arrowView.setVisibility(View.GONE);
			return;
		}

	}

	/**
	 * 刷新主界面功能块
	 */
	private void rebuildPages() {
		if (this.pages != null) {
			this.pages.clear();
			this.pages = null;
		}

		// The list is rebuilt from scratch in a fixed order: QR page, then door page, then
		// elevator page. For example, owner 1, qr_code 1, elevator 1 and isJzy false gives three
		// pages. The same user with isJzy true gives only the QR page. loginBean must be non-null
		// here, because the first test reads it without a check.
		this.pages = new ArrayList();
		if (this.loginBean.getOwner() == 1 && this.loginBean.getQr_code() == 1) {
			this.qrCodeFragment = new OpenElevatorFragment();
			this.pages.add(this.qrCodeFragment);
		}

		if (!FirstPage.isJzy) {
			this.passFragment = new OpenDoorFragment();
			this.pages.add(this.passFragment);
		}

		if (this.loginBean != null
				&& this.loginBean.getOwner() == 1
				&& this.loginBean.getElevator() == 1
				&& !FirstPage.isJzy) {
			this.elevatorFragment = new ElevatorFragment();
			this.pages.add(this.elevatorFragment);
		}

		this.updateDotIndicator();
		// The adapter is created only once, so on later rebuilds the caller must pass the new list
		// with setFragments, as call() and the subtype-3 handler do. The page listener is attached
		// only if the user is an owner at that first build.
		if (this.pagerAdapter == null) {
			this.pagerAdapter = new FragmentListAdapter(this.getChildFragmentManager(), this.pages);
			this.pager.setAdapter(this.pagerAdapter);
			if (this.loginBean != null && this.loginBean.getOwner() == 1) {
				this.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageSelected(int position) {
						// Recording the position lets the handler's message 0 return the pager to
						// this page.
						HomeFragment.this.currentPage = position;
						if (HomeFragment.this.dotIndicator != null) {
							HomeFragment.this.dotIndicator.setSelectedIndex(position);
						}
					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
			}
		}

	}

	private void bindViews() {
		// iconView, arrowView, contentLayout and titleView are fields of the base fragment. This
		// method must run before rebuildPages, which uses the pager found here.
		this.iconView = this.rootView.findViewById(ResourceIds.head_backimg);
		this.arrowView = this.rootView.findViewById(ResourceIds.head_righimg);
		this.contentLayout = this.rootView.findViewById(ResourceIds.head_righ);
		this.titleView = this.rootView.findViewById(ResourceIds.head_title);
		this.passLayout = this.rootView.findViewById(ResourceIds.ll_pass);
		this.latelyLayout = this.rootView.findViewById(ResourceIds.ll_lately);
		this.addressLayout = this.rootView.findViewById(ResourceIds.ll_address);
		this.deviceLayout = this.rootView.findViewById(ResourceIds.ll_device);
		// clickListener is a field initializer, so it is already set when these listeners are
		// attached.
		this.passLayout.setOnClickListener(this.clickListener);
		this.latelyLayout.setOnClickListener(this.clickListener);
		this.addressLayout.setOnClickListener(this.clickListener);
		this.deviceLayout.setOnClickListener(this.clickListener);
		this.contentLayout.setOnClickListener(this.clickListener);
		this.arrowView.setImageResource(MipmapIds.app_home_phone);
		this.pager = this.rootView.findViewById(ResourceIds.property_pager);
		this.hideDeviceLayoutIfHome();
	}

	/**
	 * The method is synchronized so that concurrent checks do not interleave their writes to
	 * noticeFlag, hasNotice and noticeDot. It only ever sets hasNotice to true. checkNotices
	 * resets it, so the result is an OR across every call since that reset. Preferences are read
	 * from the "Login" file, defaulting to false.
	 */
	private synchronized void updateNoticeState(int messageType, String prefKey) {
		this.noticeFlag = false;
		if (messageType == 4) {
			// Type 4 turns the alarm dot on if either the given device-alarm key or the door-alarm
			// key is set.
			boolean devAlarm = (Boolean) PrefsUtil.getPrefFrom(
					UbiApplication.getInstance().getApplicationContext(),
					"Login", prefKey, false);
			boolean doorAlarm = (Boolean) PrefsUtil.getPrefFrom(
					UbiApplication.getInstance().getApplicationContext(),
					"Login", "SP_IsDoorAlarmMsg", false);
			if (devAlarm || doorAlarm) {
				this.hasNotice = true;
				this.noticeFlag = true;
			} else {
				this.noticeFlag = false;
			}
		} else {
			// 普通红点：直接从 SP 读取一个布尔
			boolean has = (Boolean) PrefsUtil.getPrefFrom(
					UbiApplication.getInstance().getApplicationContext(),
					"Login", prefKey, false);
			this.noticeFlag = has;
			if (has) {
				this.hasNotice = true;
			}
		}

		if (this.rootView != null) {
			// Types 1, 2 and 4 select the pass-card, recent-communication and alarm dots. Any
			// other type reuses whatever dot was selected last.
			if (messageType == 1) {
				this.noticeDot = this.rootView.findViewById(ResourceIds.passcard_notice_piont);
			} else if (messageType == 2) {
				this.noticeDot = this.rootView.findViewById(ResourceIds.zjtx_notice_piont);
			} else if (messageType == 4) {
				this.noticeDot = this.rootView.findViewById(ResourceIds.alarm_notice_piont);
			}

			// The UI runnable uses the dot and flag captured when it is posted.
			final View dot = this.noticeDot;
			final boolean flag = this.noticeFlag;
			this.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					ViewUtils.setVisible(dot, flag);
				}
			});
		}

		try {
			// The caller's thread is held for 200 ms after each update.
			Thread.sleep(200L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int viewId = view.getId();
			Intent intent;
			if (viewId == ResourceIds.ll_pass) {
				// 一卡通
				intent = new Intent(HomeFragment.this.getActivity(), ActivityPasscard.class);
				HomeFragment.this.startActivity(intent);

			} else if (viewId == ResourceIds.ll_lately) {
				// 最近通讯
				intent = new Intent(HomeFragment.this.getActivity(), HistoryActivity.class);
				HomeFragment.this.startActivity(intent);

			} else if (viewId == ResourceIds.ll_address) {
				// 通讯录
				intent = new Intent(HomeFragment.this.getActivity(), ContactsListActivity.class);
				HomeFragment.this.startActivity(intent);

			} else if (viewId == ResourceIds.ll_device) {
				// 智能设备
				intent = new Intent(HomeFragment.this.getActivity(), IntelligenceDevActivity.class);
				// Only the smart-device screen is started with FLAG_ACTIVITY_NEW_TASK. Clicks from
				// any view id not listed here do nothing.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				HomeFragment.this.startActivity(intent);

			} else if (viewId == ResourceIds.head_righ) {
				// 电话
				intent = new Intent(HomeFragment.this.getActivity(), PhoneMainActivity.class);
				HomeFragment.this.startActivity(intent);
			}

		}
	};

	@Override
	public void call(Object obj) {
		// This requires onCreateView to have run, since pagerAdapter and arrowView are used
		// without null checks.
		this.loginBean = FirstPage.loginBean;
		this.rebuildPages();
		this.pagerAdapter.setFragments(pages);

		int hw = AppUtils.getHwMode(FirstPage.paramsList);
		// Owner 1 with mode 2 shows the arrow and the indicator dots, and modes 0 and 3 hide both.
		// Other combinations keep their current visibility.
		if (this.loginBean != null && this.loginBean.getOwner() == 1 && hw == 2) {
			this.arrowView.setVisibility(View.VISIBLE);
			if (this.dotIndicator != null) {
				this.dotIndicator.getContainer().setVisibility(View.VISIBLE);
			}
		} else if (hw == 0 || hw == 3) {
			this.arrowView.setVisibility(View.GONE);
			if (this.dotIndicator != null) {
				this.dotIndicator.getContainer().setVisibility(View.GONE);
			}
		}

		this.hideDeviceLayoutIfHome();
		// An AlertPrefsB(2) event goes out on RxBus once the views have been refreshed.
		AlertPrefsB prefsB = new AlertPrefsB(2);
		Log.i("==========", "MODE_CHANGEVIEWS");
		RxBus.getInstance().post(prefsB);
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(LayoutRes.fragment_home, container, false);
		// The order matters: the views must be bound before the pages are built, and the
		// subscription is set up before the background check starts. rebuildPages has already
		// called updateDotIndicator, so the owner/mode-2 case builds a second indicator that
		// replaces the first.
		this.loginBean = FirstPage.loginBean;
		this.bindViews();
		this.rebuildPages();
		this.updateDotIndicator();
		this.subscribeEvents();
		this.startNoticeCheck();
		return this.rootView;
	}

	public boolean checkNotices(AlertPrefsA prefEvent) {
		// An event's enabled flag seeds the result and is then cleared on the event, so the same
		// event is counted only once. For example, an enabled event with every preference false
		// still returns true.
		this.hasNotice = false;
		if (prefEvent != null) {
			this.hasNotice = prefEvent.isEnabled();
			prefEvent.setEnabled(false);
		}

		this.updateNoticeState(1, "SP_RecvNewPassCard");
		this.updateNoticeState(4, "SP_IsDevAlarmMsg");
		return this.hasNotice;
	}

	public void subscribeEvents() {
		// Events arrive on the main thread, but each is handed to a new thread, because
		// checkNotices blocks. Subtypes other than 1 and 3 are ignored.
		Disposable disposable = RxBus.getInstance()
				.observe(AlertPrefsA.class)
				.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
				.observeOn(mainthread.MainThreadSchedulers.mainThread()).subscribe(new io.reactivex.rxjava3.functions.Consumer<AlertPrefsA>() {
			@Override
			public void accept(final AlertPrefsA event) {
				(new Thread(new Runnable() {
					public void run() {
						if (event.getSubtype() == 1) {
							HomeFragment.this.getActivity().runOnUiThread(new Runnable() {
								public void run() {
									HomeFragment.this.updateZjtxNoticeDot();
								}
							});
							// PageState 1 carries whether any notice is pending, with a count of
							// 1, to other subscribers.
							PageState state = new PageState(1);
							state.setVisible(HomeFragment.this.checkNotices(event));
							state.setCount(1);
							RxBus.getInstance().post(state);
						} else if (event.getSubtype() == 3) {
							HomeFragment.this.getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The rebuild touches views and the pager adapter, so it runs
									// on the UI thread.
									HomeFragment.this.rebuildPages();
									HomeFragment.this.pagerAdapter.setFragments(HomeFragment.this.pages);
									Log.e("================", "MODE_REGISTER");
								}
							});

						}

					}
				})).start();
			}
		}, new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
			// Errors from the stream are discarded.
			@Override
			public void accept(Throwable throwable) {
			}
		});
		// The disposable is registered with RxBus under the AlertPrefsA type.
		RxBus.getInstance().subscribe(AlertPrefsA.class, disposable);
	}
}
