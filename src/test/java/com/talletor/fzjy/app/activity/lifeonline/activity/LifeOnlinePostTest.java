/*
 * Publishes through each discover-services hub page and then reads the backend lists to see what
 * the app stored: craftsman and housing posts, housekeeping demands and parcel delivery orders,
 * plus the parcel detail's call button. Each test opens its hub with hubOn, which picks the tile
 * and then the tab, follows the screen the hub or form starts, fills the form and presses submit,
 * waiting with settle wherever a request or reload has to finish. Validation toasts are checked in
 * the order the form tests its fields, with each missing field filled in before the next press.
 */
package com.talletor.fzjy.app.activity.lifeonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norrabex.SecondActivity;
import com.taldania.fragment.CommunityTribeFragmentTest;
import com.taldania.fragment.FindServicePageTest;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Publishing from the discover-services hub: craftsman and housing posts, housekeeping demands. */
@RunWith(RobolectricTestRunner.class)
public class LifeOnlinePostTest extends AppTestBase {

    /**
     * Linear scan of a backend list for the first object whose value under key, read as a string,
     * equals value; null comes back when nothing matches.
     */
    private static JsonObject stored(String list, String key, String value) {
        for (JsonElement e : backend.list(list)) {
            JsonObject o = e.getAsJsonObject();
            // The has check skips objects lacking the key, since Gson's get would return null
            // there and getAsString would then throw.
            if (o.has(key) && value.equals(o.get(key).getAsString())) return o;
        }
        return null;
    }

    private static SecondActivity hubOn(String tile, String tab) throws Exception {
        SecondActivity hub = CommunityTribeFragmentTest.openTile(tile);
        FindServicePageTest.tab(hub, tab);
        return hub;
    }

    @Test
    public void craftsmanPostIsPublished() throws Exception {
        JsonObject bike = stored("crafterPosts", "id", "901");
        // Gives seeded post 901 a picture for this test only; the last line sets it back to empty.
        bike.addProperty("picture", "https://www.service.example/files/snap1.jpg");
        SecondActivity hub = hubOn("能工巧匠", "能工巧匠");
        hub.findViewById(R.id.iv_ngqj_release).performClick();
        CrafterAddActivity add = follow(hub);
        // Submit is pressed once per missing field: first with no title, then with a title but no
        // description, and each press must stop at its own toast.
        add.findViewById(R.id.btn_release).performClick();
        assertEquals("请填写标题!", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.tv_title)).setText("上门修水管");
        add.findViewById(R.id.btn_release).performClick();
        assertEquals("请进行具体表述!", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.tv_content)).setText("周末有空，可上门");
        add.findViewById(R.id.btn_release).performClick();
        settle(1000);
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
        JsonObject p = stored("crafterPosts", "title", "上门修水管");
        assertNotNull(p);
        // The stored post must carry 1000001 in sysJyh, the same id the orders and praise checks
        // elsewhere expect.
        assertEquals("1000001", p.get("sysJyh").getAsString());
        // the list reloads with the new post, published without pictures, in the row 901 had: it shows none (E 31, E 45)
        androidx.recyclerview.widget.RecyclerView pictures = CommunityTribeFragmentTest.row(hub, R.id.recycler_view, "上门修水管").findViewById(R.id.ry_image_item);
        // Passes when the grid is hidden, has no adapter, or has an adapter with zero items; only
        // a shown grid with rows fails.
        assertFalse(pictures.isShown() && pictures.getAdapter() != null && pictures.getAdapter().getItemCount() > 0);
        bike.addProperty("picture", "");
    }

    @Test
    public void housingPostIsPublished() throws Exception {
        SecondActivity hub = hubOn("房屋租售", "租售服务");
        hub.findViewById(R.id.iv_add_release).performClick();
        HousingAddActivity add = follow(hub);
        ((EditText) add.findViewById(R.id.tv_title)).setText("三室出租");
        ((EditText) add.findViewById(R.id.tv_content)).setText("南北通透");
        // No range is picked here, unlike release in the housing tests, and the post must still be
        // stored.
        add.findViewById(R.id.btn_release).performClick();
        settle(1000);
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
        JsonObject p = stored("housePosts", "title", "三室出租");
        assertNotNull(p);
        assertEquals("1", p.get("xqId").getAsString());
    }

    @Test
    public void housekeepingDemandIsIssued() throws Exception {
        SecondActivity hub = hubOn("家政服务", "家政服务");
        // In the housekeeping tab this button opens the demand form.
        hub.findViewById(R.id.iv_his).performClick();
        HomeMakingMyRequireActivity demand = follow(hub);
        settle(1000);
        for (String service : new String[]{"日常保洁", "家电清洗"}) {
            // Each service is found by its label text; its tick box sits under the label's parent
            // row.
            View item = (View) CommunityTribeFragmentTest.withText(demand.getWindow().getDecorView(), service).getParent();
            item.findViewById(R.id.cb_check_item).performClick();
        }
        ((EditText) demand.findViewById(R.id.ed_connect_name)).setText("13900000009");
        demand.findViewById(R.id.btn_go).performClick();
        settle(1000);
        assertEquals("需求发布成功!", ShadowToast.getTextOfLatestToast());
        JsonObject d = stored("lsDemands", "linkmanJyh", "13900000009");
        assertNotNull(d);
        // Both ticked services must be stored in one field, joined by a comma, in the order they
        // were ticked here.
        assertEquals("every service ticked is demanded", "日常保洁,家电清洗", d.get("subdivide").getAsString());
    }

    @Test
    @Config(qualifiers = "h640dp") // on the default 470dp screen the apply form's shown back button leaves its goods list no height
    public void parcelDeliveryIsAppliedAndItsCourierCalled() throws Exception {
        SecondActivity hub = hubOn("小件速送", "小件速送");
        hub.findViewById(R.id.iv_his).performClick();
        ExpressApplyActivity apply = follow(hub);
        settle(1000);
        ((EditText) apply.findViewById(R.id.ed_detail)).setText("易碎");
        apply.findViewById(R.id.btn_save).performClick();
        // With a detail typed but no goods ticked, submit stops at the goods toast.
        assertEquals("请您选择速送商品!", ShadowToast.getTextOfLatestToast());
        for (String name : new String[]{"文件", "小包裹"}) {
            View goods = (View) CommunityTribeFragmentTest.withText(apply.getWindow().getDecorView(), name).getParent();
            goods.findViewById(R.id.cb_check_item).performClick();
        }
        // choosing the other house of the same community keeps the ticked goods
        apply.findViewById(R.id.iv_choose_unit).performClick();
        ExpressChooseAddressActivity where = follow(apply);
        // Picking an address row and pressing back sets a result on the chooser; its code and
        // intent are then fed to the apply screen by hand, as Robolectric does not do so itself.
        CommunityTribeFragmentTest.row(where, R.id.ry_express_address, "1幢1单元102").findViewById(R.id.ly_item).performClick();
        where.findViewById(R.id.head_back).performClick();
        shadowOf(apply).receiveResult(where.getIntent(), shadowOf(where).getResultCode(), shadowOf(where).getResultIntent());
        settle(1000);
        apply.findViewById(R.id.btn_save).performClick();
        // Goods and address are not enough yet; the agreement box must be ticked before the order
        // is sent.
        assertEquals("请先同意速送协议!", ShadowToast.getTextOfLatestToast());
        apply.findViewById(R.id.cb_read_word).performClick();
        apply.findViewById(R.id.btn_save).performClick();
        settle(1000);
        assertEquals("申请成功!", ShadowToast.getTextOfLatestToast());
        // The order is read at index 0, so the list is expected to hold no earlier order.
        JsonObject o = backend.list("expressOrders").get(0).getAsJsonObject();
        assertEquals("1000001", o.get("systemJyh").getAsString());
        assertEquals("every goods ticked is in the order", "文件,小包裹", o.get("checkItem").getAsString());
        // The new order's row is found on the hub's list by its goods text.
        CommunityTribeFragmentTest.row(hub, R.id.ry_express_main, "文件,小包裹").findViewById(R.id.ly_item).performClick();
        ExpressDetailActivity detail = follow(hub);
        detail.findViewById(R.id.iv_make_phone).performClick();
        // The detail's phone icon must hand 2000003 to the started activity, a number different
        // from the applicant's id.
        assertEquals("2000003", shadowOf(detail).getNextStartedActivity().getStringExtra("callNum"));
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void parcelPictureDeletedBeforeApplyingIsNotSent() throws Exception {
        SecondActivity hub = hubOn("小件速送", "小件速送");
        hub.findViewById(R.id.iv_his).performClick();
        ExpressApplyActivity apply = follow(hub);
        settle(1000);
        // two pictures picked and uploaded, then the first one deleted
        pickPictures(apply, R.id.gv_add_picture, "parcel", 2);
        androidx.recyclerview.widget.RecyclerView grid = apply.findViewById(R.id.gv_add_picture);
        // The grid's first cell is created and bound by hand with view type 0, so its image can be
        // long-pressed without a layout pass.
        androidx.recyclerview.widget.RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(cell, 0);
        cell.itemView.findViewById(R.id.item_image).performLongClick();
        CrafterPagesTest.accept(apply);
        settle(1500);
        View goods = (View) CommunityTribeFragmentTest.withText(apply.getWindow().getDecorView(), "文件").getParent();
        goods.findViewById(R.id.cb_check_item).performClick();
        apply.findViewById(R.id.cb_read_word).performClick();
        apply.findViewById(R.id.btn_save).performClick();
        settle(1000);
        assertEquals("申请成功!", ShadowToast.getTextOfLatestToast());
        JsonObject o = backend.list("expressOrders").get(0).getAsJsonObject();
        // Splitting the stored picture field on commas counts the pictures sent: two picked, one
        // deleted, one left.
        assertEquals("only the picture left is sent", 1, o.get("picture").getAsString().split(",").length);
    }

    @Test
    public void parcelDetailOpenedWithoutAnOrderStaysOpen() throws Exception {
        // Built with no extras, so no order reaches the detail; it must not finish itself.
        ExpressDetailActivity detail = Robolectric.buildActivity(ExpressDetailActivity.class).setup().get();
        assertFalse(detail.isFinishing());
    }
}
