package app.find;

import static com.taldania.fragment.CommunityTribeFragmentTest.openTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.norrabex.SecondActivity;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 发现服务 tile's trading-area body (SecondFindFragment): its advert banner. */
@RunWith(RobolectricTestRunner.class)
public class SecondFindFragmentTest extends AppTestBase {

    @Test
    public void bannerPageLoadsTheAdvertsPicture() throws Exception {
        String picture = null;
        for (com.google.gson.JsonElement e : backend.list("lsAdverts")) {
            if ("1".equals(e.getAsJsonObject().get("xqId").getAsString())) {
                picture = e.getAsJsonObject().getAsJsonObject("objData").get("mapPicture").getAsString();
                break;
            }
        }
        SecondActivity hub = openTile("发现服务");
        androidx.viewpager.widget.ViewPager banner = hub.findViewById(R.id.lv_banner_middle);
        View first = (View) banner.getAdapter().instantiateItem(banner, 0);
        Object request = first.findViewById(R.id.iv).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertNotNull("the first page loads a picture", request);
        java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(picture, model.get(request));
    }
}
