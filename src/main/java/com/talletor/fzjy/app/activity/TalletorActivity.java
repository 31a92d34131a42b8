/*
 * Drives a settings-style screen: a header with a back button, a notice dot for a newer app
 * version, and rows whose clicks open agreement, version, help and service-call screens or confirm
 * logout and account removal. The dot is set by checkVersion. It is called once at start, from a
 * background thread with no event, and again for each type-1 AlertPrefsC event taken from RxBus,
 * whose answer is posted back as an AlertPrefsB. Account removal sends a signed CMD 430 request
 * and logs out only when the reply's result is zero. The bus subscription made in onCreate is
 * dropped in onDestroy.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;
import app.event.AlertPrefsB;
import app.event.AlertPrefsC;
import app.event.LoginPrefs;
import app.event.RxBus;
import app.event.ViewUtils;
import io.reactivex.rxjava3.functions.Consumer;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import app.schedulers.RxSchedulers;
import sign.SignUtils;
import threading.IoScheduler;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.linphone.UbiLinphoneManager;
import org.linphone.UbiMainService;
import com.talletor.fzjy.app.AppConstants;
import toast.ToastUtil;

public class TalletorActivity extends BaseActivity {
    /**
     * Written by checkVersion, which is synchronized, so the start-up check and the bus-driven
     * checks update this flag one at a time on this instance.
     */
    private boolean hasNewVersion = false;
    /**
     * Holds LoginPrefs.isNewVersion() as of the last checkVersion call that took the -1 branch,
     * and in that branch alone it decides whether the dot is shown.
     */
    private boolean forceUpdate = false;
    /**
     * Set true by logout before the app exits and not reset anywhere in this class; being public
     * and static, it can be read from anywhere in the process.
     */
    public static boolean loggingOut = false;

    /**
     * Must run after setContentView, since it looks up the header views and starts the version
     * check, whose UI step finds the notice dot in the same layout.
     */
    private void initHeader() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headRightext = (TextView) findViewById(ResourceIds.head_rightext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText(getResources().getString(StringIds.app_name));

        headBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        startVersionCheck();
    }

    /**
     * Runs checkVersion(null) on a fresh thread so the preference read stays off the main thread;
     * with a null event rCode stays -1, so the stored new-version flag drives the dot.
     */
    private void startVersionCheck() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkVersion(null);
            }
        }).start();
    }

    /**
     * Synchronized so the two triggers, the logout dialog and a successful account removal, run
     * the flag-then-exit sequence one at a time; the flag is always set before exitApp is called.
     */
    synchronized private void logout() {
        loggingOut = true;
        UbiApplication.getInstance().exitApp(this, true);
    }

    /**
     * Shows the loading indicator on the application context and sends the removal request,
     * leaving the callback to hide the indicator; logout is reached only through a reply whose
     * result is 0.
     */
    private void unregisterAccount() {
        AppUtils.showLoading(UbiApplication.getAppContext());
        Map<String, String> params = new HashMap<>();
        // Any exception while building the parameters is printed and swallowed, so the request is
        // still sent with whatever keys were added before it.
        try {
            params.put("jyhid", FirstPage.loginBean.getUsername());
            params.put("CMD", "430");
            Long timestamp = System.currentTimeMillis();
            params.put("t_timestamp", "" + timestamp);
            // The token signs a string built from the same timestamp that is sent as t_timestamp:
            // for a timestamp of 12345 the parameter is "12345" and the signed text begins
            // "ts:12345,key:".
            String stamp = "ts:" + timestamp + ",key:YOUR_APP_KEY";
            String token = SignUtils.sign(stamp);
            params.put("t_token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }

        XutilsHttp.getInstance()
                .postWithParams("https://api.service.example:8443/mobile_interface_cn.php", params,
                        new BaseServer.MyObserver<com.alibaba.fastjson.JSONObject>() {
                            @Override
                            public void onError(Throwable e) {
                                // A network or parsing failure hides the indicator and shows the
                                // failure toast; logout is not called.
                                AppUtils.dismissLoading();
                                ToastUtil.show(UbiApplication.getAppContext(), "注销失败，请稍后重试");
                            }

                            @Override
                            public void onNext(com.alibaba.fastjson.JSONObject obj) {
                                // Only a CMD reply with result 0 logs the user out; any other
                                // answer, like onError, hides the loading indicator and tells the user.
                                AppUtils.dismissLoading();
                                // Comparing from Integer.valueOf(0) keeps this null-safe:
                                // fastjson's getInteger returns null for a missing key, equals
                                // treats that as not 0, and such a reply takes the failure branch.
                                if (obj != null && Integer.valueOf(0).equals(obj.getInteger("result"))) {
                                    logout();
                                } else {
                                    ToastUtil.show(UbiApplication.getAppContext(), "注销失败，请稍后重试");
                                }
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public Boolean getCache() {
                                return null;
                            }

                        });
    }

    /**
     * @return 是否有最新的版本更新
     */
    public synchronized boolean checkVersion(AlertPrefsC event) {
        // With no event, the result starts false and rCode is -1. An event supplies both values,
        // and for any rCode other than -1 or 4 the method just returns the event's enabled flag
        // without touching the view.
        hasNewVersion = false;
        int rCode = -1;
        if (event != null) {
            hasNewVersion = event.isEnabled();
            rCode = event.getResultCode();
        }
        if (rCode == -1) {
            // 等于-1  获取
            if (LoginPrefs.isNewVersion()) {
                hasNewVersion = true; // 有新版本
                forceUpdate = true;
            } else {
                forceUpdate = false;
            }
            // Copied into a final local because the Runnable runs later on the main thread and the
            // field may change by then. The view lookup and change must happen on that thread
            // because this method is called from background threads.
            final boolean showForceDot = forceUpdate;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {

                        ViewUtils.setVisible(
                                findViewById(ResourceIds.newversion_notice_piont),
                                showForceDot);
                    } catch (Exception e) {
                    }
                }
            });

        } else if (rCode == 4) {
            // 等于4  刷新
            final boolean showNewDot = hasNewVersion;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {

                        ViewUtils.setVisible(
                                findViewById(ResourceIds.newversion_notice_piont),
                                showNewDot);
                    } catch (Exception e) {
                    }
                }
            });

        }
        return hasNewVersion;
    }

    /**
     * 收到事件的处理
     */
    public void initRx() {
        // Events are observed on the IO scheduler, and each one then gets its own thread, so
        // accept returns at once while checkVersion, which may wait on this object's lock, runs
        // separately.
        Disposable disposable = RxBus.getInstance().observe(AlertPrefsC.class)
                .subscribeOn(RxSchedulers.getNewThread())
                .observeOn(IoScheduler.get())
                .subscribe(new Consumer<AlertPrefsC>() {

                    @Override
                    public void accept(final AlertPrefsC event) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                // Only type 1 events are answered. The reply carries the check
                                // result both through the constructor and through setEnabled,
                                // along with the code 7 and the request's extra copied over.
                                if (event.getType() == 1) {
                                    boolean enableReq = checkVersion(event);
                                    AlertPrefsB reply = new AlertPrefsB(
                                            enableReq, 7);
                                    reply.setEnabled(enableReq);
                                    reply.setExtra(event.getExtra());
                                    RxBus.getInstance().post(reply);
                                }
                            }
                        }).start();
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // Registers the disposable under AlertPrefsC.class so that unSubRx can release it by type.
        RxBus.getInstance().subscribe(AlertPrefsC.class, disposable);
    }

    /**
     * Dispatches row clicks by view id. The initial intent is replaced in every branch that starts
     * an activity, and an id matching no branch does nothing.
     */
    public void itemClick(View v) {
        Intent intent = new Intent(this, PleaseExpectingActivity.class);

        int id = v.getId();
        if (id == ResourceIds.ll_service) {
            new ConfirmDialog(this, MipmapIds.call_custom_service,
                    new ResultCallback() {

                        @Override
                        public void onCall(int flag, Object obj) {
                            if (flag == 0) {
                                // as FirstPage's 电话: no call service unless calling was turned on
                                if (!UbiMainService.isReady() && !AppConstants.loadingFlag) {
                                    ToastUtil.show(UbiApplication.getAppContext(), "该功能使用到音视频需加载相关文件需要存储权限，需重新授权登录后才能使用！");
                                    return;
                                }
                                UbiLinphoneManager.getInstance()
                                        .newOutgoingCall("support_service");
                            }
                        }
                    }).show();
        } else if (id == ResourceIds.ll_message) {
            intent = new Intent(this, AgreementActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (id == ResourceIds.ll_tsjl) {
            intent = new Intent(this, AgreementActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (id == ResourceIds.ll_version) {
            intent = new Intent(this, VersionUpdateActivity.class);
            startActivity(intent);
        } else if (id == ResourceIds.ll_help) {
            intent = new Intent(this, HelpActivity.class);
            startActivity(intent);
        } else if (id == ResourceIds.ll_loginback) {
            // Logout runs only when the dialog reports flag 0; any other flag does nothing here.
            new ConfirmDialog(this, MipmapIds.emptydialog_bg,
                    getResources().getString(StringIds.exit_tip),
                    Gravity.CENTER, new ResultCallback() {

                @Override
                public void onCall(int flag, Object obj) {
                    if (flag == 0) {
                        logout();
                    }
                }
            }).show();
        } else if (id == ResourceIds.ll_un_register) {
            // Account removal has two steps: this confirmation, and then the server reply checked
            // in unregisterAccount.
            new ConfirmDialog(this, MipmapIds.emptydialog_bg, "确定注销账户？",
                    Gravity.CENTER,
                    new ResultCallback() {

                        @Override
                        public void onCall(int flag, Object obj) {
                            if (flag == 0) {
                                unregisterAccount();
                            }
                        }
                    }).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must exist before initHeader looks up views, and initRx
        // registers the bus subscription that onDestroy releases.
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_talletor);
        initHeader();
        initRx();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubRx();
    }

    /**
     * Releases the registration made in initRx, looked up by AlertPrefsC.class.
     */
    public void unSubRx() {
        RxBus.getInstance().unsubscribe(AlertPrefsC.class);

    }

}
