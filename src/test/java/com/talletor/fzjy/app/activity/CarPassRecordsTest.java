/*
 * Covers the car-pass hub's issued and received tabs against the backend's carPasses list.
 * openAsOwner and authorise create passes through the hub's first tab. endInAMinute sets an end
 * time at the next whole minute, so a test can wait until a pass expires. loginAgainAs switches
 * user through the login screen, and open rebuilds the hub on a pager tab and returns that tab's
 * list. row, popupAction and state read and act on one list row. hub holds the live controller so
 * cleanUp can destroy it; cleanUp also deletes every pass whose plate starts with 浙A9, the prefix
 * every plate here uses.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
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

import app.picker.DateTimePickerDialog;

import java.util.Calendar;
import java.util.Iterator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Car-pass hub's issued (recall, delete, clear) and received (delete) tabs; a received pass's QR. */
@RunWith(RobolectricTestRunner.class)
public class CarPassRecordsTest extends AppTestBase {
    /**
     * Replaced by each open call, which destroys the previous controller first.
     */
    private ActivityController<PsPassCarActivity> hub;

    @After
    public void cleanUp() {
        if (hub != null) hub.destroy();
        // Removing through the iterator avoids a ConcurrentModificationException while deleting
        // from the list being walked.
        for (Iterator<JsonElement> it = backend.list("carPasses").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("carNumber").getAsString().startsWith("浙A9")) it.remove();
        }
    }

    private static JsonObject stored(String plate) {
        // Returns the backend's own object, so reads after a recall see the new status; null once
        // the pass is deleted.
        for (JsonElement e : backend.list("carPasses")) if (e.getAsJsonObject().get("carNumber").getAsString().equals(plate)) return e.getAsJsonObject();
        return null;
    }

    /** The owner logs in and opens the hub on its first tab. */
    private void openAsOwner() throws Exception {
        loginAs("13800000001", "123456");
        // Keeps the controller and not just the activity, so open and cleanUp can destroy it.
        hub = Robolectric.buildActivity(PsPassCarActivity.class).setup();
        settle(800);
    }

    /** Authorises PLATE for 13800000003 on the hub's first tab, with REMARK, as the user types them. */
    private void authorise(String plate, String remark) throws Exception {
        ((EditText) hub.get().findViewById(R.id.edt_name)).setText("13800000003");
        ((EditText) hub.get().findViewById(R.id.et_plate)).setText(plate);
        ((EditText) hub.get().findViewById(R.id.et_remark)).setText(remark);
        hub.get().findViewById(R.id.btn_go).performClick();
        settle(1000);
        // Asserting here makes a test fail at the authorisation that went wrong instead of at a
        // later lookup.
        assertEquals("授权成功!", ShadowToast.getTextOfLatestToast());
    }

    /** Picks the coming minute as the end time on the hub's first tab; returns it in ms. */
    private long endInAMinute() {
        hub.get().findViewById(R.id.end_time_choose).performClick();
        // Rounds to the next whole minute: at 10:15:42, adding a minute gives 10:16:42 and zeroing
        // the seconds gives 10:16:00, which is 18 seconds away, so the end is always under a
        // minute ahead.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MINUTE, 1);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        DateTimePickerDialog picker = (DateTimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker takes a 1-based month while Calendar's is 0-based, hence the +1; seconds are
        // passed as 0 to match the rounded value.
        picker.setTime(end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1, end.get(Calendar.DAY_OF_MONTH), end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE), 0);
        picker.findViewById(R.id.tv_ok_customize).performClick();
        // Returned so the caller can wait until just past this instant.
        return end.getTimeInMillis();
    }

    /** After a logout the app starts at its login screen, where the next user logs in. */
    private static void loginAgainAs(String user, String pwd) throws Exception {
        com.zalrelio.LoginVActivity login = Robolectric.buildActivity(com.zalrelio.LoginVActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(pwd);
        login.findViewById(R.id.login_submit).performClick();
        settle(1500);
        follow(login);
        settle(500);
    }

    /** The hub of the user logged in, on TAB. */
    private ListView open(int tab, Class<? extends Fragment> shown) throws Exception {
        // Destroying the old hub first leaves only one live instance and one set of fragments.
        if (hub != null) hub.destroy();
        hub = Robolectric.buildActivity(PsPassCarActivity.class).setup();
        ((ViewPager) hub.get().findViewById(R.id.passcard_pager)).setCurrentItem(tab);
        settle(1000);
        for (Fragment f : hub.get().getSupportFragmentManager().getFragments()) {
            // The pager can hold several tab fragments at once, so the one wanted is picked by its
            // type.
            if (shown.isInstance(f)) return f.getView().findViewById(R.id.lv_passcard);
        }
        throw new AssertionError("tab not shown");
    }

    private static int row(ListView lv, String plate) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each row is built fresh, with a null convertView, and the plate is read from its
            // hint text.
            TextView t = lv.getAdapter().getView(i, null, lv).findViewById(R.id.item_tvhint);
            if (plate.equals(t.getText().toString())) return i;
        }
        throw new AssertionError("not listed: " + plate);
    }

    private static void popupAction(ListView lv, int row) {
        lv.getAdapter().getView(row, null, lv).findViewById(R.id.ll_itemedit).performClick();
        // The popup is the latest one recorded after the tap on the row.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // text_one is the popup's first action: recall for an active issued pass, delete once a
        // pass is recalled or expired.
        pop.getContentView().findViewById(R.id.text_one).performClick();
    }

    private static String state(ListView lv, int row) {
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.item_tvstate)).getText().toString();
    }

    @Test
    public void issuedCarPassIsRecalledAnExpiredOneDeletedAndTheRestCleared() throws Exception {
        openAsOwner();
        authorise("浙A9901", "周末用");
        long end = endInAMinute();
        authorise("浙A9902", "");
        ListView issued = open(1, SendPassCardFragment.class);
        // a row reused from a pass with a remark shows none for a pass without one
        View reused = issued.getAdapter().getView(row(issued, "浙A9901"), null, issued);
        reused = issued.getAdapter().getView(row(issued, "浙A9902"), reused, issued);
        assertEquals("", ((TextView) reused.findViewById(R.id.item_tvremark)).getText().toString());
        popupAction(issued, row(issued, "浙A9901"));
        // The second popup action is hidden, so only text_one is offered for this pass.
        assertEquals(View.GONE, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_tow).getVisibility());
        settle(1000);
        assertTrue(ShadowToast.showedToast("操作成功!"));
        // The backend stores status 1 once the pass is recalled.
        assertEquals(1, stored("浙A9901").get("status").getAsInt());
        assertEquals("已撤回", state(issued, row(issued, "浙A9901")));
        // a recalled pass offers deleting, not recalling once more
        issued.getAdapter().getView(row(issued, "浙A9901"), null, issued).findViewById(R.id.ll_itemedit).performClick();
        PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("删除", ((TextView) offer.getContentView().findViewById(R.id.text_one)).getText().toString());
        // Dismissed so the next popup read is a fresh one.
        offer.dismiss();
        // once its end has passed, the other pass shows expired and can be deleted
        settle(end - System.currentTimeMillis() + 1500);
        // The hub is rebuilt so the list reloads and works out expiry again.
        issued = open(1, SendPassCardFragment.class);
        assertEquals("已过期", state(issued, row(issued, "浙A9902")));
        popupAction(issued, row(issued, "浙A9902"));
        settle(1000);
        assertNull(stored("浙A9902"));
        // 清空 deletes the rest and empties the list
        for (Fragment f : hub.get().getSupportFragmentManager().getFragments()) {
            // Clearing is done through the issued fragment's ll_delete control.
            if (f instanceof SendPassCardFragment) f.getView().findViewById(R.id.ll_delete).performClick();
        }
        settle(1000);
        assertNull(stored("浙A9901"));
        // issued is the list of the hub rebuilt above, so its adapter reflects the clear.
        assertEquals(0, issued.getAdapter().getCount());
    }

    @Test
    public void passAuthorisedInTheAppIsReceivedAndDeletedOnceRecalled() throws Exception {
        openAsOwner();
        authorise("浙A9801", "");
        // a received pass can be deleted once its owner has recalled it
        ListView issued = open(1, SendPassCardFragment.class);
        // The owner recalls the pass before the user switch, because the receiver may delete it
        // only once it is recalled.
        popupAction(issued, row(issued, "浙A9801"));
        settle(1000);
        loginAgainAs("13800000003", "111111");
        // The receiver's hub on tab 2 shows the pass with the recalled state.
        ListView received = open(2, GetPassCardFragment.class);
        assertEquals("已撤回", state(received, row(received, "浙A9801")));
        popupAction(received, row(received, "浙A9801"));
        settle(1000);
        assertTrue(ShadowToast.showedToast("操作成功!"));
        assertNull(stored("浙A9801"));
        // it was the only pass received: its row goes
        assertEquals(0, received.getAdapter().getCount());
    }

    @Test
    public void receivedCarPassOpensItsQrScreen() throws Exception {
        openAsOwner();
        long end = endInAMinute();
        authorise("浙A9802", "");
        // Read before waiting, so the start and end times are the ones set when it was authorised.
        JsonObject p = stored("浙A9802");
        // its end passes (the screen's refreshing QR wants a real pass code)
        settle(end - System.currentTimeMillis() + 1500);
        loginAgainAs("13800000003", "111111");
        ListView received = open(2, GetPassCardFragment.class);
        assertEquals("已过期", state(received, row(received, "浙A9802")));
        // The adapter's item for the row is passed in the "bean" extra that the QR screen is built
        // from.
        android.content.Intent i = new android.content.Intent().putExtra("bean", (java.io.Serializable) received.getAdapter().getItem(row(received, "浙A9802")));
        SharedCarPassCardQRCodeActivity qr = Robolectric.buildActivity(SharedCarPassCardQRCodeActivity.class, i).setup().get();
        assertEquals("阳光花园", ((TextView) qr.findViewById(R.id.tv_name)).getText().toString());
        // The time line joins the stored start and end with " 至 ".
        assertEquals(p.get("startTime").getAsString() + " 至 " + p.get("endTime").getAsString(), ((TextView) qr.findViewById(R.id.tv_time)).getText().toString());
        // A non-null drawable shows a QR image was set, even though the pass is expired.
        assertTrue(((android.widget.ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable() != null);
    }
}
