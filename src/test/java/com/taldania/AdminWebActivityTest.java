/*
 * Checks the web console that the admin shell's 我的 tab starts: which links stay inside its
 * WebView, its mixed-content setting, and how a file-chooser request waits for the camera
 * permission. openConsole drives the admin role to AdminWebActivity and returns its WebView. link
 * builds a minimal main-frame GET request that the tests feed to the WebViewClient's
 * shouldOverrideUrlLoading.
 */
package com.taldania;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.admin.AdminFirstActivity;
import com.admin.AdminShellTest;
import com.talletor.fzjy.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;

import app.res.ResourceIds;

/** The staff web console the admin shell's 我的 tab opens. */
@RunWith(RobolectricTestRunner.class)
public class AdminWebActivityTest extends AppTestBase {

    private static WebView openConsole() throws Exception {
        AdminFirstActivity admin = AdminShellTest.openRole("管理端");
        // Clicking ll_admin_mine starts AdminWebActivity, which follow returns.
        admin.findViewById(ResourceIds.ll_admin_mine).performClick();
        AdminWebActivity web = follow(admin);
        return web.findViewById(ResourceIds.web_view);
    }

    private static WebResourceRequest link(String url) {
        // Only getUrl matters to the URL check; the other methods return fixed values for a
        // main-frame GET that the user clicked.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void consolePagesStayInTheViewAndOtherSitesOpenInTheBrowser() throws Exception {
        WebView view = openConsole();
        ShadowWebView web = shadowOf(view);
        String page = "https://www.service.example/hzzc/#/repair_list";
        // A URL on the console's own path is loaded in the view. Another host must not replace the
        // last loaded URL; instead it goes to an ACTION_VIEW intent started from the application.
        web.getWebViewClient().shouldOverrideUrlLoading(view, link(page));
        assertEquals(page, web.getLastLoadedUrl());
        web.getWebViewClient().shouldOverrideUrlLoading(view, link("https://www.example.org/help"));
        assertEquals("the console stays", page, web.getLastLoadedUrl());
        Intent browser = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/help", browser.getDataString());
    }

    @Test
    public void secureConsolePagesLoadNoPlainHttpParts() throws Exception {
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, openConsole().getSettings().getMixedContentMode());
    }

    /** A picture asked for before the camera is allowed: the chooser waits for the answer, then offers the camera too. */
    @Test
    public void pictureChooserOpensOnlyOnceTheCameraIsAllowed() throws Exception {
        WebView view = openConsole();
        AdminWebActivity web = (AdminWebActivity) view.getContext();
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registering a capture activity lets the package manager resolve ACTION_IMAGE_CAPTURE, so
        // the chooser has a camera intent to offer.
        shadowOf(web.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The chooser is requested with a callback that does nothing and null parameters. The
        // activity must first request CAMERA, and no chooser may start until the answer arrives.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> { }, null);
        assertEquals(android.Manifest.permission.CAMERA, shadowOf(web).getLastRequestedPermission().requestedPermissions[0]);
        for (org.robolectric.shadows.ShadowActivity.IntentForResult f; (f = shadowOf(web).getNextStartedActivityForResult()) != null; ) {
            org.junit.Assert.assertNotEquals("no chooser before the answer", Intent.ACTION_CHOOSER, f.intent.getAction());
        }
        shadowOf(web.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The grant is delivered by hand with request code 1001. Only after it does the next
        // started activity have to be the chooser, with the camera capture as its first initial
        // intent.
        web.onRequestPermissionsResult(1001, new String[]{android.Manifest.permission.CAMERA}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getAction());
    }
}
