/*
 * Shows one property-management advice entry passed in through the launching intent and lets the
 * manager reply to it. onCreate inflates the layout, initView binds the views and click handlers,
 * and initData fills them from the PropertyManagerAdviceBean read from the "bean" extra. The reply
 * button opens a SendMessagePopup. A non-empty message goes to submitReply, which posts it with
 * the logged-in username and the advice id. On a 200 code it updates the bean and the reply area
 * in place, and the call icon opens PhoneMainActivity.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PropertyManagerAdviceBean;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;

import cz.msebera.android.httpclient.Header;

import app.adapter2.CommunityImageAdapter;
import app.dialog.SendMessagePopup;
import res.R;

import java.util.HashMap;

public class PsManagerAdviceDetailActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView pictureList;
    private TextView nameText;
    private TextView statusText;
    private TextView detailText;
    private TextView orderTimeText;
    private RecyclerView replyList;
    private TextView psNameText;
    private TextView replyText;
    private ImageView callPsButton;
    private ImageView replyButton;
    /**
     * Advice read from the intent in initData; onClick hands this same object to the reply popup,
     * so the status and reply set in submitReply land on it.
     */
    private PropertyManagerAdviceBean advice;

    private void initData() {

        // Expects the launcher to put a PropertyManagerAdviceBean under "bean"; every line below
        // dereferences it.
        advice =(PropertyManagerAdviceBean) this.getIntent().getSerializableExtra("bean");
        // Pictures arrive as one comma-separated string, for example "a.jpg,b.jpg" splits into two
        // URLs shown in a three-column grid; a null or empty string skips the grid setup entirely.
        if (advice.getPictures()!=null && !advice.getPictures().isEmpty()){
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
            pictureList.setLayoutManager(mLayoutManager);
            String[] urls = advice.getPictures().split(",");
            CommunityImageAdapter communityImageAdapter = new CommunityImageAdapter(this);
            communityImageAdapter.setUrls(urls);
            pictureList.setAdapter(communityImageAdapter);
        }
        // Each text field is set only when its value is non-null, so a missing value keeps
        // whatever the layout defines.
        if(advice.getTitle()!=null){
            nameText.setText(advice.getTitle());
        }
        if (advice.getDesc()!=null){
            detailText.setText(advice.getDesc());
        }
        if(advice.getPropertyName()!=null){
            psNameText.setText(advice.getPropertyName());
        }
        if (advice.getCreateTime()!=null) {
            orderTimeText.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", advice.getCreateTime()));
        }
        if(advice.getReply()!=null){
            replyText.setText(advice.getReply());
        }
        // Status 0 shows the awaiting-reply label and leaves the reply button visible; any other
        // value shows the replied label and hides the button, so an answered advice offers no
        // reply action here.
        if(advice.getStatus()==0){
            statusText.setText("待回复");
        }else{
            statusText.setText("已回复");
            replyButton.setVisibility(View.GONE);
        }
    }
    private void initView(){

        // The header views are BaseActivity fields; tapping the back row finishes this activity.
        headBack = (LinearLayout) findViewById(R.id.head_back);
        headBacktext = (TextView) findViewById(R.id.head_backtext);
        headTitle = (TextView) findViewById(R.id.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(R.string.app_door_back));
        headTitle.setText("详细信息");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PsManagerAdviceDetailActivity.this.finish();
            }
        });
        pictureList = findViewById(R.id.recycler_view);
        nameText = findViewById(R.id.tv_name);
        statusText = findViewById(R.id.tv_status);
        detailText = findViewById(R.id.tv_detail);
        orderTimeText = findViewById(R.id.tv_order_time);
        replyList = findViewById(R.id.ry_reply_list);
        psNameText = findViewById(R.id.tv_ps_name);
        replyText = findViewById(R.id.tv_reply_msg);
        callPsButton = findViewById(R.id.iv_call_ps);
        // Both buttons route to this activity's onClick, which tells them apart by view id.
        replyButton = findViewById(R.id.tv_do_reply);
        callPsButton.setOnClickListener(this);
        replyButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_advice);
        // initView must run first, because initData writes into the views it looks up.
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
      if(v.getId()==R.id.iv_call_ps){
          Intent intent = new Intent(this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intent.putExtra("callNum","");
          startActivity(intent);
    }else if(v.getId()==R.id.tv_do_reply){
          showReplyPopup(advice);
      }
    }
    private void showReplyPopup(PropertyManagerAdviceBean item) {

        SendMessagePopup popup = new SendMessagePopup(this, new SendMessagePopup.MessageSendListener() {
            @Override
            public void onItemClick(String message) {
                // A null or blank message is dropped without sending a request.
                if(message!=null&&!message.isEmpty()){
                    submitReply(message,item);
                }
            }
        });
        // The popup is anchored to the root view with id layout, at the bottom center.
        popup.showAtLocation((View) findViewById(R.id.layout),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }
    private  void submitReply(String msg,PropertyManagerAdviceBean data){

        HashMap<String, String> maps = new HashMap<>();
        maps.put("replyMsg",msg);
        maps.put("systemJyh", FirstPage.loginBean.getUsername());
        // All three values go as strings in one form map; systemJyh comes from the global
        // FirstPage.loginBean, so a logged-in user is required when a reply is sent.
        maps.put("adviceId",data.getAdviceId()+"");
        // The loading indicator shown here is dismissed by onSuccess and onFailure.
        AppUtils.showLoading(PsManagerAdviceDetailActivity.this);
        XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app/online/addManagerReply",maps,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String json = new String(bytes,"UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    // Only the response code is read, so the raw JBaseBean type is enough for
                    // parsing.
                    JBaseBean<JBaseBean> back = gson.fromJson(json,new TypeToken<JBaseBean>(){}.getType());
                    if(back!=null&&back.getCode()==200){
                        // On code 200 the bean is marked answered with status 1, the reply button
                        // is hidden and the message shown, without reloading from the server; any
                        // other code leaves the screen as it was.
                        data.setStatus(1);
                        data.setReply(msg);
                        replyButton.setVisibility(View.GONE);
                        replyText.setText(msg);
                    }

                }catch (Exception e){
                    Toast.makeText(PsManagerAdviceDetailActivity.this, "回复失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
                Toast.makeText(PsManagerAdviceDetailActivity.this, "回复失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
