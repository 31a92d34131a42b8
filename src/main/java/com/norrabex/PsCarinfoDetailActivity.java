/*
 * Shows a saved car record in a read-only form, reusing the add-car layout with the submit button,
 * notice text and header right icon hidden. onCreate reads the record from the "bean" extra before
 * initViews runs, because initViews copies its text fields into the inputs and turns its
 * comma-separated picture and license strings into image grids. The header back button closes the
 * page.
 */
package com.norrabex;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.activity.BaseActivity;
import com.norrabex.bean.MyCarInfoBean;

import res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import app.adapter2.CommunityImageAdapter;

public class PsCarinfoDetailActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView pictureGrid;
    private RecyclerView driveLicenseGrid;

    private TextView tvNotice;

    private EditText carNumberInput;
    private EditText phoneNumberInput;
    private EditText personNameInput;
    private EditText houseNumberInput;
    private TextView btnSubmit;

    /**
     * Set once in onCreate from the "bean" extra; null when the extra is absent, in which case
     * every input stays blank and neither grid gets an adapter.
     */
    private MyCarInfoBean carInfo;
    private String picturePath = null;
    private String licensePath = null;

    /**
     * Depends on carInfo already being assigned, so it must run after the extra is read in
     * onCreate.
     */
    private void initViews() {
        pictureGrid = findViewById(ResourceIds.grid_view);
        driveLicenseGrid = findViewById(ResourceIds.grid_view_driving);

        tvNotice = findViewById(ResourceIds.tv_notice);
        // The layout is shared with the add form, so add-only elements such as this notice and the
        // submit button are hidden here.
        tvNotice.setVisibility(View.GONE);

        phoneNumberInput = (EditText) findViewById(ResourceIds.et_phone_number);
        personNameInput = (EditText) findViewById(ResourceIds.et_person_name);
        houseNumberInput = (EditText) findViewById(ResourceIds.et_house_number);

        headBack = findViewById(ResourceIds.head_back);
        headBacktext = findViewById(ResourceIds.head_backtext);

        carNumberInput = (EditText) findViewById(ResourceIds.et_car_number);
        btnSubmit = (TextView) findViewById(ResourceIds.btn_submit);
        btnSubmit.setVisibility(View.GONE);
        headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
        headRighimg.setVisibility(View.GONE);
        headTitle = (TextView) findViewById(ResourceIds.head_title);

        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("车辆详情");


        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Fill the read-only form from the passed car info
        if(carInfo != null) {
            // Each field is checked on its own, so one null value leaves only its input blank
            // while the rest are still filled.
            if(carInfo.getCarNumber() != null) {
                carNumberInput.setText(carInfo.getCarNumber());
            }
            if(carInfo.getPhone() != null ) {
                phoneNumberInput.setText(carInfo.getPhone());
            }
            if(carInfo.getName() != null ) {
                personNameInput.setText(carInfo.getName());
            }
            if(carInfo.getPicture() != null ) {
                // Each grid gets its own three-column layout manager and adapter; a RecyclerView
                // cannot share one layout manager with another.
                GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                pictureGrid.setLayoutManager(layoutManager);
                // The stored value is a comma-separated list of image URLs, so "a.jpg,b.jpg,c.jpg"
                // becomes three URLs filling one row of the three-column grid, and a fourth URL
                // would start a second row.
                String[] couponsPicUrl = carInfo.getPicture().split(",");
                CommunityImageAdapter adapter = new CommunityImageAdapter(this);
                adapter.setUrls(couponsPicUrl);
                pictureGrid.setAdapter(adapter);
            }
            // Same handling as the pictures, but the images go to the separate driving-license
            // grid.
            if(carInfo.getDriveLicense() != null ) {
                GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                driveLicenseGrid.setLayoutManager(layoutManager);
                String[] couponsPicUrl = carInfo.getDriveLicense().split(",");
                CommunityImageAdapter adapter = new CommunityImageAdapter(this);
                adapter.setUrls(couponsPicUrl);
                driveLicenseGrid.setAdapter(adapter);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ResourceIds.btn_submit) {
            if(TextUtils.isEmpty(carNumberInput.getText())) {
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_ps_carinfo_add);
        Intent intent = getIntent();
        // Must come before initViews, which reads carInfo.
        carInfo = (MyCarInfoBean) intent.getSerializableExtra("bean");
        initViews();
    }
}
