/*
 * Builds a screen with a two-column grid of merchants for genre 8 above a three-page advert
 * banner. Both are fetched for the selected xqId by separate POSTs that initViews starts one after
 * the other, and neither request waits for the other. The merchant reply fills the grid. The
 * advert reply goes through onBannerData, which extracts each advert's picture address, and then
 * showBanners builds the pages. A tap on a banner page is routed by the advert's objType either to
 * a browser or to a detail screen. Each request shows the loading dialog and dismisses it on
 * success or failure.
 */
package app.find;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chenyu.library.bannerViewPager.BannerViewPager;
import com.chenyu.library.bannerViewPager.BannerPagerAdapter;
import com.chenyu.library.bannerViewPager.OnPageClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.activity.LifeOnlineBannerDetailActivity;
import com.talletor.fzjy.app.activity.lifeonline.activity.TradingAreaDetailActivity;
import com.talletor.fzjy.app.activity.lifeonline.bean.HomeMakingBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.CommonUtil;
import com.talletor.util.JsonUtils2;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import app.adapter3.FindChildAdapter;
import res.ImageRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondFindFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Starts with an empty list; loadMerchants later replaces its contents through setData.
     */
    private FindChildAdapter adapter;

    private BannerViewPager bannerViewPager;
    private BannerPagerAdapter bannerAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.v_fragment_second_find_sq, container, false);

        initViews();
        return rootView;

    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(ResourceIds.ry_find_child_item);

        List<HomeMakingBean> list = new ArrayList<>();

        // Every cell tap opens the trading area detail screen with the tapped bean; the type
        // argument is not read.
        adapter = new FindChildAdapter(getActivity(), list, new FindChildAdapter.OnFindChildClickListener() {
            @Override
            public void onClickListener(HomeMakingBean bean, Integer type) {
                Intent intent = new Intent(getActivity(), TradingAreaDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("beanData", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The grid places two cells in each row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        loadMerchants();
        loadAdverts();
    }


    private void loadMerchants() {

        Map<String, String> param = new HashMap<>();
        String xqNo = FirstPage.selectedXqId + "";
        if (xqNo != null) {
            param.put("xqId", xqNo);
        }
        // The genre 8 value selects which merchants fill this grid; HomeMakingFragment asks the
        // same endpoint for genre 5.
        param.put("genreId", "8");

        CommonUtil.showLoading(getActivity());

        XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app/ls/merchant/list", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    // new String(byte[]) uses the platform default charset, which on Android is
                    // UTF-8.
                    String response = new String(responseBody);

                    CommonUtil.dismissLoading();

                    Gson gson = new Gson();
                    //通过 TypeToken 将期望解析成的数据类型传给Gson的fromJson方法
                    JBaseBean<List<HomeMakingBean>> baseBean = gson.fromJson(response, new TypeToken<JBaseBean<List<HomeMakingBean>>>() {
                    }.getType());

                    if (baseBean != null && baseBean.getCode() == 200) {
                        List<HomeMakingBean> result = baseBean.getData();
                        adapter.setData(result);
                    }

                } catch (Exception ex) {

                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                CommonUtil.dismissLoading();
            }
        });

    }

    private void loadAdverts() {
        Map<String, String> param = new HashMap<>();
        String xqNo = FirstPage.selectedXqId + "";
        if (xqNo != null) {
            param.put("xqId", xqNo);
        }
        CommonUtil.showLoading(getActivity());

        XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app/ls/toAdvert", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    String response = new String(responseBody);

                    CommonUtil.dismissLoading();

                    Gson gson = new Gson();
                    //通过 TypeToken 将期望解析成的数据类型传给Gson的fromJson方法
                    JBaseBean<List<Object>> baseBean = gson.fromJson(response, new TypeToken<JBaseBean<List<Object>>>() {
                    }.getType());

                    if (baseBean != null && baseBean.getCode() == 200) {
                        List<Object> result = baseBean.getData();

                        // An empty or missing advert list leaves the banner unset, so onBannerData
                        // always receives at least one advert.
                        if (result != null && result.size() > 0) {
                            onBannerData(result);
                        }

                    }

                } catch (Exception ex) {

                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                CommonUtil.dismissLoading();
            }
        });

    }

    @Override
    public void onClick(View view) {
    }


    /**
     * Always builds exactly three pages, whatever banners holds: each of the first three adverts'
     * pictures loads into its page, and a page past the adverts keeps the local image. A tapped
     * page's position is used directly as the index into banners.
     */
    private void showBanners(List<Object> banners, String[] picUrls) {
        //轮播
        bannerViewPager = rootView.findViewById(ResourceIds.lv_banner_middle);

        List<View> views = new ArrayList<>();
        // Each page is inflated with the pager as parent for layout params but not attached to it;
        // the three views are handed to BannerPagerAdapter below.
        View view1 = LayoutInflater.from(getActivity()).inflate(LayoutRes.banner_item, bannerViewPager, false);
        View view2 = LayoutInflater.from(getActivity()).inflate(LayoutRes.banner_item, bannerViewPager, false);
        View view3 = LayoutInflater.from(getActivity()).inflate(LayoutRes.banner_item, bannerViewPager, false);

        ImageView iv1 = view1.findViewById(ResourceIds.iv);
        ImageView iv2 = view2.findViewById(ResourceIds.iv);
        ImageView iv3 = view3.findViewById(ResourceIds.iv);

        iv1.setImageResource(ImageRes.jy_shenghuo_sy_14);
        iv2.setImageResource(ImageRes.jy_shenghuo_sy_14);
        iv3.setImageResource(ImageRes.jy_shenghuo_sy_14);
        ImageView[] pages = {iv1, iv2, iv3};
        // The loop stops at the shorter of picUrls and the three pages. With five adverts, for
        // example, the fourth and fifth pictures are never loaded.
        for (int i = 0; i < picUrls.length && i < pages.length; i++) {
            // The local image acts as the placeholder until Glide finishes loading the remote
            // picture.
            Glide.with(this).load(picUrls[i]).placeholder(ImageRes.jy_shenghuo_sy_14).into(pages[i]);
        }

        views.add(view1);
        views.add(view2);
        views.add(view3);

        bannerAdapter = new BannerPagerAdapter(views, new OnPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // A tap on a page with no matching advert is ignored. For example, with two
                // adverts a tap on page index 2 does nothing.
                if (position >= banners.size()) return;
                try {
                    JSONObject object = new JSONObject(JsonUtils2.toJson(banners.get(position)));
                    // getInt throws JSONException when objType is missing, which the catch below
                    // logs. Types other than 2 and 3 do nothing.
                    int objType = object.getInt("objType");
                    switch (objType) {
                        case 2://网页
                            JSONObject objData = object.getJSONObject("objData");
                            String webUrl = objData.optString("url");

                            Uri uri = Uri.parse(webUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // If no installed app can handle the view intent, startActivity throws
                            // ActivityNotFoundException, which the catch below logs.
                            startActivity(intent);

                            break;
                        case 3:
                            Intent detailIntent = new Intent(getActivity(), LifeOnlineBannerDetailActivity.class);
                            // The detail screen receives the advert's objData as JSON text in the
                            // "data" extra.
                            detailIntent.putExtra("data", object.getJSONObject("objData").toString());
                            startActivity(detailIntent);
                            break;
                    }
                } catch (JSONException | ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        bannerViewPager.setAdapter(bannerAdapter);
    }

    /**
     * 轮播数据处理
     */
    private void onBannerData(List<Object> banners) {
        // 解析各条广告的图片地址，解析失败时不显示轮播
        String[] data = new String[banners.size()];
        // data keeps the adverts' order, so picture i belongs to advert i and to banner page i.
        try {
            for (int i = 0; i < banners.size(); i++) {
                Object banner = banners.get(i);
                JSONObject json = new JSONObject(JsonUtils2.toJson(banner));
                JSONObject objData = json.getJSONObject("objData");
                // A missing mapPicture does not throw here, but a missing objData does and stops
                // the whole banner.
                data[i] = objData.optString("mapPicture");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        showBanners(banners, data);
    }
}
