/*
 * Files complaint advice through the property home's grid and checks what the backend stores and
 * what the home list, advice detail and history list show. The first test also files a repair so
 * that the home's mixed list holds both a repair row (view type 1) and an advice row (view type
 * 4). lastRow() binds the last row of a view type into a fresh holder, and mine() counts advices
 * of account 1000001 to match the history count. Other tests open the form directly to cover
 * attached photos and the refusal of empty advice.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.Property.fragment.MyPullToRefreshLV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Advice from the property home's grid, its history, the home's record list and the advice detail. */
@RunWith(RobolectricTestRunner.class)
public class PsComplaintAdviceTest extends AppTestBase {

    @Test
    public void adviceIsStoredAndListedInHistoryAndOnTheHome() throws Exception {
        loginAs("13800000001", "123456");
        TenementServeActivity home = Robolectric.buildActivity(TenementServeActivity.class).setup().get();
        settle(500);
        // a repair filed from the grid, for the home's repair row
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        // Grid position 0 opens the repair list, whose head_rightext opens a new repair form.
        RepairActivity repairs = follow(home);
        settle(500);
        repairs.findViewById(R.id.head_rightext).performClick();
        PsRepairApplyActivity repair = follow(repairs);
        settle(800);
        // Tomorrow is now plus 86,400,000 ms (24 hours), formatted yyyy-MM-dd; the same string is
        // later expected in the home's repair row.
        String tomorrow = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        ((TextView) repair.findViewById(R.id.et_describe)).setText("水管漏水");
        ((TextView) repair.findViewById(R.id.tv_startdate)).setText(tomorrow);
        ((TextView) repair.findViewById(R.id.tv_starttime)).setText("09:00");
        // The repair is filed first so the home list has a type-1 row to check alongside the
        // advice.
        repair.findViewById(R.id.btn_submit).performClick();
        settle(1000);
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(null, 3, 3);
        // Grid position 3 opens the advice form.
        PsComplaintAdviceActivity form = follow(home);
        settle(500);
        assertEquals("投诉建议", ((TextView) form.findViewById(R.id.head_title)).getText().toString());
        ((TextView) form.findViewById(R.id.et_title)).setText("垃圾清运不及时");
        ((TextView) form.findViewById(R.id.et_detail)).setText("2幢门口垃圾堆积");
        form.findViewById(R.id.btn_submit).performClick();
        settle(1000);
        assertEquals("建议提交成功！！！", ShadowToast.getTextOfLatestToast());
        JsonArray advices = backend.list("pmAdvices");
        JsonObject stored = advices.get(advices.size() - 1).getAsJsonObject();
        assertEquals("垃圾清运不及时", stored.get("title").getAsString());
        // xqId "1" is the logged-in resident's community, attached by the form without being
        // typed.
        assertEquals("1", stored.get("xqId").getAsString());

        // The home activity is not rebuilt, so the advice appears only if the home reloads itself,
        // as the message says.
        RecyclerView records = home.findViewById(R.id.wyfw_lv);
        assertTrue("home reloads on update_mine_page", records.getAdapter().getItemCount() >= 1);
        // createTime is epoch milliseconds, formatted in the default time zone; the list, detail
        // and history all show this same string.
        String when = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(stored.get("createTime").getAsLong()));
        // the home's rows show their times as dates; the advice row opens its detail
        assertEquals("预约时间：" + tomorrow + " 09:00", ((TextView) lastRow(records, 1).findViewById(R.id.repairlv_time)).getText().toString());
        // View type 4 is the advice row; the repair row checked just above is type 1.
        android.view.View advice = lastRow(records, 4);
        assertEquals(when, ((TextView) advice.findViewById(R.id.item_time)).getText().toString());
        advice.findViewById(R.id.ly_Advice).performClick();
        // The advice row's click opens the detail from the home.
        PsAdviceDetailActivity detail = follow(home);
        assertEquals(when, ((TextView) detail.findViewById(R.id.item_time)).getText().toString());

        form.findViewById(R.id.head_rightext).performClick();
        PsAdviceHistoryActivity history = follow(form);
        assertNotNull(history);
        settle(800);
        ListView list = ((MyPullToRefreshLV) history.findViewById(R.id.history_list)).getRefreshableView();
        // ListView.getAdapter() counts header views too, so they are subtracted before comparing
        // with the number of this account's advices.
        assertEquals(mine(backend.list("pmAdvices")), list.getAdapter().getCount() - list.getHeaderViewsCount());
        // The last adapter position is expected to be the advice just filed.
        android.view.View last = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(when, ((TextView) last.findViewById(R.id.item_time)).getText().toString());
    }

    @Test
    public void adviceOfTheSecondCommunityNamesItsProperty() throws Exception {
        loginAs("13800000004", "444444"); // a house in 翠湖小区
        TenementServeActivity home = Robolectric.buildActivity(TenementServeActivity.class).setup().get();
        settle(500);
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(null, 3, 3);
        PsComplaintAdviceActivity form = follow(home);
        settle(500);
        ((TextView) form.findViewById(R.id.et_title)).setText("路灯不亮");
        form.findViewById(R.id.btn_submit).performClick();
        settle(1000);
        android.view.View advice = lastRow(home.findViewById(R.id.wyfw_lv), 4);
        assertEquals("路灯不亮", ((TextView) advice.findViewById(R.id.item_from_name)).getText().toString());
        // The advice row names the community's property with the 物业： prefix, here 翠湖小区物业.
        assertEquals("物业：翠湖小区物业", ((TextView) advice.findViewById(R.id.item_house)).getText().toString());
    }

    /** The home list's last row of the given objType, bound. */
    private static android.view.View lastRow(RecyclerView rv, int type) {
        // Keeps the last matching position; with no row of that type it stays -1 and the bind is
        // asked for position -1.
        int row = -1;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) if (rv.getAdapter().getItemViewType(i) == type) row = i;
        // A fresh holder is created and bound, so rows can be read without depending on which
        // views are attached.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, type);
        rv.getAdapter().bindViewHolder(h, row);
        return h.itemView;
    }

    /**
     * Counts advices of account 1000001; every entry must have systemJyh, since get() gives null
     * for a missing key and the call on it throws.
     */
    private static int mine(JsonArray list) {
        int n = 0;
        for (int i = 0; i < list.size(); i++) if ("1000001".equals(list.get(i).getAsJsonObject().get("systemJyh").getAsString())) n++;
        return n;
    }

    @Test
    public void attachedPhotosAreSentWithTheAdvice() throws Exception {
        loginAs("13800000001", "123456");
        // Built directly rather than from the home, so only the form's own behaviour is covered.
        PsComplaintAdviceActivity form = Robolectric.buildActivity(PsComplaintAdviceActivity.class).setup().get();
        settle(500);
        pickPictures(form, R.id.grid_view, "litter", 2);
        ((TextView) form.findViewById(R.id.et_title)).setText("楼道堆放杂物");
        form.findViewById(R.id.btn_submit).performClick();
        settle(1000);
        assertEquals("建议提交成功！！！", ShadowToast.getTextOfLatestToast());
        JsonArray advices = backend.list("pmAdvices");
        JsonObject stored = advices.get(advices.size() - 1).getAsJsonObject();
        assertEquals("楼道堆放杂物", stored.get("title").getAsString());
        assertTrue(String.valueOf(stored.get("pictures")), stored.has("pictures"));
        // pictures is one comma-joined string of uploaded URLs, in the order the two images were
        // picked.
        String[] urls = stored.get("pictures").getAsString().split(",");
        assertEquals(2, urls.length);
        assertTrue(urls[0], urls[0].endsWith("litter1.png"));
        assertTrue(urls[1], urls[1].endsWith("litter2.png"));
        // Removed by hand, as this class has no @After step.
        advices.remove(stored);
    }

    @Test
    public void emptyAdviceIsRefused() throws Exception {
        loginAs("13800000001", "123456");
        PsComplaintAdviceActivity form = Robolectric.buildActivity(PsComplaintAdviceActivity.class).setup().get();
        // Size before the tap, to prove the refused submit appends nothing.
        int before = backend.list("pmAdvices").size();
        form.findViewById(R.id.btn_submit).performClick();
        settle(300);
        assertEquals("请输入建议内容!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.list("pmAdvices").size());
    }
}
