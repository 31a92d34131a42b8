/*
 * Drives a visit-booking form. Tapping the address looks up houses by the visitor's phone (command
 * 382) and shows them in a popup, and the chosen VisitorInfoBean is kept in selectedHouse. Start
 * and end times come from date-time pickers as "yyyy-MM-dd HH:mm" text. submitBooking checks the
 * fields in a fixed order and posts command 332, then opens MyPassCardActivity on success. Both
 * requests carry a millisecond timestamp and a token that TokenUtils.createToken builds from a
 * string containing that same timestamp. onClick routes every registered view to these steps.
 */
package com.norrabex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.picker.DateTimePickerDialog;
import app.res.LayoutRes;
import app.res.ResourceIds;
import security.TokenUtils;
import app.picker2.DateTimePicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.talletor.widget.ItemListPopup;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.norrabex.MyPassCardActivity;
import com.norrabex.bean.VisitorInfoBean;

import cz.msebera.android.httpclient.Header;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VisitorBookFragment extends PsRepairBaseFragment implements
		View.OnClickListener{

	private View rootView;	
	private TextView titleText;
	private TextView addressView;
	private ImageView historyView;
	private ImageView checkVillageView;	
	private ItemListPopup housePopup;
	/**
	 * One single-key map ("name" to house name) per house, in the same order as the list the popup
	 * was built from, so a popup position indexes that list directly.
	 */
	private List houseNames;
	private Integer selectedXqid = 0;
	/**
	 * Stays null until the user picks a house in the popup; submitBooking refuses to send while it
	 * is null.
	 */
	private VisitorInfoBean selectedHouse = null;
	
	private TextView bookView;
	private EditText visitorNameEdit;
	private EditText visitorPhoneEdit;
	private EditText applyNameEdit;
	private EditText applyPhoneEdit;
	private EditText applyIdNumberEdit;
	private EditText applyReasonEdit;
	
	private TextView startTimeView;
	private TextView endTimeView;
	
	/**
	 * The phone is checked in two steps, empty first and then AppUtils.isValidPhoneNumber, and
	 * each failure shows its own toast and sends nothing. The lookup uses the visitor's phone,
	 * with FirstPage.ownerPhone sent as ownPhone.
	 */
	private void queryHousesByPhone(){
		String phone = visitorPhoneEdit.getText().toString();
		
		if(phone.length() == 0){
			AppUtils.showToast(getActivity(), "请输入手机号！");
			return ;
		}
		if(!AppUtils.isValidPhoneNumber(phone)){
			AppUtils.showToast(getActivity(), "请输入正确的手机号！");
			return;
		}
		
		Map map = new HashMap<String, Object>();		
		map.put("PV", 1);
		map.put("SEQ", 1001);
		map.put("CMD", 382);
		map.put("phone", phone);
		map.put("ownPhone",FirstPage.ownerPhone);		

		// The same ltime is sent as t_timestamp and embedded in the token source. For ltime 1000
		// the source starts "ts:1000,key:", so the two values always match.
		Long  ltime = System.currentTimeMillis();
		map.put("t_timestamp", ltime);
		String tokenSource = "ts:"+ltime+",key:YOUR_API_KEY";
		
		String t_token = TokenUtils.createToken(tokenSource);
		map.put("t_token", t_token);
		
		AppUtils.showLoading(getActivity());
		XutilsHttp.getInstance().post(
				"https://www.app-server.example:8443/interface_cn.php",
				map, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {		
						AppUtils.dismissLoading();
						AppUtils.showToast(getActivity(), "地址获取失败！");
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						AppUtils.dismissLoading();
						try {
							String jsonString = new String(arg2,"utf-8");

							JSONObject jsonObject = new JSONObject(jsonString);
					
							int result = jsonObject.getInt("result");

							if(result == 0){
								// "data" is read as a string and parsed by Gson. The TypeToken
								// keeps the element type, so the items become VisitorInfoBean
								// rather than generic maps.
								String houseList = jsonObject.getString("data");
								Gson gson = new Gson();  
								List<VisitorInfoBean> list = gson.fromJson(houseList, 
										new TypeToken<List<VisitorInfoBean>>(){}.getType());  							
								// A null or empty list shows a toast instead of an empty popup.
								if(list != null && list.size() > 0){
									showHousePopup(list);
								}else{
									AppUtils.showToast(getActivity(), "该手机号没有物业信息！");
								}
							}else{
								AppUtils.showToast(getActivity(), "地址获取失败！");
							}
						} catch (Exception e) {
							// Any parse or cast error lands here and shows the same failure toast
							// as a network error.
							AppUtils.dismissLoading();
							AppUtils.showToast(getActivity(), "地址获取失败！");
							e.printStackTrace();
						}						
					}
				});		
	
	}
	
	private void showHousePopup(final List list){
		houseNames = new ArrayList<>();
		if(list!=null && list.size()>0){
			for (int i = 0; i < list.size(); i++) {
				Map<String,String> map = new HashMap<>();
				map.put("name", ((VisitorInfoBean)list.get(i)).getHousename());
				houseNames.add(map);
			}
		}

		housePopup = new ItemListPopup(getActivity(), new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// list and houseNames share order, so position selects the same house the user
				// tapped.
				addressView.setText(((VisitorInfoBean)list.get(position)).getHousename());
				selectedHouse  = (VisitorInfoBean) list.get(position);
				if (housePopup != null && housePopup.isShowing()) {
					housePopup.dismiss();
			    }
			
			}
		}, houseNames, false);
		// The popup is anchored at bottom-center of the view found by ResourceIds.layout.
		housePopup.showAtLocation((View) rootView.findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);		
	}
	
	private void initViews(){
		rootView.findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back finishes the whole host activity, not just this fragment.
				getActivity().finish();
			}
		});

		titleText = (TextView) rootView.findViewById(ResourceIds.tv_title_name);
		titleText.setText("预约拜访");
		
		bookView = (TextView) rootView.findViewById(ResourceIds.tv_book);
		
		startTimeView = (TextView) rootView.findViewById(ResourceIds.tv_visitor_start_time);
		endTimeView = (TextView) rootView.findViewById(ResourceIds.tv_visitor_end_time);
		
		applyReasonEdit = (EditText) rootView.findViewById(ResourceIds.ed_apply_reason);
		applyIdNumberEdit = (EditText) rootView.findViewById(ResourceIds.ed_apply_car_no);
		applyPhoneEdit = (EditText) rootView.findViewById(ResourceIds.ed_apply_phone);
		applyNameEdit = (EditText) rootView.findViewById(ResourceIds.ed_apply_name);
		visitorPhoneEdit = (EditText) rootView.findViewById(ResourceIds.ed_visitor_phone);
		visitorNameEdit = (EditText) rootView.findViewById(ResourceIds.ed_visitor_name);
		
		addressView = (TextView) rootView.findViewById(ResourceIds.tv_address);
		checkVillageView = (ImageView) rootView.findViewById(ResourceIds.iv_check_village);
		historyView = (ImageView) rootView.findViewById(ResourceIds.iv_his);
		
		// Only these five views are wired to onClick; checkVillageView gets no listener here.
		addressView.setOnClickListener(this);
		startTimeView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);
		historyView.setOnClickListener(this);
		bookView.setOnClickListener(this);
	}
	
	/**
	 * Checks run in a fixed order: visitor phone, start time, end time, applicant name, applicant
	 * phone, ID number, time window, then selected house. The first failure shows its toast and
	 * returns without a request.
	 */
	private void submitBooking(){
		String phone = visitorPhoneEdit.getText().toString();
		
		if(phone.length() == 0){
			AppUtils.showToast(getActivity(), "请输入手机号！");
			return ;
		}
		if(!AppUtils.isValidPhoneNumber(phone)){
			AppUtils.showToast(getActivity(), "请输入正确的手机号！");
			return;
		}
		
		if(TextUtils.isEmpty(startTimeView.getText())){
			AppUtils.showToast(getActivity(), "请选择拜访开始时间！");
			return ;
		}
		
		if(TextUtils.isEmpty(endTimeView.getText())){
			AppUtils.showToast(getActivity(), "请选择拜访结束时间！");
			return ;
		}
		
		
		if(TextUtils.isEmpty(applyNameEdit.getText())){
			AppUtils.showToast(getActivity(), "请输入申请人姓名！");
			return ;
		}

		if(TextUtils.isEmpty(applyPhoneEdit.getText())){
			AppUtils.showToast(getActivity(), "请输入申请人电话！");
			return ;
		}
		
		if(TextUtils.isEmpty(applyIdNumberEdit.getText())){
			AppUtils.showToast(getActivity(), "请输入身份证号码！");
			return ;
		}
		
	    //检测时间之差
	    DateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm");
	    try {
			Date startDate = df.parse(startTimeView.getText().toString());
			Date endDate = df.parse(endTimeView.getText().toString());
			
			long span = endDate.getTime() - startDate.getTime();
			// Equal start and end times pass, because only a negative span is rejected.
			if(span < 0){
				AppUtils.showToast(getActivity(), "请选择正确时间！");
				return;
			}
			long untilEnd = endDate.getTime() - new Date().getTime();
			// 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which fits in an int. The limit is
			// measured from now to the end time, so an end time 3 days and 1 minute from now is
			// rejected.
			if(untilEnd > 3 * 24 * 60 * 60 * 1000){
				AppUtils.showToast(getActivity(), "预约时间不能超过3天！");
				return;
			}
		} catch (Exception e) {
		}

		if(selectedHouse == null){
			AppUtils.showToast(getActivity(), "请选择拜访地址！");
			return ;
		}
		
		Map map = new HashMap<String, Object>();		
		map.put("PV", 1);
		map.put("SEQ", 1001);
		map.put("CMD", 332);
		map.put("phone", phone);
		// Seconds are appended to the picker text, so a time of "14:30" is sent as "14:30:00".
		map.put("st", startTimeView.getText().toString()+":00");
		map.put("et", endTimeView.getText().toString()+":00");
		map.put("pname", visitorNameEdit.getText().toString());
		map.put("oname", applyNameEdit.getText().toString());	
		map.put("ophone", applyPhoneEdit.getText().toString());
		map.put("houseid", selectedHouse.getHouseid());		
		map.put("remark", applyReasonEdit.getText().toString());		
		map.put("idnumber", applyIdNumberEdit.getText().toString());		
		map.put("jyhid", FirstPage.loginBean.getUsername());
		
		Long  ltime = System.currentTimeMillis();
		map.put("t_timestamp", ltime);
		String tokenSource = "ts:"+ltime+",key:YOUR_API_KEY";
		
		String t_token = TokenUtils.createToken(tokenSource);
		map.put("t_token", t_token);
		
		AppUtils.showLoading(getActivity());
		XutilsHttp.getInstance().post(
				"https://www.app-server.example:8443/interface_cn.php",
				map, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {		
						AppUtils.dismissLoading();
						AppUtils.showToast(getActivity(), "地址获取失败！");
					}
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						AppUtils.dismissLoading();
						try {
							String jsonString = new String(arg2,"utf-8");

							JSONObject jsonObject = new JSONObject(jsonString);
					
							int result = jsonObject.getInt("result");

							// On result 0 the user is taken to MyPassCardActivity to see the new
							// pass.
							if(result == 0){
								AppUtils.showToast(getActivity(), "申请成功！");
								Intent intent = new Intent(getActivity(), MyPassCardActivity.class);
								startActivity(intent);
							}else{
								// With org.json a missing "content" key throws into the catch
								// below, which shows no toast.
								String content = jsonObject.getString("content");
								if(content!=null){
									AppUtils.showToast(getActivity(), content);
								}else{
									AppUtils.showToast(getActivity(), "申请失败！");
								}
							}
						} catch (Exception e) {
							AppUtils.dismissLoading();
							e.printStackTrace();
						}						
					}
				});		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK is handled, and data is read directly, so a null
		// Intent would throw here.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			String name = data.getStringExtra("name");	
		    if(name!= null){addressView.setText(name);}
		    data.getStringExtra("administrator");
		    // Defaults to 0 when the result has no "xqid" extra.
		    selectedXqid = data.getIntExtra("xqid",0);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutRes.v_fragment_second_visitor_book, container, false);
		initViews();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceIds.iv_his) {
			Intent intent = new Intent(getActivity(), MyPassCardActivity.class);
			startActivity(intent);
		} else if (id == ResourceIds.ly_check_pass) {

		}else if(id == ResourceIds.tv_address){
			queryHousesByPhone();
		}else if(id == ResourceIds.tv_visitor_end_time){
			DateTimePicker p = new DateTimePicker();			
			// Both pickers use the same pattern that submitBooking parses, and a null date string
			// leaves the field unchanged.
			p.showTimePicker(getActivity(), "yyyy-MM-dd HH:mm", new DateTimePickerDialog.OnTimeChangedListener() {
				@Override
				public void onTimeChanged(String currentDateStr, String currentTimeStr) {
					if(currentDateStr!=null){
						endTimeView.setText(currentDateStr);
					}
				}
			});
		}else if(id ==ResourceIds.tv_visitor_start_time){
			DateTimePicker p = new DateTimePicker();			
			p.showTimePicker(getActivity(), "yyyy-MM-dd HH:mm", new DateTimePickerDialog.OnTimeChangedListener() {
				@Override
				public void onTimeChanged(String currentDateStr, String currentTimeStr) {
					if(currentDateStr!=null){
						startTimeView.setText(currentDateStr);
					}
				}
			});
		}else if(id == ResourceIds.tv_book){
			submitBooking();
		}
	}
}
