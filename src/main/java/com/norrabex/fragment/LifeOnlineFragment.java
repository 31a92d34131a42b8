/*
 * Builds a community "life services" home screen with four parts: a header showing the community
 * name, a fixed grid of eight service entries, an advert banner, and lists of pending orders and
 * recommended shops. onCreateView binds the widgets, reads the community id (xqId) from the login
 * data, and then starts three independent POST requests. Each request's callback fills its own
 * adapter when the response code is 200. Grid taps and shop taps open other activities and pass
 * them the community id or the selected shop.
 */
package com.norrabex.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chenyu.library.bannerViewPager.BannerViewPager;
import com.chenyu.library.bannerViewPager.BannerPagerAdapter;
import com.chenyu.library.bannerViewPager.OnPageClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.activity.LifeOnlineBannerDetailActivity;
import com.talletor.fzjy.app.activity.LifeOnlineMainShopsDetailActivity;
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
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.talletor.util.JsonUtils2;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;

import cz.msebera.android.httpclient.Header;

import res.R;

import app.adapter2.LifeOrderAdapter;
import app.adapter2.ShopAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeOnlineFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View view;
    private GridView gridView;
    /**
     * Holds one map per grid entry, with keys "text" and "img". getLVData builds it and the
     * SimpleAdapter in GetGridView reads it; the key names must match the adapter's from-array.
     */
    private List gridData;
    private SimpleAdapter adapter;
    private BannerViewPager lvBanner;
    private BannerPagerAdapter lvBannerAdapter;
    private RecyclerView ryOrderList;
    private RecyclerView ryRecommendShops;
    private LifeOrderAdapter orderAdapter;
    private ShopAdapter shopAdapter;
    /**
     * Community id as a string, taken from the first login parameter. It is posted with every load
     * and passed as the "xqId" extra to each grid target. The grid listener reads it at click
     * time, so it is set even though the listener is attached before it is assigned.
     */
    private String xqId;
    private TextView head_back_text;
    private LinearLayout headLinearLayout;
    private TextView tvHead;

    /**
     * Pairs names[i] with images[i]. The loop is bounded by names.length, so images needs at least
     * as many entries; both currently hold eight. List order fixes grid positions: index 0 is the
     * first cell.
     */
    private void getLVData() {
        gridData = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Map map = new HashMap();
            map.put("text", names[i]);
            map.put("img", images[i]);
            gridData.add(map);
        }
    }

    /**
     * The order here must match the switch in onItemClick. For example, position 2 "房屋租售" opens
     * HousingMainActivity and position 7 "搬家" opens MoveActivity. Adding a name needs a matching
     * drawable and a new case.
     */
    private String[] names = {"商圈","小件速送","房屋租售","能工巧匠","家政","洗衣","快递", "搬家"};
    private int[] images = {R.drawable.jy_shenghuo_sy_3,
            R.drawable.jy_shenghuo_sy_4,
            R.drawable.jy_shenghuo_sy_5,
            R.drawable.jy_shenghuo_sy_6,
            R.drawable.jy_shenghuo_sy_7,
            R.drawable.jy_shenghuo_sy_8,
            R.drawable.jy_shenghuo_sy_9,
            R.drawable.jy_shenghuo_sy_10,
    };


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initHead has to run before initOrderList, because initOrderList attaches adapters to the
        // RecyclerViews that initHead looks up. GetGridView only needs the inflated view.
        view = inflater.inflate(R.layout.v_fragment_second_online_life, container, false);
        initHead();
        GetGridView();
        initOrderList();

        // Appending "" turns the id into a string. If the login data has no params entry, the
        // exception is caught and the hosting activity is finished.
        try {
            xqId = FirstPage.loginBean.getParams().get(0).getXqid() + "";
        } catch (Exception e) {
            getActivity().finish();
        }

        // The three requests run concurrently. Each callback writes only to its own widget, so the
        // order in which responses arrive does not matter.
        getData();

        return view;
    }

    private void getData() {
        loadAdverts();
        loadOrderPoint();
        loadRecommendShops();
    }

    private void GetGridView() {
        gridView = (GridView) view.findViewById(R.id.gridView);
        getLVData();
        adapter = new SimpleAdapter(getActivity(), gridData, R.layout.grid_item_tenementserve, new String[]{"text", "img"},
                new int[]{R.id.tv_item, R.id.iv_item});
        gridView.setAdapter(adapter);

        // Every branch uses the same pattern: start the target activity with the community id
        // under "xqId". Positions outside 0–7 match no case and do nothing.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent;
                switch (position) {
                    case 0:
                        intent = new Intent(getActivity(), TradingAreaActivity.class);
                        intent.putExtra("xqId", xqId);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getActivity(), ExpressMainActivity.class);
                        intent.putExtra("xqId", xqId);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(getActivity(), HousingMainActivity.class);
                        intent.putExtra("xqId", xqId);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(getActivity(), CrafterActivity.class);
                        intent.putExtra("xqId", xqId);
                        startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(getActivity(), HomeMakingActivity.class);
                        intent.putExtra("xqId", xqId);
                        startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(getActivity(), WashAreaActivity.class);
                        intent.putExtra("xqId", xqId);
                        startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(getActivity(), ExpressageActivity.class);
                        intent.putExtra("xqId", xqId);
                        startActivity(intent);
                        break;
                    case 7:
                        intent = new Intent(getActivity(), MoveActivity.class);
                        intent.putExtra("xqId", xqId);
                        startActivity(intent);
                        break;
                }
            }
        });

    }


    @Override
    public void onClick(View v) {

    }

    /**
     * @description 获取广告
     */
    private void loadAdverts() {
        // Posts xqId. Only a code of 200 with a non-empty list reaches parseBanners. Any exception
        // in the handler is caught and ignored, so the banner simply stays empty.
        String getUrl = "https://www.community.example/intellmanagerV3.0/app/ls/toAdvert";
        HashMap<String, String> params = new HashMap<>();
        params.put("xqId", xqId);
        // Each of the three loads shows the indicator; onSuccess and onFailure dismiss it.
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithCallback(getUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    // Each advert is kept as a generic JBaseBean, so parseBanners and the click
                    // handler read its objData and objType through JSON rather than typed getters.
                    JBaseBean<List<JBaseBean>> jBaseBean = gson.fromJson(result, new TypeToken<JBaseBean<List<JBaseBean>>>() {}.getType());
                    if (jBaseBean != null && jBaseBean.getCode() == 200) {
                        List<JBaseBean> data = jBaseBean.getData();
                        if (data != null && data.size()>0){
                            parseBanners(data);
                        }
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
            }
        });
    }

    /**
     * @description 加载订单
     */
    private void loadOrderPoint() {
        String getUrl = "https://www.community.example/intellmanagerV3.0/app/ls/orderPoint";
        HashMap<String, String> params = new HashMap<>();
        params.put("xqId", xqId);
        // Besides the community, this request identifies the user by passing the login username as
        // systemJyh.
        params.put("systemJyh", FirstPage.loginBean.getUsername());

        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithCallback(getUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    // Here data is a single LifeOnlineMainOrderBean, not a list. It is wrapped in
                    // a one-element list because LifeOrderAdapter takes a list. If data is null,
                    // the adapter keeps whatever it showed before.
                    JBaseBean<LifeOnlineMainOrderBean> jBaseBean = gson.fromJson(result, new TypeToken<JBaseBean<LifeOnlineMainOrderBean>>() {}.getType());
                    if (jBaseBean != null && jBaseBean.getCode() == 200) {
                        List<LifeOnlineMainOrderBean> orders = new ArrayList<>();
                        if (jBaseBean.getData() != null) {
                            orders.add(jBaseBean.getData());
                            orderAdapter.setOrders(orders);
                        }
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
            }
        });
    }

    /**
     * @description 该小区的推荐商家
     */
    private void loadRecommendShops() {
        String getUrl = "https://www.community.example/intellmanagerV3.0/app/ls/toRecommendMerchant";
        HashMap<String, String> params = new HashMap<>();
        params.put("xqId", xqId);
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithCallback(getUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    Type type = new TypeToken<JBaseBean<List<LifeOnlineMainShopsBean>>>() {
                    }.getType();
                    // The type token is needed so Gson can restore the generic list element type,
                    // which would otherwise be lost to erasure.
                    JBaseBean<List<LifeOnlineMainShopsBean>> jBaseBean = gson.fromJson(result, type);
                    if (jBaseBean != null && jBaseBean.getCode() == 200) {
                        List<LifeOnlineMainShopsBean> data = jBaseBean.getData();
                        // A null list leaves the adapter unchanged, but an empty list is passed
                        // through and clears the shown shops.
                        if (data != null) {
                            shopAdapter.setShops(data);
                        }
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
            }
        });
    }


    // 初始化表头
    private void initHead() {
        // Besides the header, this also looks up the two RecyclerViews, so initOrderList depends
        // on it running first.
        headLinearLayout = (LinearLayout)view.findViewById(R.id.head_back);
        head_back_text = (TextView) view.findViewById(R.id.head_backtext);
        tvHead = (TextView) view.findViewById(R.id.head_title);
        headLinearLayout.setVisibility(View.VISIBLE);
        head_back_text.setText(getString(R.string.app_door_back));
        // The title uses the first entry of FirstPage.paramsList and throws if that list is empty.
        tvHead.setText(FirstPage.paramsList.get(0).getXqname());
        Drawable rightdrawable = getResources().getDrawable(R.drawable.selecticon);
        tvHead.setCompoundDrawablesWithIntrinsicBounds(null, null, rightdrawable, null);
        tvHead.setOnClickListener(this);
        headLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });


        ryOrderList = (RecyclerView) view.findViewById(R.id.ry_order_list);
        ryRecommendShops = (RecyclerView) view.findViewById(R.id.ry_recommend_shops);

        // Each RecyclerView gets its own LinearLayoutManager, because a single layout manager
        // cannot be attached to two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        LinearLayoutManager layoutManager1= new LinearLayoutManager(getActivity());
        ryOrderList.setLayoutManager(layoutManager);
        ryRecommendShops.setLayoutManager(layoutManager1);
    }


    /**
    * @description 初始化订单列表
    */
    private void initOrderList() {
        // 初始化订单列表
        orderAdapter = new LifeOrderAdapter();
        ryOrderList.setAdapter(orderAdapter);

        // 初始化商户列表
        shopAdapter = new ShopAdapter(getActivity(), new ShopAdapter.ShopActionListener() {
            @Override
            public void onCallClick(LifeOnlineMainShopsBean bean) {
                Intent intent = new Intent(getActivity(), PhoneMainActivity.class)
                        .setFlags(1);
                intent.putExtra("callNum",bean.getPhone());
                startActivity(intent);
            }

            @Override
            public void onItemClick(LifeOnlineMainShopsBean bean) {
                Intent intent = new Intent(getActivity(), LifeOnlineMainShopsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("beanData", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        ryRecommendShops.setAdapter(shopAdapter);
    }


    /**
    * @description 解析广告
    */
    private void parseBanners(List<JBaseBean> beans) {

        // Each bean is turned back into JSON text with JsonUtils2 so its nested objData can be
        // read. optString gives an empty string when mapPicture is missing. An advert without
        // objData throws JSONException, which aborts the whole call, so no banner is built at all.
        // For example, with two adverts where the second lacks objData, nothing is shown.
        String[] picUrls = new String[beans.size()];
        try {
            for (int i = 0; i < beans.size(); i++) {
                JSONObject obj = new JSONObject(JsonUtils2.toJson(beans.get(i)));
                picUrls[i] = obj.getJSONObject("objData").optString("mapPicture");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        showBanners(beans, picUrls);
    }

    /**
     * Always builds exactly three pages, whatever the advert count: each of the first three
     * adverts' pictures loads into its page, and a page past the adverts keeps the default
     * drawable. With more than three adverts, only the first three can be clicked.
     */
    private void showBanners(List<JBaseBean> beans, String[] picUrls) {
        // Views are bound here rather than in initHead, so each call builds fresh pages and a new
        // adapter.
        lvBanner = (BannerViewPager) view.findViewById(R.id.lv_banner_middle);
        View pager1 = LayoutInflater.from(getActivity()).inflate(R.layout.banner_item, lvBanner, false);
        View pager2 = LayoutInflater.from(getActivity()).inflate(R.layout.banner_item, lvBanner, false);
        View pager3 = LayoutInflater.from(getActivity()).inflate(R.layout.banner_item, lvBanner, false);
        ImageView iv = (ImageView) pager1.findViewById(R.id.iv);
        ImageView iv2 = (ImageView) pager2.findViewById(R.id.iv);

        ImageView iv3 = (ImageView) pager3.findViewById(R.id.iv);
        iv.setImageResource(R.drawable.jy_shenghuo_sy_14);
        iv2.setImageResource(R.drawable.jy_shenghuo_sy_14);
        iv3.setImageResource(R.drawable.jy_shenghuo_sy_14);
        ImageView[] pages = {iv, iv2, iv3};
        // The loop stops at whichever is smaller: the number of adverts or three. For example,
        // with two adverts only i = 0 and 1 load through Glide, and iv3 keeps the default drawable
        // set just above.
        for (int i = 0; i < picUrls.length && i < pages.length; i++) {
            Glide.with(this).load(picUrls[i]).placeholder(R.drawable.jy_shenghuo_sy_14).into(pages[i]);
        }

        List<View> views = new ArrayList<>();
        views.add(pager1);
        views.add(pager2);
        views.add(pager3);
        lvBannerAdapter = new BannerPagerAdapter(views, new OnPageClickListener() {
            @Override
            public void onPageClick(View clickedView, int position) {
                // 广告数量可能少于固定的三页
                if (position < 0 || position >= beans.size()) {
                    return;
                }
                try {
                    // objType 2 opens objData's url with ACTION_VIEW. objType 3 sends the objData
                    // JSON text as "data" to LifeOnlineBannerDetailActivity. Any other type does
                    // nothing. If no app can handle the URI, the ActivityNotFoundException is
                    // caught and the tap is ignored.
                    JSONObject json = new JSONObject(JsonUtils2.toJson(beans.get(position)));
                    int type = json.getInt("objType");
                    if (type == 2) {
                        Uri uri = Uri.parse(json.getJSONObject("objData").optString("url"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        return;
                    } else if (type == 3) {
                        Intent intent = new Intent(getActivity(), LifeOnlineBannerDetailActivity.class);
                        intent.putExtra("data", json.getJSONObject("objData").toString());
                        startActivity(intent);
                        return;
                    }

                } catch (JSONException | ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
        lvBanner.setAdapter(lvBannerAdapter);
    }
}
