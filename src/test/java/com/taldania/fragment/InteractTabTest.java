/*
 * Opens the main page's interact tab and checks its tribe strip and the title bar's add button,
 * which opens a different form depending on the selected head tab. interactTab logs in and checks
 * the tab's radio button. bound builds and binds a row straight from a list's adapter, so rows can
 * be read or clicked without laying out the list, and tribesTab uses it to press head tab 1.
 */
package com.taldania.fragment;

import static com.taldania.fragment.CommunityTribeFragmentTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.activity.CommunityDynamicAddActivity;
import com.talletor.fzjy.app.activity.gardatec.activity.GardaTecCreateActivity;
import com.talletor.fzjy.app.activity.gardatec.activity.GardaTecDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main page's interact tab: its interest-tribe strip and the "+" button of the title bar. */
@RunWith(RobolectricTestRunner.class)
public class InteractTabTest extends AppTestBase {

    private static FirstPage interactTab() throws Exception {
        FirstPage main = loginAs("13800000001", "123456");
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).check(R.id.ll_interact);
        settle(1000);
        return main;
    }

    /** The row at position of list, bound as the list binds it. */
    static RecyclerView.ViewHolder bound(RecyclerView rv, int position) {
        // A holder made this way is bound as the list would bind it but never attached, so the row
        // can be read or clicked even when the list has no size.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(h, position);
        return h;
    }

    /** Taps the 兴趣部落 tab of the page's head strip. */
    private static void tribesTab(FirstPage main) throws Exception {
        // Position 1 of the head strip is the tribe tab; clicking its item view switches the page
        // body.
        bound(main.findViewById(R.id.ry_service_main_item), 1).itemView.findViewById(R.id.ly_service_head_item).performClick();
        settle(1000);
    }

    @Test
    public void tribeTabShowsTheCommunitysTribesAndTheirPosts() throws Exception {
        FirstPage main = interactTab();
        tribesTab(main);
        RecyclerView.ViewHolder tribe = bound(main.findViewById(R.id.rv_tribe_head), 0);
        assertEquals("跑步爱好者", ((TextView) tribe.itemView.findViewById(R.id.tv_tribe_name)).getText().toString());
        assertNotNull("tribe posts", withText(main.getWindow().getDecorView(), "周六晨跑"));
        screenshot(main, "interact-tribes");
        tribe.itemView.findViewById(R.id.ly_item).performClick();
        GardaTecDetailActivity feed = follow(main);
        settle(1000);
        assertEquals("周六晨跑", ((TextView) feed.findViewById(R.id.tv_item_name)).getText().toString());
    }

    @Test
    public void addButtonOpensThePostOrTribeFormOfTheTab() throws Exception {
        FirstPage main = interactTab();
        main.findViewById(R.id.iv_add).performClick();
        CommunityDynamicAddActivity post = follow(main);
        // The post form gets xqId as a string and the tribe form gets it as an int, so each is
        // read with the matching getter.
        assertEquals("1", post.getIntent().getStringExtra("xqId"));
        // After the switch to the tribe tab, the same add button must open the tribe creation
        // form.
        tribesTab(main);
        main.findViewById(R.id.iv_add).performClick();
        GardaTecCreateActivity tribe = follow(main);
        assertEquals(1, tribe.getIntent().getIntExtra("xqId", 0));
    }
}
