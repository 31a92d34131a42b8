/*
 * Shows the logged-in user's pending family-invitation messages in a RecyclerView. onCreate
 * subscribes to FolkUpdateEvent on RxBus, then binds views and loads the list once through
 * fetchFolkMsg, which creates the adapter. Each later update event refetches the list, refreshes
 * the adapter on the UI thread and posts an AlertPrefsB(1) carrying a count flag. The subscription
 * is released by event class in onDestroy.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.entity.AddFolkMsgBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.taldania.FirstPage;

import app.res.R;
import app.adapter2.FolkMsgAdapter;
import app.event.AlertPrefsB;
import app.event.FolkUpdateEvent;
import app.event.RxBus;
import io.reactivex.rxjava3.functions.Consumer;
import app.schedulers.RxSchedulers;
import threading.IoScheduler;
import app.recycler.RecyclerHelper;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 管理界面-我家人的邀请信息
 */
public class AddFolkMsgActivity extends BaseActivity {

	private RecyclerView recyclerView;
	private FolkMsgAdapter msgAdapter;


	private void initHeader() {
		headBack = findViewById(R.id.head_back);
		headBacktext = findViewById(R.id.head_backtext);
		headTitle = findViewById(R.id.head_title);
		headBack.setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.head_backtext)).setText(getString(R.string.app_door_back));
		((TextView)findViewById(R.id.head_title)).setText("添加信息");
		
		headBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		initHeader();
		recyclerView = findViewById(R.id.recycle_add_folk_msg);
	}

	private void setData() {
		// The callback is moved to the UI thread before touching views. A null bean leaves the
		// list empty, and the adapter is only ever created here.
		UbiHttpPosts.getInstance().fetchFolkMsg(FirstPage.loginBean.getUsername(), (code, o) -> {
			runOnUiThread(() -> {
				AddFolkMsgBean bean = (AddFolkMsgBean) o;
				if (bean == null) {
					return;
				}
				msgAdapter = new FolkMsgAdapter(AddFolkMsgActivity.this, bean.getData());
				RecyclerHelper.getInstance().attach(AddFolkMsgActivity.this, recyclerView).setAdapter(msgAdapter);
			});
		});
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_folk_msg);
		// The subscription starts before the first load. An event that arrives before the adapter
		// exists is ignored by the msgAdapter check in accept.
		initRx();
		initView();
		setData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unSubRx();
	}

	public void initRx(){
		// With subscribeOn a new thread and observeOn the IO scheduler, accept runs off the main
		// thread. For that reason the adapter update below is posted through runOnUiThread.
		Disposable disposable = RxBus.getInstance().observe(FolkUpdateEvent.class)
				.subscribeOn(RxSchedulers.getNewThread())
				.observeOn(IoScheduler.get())
				.subscribe(new Consumer<FolkUpdateEvent>() {
					@Override
					public void accept(FolkUpdateEvent event) {
						if (msgAdapter != null) {
							UbiHttpPosts.getInstance().fetchFolkMsg(FirstPage.loginBean.getUsername(), (code, o) -> {
								AddFolkMsgBean bean = ((AddFolkMsgBean) o);
								if (bean != null) {
									if (bean.getData() != null) {
										runOnUiThread(() -> {
											msgAdapter.setDatas(bean.getData());
										});
										AlertPrefsB alertPrefsBRight = new AlertPrefsB(1);
										// The flag is inverted from the list size: with 3 messages
										// setCount(0) is posted, and with an empty list
										// setCount(1).
										if (bean.getData().size() > 0) {
											//有数据
											alertPrefsBRight.setCount(0);
										} else {
											alertPrefsBRight.setCount(1);
										}
										RxBus.getInstance().post(alertPrefsBRight);
									}
								}
							});
						}
					}
				}, new Consumer<Throwable>() {
					// Errors from the event stream are swallowed, so a failure produces no message
					// or log.
					@Override
					public void accept(Throwable throwable){
					}
				});

		// The disposable is registered under FolkUpdateEvent.class, which is the key unSubRx uses
		// to release it.
		RxBus.getInstance().subscribe(FolkUpdateEvent.class, disposable);
	}

	public void unSubRx(){
		// Releases by class key rather than by holding a reference to the disposable, and runs
		// from onDestroy.
		RxBus.getInstance().unsubscribe(FolkUpdateEvent.class);
	}

}
