package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.fragment.GetPassCardFragment;
import com.talletor.fzjy.app.fragment.SendPassCardFragment;

import java.util.Iterator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Car-pass hub's issued (job 22: recall, delete) and received (23: delete) tabs. */
@RunWith(RobolectricTestRunner.class)
public class CarPassRecordsTest extends AppTestBase {
    private ActivityController<PsPassCarActivity> hub;

    @After
    public void cleanUp() {
        if (hub != null) hub.destroy();
        for (Iterator<JsonElement> it = backend.list("carPasses").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("passcardId").getAsInt() >= 900) it.remove();
        }
    }

    private static void addCarPass(int id, String host, String client, int status) {
        JsonObject p = new JsonObject();
        p.addProperty("passcardId", id);
        p.addProperty("carNumber", "浙A9" + id);
        p.addProperty("jyhIdHost", host);
        p.addProperty("jyhIdClient", client);
        p.addProperty("clientName", "李四");
        p.addProperty("propertyName", "阳光花园");
        p.addProperty("startTime", "2024-05-01 08:00:00");
        p.addProperty("endTime", "2030-05-01 08:00:00");
        p.addProperty("status", status);
        p.addProperty("useCount", 0);
        backend.list("carPasses").add(p);
    }

    private static JsonObject stored(int id) {
        for (JsonElement e : backend.list("carPasses")) if (e.getAsJsonObject().get("passcardId").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private ListView open(String user, String pwd, int tab, Class<? extends Fragment> shown) throws Exception {
        loginAs(user, pwd);
        hub = Robolectric.buildActivity(PsPassCarActivity.class).setup();
        ((ViewPager) hub.get().findViewById(R.id.passcard_pager)).setCurrentItem(tab);
        settle(1000);
        for (Fragment f : hub.get().getSupportFragmentManager().getFragments()) {
            if (shown.isInstance(f)) return f.getView().findViewById(R.id.lv_passcard);
        }
        throw new AssertionError("tab not shown");
    }

    private static int row(ListView lv, String plate) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            TextView t = lv.getAdapter().getView(i, null, lv).findViewById(R.id.item_tvhint);
            if (plate.equals(t.getText().toString())) return i;
        }
        throw new AssertionError("not listed: " + plate);
    }

    private static void popupAction(ListView lv, int row) {
        lv.getAdapter().getView(row, null, lv).findViewById(R.id.ll_itemedit).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.text_one).performClick();
    }

    private static String state(ListView lv, int row) {
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.item_tvstate)).getText().toString();
    }

    @Test
    public void issuedCarPassIsRecalledAndAnExpiredOneDeleted() throws Exception {
        addCarPass(901, "1000001", "1000002", 0);
        addCarPass(902, "1000001", "1000002", 2);
        ListView issued = open("13800000001", "123456", 1, SendPassCardFragment.class);
        popupAction(issued, row(issued, "浙A9901"));
        settle(1000);
        assertTrue(ShadowToast.showedToast("操作成功!"));
        assertEquals(1, stored(901).get("status").getAsInt());
        assertEquals("已撤回", state(issued, row(issued, "浙A9901")));
        popupAction(issued, row(issued, "浙A9902"));
        settle(1000);
        assertNull(stored(902));
    }

    @Test
    public void receivedExpiredCarPassIsDeleted() throws Exception {
        addCarPass(903, "1000001", "1000002", 2);
        ListView received = open("13800000002", "654321", 2, GetPassCardFragment.class);
        assertEquals("已过期", state(received, row(received, "浙A9903")));
        popupAction(received, row(received, "浙A9903"));
        settle(1000);
        assertTrue(ShadowToast.showedToast("操作成功!"));
        assertNull(stored(903));
    }

    @Test
    public void receivedCarPassOpensItsQrScreen() throws Exception {
        addCarPass(904, "1000001", "1000002", 2);
        ListView received = open("13800000002", "654321", 2, GetPassCardFragment.class);
        android.content.Intent i = new android.content.Intent().putExtra("bean", (java.io.Serializable) received.getAdapter().getItem(row(received, "浙A9904")));
        SharedCarPassCardQRCodeActivity qr = Robolectric.buildActivity(SharedCarPassCardQRCodeActivity.class, i).setup().get();
        assertEquals("阳光花园", ((TextView) qr.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2024-05-01 08:00:00 至 2030-05-01 08:00:00", ((TextView) qr.findViewById(R.id.tv_time)).getText().toString());
        assertTrue(((android.widget.ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable() != null);
    }
}
