/*
 * Holds five array identifiers as static, non-final fields, numbered consecutively from 2130903040
 * to 2130903044.
 */
package app.res;

public abstract class ArrayIds {
    public static int month_array = 2130903040;
    public static int popup_enable_log = 2130903041;
    public static int popup_send_log = 2130903042;
    public static int watermark_font_alignment = 2130903043;
    public static int watermark_window_adapt = 2130903044;
}
