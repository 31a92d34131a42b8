/*
 * Holds a flat table of named int values as public static fields on an abstract class, so other
 * code reads them as ColorResources.name without creating an object. The fields are declared in
 * case-sensitive ASCII order of their names, and their values rise by exactly one per field, from
 * 2131099648 on the first to 2131100100 on the last. The 453 values are therefore all distinct and
 * leave no gap. There are no methods, and no call order matters; each field gets its value when
 * the class is first initialized.
 */
package app.res;

/**
 * Declared abstract although it has no abstract members, so new ColorResources() does not compile,
 * yet a subclass could still be instantiated and would share these static fields. The fields are
 * not final, so none is a constant expression. The compiler therefore does not inline them into
 * callers, each read loads the current value at run time, and none can serve as a switch case
 * label or an annotation value.
 */
public abstract class ColorResources {
    /**
     * Each field's value equals 2131099648 plus its zero-based position in the declaration list:
     * a1_blue_color at position 0 holds the base, and a1_orange_color at position 1 holds
     * 2131099649. Because each field is one shared, non-final static slot, assigning a new value
     * at run time changes what every later reader sees. Such an assignment could also make two
     * fields equal, undoing the distinct values these declarations set up.
     */
    public static int a1_blue_color = 2131099648;
    public static int a1_orange_color = 2131099649;
    /**
     * The _dark and _light variants sort next to each other because their names differ only in the
     * last word and d precedes l. Each dark field is therefore one below its light twin:
     * abc_background_cache_hint_selector_material_dark is 2131099650 and the _light one is
     * 2131099651. Every later pair ending in _material_dark and _material_light keeps this
     * adjacency.
     */
    public static int abc_background_cache_hint_selector_material_dark = 2131099650;
    public static int abc_background_cache_hint_selector_material_light = 2131099651;
    public static int abc_btn_colored_borderless_text_material = 2131099652;
    public static int abc_btn_colored_text_material = 2131099653;
    public static int abc_color_highlight_material = 2131099654;
    /**
     * A name that is a prefix of another sorts first. So abc_decor_view_status_guard holds
     * 2131099655 and abc_decor_view_status_guard_light holds 2131099656, and the same rule puts
     * black (2131099711) before black_bg (2131099712) and black_text (2131099713).
     */
    public static int abc_decor_view_status_guard = 2131099655;
    public static int abc_decor_view_status_guard_light = 2131099656;
    public static int abc_hint_foreground_material_dark = 2131099657;
    public static int abc_hint_foreground_material_light = 2131099658;
    public static int abc_primary_text_disable_only_material_dark = 2131099659;
    public static int abc_primary_text_disable_only_material_light = 2131099660;
    public static int abc_primary_text_material_dark = 2131099661;
    public static int abc_primary_text_material_light = 2131099662;
    /**
     * abc_search_url_text comes before its _normal, _pressed and _selected extensions because a
     * name precedes any longer name it prefixes. The extensions then follow the alphabetical order
     * of their suffixes, so the four fields take 2131099663 through 2131099666.
     */
    public static int abc_search_url_text = 2131099663;
    public static int abc_search_url_text_normal = 2131099664;
    public static int abc_search_url_text_pressed = 2131099665;
    public static int abc_search_url_text_selected = 2131099666;
    public static int abc_secondary_text_material_dark = 2131099667;
    public static int abc_secondary_text_material_light = 2131099668;
    /**
     * The abc_tint_ fields fill six consecutive values, 2131099669 to 2131099674.
     * abc_tint_seek_thumb precedes abc_tint_spinner because at the first differing character e
     * (101) is below p (112).
     */
    public static int abc_tint_btn_checkable = 2131099669;
    public static int abc_tint_default = 2131099670;
    public static int abc_tint_edittext = 2131099671;
    public static int abc_tint_seek_thumb = 2131099672;
    public static int abc_tint_spinner = 2131099673;
    public static int abc_tint_switch_track = 2131099674;
    public static int accent_material_dark = 2131099675;
    public static int accent_material_light = 2131099676;
    public static int actionsheet_blue = 2131099677;
    public static int actionsheet_gray = 2131099678;
    public static int actionsheet_red = 2131099679;
    public static int active_color = 2131099680;
    public static int add_title_text_color = 2131099681;
    public static int alertdialog_line = 2131099682;
    public static int alertview_bgColor_overlay = 2131099683;
    public static int androidx_core_ripple_material_light = 2131099684;
    public static int androidx_core_secondary_text_default_material_light = 2131099685;
    public static int application_bg = 2131099686;
    public static int articletext_backcolor = 2131099687;
    public static int auto_blue_text = 2131099688;
    public static int auto_tip_text = 2131099689;
    public static int auto_wifi_blue = 2131099690;
    public static int auto_wifi_red = 2131099691;
    public static int auto_wifi_tip_red = 2131099692;
    /**
     * The text after b_ is compared character by character in ASCII, where digits (48 to 57) come
     * before lowercase letters (97 to 122). So b_1687ff, b_333333 and b_898b8f take 2131099693 to
     * 2131099695, ahead of b_c1c5cb at 2131099696. b_f0f0f0 precedes b_f7f7f7 because 0 is below 7
     * at the first differing character.
     */
    public static int b_1687ff = 2131099693;
    public static int b_333333 = 2131099694;
    public static int b_898b8f = 2131099695;
    public static int b_c1c5cb = 2131099696;
    public static int b_d2d5db = 2131099697;
    public static int b_f0f0f0 = 2131099698;
    public static int b_f7f7f7 = 2131099699;
    public static int background_floating_material_dark = 2131099700;
    public static int background_floating_material_light = 2131099701;
    public static int background_material_dark = 2131099702;
    public static int background_material_light = 2131099703;
    public static int bar_text = 2131099704;
    public static int bar_text_sel = 2131099705;
    /**
     * The bgColor_ names follow bar_text_sel because the comparison is already decided at the
     * second character, g after a. Inside the group, bgColor_alert_button_press (2131099707)
     * precedes bgColor_alertview_alert (2131099708) because at the first difference '_' (95) is
     * below 'v' (118). The five bgColor_ fields end with bgColor_divier at 2131099710.
     */
    public static int bgColor_actionsheet_cancel_nor = 2131099706;
    public static int bgColor_alert_button_press = 2131099707;
    public static int bgColor_alertview_alert = 2131099708;
    public static int bgColor_alertview_alert_start = 2131099709;
    public static int bgColor_divier = 2131099710;
    public static int black = 2131099711;
    public static int black_bg = 2131099712;
    public static int black_text = 2131099713;
    public static int blue = 2131099714;
    public static int blue_button_selector = 2131099715;
    public static int blue_bwc = 2131099716;
    public static int blue_bwc_50 = 2131099717;
    public static int blue_text = 2131099718;
    public static int bottom_menu_press_color = 2131099719;
    public static int bottom_text_color_normal = 2131099720;
    public static int bright_foreground_disabled_material_dark = 2131099721;
    public static int bright_foreground_disabled_material_light = 2131099722;
    public static int bright_foreground_inverse_material_dark = 2131099723;
    public static int bright_foreground_inverse_material_light = 2131099724;
    public static int bright_foreground_material_dark = 2131099725;
    public static int bright_foreground_material_light = 2131099726;
    public static int button_material_dark = 2131099727;
    public static int button_material_light = 2131099728;
    /**
     * These names compare as text, not as numbers. So c1, c10 and c11 take 2131099729 to
     * 2131099731, c2 only follows at 2131099732, and c9 is last at 2131099739. Listing these
     * fields by value gives the suffixes 1, 10, 11, 2 through 9, not numeric order.
     */
    public static int c1 = 2131099729;
    public static int c10 = 2131099730;
    public static int c11 = 2131099731;
    public static int c2 = 2131099732;
    public static int c3 = 2131099733;
    public static int c4 = 2131099734;
    public static int c5 = 2131099735;
    public static int c6 = 2131099736;
    public static int c7 = 2131099737;
    public static int c8 = 2131099738;
    public static int c9 = 2131099739;
    /**
     * c_333333 follows c9 because '_' (95) sorts above every digit. The eight c_ fields take
     * 2131099740 to 2131099747.
     */
    public static int c_333333 = 2131099740;
    public static int c_777777 = 2131099741;
    public static int c_8e9299 = 2131099742;
    public static int c_c1c1c1 = 2131099743;
    public static int c_c3c3c3 = 2131099744;
    public static int c_e40165 = 2131099745;
    public static int c_ff3b30 = 2131099746;
    public static int c_ffa800 = 2131099747;
    public static int call_notification_answer_color = 2131099748;
    public static int call_notification_decline_color = 2131099749;
    public static int cameralist_gray = 2131099750;
    public static int cardview_dark_background = 2131099751;
    public static int cardview_light_background = 2131099752;
    public static int cardview_shadow_end_color = 2131099753;
    public static int cardview_shadow_start_color = 2131099754;
    public static int channel_item_bg = 2131099755;
    /**
     * The sort is case-sensitive, and uppercase letters (65 to 90) sit below '_' (95). So
     * colorAccent through colorText take 2131099756 to 2131099760, and color_28d19d comes only
     * after them at 2131099761.
     */
    public static int colorAccent = 2131099756;
    public static int colorBackground = 2131099757;
    public static int colorDefault = 2131099758;
    public static int colorPrimary = 2131099759;
    public static int colorText = 2131099760;
    public static int color_28d19d = 2131099761;
    public static int color_333333 = 2131099762;
    public static int color_648FFC = 2131099763;
    public static int color_666666 = 2131099764;
    public static int color_999999 = 2131099765;
    public static int color_btns = 2131099766;
    public static int color_eeeeee = 2131099767;
    public static int color_ffffff = 2131099768;
    public static int color_r1_cancel_color = 2131099769;
    public static int color_white = 2131099770;
    public static int commo_text_color = 2131099771;
    public static int common_bg = 2131099772;
    public static int common_hint_text = 2131099773;
    public static int common_line = 2131099774;
    public static int common_sub_text = 2131099775;
    public static int common_text = 2131099776;
    public static int common_text_sel = 2131099777;
    public static int content_bg = 2131099778;
    public static int corsor_color = 2131099779;
    public static int dark_bg_20p = 2131099780;
    public static int dark_bg_70p = 2131099781;
    public static int darker_gray = 2131099782;
    public static int dc_text_green = 2131099783;
    public static int default_circle_indicator_fill_color = 2131099784;
    public static int default_circle_indicator_page_color = 2131099785;
    public static int default_circle_indicator_stroke_color = 2131099786;
    public static int default_line_indicator_selected_color = 2131099787;
    public static int default_line_indicator_unselected_color = 2131099788;
    public static int default_title_indicator_footer_color = 2131099789;
    public static int default_title_indicator_selected_color = 2131099790;
    public static int default_title_indicator_text_color = 2131099791;
    public static int default_underline_indicator_selected_color = 2131099792;
    public static int del_button_text_selector = 2131099793;
    public static int device_top_item_text_normal = 2131099794;
    public static int dim_foreground_disabled_material_dark = 2131099795;
    public static int dim_foreground_disabled_material_light = 2131099796;
    public static int dim_foreground_material_dark = 2131099797;
    public static int dim_foreground_material_light = 2131099798;
    public static int divider = 2131099799;
    public static int divider_list = 2131099800;
    /**
     * The dracula_ block (23 fields, 2131099801 to 2131099823) uses the same suffixes in the same
     * order as the zhihu_ block. The zhihu_ block has one extra suffix,
     * check_original_radio_disable. Matching fields are therefore 276 apart before that extra
     * suffix and 277 apart after it. For example, dracula_album_popup_bg is 2131099805 against
     * 2131100081, and dracula_primary_dark is 2131099823 against 2131100100.
     */
    public static int dracula_album_dropdown_count_text = 2131099801;
    public static int dracula_album_dropdown_thumbnail_placeholder = 2131099802;
    public static int dracula_album_dropdown_title_text = 2131099803;
    public static int dracula_album_empty_view = 2131099804;
    public static int dracula_album_popup_bg = 2131099805;
    public static int dracula_bottom_toolbar_apply = 2131099806;
    public static int dracula_bottom_toolbar_apply_text = 2131099807;
    public static int dracula_bottom_toolbar_apply_text_disable = 2131099808;
    public static int dracula_bottom_toolbar_bg = 2131099809;
    public static int dracula_bottom_toolbar_preview = 2131099810;
    public static int dracula_bottom_toolbar_preview_text = 2131099811;
    public static int dracula_bottom_toolbar_preview_text_disable = 2131099812;
    public static int dracula_capture = 2131099813;
    public static int dracula_item_checkCircle_backgroundColor = 2131099814;
    public static int dracula_item_checkCircle_borderColor = 2131099815;
    public static int dracula_item_placeholder = 2131099816;
    public static int dracula_page_bg = 2131099817;
    public static int dracula_preview_bottom_toolbar_apply = 2131099818;
    public static int dracula_preview_bottom_toolbar_apply_text = 2131099819;
    public static int dracula_preview_bottom_toolbar_apply_text_disable = 2131099820;
    public static int dracula_preview_bottom_toolbar_back_text = 2131099821;
    public static int dracula_primary = 2131099822;
    public static int dracula_primary_dark = 2131099823;
    public static int dy_common = 2131099824;
    public static int edittextcolor = 2131099825;
    /**
     * The numeric tails are compared as text, so emui_color_gray_1 is 2131099826,
     * emui_color_gray_10 is 2131099827, and emui_color_gray_7 comes last at 2131099828.
     */
    public static int emui_color_gray_1 = 2131099826;
    public static int emui_color_gray_10 = 2131099827;
    public static int emui_color_gray_7 = 2131099828;
    public static int error_color_material_dark = 2131099829;
    public static int error_color_material_light = 2131099830;
    public static int event_message_from_tv = 2131099831;
    public static int event_message_play_btn = 2131099832;
    public static int ez_c1 = 2131099833;
    public static int ez_playback_tab_color_selector = 2131099834;
    public static int foreground_material_dark = 2131099835;
    public static int foreground_material_light = 2131099836;
    public static int fragment_line_color = 2131099837;
    public static int gray = 2131099838;
    public static int gray_bg = 2131099839;
    public static int gray_text = 2131099840;
    public static int green = 2131099841;
    public static int green_200 = 2131099842;
    public static int green_progress_main = 2131099843;
    public static int green_text = 2131099844;
    public static int grey = 2131099845;
    public static int griditems_bg = 2131099846;
    public static int grouplayout_item_bg_sel = 2131099847;
    public static int half_transparent = 2131099848;
    public static int help_link = 2131099849;
    public static int highlighted_text_material_dark = 2131099850;
    public static int highlighted_text_material_light = 2131099851;
    public static int hint_textcolor = 2131099852;
    public static int isb_selector_tick_marks_color = 2131099853;
    public static int isb_selector_tick_texts_color = 2131099854;
    public static int leavemessage_gray = 2131099855;
    public static int leavemessage_text_color = 2131099856;
    public static int leavemessage_time_text_color = 2131099857;
    public static int line = 2131099858;
    public static int line_color = 2131099859;
    public static int loading_text = 2131099860;
    public static int login_accent_red = 2131099861;
    public static int login_bg_input = 2131099862;
    public static int login_bg_primary = 2131099863;
    public static int login_bg_surface = 2131099864;
    public static int login_border_default = 2131099865;
    public static int login_btn_primary_bg = 2131099866;
    public static int login_btn_primary_text = 2131099867;
    public static int login_divider = 2131099868;
    public static int login_line_color = 2131099869;
    public static int login_text_disabled = 2131099870;
    public static int login_text_primary = 2131099871;
    public static int login_text_secondary = 2131099872;
    /**
     * The grey suffixes are ordered by their first digit, not by size. material_grey_50
     * (2131099880) falls between material_grey_300 (2131099879) and material_grey_600 (2131099881)
     * because its '5' is compared against '3' and '6'. material_grey_100 precedes all of them at
     * 2131099878.
     */
    public static int material_blue_grey_800 = 2131099873;
    public static int material_blue_grey_900 = 2131099874;
    public static int material_blue_grey_950 = 2131099875;
    public static int material_deep_teal_200 = 2131099876;
    public static int material_deep_teal_500 = 2131099877;
    public static int material_grey_100 = 2131099878;
    public static int material_grey_300 = 2131099879;
    public static int material_grey_50 = 2131099880;
    public static int material_grey_600 = 2131099881;
    public static int material_grey_800 = 2131099882;
    public static int material_grey_850 = 2131099883;
    public static int material_grey_900 = 2131099884;
    /**
     * The matisse_ block spans 31 consecutive values, 2131099885 to 2131099915. A name ending in
     * _if_disable or _if_unselected extends a base name and so directly follows it:
     * matisse_sure_text_color is 2131099909 and matisse_sure_text_color_if_disable is 2131099910.
     * matisse_check_box_circle_color_if_disable precedes matisse_check_box_circle_fill_color
     * because at the first difference c is below f.
     */
    public static int matisse_bottom_navigation_bar_background_color = 2131099885;
    public static int matisse_capture_item_background_color = 2131099886;
    public static int matisse_capture_item_icon_color = 2131099887;
    public static int matisse_check_box_circle_color = 2131099888;
    public static int matisse_check_box_circle_color_if_disable = 2131099889;
    public static int matisse_check_box_circle_fill_color = 2131099890;
    public static int matisse_check_box_circle_fill_color_if_unselected = 2131099891;
    public static int matisse_check_box_text_color = 2131099892;
    public static int matisse_circular_loading_color = 2131099893;
    public static int matisse_dropdown_menu_background_color = 2131099894;
    public static int matisse_dropdown_menu_text_color = 2131099895;
    public static int matisse_main_page_background_color = 2131099896;
    public static int matisse_media_item_background_color = 2131099897;
    public static int matisse_media_item_scrim_color_when_selected = 2131099898;
    public static int matisse_media_item_scrim_color_when_unselected = 2131099899;
    public static int matisse_navigation_bar_color = 2131099900;
    public static int matisse_preview_page_back_text_color = 2131099901;
    public static int matisse_preview_page_background_color = 2131099902;
    public static int matisse_preview_page_bottom_navigation_bar_background_color = 2131099903;
    public static int matisse_preview_page_sure_text_color = 2131099904;
    public static int matisse_preview_page_sure_text_color_if_disable = 2131099905;
    public static int matisse_preview_text_color = 2131099906;
    public static int matisse_preview_text_color_if_disable = 2131099907;
    public static int matisse_status_bar_color = 2131099908;
    public static int matisse_sure_text_color = 2131099909;
    public static int matisse_sure_text_color_if_disable = 2131099910;
    public static int matisse_top_bar_background_color = 2131099911;
    public static int matisse_top_bar_icon_color = 2131099912;
    public static int matisse_top_bar_text_color = 2131099913;
    public static int matisse_video_icon_color = 2131099914;
    public static int matisse_video_view_page_background_color = 2131099915;
    public static int message_bg = 2131099916;
    public static int message_button_text = 2131099917;
    public static int mode_bg = 2131099918;
    public static int more_color = 2131099919;
    public static int my_list_deviver = 2131099920;
    public static int net_error_red2 = 2131099921;
    public static int normal_color = 2131099922;
    public static int notification_action_color_filter = 2131099923;
    public static int notification_icon_bg_color = 2131099924;
    public static int notification_material_background_media_default_color = 2131099925;
    public static int on_off_text_selector = 2131099926;
    public static int opensdk_cameralist_bg = 2131099927;
    public static int opensdk_devicelist_bg = 2131099928;
    public static int orange = 2131099929;
    public static int orange_text = 2131099930;
    public static int page_bg_color = 2131099931;
    public static int page_change_gray = 2131099932;
    /**
     * pickerview_bgColor_default (2131099933) and pickerview_bgColor_overlay (2131099934) come
     * before pickerview_bg_topbar (2131099935). At the first difference the uppercase C (67) is
     * below '_' (95).
     */
    public static int pickerview_bgColor_default = 2131099933;
    public static int pickerview_bgColor_overlay = 2131099934;
    public static int pickerview_bg_topbar = 2131099935;
    public static int pickerview_timebtn_nor = 2131099936;
    public static int pickerview_timebtn_pre = 2131099937;
    public static int pickerview_topbar_title = 2131099938;
    public static int pickerview_wheelview_textcolor_center = 2131099939;
    public static int pickerview_wheelview_textcolor_divider = 2131099940;
    public static int pickerview_wheelview_textcolor_out = 2131099941;
    public static int play_translucent_bg = 2131099942;
    public static int possible_result_points = 2131099943;
    public static int preview_bottom_size = 2131099944;
    public static int preview_bottom_toolbar_bg = 2131099945;
    public static int preview_quality_color = 2131099946;
    public static int primary_dark_material_dark = 2131099947;
    public static int primary_dark_material_light = 2131099948;
    public static int primary_material_dark = 2131099949;
    public static int primary_material_light = 2131099950;
    public static int primary_text_default_material_dark = 2131099951;
    public static int primary_text_default_material_light = 2131099952;
    public static int primary_text_disabled_material_dark = 2131099953;
    public static int primary_text_disabled_material_light = 2131099954;
    public static int progress_back = 2131099955;
    public static int progress_select = 2131099956;
    public static int pureblack = 2131099957;
    public static int quality_color_selector = 2131099958;
    public static int quality_focused_color = 2131099959;
    public static int r1_item_bg = 2131099960;
    public static int react = 2131099961;
    public static int read_button_text_selector = 2131099962;
    public static int realplay_loading_text = 2131099963;
    public static int record_alarm = 2131099964;
    public static int record_normal = 2131099965;
    public static int record_osd = 2131099966;
    public static int record_point = 2131099967;
    public static int record_time = 2131099968;
    public static int red = 2131099969;
    public static int red_bwc = 2131099970;
    public static int red_bwc_70 = 2131099971;
    public static int reg_deal_text_bule = 2131099972;
    public static int remotefile_line_color = 2131099973;
    public static int remotefile_timebar_alarm_color = 2131099974;
    public static int remotefile_timebar_color = 2131099975;
    public static int remotelist_item_duration_text_color = 2131099976;
    public static int remotelist_item_select = 2131099977;
    public static int result_view = 2131099978;
    public static int ripple_material_dark = 2131099979;
    public static int ripple_material_light = 2131099980;
    public static int scanLineColor = 2131099981;
    public static int scan_yellow = 2131099982;
    public static int second_text_color = 2131099983;
    public static int secondary_text_default_material_dark = 2131099984;
    public static int secondary_text_default_material_light = 2131099985;
    public static int secondary_text_disabled_material_dark = 2131099986;
    public static int secondary_text_disabled_material_light = 2131099987;
    public static int setting_hint_text = 2131099988;
    public static int shadow = 2131099989;
    public static int share_bule = 2131099990;
    public static int share_green = 2131099991;
    public static int share_red = 2131099992;
    public static int share_tip_red = 2131099993;
    public static int source_detection_btn_color = 2131099994;
    public static int state_abnormal_text = 2131099995;
    public static int state_normal_text = 2131099996;
    public static int state_off_text = 2131099997;
    public static int switch_thumb_disabled_material_dark = 2131099998;
    public static int switch_thumb_disabled_material_light = 2131099999;
    /**
     * This field shows the position rule at a round value. It holds 2131100000, which is
     * 2131099648 + 352, so it is the 353rd field. The switch_thumb_ groups run disabled, then
     * material, then normal, because d, m and n are compared at the first differing character.
     */
    public static int switch_thumb_material_dark = 2131100000;
    public static int switch_thumb_material_light = 2131100001;
    public static int switch_thumb_normal_material_dark = 2131100002;
    public static int switch_thumb_normal_material_light = 2131100003;
    public static int tab_color = 2131100004;
    public static int tab_sel_color = 2131100005;
    public static int table_value = 2131100006;
    public static int talk_title_gray = 2131100007;
    public static int talk_voice_chip_text_active = 2131100008;
    /**
     * Because 'C' (67) is below '_' (95), the seven textColor_ fields take 2131100009 to
     * 2131100015 ahead of text_black at 2131100016. Within text_, text_black precedes
     * text_btn_color because at the first difference l is below t.
     */
    public static int textColor_actionsheet_msg = 2131100009;
    public static int textColor_actionsheet_title = 2131100010;
    public static int textColor_alert_button_cancel = 2131100011;
    public static int textColor_alert_button_destructive = 2131100012;
    public static int textColor_alert_button_others = 2131100013;
    public static int textColor_alert_msg = 2131100014;
    public static int textColor_alert_title = 2131100015;
    public static int text_black = 2131100016;
    public static int text_btn_color = 2131100017;
    public static int text_color = 2131100018;
    public static int text_contrast = 2131100019;
    public static int text_default = 2131100020;
    public static int text_disabled = 2131100021;
    public static int text_green = 2131100022;
    public static int text_header = 2131100023;
    public static int text_jyblack = 2131100024;
    public static int text_jycolor = 2131100025;
    public static int text_over = 2131100026;
    public static int text_selected = 2131100027;
    public static int text_task_1 = 2131100028;
    public static int tip_bg = 2131100029;
    public static int tip_color = 2131100030;
    public static int title_color = 2131100031;
    public static int title_down_text_selector = 2131100032;
    public static int title_line = 2131100033;
    public static int title_text = 2131100034;
    public static int titlebar_bg = 2131100035;
    public static int tooltip_background_dark = 2131100036;
    public static int tooltip_background_light = 2131100037;
    public static int top_bar_normal_bg = 2131100038;
    public static int topbar_title_color = 2131100039;
    public static int trans = 2131100040;
    public static int trans_bg_color = 2131100041;
    public static int translucent_black = 2131100042;
    public static int transparent = 2131100043;
    public static int transparent_bg = 2131100044;
    public static int tv_my_blue = 2131100045;
    /**
     * The ucrop_ block holds 14 fields, 2131100046 to 2131100059. ucrop_color_widget (2131100055)
     * precedes its _active, _background and _text extensions under the prefix rule.
     * ucrop_scale_text_view_selector follows every ucrop_color_ field because s is above c.
     */
    public static int ucrop_color_crop_background = 2131100046;
    public static int ucrop_color_default_crop_frame = 2131100047;
    public static int ucrop_color_default_crop_grid = 2131100048;
    public static int ucrop_color_default_dimmed = 2131100049;
    public static int ucrop_color_default_logo = 2131100050;
    public static int ucrop_color_progress_wheel_line = 2131100051;
    public static int ucrop_color_statusbar = 2131100052;
    public static int ucrop_color_toolbar = 2131100053;
    public static int ucrop_color_toolbar_widget = 2131100054;
    public static int ucrop_color_widget = 2131100055;
    public static int ucrop_color_widget_active = 2131100056;
    public static int ucrop_color_widget_background = 2131100057;
    public static int ucrop_color_widget_text = 2131100058;
    public static int ucrop_scale_text_view_selector = 2131100059;
    public static int unopen = 2131100060;
    public static int upgrade_gray = 2131100061;
    public static int upgrade_green = 2131100062;
    public static int upgrade_orange = 2131100063;
    public static int upgrade_red = 2131100064;
    public static int upload_sel_count = 2131100065;
    public static int vector_tint_color = 2131100066;
    public static int vector_tint_theme_color = 2131100067;
    public static int version_gray = 2131100068;
    public static int viewfinder_frame = 2131100069;
    public static int viewfinder_laser = 2131100070;
    public static int viewfinder_mask = 2131100071;
    public static int weight_wheel_value = 2131100072;
    public static int white = 2131100073;
    public static int white_titlebar_bg = 2131100074;
    public static int yahei = 2131100075;
    public static int yellow_text = 2131100076;
    /**
     * The zhihu_ block has 24 fields, 2131100077 to 2131100100. Its extra
     * zhihu_check_original_radio_disable sits at 2131100090, between zhihu_capture and the
     * zhihu_item_ fields, because "check" sorts after "capture" and before "item".
     */
    public static int zhihu_album_dropdown_count_text = 2131100077;
    public static int zhihu_album_dropdown_thumbnail_placeholder = 2131100078;
    public static int zhihu_album_dropdown_title_text = 2131100079;
    public static int zhihu_album_empty_view = 2131100080;
    public static int zhihu_album_popup_bg = 2131100081;
    public static int zhihu_bottom_toolbar_apply = 2131100082;
    public static int zhihu_bottom_toolbar_apply_text = 2131100083;
    public static int zhihu_bottom_toolbar_apply_text_disable = 2131100084;
    public static int zhihu_bottom_toolbar_bg = 2131100085;
    public static int zhihu_bottom_toolbar_preview = 2131100086;
    public static int zhihu_bottom_toolbar_preview_text = 2131100087;
    public static int zhihu_bottom_toolbar_preview_text_disable = 2131100088;
    public static int zhihu_capture = 2131100089;
    public static int zhihu_check_original_radio_disable = 2131100090;
    public static int zhihu_item_checkCircle_backgroundColor = 2131100091;
    public static int zhihu_item_checkCircle_borderColor = 2131100092;
    public static int zhihu_item_placeholder = 2131100093;
    public static int zhihu_page_bg = 2131100094;
    public static int zhihu_preview_bottom_toolbar_apply = 2131100095;
    public static int zhihu_preview_bottom_toolbar_apply_text = 2131100096;
    public static int zhihu_preview_bottom_toolbar_apply_text_disable = 2131100097;
    public static int zhihu_preview_bottom_toolbar_back_text = 2131100098;
    public static int zhihu_primary = 2131100099;
    /**
     * This last field holds 2131100100, which is 2131099648 + 452, closing the range.
     * IntegerResources starts at 2131361792 and MenuIds at 2131558400, so no value in this class
     * equals a value in either of those.
     */
    public static int zhihu_primary_dark = 2131100100;
}
