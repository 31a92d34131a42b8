/*
 * Screen that fetches the account's recent-contact history, lists it with one row checked at a
 * time, and on the right header button returns the checked entry's getTheguy() value as the "sip"
 * extra with RESULT_OK. onCreate sets up the header, then loadHistory sends the request; the list
 * and adapter are built only in its success callback. checkedItems is shared by reference between
 * the activity and the adapter: tap handling rewrites it, and onClick reads it to find the
 * selected row.
 */
package com.talletor.fzjy.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter2.ChooseListAdapter;
import app.callback.ResultCallback;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.comunication.bean.HistoryBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.talletor.util.JsonUtils2;

import java.util.ArrayList;
import java.util.List;

public class AddChooseFolkActivity extends BaseActivity implements
		View.OnClickListener {
	private ChooseListAdapter adapter;
	private ListView listView;
	/**
	 * Raw list of HistoryBean.CallParams; setHistoryItems replaces it with the parsed params,
	 * which may be null.
	 */
	private List historyItems = new ArrayList();
	private List pendingList = null;
	/**
	 * Maps each list position to its checked state; the keys are always 0 to n-1 once the history
	 * has loaded.
	 */
	private SparseBooleanArray checkedItems = new SparseBooleanArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_addchoosefolk);
		initViews();
		loadHistory();
	}

	private void initViews() {
		View headRight = findViewById(ResourceIds.head_righ);
		headRight.setOnClickListener(this);
		// Assigns the header views to fields inherited from the base class.
		headBack = (LinearLayout) findViewById(ResourceIds.head_back);
		headBackimg = (ImageView) findViewById(ResourceIds.head_backimg);
		headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
		headTitle = (TextView) findViewById(ResourceIds.head_title);
		headRightext = (TextView) findViewById(ResourceIds.head_rightext);

		headBack.setVisibility(View.VISIBLE);
		headBackimg.setVisibility(View.GONE);
		headBacktext.setText("取消");
		headTitle.setText("最近通讯");
		headRightext.setText("完成");
		
		headBack.setOnClickListener(this);
	}

	private void loadHistory() {
		UbiHttpPosts.getInstance().fetchAccountInfo(
				new ResultCallback() {
					@SuppressLint("NewApi")
					@Override
					public void onCall(int code, Object obj) {

						try {
							// The response can arrive after the screen has closed; returning early
							// avoids touching destroyed views.
							if(isDestroyed()) return;
							// The response is raw bytes decoded as UTF-8; a response of another
							// type fails the cast, and the catch shows the failure toast.
							String history = new String((byte[]) obj, "utf-8");
							System.out.println(history);
							HistoryBean historyBean = (HistoryBean) JsonUtils2
									.fromJson(history, HistoryBean.class);
							// Cleared first so that a null bean leaves an empty list instead of
							// stale rows.
							getHistoryItems().clear();
							if (historyBean != null) {
								setHistoryItems(historyBean.getParams());
							}
							// Needed because getParams may have replaced the list with null.
							if (getHistoryItems() != null
									&& getHistoryItems().size() > 0) {
								for (int i = 0; i < getHistoryItems().size(); i++) {
									// Every position starts unchecked, so no row is selected when
									// the adapter first draws.
									getCheckedItems().put(i, false);
								}
							}

							setListView((ListView) findViewById(ResourceIds.listview));
							setAdapter(new ChooseListAdapter(
									AddChooseFolkActivity.this,
									getHistoryItems()));
							getAdapter().setMultiSelect(true);
							getAdapter().setCheckedItems(getCheckedItems());
							getListView().setAdapter(getAdapter());
							getListView().setOnItemClickListener(
									new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position, long id) {
											// Single selection: all positions are reset, then the
											// tapped one is set. For example, tapping row 2 of 4
											// gives {0:false, 1:false, 2:true, 3:false}; append
											// overwrites the existing key.
											for (int i = 0; i < getCheckedItems()
													.size(); i++) {
												getCheckedItems().put(i, false);
											}
											getCheckedItems()
													.append(position, true);
											getAdapter().setCheckedItems(
													getCheckedItems());
											getAdapter().notifyDataSetChanged();
										}
									});
						} catch (Exception ex) {
							ex.printStackTrace();
							AppUtils.showToast(AddChooseFolkActivity.this, "请求失败！");
						}

					}
				}, new ResultCallback() {
					@Override
					public void onCall(int code, Object message) {
						// A failed request only shows a toast; the list stays empty and the screen
						// stays open.
						AppUtils.showToast(AddChooseFolkActivity.this, "请求失败！");
					}
				});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceIds.head_back) {
			this.finish();
		} else if (id == ResourceIds.head_righ) {
			// Returns the first checked position; if no row is checked, nothing happens and the
			// screen stays open.
			for (int i = 0; i < getCheckedItems().size(); i++) {
				if (getCheckedItems().get(i)) {
					HistoryBean.CallParams callP = (HistoryBean.CallParams) getHistoryItems()
							.get(i);
					System.out.println(callP.getTheguy());
					Intent intent = new Intent();
					intent.putExtra("sip", callP.getTheguy());
					// The result is set before finish so that the caller's onActivityResult
					// receives the "sip" extra.
					setResult(RESULT_OK, intent);
					this.finish();
					break;
				}
			}
		}
	}

	private ListView getListView() {
		return listView;
	}

	private void setListView(ListView listView) {
		this.listView = listView;
	}

	private SparseBooleanArray getCheckedItems() {
		return checkedItems;
	}

	private List getHistoryItems() {
		return historyItems;
	}

	private void setHistoryItems(List historyItems) {
		this.historyItems = historyItems;
	}

	private ChooseListAdapter getAdapter() {
		return adapter;
	}

	private void setAdapter(ChooseListAdapter adaper) {
		this.adapter = adaper;
	}
}
