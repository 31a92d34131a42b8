package com.norrabex.fragment.wbfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.admin.AdminFirstActivity;
import com.admin.AdminShellTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrabex.SecondActivity;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The maintenance menu from the admin home's 报修保养 tile: its entries open the paid and public-area repair forms, whose house pickers open, and the item catalog, whose item opens its order form. */
@RunWith(RobolectricTestRunner.class)
public class ServiceMenuFragmentTest extends AppTestBase {

    @Test
    public void menuEntriesOpenTheRepairForms() throws Exception {
        AdminFirstActivity admin = AdminShellTest.openRole("管理端");
        settle(800);
        admin.findViewById(R.id.ly_bxby).performClick();
        SecondActivity menu = follow(admin);
        assertNotNull(menu);
        assertEquals(ServiceMenuFragment.class, menu.getSupportFragmentManager().getFragments().get(0).getClass());

        menu.findViewById(R.id.ly_order).performClick();
        SecondActivity paid = follow(menu);
        assertEquals(WbfwMainOrderFragmen.class, paid.getSupportFragmentManager().getFragments().get(0).getClass());
        paid.findViewById(R.id.choose_village).performClick(); // the house picker opens over the form
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        menu.findViewById(R.id.ly_common).performClick();
        SecondActivity common = follow(menu);
        assertEquals(WbfwMainCommonFragmen.class, common.getSupportFragmentManager().getFragments().get(0).getClass());
        common.findViewById(R.id.choose_village).performClick(); // and over the public-area form
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        menu.findViewById(R.id.tv_main_top).performClick(); // 服务项目: the catalog lists the community's items
        SecondActivity catalog = follow(menu);
        settle(1000);
        AdminShellTest.clickRow(catalog.findViewById(R.id.rv_item_child), "水管维修");
        assertEquals(WbfwMainOrderFragmen.class, ((SecondActivity) follow(catalog)).getSupportFragmentManager().getFragments().get(0).getClass());
    }

    /** Opens the public-area repair form from the admin home's maintenance menu. */
    private static SecondActivity openCommonForm() throws Exception {
        AdminFirstActivity admin = AdminShellTest.openRole("管理端");
        settle(800);
        admin.findViewById(R.id.ly_bxby).performClick();
        SecondActivity menu = follow(admin);
        menu.findViewById(R.id.ly_common).performClick();
        SecondActivity common = follow(menu);
        settle(1500);
        return common;
    }

    /** Picks the first public-area item, writes the detail and submits; returns the stored repair. */
    private static JsonObject submitCommon(SecondActivity common, String detail) throws Exception {
        common.findViewById(R.id.tv_type_price).performClick();
        android.widget.ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        items.performItemClick(null, 0, 0);
        ((android.widget.TextView) common.findViewById(R.id.et_detail)).setText(detail);
        JsonArray repairs = backend.list("pmRepairs");
        int before = repairs.size();
        common.findViewById(R.id.btn_submit).performClick();
        settle(1000);
        // taken out again, so that the lists of other test classes hold only their own repairs
        return repairs.size() > before ? repairs.remove(before).getAsJsonObject() : new JsonObject();
    }

    @Test
    public void publicAreaRepairIsFiledWithTheTimeLeftAsShown() throws Exception {
        SecondActivity common = openCommonForm();
        JsonObject stored = submitCommon(common, "3幢楼道灯不亮");
        assertEquals("申请成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("3幢楼道灯不亮", stored.get("desc").getAsString());
        assertEquals("0", stored.get("typeService").getAsString());
    }

    @Test
    public void publicAreaRepairSendsTheEditedContact() throws Exception {
        SecondActivity common = openCommonForm();
        ((android.widget.TextView) common.findViewById(R.id.tv_connect_person)).setText("王师傅");
        ((android.widget.TextView) common.findViewById(R.id.tv_connect_phone)).setText("13900000009");
        JsonObject stored = submitCommon(common, "2幢电梯厅墙皮脱落");
        assertEquals("申请成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("王师傅", stored.get("nickname").getAsString());
        assertEquals("13900000009", stored.get("phone").getAsString());
    }

    @Test
    public void aFailedUploadSendsNoPicturesOfTheEarlierPick() throws Exception {
        SecondActivity common = openCommonForm();
        pickPictures(common, R.id.grid_view, "lamp", 2); // uploaded
        // a new pick, through the add cell after the two, while the upload server can't be reached
        pickPicturesOffline(common, R.id.grid_view, 2, "stair", 1);
        assertEquals("图片上传失败！", ShadowToast.getTextOfLatestToast());
        JsonObject stored = submitCommon(common, "1幢楼梯扶手松动");
        assertEquals("申请成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1幢楼梯扶手松动", stored.get("desc").getAsString());
        assertFalse("the earlier pick's pictures are not sent for the new one", stored.has("picture"));
    }

    @Test
    public void paidRepairOrderSendsTheEditedContact() throws Exception {
        SecondActivity order = openOrderForm();
        ((android.widget.TextView) order.findViewById(R.id.tv_connect_person)).setText("王师傅");
        ((android.widget.TextView) order.findViewById(R.id.tv_connect_phone)).setText("13900000009");
        JsonObject stored = submitOrder(order, "厨房水管漏水");
        assertEquals("申请成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("厨房水管漏水", stored.get("desc").getAsString());
        assertEquals("王师傅", stored.get("nickname").getAsString());
        assertEquals("13900000009", stored.get("phone").getAsString());
    }

    @Test
    public void aFailedUploadSendsNoPicturesOfTheEarlierPickWithTheOrder() throws Exception {
        SecondActivity order = openOrderForm();
        pickPictures(order, R.id.grid_view, "pipe", 2); // uploaded
        // a new pick, through the add cell after the two, while the upload server can't be reached
        pickPicturesOffline(order, R.id.grid_view, 2, "tap", 1);
        assertEquals("图片上传失败！", ShadowToast.getTextOfLatestToast());
        JsonObject stored = submitOrder(order, "卫生间龙头滴水");
        assertEquals("申请成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("卫生间龙头滴水", stored.get("desc").getAsString());
        assertFalse("the earlier pick's pictures are not sent for the new one", stored.has("picture"));
    }

    /** Opens the paid repair order form from the admin home's maintenance menu, its appointment set a year ahead. */
    private static SecondActivity openOrderForm() throws Exception {
        AdminFirstActivity admin = AdminShellTest.openRole("管理端");
        settle(800);
        admin.findViewById(R.id.ly_bxby).performClick();
        SecondActivity menu = follow(admin);
        menu.findViewById(R.id.ly_order).performClick();
        SecondActivity order = follow(menu);
        settle(1500);
        order.findViewById(R.id.tv_order_date_time).performClick();
        android.view.ViewGroup picker = (android.view.ViewGroup) ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        android.widget.NumberPicker year = (android.widget.NumberPicker) ((android.view.ViewGroup) picker.getChildAt(1)).getChildAt(0);
        year.setValue(year.getValue() + 1);
        picker.getChildAt(0).performClick();
        return order;
    }

    /** Picks the first price item, writes the detail and submits; returns the stored repair. */
    private static JsonObject submitOrder(SecondActivity order, String detail) throws Exception {
        order.findViewById(R.id.tv_type_price).performClick();
        androidx.recyclerview.widget.RecyclerView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_price_list);
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = items.getAdapter().createViewHolder(items, items.getAdapter().getItemViewType(0));
        items.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.tv_name).performClick();
        ((android.widget.TextView) order.findViewById(R.id.et_detail)).setText(detail);
        JsonArray repairs = backend.list("pmRepairs");
        int before = repairs.size();
        order.findViewById(R.id.btn_submit).performClick();
        settle(1000);
        // taken out again, so that the lists of other test classes hold only their own repairs
        return repairs.size() > before ? repairs.remove(before).getAsJsonObject() : new JsonObject();
    }
}
