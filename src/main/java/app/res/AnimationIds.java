/*
 * Holds integer identifiers for animations as public static fields of an abstract class, which
 * other code reads by name rather than through instances. The values form one unbroken run that
 * rises by one per field in declaration order, from 2130771968 for abc_fade_in to 2130772022 for
 * ucrop_loader_circle_path, fifty-five fields in all. The fields are not final, so they are not
 * compile-time constants: each read gets the value the field holds at that moment, and none of
 * them can serve as a case label in a switch statement.
 */
package app.res;

/**
 * Declares only static fields, so the class serves as a namespace; being abstract, it cannot be
 * instantiated directly.
 */
public abstract class AnimationIds {
    /**
     * Start of the run; every later field equals this value plus its zero-based position, so
     * abc_popup_enter at position 3 is 2130771968 + 3 = 2130771971.
     */
    public static int abc_fade_in = 2130771968;
    public static int abc_fade_out = 2130771969;
    public static int abc_grow_fade_in_from_bottom = 2130771970;
    public static int abc_popup_enter = 2130771971;
    public static int abc_popup_exit = 2130771972;
    public static int abc_shrink_fade_out_from_bottom = 2130771973;
    public static int abc_slide_in_bottom = 2130771974;
    public static int abc_slide_in_top = 2130771975;
    public static int abc_slide_out_bottom = 2130771976;
    public static int abc_slide_out_top = 2130771977;
    public static int abc_tooltip_enter = 2130771978;
    public static int abc_tooltip_exit = 2130771979;
    public static int actionsheet_dialog_in = 2130771980;
    public static int actionsheet_dialog_out = 2130771981;
    public static int alertview_bgin = 2130771982;
    public static int alertview_bgout = 2130771983;
    public static int animation_matisse_activity_from_center_to_right = 2130771984;
    public static int animation_matisse_activity_from_right_to_center = 2130771985;
    public static int animation_matisse_activity_static = 2130771986;
    public static int btn_checkbox_to_checked_box_inner_merged_animation = 2130771987;
    public static int btn_checkbox_to_checked_box_outer_merged_animation = 2130771988;
    public static int btn_checkbox_to_checked_icon_null_animation = 2130771989;
    public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771990;
    public static int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771991;
    public static int btn_checkbox_to_unchecked_icon_null_animation = 2130771992;
    public static int btn_radio_to_off_mtrl_dot_group_animation = 2130771993;
    public static int btn_radio_to_off_mtrl_ring_outer_animation = 2130771994;
    public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771995;
    public static int btn_radio_to_on_mtrl_dot_group_animation = 2130771996;
    public static int btn_radio_to_on_mtrl_ring_outer_animation = 2130771997;
    public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771998;
    /**
     * Mid-run check: button_shake sits at position 31, and 2130771968 + 31 = 2130771999.
     */
    public static int button_shake = 2130771999;
    public static int c_popup_anim_hide = 2130772000;
    public static int c_popup_anim_show = 2130772001;
    public static int fade_down = 2130772002;
    public static int fade_in_center = 2130772003;
    public static int fade_out_center = 2130772004;
    public static int fade_up = 2130772005;
    public static int fragment_fast_out_extra_slow_in = 2130772006;
    public static int menu_appear = 2130772007;
    public static int menu_disappear = 2130772008;
    public static int pickerview_dialog_scale_in = 2130772009;
    public static int pickerview_dialog_scale_out = 2130772010;
    public static int pickerview_slide_in_bottom = 2130772011;
    public static int pickerview_slide_out_bottom = 2130772012;
    public static int push_bottom_in = 2130772013;
    public static int push_bottom_out = 2130772014;
    public static int slide_in_bottom = 2130772015;
    public static int slide_in_from_bottom = 2130772016;
    public static int slide_in_from_top = 2130772017;
    public static int slide_out_bottom = 2130772018;
    public static int slide_out_to_bottom = 2130772019;
    public static int slide_out_to_top = 2130772020;
    /**
     * These two fields close the run; a field added after them keeps the sequence unbroken only
     * with the value 2130772023.
     */
    public static int ucrop_loader_circle_path = 2130772021;
    public static int ucrop_loader_circle_scale = 2130772022;
}
