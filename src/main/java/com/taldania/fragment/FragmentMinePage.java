/*
 * Backs the "mine" tab screen. It inflates the profile layout and shows the signed-in user's
 * nickname, head image and selected property. Taps on its rows and icons launch other activities,
 * several of them gated by an owner check and some by a login check. User data comes from a
 * profile cached in preferences, or from the server through fetchPersonalInfo when no cache
 * exists; either path then loads the head image and the user's roles. The roles response fills
 * managerList, decides whether the admin row shows, and rebuilds the popup that switches to the
 * admin or service client by writing the static clientMode and AppConstants.state. Tab events from
 * RxBus drive later refreshes while the fragment lives, and the subscription is dropped in
 * onDestroy.
 */
package com.taldania.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.AppConstants;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.CommunityDynamicMineActivity;
import com.talletor.fzjy.app.activity.CouponActivity;
import com.talletor.fzjy.app.activity.PsHouseKeeperActivity;
import com.talletor.fzjy.app.activity.PsWorkOrderMainActivity;
import com.talletor.fzjy.app.activity.TalletorActivity;
import com.talletor.fzjy.app.activity.gardatec.activity.GardaTecMyPostsActivity;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.fzjy.app.mine.ChangeHeadImgLayout;
import com.talletor.fzjy.app.mine.Mine;
import com.talletor.util.AppUtils;
import com.talletor.util.MediaImageHelper;
import com.talletor.util.PermissionHelper;
import com.talletor.util.PrefsUtil;
import com.talletor.widget.ModelListPopup;
import com.util.http.ImageLoader;
import com.util.http.XutilsHttp;
import com.taldania.AdminWebActivity;
import com.taldania.FirstPage;
import com.zalrelio.LoginVActivity;
import com.miretor.PayHisActivity;
import com.norrabex.MineSecondCarActivity;
import com.norrabex.MineSecondHouseActivity;
import com.norrabex.MineSecondUserInfoActivity;
import com.norrabex.SecondActivity;
import com.norrabex.ServiceAndOrderActivity;

import app.callback.ResultCallback;
import app.event.RxBus;
import app.event.TabIndex;
import app.owner.OwnerChecker;
import res.DrawableIds;
import res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.schedulers.RxSchedulers;
import threads.MainThreadScheduler;
import toast.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so every view registered in initViews reaches the single
 * onClick dispatch, which tells the views apart by resource id.
 */
public class FragmentMinePage extends PsRepairBaseFragment implements View.OnClickListener {


    private View view;
    /**
     * Value of FirstPage.loginMode that this screen treats as not logged in: the header shows a
     * login prompt, and taps on the head image, nickname, about and settings lead to the login
     * screen or a toast instead.
     */
    private static final int Mine2Login = 0;
    /**
     * Request code that onActivityResult checks, together with result code 1, to fetch the profile
     * again.
     */
    private static final int Mine2Reg = 1;
    /**
     * Static, so the chosen client outlives this fragment instance; it starts at 1 and becomes 2
     * whenever the admin or service client is picked from the role popup.
     */
    public static int clientMode = 1;
    /**
     * Built by loadHeadImage and read again by onActivityResult, so it stays null until
     * loadHeadImage has run at least once.
     */
    private String headImageUrl;

    private String nickname;
    private String showName = "";
    /**
     * Starts empty and is sent as an extra and a URL parameter as it stands until a profile has
     * been loaded from the cache or the server.
     */
    private String phone = "";
    /**
     * Profile read from preferences in refreshUserInfo; null when nothing has been cached yet,
     * which sends refreshUserInfo down the network path instead.
     */
    private PersonalBean personalBean;
    private ImageView headImageView;

    private LinearLayout serviceOrderLayout;
    private LinearLayout propertyManagerLayout;
    private LinearLayout propertyManagerAltLayout;
    private TextView nicknameView;
    private TextView propertyNameView;
    private LinearLayout aboutLayout;
    private LinearLayout settingsLayout;
    private LinearLayout complainLayout;
    private LinearLayout carPointLayout;
    private LinearLayout carBoxLayout;
    private LinearLayout tribeLayout;
    private LinearLayout dynamicLayout;
    private ImageView houseImageView;
    private ImageView carImageView;
    private ImageView payImageView;
    /**
     * Shows the label of the current client, and a tap on it opens rolePopup.
     */
    private TextView loginTypeView;
    /**
     * Hidden by default and shown only when the roles response contains role 2 or 3.
     */
    private LinearLayout adminLayout;
    /**
     * Raw list that is only ever an ArrayList, which is what lets initRolePopup cast it for
     * putStringArrayListExtra; it is cleared and refilled on each successful roles response.
     */
    private List managerList = new ArrayList();
    /**
     * Null until the first successful roles response, so a tap on the login type label does
     * nothing before then.
     */
    private ModelListPopup rolePopup;

    /**
     * Must run after view is inflated because every lookup goes through it; onCreateView calls it
     * before refreshUserInfo, which writes into these views.
     */
    private void initViews(){
        headImageView = view.findViewById(ResourceIds.headimg);
        nicknameView = view.findViewById(ResourceIds.nickname);
        headImageView.setOnClickListener(this);
        nicknameView.setOnClickListener(this);

        propertyNameView = view.findViewById(ResourceIds.property_name);

        serviceOrderLayout = view.findViewById(ResourceIds.mine_service_order);
        propertyManagerLayout = view.findViewById(ResourceIds.mine_property_manager);
        propertyManagerAltLayout = view.findViewById(ResourceIds.mine_property_manager);
        // Both manager rows start hidden, and nothing in this class makes them visible again.
        propertyManagerLayout.setVisibility(View.GONE);
        propertyManagerAltLayout.setVisibility(View.GONE);

        payImageView = view.findViewById(ResourceIds.iv_mine_pay);
        carImageView = view.findViewById(ResourceIds.iv_mine_car);
        houseImageView = view.findViewById(ResourceIds.iv_mine_house);
        aboutLayout = view.findViewById(ResourceIds.mine_about);
        settingsLayout = view.findViewById(ResourceIds.mine_set);
        complainLayout = view.findViewById(ResourceIds.mine_complain);
        carPointLayout = view.findViewById(ResourceIds.mine_car_point);
        carBoxLayout = view.findViewById(ResourceIds.mine_car_box);
        tribeLayout = view.findViewById(ResourceIds.mine_tribe);
        dynamicLayout = view.findViewById(ResourceIds.mine_dynamic);


        loginTypeView = view.findViewById(ResourceIds.login_type);
        adminLayout = view.findViewById(ResourceIds.ly_admin);

        dynamicLayout.setOnClickListener(this);
        tribeLayout.setOnClickListener(this);
        carBoxLayout.setOnClickListener(this);
        carPointLayout.setOnClickListener(this);
        complainLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        houseImageView.setOnClickListener(this);
        carImageView.setOnClickListener(this);
        payImageView.setOnClickListener(this);
        propertyManagerAltLayout.setOnClickListener(this);
        propertyManagerLayout.setOnClickListener(this);
        serviceOrderLayout.setOnClickListener(this);
        loginTypeView.setOnClickListener(this);


    }

    /**
     * Asks the server which clients the user may use, then updates the admin row and the role
     * popup from the answer. It sends nothing unless FirstPage.loginBean and its username are both
     * set.
     */
    private void loadUserRoles(String phone) {

        // Hidden up front so the row stays hidden when the request fails, returns a code other
        // than 200, or the login bean is missing.
        adminLayout.setVisibility(View.GONE);

        HashMap<String, Object> param = new HashMap<String, Object>();
        if (FirstPage.loginBean != null) {
            if (FirstPage.loginBean.getUsername() != null) {
                param.put("systemJyh", FirstPage.loginBean.getUsername());
                param.put("phone", phone);
                // Request body for the roles call; appType is always 0 here, the same value as the
                // appType query parameter in the client URLs built by initRolePopup.
                JSONObject jsonObjectMember = new JSONObject();
                try {
                    jsonObjectMember.put("systemJyh", FirstPage.loginBean.getUsername());
                    jsonObjectMember.put("phone", phone);
                    jsonObjectMember.put("appType", 0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                XutilsHttp.getInstance().postJson("https://www.service.example/intellmanagerV3.0/app/outletsReceipt/judge", jsonObjectMember.toString(), new BaseServer.MyObserver<JBaseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // Only dismisses the loading indicator; the admin row keeps the hidden
                        // state set at the start of loadUserRoles.
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(JBaseBean jBaseBean) {

                        if (jBaseBean != null) {
                            if (jBaseBean.getCode() == 200) {

                                // 返回数据中 1=用户端，2=管理端，3=服务端
                                boolean adminClient = false, waiterClient = false;
                                managerList.clear();
                                // Roles are found as substrings of the data's string form. For
                                // example, data printed as [1,3] adds the user and service labels,
                                // shows the admin row and sets waiterClient. Labels always land in
                                // the order user, admin, service for whichever are present.
                                if (jBaseBean.getData().toString().contains("1")) {
                                    managerList.add("用户端");
                                }
                                if (jBaseBean.getData().toString().contains("2")) {
                                    managerList.add("管理端");
                                    adminLayout.setVisibility(View.VISIBLE);

                                    adminClient = true;
                                }
                                if (jBaseBean.getData().toString().contains("3")) {
                                    managerList.add("服务端");
                                    adminLayout.setVisibility(View.VISIBLE);
                                    waiterClient = true;
                                }
                                if ((adminClient || waiterClient) == false) {
                                    adminLayout.setVisibility(View.GONE);
                                }

                                // Rebuilt after every successful response so the popup always
                                // lists the current contents of managerList.
                                initRolePopup();


                            }
                        }


                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }
                });
            }
        }
    }

    private void initRolePopup() {
        // Tapping an entry launches the matching client activity, passing the full role list, the
        // phone and the client label as extras; picking the user client label does nothing.
        rolePopup = new ModelListPopup(getActivity(), managerList, new ModelListPopup.OnModelClickListener() {
            @Override
            public void onClickListener(String client, Integer selectedIndex) {

                if (client.equals("管理端")) {
                    // clientMode 2 with AppConstants.state 1 marks the admin client;
                    // subscribeEvents reads state on tab 4 to relabel loginTypeView.
                    clientMode = 2;
                    AppConstants.state = 1;
                    Intent intent = new Intent(getActivity(), com.admin.AdminFirstActivity.class);
                    // The phone field comes from the profile (fetchPersonalInfo or the cached one);
                    // the service URL below sends no phone.
                    intent.putExtra("url", "https://www.service.example/hzzc/#/service_manager?systemJyh=" + FirstPage.loginBean.getUsername() + "&appType=0" + "&phone=" + phone);
                    // The cast holds because managerList is created as an ArrayList and never
                    // reassigned.
                    intent.putStringArrayListExtra("managerList", (ArrayList<String>) managerList);
                    intent.putExtra("phone", phone);
                    intent.putExtra("client", "管理端");
                    startActivity(intent);

                } else if (client.equals("用户端")) {


                } else{

                    // Reached by every label other than the admin and user ones, so the service
                    // label lands here and sets state 2, which tab 4 shows as the service label.
                    clientMode = 2;
                    AppConstants.state = 2;
                    Intent intent = new Intent(getActivity(), com.service.ServiceFirstActivity.class);
                    intent.putExtra("url", "https://www.service.example/hzzc/#/serve_terminal?systemJyh=" + FirstPage.loginBean.getUsername() + "&appType=0");
                    intent.putStringArrayListExtra("managerList", (ArrayList<String>) managerList);
                    intent.putExtra("phone", phone);
                    intent.putExtra("client", "服务端");
                    startActivity(intent);

                }

            }
        });


    }

    /**
     * Requires FirstPage.loginBean to be non-null. Fetches the nickname, show name and phone for
     * the username, caches them, then chains the head image load and the role load.
     */
    private void fetchPersonalInfo() {

        UbiHttpPosts.getInstance().requestPersonalInfo(FirstPage.loginBean.getUsername(), new ResultCallback() {
            @Override
            public void onCall(int status, Object someobject) {
                // Only status 0 is handled; any other status leaves the screen and the cache
                // unchanged.
                if (status == 0) {
                    try {
                        // getString throws at the first missing key, so the fields from that key
                        // onward keep their earlier values, and the code still goes on to show and
                        // cache them.
                        nickname = ((JSONObject) someobject).getString("nickname");
                        showName = ((JSONObject) someobject).getString("show_name");
                        phone = ((JSONObject) someobject).getString("phone");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    nicknameView.setText(nickname);

                    PersonalBean personalBean = new PersonalBean();
                    personalBean.setNickname(nickname);
                    personalBean.setPhone(phone);
                    personalBean.setShow_name(showName);

                    // Checked before the preference writes and the image load, which need an
                    // attached activity; the nickname text has already been set by this point.
                    if (getActivity() == null) return;
                    // Cached under personal_key so the next refreshUserInfo reads it instead of
                    // calling the server.
                    PrefsUtil.putSerializable(getActivity(), "personal_key", personalBean);
                    PrefsUtil.putPrefTo(UbiApplication.getInstance().getApplicationContext(), "SP_UnClean", showName, phone);


                    loadHeadImage(personalBean);
                    loadUserRoles(phone);


                }
            }
        });

    }

    private void loadHeadImage(final PersonalBean personalBean) {
        // The image address is derived from the username alone and ends in the username followed
        // by .png.
        headImageUrl = "https://www.service.example:8443/head_image/" + FirstPage.loginBean.getUsername() + ".png";
        // Memory and disk caches are both bypassed, so each call downloads the image again and a
        // newly uploaded head image shows at once. The result is decoded at 200 by 200 and falls
        // back to the launcher icon on error.
        Glide
            .with(getActivity())
            .load(headImageUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(200, 200)
                .error(DrawableIds.ic_launcher)
            .into(headImageView);
    }

    /**
     * Handles three cases. When not logged in, it shows the login prompt and stops. A cached
     * profile fills the header and starts the role and image loads. With no cached profile, it
     * calls fetchPersonalInfo.
     */
    private void refreshUserInfo() {
        if (FirstPage.loginMode == Mine2Login) {
            nicknameView.setText("立即登录");
            propertyNameView.setText("获取更多服务");
            return;
        }
        personalBean = (PersonalBean) PrefsUtil.getSerializable(getActivity(), "personal_key");
        // A user with no house (mode 2) is a visitor.
        if (FirstPage.loginMode == 2) propertyNameView.setText("访客");

        // With no cached profile, the header text set above stays as it is until fetchPersonalInfo
        // answers.
        if (personalBean != null) {
            nickname = personalBean.getNickname();
            phone = personalBean.getPhone();
            nicknameView.setText(nickname);
            String[] propertyNames = FirstPage.houseNames;
            // A house name is shown only in mode 1 with a non-empty houseNames array;
            // FirstPage.selectedHouseIndex must be a valid index into it.
            if (FirstPage.loginMode == 1 && propertyNames != null && propertyNames.length > 0) {
                propertyNameView.setText(propertyNames[FirstPage.selectedHouseIndex]);
            }
             loadUserRoles(personalBean.getPhone());
            // The head image is set twice: first by MediaImageHelper, keyed by phone, then
            // requested again from the server by loadHeadImage.
            MediaImageHelper.getInstance().showImage(getActivity(), personalBean.getPhone(), headImageView);
            loadHeadImage(personalBean);
        } else
            fetchPersonalInfo();
    }



    /**
     * Called from onCreateView; it registers with RxBus under TabIndex.class so that
     * unregisterEvents can drop it by the same key.
     */
    public void subscribeEvents() {


        // Events are received on a new thread but delivered on the main thread, because the
        // handler writes to views.
        Disposable disposable = RxBus.getInstance().observe(TabIndex.class)
                .subscribeOn(RxSchedulers.getNewThread())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new Consumer<TabIndex>() {
                    @Override
                    public void accept(TabIndex tabIndex) {
                        // Exceptions are caught inside the handler, so one bad event is only
                        // printed and never reaches the error consumer, which ignores errors
                        // anyway.
                        try {
                        // Tab 0 reloads the head image, tab 1 reruns refreshUserInfo, and tab 4
                        // relabels the client from AppConstants.state: 1 means admin, 0 means
                        // user, and any other value means service. Other indices do nothing.
                        if (tabIndex.getIndex() == 0) {
                            ImageLoader.getInstance().loadImage(FirstPage.loginBean.getUsername(), headImageView, DrawableIds.ic_launcher, 1);
                        } else if (tabIndex.getIndex() == 1) {
                            refreshUserInfo();
                        }else if (tabIndex.getIndex() == 4) {
                            if (AppConstants.state == 1) {
                                loginTypeView.setText("管理端");
                            } else if (AppConstants.state == 0) {
                                loginTypeView.setText("用户端");
                            } else {

                                loginTypeView.setText("服务端");
                            }
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable e) {

                    }
                });
        RxBus.getInstance().subscribe(TabIndex.class, disposable);
    }

    /**
     * The null check lets callers use this before onCreateView has run.
     */
    public void setPropertyName(String propertyName) {
        if (propertyNameView != null)
            propertyNameView.setText(propertyName);
    }
    public void showUserClientType() {
        if (loginTypeView != null)
            loginTypeView.setText("用户端");
    }

    /**
     * Drops the subscription that subscribeEvents registered under the same key.
     */
    public void unregisterEvents() {
        RxBus.getInstance().unsubscribe(TabIndex.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view must be assigned before initViews, which looks every child up through it.
        view = inflater.inflate(LayoutIds.v_fragment_mine_page, container, false);
        initViews();
        // Runs before subscribeEvents, so the first fill of the header does not wait for a tab
        // event.
        refreshUserInfo();
        subscribeEvents();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEvents();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Request code 2 comes from the head image tap in onClick; it reloads the image with the same
     * uncached request used by loadHeadImage, using headImageUrl as last built there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Mine2Reg && resultCode == 1) {
            fetchPersonalInfo();
        } else if (requestCode == 2) {
            Glide
                    .with(getActivity())
                    .load(headImageUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(200, 200)
                    .error(DrawableIds.ic_launcher)
                    .into(headImageView);
        }

    }

    @Override
    public void onClick(View v) {

        // Every registered view arrives here and is matched against its resource id in turn.
        int id = v.getId();
        Intent intent;
        if (id == ResourceIds.headimg) {

            // When not logged in, a toast shows and the login screen opens. Otherwise the head
            // image screen opens only when the camera permission helper returns true, using
            // request code 2 so onActivityResult reloads the image.
            if (FirstPage.loginMode == Mine2Login) {
                ToastUtil.show(getActivity(), "请先登录！");
                intent = new Intent(getActivity(), LoginVActivity.class);
                startActivity(intent);
            } else {

                if (PermissionHelper.getInstance().requestCameraPermissionWithDialog(getActivity())) {

                    Intent headImgIntent = new Intent(getActivity(), ChangeHeadImgLayout.class);
                    headImgIntent.putExtra("phone", phone);

                    startActivityForResult(headImgIntent, 2);

                }

            }
        }
        else if (id == ResourceIds.mine_dynamic) {

            // requireOwner receives the only_for_owner text, and the branch runs only when it
            // returns true; the same gate guards the tribe, service order, complaint, house, car
            // and payment entries.
            if (OwnerChecker.getInstance().requireOwner(getContext(), getActivity().getString(StringIds.only_for_owner))){

                intent = new Intent(getActivity(), CommunityDynamicMineActivity.class);
                intent.putExtra("type","2");
                // selectedXqId is sent as a string through concatenation, so a value of 12 becomes
                // "12".
                intent.putExtra("xqId",""+ FirstPage.selectedXqId);
                startActivity(intent);
            }
        }
        else if (id == ResourceIds.mine_tribe) {

            if (OwnerChecker.getInstance().requireOwner(getContext(), getActivity().getString(StringIds.only_for_owner))){

                intent = new Intent(getActivity(), GardaTecMyPostsActivity.class);
                startActivity(intent);
            }
        }
        else if (id == ResourceIds.mine_car_box) {
            // The card pack and points entries both open CouponActivity and differ only in their
            // title and empty-state tips.
            intent = new Intent(getActivity(), CouponActivity.class);
            intent.putExtra(CouponActivity.TITLE_EXTRA,"优惠卡包");
            intent.putExtra(CouponActivity.TIPS_EXTRA,"您暂时没有任何优惠卡");
            startActivity(intent);
        }
        else if (id == ResourceIds.mine_car_point) {
            intent = new Intent(getActivity(), CouponActivity.class);
            intent.putExtra(CouponActivity.TITLE_EXTRA,"积分");
            intent.putExtra(CouponActivity.TIPS_EXTRA,"您暂时没有任何积分");
            startActivity(intent);
        }
        else if (id == ResourceIds.mine_service_order) {

            if (OwnerChecker.getInstance().requireOwner(getContext(), getActivity().getString(StringIds.only_for_owner))){

                intent = new Intent(getActivity(), ServiceAndOrderActivity.class);
                startActivity(intent);
            }


        }
        else if (id == ResourceIds.mine_complain) {

            if (OwnerChecker.getInstance().requireOwner(getContext(), getActivity().getString(StringIds.only_for_owner))){

                intent = new Intent(getActivity(), SecondActivity.class);
                intent.putExtra("type","TSJY");
                startActivity(intent);
            }

        }
        else if (id == ResourceIds.mine_about) {
            // 关于
                if (FirstPage.loginMode == Mine2Login) {
                    // About and settings need a login, but unlike the head image and nickname they
                    // show only a toast and open no login screen.
                    ToastUtil.show(getActivity().getApplication(), "请先登录！");
                    return;
                }

                intent = new Intent(getActivity(), TalletorActivity.class);
                startActivity(intent);
        }
        else if (id == ResourceIds.mine_set) {
            // 设置
            if (FirstPage.loginMode == Mine2Login) {
                ToastUtil.show(getActivity().getApplication(), "请先登录！");
                return;
            }
                intent = new Intent(getActivity(), Mine.class);
                startActivity(intent);
        }
        else if (id == ResourceIds.iv_mine_house) {

            if (OwnerChecker.getInstance().requireOwner(getContext(), getActivity().getString(StringIds.only_for_owner))){
                intent = new Intent(getActivity(), MineSecondHouseActivity.class);
                startActivity(intent);
            }

        }
        else if (id == ResourceIds.iv_mine_car) {

            if (OwnerChecker.getInstance().requireOwner(getContext(), getActivity().getString(StringIds.only_for_owner))){
                intent = new Intent(getActivity(), MineSecondCarActivity.class);
                startActivity(intent);
            }

        }
        else if (id == ResourceIds.iv_mine_pay) {

            if (OwnerChecker.getInstance().requireOwner(getContext(), getActivity().getString(StringIds.only_for_owner))){
                intent = new Intent(getActivity(), PayHisActivity.class);
                startActivity(intent);
            }

        }
        else if (id == ResourceIds.nickname) {

            if (FirstPage.loginMode == Mine2Login) {//未登录，则进入登录界面
                intent = new Intent(getActivity(), LoginVActivity.class);
                startActivity(intent);
            } else {
                intent = new Intent(getActivity(), MineSecondUserInfoActivity.class);
                startActivity(intent);
            }


        }
        else if (id == ResourceIds.mine_property_manager) {

            // Neither this branch nor the work order branch checks login or ownership.
            intent = new Intent(getActivity(), PsHouseKeeperActivity.class);
            startActivity(intent);
        }
        else if (id == ResourceIds.mine_work_order_manager) {

            intent = new Intent(getActivity(), PsWorkOrderMainActivity.class);
            startActivity(intent);
        }
        else if(id == ResourceIds.login_type){
                // rolePopup stays null until the first successful roles response, so earlier taps
                // are ignored; once it exists, it shows at the bottom center of mine_root.
                if(rolePopup!=null) {
                    rolePopup.showAtLocation((View) view.findViewById(ResourceIds.mine_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
        }
    }
}
