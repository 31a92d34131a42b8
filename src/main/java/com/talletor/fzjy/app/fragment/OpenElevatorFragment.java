/*
 * Shows a screen for opening a door by QR code: a QR icon, a label naming the chosen residence, an
 * open button and a row that pops up a residence chooser. The chooser lists FirstPage.houseNames
 * in order, and a tap stores the row's position in selectedIndex and shows that name in the label.
 * The open button uses the same index into FirstPage.paramsList to pick the pass-card data it
 * hands to SharedPassCardQRCodeActivity, so both lists are read by the same position. onCreateView
 * inflates the layout and calls initViews, which wires the views and builds the popup.
 */
package com.talletor.fzjy.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletor.fzjy.app.activity.SharedPassCardQRCodeActivity;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.widget.VillagePopupWindow;
import com.taldania.FirstPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

public class OpenElevatorFragment extends PsRepairBaseFragment
    implements View.OnClickListener{
	
	private View rootView;
	private ImageView qrImage, chooseImage;
	private TextView statusText, villageText;
	private Button openButton;

	private String currentVillage;

	/**
	 * Holds one map per house name, each with only the "name" key, in the same order as
	 * FirstPage.houseNames, so a popup position is also an index into that array.
	 */
	private List villageList;
	private VillagePopupWindow villagePopup;
	/**
	 * Starts at 0 as an int field, which matches the first house name that initViews puts in the
	 * label before any choice is made.
	 */
	private int selectedIndex;


	private void initVillagePopup() {
		villageList = new ArrayList();
		// With a null or empty houseNames array, the list stays empty and the popup shows no rows.
		if (FirstPage.houseNames != null && FirstPage.houseNames.length > 0) {
			for (int i = 0; i < FirstPage.houseNames.length; i++) {
				HashMap<String, Object> map = new HashMap<>();
				map.put("name", FirstPage.houseNames[i]);
				villageList.add(map);
			}
		}
		villagePopup = new VillagePopupWindow(getActivity(),
				new android.widget.AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						selectedIndex = position;
						villageText.setText((CharSequence) ((Map) villageList
								.get(selectedIndex)).get("name"));
						if (villagePopup != null && villagePopup.isShowing())
							villagePopup.dismiss();
					}

				}, villageList, false);
	}

	private void initViews() {
		statusText = rootView.findViewById(ResourceIds.tv_state);
		statusText.setText("按下即可使用二维码扫描开门");
		villageText = rootView.findViewById(ResourceIds.tv_village);
		villageText.setText(FirstPage.houseNames[0]);
		chooseImage = rootView.findViewById(ResourceIds.iv_choose);
		qrImage = rootView.findViewById(ResourceIds.iv_open_elevato);
		qrImage.setImageResource(MipmapIds.app_home_qrcode);
		openButton = rootView.findViewById(ResourceIds.btn_open_elevato);
		openButton.setOnClickListener(this);

		int count;
		if (FirstPage.houseNames != null) {
			count = FirstPage.houseNames.length;
			if (count > 0)
				currentVillage = FirstPage.houseNames[0];
		}
		
		rootView.findViewById(ResourceIds.ll_xzxq).setOnClickListener(this);
		initVillagePopup();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == ResourceIds.btn_open_elevato) {
			Intent intent = new Intent(getActivity(), SharedPassCardQRCodeActivity.class);
			intent.putExtra("title", "二维码通行证");
			intent.putExtra("isHideView", true);
			// For example, after the third row is chosen, selectedIndex is 2 and the pass card of
			// paramsList element 2 is sent under "passcard_data".
			intent.putExtra("passcard_data", ((LoginBean.ParamsBean) FirstPage.paramsList.get(selectedIndex)).getPasscard());
			getActivity().startActivity(intent);
		}else if(id == ResourceIds.ll_xzxq) {
			// The popup built in initVillagePopup is shown at the bottom centre of the view with
			// id layout.
			if (villagePopup != null)
				villagePopup.showAtLocation((View) rootView.findViewById(ResourceIds.layout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutRes.fragment_open_elevator, container, false);
		initViews();
		return rootView;
	}
}
