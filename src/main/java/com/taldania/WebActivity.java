/*
 * Shows the page from the "url" extra in a zoomable WebView and keeps every link inside it. Pages
 * can get an image in two ways. The AndroidBridge pickImage call opens the gallery under request
 * code 5, and the picked URI is returned by calling the page's setImageUriFromGallery. An HTML
 * file input opens the page's own chooser intent under code 1000 and is answered through
 * fileCallback. onActivityResult routes both answers by request code.
 */
package com.taldania;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talletor.fzjy.app.activity.BaseActivity;

import app.res.LayoutRes;
import app.res.ResourceIds;

public class WebActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    /**
     * Pending answer for a file input, cleared once onActivityResult answers it; the older
     * openFileChooser forms wrap their single-URI callback into it.
     */
    private ValueCallback fileCallback;
    private String url;

    private void initData() {
        url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    private void initView() {
        webView = findViewById(ResourceIds.web_view);
        WebSettings settings = webView.getSettings();
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.proceed();
                super.onReceivedSslError(view, handler, error);
            }
        });

        findViewById(ResourceIds.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // JavaScript calls pickImage on a WebView background thread; it starts an image
        // ACTION_PICK under request code 5.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void pickImage() {
                // 使用 ACTION_PICK 而不是 ACTION_GET_CONTENT
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");  // 设置只选择图片
                startActivityForResult(intent, 5);
            }
        }, "AndroidBridge");


        // Returning true after loading the URL by hand keeps every navigation inside this WebView,
        // whatever the host.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, android.webkit.WebResourceRequest request) {
                // 拦截所有跳转，强制在当前 WebView 加载
                view.loadUrl(request.getUrl().toString());
                return true; // 阻止系统浏览器接管
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                fileCallback = filePathCallback;
                // The intent comes from the page's accept types. If no app handles it, the
                // callback is answered with null at once and false is returned.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, 1000);
                } catch (ActivityNotFoundException e) {
                    filePathCallback.onReceiveValue(null);
                    return false;
                }
                return true;
            }

            // Older single-URI form: the wrapper passes on the first URI of the array, or null
            // when there is none, so [a, b] gives a. It opens a gallery chooser under the same
            // code 1000, so onActivityResult needs no separate path.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                fileCallback = new ValueCallback<Uri[]>() {
                    @Override
                    public void onReceiveValue(Uri[] uris) {
                        uploadMsg.onReceiveValue(uris != null && uris.length > 0 ? uris[0] : null);
                    }
                };
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), 1000);

            }

            // Both overloads forward to the single-argument form, ignoring the accept type and
            // capture values.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data reaches the page. Backslashes are doubled before
        // quotes are escaped, so the URI stays one JavaScript string literal.
        if (requestCode == 5 && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();  // 获取相册中选择的图片Uri

            // 调用JS方法将图片URI传递给WebView中的JavaScript
            String escaped = selectedImage.toString().replace("\\", "\\\\").replace("'", "\\'");
            webView.evaluateJavascript("setImageUriFromGallery('" + escaped + "')", null);
        }
        // Every result for code 1000, including a cancel, is answered; parseResult gives null for
        // a cancel or a missing data URI, and otherwise a one-element array.
        if (requestCode == 1000) {
            if (fileCallback != null) {
                //不选择文件时需要
                fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                fileCallback = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.web_view_layout_com);
        // initView must run before initData, since initData loads the url into webView.
        initView();
        initData();
    }
}
