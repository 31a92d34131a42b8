/*
 * Checks the car-pass form on the hub's first tab. Submitting with only the recipient's phone
 * gives the empty-plate toast; adding a plate stores a new carPasses entry. The entry is read at
 * the list's old size, so it must be appended at the end. Its clientName is expected to come from
 * the recipient's account, since no name is typed.
 */
package com.talletor.fzjy.app.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Car pass: the owner authorises a plate for another user (/app//park/passcard). */
@RunWith(RobolectricTestRunner.class)
public class CarPassTest extends AppTestBase {

    @Test
    public void ownerAuthorisesACarPlate() throws Exception {
        loginAs("13800000001", "123456");
        PsPassCarActivity a = Robolectric.buildActivity(PsPassCarActivity.class).setup().get();
        settle(800);
        // Size before submitting; the new pass is expected at exactly this index.
        int before = backend.list("carPasses").size();
        ((EditText) a.findViewById(R.id.edt_name)).setText("13800000002");
        a.findViewById(R.id.btn_go).performClick();
        // No settle before this check: the empty plate is refused before any request is made.
        assertEquals("车牌号码不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_plate)).setText("浙A12345");
        a.findViewById(R.id.btn_go).performClick();
        settle(1000);
        assertEquals("授权成功!", ShadowToast.getTextOfLatestToast());
        JsonObject p = backend.list("carPasses").get(before).getAsJsonObject();
        assertEquals("浙A12345", p.get("carNumber").getAsString());
        // The recipient's name is filled from the account behind the typed phone number.
        assertEquals("李四", p.get("clientName").getAsString());
    }
}
