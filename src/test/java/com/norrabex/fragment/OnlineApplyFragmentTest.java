/*
 * Walks through booking a facility room from the main page. bound creates and binds a holder by
 * hand so a row can be clicked or read without layout, and facilityTab and wholeDay build on it to
 * open the facility tab and to choose a time type from the popup. The booking screen starts a
 * confirm screen; after submitting there, the test hands the confirm screen's result back to the
 * booking screen and checks that it closes. The remaining tests cover the half-day slot list when
 * the type is chosen again, the slot times shown, and a count that is not a number.
 */
package com.norrabex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norrabex.ApplyFacilityActivity;
import com.norrabex.BookFacilityActivity;
import com.norrabex.SecondActivity;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Online application from the main page: the facility tab lists bookable rooms; one opens its booking screen, whose day booking is submitted. */
@RunWith(RobolectricTestRunner.class)
public class OnlineApplyFragmentTest extends AppTestBase {

    /** The view holder of a list row, created and bound as the list would. */
    public static RecyclerView.ViewHolder bound(RecyclerView rv, int position) {
        // Uses the view type of that position, so adapters with several row layouts create the
        // right one; the holder is never attached to the list.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(h, position);
        return h;
    }

    /** The online-apply page opened from the main page, at its facility tab. */
    public static SecondActivity facilityTab(FirstPage main) throws Exception {
        // The third main-page item opens the online-apply page.
        main.findViewById(R.id.iv_item_3).performClick();
        SecondActivity page = follow(main);
        settle(800);
        // Clicks the head of row 1 in the page's top list to switch to the facility tab.
        bound(page.findViewById(R.id.ry_service_main_item), 1).itemView.findViewById(R.id.ly_service_head_item).performClick();
        settle(800);
        return page;
    }

    /** Picks a whole day as the booking's time type. */
    public static void wholeDay(ApplyFacilityActivity booking) {
        booking.findViewById(R.id.tv_check_type).performClick();
        // The most recent popup in the app is the type picker that the click just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Position 2 of the type list is the whole-day option.
        bound(popup.getContentView().findViewById(R.id.ry_model_list), 2).itemView.performClick();
    }

    @Test
    public void facilityTabListsRoomsAndOpensBooking() throws Exception {
        SecondActivity page = facilityTab(loginAs("13800000001", "123456"));

        RecyclerView rooms = page.findViewById(R.id.rv_facility);
        assertEquals("阳光花园's one room, not 翠湖小区's", 1, rooms.getAdapter().getItemCount());
        // Opens booking for the last and only room in the list.
        bound(rooms, rooms.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.tv_service_book).performClick();
        ApplyFacilityActivity booking = follow(page);
        assertNotNull(booking);
        assertEquals("多功能活动室", ((TextView) booking.findViewById(R.id.tv_service_name)).getText().toString());

        // a whole day, then submit: the confirm screen opens through the activity-result launcher
        wholeDay(booking);
        // The whole-day price shown for this room.
        assertEquals("¥100", ((TextView) booking.findViewById(R.id.tv_pay_num)).getText().toString());
        booking.findViewById(R.id.btn_submit).performClick();
        // Peeked rather than taken, so follow can still open the confirm screen and the same
        // intent can carry its result back later.
        Intent confirmIntent = shadowOf(booking).peekNextStartedActivity();
        BookFacilityActivity confirm = follow(booking);
        ((EditText) confirm.findViewById(R.id.have_num)).setText("12");
        ((EditText) confirm.findViewById(R.id.house_title)).setText("业主读书会");
        confirm.findViewById(R.id.btn_submit).performClick();
        settle(1000);
        JsonObject stored = backend.find("pmRoomBookings", "theme", "业主读书会");
        assertNotNull(stored);
        assertEquals("1", stored.get("infoId").getAsString());
        // The count typed as text is stored as a number.
        assertEquals(12, stored.get("joinNum").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        // The result is delivered to the booking screen by hand, using the intent peeked earlier.
        shadowOf(booking).receiveResult(confirmIntent, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
        assertTrue("the booking screen closes with its confirm screen", booking.isFinishing());
    }

    @Test
    public void halfDayPickedAgainKeepsItsTickedSlot() throws Exception {
        SecondActivity page = facilityTab(loginAs("13800000001", "123456"));
        RecyclerView rooms = page.findViewById(R.id.rv_facility);
        bound(rooms, rooms.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.tv_service_book).performClick();
        ApplyFacilityActivity booking = follow(page);
        booking.findViewById(R.id.tv_check_type).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Position 1 of the type list is the half-day option.
        bound(popup.getContentView().findViewById(R.id.ry_model_list), 1).itemView.performClick(); // 半天
        RecyclerView slots = booking.findViewById(R.id.rv_check_time);
        assertEquals(1, slots.getAdapter().getItemCount());
        ((CheckBox) bound(slots, 0).itemView.findViewById(R.id.cb_check)).setChecked(true);
        // The half-day price is shown once a slot is ticked.
        assertEquals("¥60", ((TextView) booking.findViewById(R.id.tv_pay_num)).getText().toString());

        // 半天 again: the same slot list is handed back, and its row shows the slot still ticked
        booking.findViewById(R.id.tv_check_type).performClick();
        bound(popup.getContentView().findViewById(R.id.ry_model_list), 1).itemView.performClick();
        // Choosing half day again keeps the single slot in the list.
        assertEquals(1, slots.getAdapter().getItemCount());
        // A freshly bound row shows the slot as ticked, so the tick lives in the slot data.
        assertTrue(((CheckBox) bound(slots, 0).itemView.findViewById(R.id.cb_check)).isChecked());
    }

    @Test
    public void halfDaySlotShowsItsTimes() throws Exception {
        SecondActivity page = facilityTab(loginAs("13800000001", "123456"));
        RecyclerView rooms = page.findViewById(R.id.rv_facility);
        bound(rooms, rooms.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.tv_service_book).performClick();
        ApplyFacilityActivity booking = follow(page);
        booking.findViewById(R.id.tv_check_type).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        bound(popup.getContentView().findViewById(R.id.ry_model_list), 1).itemView.performClick(); // 半天
        android.view.View slot = bound(booking.findViewById(R.id.rv_check_time), 0).itemView;
        // The expected times come from the same formatter the screen would use, so they follow
        // whatever time zone it applies.
        assertEquals(com.talletor.util.DateTimeUtils.formatTimestamp(1764576000000L, "HH:mm"), ((TextView) slot.findViewById(R.id.start_time)).getText().toString());
        assertEquals(com.talletor.util.DateTimeUtils.formatTimestamp(1764590400000L, "HH:mm"), ((TextView) slot.findViewById(R.id.end_time)).getText().toString());
    }

    @Test
    public void aCountWithTextIsAskedForAgain() throws Exception {
        SecondActivity page = facilityTab(loginAs("13800000001", "123456"));
        RecyclerView rooms = page.findViewById(R.id.rv_facility);
        bound(rooms, rooms.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.tv_service_book).performClick();
        ApplyFacilityActivity booking = follow(page);
        wholeDay(booking);
        booking.findViewById(R.id.btn_submit).performClick();
        BookFacilityActivity confirm = follow(booking);
        ((EditText) confirm.findViewById(R.id.have_num)).setText("12人");
        ((EditText) confirm.findViewById(R.id.house_title)).setText("业主茶话会");
        confirm.findViewById(R.id.btn_submit).performClick();
        settle(500);
        // The count is rejected with a toast and nothing is sent.
        assertEquals("请输入活动人数", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The submit button stays clickable, so the form can be corrected and sent again.
        assertTrue(confirm.findViewById(R.id.btn_submit).isClickable());
    }
}
