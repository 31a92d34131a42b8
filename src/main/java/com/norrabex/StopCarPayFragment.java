/*
 * Parking service screen with two text tabs, parking and monthly, that swap two fragments in one
 * FrameLayout through BaseActivity's switchContent. The switch goes from the currently shown
 * fragment, mContent, to the chosen one.
 */
package com.norrabex;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class StopCarPayFragment extends BaseActivity implements View.OnClickListener{
    private TextView titleView;
    private FrameLayout content;
    private TextView monthItem;
    private TextView daliyItem;
    private View indicator;
    private View indicator1;
    private List item = new ArrayList();
    private int currentTime = 0;
    private StopCarPayParkFragment parkFragment;
    private StopCarPayMonthFragment monthFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(LayoutRes.v_fragment_second_mine_stop_car_pay_main);

        // Both fragments are created once and reused on every tab switch, so each instance lasts
        // for the life of the activity.
        monthFragment = new StopCarPayMonthFragment();
        parkFragment = new StopCarPayParkFragment();
        initView();
    }

    private void initView() {
        titleView =findViewById(ResourceIds.tv_title_name);
        titleView.setText("停车服务");

        content = findViewById(ResourceIds.fy_park);
        indicator = findViewById(ResourceIds.indicator);
        indicator1 = findViewById(ResourceIds.indicator1);
        monthItem = findViewById(ResourceIds.tab_monthly);
        daliyItem = findViewById(ResourceIds.tab_parking);
        monthItem.setOnClickListener(this);
        daliyItem.setOnClickListener(this);

        findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Nothing is shown yet, so a blank Fragment stands in as the one being replaced, and the
        // parking fragment appears first.
        switchContent(new Fragment(),parkFragment,ResourceIds.fy_park);


    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }




    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The selected tab gets black text and the other grey; indicator1 belongs to the parking
        // tab and indicator to the monthly tab.
        if (id == ResourceIds.tab_parking) {
            daliyItem.setTextColor(0xFF000000);
            monthItem.setTextColor(0xFF888888);
            indicator1.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.INVISIBLE);
            switchContent(mContent,parkFragment,ResourceIds.fy_park);
        } else if (id == ResourceIds.tab_monthly) {
            monthItem.setTextColor(0xFF000000);
            daliyItem.setTextColor(0xFF888888);
            indicator.setVisibility(View.VISIBLE);
            indicator1.setVisibility(View.INVISIBLE);
            switchContent(mContent,monthFragment,ResourceIds.fy_park);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
