/*
 * Drives CommitteeInfoActivity against committee 2 in the test backend. The tests read its name
 * and members, open a member's profile, join and then leave, and switch the privacy checkbox. Each
 * test logs in the same user. The screen is opened either directly, with a bean built like the one
 * CommitteeDetailActivity passes, or by tapping through the main page, the committee list and the
 * detail screen. Joining writes the user's id into the committee's members array, and the After
 * method removes it again so no test sees another's membership.
 */
package com.taltezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.activity.ShowOtherOneMsgActivity;
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Owners' committee info and joining it, a member's profile; opened with the bean CommitteeDetailActivity passes, or from the main page. */
@RunWith(RobolectricTestRunner.class)
public class CommitteeInfoActivityTest extends AppTestBase {

    /**
     * Runs after every test; removing an element that is not in a Gson JsonArray leaves the array
     * unchanged, so tests that never join are unaffected.
     */
    @org.junit.After
    public void leaveTheCommittee() {
        backend.find("committees", "id", "2").getAsJsonArray("members").remove(new com.google.gson.JsonPrimitive("1000002"));
    }

    private CommitteeInfoActivity open() throws Exception {
        loginAs("13800000002", "654321");
        return show();
    }

    /** As CommitteeDetailActivity opens it, with the list's bean (which says not joined). */
    private CommitteeInfoActivity show() throws Exception {
        GardaTecBean committee = new GardaTecBean();
        committee.setId(2);
        // isJoin is 0 on purpose: the second half of the join test reopens with this same bean and
        // expects the joined state, which must then come from the backend rather than from the
        // bean.
        committee.setIsJoin(0);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommitteeInfoActivity.class).putExtra("bean", committee);
        CommitteeInfoActivity info = Robolectric.buildActivity(CommitteeInfoActivity.class, i).setup().get();
        settle(1000);
        return info;
    }

    @Test
    public void memberTapOpensTheirProfile() throws Exception {
        CommitteeInfoActivity info = open();
        RecyclerView members = info.findViewById(R.id.ry_member);
        // The layout pass makes the RecyclerView create and bind its rows, so position 0 has a
        // view holder whose item can be clicked.
        members.measure(0, 0);
        members.layout(0, 0, 1000, 1000);
        members.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ly_item).performClick();
        ShowOtherOneMsgActivity other = follow(info);
        assertEquals("张三", ((TextView) other.findViewById(R.id.mine_nickname)).getText().toString());
    }

    @Test
    public void nonMemberSeesTheCommitteeAndJoinsIt() throws Exception {
        CommitteeInfoActivity info = open();
        assertEquals("阳光花园业主委员会", ((TextView) info.findViewById(R.id.tv_club_name)).getText().toString());
        // Before the user joins, only one member is listed.
        assertEquals(1, ((RecyclerView) info.findViewById(R.id.ry_member)).getAdapter().getItemCount());
        TextView button = info.findViewById(R.id.btn_exit_club);
        assertEquals("加入", button.getText().toString());

        button.performClick();
        settle(200);
        // The confirm dialog is a DialogFragment found by the tag the screen shows it under; its
        // accept button carries out the join.
        DialogFragment confirm = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("call custom service");
        confirm.getDialog().findViewById(R.id.btn_accept).performClick();
        settle(1000);
        // The join is checked in the backend itself, by looking for the user's id in the JSON text
        // of the committee's members array.
        assertTrue(backend.find("committees", "id", "2").getAsJsonArray("members").toString().contains("1000002"));
        assertTrue(info.isFinishing());

        // reopened with the same stale bean: the detail says joined, and leaving leaves the committee
        CommitteeInfoActivity again = show();
        button = again.findViewById(R.id.btn_exit_club);
        // The leave label here shows that the screen took the membership from the backend, despite
        // the bean's isJoin of 0.
        assertEquals("退出部落", button.getText().toString());
        button.performClick();
        com.admin.AdminShellTest.accept(again);
        assertFalse(backend.find("committees", "id", "2").getAsJsonArray("members").toString().contains("1000002"));
    }

    @Test
    public void privacySwitchActsOnTheCommitteeMembership() throws Exception {
        // Reaches the screen through the main page, the list and the detail screen, so each
        // activity passes its own real extras instead of a hand-built bean.
        com.taldania.FirstPage main = loginAs("13800000002", "654321");
        main.findViewById(R.id.iv_ywhzl).performClick();
        com.norrabex.CommitteeActivity list = follow(main);
        settle(800);
        RecyclerView rows = list.findViewById(R.id.list_view);
        // The row is bound into a fresh holder rather than laid out, and its join icon is clicked
        // first, so the user is a member before the detail opens.
        bound(rows).findViewById(R.id.iv_join).performClick();
        settle(800);
        // A second fresh binding reflects the list after the join; its row click opens the detail
        // screen.
        bound(rows).findViewById(R.id.ly_item).performClick();
        com.norrabex.CommitteeDetailActivity detail = follow(list);
        settle(800);
        detail.findViewById(R.id.iv_head_img).performClick();
        CommitteeInfoActivity info = follow(detail);
        settle(1000);
        android.widget.CheckBox isPublic = info.findViewById(R.id.cb_is_public);
        // Membership starts out public, so the checkbox starts checked.
        assertTrue(isPublic.isChecked());

        isPublic.setChecked(false);
        com.admin.AdminShellTest.accept(info);
        // Unchecking stores 0 under the user's id in the committee's open map, and the next
        // assertion checks that a tribe membership is left alone.
        assertEquals(0, backend.find("committees", "id", "2").getAsJsonObject("open").get("1000002").getAsInt());
        assertEquals("李四's membership of the tribe 跑步爱好者 untouched", 1, backend.find("tribes", "id", "1").getAsJsonArray("members").get(0).getAsJsonObject().get("isOpen").getAsInt());
    }

    /**
     * Creates and binds a holder for position 0 straight through the adapter, outside the
     * RecyclerView's own layout. The returned view is never attached, but performClick still runs
     * its listeners.
     */
    private static android.view.View bound(RecyclerView rv) {
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(0));
        rv.getAdapter().bindViewHolder(h, 0);
        return h.itemView;
    }
}
