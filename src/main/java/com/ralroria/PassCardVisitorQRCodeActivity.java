/*
 * Fills the pass-card layout from the serializable "data" extra. The branch that matches the
 * extra's type supplies the pass text, place and time, the two labels are set, and a QR bitmap is
 * drawn from the pass text with QrCodeUtils.
 */
package com.ralroria;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrabex.bean.VisitorCheckBean;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.comunication.bean.AllPassBean;
import com.talletor.util.QrCodeUtils;

import java.io.Serializable;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

/**
 * Shows the QR code of a pass: the "data" extra is a checked visit (VisitorCheckBean) or one of
 * the user's passes (AllPassBean.AllPassParams); its pass-card text is drawn as the code, with the
 * place and the valid time above it.
 */
public class PassCardVisitorQRCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_sharedpasscard_qrcode);
        findViewById(ResourceIds.head_back).setVisibility(View.VISIBLE);
        findViewById(ResourceIds.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(ResourceIds.head_backtext)).setText(getString(StringIds.app_door_back));
        ((TextView) findViewById(ResourceIds.head_title)).setText("二维码通行证");
        // The hint and sharing rows of the layout are hidden on this screen.
        findViewById(ResourceIds.ll_hint).setVisibility(View.GONE);
        findViewById(ResourceIds.ll_shared).setVisibility(View.GONE);

        Serializable data = getIntent().getSerializableExtra("data");
        String passCard = null;
        String name = null;
        String time = null;
        // instanceof picks the source type; any other extra, or none, leaves all three values
        // null, so the labels are empty and no code is drawn.
        if (data instanceof VisitorCheckBean) {
            VisitorCheckBean visit = (VisitorCheckBean) data;
            passCard = visit.getPasscard();
            // The community name and the house name are joined with no separator, and a null part
            // shows as the text "null".
            name = visit.getXqName() + visit.getHouseName();
            // Start and end are joined around " 至 ", so "08:00" and "18:00" give "08:00 至 18:00".
            time = visit.getStarttime() + " 至 " + visit.getEndtime();
        } else if (data instanceof AllPassBean.AllPassParams) {
            AllPassBean.AllPassParams pass = (AllPassBean.AllPassParams) data;
            passCard = pass.getPasscard();
            // For this type the place is the house name alone.
            name = pass.getHousename();
            time = pass.getStarttime() + " 至 " + pass.getEndtime();
        }
        ((TextView) findViewById(ResourceIds.tv_name)).setText(name);
        ((TextView) findViewById(ResourceIds.tv_time)).setText(time);
        // With no pass text no code is drawn, and the image keeps what the layout gives it.
        if (passCard != null) {
            ((ImageView) findViewById(ResourceIds.iv_qrcode)).setImageBitmap(QrCodeUtils.createQrCode(passCard));
        }
    }
}
