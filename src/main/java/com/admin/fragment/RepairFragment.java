/*
 * Lists advice items in a vertical RecyclerView and lets the user open one or reply to it. The
 * list comes from the constructor and is written to and read back from saved state, so it survives
 * recreation. A reply typed in the popup is posted as a form map. Only a response with code 200
 * marks the item as replied, with status 1 and the reply text, and asks the adapter to redraw it,
 * while a failed request shows a toast. A loading indicator covers each request.
 */
package com.admin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.AdviceAdapter;
import app.dialog.SendMessagePopup;
import res.R;

import toast.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.PsManagerAdviceDetailActivity;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PropertyManagerAdviceBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.util.http.HttpHelper;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RepairFragment extends PsRepairBaseFragment implements View.OnClickListener {

  private View rootView;
  private RecyclerView rvOrderRepair;
  private AdviceAdapter repairAdapter;
  /**
   * Raw list of PropertyManagerAdviceBean items; null when neither the constructor nor saved state
   * supplied one.
   */
  private List adviceList;
  public RepairFragment() {
  }

  public RepairFragment(List<PropertyManagerAdviceBean> adviceList) {
    this.adviceList = adviceList;
  }


  /**
   * 用户发送消息
   */
  private void showReplyPopup(PropertyManagerAdviceBean replyAdviceBean) {
    SendMessagePopup sendMessagePopup = new SendMessagePopup(getActivity(), new SendMessagePopup.MessageSendListener() {
      @Override
      public void onItemClick(String content) { // 发送消息
        // Null or empty text is not sent.
        if (content != null && content.length()>0){
          submitReply(content,replyAdviceBean );
        }

      }
    });
    // Anchored at the bottom centre of the view with id layout in this fragment's root view.
    sendMessagePopup.showAtLocation((View) rootView.findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

  private void initRecyclerView() {
    rvOrderRepair = rootView.findViewById(R.id.rv_order_repair);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    rvOrderRepair.setLayoutManager(layoutManager);
    // 创建并设置适配器
    repairAdapter = new AdviceAdapter(getActivity(), new AdviceAdapter.AdviceListener() {
      @Override
      public void gotoDetail(PropertyManagerAdviceBean bean) {
        // The selected bean travels to the detail screen as the serializable "bean" extra.
        Intent intent = new Intent(getActivity(), PsManagerAdviceDetailActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("bean",bean);
        intent.putExtras(mBundle);
        startActivity(intent);
      }

      @Override
      public void reply(PropertyManagerAdviceBean bean) {
        showReplyPopup(bean);
      }
    });
    rvOrderRepair.setAdapter(repairAdapter);
    repairAdapter.setItems(adviceList);
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Saved state is read only when the constructor gave no list, as after recreation through the
    // no-argument constructor.
    if (adviceList == null && savedInstanceState != null) {
      adviceList = (List) savedInstanceState.getSerializable("adviceList");
    }
    rootView = inflater.inflate(R.layout.admin_task_fragment_repair, container, false);
    initRecyclerView();
    return rootView;
  }


  @Override
  public void onClick(View v) {

  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (adviceList != null) {
      // Copied into an ArrayList so the bundle receives a Serializable list whatever list type was
      // passed in.
      outState.putSerializable("adviceList", new ArrayList<Object>(adviceList));
    }
  }

  /**
   * 提交回复
   */
  private void submitReply(String reply, PropertyManagerAdviceBean replyAdviceBean) {

    HashMap<String, String> messageMap = new HashMap();
    messageMap.put("replyMsg", reply);
    // The sender is the username of the static login bean, which must already be set when a reply
    // is sent.
    messageMap.put("systemJyh", FirstPage.loginBean.getUsername());
    messageMap.put("adviceId", replyAdviceBean.getAdviceId()+"");
    // Shown before posting and dismissed in both onSuccess and onFailure.
    AppUtils.showLoading(getActivity());
    HttpHelper.postMap("https://api.example/intellmanagerV3.0/app/online/addManagerReply", messageMap, new AsyncHttpResponseHandler() {
      @Override
      public void onSuccess(int i, Header[] headers, byte[] bytes) {
        AppUtils.dismissLoading();
        String json = null;
        try {
          // UTF-8 is a charset every Java platform must support, so the exception branch is not
          // expected to run.
          json = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          throw new RuntimeException(e);
        }
        Gson gson = new Gson();
        JBaseBean resp = gson.fromJson(json, new TypeToken<JBaseBean>() {
        }.getType());

        // A null parse result or any code other than 200 leaves the item unchanged and shows
        // nothing to the user.
        if (resp != null && resp.getCode() == 200) {
          replyAdviceBean.setStatus(1);
          replyAdviceBean.setReply(reply);
          repairAdapter.notifyAdviceChanged(replyAdviceBean);
        }
      }

      @Override
      public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        ToastUtil.show(UbiApplication.getAppContext(), "回复失败!");
        AppUtils.dismissLoading();
      }
    });
  }

}
