/*
 * Tests the complaint and advice screen through its views and the backend's pmAdvices list.
 * openFromMinePage reaches the screen from the mine tab, submit fills and sends a form and returns
 * the newest stored advice, row builds the last list entry's views to click or read, and confirm
 * accepts the dialog an action raises. Picture tests go through the grid using the base class's
 * picker helpers, including one whose upload cannot reach the server. Withdrawing and deleting
 * need confirm after each click, because both actions wait on that dialog.
 */
package com.norrabex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrabex.SecondActivity;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.activity.PsAdviceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Complaints and advice from the mine page and the advice detail. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintAdviceFragmentTest extends AppTestBase {

    /**
     * The mine_complain entry starts the advice screen; follow hands back the activity that main
     * started.
     */
    private SecondActivity openFromMinePage() throws Exception {
        FirstPage main = mineTab();
        main.findViewById(R.id.mine_complain).performClick();
        SecondActivity page = follow(main);
        settle(800);
        return page;
    }

    /**
     * Returns the last element of pmAdvices, so it assumes the submission was appended; if nothing
     * was stored it returns whatever row was last before.
     */
    private static JsonObject submit(SecondActivity page, String title) throws Exception {
        ((TextView) page.findViewById(R.id.et_describe)).setText(title);
        ((TextView) page.findViewById(R.id.et_detail)).setText("夜间电梯运行噪音大");
        page.findViewById(R.id.btn_submit).performClick();
        settle(1000);
        JsonArray advices = backend.list("pmAdvices");
        return advices.get(advices.size() - 1).getAsJsonObject();
    }

    /**
     * Builds a holder for the last adapter position with that position's view type, so the layout
     * matches the row; the returned view is unattached, and its click listeners are whatever
     * binding set.
     */
    private static View row(SecondActivity page, int id) {
        RecyclerView list = page.findViewById(R.id.rv_repair_his);
        RecyclerView.Adapter adapter = list.getAdapter();
        int last = adapter.getItemCount() - 1;
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(last));
        adapter.bindViewHolder(holder, last);
        return holder.itemView.findViewById(id);
    }

    /**
     * The dialog is looked up by its tag after a short settle; if the preceding click showed no
     * dialog, the lookup is null and the test fails here.
     */
    private static void confirm(FragmentActivity a) throws Exception {
        settle(200);
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("call custom service");
        d.getDialog().findViewById(R.id.btn_accept).performClick();
        settle(800);
    }

    @Test
    public void submittedAdviceIsStoredListedAndShownInDetail() throws Exception {
        SecondActivity page = openFromMinePage();
        JsonObject stored = submit(page, "电梯噪音");
        assertEquals("建议提交成功！！！", ShadowToast.getTextOfLatestToast());
        assertEquals("电梯噪音", stored.get("title").getAsString());
        assertEquals("1000001", stored.get("systemJyh").getAsString());
        assertEquals("1", stored.get("xqId").getAsString());
        // The history list shows once there is a stored advice to list.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rv_repair_his).getVisibility());

        // The row's detail link opens the detail screen, which is expected to show the title and
        // text just submitted.
        row(page, R.id.go_detail).performClick();
        PsAdviceDetailActivity detail = follow(page);
        assertNotNull(detail);
        assertEquals("电梯噪音", ((TextView) detail.findViewById(R.id.item_from_name)).getText().toString());
        assertEquals("夜间电梯运行噪音大", ((TextView) detail.findViewById(R.id.item_content)).getText().toString());
    }

    @Test
    public void aDeletedPictureIsNotSubmitted() throws Exception {
        SecondActivity page = openFromMinePage();
        pickPictures(page, R.id.grid_view, "noise", 2);
        RecyclerView grid = page.findViewById(R.id.grid_view);
        RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(cell, 0);
        cell.itemView.findViewById(R.id.item_image).performLongClick();
        confirm(page); // the remaining picture is uploaded again
        JsonObject stored = submit(page, "楼道堆物");
        // Two pictures were picked and the first was deleted, so the comma-joined field names only
        // one.
        assertEquals(1, stored.get("pictures").getAsString().split(",").length);
    }

    @Test
    public void aFailedUploadSubmitsNoPicturesOfTheEarlierPick() throws Exception {
        SecondActivity page = openFromMinePage();
        // Successfully uploaded first, so the earlier pick has pictures that could wrongly be
        // sent.
        pickPictures(page, R.id.grid_view, "noise", 2); // uploaded
        // a new pick, through the add cell after the two, while the upload server can't be reached
        pickPicturesOffline(page, R.id.grid_view, 2, "hall", 1);
        // The failed upload reports itself with a toast.
        assertEquals("图片上传失败！", ShadowToast.getTextOfLatestToast());
        JsonObject stored = submit(page, "楼道灯坏");
        // The advice is still stored, with its title, after the failed upload.
        assertEquals("楼道灯坏", stored.get("title").getAsString());
        assertFalse("the earlier pick's pictures are not sent for the new one", stored.has("pictures"));
    }

    @Test
    public void adviceCanBeWithdrawnAndDeleted() throws Exception {
        SecondActivity page = openFromMinePage();
        JsonObject stored = submit(page, "路灯不亮");
        // The withdraw action on the newest row needs the dialog accepted before anything changes.
        row(page, R.id.tv_candle).performClick();
        confirm(page);
        assertEquals("操作成功！！！", ShadowToast.getTextOfLatestToast());
        // A freshly bound row reads its status from the adapter's data, so this shows the data
        // changed, not just the old view.
        assertEquals("已取消", ((TextView) row(page, R.id.tv_repair_status)).getText().toString());

        row(page, R.id.tv_del).performClick();
        confirm(page);
        // The title occurs nowhere in the list's JSON text once the row is deleted.
        assertEquals(-1, backend.list("pmAdvices").toString().indexOf("路灯不亮"));
    }

    @Test
    public void userWithoutHouseIsAskedToAddOne() throws Exception {
        // An account with no house, which opens the TSJY screen directly.
        FirstPage main = loginAs("13800000003", "111111");
        SecondActivity page = Robolectric.buildActivity(SecondActivity.class,
                new Intent(main, SecondActivity.class).putExtra("type", "TSJY")).setup().get();
        settle(500);
        // Counted before submitting, so the check below shows no advice was stored for this
        // account.
        int before = backend.list("pmAdvices").size();
        ((TextView) page.findViewById(R.id.et_describe)).setText("电梯噪音");
        ((TextView) page.findViewById(R.id.et_detail)).setText("夜间电梯运行噪音大");
        page.findViewById(R.id.btn_submit).performClick();
        settle(300);
        // The refusal comes as a toast, and the list size stays the same.
        assertEquals("请先添加物业！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.list("pmAdvices").size());
    }

    @Test
    public void emptyAdviceIsRefused() throws Exception {
        SecondActivity page = openFromMinePage();
        int before = backend.list("pmAdvices").size();
        // Submitting with both fields left empty.
        page.findViewById(R.id.btn_submit).performClick();
        settle(300);
        assertEquals("请填投诉建议内容！", ShadowToast.getTextOfLatestToast());
        // Nothing was stored for the empty form.
        assertEquals(before, backend.list("pmAdvices").size());
    }
}
