package com.videogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taldania.fragment.CommunityTribeFragmentTest;
import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.activity.IntelligenceDevActivity;
import com.talletor.fzjy.app.activity.IntelligenceDevTest;
import com.videogo.entity.DetectorEntity;
import com.videogo.test.InterfaceSelfTestActivity;
import com.videogo.test.InterfaceTestActivity;
import com.videogo.ui.cameralist.CameraInfoActivity;
import com.videogo.ui.cameralist.DevShareActivity;
import com.videogo.ui.cameralist.EZCameraListActivity;
import com.videogo.ui.cameralist.SelectShareAuthActivity;
import com.videogo.ui.cameralist.ShareDevActivity;
import com.videogo.ui.detectorlist.DetectorSetActivity;
import com.videogo.ui.detectorlist.DetectorSetModeActivity;
import com.videogo.ui.detectorlist.DetectorSetNameActivity;
import com.videogo.ui.realplay.EZRealPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Camera screens: the security tile's device list and live view, and those nothing in the app starts, opened with the extras their code reads. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest extends AppTestBase {

    private static JsonObject device() {
        return backend.find("ysDevices", "deviceSerial", "E10000001");
    }

    /**
     * The device's share list: its size before and after an action shows whether a screen added or
     * removed a member.
     */
    private static JsonArray shares() {
        return device().getAsJsonArray("shares");
    }

    @Test
    public void apiTestMenuOpensTheTestScreens() {
        InterfaceDemoActivity menu = Robolectric.buildActivity(InterfaceDemoActivity.class).setup().get();
        menu.findViewById(R.id.ez_v32_api_test).performClick();
        assertEquals(InterfaceTestActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.ez_api_self_test).performClick();
        assertEquals(InterfaceSelfTestActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chosenDeviceListsItsMembersAndOneIsRemoved() throws Exception {
        // The hub is opened first so the login and loaded data are in place before the device list
        // is built; that list then holds exactly one device.
        IntelligenceDevTest.openHub();
        ShareDevActivity choose = Robolectric.buildActivity(ShareDevActivity.class).setup().get();
        settle(800);
        assertEquals(1, ((RecyclerView) choose.findViewById(R.id.recycler_devs)).getAdapter().getItemCount());
        choose.findViewById(R.id.head_rightext).performClick();
        DevShareActivity members = follow(choose);
        settle(800);
        int before = shares().size();
        assertEquals("已分享成员 (" + before + ")", ((TextView) members.findViewById(R.id.text_number)).getText().toString());
        RecyclerView grid = members.findViewById(R.id.recycler_view);
        // The grid is measured and laid out by hand so that view holders exist for the positions
        // looked up next.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.head_img).performClick();
        // Laid out again after the tap, so position 0's holder is looked up in the refreshed
        // layout.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_del_share_user).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(800);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before - 1, shares().size());
    }

    @Test
    public void chosenPermissionsShareTheDeviceWithTheAccount() throws Exception {
        IntelligenceDevTest.openHub();
        Intent i = new Intent().putExtra("resourceId", "E10000001").putExtra("resourceType", "1").putExtra("validateCode", "ABCDEF")
                .putExtra("deviceName", "客厅摄像头").putExtra("jyhid", "1000003");
        SelectShareAuthActivity auth = Robolectric.buildActivity(SelectShareAuthActivity.class, i).setup().get();
        ((CompoundButton) auth.findViewById(R.id.seleced_ydzc)).setChecked(true);
        auth.findViewById(R.id.head_rightext).performClick();
        settle(1000);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The newest share is the last entry of the list.
        JsonObject share = shares().get(shares().size() - 1).getAsJsonObject();
        assertEquals("ys_1000003", share.get("accountId").getAsString());
        assertTrue(share.get("permission").getAsString().endsWith(",Config"));
    }

    @Test
    public void detectorShowsItsCameraAndIsRenamedSetAndDeleted() throws Exception {
        JsonObject stored = device().getAsJsonArray("detectors").get(0).getAsJsonObject();
        Intent i = new Intent().putExtra("com.videogo.EXTRA_DEVICE_INFO", new Gson().fromJson(stored, DetectorEntity.class)).putExtra("deviceSerial", "E10000001");
        DetectorSetActivity set = Robolectric.buildActivity(DetectorSetActivity.class, i).setup().get();
        settle(800);
        assertEquals("客厅摄像头", ((TextView) set.findViewById(R.id.device_linkage)).getText().toString());
        set.findViewById(R.id.change_name).performClick();
        DetectorSetNameActivity name = follow(set);
        ((EditText) name.findViewById(R.id.edit_name)).setText("后门");
        name.findViewById(R.id.btn_save).performClick();
        settle(800);
        assertEquals("后门", stored.get("location").getAsString());
        set.findViewById(R.id.status_set).performClick();
        DetectorSetModeActivity mode = follow(set);
        // Tapping the sleep option saves at once; the record's sleepEnable then becomes 1.
        mode.findViewById(R.id.check_sleep).performClick();
        settle(800);
        assertEquals(1, stored.get("sleepEnable").getAsInt());
        set.findViewById(R.id.device_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(800);
        // After the confirmed delete, the device has no detectors left.
        assertEquals(0, device().getAsJsonArray("detectors").size());
    }

    @Test
    public void detectorScreenOpensWithoutItsDetector() {
        // Only deviceSerial is given and no detector extra, so the screen has to open without one
        // and still show its title.
        DetectorSetActivity set = Robolectric.buildActivity(DetectorSetActivity.class, new Intent().putExtra("deviceSerial", "E10000001")).setup().get();
        assertEquals("设置", ((TextView) set.findViewById(R.id.head_title)).getText().toString());
    }

    @Test
    public void modeRejectedByTheServerIsNotReturned() throws Exception {
        DetectorEntity detector = new Gson().fromJson("{\"detectorSerial\":\"T00000000\"}", DetectorEntity.class);
        // This screen reads extras named detector and device_serial, not the names
        // DetectorSetActivity uses.
        Intent i = new Intent().putExtra("detector", detector).putExtra("device_serial", "E10000001");
        DetectorSetModeActivity mode = Robolectric.buildActivity(DetectorSetModeActivity.class, i).setup().get();
        mode.findViewById(R.id.check_sleep).performClick();
        settle(800);
        assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
        mode.findViewById(R.id.head_back).performClick();
        // After the refusal, going back returns sleep as 0, so the tapped mode is not handed back;
        // -1 would mean the extra was missing.
        assertEquals(0, shadowOf(mode).getResultIntent().getIntExtra("sleep", -1));
    }

    @Test
    public void securityTileListsTheCloudsCameraAndPlaysItsChannel() throws Exception {
        IntelligenceDevActivity hub = IntelligenceDevTest.openHub(); // hands the user's camera-cloud token to the SDK
        hub.findViewById(R.id.safety_layout).performClick();
        EZCameraListActivity devices = follow(hub);
        settle(1000);
        // The list screen's ListView has no id, so it is taken as the first child of the content
        // frame.
        ListView deviceList = (ListView) ((ViewGroup) devices.findViewById(android.R.id.content)).getChildAt(0);
        // Position 1 holds the camera's name.
        assertEquals("客厅摄像头", deviceList.getAdapter().getItem(1));
        deviceList.performItemClick(deviceList.getAdapter().getView(1, null, deviceList), 1, 0);
        CameraInfoActivity channels = follow(devices);
        ListView list = channels.findViewById(R.id.camera_lv);
        // The row is built straight from the adapter, so it exists without the list being laid
        // out.
        View row = list.getAdapter().getView(0, null, list);
        settle(800);
        // Glide sets this tag on a view it loads into, so a non-null tag shows a load was started
        // for the snapshot.
        assertTrue("the channel's snapshot is drawn", row.findViewById(R.id.item_icon).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null);
        row.findViewById(R.id.item_play_btn).performClick();
        settle(100);
        EZRealPlayActivity live = follow(channels);
        // The live view is checked by its visible text: no load-failure message, and a playing
        // message present.
        assertNull(CommunityTribeFragmentTest.withText(live.getWindow().getDecorView(), "视频加载失败，请稍后重试"));
        assertNotNull(CommunityTribeFragmentTest.withText(live.getWindow().getDecorView(), "正在播放"));
        CommunityTribeFragmentTest.withText(live.getWindow().getDecorView(), "变声").performClick();
        settle(100);
        assertEquals("voice change success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReusedChannelRowPlaysTheChannelItShows() throws Exception {
        // The device and its two channels are built locally, so this screen needs no hub or
        // network call.
        com.videogo.openapi.bean.EZDeviceInfo device = new com.videogo.openapi.bean.EZDeviceInfo("E10000001", "客厅摄像头", "C6CN");
        device.getCameraInfoList().add(new com.videogo.openapi.bean.EZCameraInfo("E10000001", 1, "客厅"));
        device.getCameraInfoList().add(new com.videogo.openapi.bean.EZCameraInfo("E10000001", 2, "门口"));
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CameraInfoActivity.class)
                .putExtra("EZDeviceInfo", device).putExtra("type", "onRealPlayClick");
        CameraInfoActivity channels = Robolectric.buildActivity(CameraInfoActivity.class, open).setup().get();
        ListView list = channels.findViewById(R.id.camera_lv);
        View row = list.getAdapter().getView(0, null, list);
        // Passing the first row back as convertView rebinds it to channel 2, as the list does on
        // scroll; its play button must then open channel 2, not the channel the row was first
        // built for.
        list.getAdapter().getView(1, row, list); // the row scrolled off and reused for channel 2
        row.findViewById(R.id.item_play_btn).performClick();
        settle(100);
        EZRealPlayActivity live = follow(channels);
        // The channel reaches the live screen as a parcelable extra, and its camera number tells
        // which channel was played.
        assertEquals(2, ((com.videogo.openapi.bean.EZCameraInfo) live.getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO")).getCameraNo());
    }

    @Test
    public void aReusedRowShowsTheNameOfACameraSharedWithTheUser() {
        com.videogo.openapi.bean.EZDeviceInfo device = new com.videogo.openapi.bean.EZDeviceInfo("E10000001", "客厅摄像头", "C6CN");
        device.getCameraInfoList().add(new com.videogo.openapi.bean.EZCameraInfo("E10000001", 1, "客厅"));
        com.videogo.openapi.bean.EZCameraInfo shared = new com.videogo.openapi.bean.EZCameraInfo("E10000001", 2, "门口");
        // A share value of 2 puts this channel on the shared path of the row binding, which this
        // test exercises.
        shared.setIsShared(2);
        device.getCameraInfoList().add(shared);
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CameraInfoActivity.class)
                .putExtra("EZDeviceInfo", device).putExtra("type", "onRealPlayClick");
        CameraInfoActivity channels = Robolectric.buildActivity(CameraInfoActivity.class, open).setup().get();
        ListView list = channels.findViewById(R.id.camera_lv);
        View row = list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(1, row, list); // the row scrolled off and reused for the shared channel
        // The reused row must show the shared channel's name, not keep channel 1's.
        assertEquals("门口", ((TextView) row.findViewById(R.id.camera_name_tv)).getText().toString());
    }
}
