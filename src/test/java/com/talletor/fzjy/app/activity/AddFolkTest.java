/*
 * Drives the add-family-member screen against the shared in-memory backend. open logs in as the
 * first owner and starts the activity with a house bean for village 1, house 102. submit types a
 * name and a phone and presses the header's right button. members counts the backend folkMembers
 * rows whose theotherguy field equals a phone. One test expects a registered number to be stored
 * once and the screen to finish; the other expects refusal toasts for an unregistered number and
 * for an empty name.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.comunication.bean.AllFolkResponseBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An owner adds a family member to a house (CMD 224), as the folk list's "add" opens it. */
@RunWith(RobolectricTestRunner.class)
public class AddFolkTest extends AppTestBase {

    @After
    public void cleanUp() {
        // Backend state outlives a test, so this runs after each one, failed or not; only rows for
        // the number the success test adds are removed, and the seeded members stay.
        backend.list("folkMembers").asList().removeIf(e -> e.getAsJsonObject().get("theotherguy").getAsString().equals("13800000003"));
    }

    private static AddFolkActivity open() throws Exception {
        loginAs("13800000001", "123456");
        AllFolkResponseBean.AllFolkParams house = new AllFolkResponseBean.AllFolkParams();
        house.setXqid(1);
        house.setHouseid(102);
        house.setXqname("阳光花园");
        house.setHousename("1幢1单元102");
        // The house goes in the "data" extra, and setup() takes the activity through create, start
        // and resume before the settle.
        AddFolkActivity a = Robolectric.buildActivity(AddFolkActivity.class, new Intent().putExtra("data", house)).setup().get();
        // Lets the screen's startup work finish before fields are filled.
        settle(300);
        return a;
    }

    private static void submit(AddFolkActivity a, String name, String phone) throws Exception {
        ((EditText) a.findViewById(R.id.name)).setText(name);
        ((EditText) a.findViewById(R.id.phone)).setText(phone);
        a.findViewById(R.id.head_righ).performClick();
        // Gives the request time to reach the backend and its toast time to show before the caller
        // reads it.
        settle(800);
    }

    private static int members(String phone) {
        int n = 0;
        // Counts instead of stopping at the first match, so a doubled add would show up as 2.
        for (JsonElement e : backend.list("folkMembers")) if (e.getAsJsonObject().get("theotherguy").getAsString().equals(phone)) n++;
        return n;
    }

    @Test
    public void registeredNumberIsAddedToTheHouse() throws Exception {
        AddFolkActivity a = open();
        submit(a, "王五", "13800000003");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // Exactly one row proves a single member was stored for the number.
        assertEquals(1, members("13800000003"));
    }

    @Test
    public void unregisteredOrInvalidNumbersAreRefused() throws Exception {
        AddFolkActivity a = open();
        submit(a, "赵六", "13812345678");
        assertEquals("您邀请的号码未注册，请先注册！", ShadowToast.getTextOfLatestToast());
        // The same activity is reused after the first refusal, so the latest toast now belongs to
        // this empty-name submit.
        submit(a, "", "13800000003");
        assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
        // Only the unregistered number is counted; the registered one typed in the empty-name
        // submit is judged by the toast alone.
        assertEquals(0, members("13812345678"));
    }
}
