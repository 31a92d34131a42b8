package com.taltezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

/** Owners' committee info and joining it (job 77), a member's profile (64); opened with the bean CommitteeDetailActivity passes. */
@RunWith(RobolectricTestRunner.class)
public class CommitteeInfoActivityTest extends AppTestBase {

    @org.junit.After
    public void leaveTheCommittee() {
        backend.find("committees", "id", "1").getAsJsonArray("members").remove(new com.google.gson.JsonPrimitive("1000002"));
    }

    private CommitteeInfoActivity open() throws Exception {
        loginAs("13800000002", "654321");
        return show();
    }

    /** As CommitteeDetailActivity opens it, with the list's bean (which says not joined). */
    private CommitteeInfoActivity show() throws Exception {
        GardaTecBean committee = new GardaTecBean();
        committee.setId(1);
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
        assertEquals(1, ((RecyclerView) info.findViewById(R.id.ry_member)).getAdapter().getItemCount());
        TextView button = info.findViewById(R.id.btn_exit_club);
        assertEquals("加入", button.getText().toString());

        button.performClick();
        settle(200);
        DialogFragment confirm = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("call custom service");
        confirm.getDialog().findViewById(R.id.btn_accept).performClick();
        settle(1000);
        assertTrue(backend.find("committees", "id", "1").getAsJsonArray("members").toString().contains("1000002"));
        assertTrue(info.isFinishing());

        // reopened with the same stale bean: the detail says joined, and leaving leaves the committee
        CommitteeInfoActivity again = show();
        button = again.findViewById(R.id.btn_exit_club);
        assertEquals("退出部落", button.getText().toString());
        button.performClick();
        com.admin.AdminShellTest.accept(again);
        assertFalse(backend.find("committees", "id", "1").getAsJsonArray("members").toString().contains("1000002"));
        assertNotNull("the tribe with the same id stays", backend.find("tribes", "id", "1"));
    }
}
