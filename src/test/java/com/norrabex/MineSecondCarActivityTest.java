/*
 * Exercises the my-cars screen opened from the mine tab. A car seeded into pmCars for account
 * 1000001 appears in the grid followed by an add tile. A long press on a car raises a confirm
 * dialog, found by its fragment tag, whose accept removes the car from both the backend and the
 * grid; a long press on the add tile raises nothing. The parking tab lists the account's entries
 * in pmParkingLots, counted straight from the backend's JSON.
 */
package com.norrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My cars from the mine page: the car grid of my community, long-press deletes. */
@RunWith(RobolectricTestRunner.class)
public class MineSecondCarActivityTest extends AppTestBase {

    @Test
    public void myCarIsListedAndCanBeDeleted() throws Exception {
        // The exact count of 2 below relies on this being the account's only car in community 1.
        JsonObject car = new JsonObject();
        car.addProperty("id", 901);
        car.addProperty("carId", "901");
        car.addProperty("systemJyh", "1000001");
        car.addProperty("carNumber", "浙A12345");
        car.addProperty("xqId", 1);
        car.addProperty("status", 1);
        backend.list("pmCars").add(car);

        FirstPage main = mineTab();
        main.findViewById(R.id.iv_mine_car).performClick();
        MineSecondCarActivity cars = follow(main);
        assertNotNull(cars);
        settle(1000);

        RecyclerView grid = cars.findViewById(R.id.rv_car_list);
        assertEquals("my car and the add tile", 2, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(0));
        grid.getAdapter().bindViewHolder(first, 0);
        assertEquals("浙A12345", ((TextView) first.itemView.findViewById(R.id.tv_car_number)).getText().toString());

        // performLongClick calls the long-click handling directly without touch events. The dialog
        // fragment is looked up only after the looper is settled briefly.
        first.itemView.findViewById(R.id.iv_car_picture).performLongClick();
        settle(200);
        DialogFragment confirm = (DialogFragment) cars.getSupportFragmentManager().findFragmentByTag("call custom service");
        confirm.getDialog().findViewById(R.id.btn_accept).performClick();
        settle(1000);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        // Deletion is checked in two places: the car's entry is gone from the backend, and the
        // grid is left with only the add tile.
        assertNull(backend.find("pmCars", "carId", "901"));
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void myParkingSpacesAreListed() throws Exception {
        FirstPage main = mineTab();
        main.findViewById(R.id.iv_mine_car).performClick();
        MineSecondCarActivity cars = follow(main);
        settle(1000);
        // The header row's second tab, at position 1, switches the screen to parking spaces. Its
        // holder is bound by hand like the grid rows.
        RecyclerView tabs = cars.findViewById(R.id.ry_mine_house_item);
        RecyclerView.ViewHolder tab = tabs.getAdapter().createViewHolder(tabs, tabs.getAdapter().getItemViewType(1));
        tabs.getAdapter().bindViewHolder(tab, 1);
        tab.itemView.findViewById(R.id.ly_service_head_item).performClick(); // 我的车位
        settle(1000);
        RecyclerView spaces = cars.findViewById(R.id.rv_stop_car_list);
        // Counts the account's spaces by splitting the list's JSON text on the exact systemJyh
        // pair. Text holding two matches splits into three pieces, so length - 1 gives 2.
        assertEquals(backend.list("pmParkingLots").toString().split("\"systemJyh\":\"1000001\"").length - 1, spaces.getAdapter().getItemCount());
        // View type 0 is passed directly here, while the other rows ask the adapter for the
        // position's type.
        RecyclerView.ViewHolder row = spaces.getAdapter().createViewHolder(spaces, 0);
        spaces.getAdapter().bindViewHolder(row, 0);
        assertEquals("B1-001  浙A88888", ((TextView) row.itemView.findViewById(R.id.tv_car_number)).getText().toString());
    }

    /** A long press on a car (down, held, up) asks to delete it and opens nothing else. */
    @Test
    public void longPressOnACarOnlyAsksToDeleteIt() throws Exception {
        JsonObject car = new JsonObject();
        car.addProperty("id", 902);
        car.addProperty("carId", "902");
        car.addProperty("systemJyh", "1000001");
        car.addProperty("carNumber", "浙A54321");
        car.addProperty("xqId", 1);
        car.addProperty("status", 1);
        backend.list("pmCars").add(car);
        // There is no @After here, so the finally block returns the shared pmCars list to its
        // state even when an assertion fails.
        try {
            FirstPage main = mineTab();
            main.findViewById(R.id.iv_mine_car).performClick();
            MineSecondCarActivity cars = follow(main);
            settle(1000);
            RecyclerView grid = cars.findViewById(R.id.rv_car_list);
            // A real touch needs an attached, laid-out holder. If position 0 has none yet, the
            // grid is measured and laid out at a fixed 1080x1600 so the row gets a view.
            if (grid.findViewHolderForAdapterPosition(0) == null) {
                grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
                grid.layout(0, 0, 1080, 1600);
            }
            android.view.View picture = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_car_picture);
            // Both events share the down time t. The up event's own time is read after the wait,
            // so the gesture lasts longer than the long-press timeout.
            long t = android.os.SystemClock.uptimeMillis();
            picture.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
            // Idling the main looper for the system long-press timeout plus a 300 ms margin lets
            // the pending long-press callback run while the finger is still down.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 300));
            picture.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 5, 5, 0));
            settle(300);
            assertNotNull("the delete question", cars.getSupportFragmentManager().findFragmentByTag("call custom service"));
            // A started activity can be recorded on the application's shadow or on the activity's,
            // so both are checked. Null from both means the up event opened no car detail.
            android.content.Intent next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = org.robolectric.Shadows.shadowOf(cars).getNextStartedActivity();
            assertNull("no car detail opened", next);
        } finally {
            backend.list("pmCars").remove(car);
        }
    }

    /** The add tile has no car to delete: a long press on it asks nothing. */
    @Test
    public void longPressOnTheAddTileAsksNoDeletion() throws Exception {
        FirstPage main = mineTab();
        main.findViewById(R.id.iv_mine_car).performClick();
        MineSecondCarActivity cars = follow(main);
        settle(1000);
        RecyclerView grid = cars.findViewById(R.id.rv_car_list);
        // The add tile is taken as the last item, so its index is count - 1, for example 0 when no
        // car is stored.
        int add = grid.getAdapter().getItemCount() - 1;
        RecyclerView.ViewHolder tile = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(add));
        grid.getAdapter().bindViewHolder(tile, add);
        assertEquals("添加", ((TextView) tile.itemView.findViewById(R.id.tv_car_number)).getText().toString());
        tile.itemView.findViewById(R.id.iv_car_picture).performLongClick();
        settle(200);
        assertNull(cars.getSupportFragmentManager().findFragmentByTag("call custom service"));
    }
}
