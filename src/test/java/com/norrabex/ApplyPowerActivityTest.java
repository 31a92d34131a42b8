/*
 * Runs resident identity applications from the main page. Each path logs in, opens the identity
 * choice screen, ticks its check box, submits, and lands on the application form. An owner with a
 * house finds the entry at iv_item_4. An account without a house reaches it through the service
 * row. The form needs a room, chosen either by the room search screen returning a result or by an
 * invitation code resolved to a location. Applying appends a record to the backend's pmIdentify
 * list, and the choice screen also opens the applicant's history.
 */
package com.norrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Resident identity applications from the main page: identity choice, form, room search, history. */
@RunWith(RobolectricTestRunner.class)
public class ApplyPowerActivityTest extends AppTestBase {

    /**
     * The choice screen is kept so a test can open the history from it after the form is done.
     */
    private ApplyPowerMainActivity choose;

    private ApplyPowerActivity openOwnerForm() throws Exception {
        return openForm("13800000001", "123456");
    }

    private ApplyPowerActivity openForm(String account, String pwd) throws Exception {
        FirstPage main = loginAs(account, pwd);
        // An owner's main page has the iv_item_4 shortcut; when that view is absent, the else
        // branch is used.
        if (main.findViewById(R.id.iv_item_4) != null) {
            main.findViewById(R.id.iv_item_4).performClick();
        } else { // without a house the main page offers 权限申请 in its service row
            RecyclerView row = main.findViewById(R.id.rv_pro_item);
            // The service row may not be laid out, so the item at position 1 is created and bound
            // by hand to get a clickable view.
            RecyclerView.ViewHolder h = row.getAdapter().createViewHolder(row, row.getAdapter().getItemViewType(1));
            row.getAdapter().bindViewHolder(h, 1);
            h.itemView.findViewById(R.id.iv_child_picture).performClick();
        }
        choose = follow(main);
        ((android.widget.CheckBox) choose.findViewById(R.id.cb_check)).setChecked(true);
        choose.findViewById(R.id.tv_submit).performClick();
        ApplyPowerActivity form = follow(choose);
        settle(800);
        return form;
    }

    @Test
    public void ownerApplicationForSearchedRoomIsStored() throws Exception {
        ApplyPowerActivity form = openOwnerForm();
        assertEquals("阳光花园", ((TextView) form.findViewById(R.id.tv_xq)).getText().toString());
        ((TextView) form.findViewById(R.id.name)).setText("张三");
        ((TextView) form.findViewById(R.id.phone)).setText("13800000001");
        ((TextView) form.findViewById(R.id.car_num)).setText("330100199001011234");

        form.findViewById(R.id.tv_house).performClick();
        // The search intent is peeked, not taken, so it is still available to pair with the search
        // result later.
        Intent searchIntent = shadowOf(form).peekNextStartedActivity();
        SearchHouseActivity search = follow(form);
        ((TextView) search.findViewById(R.id.et_search)).setText("102");
        settle(800);
        RecyclerView rooms = search.findViewById(R.id.listview);
        // Searching "102" must match exactly one room.
        assertEquals(1, rooms.getAdapter().getItemCount());
        RecyclerView.ViewHolder room = rooms.getAdapter().createViewHolder(rooms, rooms.getAdapter().getItemViewType(0));
        rooms.getAdapter().bindViewHolder(room, 0);
        room.itemView.findViewById(R.id.root_layout).performClick();
        // Tapping the room finishes the search with result code 10.
        assertEquals(10, shadowOf(search).getResultCode());
        // The form gets the room only through this delivered result; without it the apply would be
        // refused as in the last test.
        shadowOf(form).receiveResult(searchIntent, 10, shadowOf(search).getResultIntent());

        form.findViewById(R.id.tv_apply).performClick();
        settle(1000);
        assertEquals("申请成功！", ShadowToast.getTextOfLatestToast());
        JsonArray all = backend.list("pmIdentify");
        JsonObject stored = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("张三", stored.get("name").getAsString());
        assertEquals(102, stored.get("houseId").getAsInt());
        // userType 1 is what the owner path stores.
        assertEquals(1, stored.get("userType").getAsInt());

        choose.findViewById(R.id.tv_check_his).performClick();
        ApplyPowerHisActivity history = follow(choose);
        settle(800);
        // Splitting on the proposer text gives one more piece than there are matches, so two
        // matching applications give three pieces and a count of 2.
        int mine = all.toString().split("\"proposer\":\"1000001\"").length - 1;
        assertEquals(mine, ((RecyclerView) history.findViewById(R.id.rv_apply_power_his)).getAdapter().getItemCount());
    }

    @Test
    public void applicantWithoutHouseAppliesByInvitationCode() throws Exception {
        // This account has no house, so openForm takes the service-row branch.
        ApplyPowerActivity form = openForm("13800000003", "111111");
        assertEquals("阳光花园", ((TextView) form.findViewById(R.id.tv_xq)).getText().toString());
        ((TextView) form.findViewById(R.id.name)).setText("王五");
        ((TextView) form.findViewById(R.id.phone)).setText("13800000003");
        ((TextView) form.findViewById(R.id.car_num)).setText("330100199001019999");
        // Tapping ly_code switches the form to invitation-code entry.
        form.findViewById(R.id.ly_code).performClick();
        ((TextView) form.findViewById(R.id.invitation_code)).setText("YG101A");
        // Tapping ly_put_location resolves the entered code and shows its community and room.
        form.findViewById(R.id.ly_put_location).performClick();
        settle(800);
        assertEquals("阳光花园 1幢1单元101", ((TextView) form.findViewById(R.id.tv_location)).getText().toString());

        form.findViewById(R.id.tv_apply).performClick();
        settle(1000);
        JsonArray all = backend.list("pmIdentify");
        JsonObject stored = all.get(all.size() - 1).getAsJsonObject();
        assertEquals(101, stored.get("houseId").getAsInt()); // the owner of 101 can review it
    }

    @Test
    public void applicationWithoutRoomIsRefused() throws Exception {
        ApplyPowerActivity form = openOwnerForm();
        // The size is recorded first so the test can show that a refused application adds nothing.
        int before = backend.list("pmIdentify").size();
        ((TextView) form.findViewById(R.id.name)).setText("张三");
        ((TextView) form.findViewById(R.id.phone)).setText("13800000001");
        ((TextView) form.findViewById(R.id.car_num)).setText("330100199001011234");
        form.findViewById(R.id.tv_apply).performClick();
        settle(300);
        assertEquals("请先选择房间！", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any store; the list size is unchanged.
        assertEquals(before, backend.list("pmIdentify").size());
    }
}
