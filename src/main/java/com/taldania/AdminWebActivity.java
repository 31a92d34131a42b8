/*
 * Hosts a web console in a WebView, lets its pages take photos or pick images, and switches
 * between console pages through a popup. A page can ask for an image in two ways. An HTML file
 * input goes through onShowFileChooser with request code 1000 and is answered through the stored
 * ValueCallback. The AndroidBridge pickImage call uses code 100 and gets its URI back through the
 * page's setImageUriFromGallery function. Both paths run through launchImageChooser, which may
 * first detour through a camera permission request that onRequestPermissionsResult resumes. Both
 * end in deliverResult. Links to other hosts leave the WebView, and certificate errors stop
 * loading.
 */
package com.taldania;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.widget.ModelListPopup;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdminWebActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private TextView phoneView;
    /**
     * Content URI of the file the camera is asked to write into; it becomes the result when the
     * camera returns no data URI.
     */
    private Uri cameraUri;
    /**
     * Pending answer for an HTML file input; it is non-null only between onShowFileChooser and
     * deliverResult, which clears it so it is answered once.
     */
    private ValueCallback fileCallback;
    private String url;
    /**
     * Also acts as a guard: once a code has triggered a permission request, the same code skips
     * the check on its next call.
     */
    private int chooserRequest = -1; // request code of the chooser that waits for the camera answer

    private ModelListPopup managerPopup;
    private List<String> managerList = new ArrayList<>();

    /**
     * phone is appended to the manager page URL; client becomes the popup label when a manager
     * list exists.
     */
    private String phone = "";
    private String client = "";

    /**
     * Creates an empty JPEG in the app's external pictures directory for the camera to fill, named
     * from the current time in yyyyMMdd_HHmmss form plus a unique suffix from createTempFile.
     */
    private File createImageFile() throws IOException {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile("JPEG_" + stamp + "_", ".jpg", storageDir);
    }

    /**
     * Answers whichever request is waiting. A pending file input always takes priority and gets a
     * one-element array, or null on cancel; the WebView needs that answer before it will handle
     * later file inputs. Otherwise, only a non-null result for code 100 is pushed to the page.
     * cameraUri is cleared on every path so a later pick cannot fall back to an old photo.
     */
    private void deliverResult(Uri result, int requestCode) {
        if (fileCallback != null) {
            Uri[] out = (result != null) ? new Uri[]{result} : null;
            if (result != null) {
                grantUriPermission(getPackageName(), result,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            fileCallback.onReceiveValue(out);
            fileCallback = null;
            cameraUri = null;
            return;
        }
        if (requestCode == 100 && result != null) {
            Uri safeUri = "file".equals(result.getScheme())
                    ? FileProvider.getUriForFile(this,
                    "com.talletor.fzjy.fileprovider", new File(result.getPath()))
                    : result;
            grantUriPermission(getPackageName(), safeUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // escape the URI so it stays inside the JS string literal
            String escaped = safeUri.toString().replace("\\", "\\\\").replace("'", "\\'");
            webView.evaluateJavascript("setImageUriFromGallery('" + escaped + "')", null);
        }
        cameraUri = null;
    }

    /**
     * Picking "管理端" loads the manager page with the username and phone, and "用户端" closes the
     * activity. Any other entry loads the terminal page with the username only, and each load also
     * updates the url field.
     */
    private void initManagerPopup() {
        if (managerList != null && managerList.size() > 0) {
            phoneView.setText(client);
        }
        managerPopup = new ModelListPopup(this, managerList, new ModelListPopup.OnModelClickListener() {
            @Override
            public void onClickListener(String data, Integer position) {
                phoneView.setText(data);
                if (data.equals("管理端")) {
                    url = "http://www.portal.example/hzzc/#/service_manager?systemJyh="
                            + FirstPage.loginBean.getUsername() + "&appType=0&phone=" + phone;
                    webView.loadUrl(url);
                } else if (data.equals("用户端")) {
                    finish();
                } else {
                    url = "http://www.portal.example/hzzc/#/serve_terminal?systemJyh="
                            + FirstPage.loginBean.getUsername() + "&appType=0";
                    webView.loadUrl(url);
                }
            }
        });
    }

    /**
     * If camera permission is missing, the request code is stored and the permission is asked for.
     * When onRequestPermissionsResult calls back with that code, the check is skipped, so a denial
     * still opens the gallery chooser instead of asking again. For example, code 1000 asks once;
     * on resume chooserRequest equals 1000, so it proceeds and is reset to -1.
     */
    void launchImageChooser(int requestCode) {
        if (chooserRequest != requestCode && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            chooserRequest = requestCode;
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1001);
            return;
        }
        chooserRequest = -1;
        Intent camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photo = null;
        try {
            photo = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The camera intent gets an output file only when the temp file exists and permission is
        // granted; otherwise cameraUri is not set, and the camera option is left out below.
        if (photo != null && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraUri = FileProvider.getUriForFile(
                    this, "com.talletor.fzjy.fileprovider", photo);
            camIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            camIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            camIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getIntent.setType("image/*");

        Intent chooser = Intent.createChooser(getIntent, "选择图片");
        // The gallery picker is the main chooser; the camera is added as an extra entry only when
        // some app handles it and an output URI exists.
        if (camIntent.resolveActivity(getPackageManager()) != null && cameraUri != null) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camIntent});
        }
        try {
            startActivityForResult(chooser, requestCode);
        } catch (ActivityNotFoundException e) {
            // If no app can show the chooser, the waiting request is answered with null so the
            // page is not left waiting.
            deliverResult(null, requestCode);
        }
    }

    private void initData() {
        url = getIntent().getStringExtra("url");
        phone = getIntent().getStringExtra("phone");
        client = getIntent().getStringExtra("client");
        // url, phone, client and managerList all come from the launching intent; the page loads
        // only when url is present.
        managerList = getIntent().getStringArrayListExtra("managerList");

        if (url != null) {
            webView.loadUrl(url);
        }

        initManagerPopup();
    }

    private void initView() {
        phoneView = findViewById(ResourceIds.login_type);
        webView = findViewById(ResourceIds.web_view);
        final WebSettings settings = webView.getSettings();
        // File and content access are enabled, which lets the page read the file and content URIs
        // delivered by deliverResult.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);   // 读取 file://
        settings.setAllowContentAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // only the console's own host stays in the WebView; other sites open in the browser
                String host = request.getUrl().getHost();
                // The host is compared against the current url field, which changes when the popup
                // loads another page. Returning true on both branches means the WebView never
                // navigates on its own, so same-host links are loaded explicitly.
                if (host != null && host.equals(Uri.parse(url).getHost())) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load.
                handler.cancel();
            }
        });

        webView.addJavascriptInterface(new ImagePickerBridge(this), "AndroidBridge");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // An earlier chooser that was never answered gets null first, so the WebView is
                // not left waiting on it; then the new callback is stored.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = filePathCallback;
                launchImageChooser(1000);
                return true;
            }
        });

        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("phone:" + phone);
                System.out.println("client:" + client);
                for (String manager: managerList) {
                    System.out.println("manager:" + manager);
                }

                if (managerPopup != null) {
                    managerPopup.showAtLocation((View) findViewById(ResourceIds.web_view_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result, such as a cancel, answers with null whatever the code. An OK result for
        // 100 or 1000 prefers the returned data URI and falls back to cameraUri, because a camera
        // writing to EXTRA_OUTPUT usually returns no data.
        if (resultCode != RESULT_OK) {
            deliverResult(null, requestCode);
            return;
        }

        if (requestCode == 100 || requestCode == 1000) {
            Uri result = (data != null && data.getData() != null) ? data.getData() : cameraUri;
            deliverResult(result, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes only for request 1001 with a stored chooser code, whether or not permission was
        // granted.
        if (requestCode == 1001 && chooserRequest != -1) {
            launchImageChooser(chooserRequest);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.web_view_layout);
        // initView must run before initData, since initData loads into webView and sets the label
        // on phoneView.
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {

    }
}
