/*
 * Opens the maintenance catalog from the main page's iv_item_5 or iv_item_6 tile, opens the first
 * item's form, picks a price item from a popup, and checks the single pmRepairs record the submit
 * adds. form records the list size in repairs before anything is filed, submitted checks the list
 * grew by exactly one, and cleanUp trims the list back to that size after each test. Two more
 * tests check that after recreation the catalog's item still starts type "BXBY1", and that the
 * catalog reached from the iv_item_5 tile lists two categories and two items.
 */
package com.norrabex.fragment.wbfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrabex.bean.RepairPriceBean;
import com.norrabex.SecondActivity;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The maintenance item catalog from the main page: an item opens the paid-repair order or the public-area repair. */
@RunWith(RobolectricTestRunner.class)
public class ServiceItemFragmentTest extends AppTestBase {
    /**
     * -1 means form was never called, so cleanUp removes nothing; otherwise it holds the list size
     * before this test's submit.
     */
    private int repairs = -1;

    @After
    public void cleanUp() {
        // Removes records from the end until the recorded size is reached, so a size of 5 recorded
        // and 6 after submitting removes one.
        JsonArray l = backend.list("pmRepairs");
        while (repairs >= 0 && l.size() > repairs) l.remove(l.size() - 1);
    }

    /**
     * Creating and binding through the adapter yields the row view for any position, complete with
     * its click handlers.
     */
    private static RecyclerView.ViewHolder bound(RecyclerView rv, int position) {
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(h, position);
        return h;
    }

    /** The repair form of the catalog's first item from the main page tile, its appointment set a year ahead. */
    private SecondActivity form(int tile) throws Exception {
        repairs = backend.list("pmRepairs").size();
        FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(tile).performClick();
        SecondActivity page = follow(main);
        settle(1000);
        // The first child item of the catalog opens the form in a new SecondActivity.
        bound(page.findViewById(R.id.rv_item_child), 0).itemView.performClick();
        SecondActivity form = follow(page);
        settle(1000);
        form.findViewById(R.id.tv_order_date_time).performClick();
        // The date dialog's content holds a container whose child 0 is clicked as the confirm
        // control and whose child 1 holds the year NumberPicker as its first child; the index path
        // relies on this layout.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        NumberPicker year = (NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(0);
        // Moving the year one ahead places the appointment in the future whatever today's date is.
        year.setValue(year.getValue() + 1);
        picker.getChildAt(0).performClick();
        // Opens the price popup that each test reads next.
        form.findViewById(R.id.tv_type_price).performClick();
        return form;
    }

    private JsonObject submitted(SecondActivity form) throws Exception {
        form.findViewById(R.id.btn_submit).performClick();
        settle(1000);
        JsonArray l = backend.list("pmRepairs");
        // Exactly one new record is expected, and it sits at index repairs, the size before the
        // submit.
        assertEquals(repairs + 1, l.size());
        return l.get(repairs).getAsJsonObject();
    }

    @Test
    public void paidRepairOrdersThePickedPriceItem() throws Exception {
        SecondActivity form = form(R.id.iv_item_5);
        // Position 1 of the paid form's price list is the item checked below.
        View row = bound(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_price_list), 1).itemView;
        assertEquals("水电维修-电路检修", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.tv_name).performClick();
        JsonObject order = submitted(form);
        // The stored name is the label's part after the hyphen: the row "水电维修-电路检修" is sent as
        // "电路检修", and the paid form's serveId is "1".
        assertEquals("1", order.get("serveId").getAsString());
        assertEquals("电路检修", order.get("name").getAsString());
    }

    @Test
    public void publicAreaRepairOrdersThePickedPriceItem() throws Exception {
        SecondActivity form = form(R.id.iv_item_6);
        // The public-area popup uses a ListView instead of a RecyclerView, so the row comes from
        // getView and the pick from performItemClick.
        ListView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("公共设施-路灯维修", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        rows.performItemClick(row, 0, 0);
        JsonObject order = submitted(form);
        // The public-area form sends serveId "2"; "公共设施-路灯维修" is stored as "路灯维修".
        assertEquals("2", order.get("serveId").getAsString());
        assertEquals("路灯维修", order.get("name").getAsString());
    }

    @Test
    public void catalogSurvivesRecreation() throws Exception {
        loginAs("13800000001", "123456");
        org.robolectric.android.controller.ActivityController<SecondActivity> c = org.robolectric.Robolectric.buildActivity(SecondActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("type", "BXBY3").putExtra("bean", 1)).setup();
        settle(1000);
        c.recreate(); // a rotation: the system re-creates the catalog fragment
        settle(1000);
        SecondActivity page = c.get();
        // After recreation the re-created fragment must still handle item clicks for the assertion
        // below to hold.
        bound(page.findViewById(R.id.rv_item_child), 0).itemView.performClick();
        assertEquals("BXBY1", shadowOf(page).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void catalogItemOpensPaidRepairOrder() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(R.id.iv_item_5).performClick();
        SecondActivity page = follow(main);
        settle(1000);
        RecyclerView categories = page.findViewById(R.id.rv_item);
        // The catalog reached from this tile shows two categories and two items in its child list.
        assertEquals(2, categories.getAdapter().getItemCount());
        RecyclerView items = page.findViewById(R.id.rv_item_child);
        assertEquals(2, items.getAdapter().getItemCount());

        RecyclerView.ViewHolder first = items.getAdapter().createViewHolder(items, items.getAdapter().getItemViewType(0));
        items.getAdapter().bindViewHolder(first, 0);
        first.itemView.performClick();
        // Rather than using follow, the started intent is read directly so its extras can be
        // checked; the tapped item travels under "bean".
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("BXBY1", next.getStringExtra("type"));
        assertEquals("水管维修", ((RepairPriceBean) next.getSerializableExtra("bean")).getName());
    }
}
