/*
 * Seeds one express order (id 990, status 0) into backend's expressOrders list and opens the
 * small-parcel tab through hub helpers from other test classes. It then drives the row's status
 * button and popup menu. The modify entry must set the stored status to 3 and change the label,
 * and the del entry must remove both the record and its row. The @After step removes the seeded
 * order again, so it does not stay in the shared data if the test stops midway.
 */
package app.find;

import static com.talletor.fzjy.app.activity.lifeonline.activity.CrafterPagesTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.norrabex.SecondActivity;
import com.taldania.fragment.CommunityTribeFragmentTest;
import com.taldania.fragment.FindServicePageTest;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The discover hub's small-parcel tab: the user's orders, cancelling and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class ExpressFragmentTest extends AppTestBase {

    @After
    public void dropOrder() {
        synchronized (backend.data) {
            // After a passing run find gives null, and removing null leaves the list unchanged;
            // the edit is made while holding backend.data's monitor.
            backend.list("expressOrders").remove(backend.find("expressOrders", "id", "990"));
        }
    }

    @Test
    public void ordersAreListedCancelledAndDeleted() throws Exception {
        JsonObject o = new JsonObject();
        o.addProperty("id", 990);
        o.addProperty("status", 0);
        o.addProperty("systemJyh", "1000001");
        o.addProperty("checkItem", "文件");
        o.addProperty("address", "阳光花园1幢1单元101");
        o.addProperty("createTime", "2024-05-02 10:00:00");
        backend.list("expressOrders").add(o);
        SecondActivity hub = CommunityTribeFragmentTest.openTile("小件速送");
        FindServicePageTest.tab(hub, "小件速送");
        View row = CommunityTribeFragmentTest.row(hub, R.id.ry_express_main, "文件");
        assertTrue(FindServicePageTest.shows(hub, "申请中"));
        row.findViewById(R.id.item_status).performClick();
        menu(R.id.modify);
        assertEquals(3, backend.find("expressOrders", "id", "990").get("status").getAsInt());
        assertTrue(FindServicePageTest.shows(hub, "已取消"));
        CommunityTribeFragmentTest.row(hub, R.id.ry_express_main, "文件").findViewById(R.id.item_status).performClick();
        menu(R.id.del);
        assertNull(backend.find("expressOrders", "id", "990"));
        assertFalse(FindServicePageTest.shows(hub, "文件"));
    }
}
