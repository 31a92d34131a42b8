/*
 * Shows the logged-in user's household members in a pull-to-refresh list and lets the user issue a
 * card to a member or cancel one after a confirm dialog. loadFolkList posts a list request and
 * parseFolkList rebuilds folkParams and hands it to the adapter. cancelMember and sendFolkRequest
 * post other commands and reload the list on success. A ShakePrefs event on RxBus also triggers a
 * reload, and requestHouseUpdate posts one. initListView must run before any list response
 * arrives, because parseFolkList writes into the adapter it creates.
 */
package com.norrabex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.adapter4.TenementMemberAdapter;
import app.callback.ResultCallback;
import app.callback.ValueCallback2;
import functions.EventConsumer;
import app.dialog.ConfirmDialog;
import app.event.RxBus;
import app.event.ShakePrefs;
import mainthread.MainSchedulers;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.schedulers.RxSchedulers;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.comunication.bean.AllFolkResponseBean;
import com.talletor.fzjy.app.comunication.bean.AllFolkResponseBean.AllFolkParams;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.talletor.util.JsonUtils2;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.norrabex.MineSecondHouseActivity;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FolkMemberFragment extends PsRepairBaseFragment implements View.OnClickListener{
	private View rootView;
	private TenementMemberAdapter adapter;
	private PullToRefreshListView listView;
	private AllFolkResponseBean response;
	/**
	 * Raw list of AllFolkParams rebuilt on every list response; cancelMember indexes it by adapter
	 * position, so it must stay in step with the adapter's data.
	 */
	private List folkParams;
	/**
	 * Written by issueCardForItem each time a card is requested, together with the two fields
	 * below.
	 */
	private AllFolkParams selectedParams = null;
	private String selectedUsername = null;
	private int selectedPasscardId = 0;
	
	private void initListView(){
		listView = (PullToRefreshListView) rootView.findViewById(ResourceIds.refresh_listview);	
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The arguments (false, true) select only the end loading layout, so these labels do not
		// apply to the start layout used by PULL_FROM_START.
		listView.getLoadingLayoutProxy(false, true).setPullLabel("setPullLabel");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("setRefreshingLabel");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("setReleaseLabel");
		// The cast requires the host activity to be MineSecondHouseActivity, or creating the
		// adapter throws ClassCastException. The callback map carries "type", "position" and, for
		// cards, "data".
		adapter =new TenementMemberAdapter((MineSecondHouseActivity)getActivity(),new ValueCallback2() {	
			@Override
			public void call(Object obj) {
				Map map = (Map) obj;
				// Type 1 issues a card; any other value asks for confirmation and then cancels the
				// member at "position". A missing "type" key throws NullPointerException on
				// unboxing.
				if((Integer)map.get("type") == 1){
					issueCardForItem(map);
				}else{
					ConfirmDialog	dialog = new ConfirmDialog(getActivity(),MipmapIds.exithome, new ResultCallback() {
						@Override
						public void onCall(int whichButton, Object object) {
							// Only button index 0 counts as confirmation; any other button closes
							// without a request.
							if (whichButton == 0) {
								cancelMember((Integer)map.get("position"));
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
				// Pulling does not reload data; it only ends the refresh animation after 1000 ms.
				listView.postDelayed(new Runnable() {
					public void run() {
						listView.onRefreshComplete();
					}
				}, 1000);
			}
		});	
	}
	
	/**
	 * Builds a command 140 request from the xqid and houseid of the entry at position plus the
	 * user's name as jyhidhost. Only result 0 counts as success; any other result, an exception or
	 * a network failure shows the same failure toast.
	 */
	private void cancelMember(int position){
		// position must be a valid index into folkParams, otherwise this throws before any request
		// is sent.
		int xqid = ((AllFolkParams) folkParams.get(position)).getXqid();
		int houseid = ((AllFolkParams) folkParams.get(position)).getHouseid();
		
		Map map = new HashMap<String, Object>();
		
		map.put("PV", 1);
		map.put("SEQ", 1001);
		map.put("CMD", 140);
		map.put("xqid", xqid);
		map.put("houseid", houseid);
		map.put("jyhidhost", FirstPage.loginBean.getUsername());
		AppUtils.showLoading(getActivity());
		XutilsHttp.getInstance().post(
				"https://www.app-server.example:8443/interface_cn.php", map,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] arg1, byte[] arg2, Throwable th) {
						AppUtils.dismissLoading();
						AppUtils.showToast(getActivity(), "注销失败！");
					}
					@Override
					public void onSuccess(int statusCode, Header[] arg1, byte[] arg2) {
						AppUtils.dismissLoading();
						try {
							String jsonString = new String(arg2,"utf-8");
							JSONObject object = new JSONObject(jsonString);
							
							int result = object.getInt("result");
							if(result == 0){
								AppUtils.showToast(getActivity(), "注销成功！");
								// After the 500 ms delay the list is reloaded and the user's
								// houses are refreshed; the ShakePrefs event that
								// requestHouseUpdate posts reaches registerRefreshEvent and
								// triggers a second loadFolkList.
								new Handler().postDelayed(new Runnable() {
									public void run() {
										loadFolkList();
										requestHouseUpdate();
									}
								}, 500);								

							}else{
								AppUtils.showToast(getActivity(), "注销失败！");
							}
						} catch (Exception e) {
							e.printStackTrace();
							AppUtils.showToast(getActivity(), "注销失败！");
						}
					}});		
	}

	/**
	 * Handles replies by the CMD value echoed in the response: 139 reloads the list on result 0,
	 * and 141 only shows a toast. Any other CMD, including the 138 sent by issueCardForItem,
	 * produces no message.
	 */
	private void sendFolkRequest(Map map,final int position){
		AppUtils.showLoading(getActivity());
		XutilsHttp.getInstance().post("https://www.app-server.example:8443/interface_cn.php",
				map, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] arg1, byte[] arg2,Throwable error) {
						System.out.println("ActivityAddFolk:onFailure:"
								+ error);
						AppUtils.dismissLoading();
					}

					@Override
					public void onSuccess(int statusCode, Header[] arg1, byte[] arg2) {
						AppUtils.dismissLoading();
						System.out.println("ActivityAddFolk:onSuccess:"
								+ new String(arg2));
						// Decodes with the platform default charset, while the other handlers here
						// decode UTF-8.
						String jsonString = new String(arg2);
						JSONObject object;

						try {
							object = new JSONObject(jsonString);
							int cmd = object.getInt("CMD");
							if (cmd == 139) {
								if(object.getInt("result") == 0){
									AppUtils.showToast(getActivity(), "删除成功");
									loadFolkList();
								}else{
									AppUtils.showToast(getActivity(), "删除失败");
								}
							}else if(cmd == 141){
								if(object.getInt("result") == 0){
									AppUtils.showToast(getActivity(), "退出成功");
								}else{
									AppUtils.showToast(getActivity(), "退出失败");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	private void loadFolkList(){
		Map map = new HashMap<String, Object>();
		map.put("PV", 1);
		map.put("SEQ", 1001);
		map.put("CMD", 158);
		map.put("jyhid", FirstPage.loginBean.getUsername());
		AppUtils.showLoading(getActivity());
		XutilsHttp.getInstance().post(
				"https://www.app-server.example:8443/interface_cn.php", map,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] arg1, byte[] arg2, Throwable th) {
						AppUtils.dismissLoading();
						AppUtils.showToast(getActivity(), "请求失败！");
					}
					@Override
					public void onSuccess(int statusCode, Header[] arg1, byte[] arg2) {
						AppUtils.dismissLoading();
						String jsonString = null;
						try {
							// If decoding fails, jsonString stays null and is still passed to
							// parseFolkList.
							jsonString = new String(arg2,"utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println(jsonString);
						parseFolkList(jsonString);
					}
				});	
	}
	
	@SuppressWarnings("unchecked")
	private void parseFolkList(String jsonString){
		// When the old list has entries it is cleared and dropped; if the next parse returns null,
		// folkParams stays null and the adapter keeps its previous data.
		if(folkParams!=null && folkParams.size()>0){
			folkParams.clear();
			folkParams=null;
		}

		response = JsonUtils2.fromJson(jsonString, AllFolkResponseBean.class);
		if(response == null)return ;
		folkParams = new ArrayList<>();
		if(response.getParams() != null && response.getParams().size() > 0){
			for(AllFolkParams params:response.getParams()){
				folkParams.add(params);
			}
		}
		adapter.setData(folkParams);
	}	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for request code 1 reloads the list, whatever the result code.
		if (requestCode == 1) {
			loadFolkList();
		}
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutRes.v_fragment_second_mine_house_member, container, false);	
		// initListView must run before loadFolkList because the response handler calls
		// adapter.setData.
		initListView();
		loadFolkList();
		registerRefreshEvent();
		return rootView;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Drops the RxBus subscription stored under the ShakePrefs key.
		unregisterRefreshEvent();
	}	

	private void requestHouseUpdate(){
		// The callback ignores its arguments and always posts ShakePrefs(false), which triggers a
		// list reload.
		UbiHttpPosts.getInstance().requestUserHouses(FirstPage.loginBean.getUsername(), new ResultCallback() {
			@Override
			public void onCall(int whichButton,Object object) {
				RxBus.getInstance().post(new ShakePrefs(false));
			}
		});
	}

    private void issueCardForItem(Map map){
		// Here "position" indexes the users inside the AllFolkParams passed as "data", not
		// folkParams.
		int position = (Integer)map.get("position");
		selectedParams = (AllFolkParams) map.get("data");
		selectedUsername = selectedParams.getUsers().get(position).getUsername();
		selectedPasscardId = selectedParams.getUsers().get(position).getPasscardid();
		
		Map request = new HashMap<String, Object>();
		request.put("PV", 1);
		request.put("SEQ", 1001);
		request.put("CMD", 138);
		request.put("type", 2);
		request.put("xqid",selectedParams.getXqid());
		request.put("houseid", selectedParams.getHouseid());
		request.put("jyhidhost",FirstPage.loginBean.getUsername());
		request.put("jyhidclient",selectedUsername);
		sendFolkRequest(request, position);
	}
	
    public void registerRefreshEvent(){
    	// The refresh work runs on the main thread through observeOn, so loadFolkList can touch
    	// views. The Disposable is stored in RxBus under ShakePrefs.class so
    	// unregisterRefreshEvent can remove it by that key.
    	Disposable mRefreshDis = RxBus.getInstance().observe(ShakePrefs.class)
				.subscribeOn(RxSchedulers.getNewThread())
				.observeOn(MainSchedulers.mainThread())
				.subscribe(new EventConsumer<ShakePrefs>() {
					@Override
					public void accept(ShakePrefs shakePrefs) {
						loadFolkList();
					}
				});
		RxBus.getInstance().subscribe(ShakePrefs.class, mRefreshDis);
    }
	/**
	 * 取消监听刷新界面的消息
	 */
	public void unregisterRefreshEvent(){
		 RxBus.getInstance().unsubscribe(ShakePrefs.class);
	}	
}
