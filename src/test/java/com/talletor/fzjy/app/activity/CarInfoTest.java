/*
 * Exercises the owner's car list, car registration and parking-share screens against the backend's
 * pmCars, pmShares and pmParkingLots lists. Some tests reach the screens from the property home
 * grid, where position 7 leads to the share screen and position 4 to the car list; others build
 * the screen directly. Each test fills fields, clicks, settles, then reads backend records or
 * builds adapter rows by hand. The fields car and share hold any record a test added or looked up,
 * so cleanUp can drop it from the backend after each test.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import github.leavesczy.matisse.MediaResource;
import github.leavesczy.matisse.internal.MatisseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My cars from the property home: registering one with its licence photo, deleting it; sharing my parking space. */
@RunWith(RobolectricTestRunner.class)
public class CarInfoTest extends AppTestBase {
    /**
     * Set to the car a test seeded or looked up, so cleanUp can remove it; Gson's JsonObject
     * compares by content, so either the added object or one found later matches.
     */
    private JsonObject car;

    /**
     * Same role for the share record a test seeded or found.
     */
    private JsonObject share;

    @After
    public void cleanUp() {
        // Null checks let tests that stored nothing, or that already deleted their car, skip
        // removal.
        if (car != null) backend.list("pmCars").remove(car);
        if (share != null) backend.list("pmShares").remove(share);
    }

    @Test
    public void parkingSpaceIsShared() throws Exception {
        loginAs("13800000001", "123456");
        TenementServeActivity home = Robolectric.buildActivity(TenementServeActivity.class).setup().get();
        settle(500);
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(null, 7, 7);
        PsCarShareActivity a = follow(home);
        settle(800);
        a.findViewById(R.id.iv_choose_seat).performClick();
        // Confirming the seat dialog without touching its picker takes its first value, which the
        // next assertion expects to be B1-001.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("B1-001", ((TextView) a.findViewById(R.id.tv_seat_number)).getText().toString());
        ((TextView) a.findViewById(R.id.et_bank_car)).setText("6222020000000000");
        ((CheckBox) a.findViewById(R.id.cb_read_word)).setChecked(true);
        a.findViewById(R.id.btn_go).performClick();
        settle(800);
        // The account number typed on the form is the key used to look the share up.
        share = backend.find("pmShares", "account", "6222020000000000");
        assertEquals("B1-001", share.getAsJsonArray("parkingLots").get(0).getAsJsonObject().get("parkingLot").getAsString());
        // The share is filed under village 1; the id is compared as a string.
        assertEquals("1", share.get("xqId").getAsString());
    }

    @Test
    public void everyPickedLotIsShared() throws Exception {
        // A second lot in village 1 gives the seat picker two values; the finally block removes it
        // even when an assertion fails.
        JsonObject second = new JsonObject();
        second.addProperty("xqId", "1");
        second.addProperty("parkingLot", "B1-002");
        backend.list("pmParkingLots").add(second);
        try {
            loginAs("13800000001", "123456");
            PsCarShareActivity a = Robolectric.buildActivity(PsCarShareActivity.class).setup().get();
            settle(800);
            a.findViewById(R.id.iv_choose_seat).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
            // The dialog is opened a second time and its picker moved to index 1, and the size-2
            // assertion shows this adds the second lot instead of replacing the first.
            a.findViewById(R.id.iv_choose_seat).performClick();
            ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.np)).setValue(1);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
            ((TextView) a.findViewById(R.id.et_bank_car)).setText("6222020000000001");
            ((CheckBox) a.findViewById(R.id.cb_read_word)).setChecked(true);
            a.findViewById(R.id.btn_go).performClick();
            settle(800);
            share = backend.find("pmShares", "account", "6222020000000001");
            JsonArray lots = share.getAsJsonArray("parkingLots");
            // Lots are stored in the order they were picked: the first pick at index 0, the second
            // at 1.
            assertEquals(2, lots.size());
            assertEquals("B1-001", lots.get(0).getAsJsonObject().get("parkingLot").getAsString());
            assertEquals("B1-002", lots.get(1).getAsJsonObject().get("parkingLot").getAsString());
        } finally {
            backend.list("pmParkingLots").remove(second);
        }
    }

    @Test
    public void sharedSpaceIsListed() throws Exception {
        // A share for account 1000001 with one lot is seeded and kept in the field so cleanUp
        // removes it.
        share = new JsonObject();
        share.addProperty("systemJyh", "1000001");
        share.addProperty("propertyName", "阳光花园");
        JsonObject lot = new JsonObject();
        lot.addProperty("parkingLot", "B1-001");
        JsonArray lots = new JsonArray();
        lots.add(lot);
        share.add("parkingLots", lots);
        backend.list("pmShares").add(share);
        loginAs("13800000001", "123456");
        PsCarShareActivity a = Robolectric.buildActivity(PsCarShareActivity.class).setup().get();
        settle(800);
        RecyclerView list = a.findViewById(R.id.ry_share_lists);
        // Exactly one item: the seeded share is the only one listed for this user.
        assertEquals(1, list.getAdapter().getItemCount());
        // The holder is created and bound by hand so the row's text can be read without a layout
        // pass.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        // The row shows the lot number behind the "车位: " prefix.
        assertEquals("车位: B1-001", ((TextView) row.itemView.findViewById(R.id.tv_car_point)).getText().toString());
    }

    @Test
    public void carWithNoCheckYetIsListed() throws Exception {
        car = new JsonObject();
        car.addProperty("systemJyh", "1000001");
        car.addProperty("carNumber", "浙B77777");
        // An empty checkInfo array is the edge case here: the car must still be listed.
        car.add("checkInfo", new JsonArray()); // registered, not yet checked
        backend.list("pmCars").add(car);
        loginAs("13800000001", "123456");
        TenementServeActivity home = Robolectric.buildActivity(TenementServeActivity.class).setup().get();
        settle(500);
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(null, 4, 4);
        PsCarinfoListActivity list = follow(home);
        settle(800);
        ListView lv = list.findViewById(R.id.list_view);
        // The seeded car was appended to pmCars, so it is expected in the list's last row.
        View row = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        assertEquals("浙B77777", ((TextView) row.findViewById(R.id.textView4)).getText().toString());
    }

    @Test
    public void registeredCarIsListedAndCanBeDeleted() throws Exception {
        loginAs("13800000001", "123456");
        TenementServeActivity home = Robolectric.buildActivity(TenementServeActivity.class).setup().get();
        settle(500);
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(null, 4, 4);
        PsCarinfoListActivity list = follow(home);
        settle(800);
        ListView lv = list.findViewById(R.id.list_view);
        // The new car should later sit at index before, one past the rows that were already
        // listed.
        int before = lv.getAdapter().getCount();

        list.findViewById(R.id.add_layout).performClick();
        // The add screen is started for a result; its intent is kept so the result can be
        // delivered back to the list afterwards.
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        PsCarinfoAddActivity add = Robolectric.buildActivity(PsCarinfoAddActivity.class, addIntent).setup().get();
        ((TextView) add.findViewById(R.id.et_car_number)).setText("浙B66666");
        ((TextView) add.findViewById(R.id.et_person_name)).setText("张三");
        ((TextView) add.findViewById(R.id.et_phone_number)).setText("13800000001");

        // the driving licence photo: the grid's add cell opens the picker, the pick is uploaded
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "licence.png");
        // Writes a real 100 by 100 PNG into the app's files directory, so the picker has a file to
        // hand back.
        try (FileOutputStream o = new FileOutputStream(photo)) {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // The camera permission is granted before the picker is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Queues the picker's next result: a single PNG resource pointing at that file.
        MatisseActivity.setNextResult(Collections.singletonList(new MediaResource(Uri.fromFile(photo), photo.getPath(), "licence.png", "image/png")));
        RecyclerView licence = add.findViewById(R.id.grid_view_driving);
        // Position 0 of the licence grid is bound by hand to reach its image view.
        RecyclerView.ViewHolder cell = licence.getAdapter().createViewHolder(licence, 0);
        licence.getAdapter().bindViewHolder(cell, 0);
        cell.itemView.findViewById(R.id.item_image).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(MatisseActivity.class, pick).setup().get();
        // Delivers the picker's result code and intent to the add screen, as the system would when
        // the picker finishes; settle(1500) then gives the upload time to complete.
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle(1500);

        add.findViewById(R.id.btn_submit).performClick();
        settle(1000);
        car = backend.find("pmCars", "carNumber", "浙B66666");
        // The car is filed under the logged-in owner's account 1000001, not under the phone typed
        // on the form.
        assertEquals("1000001", car.get("systemJyh").getAsString());
        assertEquals("张三", car.get("name").getAsString());
        // Only checks that the field is non-empty, since the stored file name is not fixed by the
        // test.
        assertTrue("the uploaded licence is named", car.get("driveLicense").getAsString().length() > 0);
        // The add screen closes with RESULT_OK once the car is saved.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Handing RESULT_OK back to the list makes it reload, so the count grows by one and the
        // new car is at index before.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        settle(800);
        assertEquals(before + 1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(before, null, lv);
        assertEquals("浙B66666", ((TextView) row.findViewById(R.id.textView4)).getText().toString());

        list.findViewById(R.id.head_rightext).performClick(); // delete mode
        // The row is built again after the mode switch, so it is bound in delete mode.
        row = lv.getAdapter().getView(before, null, lv);
        row.findViewById(R.id.item_delete).performClick();
        settle(800);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertNull(backend.find("pmCars", "carNumber", "浙B66666"));
        // Cleared because the car is already gone, so cleanUp skips it.
        car = null;
    }

    @Test
    public void userWithoutHouseOpensParkingShare() throws Exception {
        // The third account has no house, so choosing a seat gives a toast instead of opening a
        // dialog.
        loginAs("13800000003", "111111");
        PsCarShareActivity a = Robolectric.buildActivity(PsCarShareActivity.class).setup().get();
        settle(500);
        a.findViewById(R.id.iv_choose_seat).performClick();
        assertEquals("您暂无车位可选!", ShadowToast.getTextOfLatestToast());
    }
}
