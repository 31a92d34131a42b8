/*
 * Builds the life-services home screen for one area, identified by the string `xqId`. `onCreate`
 * runs `initView`, `setupGrid` and `setupAdapters` before `loadData`, because the three request
 * callbacks write into the order and shop adapters. `loadData` fires three independent POST
 * requests keyed by `xqId`: adverts go through `parseBanners` into `setupBanner`, one order
 * summary fills the order list, and recommended merchants fill the shop list. `xqId` is shared
 * state: `onCreate` reads it from the login params, and the title picker replaces it and reloads
 * all three sections. The grid passes the same `xqId` to whichever of its eight screens is tapped.
 */
package com.talletor.fzjy.app.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chenyu.library.bannerViewPager.BannerViewPager;
import com.chenyu.library.bannerViewPager.BannerPagerAdapter;
import com.chenyu.library.bannerViewPager.OnPageClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.activity.lifeonline.activity.CrafterActivity;
import com.talletor.fzjy.app.activity.lifeonline.activity.ExpressMainActivity;
import com.talletor.fzjy.app.activity.lifeonline.activity.ExpressageActivity;
import com.talletor.fzjy.app.activity.lifeonline.activity.HomeMakingActivity;
import com.talletor.fzjy.app.activity.lifeonline.activity.HousingMainActivity;
import com.talletor.fzjy.app.activity.lifeonline.activity.MoveActivity;
import com.talletor.fzjy.app.activity.lifeonline.activity.TradingAreaActivity;
import com.talletor.fzjy.app.activity.lifeonline.activity.WashAreaActivity;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.LifeOnlineMainOrderBean;
import com.talletor.fzjy.app.entity.LifeOnlineMainShopsBean;
import com.talletor.util.AppUtils;
import com.talletor.util.JsonUtils2;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;

import cz.msebera.android.httpclient.Header;

import app.adapter2.LifeOrderAdapter;
import app.adapter2.ShopAdapter;
import app.picker2.BottomNumberPickerDialog;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeOnlineActivity extends BaseActivity implements View.OnClickListener {

    private BannerViewPager bannerViewPager;
    private BannerPagerAdapter bannerPagerAdapter;
    private GridView gridView;
    private SimpleAdapter adapter;
    /**
     * Raw list of maps built by `getData`, each with "text" and "img" keys that `SimpleAdapter`
     * binds to the grid item's text and image views.
     */
    private List data;
    /**
     * String form of the selected area id, sent with every request and every grid launch. It stays
     * null if `onCreate` cannot read it from the login params, and in that case nothing is loaded.
     */
    private String xqId;

    /**
     * Created in `setupAdapters` and later filled only by `loadOrderPoints`, so it must exist
     * before `loadData` runs.
     */
    private LifeOrderAdapter orderAdapter;
    private RecyclerView orderListView;
    private ShopAdapter shopAdapter;
    private RecyclerView shopListView;

    /**
     * Creates both adapters and attaches them to the RecyclerViews, so `initView` must already
     * have found those views. The shop adapter reports taps through the listener, which either
     * calls the shop or opens its detail page.
     */
    private void setupAdapters() {
        orderAdapter = new LifeOrderAdapter();
        orderListView.setAdapter(orderAdapter);

        shopAdapter = new ShopAdapter(this, new ShopAdapter.ShopActionListener() {
            @Override
            public void onCallClick(LifeOnlineMainShopsBean bean) {
                if (bean.getPhone() != null && !bean.getPhone().isEmpty()) {
                    // `PhoneMainActivity` receives the shop's number in the "callNum" extra.
                    Intent intent = new Intent(LifeOnlineActivity.this, PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("callNum", bean.getPhone());
                    startActivity(intent);
                } else {
                    // Shops without a phone number fall back to the service line
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + FirstPage.projectMessage));
                    // `ACTION_DIAL` only opens the dialer with the number filled in; it does not
                    // place the call.
                    dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(dialIntent);
                }
            }

            @Override
            public void onItemClick(LifeOnlineMainShopsBean bean) {
                Intent intent = new Intent(LifeOnlineActivity.this, LifeOnlineMainShopsDetailActivity.class);
                Bundle bundle = new Bundle();
                // The whole shop bean travels as a `Serializable` under "beanData", so the detail
                // screen gets every field without a new request.
                bundle.putSerializable("beanData", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        shopListView.setAdapter(shopAdapter);
    }

    /**
     * Each element is turned into JSON text and parsed back so its `objData` object can be read. A
     * `JSONException` on any element, such as one with no `objData` object, returns before
     * `setupBanner`, so no banner is built at all.
     */
    private void parseBanners(List list) {
        String[] urls = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            try {
                JSONObject object = new JSONObject(JsonUtils2.toJson(list.get(i)));
                JSONObject dataObj = object.getJSONObject("objData");
                urls[i] = dataObj.optString("mapPicture");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }

        setupBanner(list);
    }

    /**
     * Always builds exactly three pages with the same local drawable, whatever the size of list. A
     * click indexes list by page position; a page past the end of list does nothing.
     */
    private void setupBanner(final List list) {
        bannerViewPager = findViewById(ResourceIds.lv_banner_middle);
        View item1 = LayoutInflater.from(this).inflate(LayoutRes.banner_item, bannerViewPager, false);
        View item2 = LayoutInflater.from(this).inflate(LayoutRes.banner_item, bannerViewPager, false);
        View item3 = LayoutInflater.from(this).inflate(LayoutRes.banner_item, bannerViewPager, false);

        ImageView iv1 = item1.findViewById(ResourceIds.iv);
        ImageView iv2 = item2.findViewById(ResourceIds.iv);
        ImageView iv3 = item3.findViewById(ResourceIds.iv);

        iv1.setImageResource(MipmapIds.jy_shenghuo_sy_14);
        iv2.setImageResource(MipmapIds.jy_shenghuo_sy_14);
        iv3.setImageResource(MipmapIds.jy_shenghuo_sy_14);

        List<View> viewList = new ArrayList<>();
        viewList.add(item1);
        viewList.add(item2);
        viewList.add(item3);

        bannerPagerAdapter = new BannerPagerAdapter(viewList, new OnPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                if (position >= list.size()) return;
                try {
                    // The page position picks the list element with the same index. A missing or
                    // non-integer `objType` throws `JSONException`, which is caught below and only
                    // logged.
                    JSONObject object = new JSONObject(JsonUtils2.toJson(list.get(position)));
                    int type = object.getInt("objType");
                    // objType 2 opens a link, 3 shows the detail page
                    if (type == 2) {
                        Uri uri = Uri.parse(object.getJSONObject("objData").optString("url"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // If no app can handle the URL, the `ActivityNotFoundException` is caught
                        // below, so the tap just logs.
                        startActivity(intent);
                    } else if (type == 3) {
                        Intent intent = new Intent(LifeOnlineActivity.this, LifeOnlineBannerDetailActivity.class);
                        // `objData` is passed as JSON text under "data", which
                        // `LifeOnlineBannerDetailActivity` parses back with `JSONObject`.
                        intent.putExtra("data", object.getJSONObject("objData").toString());
                        startActivity(intent);
                    }
                } catch (JSONException | ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        bannerViewPager.setAdapter(bannerPagerAdapter);
    }

    /**
     * The three requests are independent and their responses may arrive in any order. Each one
     * shows and dismisses the loading indicator itself and updates only its own section.
     */
    private void loadData() {
        loadAdverts();
        loadOrderPoints();
        loadRecommendShops();
    }

    private void loadAdverts() {
        HashMap map = new HashMap<>();
        map.put("xqId", xqId);

        // dismissLoading is called from onSuccess and from the failure handlers below.
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/ls/toAdvert", map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String str = new String(responseBody);
                    AppUtils.dismissLoading();

                    Gson gson = new Gson();
                    Type type = new TypeToken<JBaseBean>() {}.getType();
                    JBaseBean baseBean = gson.fromJson(str, type);
                    // Only code 200 with a non-empty data list leads to a banner. Any other
                    // response leaves the current banner untouched.
                    if (baseBean == null || baseBean.getCode() != 200) return;
                    // `JBaseBean` is used raw here, so data comes back untyped and is cast to
                    // `List`. A non-list value throws, and the empty catch swallows it.
                    List objData = (List)baseBean.getData();
                    if (objData == null || objData.size() <= 0) return;
                    parseBanners(objData);
                } catch (Exception e) {}
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
            }
        });
    }

    private void loadOrderPoints() {
        HashMap map = new HashMap<>();
        map.put("xqId", xqId);
        // Requires `FirstPage.loginBean` to be set. The username is sent as "systemJyh" together
        // with the area id.
        map.put("systemJyh", FirstPage.loginBean.getUsername());

        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/ls/orderPoint", map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String str = new String(responseBody);
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    Type type = new TypeToken<JBaseBean<LifeOnlineMainOrderBean>>() {}.getType();
                    JBaseBean<LifeOnlineMainOrderBean> baseBean = gson.fromJson(str, type);
                    if (baseBean == null || baseBean.getCode() != 200) return;
                    // The endpoint returns a single order bean, which is wrapped in a one-element
                    // list because the adapter takes a list. A null data value leaves the
                    // adapter's current orders in place.
                    List<LifeOnlineMainOrderBean> list = new ArrayList<>();
                    if (baseBean.getData() != null) {
                        list.add(baseBean.getData());
                        orderAdapter.setOrders(list);
                    }
                } catch (Exception e) {}
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
            }
        });
    }

    private void loadRecommendShops() {
        HashMap map = new HashMap<>();
        map.put("xqId", xqId);

        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/ls/toRecommendMerchant", map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String str = new String(responseBody);
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    Type type = new TypeToken<JBaseBean<List<LifeOnlineMainShopsBean>>>() {}.getType();
                    JBaseBean<List<LifeOnlineMainShopsBean>> baseBean = gson.fromJson(str, type);
                    if (baseBean == null || baseBean.getCode() != 200) return;
                    List<LifeOnlineMainShopsBean> list = baseBean.getData();
                    // A null list leaves the shops already shown unchanged. An empty list is
                    // passed to the adapter as it is.
                    if (list != null) shopAdapter.setShops(list);
                } catch (Exception e) {}
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
            }
        });
    }

    /**
     * `getData` must run before the `SimpleAdapter` is built, because it creates the list the
     * adapter binds.
     */
    private void setupGrid() {
        gridView = findViewById(ResourceIds.gridView);
        getData();
        adapter = new SimpleAdapter(this, data, LayoutRes.grid_item_tenementserve,
                new String[] {"text", "img"},
                new int[] {ResourceIds.tv_item, ResourceIds.iv_item});
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 7 follow the order of `names` and `icon`, and each one opens its
                // screen with the current `xqId`. Any other position does nothing.
                switch (position) {
                    case 0:
                        Intent tradingAreaIntent = new Intent(LifeOnlineActivity.this, TradingAreaActivity.class);
                        tradingAreaIntent.putExtra("xqId", xqId);
                        startActivity(tradingAreaIntent);
                        break;
                    case 1:
                        Intent expressMainIntent = new Intent(LifeOnlineActivity.this, ExpressMainActivity.class);
                        expressMainIntent.putExtra("xqId", xqId);
                        startActivity(expressMainIntent);
                        break;
                    case 2:
                        Intent housingMainIntent = new Intent(LifeOnlineActivity.this, HousingMainActivity.class);
                        housingMainIntent.putExtra("xqId", xqId);
                        startActivity(housingMainIntent);
                        break;
                    case 3:
                        Intent crafterIntent = new Intent(LifeOnlineActivity.this, CrafterActivity.class);
                        crafterIntent.putExtra("xqId", xqId);
                        startActivity(crafterIntent);
                        break;
                    case 4:
                        Intent homeMakingIntent = new Intent(LifeOnlineActivity.this, HomeMakingActivity.class);
                        homeMakingIntent.putExtra("xqId", xqId);
                        startActivity(homeMakingIntent);
                        break;
                    case 5:
                        Intent washAreaIntent = new Intent(LifeOnlineActivity.this, WashAreaActivity.class);
                        washAreaIntent.putExtra("xqId", xqId);
                        startActivity(washAreaIntent);
                        break;
                    case 6:
                        Intent expressageIntent = new Intent(LifeOnlineActivity.this, ExpressageActivity.class);
                        expressageIntent.putExtra("xqId", xqId);
                        startActivity(expressageIntent);
                        break;
                    case 7:
                        Intent moveIntent = new Intent(LifeOnlineActivity.this, MoveActivity.class);
                        moveIntent.putExtra("xqId", xqId);
                        startActivity(moveIntent);
                        break;
                }
            }
        });
    }

    /**
     * Returns without a dialog when `paramsList` is null or empty. Names are added in `paramsList`
     * order, so the index the picker returns selects the matching `paramsList` entry.
     */
    private void showXqPicker() {
        if (FirstPage.paramsList == null || FirstPage.paramsList.size() <= 0) return;
        BottomNumberPickerDialog dialog = new BottomNumberPickerDialog(this);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < FirstPage.paramsList.size(); i++) list.add(FirstPage.paramsList.get(i).getXqname());
        dialog.setValues(list);
        dialog.setOnPickListener(new BottomNumberPickerDialog.PickDialogListener() {
            @Override
            public void onConfirmClick(DialogInterface dialogInterface, int index, String text) {
                // index lines up with xqList because the picker values were added in xqList order.
                // Entries without a name are ignored.
                if (FirstPage.paramsList.get(index).getXqname() == null) return;
                headTitle.setText(FirstPage.paramsList.get(index).getXqname());
                // The numeric id becomes a string by concatenation; for example, an id of 12
                // becomes "12".
                xqId = "" + FirstPage.paramsList.get(index).getXqid();
                // Reloads banners, orders and shops for the newly chosen area.
                loadData();
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {}
        });
        dialog.show();
    }

    /**
     * Eight labels matched by index to `icon` and to the grid's click cases.
     */
    private String[] names = {"\u5546\u5708", "\u5c0f\u4ef6\u901f\u9001", "\u623f\u5c4b\u79df\u552e", "\u80fd\u5de5\u5de7\u5320", "\u5bb6\u653f", "\u6d17\u8863", "\u5feb\u9012", "\u642c\u5bb6"};
    private int[] icon = {MipmapIds.jy_shenghuo_sy_3, MipmapIds.jy_shenghuo_sy_4,
            MipmapIds.jy_shenghuo_sy_5, MipmapIds.jy_shenghuo_sy_6,
            MipmapIds.jy_shenghuo_sy_7, MipmapIds.jy_shenghuo_sy_8,
            MipmapIds.jy_shenghuo_sy_9, MipmapIds.jy_shenghuo_sy_10};

    /**
     * Builds one map per entry in `icon`, so `icon`'s length sets the grid size, and `names` must
     * be at least as long.
     */
    private void getData() {
        data = new ArrayList();
        for (int i = 0 ; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", names[i]);
            map.put("img", icon[i]);
            data.add(map);
        }
    }

    /**
     * The title starts as the first `paramsList` name, so `paramsList` must be non-empty here. The
     * title gets the select icon on its right and this activity as its click listener, which opens
     * the area picker.
     */
    private void initView() {
        headBack = findViewById(ResourceIds.head_back);
        headBacktext = findViewById(ResourceIds.head_backtext);
        headTitle = findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText(FirstPage.paramsList.get(0).getXqname());
        Drawable drawable = getResources().getDrawable(MipmapIds.selecticon);
        headTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        headTitle.setOnClickListener(this);
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        orderListView = findViewById(ResourceIds.ry_order_list);
        shopListView = findViewById(ResourceIds.ry_recommend_shops);

        LinearLayoutManager orderLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager shopLayoutManager = new LinearLayoutManager(this);

        orderListView.setLayoutManager(orderLayoutManager);
        shopListView.setLayoutManager(shopLayoutManager);
    }

    @Override
    public void onClick(View v) {
        // Only the title is routed here; the back button has its own listener.
        if (v.getId() == ResourceIds.head_title) {
            showXqPicker();
        }
    }

    /**
     * Views, grid and adapters are set up before any request, so the callbacks always find their
     * adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_lifeonline);
        initView();
        setupGrid();
        setupAdapters();

        try {
            // Any exception here, such as missing login data or empty params, returns before
            // `loadData`. The screen then shows the header and grid but no banner, orders or
            // shops.
            xqId = "" + FirstPage.loginBean.getParams().get(0).getXqid();
        } catch (Exception e) {
            return;
        }

        loadData();
    }

}
