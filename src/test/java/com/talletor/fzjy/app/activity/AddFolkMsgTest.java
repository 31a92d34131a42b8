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

/** Family invitations (job 40): an owner's invitation is listed for the invited user, who accepts it and joins the house. */
@RunWith(RobolectricTestRunner.class)
public class AddFolkMsgTest extends AppTestBase {
    private final JsonObject invite = new JsonObject();

    @After
    public void cleanUp() {
        JsonArray houses = AccountRoutes.account(backend, "1000003").getAsJsonArray("houses");
        for (Iterator<JsonElement> it = houses.iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("houseid").getAsInt() == 101) it.remove();
        }
        backend.list("folkMembers").remove(invite);
    }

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

    @Test
    public void invitedUserAcceptsAndJoinsTheHouse() throws Exception {
        invite.addProperty("xqid", 1);
        invite.addProperty("houseid", 101);
        invite.addProperty("jyhidhost", "1000001");
        invite.addProperty("theotherguy", "13800000003");
        backend.list("folkMembers").add(invite);
        loginAs("13800000003", "111111");
        AddFolkMsgActivity a = Robolectric.buildActivity(AddFolkMsgActivity.class).setup().get();
        settle(1000);
        RecyclerView list = a.findViewById(R.id.recycle_add_folk_msg);
        View row = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = list.findViewHolderForAdapterPosition(i).itemView;
            if ("张三邀请您成为阳光花园1幢1单元101的成员".contentEquals(((TextView) ((ViewGroup) v).getChildAt(0)).getText())) row = v;
        }
        button(row, "同意").performClick();
        settle(1500);
        JsonArray houses = AccountRoutes.account(backend, "1000003").getAsJsonArray("houses");
        assertEquals(101, houses.get(houses.size() - 1).getAsJsonObject().get("houseid").getAsInt());
    }
}
