/*
 * Shows the latest notices for the user's villages in a short pull-to-refresh list, with a popup
 * for picking a village. onActivityCreated seeds two title rows, wires up the views, sizes the
 * list and then requests the village list. When that list arrives, the UI thread labels the
 * picker, builds the popup and loads notices. Every load goes through loadNotices, which requests
 * notices for the selected village, or uses 0 when there is no valid selection. updateNoticeList
 * then passes the details and titles to the adapter. The popup writes villageList and
 * selectedIndex, and loadNotices reads them.
 */
package app.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.talletor.fzjy.app.Property.fragment.MyPullToRefreshLV;
import com.talletor.fzjy.app.activity.WYNoticeActivity;
import com.talletor.fzjy.app.activity.WYNoticeDetailActivity;
import com.talletor.fzjy.app.comunication.bean.VillageBean;
import com.talletor.fzjy.app.comunication.bean.VillageNotice;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.FocusHelper;
import com.talletor.widget.VillagePopupWindow;
import com.taldania.FirstPage;

import app.callback.ResultCallback;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationFragment extends PsRepairBaseFragment {

	private VillagePopupWindow popup;

	private final String codeZero = "0";
	private final String codeOne = "1";

	private TextView villageText;

	private TextView moreText;

	/**
	 * The adapter holds this same list object, and updateNoticeList clears and refills it in
	 * place.
	 */
	private ArrayList titles;

	private NoticeAdapter adapter;

	private MyPullToRefreshLV listView;

	private View rootView;

	private List villageList;

	private List popupItems;

	/**
	 * -1 means no village is chosen. loadNotices treats it, and any index past the end of
	 * villageList, by sending 0.
	 */
	private int selectedIndex = -1;

	private void startDetailActivity(VillageNotice.Detail targetDetail) {
		Intent intent = new Intent(this.getActivity(), WYNoticeDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("NOTICE_DETAILS", targetDetail);
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.getActivity().startActivity(intent);
	}

	private void updateNoticeList(List result) {
		// Details are set before titles, so the refresh triggered by setTitles already sees the
		// matching details.
		adapter.setDetails(result);
		titles.clear();
		for (int i = 0; i < result.size(); i++) {
			titles.add(((VillageNotice.Detail) result.get(i)).getTitle());
		}
		adapter.setTitles(titles);
	}

	private View measureItem(int position, MyPullToRefreshLV listView) {
		// A null convertView forces a fresh row. measure(0, 0) passes UNSPECIFIED in both
		// directions, so the measured height is the row's natural height.
		View item = this.adapter.getView(position, null, listView);
		item.measure(0, 0);
		return item;
	}

	// Sizes the list to fit the first row plus three of the following rows.
	private void adjustListHeight() {
		// Needs at least two adapter rows, which initTitles provides. For example, a 60 px first
		// row and a 40 px second row give 60 + 40 * 3 = 180 px.
		int firstHeight = measureItem(0, listView).getMeasuredHeight();
		int headerHeight = measureItem(1, listView).getMeasuredHeight();
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Half the display width, so a 1080 px wide display gives 540.
		params.width = (int) (this.getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.5);
		params.height = firstHeight + headerHeight * 3;
		listView.setLayoutParams(params);
	}

	/**
	 * Two entries, so adjustListHeight can measure positions 0 and 1 before any notice arrives.
	 */
	private void initTitles() {
		titles = new ArrayList();
		titles.add("正在加载最新通知");
		titles.add("正在加载最新通知");
	}

	private void loadVillages() {
		popupItems = new ArrayList();
		// Only status 0 goes on. Any other status leaves the label, the popup and the list
		// unchanged.
		UbiHttpPosts.getInstance().fetchVillageList(FirstPage.loginBean.getUsername(), new ResultCallback() {

			@Override
			public void onCall(int status, Object reseult) {
				if (status == 0) {
					villageList = (List) reseult;
					Activity activity = NotificationFragment.this.getActivity();
					// A fragment that is no longer attached has no activity, so it returns without
					// touching any views.
					if (activity == null) {
						return;
					}
					activity.runOnUiThread(new Runnable() {

						@SuppressWarnings("unchecked")
						@Override
						public void run() {
							loadNotices();
							if (selectedIndex == -1 || selectedIndex >= villageList.size()) {
								villageText.setText("全部小区");
							} else {
								villageText.setText(((VillageBean.Detail) villageList.get(selectedIndex)).getXqname());
							}
							villageText.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (popup != null) {
										popup.showAtLocation((View) rootView.findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
									}
								}
							});
							// One map per village under the key "name", in villageList order, so a
							// popup position is also a villageList index.
							for (int i = 0; i < villageList.size(); i++) {
								Map map = new HashMap();
								map.put("name", ((VillageBean.Detail) villageList.get(i)).getXqname());
								popupItems.add(map);
							}
							popup = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									selectedIndex = position;
									// A position at or past the end of villageList shows the fixed
									// label, and loadNotices then requests with 0.
									if (selectedIndex < villageList.size()) {
										villageText.setText(((VillageBean.Detail) villageList.get(selectedIndex)).getXqname());
									} else {
										villageText.setText("全部小区");
									}
									loadNotices();
									if (popup != null && popup.isShowing()) {
										popup.dismiss();
									}
								}
							}, popupItems, true);

						}
					});

				}
			}
		});
	}

	private void initViews() {
		villageText = ((TextView) rootView.findViewById(ResourceIds.tv_village));
		villageText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(MipmapIds.selecticon), null);
		FocusHelper.getInstance().fitFocus(villageText);
		moreText = ((TextView) rootView.findViewById(ResourceIds.tv_more));
		moreText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentForward = new Intent(NotificationFragment.this.getActivity(), WYNoticeActivity.class);
				intentForward.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intentForward);
			}
		});
		listView = (MyPullToRefreshLV) rootView.findViewById(ResourceIds.lv_notice);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(false, true).setPullLabel("setPullLabel");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("setRefreshingLabel");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("setReleaseLabel");
		adapter = new NoticeAdapter(this.getActivity(), titles);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The clicked position is shifted down by one before the adapter is read.
					// While the adapter still holds the seeded strings, the cast fails and the
					// click does nothing because the exception is swallowed.
					startDetailActivity((VillageNotice.Detail) adapter.getItem(position - 1));
				} catch (Exception e) {

				}
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				NotificationFragment.this.loadNotices();
				// The refresh indicator closes after a fixed 1000 ms, whether or not the notice
				// response has arrived.
				NotificationFragment.this.listView.postDelayed(new Runnable() {

					@Override
					public void run() {
						NotificationFragment.this.listView.onRefreshComplete();
					}
				}, 1000);
			}
		});
		// Runs after setAdapter, because measuring rows calls adapter.getView.
		adjustListHeight();
		this.listView.setRefreshLabels();
		loadVillages();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initTitles must come first, since the adapter is built on titles and the height
		// calculation needs two rows.
		initTitles();
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutRes.notification_frag, container, false);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// On the first resume villageList may still be null, so this load requests with 0.
		loadNotices();
	}

	public void loadNotices() {
		// For example, selectedIndex 2 with five villages requests by that village's getXqid.
		// Either -1 or 5 falls to the branch that sends 0.
		if (null != villageList && selectedIndex >= 0 && selectedIndex < villageList.size()) {
			UbiHttpPosts.getInstance().fetchVillageNotice(FirstPage.loginBean.getUsername(), ((VillageBean.Detail) villageList.get(selectedIndex)).getXqid(),
					new ResultCallback() {

				@Override
				public void onCall(int resultCode, Object result) {
					// A nonzero result code leaves the current list as it is.
					if (resultCode == 0) {
						updateNoticeList((List) result);
					}
				}
			});
		} else {
			UbiHttpPosts.getInstance().fetchVillageNotice(FirstPage.loginBean.getUsername(), 0, new ResultCallback() {

				@Override
				public void onCall(int resultCode, Object result) {
					if (resultCode == 0) {
						updateNoticeList((List) result);
					}
				}
			});
		}

	}

}
