/*
 * Lists the logged-in user's households. The list is fetched by posting CMD 158 to the interface
 * endpoint, parsed into AllFolkResponseBean and handed to TenementAdapter. Adapter callbacks
 * either send a CMD 138 action for one member of a household or, after a confirm dialog, cancel
 * registration with CMD 140. A successful cancellation reloads the list and re-fetches login info
 * after 500 ms. The list also reloads on pull-to-refresh, on ShakePrefs events, on result code 1
 * and on Linphone chat replies with CMD 121. The Linphone listener and the RxBus subscription are
 * removed in onDestroy.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.comunication.bean.AllFolkResponseBean;
import com.talletor.fzjy.app.comunication.bean.AllFolkResponseBean.AllFolkParams;
import com.talletor.fzjy.app.comunication.bean.UpdateMainBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.talletor.util.JsonUtils2;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import app.adapter2.TenementAdapter;

import app.callback.ResultCallback;
import app.callback.ValueCallback2;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import app.dialog.ConfirmDialog;

import app.event.RxBus;
import app.event.ShakePrefs;

import functions.EventConsumer;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.UbiLinphoneManager;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatRoom;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import mainthread.MainSchedulers;

import app.schedulers.RxSchedulers;

public class MyTenementActivity extends BaseActivity {

	private PullToRefreshListView listView;
	private TenementAdapter adapter;
	/**
	 * Holds AllFolkParams entries. Each update builds a new list and hands it to the adapter
	 * instead of refilling the old one.
	 */
	private List items;
	private AllFolkResponseBean response;
	/**
	 * These three fields are filled from the tapped member in sendFolkUserAction.
	 */
	private AllFolkResponseBean.AllFolkParams selectedParams = null;// 选中的指定对象的项
	private String selectedUsername = null;// 选中的username
	private int selectedPasscardId = 0;// 选中的移动钥匙id
	private CoreListenerStub listener;

	/**
	 * 对选中的住户发送请求
	 * 
	 * @param data
	 */
	private void sendFolkUserAction(Map data) {
		// For this action "position" indexes the household's users list, not items.
		// cancelRegistration uses the same key as an index into items.
		int position = (int) data.get("position");
		selectedParams = (AllFolkParams) data.get("data");
		selectedUsername = selectedParams.getUsers().get(position)
				.getUsername();
		selectedPasscardId = selectedParams.getUsers().get(position)
				.getPasscardid();

		// The host is the logged-in username and the client is the selected member. The reply is
		// handled in postFolkRequest, which acts only on CMD 139 and 141.
		Map map = new HashMap<>();
		map.put("PV", 1);
		map.put("SEQ", 1001);
		map.put("CMD", 138);
		map.put("type", 2);
		map.put("xqid", selectedParams.getXqid());
		map.put("houseid", selectedParams.getHouseid());
		map.put("jyhidhost", FirstPage.loginBean.getUsername());
		map.put("jyhidclient", selectedUsername);

		postFolkRequest(map, position);
	}

	private void cancelRegistration(int position) {
		// Here position indexes items, the household list. It throws IndexOutOfBoundsException if
		// that list has shrunk since the row was drawn.
		int xqid = ((AllFolkParams) items.get(position)).getXqid();
		int houseid = ((AllFolkParams) items.get(position)).getHouseid();

		Map map = new HashMap<>();
		map.put("PV", 1);
		map.put("SEQ", 1001);
		map.put("CMD", 140);
		map.put("xqid", xqid);
		map.put("houseid", houseid);
		map.put("jyhidhost", FirstPage.loginBean.getUsername());

		AppUtils.showLoading(this);
		XutilsHttp.getInstance().postWithCallback("https://api.example:8443/interface_cn.php", map,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						AppUtils.dismissLoading();
						try {
							String result = new String(responseBody, "utf-8");
							// Only result 0 counts as success. A missing field or a body that is
							// not JSON throws, and the catch below shows the failure toast.
							if (new JSONObject(result).getInt("result") == 0) {
								AppUtils.showToast(MyTenementActivity.this,
										"注销成功！");
								// 延时刷新
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										fetchFolkList();
										// refreshLoginInfo posts ShakePrefs, which initRx answers
										// with another fetchFolkList, so a successful cancellation
										// requests the list twice.
										refreshLoginInfo();
										
									}
								}, 500);
							} else {
								AppUtils.showToast(MyTenementActivity.this,
										"注销失败！");
							}
						} catch (Exception e) {
							e.printStackTrace();
							AppUtils.showToast(MyTenementActivity.this,
									"注销失败！");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						AppUtils.dismissLoading();
						AppUtils.showToast(MyTenementActivity.this, "注销失败！");
					}
				});
	}

	private void updateFolkList(String result) {
		// The old list is emptied in place, and the adapter still points to it. If parsing then
		// returns null, the method returns early: the adapter shows the emptied list and items
		// stays null.
		if (items != null && items.size() > 0) {
			items.clear();
			items = null;
		}
		response = JsonUtils2.fromJson(result, AllFolkResponseBean.class);
		if (response == null) {
			return;
		}
		items = new ArrayList<>();
		// Null or empty params produce an empty list, which clears the displayed rows.
		if (response.getParams() != null && response.getParams().size() > 0) {
			for (AllFolkParams param : response.getParams()) {
				items.add(param);
			}
		}
		adapter.setItems(items);
	}

	private void fetchFolkList() {
		Map map = new HashMap<>();
		map.put("PV", 1);
		map.put("SEQ", 1001);
		map.put("CMD", 158);
		map.put("jyhid", FirstPage.loginBean.getUsername());

		AppUtils.showLoading(this);
		XutilsHttp.getInstance().postWithCallback("https://api.example:8443/interface_cn.php", map,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						AppUtils.dismissLoading();
						// If decoding fails, result stays null and is still passed to
						// updateFolkList.
						String result = null;
						try {
							result = new String(responseBody, "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println(result);
						updateFolkList(result);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						AppUtils.dismissLoading();
						AppUtils.showToast(MyTenementActivity.this, "请求失败！");
					}
				});
	}

	private void initHeader() {
		headBack = (LinearLayout) findViewById(ResourceIds.head_back);
		headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
		headTitle = (TextView) findViewById(ResourceIds.head_title);
		headBack.setVisibility(View.VISIBLE);
		headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
		headRighimg.setImageResource(MipmapIds.app_pass_msg);
		// This screen opens AddFolkMsgActivity without a request code, so this path never reaches
		// the requestCode 1 branch in onActivityResult.
		headRighimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyTenementActivity.this,
						AddFolkMsgActivity.class));
			}
		});
		headBacktext.setText(getString(StringIds.app_door_back));
		headTitle.setText("我的物业");
		headBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyTenementActivity.this.finish();
			}
		});
	}

	/** 重新获取登录信息并通知主界面更新 */
	private void refreshLoginInfo() {
		// The callback ignores the code, so both notifications fire even when the fetch fails.
		// UpdateMainBean is posted only while a FirstPage instance exists.
		UbiHttpPosts.getInstance().fetchLoginInfo(
				FirstPage.loginBean.getUsername(), new ResultCallback() {

					@Override
					public void onCall(int code, Object content) {
						RxBus.getInstance().post(new ShakePrefs(false));
						if (FirstPage.isInstanciated()) {
							EventBus.getDefault().post(new UpdateMainBean(true));
						}
					}
				});
	}

	private void registerLinphoneListener() {
		// Receives every chat message on the core. The loading dialog is dismissed for each one,
		// but only CMD 121 replies are acted on. Text that is not JSON is caught and logged.
		listener = new CoreListenerStub() {

			@Override
			public void onMessageReceived(Core lc, ChatRoom cr,
					ChatMessage message) {
				AppUtils.dismissLoading();
				String addfolk = message.getTextContent();
				System.out.println("addfolk is >>>" + addfolk);
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(addfolk);
					if (jsonObject.getInt("CMD") == 121) {
						if (jsonObject.getInt("result") == 0) {
							AppUtils.showToast(MyTenementActivity.this, "删除成功！");
							fetchFolkList();
						} else {
							AppUtils.showToast(MyTenementActivity.this, "删除失败！");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// If no core is available, the listener is not added; onDestroy repeats the null check
		// before removing it.
		Core lcIfManagerNotDestroyedOrNull = UbiLinphoneManager
				.getLcIfManagerNotDestroyedOrNull();
		if (lcIfManagerNotDestroyedOrNull != null) {
			lcIfManagerNotDestroyedOrNull.addListener(listener);
		}
	}

	private void postFolkRequest(Map map, final int position) {
		AppUtils.showLoading(this);
		XutilsHttp.getInstance().postWithCallback("https://api.example:8443/interface_cn.php", map,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						AppUtils.dismissLoading();// 请求成功
						System.out.println("ActivityAddFolk:onSuccess:"
								+ new String(responseBody));
						// Decoded with the platform default charset, whereas the other handlers
						// decode as UTF-8.
						String result = new String(responseBody);
						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(result);
							int cmd = -1;
							cmd = jsonObject.getInt("CMD");
							// A CMD 139 reply is treated as a delete result and a CMD 141 reply as
							// an exit result. Any other CMD is ignored without a toast.
							if (cmd == 139) {
								int res = jsonObject.getInt("result");
								if (res == 0) {
									AppUtils.showToast(MyTenementActivity.this,
											"删除成功");
									fetchFolkList();
								} else {
									AppUtils.showToast(MyTenementActivity.this,
											"删除失败");
								}
							} else if (jsonObject.getInt("CMD") == 141) {
								int res = jsonObject.getInt("result");
								if (res == 0) {
									AppUtils.showToast(MyTenementActivity.this,
											"退出成功");
								} else {
									AppUtils.showToast(MyTenementActivity.this,
											"退出失败");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// On failure the error is only logged and the loading dialog closed; no
						// toast is shown.
						System.out.println("ActivityAddFolk:onFailure:" + error);
						AppUtils.dismissLoading();
					}
				});
	}

	private void initList() {
		listView = (PullToRefreshListView) findViewById(ResourceIds.refresh_listview);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.getLoadingLayoutProxy(false, true)
				.setPullLabel("setPullLabel");// 设置下拉刷新的提示文字
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("setRefreshingLabel");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("setReleaseLabel");
		adapter = new TenementAdapter(this, new ValueCallback2() {

			@Override
			public void call(Object params) {
				Map map = (Map) params;
				// Type 1 runs the member action; every other type goes through the confirm dialog.
				int type = (int) map.get("type");
				if (type == 1) {
					sendFolkUserAction(map);
				} else {
					// 确认后注销
					ConfirmDialog dialog = new ConfirmDialog(
							MyTenementActivity.this,
							MipmapIds.exithome, new ResultCallback() {

								@Override
								public void onCall(int code, Object content) {
									// Only code 0 from the dialog is treated as confirmation.
									// position is read from the captured map when the user
									// confirms.
									if (code == 0) {
										int position = (int) map.get("position");
										cancelRegistration(position);
									}
								}
							});
					dialog.show();
				}
			}
		});
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling fetches the list and schedules listView.onRefreshComplete() after 1000 ms.
				fetchFolkList();
				listView.postDelayed(new Runnable() {

					@Override
					public void run() {
						// The refresh indicator stops after the fixed delay, whether or not the
						// fetch has finished.
						listView.onRefreshComplete();
					}
				}, 1000);
			}
		});
	}

	// RxBus
	public void initRx() {
		// The subscription runs on a new thread, and events are observed on the main thread so
		// fetchFolkList, which shows a loading dialog, runs on the UI thread. The disposable is
		// stored under the ShakePrefs key so unSubRx can release it by class.
		Disposable disposable = RxBus.getInstance().observe(ShakePrefs.class)
				.subscribeOn(RxSchedulers.getNewThread()).observeOn(MainSchedulers.mainThread())
				.subscribe(new EventConsumer<ShakePrefs>() {

					@Override
					public void accept(ShakePrefs shakePrefs) {
						fetchFolkList();
					}
				});
		RxBus.getInstance().subscribe(ShakePrefs.class, disposable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_mytenement);
		registerLinphoneListener();
		initHeader();
		initList();
		// initList must run first, because the fetch response calls adapter.setItems on the
		// adapter created there.
		fetchFolkList();
		initRx();
	}

	// RxBus
	public void unSubRx() {
		RxBus.getInstance().unsubscribe(ShakePrefs.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 reloads the list; other codes and every result code are ignored.
		if (requestCode == 1) {
			// 刷新当前界面
			fetchFolkList();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		unSubRx();
		Core lc = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
		// Removing the listener stops chat messages from calling into this screen after it is
		// destroyed.
		if (lc != null && listener != null) {
			lc.removeListener(listener);
		}
	}
}
