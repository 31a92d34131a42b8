/*
 * Lists the committees for the id held in xqId and lets the user open a committee or join one.
 * onCreate sets up the header and then the list and adapter. It then fetches the list and
 * registers a receiver, so an "update_mine_page" broadcast fetches it again. xqId is state shared
 * across the class: initHeader seeds it from the first FirstPage.paramsList entry, and the picker
 * replaces it. The list request sends it, and each screen started from here receives it as an
 * extra. Requests dismiss the loading indicator on both a result and an error.
 */
package com.norrabex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.gardatec.activity.GardaTecCreateActivity;
import com.talletor.fzjy.app.activity.gardatec.activity.GardaTecMsgActivity;
import com.talletor.fzjy.app.activity.gardatec.activity.GardaTecMyPostsActivity;
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.widget.SpacingItemDecoration;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import app.adapter4.GardaTecAdapter;
import app.picker2.BottomNumberPickerDialog;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommitteeActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView listView;
    /**
     * Created in initView; loadCommittees replaces its rows whenever a request returns code 200.
     */
    private GardaTecAdapter adapter;
    /**
     * Id of the selected paramsList entry, kept as a string. It stays null if initHeader finds no
     * named first entry.
     */
    private String xqId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_contact_list);

        // initHeader runs first so xqId is set before loadCommittees reads it. initView runs
        // before initData so the adapter exists when a result calls setData.
        initHeader();
        initView();
        initData();
        registerUpdateReceiver();
    }

    /**
     * CommitteeDetailActivity sends this action after a successful join, so returning to this list
     * shows the new membership.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update_mine_page")) {
                loadCommittees();
            }
        }
    };

    /**
     *  注册页面刷新广播
     */
    public void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_mine_page");
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
        // long as the activity.
        registerReceiver(updateReceiver, intentFilter);
    }

    /**
     * Posts xqId and the logged-in username as a JSON body. If xqId is still null, JSONObject.put
     * with a null value leaves the key out of the body.
     */
    private void loadCommittees() {
        JSONObject params = new JSONObject();
        try {
            params.put("xqId", xqId);
            params.put("sysJyh", FirstPage.loginBean.getUsername());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "https://api.example/intellmanagerV3.0/app/owner/committee/list";
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postJsonBody(url, params.toString(), new BaseServer.MyObserver<JBaseBean<List<GardaTecBean>>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(JBaseBean<List<GardaTecBean>> result) {
                AppUtils.dismissLoading();
                // Only code 200 replaces the rows. Other codes and errors keep the rows already
                // shown.
                if (result.getCode() == 200) {
                    adapter.setData(result.getData());
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }

    /**
     * Binds the shared header views held by BaseActivity and hides both right-hand icons. It then
     * titles the page with the first paramsList entry's name, adding a trailing icon that marks
     * the title as a picker.
     */
    private void initHeader() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
        headRighimg.setImageResource(MipmapIds.jy_dongtai_dt_sy_2);
        headRighmsg = (ImageView) findViewById(ResourceIds.head_righmsg);
        headRighmsg.setImageResource(MipmapIds.jy_dongtai_dt_sy_1);
        headRighmsg.setVisibility(View.GONE);
        headRighimg.setVisibility(View.GONE);

        // If paramsList is null or empty, get(0) throws, so the catch sets a fixed title and xqId
        // stays null. A null name leaves the title unset and also leaves xqId null.
        try {
            if (FirstPage.paramsList.get(0).getXqname() != null) {
                headTitle.setText(FirstPage.paramsList.get(0).getXqname());
                xqId = FirstPage.paramsList.get(0).getXqid() + "";
                Drawable drawable = getResources().getDrawable(MipmapIds.selecticon);
                headTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        } catch (Exception e) {
            headTitle.setText("业委会专栏");
        }

        // A title tap reaches onClick and opens the picker. The two icons get listeners even
        // though they are hidden.
        headTitle.setOnClickListener(this);
        headRighimg.setOnClickListener(this);
        headRighmsg.setOnClickListener(this);
    }

    /**
     * Builds a vertical list with spacing between rows. The adapter calls back here for a row tap
     * and for a join tap.
     */
    private void initView() {
        listView = findViewById(ResourceIds.list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new SpacingItemDecoration());

        adapter = new GardaTecAdapter(this, new GardaTecAdapter.TribeClickListener() {
            @Override
            public void onDetailClick(GardaTecBean bean) {
                // Copies the name into itName because CommitteeDetailActivity titles its page from
                // getItName.
                bean.setItName(bean.getName());
                Intent intent = new Intent(CommitteeActivity.this, CommitteeDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen reads the "bean" extra back with getSerializableExtra and the
                // "xqId" extra with getStringExtra.
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                intent.putExtra("xqId", xqId);
                startActivity(intent);
            }

            @Override
            public void onJoinClick(GardaTecBean bean) {
                joinCommittee(bean);
            }
        });
        listView.setAdapter(adapter);
    }

    private void initData() {
        loadCommittees();
    }

    /**
     * Sends the committee id, isOpen "1" and the username. On code 200 the whole list reloads so
     * the row reflects the join; any other code shows a failure toast.
     */
    private void joinCommittee(GardaTecBean bean) {
        AppUtils.showLoading(this);
        JSONObject params = new JSONObject();
        try {
            params.put("id", bean.getId() + "");
            params.put("isOpen", "1");
            params.put("sysJyh", FirstPage.loginBean.getUsername());
        } catch (Exception e) {
            e.printStackTrace();
        }
        XutilsHttp.getInstance().postJsonBody("https://api.example/intellmanagerV3.0/app/owner/committee/add", params.toString(), new BaseServer.MyObserver<JBaseBean<Object>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JBaseBean<Object> result) {
                AppUtils.dismissLoading();
                if (result.getCode() == 200) {
                    loadCommittees();
                } else {
                    Toast.makeText(CommitteeActivity.this, "加入业委会失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }

    /**
     * The title id opens the picker. Each of the other three handled ids starts its own screen and
     * passes xqId along.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == ResourceIds.head_title) {
            showCommunityChooser();
        } else if (id == ResourceIds.iv_create_release) {
            intent = new Intent(CommitteeActivity.this, GardaTecCreateActivity.class);
            intent.putExtra("xqId", xqId);
            startActivity(intent);
        } else if (id == ResourceIds.head_righimg) {
            intent = new Intent(CommitteeActivity.this, GardaTecMsgActivity.class);
            intent.putExtra("xqId", xqId);
            startActivity(intent);
        } else if (id == ResourceIds.head_righmsg) {
            intent = new Intent(CommitteeActivity.this, GardaTecMyPostsActivity.class);
            intent.putExtra("xqId", xqId);
            startActivity(intent);
        }
    }

    /**
     * Names are added in paramsList order, so the picked index maps back to the same entry. For
     * example, picking index 2 takes the title and xqId from paramsList.get(2) and reloads the
     * list. Nothing opens when the list is null or empty.
     */
    private void showCommunityChooser() {
        if (FirstPage.paramsList != null && FirstPage.paramsList.size() > 0) {
            BottomNumberPickerDialog dialog = new BottomNumberPickerDialog(this);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < FirstPage.paramsList.size(); i++) {
                list.add(FirstPage.paramsList.get(i).getXqname());
            }
            dialog.setValues(list);
            dialog.setOnPickListener(new BottomNumberPickerDialog.PickDialogListener() {
                @Override
                public void onConfirmClick(DialogInterface dialog, int currentNumber, String content) {
                    // An entry with a null name is ignored, which keeps the current title, xqId
                    // and rows.
                    if (FirstPage.paramsList.get(currentNumber).getXqname() != null) {
                        headTitle.setText(FirstPage.paramsList.get(currentNumber).getXqname());
                        xqId = FirstPage.paramsList.get(currentNumber).getXqid() + "";
                        loadCommittees();
                    }
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in onCreate so it is not left registered after the
        // activity is destroyed.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }

}
