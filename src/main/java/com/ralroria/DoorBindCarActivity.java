/*
 * Binds an access card to one of the user's houses. The card number can be typed or filled from a
 * QR scan, the house is picked from a popup list, and submitBind posts card number, name, phone,
 * username and house id as JSON. onCreate runs initView, which shows the first house name, then
 * initPopup, which builds the popup and sets houseId to the first house. Picking a popup row
 * updates houseId and the shown name by the same index into FirstPage.paramsList and
 * FirstPage.houseNames. A reply with code 200 posts RequestCount(0) on the RxBus and closes the
 * screen.
 */
package com.ralroria;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.PermissionHelper;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.yzq.zxinglibrary.android.CaptureActivity;

import app.res.ResourceIds;
import app.res.LayoutRes;
import app.event.RequestCount;
import app.event.RxBus;
import toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DoorBindCarActivity extends BaseActivity implements View.OnClickListener
{
    private TextView titleView;
    private TextView sureButton;
    private ImageView qrButton;

    private EditText cardNumEdit;
    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView nameView;

    /**
     * Popup rows, one map per house with the key "name", in the same order as
     * FirstPage.houseNames.
     */
    private List bindList;

    private VillagePopupWindow popup;
    /**
     * Row last picked in the popup; also the index into FirstPage.paramsList used for houseId.
     */
    private int selectedIndex = 0;
    /**
     * House id sent with the bind request; it starts as the first house's id and then follows the
     * popup choice.
     */
    private int houseId = 0;

    //初始化弹窗
    private void initPopup()
    {
        bindList = new ArrayList<>();
        // With no house names the list stays empty and the popup has no rows, but houseId is still
        // read from params entry 0.
        if (FirstPage.houseNames != null && FirstPage.houseNames.length > 0)
        {
            for (int i = 0; i < FirstPage.houseNames.length; i++)
            {
                Map map = new HashMap();
                map.put("name", FirstPage.houseNames[i]);
                bindList.add(map);
            }
        }
        houseId = ((LoginBean.ParamsBean) FirstPage.paramsList.get(0)).getHouseid();
        popup = new VillagePopupWindow(this, new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                selectedIndex = position;
                // Assumes paramsList and houseNames line up by index, so picking row 2 takes the
                // house id of params entry 2 and the label houseNames[2].
                houseId = ((LoginBean.ParamsBean) FirstPage.paramsList.get(selectedIndex)).getHouseid();
                nameView.setText((CharSequence) ((Map) bindList.get(selectedIndex)).get("name"));
                if (popup != null && popup.isShowing())
                {
                    popup.dismiss();
                }
            }
        }, bindList, false);
    }

    //绑卡提交
    private void submitBind()
    {
        // Fields are checked in the order card number, name, phone; the first empty one shows its
        // toast and stops the submit.
        if (TextUtils.isEmpty(cardNumEdit.getText()))
        {
            ToastUtil.show(this, "请先填写卡号");
            return;
        }
        if (TextUtils.isEmpty(nameEdit.getText()))
        {
            ToastUtil.show(this, "请先填写绑卡人姓名");
            return;
        }
        if (TextUtils.isEmpty(phoneEdit.getText()))
        {
            ToastUtil.show(this, "请先填写手机号");
            return;
        }

        // A JSONException while filling the object is only logged, and the request is still sent
        // with whatever keys were put.
        JSONObject object = new JSONObject();
        try
        {
            object.put("cardNum", cardNumEdit.getText().toString());
            object.put("name", nameEdit.getText().toString());
            object.put("phone", phoneEdit.getText().toString());
            object.put("talletorJyh", FirstPage.loginBean.getUsername());
            object.put("houseId", houseId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        XutilsHttp.getInstance().postJsonBody(
                "https://www.service.example/intellmanagerV3.0/app//house/card/entity/bind",
                object.toString(),
                new BaseServer.MyObserver<JBaseBean<Object>>()
                {
                    @Override
                    public void onNext(JBaseBean<Object> objectBaseReturnBean)
                    {
                        // Success needs a non-null reply with code 200. Otherwise the server's msg
                        // is shown, or a fixed failure text when the reply itself is null.
                        if (objectBaseReturnBean != null && objectBaseReturnBean.getCode() == 200)
                        {
                            ToastUtil.show(DoorBindCarActivity.this, "绑卡成功！");
                            // Notifies RxBus subscribers with RequestCount(0) before the screen
                            // closes.
                            RxBus.getInstance().post(new RequestCount(0));
                            finish();
                        }
                        else
                        {
                            ToastUtil.show(DoorBindCarActivity.this, objectBaseReturnBean != null ? objectBaseReturnBean.getMsg() : "绑卡失败");
                        }
                    }

                    @Override
                    public Boolean getCache()
                    {
                        return null;
                    }

                    @Override
                    public void onError(Throwable t)
                    {
                        // Errors only show a retry toast, and the form keeps its input.
                        ToastUtil.show(DoorBindCarActivity.this, "绑卡失败，请重试");
                    }

                    @Override
                    public void onComplete()
                    {

                    }
                }
        );
    }

    /**
     * Finds the form views and wires their clicks. The house label starts at
     * FirstPage.houseNames[0], so at least one house name must exist.
     */
    private void initView()
    {
        cardNumEdit = (EditText) findViewById(ResourceIds.et_car_num);
        nameEdit = (EditText) findViewById(ResourceIds.ed_bind_name);
        phoneEdit = (EditText) findViewById(ResourceIds.et_use_phone);
        titleView = (TextView) findViewById(ResourceIds.head_title);
        sureButton = (TextView) findViewById(ResourceIds.tv_sure);
        qrButton = (ImageView) findViewById(ResourceIds.iv_use_qr);
        nameView = (TextView) findViewById(ResourceIds.tv_name);

        sureButton.setOnClickListener(this);
        qrButton.setOnClickListener(this);
        nameView.setOnClickListener(this);
        nameView.setText(FirstPage.houseNames[0]);
        findViewById(ResourceIds.head_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        titleView.setText("门禁卡绑定");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 matches the one used to start CaptureActivity in onClick; the scanned
        // text from "codedContent" replaces the card number.
        if (requestCode == 5 && resultCode == RESULT_OK)
        {
            String res = data.getStringExtra("codedContent");
            cardNumEdit.setText(res);
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == ResourceIds.tv_name)
        {
            // popup stays null until initPopup runs in onCreate; a click while it is null does
            // nothing.
            if (popup != null)
            {
                // Shown at the bottom centre, anchored to the net_layout view.
                popup.showAtLocation((View) findViewById(ResourceIds.net_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
        else if (id == ResourceIds.tv_sure)
        {
            submitBind();
        }
        else if (id == ResourceIds.iv_use_qr)
        {
            // The scanner starts only when the camera permission check returns true; otherwise
            // nothing is started here.
            if (PermissionHelper.getInstance().checkCameraPermission(this))
            {
                startActivityForResult(new Intent(this, CaptureActivity.class), 5);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        context = this;

        // initView runs before initPopup, so the house label is set before the popup and its list
        // exist.
        setContentView(LayoutRes.v_activity_door_bind_car);
        initView();
        initPopup();
    }
}
