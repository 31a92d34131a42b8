/*
 * Opens the door camera list and the alarm message page from the smart-device hub and checks each
 * against the backend's single seeded camera and single message. Both wait with settle for the
 * server reply before reading their adapters.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Door cameras listed from the smart-device hub, and the alarm messages of the user's villages. */
@RunWith(RobolectricTestRunner.class)
public class DoorCameraTest extends AppTestBase {

    @Test
    public void hubListsTheUsersDoorCameras() throws Exception {
        IntelligenceDevActivity hub = IntelligenceDevTest.openHub();
        hub.findViewById(R.id.door_layout).performClick();
        DoorCameraListActivity list = follow(hub);
        settle(1000);
        ListView lv = list.findViewById(R.id.lv_doorcameramsg);
        assertEquals(1, lv.getAdapter().getCount());
        // Builds the first row straight from the adapter, so its name can be read without a layout
        // pass.
        android.view.View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("家门口", ((TextView) row.findViewById(R.id.camera_name_tv)).getText().toString());
        tapAt(list, list.findViewById(R.id.swipe_container)); // the pull-to-refresh area holds the list: a touch there no longer crashes
    }

    @Test
    public void alarmMessagesOfTheVillageAreListed() throws Exception {
        IntelligenceDevActivity hub = IntelligenceDevTest.openHub();
        hub.findViewById(R.id.head_righmsg).performClick();
        HwMsgActivity a = follow(hub);
        settle(1000);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        assertEquals(1, rv.getAdapter().getItemCount());
    }
}
