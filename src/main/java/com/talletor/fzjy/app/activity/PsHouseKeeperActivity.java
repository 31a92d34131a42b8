/*
 * Builds a property-manager home screen with two parts: a three-entry grid menu that opens the
 * repair, payment and advice list screens, and a mixed item list loaded from the ps/index endpoint
 * for the logged-in user. Each list item carries an objType (1 repair, 2 advice, 3 payment) and an
 * untyped objData payload. That payload is turned back into JSON and parsed into the matching bean
 * before a detail screen or reply popup opens. Advice replies post to addManagerReply and then
 * reload the whole list, while payment replies post to pushPaymentMessage and bump that item's
 * count in place. A broadcast receiver registered in onCreate and unregistered in onDestroy
 * reloads the list on update_mine_page broadcasts.
 */
package com.talletor.fzjy.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.PropertyManagerHomeAdapter;
import app.dialog.SendMessagePopup;
import app.res.DimenRes;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import toast.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PropertyManagerAdviceBean;
import com.talletor.fzjy.app.entity.PropertyManagerHomeBean;
import com.talletor.fzjy.app.entity.PropertyManagerPaymentBean;
import com.talletor.fzjy.app.entity.PsCommonRepairBean;
import com.talletor.util.CommonUtil;
import com.talletor.util.JsonUtils2;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import hdl.adapter.TopSpacingDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PsHouseKeeperActivity extends BaseActivity implements View.OnClickListener{
	private GridView gridView;
	private SimpleAdapter gridAdapter;
	/**
	 * Parallel to gridIcons: entry i of both arrays forms grid cell i, and the click handler maps
	 * positions 0, 1 and 2 to the repair, payment and advice screens in this same order.
	 */
	private String[] gridTitles = {"工单处理", "费用催缴", "投诉建议"};
	private int[] gridIcons = {MipmapIds.jy_wg_sy_1, MipmapIds.jy_wg_sy_2, MipmapIds.jy_wg_sy_3};
	/**
	 * Raw list of HashMaps; the SimpleAdapter binds each map's "text" and "img" keys to the cell's
	 * text view and image view.
	 */
	private List gridItems;
	/**
	 * A field rather than a local so the anonymous item-click listener can assign it; it holds the
	 * last intent started from the grid.
	 */
	private Intent pendingIntent;

	private RecyclerView recyclerView;
	private PropertyManagerHomeAdapter serviceAdapter;

	/**
	 * Created lazily on the first payment reply and reused afterwards. Its listener reads
	 * replyHomeBean rather than a captured argument, so that field must be set before each show.
	 */
	private SendMessagePopup replyPopup;
	// item the reused reply popup currently sends for
	private PropertyManagerHomeBean replyHomeBean;

	private void initHeader(){
		headBack = (LinearLayout)findViewById(ResourceIds.head_back);
		headBacktext = (TextView)findViewById(ResourceIds.head_backtext);
		headTitle = (TextView)findViewById(ResourceIds.head_title);
		
		headBack.setVisibility(View.VISIBLE);
		headBacktext.setText(getString(StringIds.app_door_back));
		headTitle.setText("物业管家");
		headBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Builds one map per icon, so the loop length follows gridIcons; gridTitles needs at least as
	 * many entries or the indexing throws.
	 */
	private void initGridMenu() {
		gridItems = new ArrayList();
		for (int i = 0; i < gridIcons.length; i++) {
			HashMap<String, Object> item = new HashMap<>();
			item.put("text", gridTitles[i]);
			item.put("img", gridIcons[i]);
			gridItems.add(item);
		}

		gridView = (GridView) findViewById(ResourceIds.gridView);
		// Three columns for three entries keeps the menu on a single row.
		gridView.setNumColumns(3);

		gridAdapter = new SimpleAdapter(this, gridItems,
				LayoutRes.grid_item_tenementserve,
				new String[] { "text", "img" }, new int[] { ResourceIds.tv_item,
						ResourceIds.iv_item });
		gridView.setAdapter(gridAdapter);

		gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
				if (position == 0) {
					pendingIntent = new Intent(PsHouseKeeperActivity.this, PsManagerRepairActivity.class);
				} else if (position == 1) {
					pendingIntent = new Intent(PsHouseKeeperActivity.this, PsManagerPaymentActivity.class);
				} else if (position == 2) {
					pendingIntent = new Intent(PsHouseKeeperActivity.this, PsManagerAdviceActivity.class);
				}
				pendingIntent.setFlags(position);
				startActivity(pendingIntent);
			}
		});

	}

	/**
	 * Adapter callbacks branch on objType. gotoDetail handles types 1, 2 and 3, while reply acts
	 * only on 2 (advice) and 3 (payment); any other type does nothing.
	 */
	private void initServiceList() {
		recyclerView = findViewById(ResourceIds.wyfw_lv);
		serviceAdapter = new PropertyManagerHomeAdapter(context, new PropertyManagerHomeAdapter.OnHomeActionListener() {
			@Override
			public void gotoDetail(PropertyManagerHomeBean bean) {
				Gson gson = new Gson();
				// objData arrives untyped inside the home list, so it is serialized and parsed
				// again into the concrete bean. For example, objType 3 yields a
				// PropertyManagerPaymentBean passed to the detail screen under the extra key
				// "bean".
				String objData = JsonUtils2.toJson(bean.getObjData());
				if(bean.getObjType()==1){
					PsCommonRepairBean repairBean = gson.fromJson(objData, PsCommonRepairBean.class);
					Intent intent = new Intent(PsHouseKeeperActivity.this, PsManagerRepairDetailActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("bean", repairBean);
					intent.putExtras(b);
					startActivity(intent);
				}else if(bean.getObjType()==2){
					PropertyManagerAdviceBean adviceBean = gson.fromJson(objData, PropertyManagerAdviceBean.class);
					Intent intent = new Intent(PsHouseKeeperActivity.this, PsManagerAdviceDetailActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("bean", adviceBean);
					intent.putExtras(b);
					startActivity(intent);
				}else if(bean.getObjType()==3){
					PropertyManagerPaymentBean paymentBean = gson.fromJson(objData, PropertyManagerPaymentBean.class);
					Intent intent = new Intent(PsHouseKeeperActivity.this, PsManagerPaymentDetailActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("bean", paymentBean);
					intent.putExtras(b);
					startActivity(intent);
				}
			}

			@Override
			public void reply(PropertyManagerHomeBean bean) {
				Gson gson = new Gson();
				if(bean.getObjType()==2) {
					String objData = JsonUtils2.toJson(bean.getObjData());
					PropertyManagerAdviceBean advice = gson.fromJson(objData, PropertyManagerAdviceBean.class);
					showAdviceReplyPopup(advice);
				} else if(bean.getObjType()==3){
					showHomeReplyPopup(bean);
				}
			}
		});
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
		// The dimension resource is resolved to pixels and truncated to int for the spacing
		// decoration.
		recyclerView.addItemDecoration(new TopSpacingDecoration((int) getResources().getDimension(DimenRes.layout_40),true));
		recyclerView.setAdapter(serviceAdapter);
	}

	/**
	 * Returns without any request or message when there is no login or the username is empty.
	 * Otherwise it posts systemJyh and, for a response with code 200, replaces the adapter's items
	 * with the returned list.
	 */
	private void loadHomeData() {
		if (FirstPage.loginBean==null || TextUtils.isEmpty(FirstPage.loginBean.getUsername())) return;
		HashMap<String, String> map = new HashMap<>();
		map.put("systemJyh", FirstPage.loginBean.getUsername());
		CommonUtil.showLoading(PsHouseKeeperActivity.this);
		XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app/ps/index", map, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				try {
					// Decodes the body as UTF-8; any exception during decoding or JSON parsing
					// falls into the catch, which shows the failure toast.
					String msg = new String(bytes, "UTF-8");
					CommonUtil.dismissLoading();
					Gson gs = new Gson();
					// The TypeToken keeps the generic list type so Gson builds
					// PropertyManagerHomeBean elements, which the cast below relies on.
					JBaseBean base = gs.fromJson(msg, new TypeToken<JBaseBean<List<PropertyManagerHomeBean>>>() {
					}.getType());
					// A null body or a non-200 code leaves the current list unchanged and shows no
					// message.
					if (base != null && base.getCode() == 200) {
						List<PropertyManagerHomeBean> items = (List<PropertyManagerHomeBean>) base.getData();
						serviceAdapter.setItems(items);
					}
				} catch (Exception e) {
					ToastUtil.show(UbiApplication.getAppContext(), "获取数据失败!");
					CommonUtil.dismissLoading();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
				ToastUtil.show(UbiApplication.getAppContext(), "获取数据失败!");
				CommonUtil.dismissLoading();
			}
		});
	}

	/**
	 * Stores the item first because the single popup listener, created once, reads replyHomeBean
	 * at send time. If two payment items are replied to in turn, the second send uses the second
	 * item.
	 */
	private void showHomeReplyPopup(PropertyManagerHomeBean homeBean) {
		replyHomeBean = homeBean;
		if(replyPopup==null){
			replyPopup = new SendMessagePopup(PsHouseKeeperActivity.this, new SendMessagePopup.MessageSendListener() {
				@Override
				public void onItemClick(String msg) {
					// Null or empty text sends nothing.
					if (msg != null && !msg.isEmpty()) {
						pushPaymentMessage(msg, replyHomeBean);
					}
				}
			});
		}

		replyPopup.setSendText("发送");
		replyPopup.showAtLocation((View) PsHouseKeeperActivity.this.findViewById(ResourceIds.layout), Gravity.CENTER, 0, 0);
	}

	/**
	 * 显示回复对话框
	 */
	private void showAdviceReplyPopup(PropertyManagerAdviceBean advice) {
		SendMessagePopup popup = new SendMessagePopup(PsHouseKeeperActivity.this, new SendMessagePopup.MessageSendListener() {
			@Override
			public void onItemClick(String msg) {
				if (msg != null && !msg.isEmpty()) {
					sendAdviceReply(msg, advice);
				}
			}
		});
		popup.showAtLocation((View) PsHouseKeeperActivity.this.findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}


	/**
	 * 发送回复
	 */
	private void sendAdviceReply(String reply, PropertyManagerAdviceBean advice) {
		HashMap<String, String> map = new HashMap<>();
		map.put("replyMsg", reply);
		map.put("systemJyh", FirstPage.loginBean.getUsername());
		map.put("adviceId", advice.getAdviceId() + "");

		CommonUtil.showLoading(PsHouseKeeperActivity.this);
		XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app/online/addManagerReply", map, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				try {
					String msg = new String(bytes, "UTF-8");
					CommonUtil.dismissLoading();
					Gson gs = new Gson();
					JBaseBean base = gs.fromJson(msg, new TypeToken<JBaseBean>() {
					}.getType());
					if (base != null && base.getCode() == 200) {
						ToastUtil.show(UbiApplication.getAppContext(), "回复成功!");
						loadHomeData();
					}
				} catch (Exception e) {
					ToastUtil.show(UbiApplication.getAppContext(), "回复失败!");
					CommonUtil.dismissLoading();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
				ToastUtil.show(UbiApplication.getAppContext(), "回复失败!");
				CommonUtil.dismissLoading();
			}
		});
	}

	/**
	 * 推送信息
	 */
	private void pushPaymentMessage(String cont, PropertyManagerHomeBean homeBean) {
		String objData = JsonUtils2.toJson(homeBean.getObjData());
		Gson gson = new Gson();
		PropertyManagerPaymentBean payment = gson.fromJson(objData, PropertyManagerPaymentBean.class);
		HashMap<String, String> map = new HashMap<>();
		map.put("status", payment.getStatus() + "");
		map.put("pkId", payment.getPkId() + "");
		map.put("dectContent", cont);

		CommonUtil.showLoading(PsHouseKeeperActivity.this);
		XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app/pay/pushPaymentMessage", map, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				try {
					String msg = new String(bytes, "UTF-8");
					CommonUtil.dismissLoading();
					Gson gs = new Gson();
					JBaseBean base = gs.fromJson(msg, new TypeToken<JBaseBean>() {
					}.getType());
					if (base != null && base.getCode() == 200) {
						ToastUtil.show(UbiApplication.getAppContext(), "推送发送成功!");
						// On success the local count rises by one (2 becomes 3), and the parsed
						// bean replaces objData so later reads see the updated count;
						// notifyDataSetChanged then redraws every row.
						payment.setCount(payment.getCount() + 1);
						homeBean.setObjData(payment);
						serviceAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					ToastUtil.show(UbiApplication.getAppContext(), "推送发送失败!");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
				CommonUtil.dismissLoading();
				ToastUtil.show(UbiApplication.getAppContext(), "推送发送失败!");
			}
		});
	}

	/**
	 * Reloads the home list whenever an update_mine_page broadcast reaches this activity while it
	 * is registered.
	 */
	private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("update_mine_page")) {
				loadHomeData();
			}
		}
	};

	/**
	 * Called from onCreate; onDestroy unregisters this same receiver instance, so each creation
	 * pairs with exactly one unregister.
	 */
	public void registerUpdateReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("update_mine_page");
		registerReceiver(updateReceiver, intentFilter);
	}

	/**
	 * Order matters: the grid and the list adapter must exist before loadHomeData runs, because
	 * its callback calls serviceAdapter.setItems.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_tenementserve);
		initHeader();
		initGridMenu();
		initServiceList();
		loadHomeData();
		registerUpdateReceiver();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(updateReceiver);
	}
}
