/*
 * Checks two screens reached from the mine tab. The profile must show the logged-in account's
 * nickname and phone. A car appended to the backend's pmCars list must open a detail screen filled
 * with its plate, owner and phone. The car is kept in a field so cleanUp can take it out of the
 * shared list after the test.
 */
package com.norrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldania.FirstPage;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the mine page: my profile and a car's read-only detail from my cars. */
@RunWith(RobolectricTestRunner.class)
public class MineProfileAndCarTest extends AppTestBase {
    /**
     * Set only by carDetailShowsTheCar. In the profile test it stays null, and cleanUp's remove
     * then finds nothing to take out.
     */
    private JsonObject car;

    @After
    public void cleanUp() {
        backend.list("pmCars").remove(car);
    }

    @Test
    public void profileShowsTheAccount() throws Exception {
        FirstPage main = mineTab();
        main.findViewById(R.id.nickname).performClick();
        MineSecondUserInfoActivity info = follow(main);
        assertNotNull(info);
        settle(800);
        assertEquals("张三", ((TextView) info.findViewById(R.id.mine_nickname)).getText().toString());
        assertEquals("13800000001", ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void carDetailShowsTheCar() throws Exception {
        car = new JsonObject();
        car.addProperty("id", 902);
        car.addProperty("carId", "902");
        car.addProperty("systemJyh", "1000001");
        car.addProperty("carNumber", "浙A67890");
        car.addProperty("name", "张三");
        car.addProperty("phone", "13800000001");
        car.addProperty("xqId", 1);
        car.addProperty("status", 1);
        // Appended to the end of the shared list, so it is expected as the grid's last car, just
        // before the add tile.
        backend.list("pmCars").add(car);

        FirstPage main = mineTab();
        main.findViewById(R.id.iv_mine_car).performClick();
        MineSecondCarActivity cars = follow(main);
        settle(1000);
        RecyclerView grid = cars.findViewById(R.id.rv_car_list);
        // With 3 cars plus the add tile, getItemCount is 4 and the new car is at index 4 - 2 = 2.
        int last = grid.getAdapter().getItemCount() - 2; // the add tile comes last
        RecyclerView.ViewHolder h = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(last));
        grid.getAdapter().bindViewHolder(h, last);
        h.itemView.findViewById(R.id.iv_car_picture).performClick();
        PsCarinfoDetailActivity detail = follow(cars);
        assertNotNull(detail);
        assertEquals("浙A67890", ((TextView) detail.findViewById(R.id.et_car_number)).getText().toString());
        assertEquals("张三", ((TextView) detail.findViewById(R.id.et_person_name)).getText().toString());
        assertEquals("13800000001", ((TextView) detail.findViewById(R.id.et_phone_number)).getText().toString());
    }
}
