/*
 * Builds and shows a QR business card. It reads the nickname, show_name and phone extras and shows
 * the avatar and labels. It then serialises a QRCodeBean with these values, plus one entry per
 * village in FirstPage.paramsList, to JSON with Gson. That JSON string is encoded into a QR
 * bitmap. The bitmap is kept in a field so that onDestroy can recycle it.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.comunication.bean.QRCodeBean;
import com.talletor.util.MediaImageHelper;
import com.talletor.util.QrCodeUtils;
import com.talletor.widget.CircleImageView;
import com.taldania.FirstPage;

import java.util.ArrayList;
import java.util.List;

public class QRcodeActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView avatarView;

    private TextView nicknameView;

    private TextView nameView;
    private ImageView qrImageView;

    /**
     * Owned by this activity from creation in initView until it is recycled in onDestroy.
     */
    private Bitmap qrBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_qrcode);
        initHead();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initView has assigned the bitmap. The isRecycled
        // check avoids a second recycle.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
    }

    private void initHead() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("二维码名片");
        headBack.setOnClickListener(this);
    }
    private void initView() {
        Intent intent = getIntent();
        String nickname = intent.getStringExtra("nickname");
        String showname = intent.getStringExtra("show_name");
        String headphone = intent.getStringExtra("phone");

        avatarView = (CircleImageView) findViewById(ResourceIds.img_head);
        nameView = (TextView) findViewById(ResourceIds.tv_name);
        nicknameView = (TextView) findViewById(ResourceIds.tv_nickname);
        qrImageView = (ImageView) findViewById(ResourceIds.img_qrcode);

        // The "phone" extra serves both as the avatar image source here and as the bean's phone
        // field below.
        MediaImageHelper.getInstance().showImage(this, headphone, avatarView);
        nicknameView.setText("昵称："+nickname);
        nameView.setText("家园号："+showname);

    List<QRCodeBean.QRVillageBean> beanlist = new ArrayList<>();
        List<LoginBean.ParamsBean> villageList = FirstPage.paramsList;
        // With a null or empty village list, beans stays an empty list and the QR code is still
        // generated.
        if (villageList != null && villageList.size() > 0) {

            for (LoginBean.ParamsBean bean : FirstPage.paramsList) {
                Log.d("QRcodeActivity","loginBean.getUbicellgroupid()>>>>"+bean.getUbicellgroupid());
                QRCodeBean.QRVillageBean beanvillage = new QRCodeBean.QRVillageBean();
                // The names are joined with no separator; for example "A" and "3-101" become
                // "A3-101".
                beanvillage.setXqname(bean.getXqname() + bean.getHousename());
                beanvillage.setXqid(bean.getXqid());
                beanvillage.setUbicellgroupid(bean.getUbicellgroupid());

                beanlist.add(beanvillage);

            }
        }
        QRCodeBean bean = new QRCodeBean();
        bean.setNickname(nickname);
        bean.setHomecode(showname);
        bean.setPhone(headphone);
        bean.setBeans(beanlist);

        com.google.gson.Gson gson = new com.google.gson.Gson();
        String result = gson.toJson(bean);

        // The whole JSON goes into the code, so its density grows with the number of villages.
        qrBitmap = QrCodeUtils.createQrCode(result);

        BitmapDrawable bd = new BitmapDrawable(getResources(), qrBitmap);
        qrImageView.setImageDrawable(bd);
    }

    /**
     * Only headBack is given this listener, so every click delivered here closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

}
