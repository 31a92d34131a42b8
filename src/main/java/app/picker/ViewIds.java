/*
 * Holds integer view ids as public static fields, some of which the picker dialog passes to
 * findViewById. The fields are not final, so any code in the program can reassign one at runtime,
 * and since only final constants are inlined by the compiler, each lookup reads the field's
 * current value. The class is abstract and has only static members, so it cannot be instantiated
 * directly and is used by name.
 */
package app.picker;

public abstract class ViewIds {

    public static int accessibility_custom_action_0 = 2131296275;
    public static int accessibility_custom_action_1 = 2131296276;
    public static int accessibility_custom_action_2 = 2131296287;
    public static int accessibility_custom_action_3 = 2131296298;
    public static int accessibility_custom_action_4 = 2131296301;
    public static int accessibility_custom_action_5 = 2131296302;
    public static int accessibility_custom_action_6 = 2131296303;
    public static int accessibility_custom_action_7 = 2131296304;
    public static int accessibility_custom_action_8 = 2131296305;
    public static int accessibility_custom_action_9 = 2131296306;
    public static int accessibility_custom_action_10 = 2131296277;
    public static int accessibility_custom_action_11 = 2131296278;
    public static int accessibility_custom_action_12 = 2131296279;
    public static int accessibility_custom_action_13 = 2131296280;
    public static int accessibility_custom_action_14 = 2131296281;
    public static int accessibility_custom_action_15 = 2131296282;
    public static int accessibility_custom_action_16 = 2131296283;
    public static int accessibility_custom_action_17 = 2131296284;
    public static int accessibility_custom_action_18 = 2131296285;
    public static int accessibility_custom_action_19 = 2131296286;
    public static int accessibility_custom_action_20 = 2131296288;
    public static int accessibility_custom_action_21 = 2131296289;
    public static int accessibility_custom_action_22 = 2131296290;
    public static int accessibility_custom_action_23 = 2131296291;
    public static int accessibility_custom_action_24 = 2131296292;
    public static int accessibility_custom_action_25 = 2131296293;
    public static int accessibility_custom_action_26 = 2131296294;
    public static int accessibility_custom_action_27 = 2131296295;
    public static int accessibility_custom_action_28 = 2131296296;
    public static int accessibility_custom_action_29 = 2131296297;
    public static int accessibility_custom_action_30 = 2131296299;
    public static int accessibility_custom_action_31 = 2131296300;
    public static int accessibility_action_clickable_span = 2131296274;
    public static int action_container = 2131296315;
    public static int action_divider = 2131296317;
    public static int action_image = 2131296318;
    public static int action_text = 2131296324;
    public static int activity_chooser_view_content = 2131296328;
    public static int add = 2131296330;
    public static int alertButtonListView = 2131296364;
    public static int alertTitle = 2131296365;
    public static int androidx_compose_ui_view_compose_view_context = 2131296371;
    public static int androidx_compose_ui_view_composition_context = 2131296372;
    public static int async = 2131296388;
    public static int auto_clear_focus_behavior_tag = 2131296390;
    public static int blocking = 2131296412;
    public static int bottom = 2131296417;
    public static int buttonPanel = 2131296483;
    public static int btnCancel = 2131296423;
    public static int btnSubmit = 2131296431;
    public static int custom = 2131296625;
    public static int customPanel = 2131296626;
    public static int checked = 2131296569;
    public static int coil3_request_manager = 2131296585;
    public static int compose_prefetch_scheduler = 2131296588;
    public static int compose_view_saveable_id_tag = 2131296589;
    public static int content = 2131296600;
    public static int contentPanel = 2131296601;
    public static int consume_window_insets_tag = 2131296595;
    public static int decor_content_parent = 2131296634;
    public static int dialog_button = 2131296678;
    public static int end = 2131296760;
    public static int fragment_container_view_tag = 2131296882;
    public static int glide_custom_view_target_tag = 2131296904;
    public static int hide_graphics_layer_in_inspector_tag = 2131296960;
    public static int hide_in_inspector_tag = 2131296962;
    public static int hide_ime_id = 2131296961;
    public static int icon = 2131296987;
    public static int image = 2131296999;
    public static int inspection_slot_table_set = 2131297056;
    public static int item_touch_helper_previous_elevation = 2131297130;
    public static int left = 2131297297;
    public static int line_path_view = 2131297308;
    public static int line1 = 2131297305;
    public static int line3 = 2131297306;
    public static int loAlertButtons = 2131297407;
    public static int loAlertHeader = 2131297408;
    public static int multiply = 2131297632;
    public static int ly_check = 2131297461;
    public static int none = 2131297668;
    public static int progress_circular = 2131297763;
    public static int progress_horizontal = 2131297764;
    public static int quality_1080p = 2131297787;
    public static int quality_2160p = 2131297788;
    public static int quality_480p = 2131297789;
    public static int quality_720p = 2131297790;
    public static int quality_cif = 2131297792;
    public static int quality_high = 2131297795;
    public static int quality_low = 2131297797;
    public static int quality_qcif = 2131297798;
    public static int quality_qvga = 2131297799;
    public static int radio = 2131297804;
    public static int recyclerview = 2131297898;
    public static int report_drawn = 2131297989;
    public static int right = 2131297993;
    public static int right_icon = 2131297995;
    public static int right_side = 2131297996;
    public static int screen = 2131298124;
    public static int scrollIndicatorDown = 2131298125;
    public static int scrollIndicatorUp = 2131298126;
    public static int scrollView = 2131298127;
    public static int search_badge = 2131298134;
    public static int search_bar = 2131298135;
    public static int recycler_view = 2131297896;
    public static int search_button = 2131298137;
    public static int search_close_btn = 2131298138;
    public static int search_edit_frame = 2131298139;
    public static int search_go_btn = 2131298141;
    public static int search_mag_icon = 2131298143;
    public static int search_plate = 2131298144;
    public static int search_src_text = 2131298145;
    public static int search_voice_btn = 2131298146;
    public static int select_dialog_listview = 2131298168;
    public static int shortcut = 2131298216;
    public static int spacer = 2131298231;
    public static int special_effects_controller_view_tag = 2131298233;
    public static int split_action_bar = 2131298239;
    public static int src_atop = 2131298243;
    public static int src_in = 2131298244;
    public static int src_over = 2131298245;
    public static int start = 2131298247;
    public static int submenuarrow = 2131298260;
    public static int submit_area = 2131298262;
    public static int tabMode = 2131298282;
    public static int tag_accessibility_actions = 2131298297;
    public static int tag_accessibility_clickable_spans = 2131298298;
    public static int tag_accessibility_heading = 2131298299;
    public static int tag_accessibility_pane_title = 2131298300;
    public static int tag_compat_insets_dispatch = 2131298301;
    public static int tag_on_apply_window_listener = 2131298303;
    public static int tag_on_receive_content_listener = 2131298304;
    public static int tag_on_receive_content_mime_types = 2131298305;
    public static int tag_screen_reader_focusable = 2131298306;
    public static int tag_state_description = 2131298307;
    public static int tag_system_bar_state_monitor = 2131298308;
    public static int tag_transition_group = 2131298309;
    public static int tag_unhandled_key_event_manager = 2131298310;
    public static int tag_unhandled_key_listeners = 2131298311;
    public static int tag_window_insets_animation_callback = 2131298312;
    public static int testdata = 2131298323;
    public static int text = 2131298325;
    public static int text2 = 2131298327;
    public static int textSpacerNoButtons = 2131298329;
    public static int textSpacerNoTitle = 2131298330;
    public static int text_view = 2131298375;

    public static int text_view_page = 2131298376;
    public static int title = 2131298396;
    public static int title_template = 2131298405;
    public static int top = 2131298414;
    public static int topPanel = 2131298416;
    public static int uniform = 2131298916;
    public static int unchecked = 2131298914;
    public static int view_tree_disjoint_parent = 2131298988;
    public static int view_tree_lifecycle_owner = 2131298989;
    public static int view_tree_navigation_event_dispatcher_owner = 2131298990;
    public static int view_tree_on_back_pressed_dispatcher_owner = 2131298991;
    public static int view_tree_saved_state_registry_owner = 2131298992;
    public static int view_tree_view_model_store_owner = 2131298993;
    public static int viewStubHorizontal = 2131298976;
    public static int viewStubVertical = 2131298977;
    public static int visible_removing_fragment_view_tag = 2131298996;
    public static int PROGRESS = 2131296268;
    public static int BY_DISTANCE = 2131296258;
    public static int BY_RADIUS = 2131296260;
    public static int BY_LAYOUT = 2131296259;
    public static int LINE = 2131296266;
    public static int CIRCLE_LINE = 2131296262;

    public static int SPRING = 2131296270;

    public static int CIRCLE = 2131296261;

    public static int BEZIER = 2131296257;
    public static int timepicker = 2131298392;
    public static int chronometer = 2131296576;
    public static int cancel_action = 2131296513;

    public static int tvTitle = 2131298458;

    public static int notification_background = 2131297672;

    public static int list_item = 2131297319;

    public static int limit_length_edit_layout = 2131297304;

    /**
     * Looked up by the dialog's bindViews as the hour picker, which setFieldMask shows only when
     * bit 0x10 is set; the view is cast to NumberPicker, so the layout must give this id to a
     * NumberPicker or the cast throws.
     */
    public static int np_hour_customize = 2131297684;

    /**
     * The minute picker, shown for bit 0x20; it holds step indexes instead of minutes when the
     * dialog's minuteInterval is nonzero.
     */
    public static int np_minute_customize = 2131297685;

    /**
     * Label of the hour column, hidden and shown together with the hour picker; it is cast to
     * TextView when bound.
     */
    public static int tv_hour_customize = 2131298628;

    /**
     * Label of the minute column, toggled together with the minute picker.
     */
    public static int tv_minute_customize = 2131298680;

    /**
     * The day picker, shown for bit 8, whose maximum the dialog keeps at the length of the chosen
     * month.
     */
    public static int np_day_customize = 2131297683;

    /**
     * Label of the day column, toggled together with the day picker.
     */
    public static int tv_day_customize = 2131298573;

    /**
     * The second picker, shown for bit 0x40, with values 0..59.
     */
    public static int np_second_customize = 2131297687;

    /**
     * Label of the second column, toggled together with the second picker.
     */
    public static int tv_second_customize = 2131298788;

    public static int tv_no = 2131298698;

    public static int tv_yes = 2131298894;

    /**
     * The month picker, shown for bit 4 and holding 1-based months 1..12.
     */
    public static int np_month_customize = 2131297686;

    /**
     * Label of the month column, toggled together with the month picker.
     */
    public static int tv_month_customize = 2131298684;

    /**
     * The year picker, shown for bit 2 and limited by the dialog to four-digit years.
     */
    public static int np_year_customize = 2131297688;

    /**
     * Label of the year column, toggled together with the year picker.
     */
    public static int tv_year_customize = 2131298893;

    public static int iv_close = 2131297184;

    /**
     * Its click dismisses the dialog without a callback; it is cast to TextView, so the layout
     * must give this id to a TextView or a subclass, or the cast throws ClassCastException.
     */
    public static int tv_cancel_customize = 2131298525;

    /**
     * Its click builds the value and pattern strings, dismisses the dialog and notifies the
     * listener; it is cast to TextView as well.
     */
    public static int tv_ok_customize = 2131298706;

    public static int normal = 2131297669;

    public static int np = 2131297682;

    public static int iv_preview = 2131297246;

    public static int iv_picture = 2131297245;

    public static int tv_title = 2131298842;

    public static int tvAlertMsg = 2131298442;
    public static int tvAlert = 2131298440;
    public static int group_divider = 2131296916;

    public static int media_actions = 2131297545;

    public static int tvAlertTitle = 2131298443;

    public static int tvAlertCancel = 2131298441;

    public static int action0 = 2131296307;
    public static int action_bar = 2131296308;
    public static int action_bar_activity_content = 2131296309;
    public static int action_bar_container = 2131296310;
    public static int action_bar_root = 2131296311;
    public static int action_bar_spinner = 2131296312;
    public static int action_bar_subtitle = 2131296313;
    public static int action_bar_title = 2131296314;
    public static int action_context_bar = 2131296316;
    public static int action_menu_divider = 2131296319;
    public static int action_menu_presenter = 2131296320;
    public static int action_mode_bar = 2131296321;
    public static int action_mode_bar_stub = 2131296322;
    public static int action_mode_close_button = 2131296323;
    public static int actions = 2131296325;
    public static int button_first_page = 2131296484;
    public static int button_last_page = 2131296485;
    public static int button_next_page = 2131296486;
    public static int button_previous_page = 2131296487;
    public static int check_box = 2131296558;
    public static int checkbox = 2131296568;
    public static int content_container = 2131296602;
    public static int default_activity_button = 2131296635;
    public static int edit_query = 2131296745;
    public static int edit_text_id = 2131296746;
    public static int end_padder = 2131296762;
    public static int expand_activities_button = 2131296812;
    public static int expanded_menu = 2131296813;
    public static int forever = 2131296877;
    public static int home = 2131296971;
    public static int icon_group = 2131296988;
    public static int image_view = 2131297013;
    public static int info = 2131297052;
    public static int italic = 2131297074;
    public static int listMode = 2131297312;
    public static int message = 2131297551;
    public static int month = 2131297616;
    public static int notification_main_column = 2131297673;
    public static int notification_main_column_container = 2131297674;
    public static int numberDecimal = 2131297689;
    public static int off = 2131297690;
    public static int on = 2131297694;
    public static int outmost_container = 2131297701;
    public static int parentPanel = 2131297706;
    public static int status_bar_latest_event_content = 2131298254;
    public static int surface_view = 2131298265;
    public static int time = 2131298389;
    public static int titleDividerNoCustom = 2131298397;
    public static int tv_2 = 2131298468;
    public static int tv_cancel = 2131298523;
    public static int tv_message_alert_dialog = 2131298678;
    public static int tv_negative_alert_dialog = 2131298694;
    public static int tv_ok = 2131298705;
    public static int tv_positive_alert_dialog = 2131298754;
    public static int tv_reset = 2131298778;
    public static int tv_time = 2131298838;
    public static int tv_title_alert_dialog = 2131298843;
    public static int tv_warn = 2131298879;
    public static int up = 2131298917;
    public static int videoView = 2131298967;
    public static int video_play_button = 2131298970;
    public static int video_view = 2131298971;
    public static int wrap_content = 2131299015;
    public static int wrapped_composition_tag = 2131299016;

}
