package span;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/** 把文字中的某段标成指定颜色。 */
public abstract class SpannableUtil {

    /** 关键字在文中每次出现都着色；关键字为空时原样返回。 */
    public static SpannableString build(int color, String text, String keyword) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (text == null || TextUtils.isEmpty(keyword)) return span;
        int from = text.indexOf(keyword);
        while (from >= 0) {
            span.setSpan(new ForegroundColorSpan(color), from, from + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = text.indexOf(keyword, from + keyword.length());
        }
        return span;
    }

    /** 只给第一次出现的 part 着色。 */
    public static SpannableString highlight(int color, String text, String part) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        int from = text == null || TextUtils.isEmpty(part) ? -1 : text.indexOf(part);
        if (from >= 0) {
            span.setSpan(new ForegroundColorSpan(color), from, from + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
