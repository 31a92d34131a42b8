/*
 * Drives the door-access request screen end to end against the test backend. requestAccessTo logs
 * in, opens SecondActivity with type QXSQ, can pick pictures and delete one, fills the two text
 * fields, answers the village and house pickers through answer, and then submits. Each test then
 * reads the pmAccessApplies list to see what was stored. The field applies holds that list's size
 * from before the request, so the new row sits at that index and cleanUp trims the list back to
 * it.
 */
package com.norrabex.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrabex.SecondActivity;
import com.taldania.FirstPage;
import com.taltezo.activity.ChooseAddressActivity;
import com.taltezo.activity.ChooseVillageActivity;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A door-access request for a house (SecondActivity QXSQ): village and house picked, sent as CMD 352; no request for one's own house. */
@RunWith(RobolectricTestRunner.class)
public class ApplyOpenLimitFragmentTest extends AppTestBase {
    /**
     * Size of pmAccessApplies taken in requestAccessTo before submitting; every test calls that
     * method, so it is set before cleanUp runs.
     */
    private int applies;

    @After
    public void cleanUp() {
        // Removes rows from the end until the list is back to its earlier size, so rows added by
        // one test are not counted by the next; if nothing was added the loop does not run.
        JsonArray l = backend.list("pmAccessApplies");
        while (l.size() > applies) l.remove(l.size() - 1);
    }

    /** Runs the picker `from` started, lets `pick` choose, and hands the result back. */
    private static <T extends Activity> void answer(Activity from, Class<T> cls, java.util.function.Consumer<T> pick) throws Exception {
        // Takes the intent of the picker that `from` started for a result, so it must come right
        // after the click that starts that picker; with no such start this is null and the test
        // fails here.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        // The picker is built from the very intent `from` sent, so it sees the same extras the
        // real start would carry.
        T a = Robolectric.buildActivity(cls, started).setup().get();
        settle(1000);
        pick.accept(a);
        // Passing the intent that was started lets Robolectric match it to its request code, so
        // `from` gets its result callback as though the picker had finished.
        shadowOf(from).receiveResult(started, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    }

    /**
     * Default request: no pictures, nothing deleted.
     */
    private SecondActivity requestAccessTo(String account, String pwd, int housePosition) throws Exception {
        return requestAccessTo(account, pwd, housePosition, 0, false);
    }

    /** As above, with `pictures` picked in the picture grid first (and the first of them deleted when `deleteFirst`). */
    private SecondActivity requestAccessTo(String account, String pwd, int housePosition, int pictures, boolean deleteFirst) throws Exception {
        // Recorded first, before anything can add a row, so the index and the cleanup line up with
        // this request.
        applies = backend.list("pmAccessApplies").size();
        FirstPage main = loginAs(account, pwd);
        SecondActivity page = Robolectric.buildActivity(SecondActivity.class,
                new Intent(main, SecondActivity.class).putExtra("type", "QXSQ")).setup().get();
        settle(500);
        if (pictures > 0) pickPictures(page, R.id.grid_view, "apply", pictures);
        if (deleteFirst) {
            RecyclerView grid = page.findViewById(R.id.grid_view);
            // Creating and binding a holder by hand yields the first cell's views without laying
            // the grid out; the long click then reaches whatever the adapter wired up while
            // binding position 0.
            RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, 0);
            grid.getAdapter().bindViewHolder(cell, 0);
            cell.itemView.findViewById(R.id.item_image).performLongClick();
            settle(200);
            ((androidx.fragment.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag("call custom service"))
                    .getDialog().findViewById(R.id.btn_accept).performClick();
            settle(1500); // the remaining picture is uploaded again
        }
        ((TextView) page.findViewById(R.id.ed_apply_name)).setText("李四");
        ((TextView) page.findViewById(R.id.ed_apply_car_no)).setText("330100199001015678");
        // The address row opens the village picker, and the first village in its list is chosen.
        page.findViewById(R.id.ly_apply_address).performClick();
        answer(page, ChooseVillageActivity.class, v -> {
            ListView list = v.findViewById(R.id.listview);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        });
        // The number row opens the house picker; housePosition selects which house in it is
        // chosen.
        page.findViewById(R.id.ly_apply_num).performClick();
        answer(page, ChooseAddressActivity.class, c -> {
            RecyclerView list = c.findViewById(R.id.listview);
            // RecyclerView only makes holders for rows it has laid out, so it is measured and laid
            // out in a 1000 by 1000 box first; a housePosition outside that area would give a null
            // holder.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            list.findViewHolderForAdapterPosition(housePosition).itemView.findViewById(R.id.view).performClick();
        });
        // Submits once both pickers have returned their results.
        page.findViewById(R.id.tv_apply).performClick();
        settle(1000);
        return page;
    }

    @Test
    public void accessRequestIsStored() throws Exception {
        SecondActivity page = requestAccessTo("13800000003", "111111", 0); // a user with no house yet
        assertEquals("申请已发出！", ShadowToast.getTextOfLatestToast());
        JsonArray l = backend.list("pmAccessApplies");
        // Exactly one row was added by the request.
        assertEquals(applies + 1, l.size());
        // The new row sits at the old size, which is the first index past the rows that existed
        // before.
        JsonObject stored = l.get(applies).getAsJsonObject();
        // The expected ids come from the backend's data for this account and for the house at
        // position 0 in the picker.
        assertEquals("1000003", stored.get("jyhid").getAsString());
        assertEquals("101", stored.get("houseid").getAsString());
        assertEquals("李四", stored.get("name").getAsString());
    }

    @Test
    public void uploadedPicturesGoWithTheRequest() throws Exception {
        requestAccessTo("13800000003", "111111", 0, 2, false);
        assertEquals("申请已发出！", ShadowToast.getTextOfLatestToast());
        JsonObject stored = backend.list("pmAccessApplies").get(applies).getAsJsonObject();
        // The picture field is one comma-joined string, so two uploaded pictures split into two
        // parts.
        assertEquals(2, stored.get("picture").getAsString().split(",").length);
    }

    @Test
    public void aDeletedPictureIsNotSent() throws Exception {
        requestAccessTo("13800000003", "111111", 0, 2, true);
        JsonObject stored = backend.list("pmAccessApplies").get(applies).getAsJsonObject();
        // One of the two pictures was deleted before submitting, so only one name is left in the
        // string.
        assertEquals(1, stored.get("picture").getAsString().split(",").length);
    }

    @Test
    public void requestForOwnHouseIsRefused() throws Exception {
        requestAccessTo("13800000002", "654321", 2); // 2幢1单元201 is this account's house
        assertEquals("已经是成员了！", ShadowToast.getTextOfLatestToast());
        // An unchanged size means the refused request stored nothing.
        assertEquals(applies, backend.list("pmAccessApplies").size());
    }
}
