package com.util.http;

import android.content.Context;
import android.net.Uri;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telbetia.common_view.http.BaseServer;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's HTTP entry: form posts with loopj callbacks, and form / JSON posts, uploads and
 * downloads through xUtils3 (BaseServer) whose replies are parsed into the observer's type.
 * Every URL goes through {@link HostRewriter}.
 */
public class XutilsHttp extends BaseServer {
    /** Where uploadFiles sends pictures; the server answers {"code":200,"data":[urls]}. */
    public static final String UPLOAD_URL = "https://www.service.example/intellmanagerV3.0/upload/files";
    private static XutilsHttp instance;
    private final AsyncHttpClient client = new AsyncHttpClient();

    private XutilsHttp() {
        client.setTimeout(30000);
    }

    public static synchronized XutilsHttp getInstance() {
        if (instance == null) instance = new XutilsHttp();
        return instance;
    }

    /** Form post; the reply body reaches the loopj handler. */
    public void postWithCallback(String url, Map<String, ?> params, AsyncHttpResponseHandler handler) {
        // loopj writes the request line byte-wise: non-ASCII path parts (a plate's 浙) go percent-encoded
        client.post(java.net.URI.create(HostRewriter.rewrite(url).replace(" ", "%20")).toASCIIString(), toLoopj(params), handler);
    }

    public void post(String url, Map<String, ?> params, AsyncHttpResponseHandler handler) {
        postWithCallback(url, params, handler);
    }

    public void request(String url, Map<String, ?> params, AsyncHttpResponseHandler handler) {
        postWithCallback(url, params, handler);
    }

    /** Form post; the reply is parsed into the observer's type. */
    public <T> void postWithParams(String url, Map<String, ?> params, MyObserver<T> observer) {
        Map<String, Object> map = new HashMap<>();
        if (params != null) map.putAll(params);
        httpPost(createParams(HostRewriter.rewrite(url), map), observer);
    }

    /** JSON body post; the reply is parsed into the observer's type. */
    public <T> void postJsonBody(String url, String json, MyObserver<T> observer) {
        RequestParams params = new RequestParams(HostRewriter.rewrite(url));
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        httpPost(params, observer);
    }

    public <T> void postJson(String url, String json, MyObserver<T> observer) {
        postJsonBody(url, json, observer);
    }

    /** Uploads pictures (Uri, path or File) to the file server under the given folder type. */
    public <T> void uploadFiles(Context context, List<?> files, String type, MyObserver<T> observer) {
        uploadFilesTo(UPLOAD_URL, context, files, type, observer);
    }

    public <T> void uploadFilesTo(String url, Context context, List<?> files, String type, MyObserver<T> observer) {
        RequestParams params = new RequestParams(HostRewriter.rewrite(url));
        params.setMultipart(true);
        params.addBodyParameter("type", type);
        if (files != null) {
            for (Object f : files) {
                File file = toFile(context, f);
                if (file != null) params.addBodyParameter("file", file);
            }
        }
        httpPost(params, observer);
    }

    /** Downloads url into filePath. */
    public void downloadFile2(String url, String filePath, DownloadCallback callBack) {
        RequestParams params = new RequestParams(HostRewriter.rewrite(url));
        params.setSaveFilePath(filePath);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                callBack.httpSucc();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if (total > 0) callBack.httpProgress((int) (current * 100 / total));
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.httpErr();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
        });
    }

    static com.loopj.android.http.RequestParams toLoopj(Map<String, ?> params) {
        com.loopj.android.http.RequestParams rp = new com.loopj.android.http.RequestParams();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                rp.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
        return rp;
    }

    /** A Uri (file or content), a path or a File as a local file; content is copied to the cache. */
    static File toFile(Context context, Object o) {
        if (o instanceof File) return (File) o;
        if (o instanceof String) return new File((String) o);
        if (!(o instanceof Uri)) return null;
        Uri uri = (Uri) o;
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) return new File(uri.getPath());
        File out = new File(context.getCacheDir(), "upload_" + System.nanoTime() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
