/*
 * Holds 13 public static, non-final int fields in name order, with values rising by one from
 * 2131361792 to 2131361804, a range disjoint from the other two classes.
 */
package app.res;

public abstract class IntegerResources {
    /**
     * This field is one below abc_config_activityShortDur because at the first differing character
     * the uppercase D is below S.
     */
    public static int abc_config_activityDefaultDur = 2131361792;
    public static int abc_config_activityShortDur = 2131361793;
    public static int animation_default_duration = 2131361794;
    public static int cancel_button_image_alpha = 2131361795;
    public static int config_tooltipAnimTime = 2131361796;
    public static int default_circle_indicator_orientation = 2131361797;
    public static int default_title_indicator_footer_indicator_style = 2131361798;
    public static int default_title_indicator_line_position = 2131361799;
    public static int default_underline_indicator_fade_delay = 2131361800;
    public static int default_underline_indicator_fade_length = 2131361801;
    public static int m3c_window_layout_in_display_cutout_mode = 2131361802;
    public static int status_bar_notification_info_maxnum = 2131361803;
    public static int ucrop_progress_loading_anim_time = 2131361804;
}
