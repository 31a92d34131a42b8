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
        admin.findViewById(ResourceIds.ll_admin_mine).performClick();
        AdminWebActivity web = follow(admin);
        return web.findViewById(ResourceIds.web_view);
    }

    private static WebResourceRequest link(String url) {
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
}
