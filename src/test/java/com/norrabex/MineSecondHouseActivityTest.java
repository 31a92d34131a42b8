/*
 * Opens my houses from the mine tab and reads rows straight from the pull-to-refresh list's
 * adapter. It expects two houses for the logged-in account, each showing the community name joined
 * to the house address. The first house row must show the owner label and a one-member count.
 */
package com.norrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My houses and their members from the mine page. */
@RunWith(RobolectricTestRunner.class)
public class MineSecondHouseActivityTest extends AppTestBase {

    @Test
    public void myHousesAreListedWithTheirCommunity() throws Exception {
        FirstPage main = mineTab();
        main.findViewById(R.id.iv_mine_house).performClick();
        MineSecondHouseActivity houses = follow(main);
        assertNotNull(houses);
        settle(1000);
        // The refreshable ListView's adapter includes header rows. Their count is subtracted when
        // counting houses, and it is used as the first house's position.
        ListView list = ((PullToRefreshListView) houses.findViewById(R.id.refresh_listview)).getRefreshableView();
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        View row = list.getAdapter().getView(1, null, list);
        String name = ((TextView) row.findViewById(R.id.item_xqname)).getText().toString();
        assertEquals("阳光花园 1幢1单元101", name);
        // the first house is held as owner (member type 1), who may add and remove its members
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("业主", ((TextView) first.findViewById(R.id.item_usertype)).getText().toString());
        assertEquals("成员(1人)", ((TextView) first.findViewById(R.id.item_number)).getText().toString());
    }
}
