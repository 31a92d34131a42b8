/*
 * Shows the lifts of the currently selected house in a two-column grid and lets the user call one.
 * fetchFloorList posts a request built from the selected entry of FirstPage.paramsList, fills the
 * adapter from the returned "data" array and records isAdmin. Tapping the name label opens a house
 * picker, whose choice changes selectedIndex and fetches again. Tapping a lift stores it in
 * selectedBean and, when isAdmin is 1, opens a floor picker whose choice goes to callLift. These
 * callbacks share selectedIndex, selectedBean and isAdmin, so a floor can only be sent after a
 * lift has been tapped.
 */
package com.ralroria.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import toast.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.ralroria.bean.DoorLiftBean;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.res.ResourceIds;
import app.res.LayoutRes;

import door.adapter.DoorLiftAdapter;
import popup.FloorPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DoorLiftFragment extends PsRepairBaseFragment implements View.OnClickListener{
	private View rootView;
	private TextView tvName;
	/**
	 * Handed to the adapter once at construction; later lists reach the grid through
	 * liftAdapter.setData, not through this field.
	 */
	private List liftList = new ArrayList();
	private List doorList;
	private VillagePopupWindow doorPopup;
	/**
	 * Position shared by FirstPage.houseNames (via doorList) and FirstPage.paramsList, so both
	 * must list houses in the same order; it starts at 0, which matches the label set in initGrid.
	 */
	private int selectedIndex;
	/**
	 * Set from the last successful fetch; 1 enables the floor picker and the floor parameter in
	 * callLift, and a failed parse resets it to 0.
	 */
	private int isAdmin;
	private DoorLiftAdapter liftAdapter;
	private FloorPopupWindow floorPopup;
	private DoorLiftBean selectedBean;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutRes.v_fragment_door_lift, container, false);
		// initGrid must run before initPopups and fetchFloorList, because their callbacks use
		// tvName and liftAdapter.
		initGrid();
		initPopups();
		fetchFloorList();
		return rootView;
	}
	private RecyclerView gridView;
	private void initGrid() {
		gridView = (RecyclerView) rootView.findViewById(ResourceIds.gridView);
		tvName = (TextView)rootView.findViewById(ResourceIds.tv_name);
		tvName.setOnClickListener(this);
		// Needs at least one house name; index 0 matches the initial selectedIndex.
		tvName.setText(FirstPage.houseNames[0]); 
		liftAdapter = new DoorLiftAdapter(getActivity(), liftList, new DoorLiftAdapter.LiftClickListener() {

			@Override
			public void onClickListener(DoorLiftBean floorBean, Integer state) {
				selectedBean = floorBean;
				// For non-admins a tap only records selectedBean and shows nothing.
				if(isAdmin==1 && floorPopup !=null){
					floorPopup.showAtLocation((View) rootView.findViewById(ResourceIds.left_layout), Gravity.CENTER , 0, 0);
				}
			}
		});
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
		gridView.setLayoutManager(gridLayoutManager);
		gridView.setAdapter(liftAdapter);
	}
	private void initPopups() {
		doorList = new ArrayList();

		if (FirstPage.houseNames != null && FirstPage.houseNames.length > 0) {
			for (int i = 0; i < FirstPage.houseNames.length; i++) {
				// Each house name is wrapped in a map under the "name" key, the row shape
				// VillagePopupWindow is given and that onItemClick reads back.
				Map<String, String> districtMap = new HashMap<>();
				districtMap.put("name", FirstPage.houseNames[i]);
				doorList.add(districtMap);
			}
		}

		doorPopup = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedIndex = position;
				tvName.setText(((Map<String, String>)doorList.get(selectedIndex)).get("name"));
				// Fetching again replaces the grid with the new house's lifts; isAdmin is also
				// re-read, since it may differ per house.
				fetchFloorList();
				if (doorPopup != null && doorPopup.isShowing()) {
					doorPopup.dismiss();
				}
			}
		}, doorList, false);
		
		floorPopup = new FloorPopupWindow(getActivity(), new FloorPopupWindow.OnFloorClickListener() {
			
			@Override
			public void onItemClick(String floor) {
				// The floor box also takes a decimal point ("8."), which parseInt refuses.
				try {
					// A plain number such as "8" becomes 8 and is sent for the last tapped lift.
					callLift(selectedBean, Integer.parseInt(floor));
				} catch (NumberFormatException e) {
					ToastUtil.showToast(UbiApplication.getAppContext(), "呼梯失败！");
				}
			}
		});
	}
	private void fetchFloorList() {
		Map<String, Object> paramsmap = new HashMap<>();
		paramsmap.put("PV", 1);
		paramsmap.put("SEQ", 1001);
		paramsmap.put("CMD", 424);
		paramsmap.put("xqid", FirstPage.paramsList.get(selectedIndex).getXqid());
		paramsmap.put("houseid", FirstPage.paramsList.get(selectedIndex).getHouseid());
		paramsmap.put("jyhid", FirstPage.loginBean.getUsername());
		
		// The loading indicator is dismissed in both onFailure and onSuccess.
		AppUtils.showLoading(getActivity());
		XutilsHttp.getInstance().postWithCallback("https://www.smartgate.example:8443/interface_cn.php", paramsmap, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
            	AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] data) {
            	AppUtils.dismissLoading();
            	String json = null;
            	try {
        			json = new String(data, "utf-8");
					JSONObject jsonObject = new JSONObject(json);
					// Only result 0 updates the grid and isAdmin; any other value leaves both
					// unchanged and shows no message.
					int suc = jsonObject.getInt("result");
					if(suc == 0){
						String str = 	jsonObject.getString("data");
						isAdmin = jsonObject.getInt("isAdmin");
						Gson gson = new Gson();
				        java.lang.reflect.Type type = new TypeToken<List<DoorLiftBean>>(){}.getType();
				        List<DoorLiftBean> list = gson.fromJson(str, type);
				        // A JSON null "data" gives a null list, which keeps the current grid.
				        if(list !=null){
				        	liftAdapter.setData(list);
				        }
					}
	
        		} catch (Exception e) {
        			// Any parse or decoding error clears the grid and drops admin rights, so a
        			// stale floor picker cannot be used.
        			isAdmin = 0;
        			liftAdapter.setData(new ArrayList<DoorLiftBean>());
        			ToastUtil.showToast(UbiApplication.getAppContext(), "获取电梯列表失败！");
        			AppUtils.dismissLoading();
        			e.printStackTrace();
        		}
            }
           
        });
	}
	/** 呼叫电梯 */
	private void callLift(DoorLiftBean bean, int floor) {
		Map<String, Object> paramsmap = new HashMap<>();
		paramsmap.put("PV", 1);
		paramsmap.put("SEQ", 1001);
		paramsmap.put("CMD", 426);
		paramsmap.put("sectionId", bean.getSectionId());
		paramsmap.put("jyhid", FirstPage.loginBean.getUsername());
		
		// Only admins send a floor; other calls carry just the lift section and the user name.
		if(isAdmin ==1){
			paramsmap.put("floor", floor);
		}
		
		AppUtils.showLoading(getActivity());
		XutilsHttp.getInstance().postWithCallback("https://www.smartgate.example:8443/interface_cn.php", paramsmap, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
            	ToastUtil.showToast(UbiApplication.getAppContext(), "呼梯失败！");
            	AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] data) {
            	AppUtils.dismissLoading();
            	String json = null;
            	try {
        			json = new String(data, "utf-8");
					JSONObject jsonObject = new JSONObject(json);
					int suc = jsonObject.getInt("result");
					// Any result other than 0, a network failure or an unreadable reply all end in
					// the same failure toast.
					if(suc ==0){
						ToastUtil.showToast(UbiApplication.getAppContext(), "呼梯成功！");
					}else{
						ToastUtil.showToast(UbiApplication.getAppContext(), "呼梯失败！");
					}
	
        		} catch (Exception e) {
        			ToastUtil.showToast(UbiApplication.getAppContext(), "呼梯失败！");
        			AppUtils.dismissLoading();
        			e.printStackTrace();
        		}
            }
           
        });
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceIds.tv_name) {
			if(doorPopup !=null){
				doorPopup.showAtLocation((View) rootView.findViewById(ResourceIds.left_layout),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}
		
	}
}
