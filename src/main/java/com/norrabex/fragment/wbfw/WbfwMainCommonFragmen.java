/*
 * Runs a public-area repair screen that combines a request form with a list of the user's earlier
 * repairs and their contracts. onCreateView binds the views and fills defaults from the login data
 * and the saved personal record, which sets xqId. It then builds the house popup and requests the
 * history list and the service types for that community. Picking another house replaces xqId and
 * reloads both lists. Picked images are uploaded at once and their returned paths are joined into
 * picture, which submitApplication sends with the form fields as a JSON body. An
 * "update_mine_page" broadcast, which a successful submit also sends, makes the history reload;
 * the receiver is registered in onCreateView and unregistered in onDestroy.
 */
package com.norrabex.fragment.wbfw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.admin.bean.PageBean;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetia.common_view.http.BaseServer;
import com.telbetia.matisse.MimeType;
import com.telbetia.matisse.internal.entity.CaptureStrategy;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.PsRepairDetailActivity;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.PermissionHelper;
import com.talletor.util.PrefsUtil;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.taldania.WebActivity;
import com.norrabex.bean.Contract;
import com.norrabex.bean.RepairHisListBean;
import com.norrabex.bean.RepairPriceBean;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import app.adapter4.ContractAdapter;
import app.adapter4.RepairHistoryAdapter;
import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;
import engine.ImageLoaderEngine;
import app.adapter2.ImageGridAdapter;
import matisse.MatisseLauncher;
import app.picker.MatisseTheme;
import resources.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公区报修界面
 */
public class WbfwMainCommonFragmen extends PsRepairBaseFragment implements View.OnClickListener {
  /**
   * villagePopup is built by initVillagePopup. pricePopup is rebuilt by initPricePopup after every
   * successful service-type load. onClick shows each popup only when its field is non-null.
   */
  private VillagePopupWindow villagePopup, pricePopup, typePopup; //项目下拉
  private View rootView; //关键View
  private EditText houseNameInput, //房号
      describeInput,  //标题
      detailInput; // 详细
  /**
   * Starts as the first login param's community id and is replaced when a house is picked. It is
   * sent with the history, service-type and submit requests. If it is null, the string
   * concatenations in the two load requests send the text "null".
   */
  private String xqId; //小区id

  private TimePickerView timePicker;//选择报修时间
  /**
   * 选择的上门时间
   */
  private Date orderDate = null; //选择的报修时间
  /**
   * Submit sends this value as typeService, and adds appointmentTime and the past-time check only
   * when it is non-zero. initVillagePopup resets it to 0.
   */
  private Integer appointmentType = 0;  //报修类型 0不预约 1预约
  private RecyclerView historyRecycler, gridRecycler; //预约列表
  /**
   * selectedImages holds the picked image Uris and is rebuilt on each pick. historyList is handed
   * to the history adapter, and onClick checks its size to decide whether to load.
   */
  private List selectedImages, historyList;  //选择的图片列表

  private ImageGridAdapter imageAdapter;
  private RepairHistoryAdapter historyAdapter;

  private ImageView historyIcon;   //历史图标
  private TextView titleNameView; //标题
  private TextView submitButtonView; // 提交按键
  private EditText connectPhoneInput,  //电话号码
      connectPersonInput; //联系人
  /**
   * Filled by loadServeTypes with flattened service items. pricePopup is built from this list in
   * the same order, so popup row i is element i.
   */
  private List historyCache = new ArrayList<>(); //报修列表
  private List<RepairPriceBean> priceListUnused = new ArrayList<>();

  private TextView typePriceView, //报修项目
      showPriceView, // 报修价格
      serviceTypeView, //服务类型
      orderTimeView; //报修时间控件

  private Calendar calendar = null;
  private ScrollView applyScroll; //报修单
  private LinearLayout villageLayout, priceLayout; //房号，浮动条

  /**
   * Index into FirstPage.paramsList. It starts at 0, which matches the first house that
   * initVillagePopup shows, and submit reads houseId from this entry.
   */
  private int selectedHouseIndex;
  /**
   * Comma-joined server paths from the last successful upload, or null when there is none.
   */
  private String picture; //图片
  /**
   * False on the first load, so the item passed to the constructor stays selected. A house change
   * sets it, so the next loaded list's first item becomes the selection.
   */
  boolean needPriceReload = false;


  /**
   * Item whose id and serveId are submitted as typeId and serveId. It comes from the constructor
   * and later from the price popup or a reload.
   */
  private RepairPriceBean selectPrice=null;
  private String serveNameCache=null;

  /**
   * The argument is cast, so anything other than a RepairPriceBean throws ClassCastException. A
   * null argument leaves selectPrice null, and fillDefaultForm then shows no item or price.
   */
  public WbfwMainCommonFragmen(Object repairPriceBean) {
    selectPrice=(RepairPriceBean)repairPriceBean;
  }

  //广播接收者，接收消息后更新历史列表
  private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals("update_mine_page")) {
        loadContractList();
      }
    }
  };

  /**
   * Registers on the host activity so that broadcasts sent with sendBroadcast, including the one
   * from a successful submit, reach this fragment. onCreateView calls it once per view, and
   * onDestroy unregisters it.
   */
  public void registerUpdateReceiver() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("update_mine_page");
    getActivity().registerReceiver(updateReceiver, intentFilter);
  }

  /**
   * 取消报修
   */
  //取消报修(/intellmanagerV3.0/app/repair/recall)
  private void recallRepair(RepairHisListBean entity) {
    // Sends a cancel for one history entry as form params, with fixed type and method of "1". A
    // 200 code refreshes the history so the cancelled entry's new state shows. A non-200 code or a
    // transport error only shows a toast.
    LoginBean loginBean = FirstPage.loginBean;//获取数据
    if (loginBean == null) {//数据损坏，或者没有登录
      return;
    }
    Map params = new HashMap();
    try {
      params.put("repairId", String.valueOf(entity.getId()));
      params.put("systemJyh", FirstPage.loginBean.getUsername());
      params.put("type", "1");
      params.put("method", "1");
    } catch (Exception e) {
      e.printStackTrace();
    }
    AppUtils.showLoading(getActivity());
    XutilsHttp.getInstance().postWithParams("https://www.repair-portal.example/intellmanagerV3.0/app/repair/recall", params, new BaseServer.MyObserver<JBaseBean>() {
      @Override
      public void onError(Throwable e) {
        AppUtils.dismissLoading();
        AppUtils.showToast(getActivity(), "取消失败！！！");
      }

      @Override
      public void onNext(JBaseBean jBaseBean) {
        AppUtils.dismissLoading();
        if (jBaseBean != null && jBaseBean.getCode() == 200) {//与服务器通信成功，提交用
          AppUtils.showToast(getActivity(), "取消成功！！！");
          loadContractList();//更新报修历史列表
        } else {
          AppUtils.showToast(getActivity(), "取消失败！！！");
        }
      }

      @Override
      public Boolean getCache() {
        return null;
      }

      @Override
      public void onComplete() {

      }
    });

  }



  /**
   * 加载合同信息列表 /intellmanagerV3.0/app/outletsReceipt/contractList
   */
  private void loadContractList() {
    LoginBean loginBean = FirstPage.loginBean;//读取登录数据
    // Requests the first page of at most 20 records for the current community. On a 200 code with
    // data, the adapter's items are replaced by the page records. Errors only hide the loading
    // indicator.
    if (loginBean == null || TextUtils.isEmpty(loginBean.getUsername())) {//没有登录或者登录数据损坏
      return;
    }
    Map params = new HashMap();
    params.put("systemJyh", FirstPage.loginBean.getUsername());//系统Jh
    params.put("xqId", xqId + "");//小区id
    params.put("current", "1");
    params.put("size", "20");//限制20条以内
    AppUtils.showLoading(getActivity());//提示
    XutilsHttp.getInstance().postWithParams("https://www.repair-portal.example/intellmanagerV3.0/app/outletsReceipt/contractList", params, new BaseServer.MyObserver<JBaseBean<PageBean<List<RepairHisListBean>>>>() {
      @Override
      public Boolean getCache() {
        return null;
      }

      @Override
      public void onError(Throwable e) {
        AppUtils.dismissLoading();//去除提示
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onNext(JBaseBean<PageBean<List<RepairHisListBean>>> model) {
        AppUtils.dismissLoading();//去除提示
        if (model.getCode() == 200 && model.getData() != null) {//与服务器通信成功，数据不为空
          historyAdapter.setItems(model.getData().getRecords());//更新报修历史
        }
      }
    });
  }


  /**
   * 提交报修单 /intellmanagerV3.0/app/repair/bill
   *
   */
  private void submitApplication() {
    // Checks run in this order: time, service item, then address. Each failed check shows a toast
    // and re-enables the submit button, which onClick disabled, so the user can try again.
    String description = detailInput.getText().toString().trim();//获取详细描述字符串

    // fillDefaultForm seeds orderDate with the moment the view was built. A time earlier than now
    // is rejected below only when an appointment time is sent (appointmentType non-zero), so an
    // untouched time field does not block a public-area repair.
    if (orderDate == null) {//没有选取时间错误提示
      AppUtils.showToast(getActivity(), "请选择预约时间！！！");
      submitButtonView.setEnabled(true);

      return;
    } else if (appointmentType != 0 && orderDate.compareTo(new Date(System.currentTimeMillis())) < 0) {//选择时间不是在现在时间点之后报错提示
      AppUtils.showToast(getActivity(), "预约时间应大于当前时间！");
      submitButtonView.setEnabled(true);
      return;
    }

    if (TextUtils.isEmpty(typePriceView.getText())) {//选择类型不为空，错误提示
      AppUtils.showToast(getActivity(), "数据不全！");
      submitButtonView.setEnabled(true);
      return;
    }

    if (TextUtils.isEmpty(houseNameInput.getText())) {//报修地址不为空，错误提示
      AppUtils.showToast(getActivity(), "请填写报修地址！");
      submitButtonView.setEnabled(true);
      return;
    }


    // 提交json
    String url = "https://www.repair-portal.example/intellmanagerV3.0/app/repair/bill";//网络地址
    Map params = new HashMap();//hash表

    JSONObject jsonObject = new JSONObject();//JSON操作数据
    try {
      jsonObject.put("xqId", xqId);//小区id
      // A null selectPrice, or a missing paramsList entry for selectedHouseIndex, throws inside
      // this try. The catch below turns that into the "data incomplete" toast and re-enables the
      // button.
      jsonObject.put("typeId", selectPrice.getId() + "");
      jsonObject.put("serveId", selectPrice.getServeId() + "");
      jsonObject.put("typeService", appointmentType + "");
      jsonObject.put("addressWarranty", houseNameInput.getText().toString());//房号
      jsonObject.put("nickname", connectPersonInput.getText().toString());//联系人
      jsonObject.put("phone", connectPhoneInput.getText().toString());//联系电话
      jsonObject.put("desc", description);//描述
      jsonObject.put("systemJyh", FirstPage.loginBean.getUsername());//systemjyh
      jsonObject.put("houseId",String.valueOf(FirstPage.paramsList.get(selectedHouseIndex).getHouseid()));
      if (appointmentType != 0) {
        jsonObject.put("appointmentTime", orderDate.getTime() + "");//预约
      }
      // picture is filled asynchronously by uploadImages. It holds the comma-joined list only
      // after that response has arrived, so an earlier submit sends no pictures.
      if (picture != null) {
        jsonObject.put("picture", picture);//图片
      }
    } catch (Exception e) {
      e.printStackTrace();
      AppUtils.showToast(getActivity(), "数据不全！");
      submitButtonView.setEnabled(true);
      return;
    }
    StringEntity se = null;
    try {
      // If encoding fails, se stays null and is still passed to postJson.
      se = new StringEntity(jsonObject.toString(), "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
    }
    AppUtils.showLoadingWithMessage(getActivity(), "提交申请中...");
    com.util.http.HttpHelper.postJson(getActivity(), url, se, new AsyncHttpResponseHandler() {
      @Override
      public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        AppUtils.dismissLoading();
        submitButtonView.setEnabled(true);

      }

      @Override
      public void onSuccess(int i, Header[] headers, byte[] bytes) {
        AppUtils.dismissLoading();

        try {
          // On code 200 the activity gets result 2, and the broadcast tells listeners (this
          // fragment's receiver among them) to refresh before the activity finishes. A non-200
          // code or an unparsable body re-enables the button.
          String result = new String(bytes, "UTF-8");
          JSONObject jobj = new JSONObject(result);
          JBaseBean baseBean = new Gson().fromJson(jobj.toString(), JBaseBean.class);
          if (baseBean.getCode() == 200) {//与服务器通信成功，
            AppUtils.showToast(getActivity(), "申请成功！");
            getActivity().setResult(2);
            Intent intent = new Intent();
            intent.setAction("update_mine_page");
            getActivity().sendBroadcast(intent);
            getActivity().finish();
          } else {
            AppUtils.showToast(getActivity(), "申请失败！");
            submitButtonView.setEnabled(true);
          }
        } catch (Exception e) {
          AppUtils.showToast(getActivity(), "申请失败！");
          submitButtonView.setEnabled(true);
        }
      }
    });
  }

  private PopupWindow contractPopup;
  private RepairHisListBean selectedRepair;
  private ContractAdapter contractAdapter;

  //加载合同菜单
  private void showContractPopup() {

    // Shows the contracts of selectedRepair, which the history adapter's action 2 sets before
    // calling this method. In the adapter callback, action 2 confirms the contract and any other
    // action opens the contract's picture URL in WebActivity; both then dismiss the popup.
    View v = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_repair_price, null);
    // The popup is built only once. Later calls inflate a new view that is not used, while the
    // first content view stays shown.
    if (contractPopup == null) {
      contractPopup = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // A background drawable together with outside-touchable and focusable makes taps outside the
      // popup and the back key dismiss it.
      contractPopup.setBackgroundDrawable(new BitmapDrawable());
      contractPopup.setOutsideTouchable(true);
      contractPopup.setFocusable(true);
      RecyclerView gridview = v.findViewById(R.id.rv_price_list);
      gridview.setLayoutManager(new LinearLayoutManager(getActivity()));
      contractAdapter = new ContractAdapter(getActivity(), new ContractAdapter.OnContractClickListener() {
        @Override
        public void onClickListener(Contract contract, Integer action) {
          if (action == 2) {//确认合同
            confirmContract(contract);
          } else {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", contract.getPicture());
            startActivity(intent);
          }

          contractPopup.dismiss();
        }
      });
      gridview.setAdapter(contractAdapter);


      contractPopup.setContentView(v);
    }

    // Contracts of the selected repair are loaded into the adapter each time the popup is shown.
    if (selectedRepair.getContractVOS() != null && selectedRepair.getContractVOS().size() > 0) {
      contractAdapter.setContracts(selectedRepair.getContractVOS());
    }

    contractPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
  }

  //填补默认表单
  private void fillDefaultForm() {

    // Takes xqId from the first login param. The contact name falls back from nickname to
    // show_name, and the phone falls back to the application's login name.
    if (FirstPage.loginBean != null) {
      if (FirstPage.loginBean.getParams().size() > 0) {
        xqId = FirstPage.loginBean.getParams().get(0).getXqid() + "";
      }
    }

    PersonalBean personal = (PersonalBean) PrefsUtil.getSerializable(getActivity(), "personal_key");
    if (personal != null) {
      if (personal.getNickname() != null) {
        connectPersonInput.setText(personal.getNickname());
      } else {
        connectPersonInput.setText(personal.getShow_name());
      }

      if (personal.getPhone() != null) {
        connectPhoneInput.setText(personal.getPhone());
      } else {
        connectPhoneInput.setText(UbiApplication.getInstance().getLoginName());
      }

    }
    orderDate = new Date(System.currentTimeMillis());
    orderTimeView.setText(DateTimeUtils.formatNow("yyyy-MM-dd HH:mm"));


    // Shows the constructor's item with its unit price prefixed by the yuan sign. Each field is
    // set only when its value is non-null.
    if(selectPrice!=null) {
      if (selectPrice.getServeName() != null) {
        typePriceView.setText(selectPrice.getServeName());
      }
      if (selectPrice.getUnitPrice() != null) {
        showPriceView.setText("¥" + selectPrice.getUnitPrice());
      }
    }


  }

  //通知Loading提示
  private void showLoadingDialog() {

    // Shows the shared loading indicator before a house change starts its two reloads.
    HashMap<String, String> paramImageVerify = new HashMap<>();
    paramImageVerify.put("xqId", xqId);
    AppUtils.showLoading(getActivity());
  }

  //初始化房号弹窗
  private void initVillagePopup() {
    // Builds one "name" map per house in paramsList order, so popup row i matches paramsList index
    // i. It also puts the first house name into the address input.
    if (FirstPage.paramsList != null && FirstPage.paramsList.size() > 0) {  //信息不空
      List<Map<String, String>> houseList = new ArrayList<>();
      String name;
      for (int i = 0; i < FirstPage.paramsList.size(); i++) {  //每个房号加入列表
        Map<String, String> villageMap = new HashMap<String, String>();
        villageMap.put("name", FirstPage.paramsList.get(i).getHousename());
        houseList.add(villageMap);
      }

      name = FirstPage.paramsList.get(0).getHousename();
      houseNameInput.setText(name);
      villagePopup = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
          String choiceName = FirstPage.paramsList.get(i).getHousename();
          houseNameInput.setText(choiceName);//修改界面显示

          // Example: picking row 2 when the index is 0 sets the index to 2, takes xqId from
          // paramsList[2], marks the price list for reselection, and reloads the service types and
          // the history. Picking the current row only updates the text.
          if (selectedHouseIndex != i) {//之前的索引未初始化或与新索引不同
            selectedHouseIndex = i;
            xqId = FirstPage.paramsList.get(selectedHouseIndex).getXqid() + "";
            needPriceReload = true;//打开价格重新加载标记
            showLoadingDialog();//加载
            loadServeTypes();//报修费用表更新
            loadContractList();//报修历史更新
          }

          if (villagePopup != null && villagePopup.isShowing()) { //报修地址弹窗不为空并且确实看见
            villagePopup.dismiss();//取消弹窗
          }
        }
      }, houseList, false);
      appointmentType = 0;
      houseNameInput.setEnabled(true);
    }


  }

  //初始化报修内容弹窗
  private void initPricePopup() {
    // Rebuilt after each service-type load. The new popup replaces the old reference and captures
    // the current priceListUnused by index.
    List<Map<String, String>> data = new ArrayList<>();
    for (int i = 0; i < priceListUnused.size(); i++) {
      Map<String, String> villageMap = new HashMap<>();
      villageMap.put("name", priceListUnused.get(i).getServeName());//加入项名称
      data.add(villageMap);
    }

    pricePopup = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {  //加入监听
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        selectPrice = priceListUnused.get(i);
        typePriceView.setText(selectPrice.getServeName());

        if (pricePopup != null && pricePopup.isShowing()) { //弹窗存在且显示
          pricePopup.dismiss();
        }
      }
    }, data, false);

  }

  //通过网络加载报修选项列表
  private void loadServeTypes() {
    // Posts a JSON body with xqId and typeServe "0". The response is a list of groups, and each
    // group's warrantyTypeVOS holds the items that can be selected.
    LoginBean loginBean = FirstPage.loginBean;
    if (loginBean == null) {//读取信息异常，登录异常
      return;
    }

    AppUtils.showLoading(getActivity());//提示

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("xqId", xqId + "");
      jsonObject.put("typeServe", "0");
    } catch (JSONException e) {
      throw new RuntimeException(e);
    }
    StringEntity se = null;
    try {
      se = new StringEntity(jsonObject.toString(), "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
    }
    AppUtils.showLoading(getActivity());//加载显示点

    com.util.http.HttpHelper.postJson(getActivity(), "https://www.repair-portal.example/intellmanagerV3.0/app/outletsReceipt/getTypeListName", se, new AsyncHttpResponseHandler() {
      @Override
      public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        AppUtils.dismissLoading();//加载显示点
        return;
      }

      @Override
      public void onSuccess(int i, Header[] headers, byte[] bytes) {
        AppUtils.dismissLoading();//加载显示点

        try {
          String result = new String(bytes, "utf-8");
          JBaseBean<List<RepairPriceBean>> models = new Gson().fromJson(result, new TypeToken<JBaseBean<List<RepairPriceBean>>>() {
          }.getType());
          if (models != null) {
            if (models.getCode() == 200) {  //获取列表成功

              // Cleared first so that items from a previously selected community do not remain
              // after a house change.
              priceListUnused.clear();
              for (RepairPriceBean outerRepairPriceBean : models.getData()) {
                for (RepairPriceBean innerRepairPriceBean : outerRepairPriceBean.getWarrantyTypeVOS()) {
                  // Example: a group named "Water" holding an item "Tap" becomes "Water-Tap" in
                  // the popup and in the selection text.
                  innerRepairPriceBean.setServeName(outerRepairPriceBean.getName() + "-" + innerRepairPriceBean.getServeName());//名称加上分类前缀
                  priceListUnused.add(innerRepairPriceBean);  //列表界面加入
                }
              }

              // An empty result leaves both the selection and the old popup unchanged. Exceptions
              // such as null data are caught below, and the loading indicator is hidden there.
              if (priceListUnused != null && priceListUnused.size() > 0) {  //物件价格列表不为空

                if (needPriceReload) {
                  selectPrice = priceListUnused.get(0);//切换房号后默认选中第一项
                  typePriceView.setText(selectPrice.getServeName());
                }
                initPricePopup();
              }
            }
          }
        } catch (Exception e) {
          AppUtils.dismissLoading();
          e.printStackTrace();
        }
      }


    });
  }

  /**
   * The back control first leaves the history view and returns to the form; only when the form is
   * showing does it finish the activity. The history icon starts hidden.
   */
  private void initViews() {
    View back = (View) rootView.findViewById(R.id.ly_back);
    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {   //历史列表显示时返回申请表单，否则关闭页面
        if (historyRecycler.getVisibility() == View.VISIBLE) {
          applyScroll.setVisibility(View.VISIBLE);
          historyRecycler.setVisibility(View.GONE);
          historyIcon.setVisibility(View.VISIBLE);
          titleNameView.setText("公区报修");
        } else {
          getActivity().finish();
        }
      }
    });
    titleNameView = (TextView) rootView.findViewById(R.id.tv_title_name);//报修标题
    historyIcon = (ImageView) rootView.findViewById(R.id.iv_his);//报修icon
    historyIcon.setOnClickListener(this);
    historyIcon = (ImageView) rootView.findViewById(R.id.iv_his);//报修icon
    historyIcon.setVisibility(View.GONE);
    titleNameView.setText("公区报修");
    gridRecycler = rootView.findViewById(R.id.grid_view);//备修图片栏
    selectedImages = new ArrayList<>();
    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),4);//每行放入4个
    gridRecycler.setLayoutManager(layoutManager);
    // addImg returns early until camera permission is granted. It then opens the picker for up to
    // 5 JPEG or PNG images with camera capture, using request code 2, which onActivityResult
    // checks.
    imageAdapter = new ImageGridAdapter(getActivity(), new ImageGridAdapter.ImageActionListener() {
      @Override
      public void addImg() {  //触发加入图片
        // 判断权限
        if(!PermissionHelper.getInstance().requestCameraPermissionWithDialog(getActivity())){
          return;
        }
        MatisseLauncher.fromFragment(WbfwMainCommonFragmen.this)
            .selectMimeTypes(MimeType.of(MimeType.JPEG, MimeType.PNG))
            .countable(true)
            .maxSelectable(5)
            .showPreview(true)
            .captureStrategy(new CaptureStrategy(true, "com.talletor.fzjy.fileprovider"))
            .gridExpectedSize(
                getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .theme(MatisseTheme.Matisse_Dracula)
            .imageEngine(new ImageLoaderEngine())
            .forResult(2);
      }

      @Override
      public void delImg(int pos) {
        selectedImages.remove(pos);
        picture = null;
        if (selectedImages.size() > 0) {
          uploadImages();
        }
      }
    });
    gridRecycler.setAdapter(imageAdapter);

    LinearLayoutManager historyManager = new LinearLayoutManager(getActivity());
    historyRecycler.setLayoutManager(historyManager);//历史临时栏

    historyAdapter = new RepairHistoryAdapter(getActivity(), historyList, new RepairHistoryAdapter.OnRepairClickListener() {
      @Override
      public void onClickListener(RepairHisListBean bean, Integer action) {
        // Action 0 asks for confirmation and cancels only when the dialog calls back with 0.
        // Action 1 opens the detail screen with request code 5. Action 2 opens the contract popup,
        // but only when the repair has contracts.
        int status = bean.getStatus();
        if (action == 0) {//取消报修
          new ConfirmDialog(getActivity(), R.style.emptydialog_bg, "您确定要取消申请？", Gravity.CENTER, new ResultCallback() {
            @Override
            public void onCall(int i, Object arg) {
              if (i == 0) {
                recallRepair(bean);//发送取消请求
              }
            }
          }).show();
        } else if (action == 1) {
          Intent intent;
          //查看报修详情
          intent = new Intent(getActivity(), PsRepairDetailActivity.class);
          intent.putExtra("entity", bean);
          intent.putExtra("type", status);
          startActivityForResult(intent, 5);
        } else if (action == 2) {
          selectedRepair = bean;
          if (bean.getContractVOS() != null && bean.getContractVOS().size() > 0) {//有合同时显示合同列表
            showContractPopup();
          }
        }
      }
    });
    historyRecycler.setAdapter(historyAdapter);

  }

  //绑定控件
  private void bindViews() {
    // Must run before initViews and fillDefaultForm, which use these fields; onCreateView keeps
    // that order.
    showPriceView = (TextView) rootView.findViewById(R.id.tv_show_price);
    priceLayout = (LinearLayout) rootView.findViewById(R.id.ly_price);
    typePriceView = (TextView) rootView.findViewById(R.id.tv_type_price);
    serviceTypeView = (TextView) rootView.findViewById(R.id.tv_service_type);
    orderTimeView = (TextView) rootView.findViewById(R.id.tv_order_date_time);
    historyRecycler = (RecyclerView) rootView.findViewById(R.id.rv_repair_his);

    applyScroll = (ScrollView) rootView.findViewById(R.id.sc_apply);
    houseNameInput = (EditText) rootView.findViewById(R.id.house_name);

    villageLayout = (LinearLayout) rootView.findViewById(R.id.choose_village);

    describeInput = (EditText) rootView.findViewById(R.id.et_describe);
    detailInput = (EditText) rootView.findViewById(R.id.et_detail);

    submitButtonView = (TextView) rootView.findViewById(R.id.btn_submit);

    connectPhoneInput = (EditText) rootView.findViewById(R.id.tv_connect_phone);
    connectPersonInput = (EditText) rootView.findViewById(R.id.tv_connect_person);

    // These views send their clicks to onClick, which dispatches on the view id.
    typePriceView.setOnClickListener(this);
    orderTimeView.setOnClickListener(this);
    connectPhoneInput.setOnClickListener(this);
    connectPersonInput.setOnClickListener(this);
    villageLayout.setOnClickListener(this);

    submitButtonView.setOnClickListener(this);


  }

  //确认合同
  private void confirmContract(Contract contract) {
    // Confirms one contract for selectedRepair with status "1". Only a 200 code with non-null data
    // counts as success, and it reloads the history so the contract's new state shows. Any other
    // response gives no message.
    HashMap params = new HashMap();
    params.put("contractId", contract.getId() + "");
    params.put("repairId", selectedRepair.getId() + "");
    params.put("status", "1");

    AppUtils.showLoading(getActivity());
    XutilsHttp.getInstance().postWithParams("https://www.repair-portal.example/intellmanagerV3.0/app/outletsReceipt/determine", params, new BaseServer.MyObserver<JBaseBean<Object>>() {
      @Override
      public Boolean getCache() {
        return null;
      }

      @Override
      public void onError(Throwable e) {
        AppUtils.dismissLoading();
        AppUtils.showToast(getActivity(), "确定合同失败！");
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onNext(JBaseBean<Object> model) {
        AppUtils.dismissLoading();
        if (model.getCode() == 200 && model.getData() != null) {//同服务器通信正常，并且返回数据不为空
          AppUtils.showToast(getActivity(), "确定合同成功！");//确定合同

          loadContractList();//加载合同列表
        }
      }
    });
  }

  //将图片加入到上传列表中,并get服务器的图片位置列表
  private void uploadImages() {
    // Dropped before the upload, so a failed one leaves no paths of an earlier pick to submit.
    picture = null;

    AppUtils.showLoading(getActivity());

    // Uploads every Uri in selectedImages under the tag "appol". The loading indicator stays
    // visible until the response or the error arrives.
    XutilsHttp.getInstance().uploadFiles(getActivity(), selectedImages, "appol", new BaseServer.MyObserver<String>() {
      @Override
      public Boolean getCache() {
        return null;
      }

      @Override
      public void onError(Throwable e) {
        AppUtils.dismissLoading();
        AppUtils.showToast(getActivity(), "图片上传失败！");
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onNext(String result) {
        AppUtils.dismissLoading();
        JSONObject jsonObjecto = null;

        try {
          jsonObjecto = new JSONObject(result);
          int code = jsonObjecto.getInt("code");
          if (code == 200) {
            // Example: data ["a.jpg","b.jpg"] yields "a.jpg,b.jpg". An empty array leaves picture
            // null. Unparsable JSON is rethrown as a RuntimeException.
            JSONArray array = jsonObjecto.getJSONArray("data");
            picture = null;
            for (int i = 0; i < array.length(); i++) {
              if (picture == null) {
                picture = array.get(i).toString();
              } else {
                picture = picture + "," + array.get(i).toString();//多张图片以逗号拼接
              }
            }
          } else {
            AppUtils.showToast(getActivity(), "图片上传失败！");
          }
        } catch (JSONException e) {
          throw new RuntimeException(e);
        }

      }
    });


  }


  //匹配成功后调用,注意选择照片后的操作
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled picks leave the current images and picture unchanged.
    if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
      // A new pick replaces the earlier images instead of adding to them.
      List<Uri> result = MatisseLauncher.obtainResult(data);
      Log.d("Matisse", "mSelected: " + selectedImages);
      selectedImages.clear();

      // The list was cleared just above, so this branch always runs, and each pick hands a fresh
      // list object to the adapter.
      if (selectedImages == null || selectedImages.size() <= 0) {
        selectedImages = new ArrayList<>();
      }

      for (Uri media : result) {
        // Caps the list at 10 Uris. The picker's own limit of 5 is lower, so this cap holds only
        // if more arrive.
        if (selectedImages.size() < 10) {
          selectedImages.add(media);
        }
      }
      imageAdapter.setImages(selectedImages);//将照片列表指向过去

      uploadImages();//对图片数据进行上传操作
    }


  }

  @Override
  public void onClick(View view) {
    // Dispatches clicks by view id. The popup branches do nothing until their popup has been
    // built.
    int id = view.getId();
    if (id == R.id.tv_call_ps) {// 拨打电话
      Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + FirstPage.projectMessage));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);

    } else if (id == R.id.btn_submit) {// 提交申请
      // Disabled first so that repeated taps cannot send duplicate requests. Every failure path in
      // submitApplication enables it again.
      submitButtonView.setEnabled(false);
      submitApplication();
    } else if (id == R.id.choose_village) {//选择房号

      if (villagePopup != null) {
        villagePopup.showAtLocation((View) getActivity().findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
      }

    } else if (id == R.id.tv_type) {
      if (typePopup != null) {
        typePopup.showAtLocation((View) getActivity().findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
      }

    } else if (id == R.id.iv_his) {// 展示备修历史记录
      applyScroll.setVisibility(View.GONE);
      historyRecycler.setVisibility(View.VISIBLE);
      historyIcon.setVisibility(View.GONE);
      titleNameView.setText("报修保养记录");//标题改变为备修记录
      // Loads the history only when the adapter's list is missing or empty. Otherwise it shows the
      // list as it is.
      if (historyList == null || historyList.size() < 1) {
        loadContractList();//从服务器获取备修列表
      }
    } else if (id == R.id.tv_order_date_time) {// 选择预约日期
      // The picker is rebuilt on each tap and shows year to minute with seconds hidden. A chosen
      // time replaces orderDate, which submit checks.
      timePicker = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
          orderDate = date;
          orderTimeView.setText(DateTimeUtils.formatDate(date, "yyyy-MM-dd HH:mm"));
        }
      }).setType(new boolean[]{true, true, true, true, true, false})
          .setLabel("年", "月", "日", "时", "分", "秒").build();
      timePicker.show();
    } else if (id == R.id.ly_price || id == R.id.tv_type_price) {
      if (pricePopup != null) {
        pricePopup.showAtLocation((View) getActivity().findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
      }
    }
  }

  //视图生成部分(new view)
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Order matters: views are bound before they are used, and fillDefaultForm sets xqId before
    // both loads send it. initVillagePopup then shows the first house.
    rootView = inflater.inflate(R.layout.v_fragment_second_wbfw_main_common, container, false);
    bindViews();
    initViews();
    fillDefaultForm();
    initVillagePopup();//房号表
    loadContractList();
    loadServeTypes();
    registerUpdateReceiver();
    return rootView;
  }

  @Override//需要去除广播接收
  public void onDestroy() {
    // Unregisters from the same activity the receiver was registered on in registerUpdateReceiver.
    // The field is set at declaration, so the check passes.
    super.onDestroy();
    if (updateReceiver != null) {
      getActivity().unregisterReceiver(updateReceiver);
    }
  }
}
