/*
 * Shows a house's yearly bill history in a list and its payment cards in a swiping pager, with a
 * title popup for switching house and a year picker. onCreate wires the views, takes the starting
 * house index and the current year, then setupPopup resolves houseId and requests the cards while
 * loadBillLogs requests the bills. Both requests post to the server and fill adapters from their
 * replies. A popup choice reloads both, a year choice reloads only the bills. The fields houseId,
 * year and selectedIndex are the shared state each request reads, and FirstPage supplies the house
 * names, house parameters and login user.
 */
package com.miretor;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.telbetia.common_view.http.BaseServer;
import com.telbetia.common_view.view.ViewPagerIndicator;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PayCardType;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.miretor.bean.BillDetail;
import com.miretor.bean.BillHisBean;

import app.picker.DateTimePickerDialog;
import app.picker2.DateTimePicker;
import app.res.LayoutRes;
import app.res.ResourceIds;
import ui.pay.BillHistoryAdapter;
import ui.pay.CardPageTransformer;
import ui.pay.CardPagerAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the title, date and pay views, each routed by view id in
 * onClick.
 */
public class PayHisActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_title_name, tv_go_pay;
    private RecyclerView rv_pay_list;

    private BillHistoryAdapter billAdapter;

    private VillagePopupWindow popupWindow;

    /**
     * Index into both popupItems and FirstPage.paramsList; the two lists are read at the same
     * position, so their entries must line up house for house.
     */
    private int selectedIndex;

    /**
     * Raw list of maps, each holding one house name under the key name, in the order of
     * FirstPage.houseNames.
     */
    private List popupItems;
    /**
     * Text form of the selected house's id; it goes into the bill request body and into the card
     * request path.
     */
    private String houseId;

    /**
     * Four-digit year sent with the bill request; set from the clock in initData and from the year
     * picker.
     */
    private String year;

    private ViewPager viewPager;
    private ViewPagerIndicator indicator;

    private CardPagerAdapter cardPagerAdapter;

    private final int defaultIndex = 0;
    private int currentPage = 0;

    /**
     * Starts empty and is handed to the card adapter, so the indicator is first set up for zero
     * pages until the card reply arrives.
     */
    private List pagerCards = new ArrayList();
    private TextView dateText;

    /**
     * Passed to the adapter at construction. loadBillLogs empties this list, fills it from the reply
     * and then hands it back to the adapter.
     */
    private List<BillHisBean> billRecords = new ArrayList();



    /**
     * Queries the bill log for the current year and houseId under the logged-in user name, then
     * rebuilds billRecords from the reply and pushes it to the list adapter.
     */
    private void loadBillLogs(){
        JSONObject jsonObject = new JSONObject();
		try {
            jsonObject.put("year",year);
            jsonObject.put("houseId",houseId);
            jsonObject.put("systemJyh", FirstPage.loginBean.getUsername());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.showLoading(PayHisActivity.this);

        XutilsHttp.getInstance().postJsonBody("https://www.api.example/intellmanagerV3.0/app/bill/bill/log/list", jsonObject.toString(), new BaseServer.MyObserver<JBaseBean<Object>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(JBaseBean<Object> bean) {
                AppUtils.dismissLoading();
                // A null bean or any code other than 200 leaves billRecords and the list as they
                // were.
                if (bean != null && bean.getCode() == 200) {
                    // Cleared only on success, so a failed reload keeps the previous rows on
                    // screen.
                    billRecords.clear();
                    Gson gson = new Gson();
                    // The data object is written back to JSON text so org.json can walk it as an
                    // array of month entries, each with year, month and a billDetails array.
                    String json = gson.toJson(bean.getData());

                    try {
                        JSONArray jsonArray =  new JSONArray(json);
                        for(int i=0;i<jsonArray.length();i++){
                            BillHisBean billHisBean = new BillHisBean();
                            List<BillDetail> billDetails = new ArrayList<>();
                            JSONObject object = (JSONObject) jsonArray.get(i);
                            // This local year hides the field only inside the loop. getInt also
                            // accepts a number stored as 2024.0 and returns 2024.
                            Integer year = object.getInt("year");
                            Integer month = object.getInt("month");
                            JSONArray billDetailsArr = object.getJSONArray("billDetails");
                            billHisBean.setMonth(month);
                            billHisBean.setYear(year);
                            for(int j=0;j<billDetailsArr.length();j++){
                                // Each detail is mapped to BillDetail by Gson from its own JSON
                                // text.
                                billDetails.add(gson.fromJson(billDetailsArr.get(j).toString(), BillDetail.class));
                            }
                            billHisBean.setBillDetails(billDetails);
                            billRecords.add(billHisBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs even after a parse error, so the adapter always receives the list as
                    // far as it was filled.
                    billAdapter.setBills(billRecords);
                }
            }
        });
    }

    /**
     * Builds the card pager over pagerCards. The card reply in getIntentData later writes to
     * cardPagerAdapter and indicator, so both fields must be set before that reply is handled.
     */
    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(ResourceIds.viewpager);
        indicator = (ViewPagerIndicator) findViewById(ResourceIds.indicator_line);

        cardPagerAdapter = new CardPagerAdapter(this, viewPager, pagerCards);
        viewPager.setAdapter(cardPagerAdapter);
        // Keeping two pages alive on each side, a 10 px gap and unclipped children let
        // neighbouring cards show at the edges while the transformer styles them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(10);
        viewPager.setClipChildren(false);
        viewPager.setPageTransformer(true, new CardPageTransformer());

        // Sized from pagerCards, which is empty here; the card reply sets the real count.
        indicator.setupWithViewPager(viewPager, pagerCards.size());
        cardPagerAdapter.setCardClickListener(new CardPagerAdapter.CardClickListener() {
            @Override
            public void onItemClick(int i) {}
        });

        viewPager.setCurrentItem(0);
    }


    /**
     * Builds the house list, creates the popup, then shows the house at selectedIndex and requests
     * its cards. selectedIndex must be a valid position in both popupItems and
     * FirstPage.paramsList.
     */
    private void setupPopup() {
        popupItems = new ArrayList();
        Map data;

        String[] villages = FirstPage.houseNames;

        if (villages != null && villages.length > 0) {
            for (int jbi = 0; jbi < FirstPage.houseNames.length; jbi++) {
                data = new HashMap();
                data.put("name", FirstPage.houseNames[jbi]);
                popupItems.add(data);
            }
        }

        popupWindow = new VillagePopupWindow(this, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A pick updates the title and houseId, then reloads the bills and cards for that house.
                selectedIndex = position;
                tv_title_name.setText((CharSequence) ((Map) popupItems.get(selectedIndex)).get("name"));

                // Concatenation turns the id into text, so an id of 42 becomes "42".
                houseId = ""+((LoginBean.ParamsBean) FirstPage.paramsList.get(selectedIndex)).getHouseid();
                // Both requests are sent without waiting on each other, for the new houseId and
                // the current year.
                getIntentData();
                loadBillLogs();
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        }, popupItems, false);


        // Taken from the index set in initData; this runs before loadBillLogs in onCreate, so the
        // first bill request already has a houseId.
        houseId = ""+((LoginBean.ParamsBean) FirstPage.paramsList.get(selectedIndex)).getHouseid();

        tv_title_name.setText((CharSequence) ((Map) popupItems.get(selectedIndex)).get("name"));

        getIntentData();
    }

    /**
     * Fetches the payment cards for houseId. The house id and user name go into the URL path and
     * the posted parameter map is empty.
     */
    private void getIntentData() {

        Map parameters = new HashMap();

        AppUtils.showLoading(PayHisActivity.this);

		 String url = "https://www.api.example/intellmanagerV3.0/app/refill/card/list/"+houseId+"/"+FirstPage.loginBean.getUsername();


        XutilsHttp.getInstance().postWithParams(url, parameters, new BaseServer.MyObserver<JBaseBean<Object>>() {
            @Override
            public Boolean getCache() {
               return null;
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(JBaseBean<Object> jBaseBean) {
                AppUtils.dismissLoading();
                // As with the bills, a null reply or a code other than 200 leaves the cards
                // unchanged.
                if (jBaseBean != null && jBaseBean.getCode() == 200) {
				Gson gson = new Gson();
					String json = gson.toJson(jBaseBean.getData());
                    //将json字符串转换为JsonElement类
				JsonElement jsonElement = new JsonParser().parse(json);
                    // getAsJsonArray requires the data to be a JSON array; an object or null here
                    // throws IllegalStateException.
                    JsonArray jsonArray = jsonElement.getAsJsonArray();
                    List<PayCardType> data = new ArrayList<>();
                    for(JsonElement jsonObject:jsonArray) {
                        PayCardType cardEntity = gson.fromJson(jsonObject,PayCardType.class);
                        data.add(cardEntity);
                    }
                    cardPagerAdapter.setCards(data);
                    // The indicator is rebuilt for the new card count so its pages match the
                    // adapter's.
                    indicator.setupWithViewPager(viewPager, data.size());
                }
            }
        });
    }

    /**
     * Must run before setupPopup, which reads selectedIndex, and before loadBillLogs, which reads
     * year. The label shows the year with a 年 suffix while the year field holds only the four
     * digits.
     */
    private void initData() {
        dateText.setText(DateTimeUtils.formatMillis("yyyy年", new Date().getTime()));
        dateText.setOnClickListener(this);
        selectedIndex = FirstPage.selectedHouseIndex;
        year = DateTimeUtils.formatTimestamp(new Date().getTime(),"yyyy");

    }


    /**
     * Creates the bill adapter over billRecords, the same list that loadBillLogs clears and
     * refills.
     */
    private void initView() {

        tv_title_name = (TextView)findViewById(ResourceIds.tv_title_name);
        // A TextView scrolls a marquee ellipsis only while selected; the title is also the click
        // target that opens the house popup.
        tv_title_name.setSelected(true);
        tv_title_name.setOnClickListener(this);
        tv_go_pay = (TextView)findViewById(ResourceIds.tv_go_pay);
        tv_go_pay.setOnClickListener(this);
        // Hidden at start, so the pay branch in onClick runs only once this view is made visible.
        tv_go_pay.setVisibility(View.GONE);

        dateText = (TextView)findViewById(ResourceIds.tv_date_month);

        rv_pay_list=  (RecyclerView)findViewById(ResourceIds.rv_pay_list);
        LinearLayoutManager layoutManager =new LinearLayoutManager(PayHisActivity.this);
        rv_pay_list.setLayoutManager(layoutManager);


        billAdapter = new BillHistoryAdapter(PayHisActivity.this, billRecords, new BillHistoryAdapter.OnBillHistoryClickListener() {
            @Override
            public void onClickListener(BillHisBean entity, Integer type) {

            }
        });

        rv_pay_list.setAdapter(billAdapter);

        findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Call order matters: views and adapters first, then index and year, then houseId and the card
     * request, the bill request, and last the card pager that the card reply writes to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.v_fragment_pay_his);

        initView();

        initData();

        setupPopup();

        loadBillLogs();

        setupViewPager();
    }

    @Override
    public void onClick(View v) {
        int iid = v.getId();

        if (iid == ResourceIds.tv_go_pay) {
            Intent intent = new Intent(PayHisActivity.this, PayUpActivity.class);
            startActivity(intent);

        } else if (iid==ResourceIds.tv_title_name) {
            // Shown at the bottom centre of the root layout; popupWindow stays null only until
            // setupPopup has run.
            if (popupWindow != null)
                popupWindow.showAtLocation((View) findViewById(ResourceIds.ly_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (iid==ResourceIds.tv_date_month) {
            // The picker runs in year-only mode and choiceMonth is ignored. A chosen year replaces
            // the label without the 年 suffix that initData adds, becomes the bill query year and
            // reloads only the bills, so the cards stay as they were.
            DateTimePicker dateTimePicker = new DateTimePicker();
            dateTimePicker.showTimePicker(this, "yyyy", new DateTimePickerDialog.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(String choiceYear, String choiceMonth) {
                    if (choiceYear!=null) {
                        dateText.setText(choiceYear);
                        year = choiceYear;
                        loadBillLogs();
                    }
                }
            });
        }

    }
}
