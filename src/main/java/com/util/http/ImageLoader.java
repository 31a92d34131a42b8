/*
 * Downloads images on a shared pool of three worker threads and hands every result back on the
 * main thread. downloadFile posts a form body, saves the returned bytes as a file and reports
 * through a callback. loadImage shows the default picture at once and swaps in the decoded head
 * image if the download succeeds. loadLocalImage decodes a saved file on the calling thread. Both
 * network paths go through fetch, which rewrites the URL with HostRewriter and turns any status
 * other than 200 into an exception.
 */
package com.util.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callback.ResultCallback;

/**
 * Fetches pictures: head images by user name, and images named by the CMD server
 * (type 1 head image, 2 door image) saved as dir/saveName.jpg.
 */
public class ImageLoader {
    /** CMD of the image download on interface_cn.php: jyhid (user or image name), type. */
    public static final int CMD_DOWNLOAD_IMAGE = 150;
    public static final String HEAD_IMAGE_URL = "https://www.service.example:8443/head_image/";
    /**
     * Lazily created singleton, so every caller shares one pool.
     */
    private static ImageLoader instance;
    /**
     * At most three downloads run at once; later tasks wait in the pool's queue.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(3);

    public static synchronized ImageLoader getInstance() {
        if (instance == null) instance = new ImageLoader();
        return instance;
    }

    /** Downloads the image `name` of `type` into dir/saveName.jpg; callback 0 with the path, else 1. */
    public void downloadFile(Context context, String url, String dir, String name, int type, String saveName, ResultCallback callback) {
        // The handler is bound to the main looper, so the callback runs on the UI thread whichever
        // thread called this method.
        Handler main = new Handler(Looper.getMainLooper());
        pool.execute(() -> {
            try {
                // A null name is sent as an empty jyhid. Encoding keeps spaces and non-ASCII text
                // intact, so a name of "a b" is sent as "jyhid=a+b".
                String body = "CMD=" + CMD_DOWNLOAD_IMAGE + "&jyhid=" + URLEncoder.encode(name == null ? "" : name, "UTF-8") + "&type=" + type;
                byte[] data = fetch(url, body);
                File d = new File(dir);
                // The result of mkdirs is ignored; if the folder can't be made, the
                // FileOutputStream throws and the callback gets code 1.
                d.mkdirs();
                File f = new File(d, saveName + ".jpg");
                try (OutputStream os = new FileOutputStream(f)) {
                    os.write(data);
                }
                main.post(() -> callback.onCall(0, f.getAbsolutePath()));
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null" instead of
                // passing null.
                main.post(() -> callback.onCall(1, String.valueOf(e.getMessage())));
            }
        });
    }

    /** Shows the user's head image, the default picture until (or unless) it arrives. */
    public void loadImage(String username, ImageView view, int defaultRes, int type) {
        // Set synchronously, so the default picture shows while the download runs and stays if it
        // fails.
        view.setImageResource(defaultRes);
        Handler main = new Handler(Looper.getMainLooper());
        pool.execute(() -> {
            try {
                // A null body makes fetch send a plain GET; the user name is appended to the URL
                // without encoding.
                byte[] data = fetch(HEAD_IMAGE_URL + username + ".png", null);
                Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bm != null) main.post(() -> view.setImageBitmap(bm));
            } catch (Exception ignored) {
            }
        });
    }

    /** Shows a saved picture, or the default when the file is missing or unreadable. */
    public void loadLocalImage(String path, ImageView view, int defaultRes) {
        Bitmap bm = new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
        if (bm != null) view.setImageBitmap(bm);
        else view.setImageResource(defaultRes);
    }

    /**
     * Sends a POST when formBody is non-null and a GET otherwise, and returns the whole response
     * body in memory.
     */
    static byte[] fetch(String url, String formBody) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HostRewriter.rewrite(url)).openConnection();
        c.setConnectTimeout(15000);
        c.setReadTimeout(30000);
        if (formBody != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(formBody.getBytes("UTF-8"));
        }
        int code = c.getResponseCode();
        // Any other status, including other 2xx codes, fails with an "HTTP <code>" message.
        if (code != 200) {
            InputStream es = c.getErrorStream();
            if (es != null) es.close();
            c.disconnect();
            throw new Exception("HTTP " + code);
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
            return bo.toByteArray();
        }
    }
}
