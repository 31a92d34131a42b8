package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import java.util.Iterator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AccountRoutes;

/**
 * Family invitations: two of an owner's invitations are listed for the invited user, who
 * accepts one (joining that house) and refuses the other; each answer fetches the list again, and
 * after both it is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFolkMsgTest extends AppTestBase {
    /**
     * Kept as instance fields so that cleanUp can remove these same objects from the shared list.
     */
    private final JsonObject invite = new JsonObject(), invite2 = new JsonObject();

    @After
    public void cleanUp() {
        // Drops every house whose id divided by 100 is 1, for example 101 and 102 but not 99 or
        // 201, which covers both seeded houses.
        JsonArray houses = AccountRoutes.account(backend, "1000003").getAsJsonArray("houses");
        for (Iterator<JsonElement> it = houses.iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("houseid").getAsInt() / 100 == 1) it.remove();
        }
        backend.list("folkMembers").remove(invite);
        backend.list("folkMembers").remove(invite2);
    }

    /**
     * Depth-first search for the first Button whose text equals the given text; returns null when
     * none matches.
     */
    private static Button button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    private static void invite(JsonObject invite, int houseid) {
        invite.addProperty("xqid", 1);
        invite.addProperty("houseid", houseid);
        invite.addProperty("jyhidhost", "1000001");
        invite.addProperty("theotherguy", "13800000003");
        backend.list("folkMembers").add(invite);
    }

    /**
     * Returns the row whose first child shows the given text, so an answer goes to the intended
     * invitation whatever the list order.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = list.findViewHolderForAdapterPosition(i).itemView;
            if (text.contentEquals(((TextView) ((ViewGroup) v).getChildAt(0)).getText())) return v;
        }
        return null;
    }

    @Test
    public void invitedUserAcceptsOneRefusesTheOtherAndTheListEmpties() throws Exception {
        // Two houses of the same owner give two separate invitations, with ids 101 and 102.
        invite(invite, 101);
        invite(invite2, 102);
        loginAs("13800000003", "111111");
        AddFolkMsgActivity a = Robolectric.buildActivity(AddFolkMsgActivity.class).setup().get();
        settle(1000);
        RecyclerView list = a.findViewById(R.id.recycle_add_folk_msg);
        // Both invitations must be listed before any answer is given.
        assertEquals(2, list.getAdapter().getItemCount());
        button(row(list, "张三邀请您成为阳光花园1幢1单元101的成员"), "同意").performClick();
        // Waits for the acceptance and the refetch of the list before the second row is looked up.
        settle(1500);
        button(row(list, "张三邀请您成为阳光花园1幢1单元102的成员"), "拒绝").performClick();
        settle(1500);
        JsonArray houses = AccountRoutes.account(backend, "1000003").getAsJsonArray("houses");
        // Only the accepted house, 101, was added; refusing 102 added nothing.
        assertEquals(1, houses.size());
        assertEquals(101, houses.get(0).getAsJsonObject().get("houseid").getAsInt());
        // Each answer refetches the list, and after both answers it must be empty.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
