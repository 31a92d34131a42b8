/*
 * Shows one complaint or suggestion record, which the history screen passes in as a Serializable
 * extra under the key "bean". onCreate sets the layout, initView binds the header and detail
 * views, and initData then fills those views from the record, so initView must run first. A null
 * field leaves its view as the layout set it, and the two reply lines are only made visible when a
 * reply time is present. The call icon opens an in-app calling screen for the record's manager
 * number, or the system dialer when the record has no such number.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.CommunityImageAdapter;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import com.talletor.fzjy.app.entity.PropertyAdviceRecordBean;
import com.talletor.util.DateTimeUtils;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;

/**
 * 我的投诉/建议详情
 */

public class PsAdviceDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Detail views bound in initView and filled in initData; replyTimeView and replyView are only
     * switched to visible when the record has a non-empty reply time.
     */
    private TextView fromNameView,timeView,statusView,contentView,houseView,replyTimeView,replyView;
    private RecyclerView pictureList;
    /**
     * Record read from the launching intent and read again by onClick to choose the call target;
     * it stays null when the extra is missing, and the call icon then goes straight to the dialer.
     */
    private PropertyAdviceRecordBean adviceRecord;
    private ImageView callIcon;


    private void initData() {
        // A missing extra yields null and the whole fill step is skipped, so every view keeps its
        // layout default.
        adviceRecord = (PropertyAdviceRecordBean) getIntent().getSerializableExtra("bean");
        if (adviceRecord!=null){
            if (adviceRecord.getTitle()!=null){
                fromNameView.setText(adviceRecord.getTitle());
            }
            if (adviceRecord.getCreateTime()!=null){
                // createTime must be a numeric string; a non-numeric value makes parseLong throw,
                // and nothing here catches it, so the exception propagates out of onCreate.
                Long currentTimeStamp = Long.parseLong(adviceRecord.getCreateTime());
                timeView.setText(DateTimeUtils.formatTimestamp(currentTimeStamp,
                        "yyyy-MM-dd HH:mm:ss"));
            }
            // Several status codes share a label: 0 and 1 show application succeeded, 2 and 3 show
            // dispatched, 9 shows cancelled, and any other code, for example 4 or -1, falls to the
            // default and shows completed.
            switch (adviceRecord.getStatus()){
                case 0:
                case 1:
                    statusView.setText("申请成功");
                    break;
                case 2:
                case 3:
                    statusView.setText("已派单");
                    break;
                case 9:
                    statusView.setText("已取消");
                    break;
                default:
                    statusView.setText("已完成");
                    break;
            }
            // An empty reply time counts as no reply, so both reply views keep their layout
            // visibility; otherwise both are shown, with the reply-time and property-reply labels
            // put in front of the values.
            if (adviceRecord.getReplyTime()!=null&&!adviceRecord.getReplyTime().isEmpty()){
                replyTimeView.setVisibility(View.VISIBLE);
                replyView.setVisibility(View.VISIBLE);
                if (adviceRecord.getReplyTime()!=null){
                    Long replyTme = Long.parseLong(adviceRecord.getReplyTime());
                    replyTimeView.setText("回复时间:"+DateTimeUtils.formatTimestamp(replyTme,
                            "yyyy-MM-dd HH:mm:ss"));
                }
                if (adviceRecord.getReply()!=null){
                    replyView.setText("物业回复:"+adviceRecord.getReply());
                }
            }
            if (adviceRecord.getDesc()!=null){
                contentView.setText(adviceRecord.getDesc());
            }
            if (adviceRecord.getPropertyName()!=null){
                houseView.setText("物业:"+adviceRecord.getPropertyName());
            }
            // pictures is one comma-separated string; for example "a.jpg,b.jpg" becomes two URLs
            // shown three per row, and because split drops trailing empty pieces, "a.jpg," yields
            // one URL.
            if (adviceRecord.getPictures()!=null&&!adviceRecord.getPictures().isEmpty()){
                GridLayoutManager m = new GridLayoutManager(this, 3);
                pictureList.setLayoutManager(m);
                String[] picList = adviceRecord.getPictures().split(",");
                CommunityImageAdapter mAdapter = new CommunityImageAdapter(this);
                mAdapter.setUrls(picList);
                pictureList.setAdapter(mAdapter);
            }
        }

    }

    /**
     * Binds the header fields inherited from BaseActivity, hides the right-hand icon, makes back
     * finish this screen, then looks up the detail views and registers this activity as the call
     * icon's click handler.
     */
    private void initView() {
        headBack = (LinearLayout) this.findViewById(ResourceIds.head_back);
        headBacktext = (TextView) this.findViewById(ResourceIds.head_backtext);
        headRighimg = (ImageView) this.findViewById(ResourceIds.head_righimg);
        headRighimg.setImageResource(MipmapIds.app_message);
        headRighimg.setVisibility(View.GONE);
        headTitle = (TextView) this.findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("投诉建议详情");
        headBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        fromNameView = (TextView)findViewById(ResourceIds.item_from_name);
        timeView = (TextView)findViewById(ResourceIds.item_time);
        statusView = (TextView)findViewById(ResourceIds.item_status);
        contentView = (TextView)findViewById(ResourceIds.item_content);
        pictureList = (RecyclerView)findViewById(ResourceIds.ry_image_item);
        houseView = (TextView)findViewById(ResourceIds.item_house);
        callIcon = (ImageView)findViewById(ResourceIds.iv_call_icon);
        replyTimeView = (TextView)findViewById(ResourceIds.tv_reply_time);
        replyView = (TextView)findViewById(ResourceIds.item_reply);
        callIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The call icon is the only view that registers this listener; any other id falls through
        // with no action.
        int id = v.getId();
        if (id == ResourceIds.iv_call_icon) {
            // A non-empty manager number takes priority: it goes to PhoneMainActivity as the
            // "callNum" extra, and the return skips the dialer branch.
            if (adviceRecord!=null&&adviceRecord.getCallManager()!=null&&!adviceRecord.getCallManager().isEmpty()){
                    Intent launchIntent = new Intent(this, PhoneMainActivity.class).setFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    launchIntent.putExtra("callNum", adviceRecord.getCallManager());
                    startActivity(launchIntent);
                    return;

            }
            //拨打电话
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + FirstPage.projectMessage));
            // ACTION_DIAL only opens the dialer with FirstPage.projectMessage filled in as the
            // number; the user still has to place the call.
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(callIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView's findViewById lookups, which would otherwise
        // find no views.
        setContentView(LayoutRes.activity_ps_advice_detail);
        initView();
        initData();
    }
}
