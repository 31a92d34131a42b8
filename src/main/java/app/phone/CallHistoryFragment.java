/*
 * Shows the signed-in account's call history fetched from the server and lets the user redial,
 * video-call, add, block or delete entries. onCreateView builds the list, then the popup menu,
 * then starts loadCallHistory, whose reply refills historyList in place and also stores each entry
 * locally. A long-press records the row in selectedParams and selectedPhone and opens the popup;
 * its delete action, like the multi-select delete button, clears the local records and then sends
 * one remote delete per row. pendingRemoteDeletes counts those requests so the history is reloaded
 * only after the last reply, whether it succeeded or failed.
 */
package app.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.activity.AddContactsActivity;
import com.talletor.fzjy.app.comunication.bean.HistoryBean;
import com.talletor.fzjy.app.comunication.bean.HistoryBean.CallParams;
import com.talletor.fzjy.app.db.DbHelper;
import com.talletor.fzjy.app.db.model.MsgHistory;
import com.talletor.fzjy.app.db.model.MsgList;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.JsonUtils2;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.zenrinex.db.PhoneMsgListener;

import cz.msebera.android.httpclient.Header;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.linphone.UbiLinphoneManager;
import org.linphone.UbiMainService;

import app.chat.ChatRecordUtils;
import phone.ui.CallHistoryAdapter;

public class CallHistoryFragment extends PsRepairBaseFragment implements View.OnClickListener {
    private VillagePopupWindow popupMenu;
    private View rootView;
    private RecyclerView historyRecyclerView;
    private CallHistoryAdapter historyAdapter;
    private RelativeLayout buttonLayout;
    private TextView deleteView;
    private String selectedPhone;
    /**
     * Passed to the adapter at construction and then cleared and refilled in place by
     * loadCallHistory, so the adapter and this fragment share one list instance.
     */
    private List<CallParams> historyList = new ArrayList<>();
    private CheckBox checkAllBox;

    /**
     * Row last long-pressed; null until the first long-press, and read by the popup's add-contact
     * and delete actions.
     */
    private CallParams selectedParams = null;
    /**
     * Number used when selectedPhone is null; starts empty and is set to the same party as
     * selectedPhone on each long-press.
     */
    private String fallbackNumber = "";
    /**
     * Remote delete requests sent but not yet answered; raised in deleteRemoteHistory and lowered
     * in onRemoteDeleteFinished.
     */
    private int pendingRemoteDeletes = 0;

    /**
     * Looks up the stored message list for the party and returns its isGC flag (1 means group),
     * mirroring it into the static UbiMainService.isGroupCallOutGoing. When no message list exists
     * it returns 0 and leaves that static flag as it was.
     */
    private int checkGroupCall(Activity activity, String lastUser) {
        MsgList msgList = DbHelper.getInstance().getMsgList(activity, lastUser);
        int isGroupCall = 0;
        if (msgList != null) {
            isGroupCall = msgList.getIsGC();
            if (isGroupCall == 1) { // 0：不是群聊 1：群聊
                UbiMainService.isGroupCallOutGoing = true;
            } else {
                UbiMainService.isGroupCallOutGoing = false;
            }
        }
        return isGroupCall;
    }

    /**
     * Returns without dialling when acceptCallIfIncomingPending reports true. Otherwise group
     * parties (isGC 1) get a video call and all others a voice call, and the history is reloaded;
     * any exception ends the current call through terminateCall.
     */
    private void startCall(String lastUser) {
        try {
            if (UbiLinphoneManager.getInstance().acceptCallIfIncomingPending()) {
                return;
            }
            // Only null is rejected here; an empty string such as the initial fallbackNumber is
            // passed on to the dialler.
            if (lastUser != null) {
                int isGroupCall = checkGroupCall(getActivity(), lastUser);
                if (isGroupCall == 1) {
                    UbiLinphoneManager.getInstance().newOutgoingVideoCall(lastUser);
                } else {
                    UbiLinphoneManager.getInstance().newOutgoingCall(lastUser);
                }
                refreshHistory();
            } else {
                Toast.makeText(getActivity(), "拨打账号无效！", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            UbiLinphoneManager.getInstance().terminateCall();
        }
    }

    /**
     * Same flow as startCall, but always places a video call without consulting the group flag.
     */
    private void startVideoCall(String lastUser) {
        try {
            if (UbiLinphoneManager.getInstance().acceptCallIfIncomingPending()) {
                return;
            }
            if (lastUser != null) {
                UbiLinphoneManager.getInstance().newOutgoingVideoCall(lastUser);
                refreshHistory();
            } else {
                Toast.makeText(getActivity(), "拨打账号无效！", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            UbiLinphoneManager.getInstance().terminateCall();
        }
    }


    /**
     * Asks the server to remove this user's history entry for the given call date (CMD 212); once
     * every pending delete has replied, the list is reloaded.
     */
    private void deleteRemoteHistory(String SipId, String lastConversationTime) {
        // Counted before the request is sent, so a reply to an earlier delete cannot trigger the
        // reload while this request is still outstanding.
        pendingRemoteDeletes++;
        Map<String, Object> params = new HashMap<>();
        Integer one = 1;
        params.put("PV", one);
        params.put("SEQ", 1001);
        params.put("CMD", 212);
        // The server identifies the entry by the logged-in account (jyhid) and the call date;
        // FirstPage.loginBean must be set.
        params.put("jyhid", FirstPage.loginBean.getUsername());
        params.put("calldate", lastConversationTime);
        XutilsHttp.getInstance().postWithCallback("https://www.vendor.example:8443/interface_cn.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseStr = null;
                // Parsing errors are caught so that onRemoteDeleteFinished below still runs and
                // the counter still drops.
                try {
                    responseStr = new String(responseBody, "utf-8");
                    JSONObject responseJson = new JSONObject(responseStr);
                    String resultNote = responseJson.getString("resultNote");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onRemoteDeleteFinished();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                System.out.println(error);
                // A failure also counts as finished; without this a single failed request would
                // keep the counter above zero and the list would never reload.
                onRemoteDeleteFinished();
            }
        });
    }


    private void initPopupMenu() {

        // onItemClick positions 0 to 4 follow this order: voice call, video call, add to contacts,
        // block, delete.
        String[] menu = {"语音呼叫", "视频呼叫", "添至联系人", "拉黑", "删除"};
        List<Map<String, Object>> popupList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < menu.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", menu[i]);
            popupList.add(map);
        }
        popupMenu = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both fields hold the long-pressed row's party, so the fallback only matters
                // while selectedPhone is null.
                if (position == 0) {
                    if (selectedPhone != null) {
                        startCall(selectedPhone);
                    } else {
                        startCall(fallbackNumber);
                    }
                    popupMenu.dismiss();
                    return;
                }

                if (position == 1) {
                    if (selectedPhone != null) {
                        startVideoCall(selectedPhone);
                    } else {
                        startVideoCall(fallbackNumber);
                    }
                    popupMenu.dismiss();
                    return;
                }

                if (position == 2) {
                    /***
                     跳转到添加联系人面板*/
                    if (selectedParams != null) {
                        Intent intent = new Intent(getActivity(), AddContactsActivity.class);
                        // AddContactsActivity receives a two-element array: the row's nickname
                        // first, then its party number.
                        String[] data = {selectedParams.getNickname(), selectedParams.getTheguy()};
                        intent.putExtra("AddContactData", data);
                        startActivity(intent);
                    }
                    popupMenu.dismiss();
                    return;
                }
                if (position == 3) {
                    // 拉黑 selectedPhone
                    UbiHttpPosts.getInstance().blacklistUser(getActivity(), selectedPhone);
                    popupMenu.dismiss();
                } else if (position == 4) { // 删除

                    // A null selectedPhone is replaced by the fallback here, so the local deletes
                    // below and later popup actions use that number.
                    if(selectedPhone==null){
                        selectedPhone=fallbackNumber;
                    }
                    // Removes the local message list and call history for the number, then asks the
                    // server to delete the entry and reloads once that request finishes.
                    MsgList msgList = DbHelper.getInstance().getMsgList(getActivity(), selectedPhone);
                    ChatRecordUtils.deleteMsgList(getActivity(), msgList);

                    MsgHistory msgHistory = DbHelper.getInstance().getMsgHistory(getActivity(), selectedPhone);
                    ChatRecordUtils.deleteHistory(getActivity(), msgHistory);
                    // The remote request takes its call date from selectedParams, so a row must
                    // have been long-pressed before delete is chosen.
                    deleteRemoteHistory(selectedPhone, selectedParams.getCalldate());

                    popupMenu.dismiss();
                }
            }
        }, popupList, false);
    }

    /**
     * Requires rootView to be inflated from the history layout first, since every view is looked
     * up from it.
     */
    private void initViews() {
        buttonLayout = (RelativeLayout) rootView.findViewById(ResourceIds.rl_button);
        deleteView = (TextView) rootView.findViewById(ResourceIds.tv_del);
        deleteView.setOnClickListener(this);
        checkAllBox = (CheckBox) rootView.findViewById(ResourceIds.cb_check_all);
        historyRecyclerView = (RecyclerView) rootView.findViewById(ResourceIds.rv_phone_his);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Plain clicks on a row do nothing; all row actions go through the long-press popup.
        historyAdapter = new CallHistoryAdapter(getActivity(), historyList, new CallHistoryAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(CallParams param, Integer position) {

            }
        });
        historyRecyclerView.setLayoutManager(layoutManager);
        historyRecyclerView.setAdapter(historyAdapter);

        historyAdapter.setLongClickListener(new CallHistoryAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClickListener(CallParams param, Integer position) {
                // Records the row before showing the popup, so each popup action reads the most
                // recently pressed row.
                selectedParams = param;
                fallbackNumber = selectedParams.getTheguy();
                selectedPhone = selectedParams.getTheguy();
                // Anchored at the bottom centre of the layout view; popupMenu must already exist,
                // which onCreateView ensures by calling initPopupMenu right after initViews.
                popupMenu.showAtLocation((View) rootView.findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        checkAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling the header box selects or deselects every row in the adapter, and the
                // delete button then acts on that selection.
                if (isChecked) {
                    historyAdapter.selectAll();
                } else {
                    historyAdapter.clearSelection();
                }
            }
        });
    }

    private void refreshHistory() {
        loadCallHistory();
    }

    /**
     * The guard keeps the counter from going below zero, and the reload happens only when it
     * reaches zero. Example: deleting two rows raises it to 2; the first reply leaves 1 with no
     * reload, and the second brings it to 0 and reloads.
     */
    private void onRemoteDeleteFinished() {
        if (pendingRemoteDeletes > 0) {
            pendingRemoteDeletes--;
        }
        if (pendingRemoteDeletes == 0) {
            loadCallHistory();
        }
    }

    /**
     * Does nothing until onCreateView has created the adapter. Turning selection off also clears
     * it, so hidden checkboxes leave no rows selected for the delete button.
     */
    public void setSelectionMode(Boolean enabled) {
        if (historyAdapter != null) {
            historyAdapter.setCheckBoxVisible(enabled);
            if (enabled) {
                buttonLayout.setVisibility(View.VISIBLE);
            } else {
                buttonLayout.setVisibility(View.GONE);
                historyAdapter.clearSelection();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // For each selected row, deletes the local message list and history, then requests remote
        // deletion using the row's own party and call date. The list is reloaded once
        // all remote deletions have finished.
        if (v.getId() == ResourceIds.tv_del) {
            List<CallParams> selectedList = historyAdapter.getSelectedItems();

            // A null or empty selection sends nothing, so the counter is untouched and no reload
            // happens.
            if (selectedList != null && selectedList.size() > 0) {
                for (int i=0;i<selectedList.size();i++) {
                    CallParams p= selectedList.get(i);
                    MsgList msgList = DbHelper.getInstance().getMsgList(getActivity(), p.getTheguy());
                    ChatRecordUtils.deleteMsgList(getActivity(), msgList);
                    MsgHistory msgHistory = DbHelper.getInstance().getMsgHistory(getActivity(), p.getTheguy());
                    ChatRecordUtils.deleteHistory(getActivity(), msgHistory);
                    deleteRemoteHistory(p.getTheguy(), p.getCalldate());
                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initViews creates historyAdapter, which the reply in loadCallHistory
        // writes to, and initPopupMenu must run before any long-press shows popupMenu.
        rootView = inflater.inflate(LayoutRes.v_fragment_phone_his, container, false);
        initViews();
        initPopupMenu();
        loadCallHistory();
        return rootView;
    }

    public void loadCallHistory() {
        Map<String, Object> params = new HashMap<>();
        Integer one = 1;
        params.put("PV", one);
        params.put("SEQ", 1001);
        params.put("CMD", 202);
        // CMD 202 asks for the history of the logged-in account, so FirstPage.loginBean must be
        // set before this runs.
        params.put("jyhid", FirstPage.loginBean.getUsername());
        XutilsHttp.getInstance().postWithCallback("https://www.vendor.example:8443/interface_cn.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // the fragment may have been detached before the response arrived
                if (CallHistoryFragment.this.getActivity() == null
                        || CallHistoryFragment.this.getActivity().isDestroyed()) {
                    return;
                }
                String responseStr = null;
                try {
                    responseStr = new String(responseBody, "utf-8");
                    System.out.println(responseStr);
                    HistoryBean historyBean = (HistoryBean) JsonUtils2.fromJson(responseStr, HistoryBean.class);
                    // The list is emptied before refilling; if the JSON yields no HistoryBean it
                    // stays empty and setItems is not called.
                    historyList.clear();
                    if (historyBean != null) {
                        // Rows are added in server order, while local storage receives them in
                        // reverse. Example: with three entries, i=0 adds entry 0 and saves entry
                        // 2, and i=2 adds entry 2 and saves entry 0.
                        for (int i = 0; i < historyBean.getParams().size(); i++) {
                            historyList.add((CallParams) historyBean.getParams().get(i));
                            PhoneMsgListener.saveCallMsgHistory(CallHistoryFragment.this.getActivity(),
                                    (CallParams) historyBean.getParams().get(historyBean.getParams().size() - 1 - i));
                        }
                        // setItems receives the same list instance the adapter was constructed
                        // with.
                        historyAdapter.setItems(historyList);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
}
