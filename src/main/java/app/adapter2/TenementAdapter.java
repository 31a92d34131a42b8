/*
 * Shows one list row per household group, with its name, the user's role, a member count, a cancel
 * action and a member grid served by a FolkListAdapter. Cancel clicks go to the shared callback as
 * a map. Search clicks filter that row's users. userCache and checkedMap are both keyed by row
 * position. filterUsers fills them, and getView reads them on each rebind so that a filtered row
 * gets its full user list back.
 */
package app.adapter2;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import app.callback.ValueCallback2;
import com.talletor.fzjy.app.activity.MyTenementActivity;
import com.talletor.fzjy.app.comunication.bean.AllFolkResponseBean.AllFolkParams;
import com.talletor.fzjy.app.comunication.bean.AllFolkResponseBean.AllFolkParams.AllFolkUsers;
import com.talletor.util.AppUtils;
import com.talletor.util.MeasureUtils;
import com.talletor.widget.GridMeasureUtil;
import com.talletor.widget.NoScrollGridView;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.passcard.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TenementAdapter extends BaseAdapter{
	private MyTenementActivity activity;
	private List items;
	
	private ValueCallback2 callback;
	MeasureUtils viewUtil = new MeasureUtils();
	
	/**
	 * Keyed by row position, like checkedMap below.
	 */
	private Map userCache = new HashMap();//过滤前的原始用户列表
	private Map checkedMap = new HashMap();//是否正在显示查询结果
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public AllFolkParams getItem(int position){
		return (AllFolkParams) items.get(position);
	}
	/**
	 * Sets the flags for keys 0 up to checkedMap.size() minus one back to false before swapping
	 * the list. userCache entries are left in place.
	 */
	public void setItems(List items){
		for (int i = 0; i < checkedMap.size(); i++) {
			checkedMap.put(i, false);
		}
		this.items = items;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		return (items != null && items.size() > 0) ? items.size() : 0;
	}
	public TenementAdapter(MyTenementActivity activity, ValueCallback2 callback){
		this.activity = activity;
		this.callback = callback;
		
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(LayoutRes.item_list_mytenement, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		View itemSearch = convertView.findViewById(ResourceIds.item_search);
		viewUtil.setFixedHeight(itemSearch, 0);
		
		final AllFolkParams allFolkParams = getItem(position);
		if(allFolkParams != null){
			viewHolder.getXqName().setText(allFolkParams.getXqname()+" "+allFolkParams.getGroupid());
			// For type 1, the last two users are extra entries, which filterUsers also keeps. So
			// five users show a count of three.
			if(allFolkParams.getType() == 1){
				viewHolder.getUserType().setText("业主");
				viewHolder.getCancel().setText("");
				if(allFolkParams.getUsers() != null && allFolkParams.getUsers().size()>2){
					viewHolder.getNumber().setText("成员("+(allFolkParams.getUsers().size()-2)+"人)");
				}else{
					viewHolder.getNumber().setText("成员(0人)");
				}
			}else{
				viewHolder.getUserType().setText("成员");
				viewHolder.getCancel().setText("注销");
				if(allFolkParams.getUsers() != null && allFolkParams.getUsers().size()>0){
					viewHolder.getNumber().setText("成员("+allFolkParams.getUsers().size()+"人)");
				}else{
					viewHolder.getNumber().setText("成员(0人)");
				}
			}
			// If a cached list exists and the row is marked as filtered, the full cached list is
			// put back on the item. Otherwise the cache is refreshed from the item's current
			// users.
			if(userCache.get(position) != null){
				if(Boolean.TRUE.equals(checkedMap.get(position))){
					((AllFolkParams)items.get(position)).setUsers((List) userCache.get(position));
					
				}else{
					userCache.put(position, ((AllFolkParams)items.get(position)).getUsers());
				}
			}
			
			// A new member adapter is built on each bind from the item at this position, together
			// with the row view.
			final FolkListAdapter memberAdapter = new FolkListAdapter(activity, (AllFolkParams)items.get(position),callback, convertView);
			viewHolder.getGridView().setAdapter(memberAdapter);
			viewHolder.getGridView().setOnTouchListener(new View.OnTouchListener() {  
	            @Override  
	            public boolean onTouch(View v, MotionEvent event) {  
	                // A touch-down anywhere on the grid turns off the member adapter's delete
	                // mode. Returning false lets the grid still handle the touch.
	                if (event.getAction() == MotionEvent.ACTION_DOWN) {  
	                    if (memberAdapter!= null) {  
	                        memberAdapter.setDeleteMode(false);  
	                    }  
	                }  
	                return false;  
	            }  
	        });
			// Must run after setAdapter, because the height is computed from the adapter's item
			// count.
			adjustGridHeight(viewHolder.getGridView());
			viewHolder.getCancel().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Type 2 with the row position tells the callback that this row's cancel
					// action was clicked.
					Map<String, Object> cancelMap = new HashMap<String, Object> ();
					cancelMap.put("type", 2);
					cancelMap.put("position", position);
					callback.call(cancelMap);
				}
			});
			final EditText searchEdit = viewHolder.getSearchEdit();
			viewHolder.getSearchView().setOnClickListener(new View.OnClickListener() {//查询某一个成员
				@Override
				public void onClick(View v) {
					// An empty query only shows a toast and does not filter.
					if(searchEdit.getText() == null || searchEdit.getText().toString().equals("")){
						AppUtils.showToast(activity, "请输入成员昵称或者手机号码");
						return;
					}
					filterUsers(searchEdit.getText().toString(), position, memberAdapter, (AllFolkParams) items.get(position));
				}
			});
		}
		return convertView;
	}
	private void filterUsers(String key, int position, FolkListAdapter memberAdapter, AllFolkParams params){
		
		// The first search caches the full user list. Later searches restore it first, so each
		// query runs against all users rather than the last result. params is the same object as
		// items.get(position), so setUsers changes what it iterates.
		if(userCache.get(position) == null){
			userCache.put(position, ((AllFolkParams)items.get(position)).getUsers());
		}else {
			((AllFolkParams)items.get(position)).setUsers((List) userCache.get(position));
		}
		List<AllFolkUsers> users = new ArrayList<AllFolkUsers>();
		// Matches are substrings of the phone number or nickname. For example, with six users and
		// two matches, the result holds those two plus the last two entries, so four in total.
		for (int i = 0; i < params.getUsers().size(); i++) {
			if(((AllFolkUsers) params.getUsers().get(i)).getPhone().contains(key) ||
					((AllFolkUsers) params.getUsers().get(i)).getNickname().contains(key)){
				users.add((AllFolkUsers) params.getUsers().get(i));
			}
		}
		// 只有业主可以查询, 末尾两项保留
		if(params.getType() == 1 && users.size() > 0){
			users.add((AllFolkUsers) params.getUsers().get(params.getUsers().size() - 2));
			users.add((AllFolkUsers) params.getUsers().get(params.getUsers().size() - 1));
			params.setUsers(users);
			checkedMap.put(position, true);
			// Gives the member adapter the filtered item, the full cached list and the filtered
			// flag.
			memberAdapter.updateData(params, (List)userCache.get(position), (Boolean)checkedMap.get(position));
			return;
		}
		AppUtils.showToast(activity, "查询不到该成员");
		
	}
	public void adjustGridHeight(NoScrollGridView gridView) {
		// 拿到gridview适配器
		Adapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		int itemHeight = GridMeasureUtil.measureItemHeight(adapter, gridView);
		int totalHeight = 0;
		// Five columns, with the row count rounded up. Seven items give 7 % 5 = 2, so 7 / 5 + 1 =
		// 2 rows, and the height is twice itemHeight. Ten items also give two rows. Zero items
		// give zero height.
		totalHeight = itemHeight * (adapter.getCount() % 5 != 0 ? (adapter.getCount() / 5 + 1) : adapter.getCount() / 5);
		// 拿到gridview的params, 给gridview设置params(高度)
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight;
		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
		gridView.setLayoutParams(params);
	}
	
	
	
	
	/**
	 * Holds the row's views, found once when the row is inflated, so recycled rows skip the
	 * lookups.
	 */
	private class ViewHolder {
		private TextView tvXqName;
		private TextView tvCancel;
		private TextView tvUserType;
		private TextView tvNumber;
		private EditText etSearch;
		private TextView tvSearch;
		private NoScrollGridView gridView;
		
		public ViewHolder(View root) {
			tvXqName = (TextView) ViewFinder.findCachedView(root, ResourceIds.item_xqname);
			tvCancel = (TextView) ViewFinder.findCachedView(root, ResourceIds.item_cancel);
			tvUserType = (TextView) ViewFinder.findCachedView(root, ResourceIds.item_usertype);
			tvNumber = (TextView) ViewFinder.findCachedView(root, ResourceIds.item_number);
			etSearch = (EditText) ViewFinder.findCachedView(root, ResourceIds.item_search_ev);
			tvSearch = (TextView) ViewFinder.findCachedView(root, ResourceIds.item_search_tv);
			gridView = (NoScrollGridView) ViewFinder.findCachedView(root, ResourceIds.item_gridview);
		}

		public TextView getXqName() {
			return tvXqName;
		}

		public TextView getCancel() {
			return tvCancel;
		}

		public TextView getUserType() {
			return tvUserType;
		}

		public TextView getNumber() {
			return tvNumber;
		}

		public EditText getSearchEdit() {
			return etSearch;
		}

		public TextView getSearchView() {
			return tvSearch;
		}

		public NoScrollGridView getGridView() {
			return gridView;
		}
		
		
	}
	
}
