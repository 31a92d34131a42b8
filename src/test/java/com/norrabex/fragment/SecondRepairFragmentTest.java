/*
 * Hosts SecondRepairFragment in a bare FragmentActivity after a resident login. It picks a
 * public-area price item from the popup, fills the house, detail and contact fields, and submits.
 * It then checks the success toast and the newest pmRepairs record in the backend, which it
 * removes so the shared list is left as it was.
 */
package com.norrabex.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.admin.AdminShellTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The combined repair form (public-area repair or paid service); no screen starts it, so a bare activity hosts it. */
@RunWith(RobolectricTestRunner.class)
public class SecondRepairFragmentTest extends AppTestBase {

    @Test
    public void theEditedContactIsSentWithTheRepair() throws Exception {
        loginAs("13800000001", "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SecondRepairFragment form = new SecondRepairFragment();
        // commitNow attaches the fragment synchronously, so getView() is available on the
        // following lines; settle then lets its loading finish.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        settle(1500);
        form.getView().findViewById(R.id.tv_type_price).performClick(); // the public-area items
        // The price items appear in a popup window, not inside the fragment's view, so the
        // application's latest popup is searched for the list.
        RecyclerView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_price_list);
        // Clicking the row's name text is what selects that item in the form.
        AdminShellTest.row(items, "路灯维修", R.id.tv_name).performClick();
        ((TextView) form.getView().findViewById(R.id.house_name)).setText("3幢楼道");
        ((TextView) form.getView().findViewById(R.id.et_detail)).setText("楼道灯不亮");
        ((TextView) form.getView().findViewById(R.id.tv_connect_person)).setText("王师傅");
        ((TextView) form.getView().findViewById(R.id.tv_connect_phone)).setText("13900000009");
        // The contact fields are overwritten just before submitting, so the assertions below show
        // that the request takes the edited values.
        form.getView().findViewById(R.id.btn_submit).performClick();
        settle(1000);

        assertEquals("申请成功！", ShadowToast.getTextOfLatestToast());
        // The submitted repair is expected as the last element of the shared list.
        JsonArray repairs = backend.list("pmRepairs");
        JsonObject stored = repairs.remove(repairs.size() - 1).getAsJsonObject(); // taken out again, so that other test classes' lists hold only their own repairs
        // desc, nickname and phone are the stored fields for the detail, contact person and
        // contact phone typed above.
        assertEquals("楼道灯不亮", stored.get("desc").getAsString());
        assertEquals("王师傅", stored.get("nickname").getAsString());
        assertEquals("13900000009", stored.get("phone").getAsString());
    }
}
