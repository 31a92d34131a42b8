/*
 * Shows one repair record under two tabs, detail and chat, whose fragments take turns in
 * fl_fragment. The record comes from the "entity" extra, converted by asRecord when it is a
 * PsCommonRepairBean. The "type" extra decides whether RepairDetailFragment2 or
 * PsRepairCommentFragment is shown first. Each tab tap recolours the tab texts and indicators and
 * builds a new fragment that switchContent puts in place of mContent. The ChatMessageListener
 * callbacks do nothing, and onFileTransferSend returns null.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talletor.fzjy.app.fragment.PsRepairChatFragment;
import com.talletor.fzjy.app.fragment.PsRepairCommentFragment;
import com.talletor.fzjy.app.fragment.RepairDetailFragment2;
import com.norrabex.bean.RepairHisListBean;

import app.res.ColorResources;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import org.linphone.core.Buffer;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatMessageListener;
import org.linphone.core.Content;
import org.linphone.core.ParticipantImdnState;

public class PsRepairDetailActivity extends BaseActivity implements View.OnClickListener, ChatMessageListener {
    private TextView detailTab;
    private TextView chatTab;
    private View detailIndicator;
    private View chatIndicator;
    /**
     * Taken from the "type" extra, 0 when absent; initView and the detail tab use it to pick
     * between fragments.
     */
    private int repairType;

    private RepairHisListBean repairRecord;
    private PsRepairChatFragment chatFragment;

    private RepairDetailFragment2 detailFragment;
    private PsRepairCommentFragment commentFragment;
    private LinearLayout chooseTitleLayout;

    private void initHeader() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        // The right-hand image gets the call icon but stays hidden, though a click listener is set
        // on it.
        headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
        chooseTitleLayout = (LinearLayout) findViewById(ResourceIds.ly_repair_choose_title);
        headRighimg.setImageResource(MipmapIds.jy_home_call);
        headRighimg.setVisibility(View.GONE);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText(getString(StringIds.repair_title) + getString(StringIds.repair_detail));
        headBack.setOnClickListener(this);
        headRighimg.setOnClickListener(this);
    }

    private void initView() {
        Intent intent = getIntent();
        repairRecord = asRecord(intent.getSerializableExtra("entity"));
        detailTab = (TextView) findViewById(ResourceIds.tv_detail);
        chatTab = (TextView) findViewById(ResourceIds.tv_chat);
        detailIndicator = findViewById(ResourceIds.v_detail);
        chatIndicator = findViewById(ResourceIds.v_chat);
        detailTab.setOnClickListener(this);
        chatTab.setOnClickListener(this);

        repairType = intent.getIntExtra("type", 0);
        // Types below 4, and 9 and 12, open the detail fragment, e.g. the default 0; any other
        // type, e.g. 5, opens the comment fragment.
        if (repairType < 4 || repairType == 9 || repairType == 12) {
            detailFragment = RepairDetailFragment2.newInstance(repairRecord);
            // null is passed as the fragment to switch from because nothing is shown yet.
            switchContent(null, detailFragment, ResourceIds.fl_fragment);
        } else {
            commentFragment = PsRepairCommentFragment.newInstance(repairRecord);
            switchContent(null, commentFragment, ResourceIds.fl_fragment);
        }

    }

    /**
     * RepairActivity and TenementServeActivity pass a PsCommonRepairBean: its values under this bean's names,
     * its status (0 正在申请, 1 已接单, 2 已完成, 3 已取消, 4 已投诉: a complaint on a finished order) as the
     * code RepairDetailFragment2 reads for the same state (1 待派单, 3 已接单, 4 已完成, 9 已取消).
     */
    private static RepairHisListBean asRecord(Object entity) {
        // Any other object is cast as it is; a null extra stays null.
        if (!(entity instanceof com.talletor.fzjy.app.entity.PsCommonRepairBean)) return (RepairHisListBean) entity;
        com.talletor.fzjy.app.entity.PsCommonRepairBean repair = (com.talletor.fzjy.app.entity.PsCommonRepairBean) entity;
        RepairHisListBean record = new RepairHisListBean();
        int status = repair.getStatus();
        // Status is remapped, e.g. 2 becomes 4; 4 and any other value pass through unchanged.
        record.setId((long) repair.getId()); record.setDesc(repair.getDesc()); record.setStatus(status == 0 ? 1 : status == 1 ? 3 : status == 2 ? 4 : status == 3 ? 9 : status); record.setPayStatus(repair.getPay_status());
        record.setCost(java.math.BigDecimal.valueOf(repair.getCost())); record.setPicture(repair.getPicture()); record.setName(repair.getPropertyName());
        // typeService is always 1 for a converted bean.
        record.setAppointmentTime(repair.getAppointmentTime()); record.setGmtCreate(repair.getCreateTime()); record.setTypeService(1);
        record.setPropertyPhone(repair.getPropertyPhone()); record.setFinishTime(repair.getEndTime());
        return record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_ps_repair_detail);
        initHeader();
        initView();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == ResourceIds.head_back) {
            finish();
        } else if (id == ResourceIds.tv_detail) {
            detailTab.setTextColor(ContextCompat.getColor(this, ColorResources.text_jycolor));
            chatTab.setTextColor(ContextCompat.getColor(this, ColorResources.text_jyblack));
            detailIndicator.setBackgroundResource(ColorResources.text_jyblack);
            chatIndicator.setBackgroundResource(ColorResources.white);
            // On this tab only type 1 gets the detail fragment; every other type gets the comment
            // fragment.
            if (repairType == 1) {
                detailFragment = RepairDetailFragment2.newInstance(repairRecord);
                switchContent(mContent, detailFragment, ResourceIds.fl_fragment);
            } else{
                commentFragment = PsRepairCommentFragment.newInstance(repairRecord);
                switchContent(mContent, commentFragment, ResourceIds.fl_fragment);
            }
        } else if (id == ResourceIds.tv_chat) {
            detailTab.setTextColor(ContextCompat.getColor(this, ColorResources.text_jyblack));
            chatTab.setTextColor(ContextCompat.getColor(this, ColorResources.text_jycolor));
            detailIndicator.setBackgroundResource(ColorResources.white);
            chatIndicator.setBackgroundResource(ColorResources.text_jyblack);
            // A new chat fragment is created on every tap of the chat tab. The fragment that shows
            // (mContent) is the one switched from.
            chatFragment = PsRepairChatFragment.newInstance(repairRecord);
            // Both branches make the same call.
            if (repairType == 1) {
                switchContent(mContent, chatFragment, ResourceIds.fl_fragment);
            } else{
                switchContent(mContent, chatFragment, ResourceIds.fl_fragment);
            }
        }
    }

    /**
     * The chat message callbacks below are empty and change no state.
     */
    @Override
    public void onMsgStateChanged(ChatMessage msg, ChatMessage.State state) {

    }

    @Override
    public void onFileTransferProgressIndication(ChatMessage msg, Content content, int offset, int total) {

    }

    @Override
    public void onFileTransferRecv(ChatMessage msg, Content content, Buffer buffer) {

    }

    @Override
    public Buffer onFileTransferSend(ChatMessage msg, Content content, int offset, int size) {
        // No file data is supplied for sending.
        return null;
    }

    @Override
    public void onEphemeralMessageTimerStarted(ChatMessage message) {

    }

    @Override
    public void onEphemeralMessageDeleted(ChatMessage message) {

    }

    @Override
    public void onParticipantImdnStateChanged(ChatMessage chatMessage, ParticipantImdnState state) {

    }
}
