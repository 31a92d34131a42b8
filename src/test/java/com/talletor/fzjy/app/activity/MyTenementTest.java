package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.comunication.bean.AllFolkResponseBean.AllFolkParams;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AccountRoutes;

/** 我的物业: 注销 of a house the user is a member of fetches the list again, on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class MyTenementTest extends AppTestBase {

    @After
    public void cleanUp() {
        AccountRoutes.account(backend, "1000002").getAsJsonArray("houses").asList()
                .removeIf(h -> h.getAsJsonObject().get("houseid").getAsInt() == 101);
        RxJavaPlugins.setErrorHandler(null);
    }

    @Test
    public void leavingAHouseFetchesTheListAgainWithoutIt() throws Exception {
        JsonObject member = new JsonObject();  // 李四, beside his own 201, is a member of 张三's 101
        member.addProperty("xqid", 1);
        member.addProperty("houseid", 101);
        member.addProperty("type", 2);
        AccountRoutes.account(backend, "1000002").getAsJsonArray("houses").add(member);
        List<Throwable> errors = new CopyOnWriteArrayList<>();  // an error on a background thread would end the app
        RxJavaPlugins.setErrorHandler(errors::add);
        loginAs("13800000002", "654321");
        // only the old shell's MineFragment (NewMainActivity, started nowhere) opens it, with no extras
        MyTenementActivity tenement = Robolectric.buildActivity(MyTenementActivity.class).setup().get();
        settle(1000);
        ListView list = ((PullToRefreshListView) tenement.findViewById(R.id.refresh_listview)).getRefreshableView();
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {  // the 101 row is below the screen: its view from the list's adapter
            View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(R.id.item_xqname);
            if (name != null && "阳光花园 1幢1单元101".contentEquals(name.getText())) row.findViewById(R.id.item_cancel).performClick();
        }
        com.admin.AdminShellTest.accept(tenement);  // 确定
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));  // the reload waits 500 ms
        settle(1500);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals(201, ((AllFolkParams) list.getAdapter().getItem(list.getHeaderViewsCount())).getHouseid());
        assertEquals("[]", errors.toString());
    }
}
