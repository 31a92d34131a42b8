/*
 * Walks from the logged-in main page's Mine tab to its settings page and on to the QR card screen,
 * then decodes the QR image that screen renders and parses the text as JSON. The checks compare
 * the nickname, the phone and the houses array with the seeded owner, who has two houses.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My QR business card from the Mine tab's settings page: the code carries the profile and the houses. */
@RunWith(RobolectricTestRunner.class)
public class QrCardTest extends AppTestBase {

    @Test
    public void qrCardCarriesTheProfileAndHouses() throws Exception {
        FirstPage main = mineTab();
        main.findViewById(R.id.mine_set).performClick();
        Mine mine = follow(main);
        // The pause gives the settings page time to load before its QR entry is tapped.
        settle(1000);
        mine.findViewById(R.id.show_scan).performClick();
        QRcodeActivity card = follow(mine);
        // The card's content is read back from the drawn image, not from the activity's fields, so
        // the test checks what a scanner would get.
        String text = decodeQr(card.findViewById(R.id.img_qrcode));
        JsonObject qr = JsonParser.parseString(text).getAsJsonObject();
        assertEquals("张三", qr.get("nickname").getAsString());
        assertEquals("13800000001", qr.get("phone").getAsString());
        assertEquals(2, qr.getAsJsonArray("beans").size());
        assertEquals("阳光花园1幢1单元101", qr.getAsJsonArray("beans").get(0).getAsJsonObject().get("xqname").getAsString());
    }
}
