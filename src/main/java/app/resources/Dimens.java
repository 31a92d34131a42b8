package app.resources;

/**
 * Holds integer resource ids for dimensions, one public static non-final field per name. A
 * reassignment made anywhere is seen by all readers. Within each name group the ids shown here run
 * consecutively, for example 2131165290 through 2131165296 for the seven compat entries.
 */
public abstract class Dimens {
    public static int compat_button_inset_horizontal_material = 2131165290;
    public static int compat_button_inset_vertical_material = 2131165291;
    public static int compat_button_padding_horizontal_material = 2131165292;
    public static int compat_button_padding_vertical_material = 2131165293;
    public static int compat_control_corner_material = 2131165294;
    public static int compat_notification_large_icon_max_height = 2131165295;
    public static int compat_notification_large_icon_max_width = 2131165296;
    /**
     * Consecutive ids 2131165327 to 2131165329 for the three fastscroll entries.
     */
    public static int fastscroll_default_thickness = 2131165327;
    public static int fastscroll_margin = 2131165328;
    public static int fastscroll_minimum_range = 2131165329;
    /**
     * Consecutive ids 2131165357 to 2131165359 for the three item_touch_helper entries.
     */
    public static int item_touch_helper_max_drag_scroll_per_frame = 2131165357;
    public static int item_touch_helper_swipe_escape_max_velocity = 2131165358;
    public static int item_touch_helper_swipe_escape_velocity = 2131165359;
    /**
     * Fifteen notification entries on consecutive ids from 2131165384 to 2131165398.
     */
    public static int notification_action_icon_size = 2131165384;
    public static int notification_action_text_size = 2131165385;
    public static int notification_big_circle_margin = 2131165386;
    public static int notification_content_margin_start = 2131165387;
    public static int notification_large_icon_height = 2131165388;
    public static int notification_large_icon_width = 2131165389;
    public static int notification_main_column_padding_top = 2131165390;
    public static int notification_media_narrow_margin = 2131165391;
    public static int notification_right_icon_size = 2131165392;
    public static int notification_right_side_padding_top = 2131165393;
    public static int notification_small_icon_background_padding = 2131165394;
    public static int notification_small_icon_size_as_large = 2131165395;
    public static int notification_subtext_size = 2131165396;
    public static int notification_top_pad = 2131165397;
    public static int notification_top_pad_large_text = 2131165398;
}
