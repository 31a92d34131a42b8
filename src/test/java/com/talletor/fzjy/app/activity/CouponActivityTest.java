/*
 * Opens the Mine tab's coupon and points entries and checks that both lead to CouponActivity, each
 * with a title supplied by the caller. The coupon page's tip has empty text, so only its hint
 * shows.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The coupons and points pages of the Mine tab: title and empty-state tip from the caller. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest extends AppTestBase {

    @Test
    public void couponsAndPointsShowTheirEmptyTips() throws Exception {
        FirstPage main = mineTab();
        main.findViewById(R.id.mine_car_box).performClick();
        CouponActivity coupons = follow(main);
        assertEquals("优惠卡包", ((TextView) coupons.findViewById(R.id.head_title)).getText().toString());
        TextView tips = coupons.findViewById(R.id.coupon_tips);
        // Empty text with a hint set means the hint is what the user sees when there are no
        // coupons.
        assertEquals("", tips.getText().toString());
        assertEquals("您暂时没有任何优惠卡", tips.getHint().toString());
        main.findViewById(R.id.mine_car_point).performClick();
        CouponActivity points = follow(main);
        assertEquals("积分", ((TextView) points.findViewById(R.id.head_title)).getText().toString());
    }
}
