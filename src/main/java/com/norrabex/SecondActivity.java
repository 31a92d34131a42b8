/*
 * Hosts one service page whose fragment ServiceRouter builds from the "type" extra, passing along
 * the "bean" extra, and shows it in the ll_second container. A send button shows or hides the
 * voice, phone and door buttons as a group, and the phone button opens PhoneMainActivity. The page
 * closes itself when a result with request code 5 and result code 3 comes back.
 */
package com.norrabex;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.talletor.fzjy.app.activity.BaseActivity;
import com.zenrinex.PhoneMainActivity;

import java.io.Serializable;

import res.LayoutIds;
import app.res.ResourceIds;

import app.adapter3.ServiceRouter;

public class SecondActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout container;
    private ImageButton voiceButton;
    private ImageButton phoneButton;
    private ImageButton doorButton;
    private ImageButton sendButton;

    /**
     * Holds the fragment built for the current "type"; null when ServiceRouter returns none.
     */
    private Fragment currentFragment;

    /**
     * Reads the "bean" extra itself, so the fragment gets the same object the caller put in the
     * intent; with no matching fragment the container stays empty.
     */
    private void loadFragment(String type) {
        Serializable serializable = getIntent().getSerializableExtra("bean");
        currentFragment = ServiceRouter.createFragment(type, serializable);
        if (currentFragment != null) {
            commitFragment(currentFragment);
        }
    }

    /**
     * replace removes whatever fragment is already in ll_second, so repeated calls never stack
     * fragments.
     */
    private void commitFragment(Fragment currentFragment) {
        FragmentTransaction fmanager = getSupportFragmentManager()
                .beginTransaction();
        fmanager.replace(ResourceIds.ll_second, currentFragment);
        fmanager.show(currentFragment);
        fmanager.commit();
    }

    private void initView() {
        container = findViewById(ResourceIds.ll_second);
        String serviceName = getIntent().getStringExtra("type");
        // Runs before the buttons are looked up, so the fragment is chosen as soon as the
        // container exists.
        loadFragment(serviceName);

        voiceButton = findViewById(ResourceIds.send_voice);
        phoneButton = findViewById(ResourceIds.send_phone);
        doorButton = findViewById(ResourceIds.send_door);
        sendButton = findViewById(ResourceIds.send_btn);

        voiceButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        doorButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        RelativeLayout mainLayout = (RelativeLayout) findViewById(ResourceIds.mainLayout);
        // Passes the root layout to BaseActivity's showFloatView.
        showFloatView(mainLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact pair of codes finishes the page; any other result is left to the
        // superclass.
        if (requestCode == 5 && resultCode == 3) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The voice and door buttons have no action here
        if (id == ResourceIds.send_phone) {
            startActivity(new Intent(this, PhoneMainActivity.class));
        } else if (id == ResourceIds.send_btn) {
            // The phone button's visibility stands for the whole group, so one tap hides all three
            // and the next shows them again; the send button itself is never hidden.
            if (phoneButton.getVisibility() == View.VISIBLE) {
                voiceButton.setVisibility(View.GONE);
                phoneButton.setVisibility(View.GONE);
                doorButton.setVisibility(View.GONE);
            } else {
                voiceButton.setVisibility(View.VISIBLE);
                phoneButton.setVisibility(View.VISIBLE);
                doorButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inherited context field is set before the layout and views are built, so it is ready
        // for initView.
        context = this;
        setContentView(LayoutIds.v_activity_second_page);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes every key event to BaseActivity unchanged.
        return super.onKeyDown(keyCode, event);
    }
}
