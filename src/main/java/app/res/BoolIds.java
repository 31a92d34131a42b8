/*
 * Holds integer identifiers for boolean values as public static, non-final fields of an abstract
 * class, so they are read by name and are not compile-time constants. The thirty-nine values rise
 * by one per field in declaration order, from 2131034112 for abc_action_bar_embed_tabs to
 * 2131034150 for use_linphonecore_ringing.
 */
package app.res;

public abstract class BoolIds {
    /**
     * Base of the run; each field equals this value plus its zero-based position, so isTablet at
     * position 24 is 2131034112 + 24 = 2131034136.
     */
    public static int abc_action_bar_embed_tabs = 2131034112;
    public static int abc_config_actionMenuItemAllCaps = 2131034113;
    public static int allow_cancel_remote_provisioning_login_activity = 2131034114;
    public static int allow_only_phone_numbers_in_wizard = 2131034115;
    public static int allow_ringing_while_early_media = 2131034116;
    public static int auto_answer_calls = 2131034117;
    public static int call_last_log_if_adress_is_empty = 2131034118;
    public static int default_circle_indicator_centered = 2131034119;
    public static int default_circle_indicator_snap = 2131034120;
    public static int default_line_indicator_centered = 2131034121;
    public static int default_title_indicator_selected_bold = 2131034122;
    public static int default_underline_indicator_fades = 2131034123;
    public static int disable_all_security_features_for_markets = 2131034124;
    public static int disable_animations = 2131034125;
    public static int disable_chat = 2131034126;
    public static int disable_chat__message_notification = 2131034127;
    public static int disable_every_log = 2131034128;
    public static int display_confirmation_popup_after_first_configuration = 2131034129;
    public static int enable_push_id = 2131034130;
    public static int forbid_app_usage_until_remote_provisioning_completed = 2131034131;
    public static int forbid_self_call = 2131034132;
    public static int hide_generic_accounts_wizard = 2131034133;
    public static int hide_linphone_accounts_wizard = 2131034134;
    public static int hide_remote_provisioning_in_wizard = 2131034135;
    public static int isTablet = 2131034136;
    public static int kill_service_with_task_manager = 2131034137;

    /**
     * The blank lines around these two fields do not break the numbering:
     * matisse_navigation_bar_dark_icons follows kill_service_with_task_manager's 2131034137
     * directly with 2131034138.
     */
    public static int matisse_navigation_bar_dark_icons = 2131034138;
    public static int matisse_status_bar_dark_icons = 2131034139;

    /**
     * Numbering resumes at position 28, giving 2131034112 + 28 = 2131034140.
     */
    public static int override_domain_using_default_one = 2131034140;
    public static int pre_fill_email_in_wizard = 2131034141;
    public static int setup_account_validation_mandatory = 2131034142;
    public static int setup_cancel_move_to_back = 2131034143;
    public static int setup_use_linphone_as_first_fragment = 2131034144;
    public static int show_current_calls_above_video = 2131034145;
    public static int use_android_native_contact_edit_interface = 2131034146;
    public static int use_linphone_chat_storage = 2131034147;
    public static int use_linphone_server_ports = 2131034148;
    public static int use_linphone_tag = 2131034149;
    /**
     * Last field of the run; like every field here it holds an int identifier, not a boolean value
     * itself.
     */
    public static int use_linphonecore_ringing = 2131034150;
}
