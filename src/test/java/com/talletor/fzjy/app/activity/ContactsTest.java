package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Intercom contacts: the grouped list from the server and a contact's card (CMD 144 / 540). */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends AppTestBase {

    @Test
    public void contactListOpensTheContactsCard() throws Exception {
        loginAs("13800000001", "123456");
        ContactsListActivity list = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
        settle(1000);
        ExpandableListView lv = list.findViewById(R.id.eListView);
        assertEquals(2, lv.getExpandableListAdapter().getGroupCount());
        lv.expandGroup(1);
        int flat = lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        lv.performItemClick(null, flat, lv.getExpandableListAdapter().getChildId(1, 0));
        ContactsDetailsActivity card = follow(list);
        settle(1000);
        assertEquals("李四", ((TextView) card.findViewById(R.id.head_title)).getText().toString());
        assertEquals(1, ((android.widget.ListView) card.findViewById(R.id.folk_listview)).getAdapter().getCount());
    }
}
