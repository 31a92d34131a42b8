package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.LinearLayout;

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
import org.robolectric.shadows.ShadowToast;

/** The address book's "+": a contact card with a phone row is added; an unregistered phone is refused. */
@RunWith(RobolectricTestRunner.class)
public class AddContactTest extends AppTestBase {

    /**
     * Deletes every card with the test's name through the iterator, so that a card added by one
     * test cannot make unregisteredPhoneIsRefused fail.
     */
    @After
    public void removeAdded() {
        for (Iterator<JsonElement> it = backend.list("contacts").iterator(); it.hasNext(); ) {
            if ("王五".equals(it.next().getAsJsonObject().get("cardname").getAsString())) it.remove();
        }
    }

    /**
     * Returns the first card whose cardname matches, or null when none does.
     */
    private static JsonObject card(String name) {
        for (JsonElement e : backend.list("contacts")) if (name.equals(e.getAsJsonObject().get("cardname").getAsString())) return e.getAsJsonObject();
        return null;
    }

    /**
     * Opens the contact list directly after login; head_righ opens the add screen there and saves
     * the card on the add screen.
     */
    private static AddContactsActivity submit(String phone) throws Exception {
        loginAs("13800000001", "123456");
        ContactsListActivity list = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
        settle(500);
        list.findViewById(R.id.head_righ).performClick();
        AddContactsActivity add = follow(list);
        settle(500);
        // Each tap appends a phone row, so the last child of phone_list is the empty row just
        // added and receives the phone.
        add.findViewById(R.id.add_phone).performClick();
        LinearLayout rows = add.findViewById(R.id.phone_list);
        ((EditText) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.item_phone)).setText(phone);
        ((EditText) add.findViewById(R.id.et_remark)).setText("王五");
        add.findViewById(R.id.head_righ).performClick();
        settle(800);
        return add;
    }

    @Test
    public void registeredPhoneIsAddedAsAContactCard() throws Exception {
        submit("13800000003");
        assertTrue(ShadowToast.showedToast("添加成功！"));
        JsonObject c = card("王五");
        // The card's owner is the logged-in account, 1000001, and its single phone row resolved to
        // account 1000003.
        assertEquals("1000001", c.get("jyhhost").getAsString());
        assertEquals("1000003", c.getAsJsonArray("Detail").get(0).getAsJsonObject().get("username").getAsString());
    }

    @Test
    public void unregisteredPhoneIsRefused() throws Exception {
        submit("13812345678");
        assertTrue(ShadowToast.showedToast("用户13812345678不存在"));
        // The refusal must not leave a card behind.
        assertNull(card("王五"));
    }
}
