/*
 * Builds a MenuPopup on a bare Robolectric activity, binds a callback and row position 3, and
 * clicks the popup list's first entry; the callback must get a map whose type is "1" and whose
 * position is 3.
 */
package app.popup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.talletor.fzjy.AppTestBase;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The type 2 popup's undo item reports the bound row to the bound callback. */
@RunWith(RobolectricTestRunner.class)
public class MenuPopupTest extends AppTestBase {

    @Test
    public void undoReportsTheBoundRow() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MenuPopup popup = new MenuPopup(host, 0, 2);
        // A one-element array lets the lambda store the result, since Java lambdas can only
        // capture effectively final locals.
        Object[] got = new Object[1];
        popup.bind(result -> got[0] = result, 3);
        ((ListView) popup.getContentView()).performItemClick(null, 0, 0);
        assertEquals("1", ((Map) got[0]).get("type"));
        assertEquals(3, ((Map) got[0]).get("position"));
    }
}
