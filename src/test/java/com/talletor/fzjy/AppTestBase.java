package com.talletor.fzjy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.util.http.HostRewriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.BackendStub;

/** Starts the backend stand-in once and points the app's setting at it; helpers to run screens. */
public abstract class AppTestBase {
    protected static BackendStub backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = BackendStub.start(0);
            System.setProperty(HostRewriter.KEY, backend.url());
        }
    }

    /** Each Robolectric sandbox has its own stand-in: point the setting at this one's. */
    @Before
    public void pointAtBackend() {
        System.setProperty(HostRewriter.KEY, backend.url());
    }

    /** Each test starts as a fresh process would: no SIP core or service left by an earlier test. */
    @Before
    public void noSipServiceYet() throws Exception {
        org.linphone.UbiLinphoneManager.destroy();
        for (String name : new String[]{"instance", "isAddListener"}) {
            java.lang.reflect.Field f = org.linphone.UbiMainService.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, name.equals("instance") ? null : Boolean.FALSE);
        }
    }

    /** Runs the main looper until the stand-in's answers (delivered on other threads) have arrived. */
    protected static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the current user out as exitApp does: the next start shows the login screen. */
    protected static void logOut() {
        com.talletor.util.PrefsUtil.putPrefTo(RuntimeEnvironment.getApplication(), "Login", "SP_BackLogin", true);
    }

    /** The activity that the given one started last, built and shown; null when none. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        try {
            Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(cls, next);
            return c.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in from the app's start (launcher, login screen) and returns the main page it opens. */
    protected static com.taldania.FirstPage loginAs(String account, String pwd) throws Exception {
        Activity launcher = Robolectric.buildActivity(org.linphone.UbiLinphoneLauncherActivity.class).setup().get();
        com.zalrelio.LoginVActivity login = follow(launcher);
        ((android.widget.EditText) login.findViewById(R.id.login_account)).setText(account);
        ((android.widget.EditText) login.findViewById(R.id.login_password)).setText(pwd);
        login.findViewById(R.id.login_submit).performClick();
        settle(1500);
        com.taldania.FirstPage main = follow(login);
        settle(500);
        return main;
    }

    /** Logs in as the owner 13800000001 and opens the main page's 我的 tab. */
    protected static com.taldania.FirstPage mineTab() throws Exception {
        com.taldania.FirstPage main = loginAs("13800000001", "123456");
        main.findViewById(R.id.ll_mine).performClick();
        settle(300);
        return main;
    }

    /** The text of the QR code an ImageView shows; the app draws clean codes, which PURE_BARCODE reads every time. */
    protected static String decodeQr(View v) throws Exception {
        Bitmap b = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                java.util.Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** Touches the middle of the view at its place on the activity's window (down, then up), as a finger would. */
    protected static void tapAt(Activity a, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        a.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        a.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Writes the activity's window to target/screens/NAME.png. */
    protected static void screenshot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        if (v.getWidth() == 0) return;
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream o = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    /**
     * Picks count fresh PNGs (name1.png, name2.png, ...) through the picker that the first cell of
     * host's picture grid opens, and lets their upload finish.
     */
    protected static void pickPictures(Activity host, int gridId, String name, int count) throws Exception {
        pickPictures(host, gridId, 0, name, count);
    }

    /** As above, through the grid's cell at addCell (the add cell follows the pictures already picked). */
    protected static void pickPictures(Activity host, int gridId, int addCell, String name, int count) throws Exception {
        pickPictures(host, host.getWindow().getDecorView(), gridId, addCell, name, count);
    }

    /** As above, with the grid looked up under root (a popup's content, say) and host receiving the pick. */
    protected static void pickPictures(Activity host, View root, int gridId, int addCell, String name, int count) throws Exception {
        java.util.List<github.leavesczy.matisse.MediaResource> picked = new java.util.ArrayList<>();
        for (int i = 1; i <= count; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + i + ".png");
            try (FileOutputStream o = new FileOutputStream(photo)) {
                Bitmap.createBitmap(10 * i, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            picked.add(new github.leavesczy.matisse.MediaResource(android.net.Uri.fromFile(photo), photo.getPath(), photo.getName(), "image/png"));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        github.leavesczy.matisse.internal.MatisseActivity.setNextResult(picked);
        androidx.recyclerview.widget.RecyclerView grid = root.findViewById(gridId);
        androidx.recyclerview.widget.RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(cell, addCell);
        cell.itemView.findViewById(R.id.item_image).performClick();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(github.leavesczy.matisse.internal.MatisseActivity.class, pick).setup().get();
        shadowOf(host).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle(1500);
    }

    /** Sends a comment with two photos (name1.png, name2.png) from detail's comment popup; returns the comment the backend stored. */
    protected static com.google.gson.JsonObject commentWithPhotos(Activity detail, String name, String text) throws Exception {
        detail.findViewById(R.id.iv_goto_discuss).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pickPictures(detail, popup.getContentView(), R.id.grid_view, 0, name, 2);
        ((android.widget.RatingBar) popup.getContentView().findViewById(R.id.rb_discuss_point)).setRating(4);
        ((android.widget.EditText) popup.getContentView().findViewById(R.id.edit_msg)).setText(text);
        popup.getContentView().findViewById(R.id.send_msg).performClick();
        settle(1000);
        org.junit.Assert.assertEquals("评论成功!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        com.google.gson.JsonObject comment = backend.find("merchantMessages", "content", text);
        org.junit.Assert.assertNotNull(comment);
        backend.list("merchantMessages").remove(comment);
        return comment;
    }

    /** The comment carries two picture urls, of name1.png and name2.png. */
    protected static void assertPhotos(com.google.gson.JsonObject comment, String name) {
        org.junit.Assert.assertTrue(String.valueOf(comment.get("picture")), comment.has("picture") && !comment.get("picture").isJsonNull());
        String[] urls = comment.get("picture").getAsString().split(",");
        org.junit.Assert.assertEquals(2, urls.length);
        org.junit.Assert.assertTrue(urls[0], urls[0].endsWith(name + "1.png"));
        org.junit.Assert.assertTrue(urls[1], urls[1].endsWith(name + "2.png"));
    }

    /** The first page of page's advert banner loads the picture of community 1's first advert. */
    protected static void assertBannerLoadsTheAdvertsPicture(Activity page) throws Exception {
        String picture = null;
        for (com.google.gson.JsonElement e : backend.list("lsAdverts")) {
            if ("1".equals(e.getAsJsonObject().get("xqId").getAsString())) {
                picture = e.getAsJsonObject().getAsJsonObject("objData").get("mapPicture").getAsString();
                break;
            }
        }
        androidx.viewpager.widget.ViewPager banner = page.findViewById(R.id.lv_banner_middle);
        View first = (View) banner.getAdapter().instantiateItem(banner, 0);
        Object request = first.findViewById(R.id.iv).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        org.junit.Assert.assertNotNull("the first page loads a picture", request);
        java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        org.junit.Assert.assertEquals(picture, model.get(request));
    }

    /** As pickPictures through the add cell at addCell, while the upload server can't be reached. */
    protected static void pickPicturesOffline(Activity host, int gridId, int addCell, String name, int count) throws Exception {
        System.setProperty(HostRewriter.KEY, "http://127.0.0.1:1");
        try {
            pickPictures(host, gridId, addCell, name, count);
        } finally {
            System.setProperty(HostRewriter.KEY, backend.url());
        }
    }

    /** Shows page in a plain activity, removes it, and checks that nothing holds it any more. */
    protected static void assertLetGoOnceRemoved(androidx.fragment.app.Fragment page) throws Exception {
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle(1500);
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        java.lang.ref.WeakReference<Object> closed = new java.lang.ref.WeakReference<>(page);
        page = null;
        for (int i = 0; i < 20 && closed.get() != null; i++) {
            System.gc();
            settle(50);
        }
        org.junit.Assert.assertNull("the closed page is still held", closed.get());
    }
}
