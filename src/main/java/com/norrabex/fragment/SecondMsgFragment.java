/*
 * Shows the message notifications of the logged-in user for the selected community. onCreateView
 * inflates the layout, raises the static isShowing flag, builds the list and title bar, and posts
 * a JSON request whose "data" array is parsed into AppMsgVO objects that refill msgList before it
 * is handed back to the adapter. Tapping a message opens the door-access screen when its module
 * type contains "进出入消息" and the notice screen otherwise. onDestroyView lowers isShowing again.
 */
package com.norrabex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.talletor.fzjy.app.activity.OpenDoorInfoActivity;
import com.talletor.fzjy.app.activity.WYNoticeActivity;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.JsonUtils2;
import com.taldania.FirstPage;
import com.norrabex.bean.AppMsgVO;

import app.msg.MsgAdapter;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SecondMsgFragment extends PsRepairBaseFragment {
    private View rootView;
    /*
    view
     */
    private TextView titleText;
    private RecyclerView msgRecycler;
    /*
    variable
     */
    public static boolean isShowing = false;
    private MsgAdapter msgAdapter;
    /**
     * The same list is given to the adapter at construction and again after each load. Each load
     * replaces its contents.
     */
    private List msgList = new ArrayList<AppMsgVO>();
    //load messages
    private void loadMessages() {
        JSONObject object = new JSONObject();
        try {
            object.put("sysJyh", FirstPage.loginBean.getUsername());
            object.put("appType", 0);
            object.put("xqId", FirstPage.selectedXqId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams("https://www.appserver.example/intellmanagerV3.0/app/message/message");
        // Sends the JSON text as the raw request body instead of form parameters.
        params.setAsJsonContent(true);
        params.setBodyContent(object.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                com.alibaba.fastjson.JSONObject json = JSON.parseObject(result);
                JSONArray array = json.getJSONArray("data");
                // When the reply has no "data" array the old messages stay, and the unchanged list
                // is still passed to the adapter below.
                if(array != null) {
                    msgList.clear();
                    for(int i = 0;i<array.size();i++) {
                        com.alibaba.fastjson.JSONObject dataObject = array.getJSONObject(i);
                        // Each element is turned back into a string and parsed into AppMsgVO by
                        // JsonUtils2.
                        AppMsgVO bean = JsonUtils2.fromJson(dataObject.toString(),AppMsgVO.class);
                        msgList.add(bean);
                    }
                }
                // Passes the same list object the adapter was built with, now holding the new
                // contents.
                msgAdapter.setData(msgList);
            }

            // Errors and cancellation are ignored, leaving the list as it was and showing the user
            // nothing.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    //初始化
    private void initViews() {
        titleText = rootView.findViewById(ResourceIds.tv_title_name);
        titleText.setText("消息通知");
        msgRecycler = rootView.findViewById(ResourceIds.ry_msg);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        msgAdapter = new MsgAdapter(getActivity(), msgList, new MsgAdapter.ItemClickListener() {
            @Override
            public void onItemClick(AppMsgVO vo,Integer position) {
                //进出入消息
                //通知消息
                Intent intent;
                // A substring match, so any module type containing this text opens the door-access
                // screen.
                if(vo.getModuleType().contains("进出入消息")) {
                    intent = new Intent(getActivity(), OpenDoorInfoActivity.class);
                } else {
                    intent = new Intent(getActivity(), WYNoticeActivity.class);
                }
                // The clicked message is passed on whole as the "bean" extra.
                intent.putExtra("bean",vo);
                startActivity(intent);
            }
        });
        msgRecycler.setLayoutManager(linearLayoutManager);
        msgRecycler.setAdapter(msgAdapter);

        //申请记录
        rootView.findViewById(ResourceIds.iv_his).setVisibility(View.GONE);
        rootView.findViewById(ResourceIds.ly_back).setVisibility(View.VISIBLE);
        rootView.findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.new_msg_fragment,container,false);
        // Raised before the views are built and the request is sent.
        isShowing = true;
        //初始化
        initViews();
        //load messages
        loadMessages();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass tears the view down.
        isShowing = false;
        super.onDestroyView();
    }
}
