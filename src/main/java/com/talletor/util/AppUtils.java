/*
 * Mostly stateless static helpers. The exceptions are the loading dialog, kept in one static slot,
 * and install info kept in the "install_info" prefs. Dialog calls go through runOnMain, so the
 * slot is only touched on the main thread: showLoading closes any open dialog before storing a new
 * one, while dismissLoading and the dialog's own cancel clear it. The date checks pack dates and
 * times into comparable integers, and the hex helpers convert between hex digit pairs and bytes.
 */
package com.talletor.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.icu.text.Transliterator;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.widget.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 通用工具：加载框、提示、屏幕尺寸、日期判断、十六进制转换等。
 */
public abstract class AppUtils {

    private static final String INSTALL_PREFS = "install_info";
    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static LoadingDialog loadingDialog;

    private static void runOnMain(Runnable r) {
        // On the main thread the work runs at once, so the caller sees its effect before
        // returning; on any other thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }

    private static Activity findActivity(Context context) {
        // Unwraps wrapper contexts until an Activity turns up; an application or service context
        // ends at a non-wrapper base and yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** 短提示；空文字不显示。可在任意线程调用。 */
    public static void showToast(final Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 显示加载框。只有 Activity 能挂对话框，应用 Context 时不显示。 */
    public static void showLoading(final Context context) {
        final Activity activity = findActivity(context);
        if (activity == null) return;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The activity may have started finishing between the post and this run; no dialog
                // is attached to it then.
                if (activity.isFinishing()) return;
                // Closing any earlier dialog first keeps at most one open and none lost from the
                // slot.
                dismissNow();
                // loadCancel clears the slot when the dialog reports a cancel, so a later
                // dismissLoading finds nothing to close.
                loadingDialog = new LoadingDialog(activity, null) {
                    @Override
                    public void loadCancel() {
                        loadingDialog = null;
                    }
                };
                loadingDialog.show();
            }
        });
    }

    /** 带文字的加载框；没有 Activity 时文字以提示显示。 */
    public static void showLoadingWithMessage(Context context, String msg) {
        // With an activity, msg is not shown; only the plain loading dialog appears.
        if (findActivity(context) == null) {
            showToast(context, msg);
        } else {
            showLoading(context);
        }
    }

    public static void dismissLoading() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dismissNow();
            }
        });
    }

    private static void dismissNow() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (RuntimeException e) {
                // the window may already be gone with its activity
            }
            // Cleared even when dismiss threw, so the next showLoading starts fresh.
            loadingDialog = null;
        }
    }

    /** 11 位、以 1 开头的手机号。 */
    public static boolean isValidPhoneNumber(String phone) {
        // matches requires the whole string to fit, so a leading +86 or a total of ten digits
        // fails.
        return phone != null && phone.matches("^1\\d{10}$");
    }

    public static boolean isAllDigits(String s) {
        // Null or empty gives false; \d matches only 0-9 here, so 12a fails.
        return !TextUtils.isEmpty(s) && s.matches("\\d+");
    }

    /** 首字母转拼音：汉字转成拉丁字母，结果不为空（无法转换时为 "#"）。 */
    public static String transformText(String text) {
        if (TextUtils.isEmpty(text)) return "#";
        String result = text;
        try {
            // Han-Latin turns Chinese characters into pinyin with tone marks, and Latin-ASCII then
            // strips the marks, e.g. 张三 becomes zhang san; the whole text is converted, not only
            // its first letter.
            result = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(text).trim();
        } catch (RuntimeException e) {
            // keep the text as it is
        }
        // Input that trims to nothing, such as spaces only, also yields #; after an exception, the
        // untrimmed original is kept.
        return TextUtils.isEmpty(result) ? "#" : result;
    }

    /** 门口机显示模式：取列表中第一套房子的 hw，列表为空时为 0。 */
    public static int getHwMode(List paramsList) {
        if (paramsList == null || paramsList.isEmpty()) return 0;
        // Only the first element is read, and it must be a LoginBean.ParamsBean or the cast
        // throws.
        return ((LoginBean.ParamsBean) paramsList.get(0)).getHw();
    }

    /** 各房子的小区 id 以逗号连接（传给设备消息页的 "xqs"）；没有房子时为空。 */
    public static StringBuilder joinXqids(List paramsList) {
        StringBuilder sb = new StringBuilder();
        if (paramsList != null) {
            for (Object o : paramsList) {
                // Separators go only between items, e.g. ids 12 and 15 give 12,15; a null or empty
                // list gives an empty builder.
                if (sb.length() > 0) sb.append(",");
                sb.append(((LoginBean.ParamsBean) o).getXqid());
            }
        }
        return sb;
    }

    public static String randomHex(int length) {
        // Each character is one random nibble printed as 0-9 or A-F; a length of zero or less
        // gives an empty string.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(Integer.toHexString(random.nextInt(16)).toUpperCase());
        }
        return sb.toString();
    }

    /** 数字串按两位一组压成字节，如 "240131" 得 0x24 0x01 0x31。 */
    public static byte[] hexToPackedBytes(String digits) {
        return hexStringToBytes(digits);
    }

    /** 十六进制串转字节，奇数位时前补 0。 */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) return new byte[0];
        // Odd length gets a leading zero, e.g. ABC becomes 0ABC and then 0x0A, 0xBC; null gives an
        // empty array.
        if (hex.length() % 2 != 0) hex = "0" + hex;
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Pairs above 7F wrap to negative bytes, e.g. FF becomes -1; a non-hex character
            // throws NumberFormatException.
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    /** 字节转大写十六进制串。 */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            // Masking yields 0 to 255, so -1 prints as FF and 10 as 0A.
            for (byte b : bytes) sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** 聊天时间，如 "2024-01-31 08:05"。 */
    public static String formatTimestamp(long millis) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; the
        // device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75 is
        // 27.5 px and becomes 28.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static int compareWithToday(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        // Packs a date as year*10000+month*100+day, so month 3, day 7 adds 307 and integer order
        // matches date order; Calendar.MONTH below is zero-based, hence its +1.
        int a = year * 10000 + month * 100 + day;
        int b = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH);
        return Integer.compare(a, b);
    }

    /** 月份从 1 开始。今天之后的日子为 true。 */
    public static boolean isDateAfterToday(int year, int month, int day) {
        return compareWithToday(year, month, day) > 0;
    }

    /** 月份从 1 开始。今天及以后为 true。 */
    public static boolean isDateNotBeforeToday(int year, int month, int day) {
        return compareWithToday(year, month, day) >= 0;
    }

    /** 今天的这个钟点不早于当前分钟时为 true。 */
    public static boolean isTimeAfterNow(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        // Compares minutes since midnight, e.g. 9:05 is 545; the current minute itself counts as
        // true.
        return hour * 60 + minute >= now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }

    /** 对象自身声明的非静态字段名与值。 */
    public static Map<String, Object> toFieldMap(Object bean) throws IllegalAccessException {
        Map<String, Object> map = new HashMap<>();
        if (bean == null) return map;
        // getDeclaredFields skips inherited fields; null values are kept, and the HashMap gives no
        // key order.
        for (Field f : bean.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            map.put(f.getName(), f.get(bean));
        }
        return map;
    }

    private static File picDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "fzjy" + File.separator + "pic");
        dir.mkdirs();
        return dir;
    }

    private static void writePng(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value 100 is ignored; the stream is closed even if
            // compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    /** 把整个滚动内容画成一张 PNG，返回文件路径；失败时为 null。 */
    public static String saveScrollViewAsImage(ScrollView scrollView) {
        int height = 0;
        // Summing child heights measures the full scrolled content rather than only the visible
        // window.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        // Math.max keeps both sizes at least 1 because createBitmap rejects zero, e.g. for a view
        // that has not been laid out yet.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, scrollView.getWidth()), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill comes first so that transparent areas are not saved as transparent.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        File file = new File(picDir(scrollView.getContext()), System.currentTimeMillis() + ".png");
        try {
            writePng(bitmap, file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /** 把当前窗口画面存为 dir/name。 */
    public static void saveScreenshot(Activity activity, String dir, String name) throws IOException {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File folder = new File(dir);
        folder.mkdirs();
        // Unlike saveScrollViewAsImage, this lets write failures reach the caller as IOException.
        writePng(bitmap, new File(folder, name));
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isFirstInstall(Context context) {
        // Reports true until saveInstallInfo stores the "first" flag.
        return context.getSharedPreferences(INSTALL_PREFS, Context.MODE_PRIVATE).getBoolean("first", true);
    }

    public static void saveInstallInfo(Context context, boolean first, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(INSTALL_PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean("first", first);
        editor.putLong("time", time);
        editor.apply();
    }

    public static long getInstallTime(Context context) {
        // Without a stored time, the current time is returned, so the value differs between calls
        // until one is saved.
        return context.getSharedPreferences(INSTALL_PREFS, Context.MODE_PRIVATE).getLong("time", System.currentTimeMillis());
    }
}
