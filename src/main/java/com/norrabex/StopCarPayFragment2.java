/*
 * Collects a licence plate from eight single-character boxes and looks up parking payment data for
 * it. initView wires the boxes so that typing one character into any of the first seven moves
 * focus to the next box. Touching a box lazily creates one shared PlateKeyboard, which follows the
 * current index. Clicking tv_select runs queryPayData, which joins the boxes and posts the plate,
 * FirstPage.selectedXqId and the username. On a 200 response it opens SecondActivity with type
 * "TCJFZF" and the returned bean, while iv_his opens SecondActivity with "TCJFLS".
 */
package com.norrabex;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.norrabex.bean.StopCarPayInfoBean;

import cz.msebera.android.httpclient.Header;

import app.res.ResourceIds;
import app.res.LayoutRes;

import toast.ToastUtil;
import keyboard.PlateKeyboard;

import java.util.HashMap;
import java.util.Map;

public class StopCarPayFragment2 extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;
    private TextView tvSelect;
    /**
     * Holds the seven regular boxes at indices 0-6 and the plus box at index 7. The plus box is
     * the same view as plateNumberPlus, so the keyboard and the focus logic treat it as an
     * ordinary eighth box.
     */
    private EditText[] plateEditTexts;
    private EditText plateNumberPlus;
    /**
     * Null until the first touch on a plate box, then reused; the text watchers check for null
     * before moving its index.
     */
    private PlateKeyboard plateKeyboard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.v_fragment_second_mine_stop_car_pay, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        tvSelect = (TextView) rootView.findViewById(ResourceIds.tv_select);
        tvSelect.setOnClickListener(this);
        rootView.findViewById(ResourceIds.iv_his).setOnClickListener(this); // onClick opens the history (TCJFLS)
        plateEditTexts = new EditText[]{
                (EditText) rootView.findViewById(ResourceIds.plate_number_1),
                (EditText) rootView.findViewById(ResourceIds.plate_number_2),
                (EditText) rootView.findViewById(ResourceIds.plate_number_3),
                (EditText) rootView.findViewById(ResourceIds.plate_number_4),
                (EditText) rootView.findViewById(ResourceIds.plate_number_5),
                (EditText) rootView.findViewById(ResourceIds.plate_number_6),
                (EditText) rootView.findViewById(ResourceIds.plate_number_7),
                (EditText) rootView.findViewById(ResourceIds.plate_number_plus)
        };
        plateNumberPlus = (EditText) rootView.findViewById(ResourceIds.plate_number_plus);
        // Only a tap while the text is exactly "+" does anything. Clearing it leaves the box empty
        // for a real character, and focus goes to the last array slot, which is this same view.
        plateNumberPlus.setOnClickListener((view) -> {
            if(plateNumberPlus.getText().toString().equals("+")){
                plateNumberPlus.setText(""); // 清除"+"标识
                plateEditTexts[plateEditTexts.length-1].requestFocus(); // 焦点定位到新能源车牌号码上
            }
        });
        // Covers indices 0-6 only, so position + 1 is at most 7; the eighth box gets its own
        // watcher below instead of the auto-advance.
        for(int i = 0; i < plateEditTexts.length -1; i++){
            // Copied into an effectively final local so that each watcher and touch lambda keeps
            // its own index.
            int position = i;
            plateEditTexts[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Advances only when the box holds exactly one character, so deleting down to
                    // empty leaves focus where it is. Example: a character typed at position 2
                    // moves focus and the keyboard index to 3.
                    if (s.length() == 1) {
                        // When position is 6 the next box is the plus box, and focus does not move
                        // there while it still reads "+"; the user must tap it first.
                        if (!plateEditTexts[position + 1].getText().toString().equals("+")) {
                            // 获得焦点输出光标
                            plateEditTexts[position + 1].requestFocus();
                            if (plateKeyboard != null) {
                                plateKeyboard.setCurrentIndex(position + 1);
                            }
                        }
                    }
                }
            });
            // Switches input to the custom keyboard: the first touch builds it bound to this box
            // and hands it the whole array, and later touches only move its index. Returning false
            // lets the EditText still handle the touch itself.
            plateEditTexts[i].setOnTouchListener((v, event) -> {
                if(plateKeyboard == null){
                    plateKeyboard = new PlateKeyboard(getActivity(), plateEditTexts[position]);
                    plateKeyboard.setEditTexts(plateEditTexts);
                }
                plateKeyboard.setCurrentIndex(position);
                plateKeyboard.hideSystemKeyboard();
                plateKeyboard.showKeyboard();
                return false;
            });
        }
        // The eighth box is the end of the plate, so its watcher never moves focus.
        plateEditTexts[plateEditTexts.length-1].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                s.length();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.tv_select) {
            queryPayData();
            return;
        }
        if (id == ResourceIds.iv_his) {
            Intent intent = new Intent(getActivity(), SecondActivity.class);
            intent.putExtra("type", "TCJFLS");
            getActivity().startActivity(intent);
        }
    }

    /**
     * Any box still reading "+" is left out. Example: boxes A,B,1,2,3,4,5 plus "+" give "AB12345",
     * and empty boxes add nothing. The plate, FirstPage.selectedXqId and username go into the URL
     * path, while systemJyh is the only form parameter.
     */
    private void queryPayData() {
        StringBuilder builder = new StringBuilder();
        // All eight boxes are joined; a box still showing the "+" placeholder is skipped.
        for(EditText et : plateEditTexts){
            if (!et.getText().toString().equals("+")) builder.append(et.getText().toString());
        }
        String plateNumber = builder.toString();
        Map<String, String> params = new HashMap<>();
        params.put("systemJyh", FirstPage.loginBean.getUsername());
        // The loading indicator shown here is dismissed in onSuccess and in onFailure.
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithCallback("https://api.example/intellmanagerV3.0/dnakeCar/getFronterPayData/" + plateNumber + "/" + FirstPage.selectedXqId + "/" + FirstPage.loginBean.getUsername(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // The body is decoded as UTF-8, and the TypeToken keeps the generic
                    // StopCarPayInfoBean type so that Gson fills getData with that bean.
                    String jsonString = new String(bytes, "utf-8");

                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean<StopCarPayInfoBean> resp = gson.fromJson(jsonString, new TypeToken<JBaseBean<StopCarPayInfoBean>>() {
                    }.getType());
                    // Only code 200 opens the payment screen; any other code shows the server's
                    // msg as a toast.
                    if (resp != null && resp.getCode() == 200) {
                        StopCarPayInfoBean model = resp.getData();
                        // The plate typed here is stored on the bean so the next screen has it
                        // next to the server data.
                        model.setCarNum(plateNumber);
                        Intent intent = new Intent(getActivity(), SecondActivity.class);
                        intent.putExtra("type", "TCJFZF");
                        intent.putExtra("bean", model);
                        getActivity().startActivity(intent);
                    } else {
                        ToastUtil.show(UbiApplication.getAppContext(), resp.getMsg());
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
