/*
 * Sets a new password for the number passed in the mobile extra. Once both fields are filled in
 * and match, it posts the password with command 180 to the service endpoint and reads an integer
 * result from the JSON reply. A result of 0 shows a success toast and opens LoginVActivity; any
 * other result, a parse error or a failed request shows the same failure toast. initViews turns
 * the header into a text-only back link that closes the screen.
 */
package com.zalrelio;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;

import cz.msebera.android.httpclient.Header;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText new_password ;
    private EditText confir_password   ;
    private Button   btn_finish;

    private void submitNewPassword() {
        String newPassword = new_password.getText().toString();
        String confirmPassword = confir_password.getText().toString();

        // The checks run in order: empty password, empty confirmation, mismatch. The first to fail
        // shows its toast and stops the request.
        if (newPassword.length() == 0){
            AppUtils.showToast(FindPasswordActivity.this, "请输入密码！");
            return;
        }

        if (confirmPassword.length() == 0){
            AppUtils.showToast(FindPasswordActivity.this, "请输入确认码！");
            return;
        }

        if (!newPassword.equals(confirmPassword)){
            AppUtils.showToast(FindPasswordActivity.this, "两次输入不一致！");
            return;
        }

        // Null if the starting intent has no mobile extra; AlterPhoneActivity supplies it once the
        // code is accepted.
        String mobile = getIntent().getStringExtra("mobile");
        Map<String, Object> _params = new HashMap<>();
        _params.put("PV", 1);
        _params.put("SEQ", 1001);
        _params.put("CMD", 180);
        _params.put("mobile", mobile);
        // After the equality check both fields hold the same text, so sending the confirmation
        // sends the new password.
        _params.put("value", confirmPassword);
        XutilsHttp.getInstance().postWithCallback("https://service.example:8443/interface_cn.php",
                _params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Decoded with the platform default charset.
                        String str = new String(responseBody);
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            int result = jsonObject.getInt("result");
                            if (result == 0) {
                                AppUtils.showToast(FindPasswordActivity.this, "密码修改成功！");
                                // LoginVActivity is started on top; this screen is not finished
                                // here.
                                startActivity(new Intent(FindPasswordActivity.this, LoginVActivity.class));
                            } else {
                                AppUtils.showToast(FindPasswordActivity.this, "密码修改失败！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppUtils.showToast(FindPasswordActivity.this, "密码修改失败！");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        AppUtils.showToast(FindPasswordActivity.this, "密码修改失败！");
                    }
                }
        );
    }

    private void initViews() {
        // The back arrow image is hidden and the header text becomes a green label, so the text
        // alone serves as the back control.
        findViewById(ResourceIds.head_backimg).setVisibility(View.GONE);
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headBacktext.setTextColor(Color.parseColor("#04c907"));
        headBacktext.setText("返回");

        new_password = (EditText) findViewById(ResourceIds.new_password);
        confir_password = (EditText) findViewById(ResourceIds.confir_password);
        btn_finish = (Button) findViewById(ResourceIds.btn_finish);

        btn_finish.setOnClickListener(this);

        headBack.setVisibility(View.VISIBLE);
        // Routed through onClick, whose head_back branch finishes the activity.
        headBack.setOnClickListener(this);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.head_back) {
            finish();
        } else if (id == ResourceIds.btn_finish) {
            submitNewPassword();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up the header and input views.
        setContentView(LayoutRes.v_activity_check_password);
        initViews();
    }
}
