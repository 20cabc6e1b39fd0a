/*
 * Maps drawable names to fixed int ids that Android's resource and view APIs take in place of the
 * drawable itself. The class holds only 223 static final int constants and a private constructor,
 * so it has no shared state and no required call order. The values run consecutively from
 * 2131165184 to 2131165406, assigned in ascending character order of the field names. Callers read
 * a field such as ic_launcher and pass its number to a resource lookup; nothing here resolves an
 * id to a drawable.
 */
package xyz.valtemex.wordflows.wordflows;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor instantiated
 * from outside. Every member is a static final int initialised with a literal, which makes each
 * one a compile-time constant. Java copies such constants into the bytecode of any class that
 * reads them, so a class compiled against an older value keeps that old number until it is
 * recompiled too.
 */
public final class R$drawable
{
    /**
     * The lowest id in the table: 2131165184 is 0x7F070000 in hexadecimal. Each later field adds
     * exactly one, so the field k places after this one holds 2131165184 + k.
     */
    public static final int a = 2131165184;
    /**
     * The abc_ run covers 79 consecutive ids, from 2131165185 here to 2131165263 at
     * abc_vector_test, which is 2131165184 + 79. Every value in the class is distinct, so any of
     * them can serve as a case label in a switch over a drawable id without clashing with another.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165185;
    public static final int abc_action_bar_item_background_material = 2131165186;
    public static final int abc_btn_borderless_material = 2131165187;
    public static final int abc_btn_check_material = 2131165188;
    public static final int abc_btn_check_material_anim = 2131165189;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165190;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165191;
    public static final int abc_btn_colored_material = 2131165192;
    public static final int abc_btn_default_mtrl_shape = 2131165193;
    public static final int abc_btn_radio_material = 2131165194;
    public static final int abc_btn_radio_material_anim = 2131165195;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165196;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165197;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165198;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165199;
    public static final int abc_cab_background_internal_bg = 2131165200;
    public static final int abc_cab_background_top_material = 2131165201;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165202;
    public static final int abc_control_background_material = 2131165203;
    public static final int abc_dialog_material_background = 2131165204;
    public static final int abc_edit_text_material = 2131165205;
    public static final int abc_ic_ab_back_material = 2131165206;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165207;
    public static final int abc_ic_clear_material = 2131165208;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165209;
    public static final int abc_ic_go_search_api_material = 2131165210;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165211;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165212;
    public static final int abc_ic_menu_overflow_material = 2131165213;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165214;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165215;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165216;
    public static final int abc_ic_search_api_material = 2131165217;
    public static final int abc_ic_voice_search_api_material = 2131165218;
    public static final int abc_item_background_holo_dark = 2131165219;
    public static final int abc_item_background_holo_light = 2131165220;
    public static final int abc_list_divider_material = 2131165221;
    public static final int abc_list_divider_mtrl_alpha = 2131165222;
    public static final int abc_list_focused_holo = 2131165223;
    public static final int abc_list_longpressed_holo = 2131165224;
    public static final int abc_list_pressed_holo_dark = 2131165225;
    public static final int abc_list_pressed_holo_light = 2131165226;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165227;
    public static final int abc_list_selector_background_transition_holo_light = 2131165228;
    public static final int abc_list_selector_disabled_holo_dark = 2131165229;
    public static final int abc_list_selector_disabled_holo_light = 2131165230;
    public static final int abc_list_selector_holo_dark = 2131165231;
    public static final int abc_list_selector_holo_light = 2131165232;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165233;
    public static final int abc_popup_background_mtrl_mult = 2131165234;
    public static final int abc_ratingbar_indicator_material = 2131165235;
    public static final int abc_ratingbar_material = 2131165236;
    public static final int abc_ratingbar_small_material = 2131165237;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165238;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165239;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165240;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165241;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165242;
    public static final int abc_seekbar_thumb_material = 2131165243;
    public static final int abc_seekbar_tick_mark_material = 2131165244;
    public static final int abc_seekbar_track_material = 2131165245;
    public static final int abc_spinner_mtrl_am_alpha = 2131165246;
    public static final int abc_spinner_textfield_background_material = 2131165247;
    public static final int abc_star_black_48dp = 2131165248;
    public static final int abc_star_half_black_48dp = 2131165249;
    public static final int abc_switch_thumb_material = 2131165250;
    public static final int abc_switch_track_mtrl_alpha = 2131165251;
    public static final int abc_tab_indicator_material = 2131165252;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165253;
    public static final int abc_text_cursor_material = 2131165254;
    public static final int abc_text_select_handle_left_mtrl = 2131165255;
    public static final int abc_text_select_handle_middle_mtrl = 2131165256;
    public static final int abc_text_select_handle_right_mtrl = 2131165257;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165258;
    public static final int abc_textfield_default_mtrl_alpha = 2131165259;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165260;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165261;
    public static final int abc_textfield_search_material = 2131165262;
    public static final int abc_vector_test = 2131165263;
    /**
     * The app_ names come straight after abc_vector_test because ordering is by character code:
     * 'p' in app sorts after 'b' in abc, so the first of them gets 2131165264.
     */
    public static final int app_name_white = 2131165264;
    public static final int app_widget_background = 2131165265;
    public static final int app_widget_inner_view_background = 2131165266;
    /**
     * The twelve authsdk_ ids run from 2131165267 to 2131165278. A name that is a prefix of
     * another sorts first, so authsdk_privacy_btn (2131165273) precedes its _normal and _press
     * forms. authsdk_privacyclose_bg comes after those because '_' has a lower code than 'c'.
     */
    public static final int authsdk_bg_loading_dialog = 2131165267;
    public static final int authsdk_checkbox_checked_bg = 2131165268;
    public static final int authsdk_checkbox_uncheck_bg = 2131165269;
    public static final int authsdk_dialog_login_btn_bg = 2131165270;
    public static final int authsdk_dialog_shape_corner = 2131165271;
    public static final int authsdk_load_dot_white = 2131165272;
    public static final int authsdk_privacy_btn = 2131165273;
    public static final int authsdk_privacy_btn_normal = 2131165274;
    public static final int authsdk_privacy_btn_press = 2131165275;
    public static final int authsdk_privacyclose_bg = 2131165276;
    public static final int authsdk_return_bg = 2131165277;
    public static final int authsdk_waiting_icon = 2131165278;
    /**
     * Placed after every authsdk_ name and before bg_, since a one-letter name precedes any longer
     * name that starts with the same letter. Its value 2131165279 is authsdk_waiting_icon plus
     * one.
     */
    public static final int b = 2131165279;
    /**
     * The three bg_roound_ names are ordered by their suffix characters, with digits before
     * letters ('1' < '8' < 'e'), and take 2131165281 to 2131165283.
     */
    public static final int bg_learing_count = 2131165280;
    public static final int bg_roound_1d1 = 2131165281;
    public static final int bg_roound_89d = 2131165282;
    public static final int bg_roound_e3e = 2131165283;
    /**
     * Each checked, unchecked and *_to_* animation name gets its own id: btn_checkbox_ takes
     * 2131165284 to 2131165287 and btn_radio_ takes 2131165288 to 2131165291. Nothing in the
     * values links a state name to its animation name beyond their adjacent positions.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165284;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165285;
    public static final int btn_checkbox_unchecked_mtrl = 2131165286;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165287;
    public static final int btn_radio_off_mtrl = 2131165288;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165289;
    public static final int btn_radio_on_mtrl = 2131165290;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165291;
    public static final int circular_progress_drawable = 2131165292;
    public static final int common_full_open_on_phone = 2131165293;
    /**
     * The eighteen common_google_signin_btn_ ids, 2131165294 to 2131165311, split into nine icon_
     * and nine text_ names. Within each group dark sorts before disabled ('a' < 'i') and disabled
     * before light, the same character ordering the whole table follows.
     */
    public static final int common_google_signin_btn_icon_dark = 2131165294;
    public static final int common_google_signin_btn_icon_dark_focused = 2131165295;
    public static final int common_google_signin_btn_icon_dark_normal = 2131165296;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131165297;
    public static final int common_google_signin_btn_icon_disabled = 2131165298;
    public static final int common_google_signin_btn_icon_light = 2131165299;
    public static final int common_google_signin_btn_icon_light_focused = 2131165300;
    public static final int common_google_signin_btn_icon_light_normal = 2131165301;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131165302;
    public static final int common_google_signin_btn_text_dark = 2131165303;
    public static final int common_google_signin_btn_text_dark_focused = 2131165304;
    public static final int common_google_signin_btn_text_dark_normal = 2131165305;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131165306;
    public static final int common_google_signin_btn_text_disabled = 2131165307;
    public static final int common_google_signin_btn_text_light = 2131165308;
    public static final int common_google_signin_btn_text_light_focused = 2131165309;
    public static final int common_google_signin_btn_text_light_normal = 2131165310;
    public static final int common_google_signin_btn_text_light_normal_background = 2131165311;
    public static final int dialog_page_background = 2131165312;
    public static final int googleg_disabled_color_18 = 2131165313;
    public static final int googleg_standard_color_18 = 2131165314;
    /**
     * The ic_ names, 2131165315 to 2131165334, come before every icon_ name because '_' sorts
     * below 'o'. Paired names such as ic_skip_next_off and ic_skip_next_on are separate constants
     * one apart.
     */
    public static final int ic_app_name_green = 2131165315;
    public static final int ic_call_answer = 2131165316;
    public static final int ic_call_answer_low = 2131165317;
    public static final int ic_call_answer_video = 2131165318;
    public static final int ic_call_answer_video_low = 2131165319;
    public static final int ic_call_decline = 2131165320;
    public static final int ic_call_decline_low = 2131165321;
    public static final int ic_down = 2131165322;
    public static final int ic_launcher = 2131165323;
    public static final int ic_learning_count = 2131165324;
    public static final int ic_pause = 2131165325;
    public static final int ic_play_arrow = 2131165326;
    public static final int ic_progress_preview = 2131165327;
    public static final int ic_review_preview = 2131165328;
    public static final int ic_skip_next_off = 2131165329;
    public static final int ic_skip_next_on = 2131165330;
    public static final int ic_skip_prev_off = 2131165331;
    public static final int ic_skip_prev_on = 2131165332;
    public static final int ic_smart_guide_more = 2131165333;
    public static final int ic_target_preview = 2131165334;
    /**
     * The icon_ entries precede icontrophy (2131165342) because '_' has a lower character code
     * than 't'.
     */
    public static final int icon_bottom = 2131165335;
    public static final int icon_center = 2131165336;
    public static final int icon_check = 2131165337;
    public static final int icon_close = 2131165338;
    public static final int icon_notification = 2131165339;
    public static final int icon_return = 2131165340;
    public static final int icon_uncheck = 2131165341;
    public static final int icontrophy = 2131165342;
    public static final int launch_background = 2131165343;
    public static final int letter_e = 2131165344;
    public static final int letter_q = 2131165345;
    public static final int login_btn_bg = 2131165346;
    public static final int login_btn_normal = 2131165347;
    public static final int login_btn_press = 2131165348;
    public static final int login_btn_unable = 2131165349;
    /**
     * The five media_session_service_notification_ ids occupy 2131165350 to 2131165354, between
     * login_btn_unable and mytel_app_launcher in name order.
     */
    public static final int media_session_service_notification_ic_music_note = 2131165350;
    public static final int media_session_service_notification_ic_pause = 2131165351;
    public static final int media_session_service_notification_ic_play = 2131165352;
    public static final int media_session_service_notification_ic_skip_to_next = 2131165353;
    public static final int media_session_service_notification_ic_skip_to_previous = 2131165354;
    public static final int mytel_app_launcher = 2131165355;
    /**
     * The eleven notification_ names (2131165356 to 2131165366) sort ahead of
     * notify_panel_notification_icon_bg at 2131165367, because 'i' in notifi precedes 'y' in
     * notify.
     */
    public static final int notification_action_background = 2131165356;
    public static final int notification_bg = 2131165357;
    public static final int notification_bg_low = 2131165358;
    public static final int notification_bg_low_normal = 2131165359;
    public static final int notification_bg_low_pressed = 2131165360;
    public static final int notification_bg_normal = 2131165361;
    public static final int notification_bg_normal_pressed = 2131165362;
    public static final int notification_icon_background = 2131165363;
    public static final int notification_template_icon_bg = 2131165364;
    public static final int notification_template_icon_low_bg = 2131165365;
    public static final int notification_tile_bg = 2131165366;
    public static final int notify_panel_notification_icon_bg = 2131165367;
    public static final int phone = 2131165368;
    public static final int progress_scale_1d1 = 2131165369;
    public static final int progress_scale_89d = 2131165370;
    public static final int progress_scale_e3e = 2131165371;
    public static final int push_pure_close = 2131165372;
    public static final int rectangle = 2131165373;
    public static final int right = 2131165374;
    /**
     * rounded_background takes 2131165375, and its _1d1 and _89d variants take the next two ids,
     * since a name that is a prefix of another sorts first.
     */
    public static final int rounded_background = 2131165375;
    public static final int rounded_background_1d1 = 2131165376;
    public static final int rounded_background_89d = 2131165377;
    /**
     * selector_btn, shap_btn_normal and shap_btn_press take 2131165378 to 2131165380. Like every
     * entry, they are independent ints, and the class records no link between a selector and the
     * shapes it names.
     */
    public static final int selector_btn = 2131165378;
    public static final int shap_btn_normal = 2131165379;
    public static final int shap_btn_press = 2131165380;
    public static final int small_todoi = 2131165381;
    public static final int small_todoi_progress = 2131165382;
    public static final int smart_guide_bottom_border = 2131165383;
    public static final int stat_sys_third_app_notify = 2131165384;
    public static final int test_level_drawable = 2131165385;
    public static final int tooltip_frame_dark = 2131165386;
    public static final int tooltip_frame_light = 2131165387;
    /**
     * The ucrop_ run, 2131165388 to 2131165406, closes the table. 2131165406 − 2131165184 = 222,
     * so the class holds 223 ids with no gaps or repeats.
     */
    public static final int ucrop_crop = 2131165388;
    public static final int ucrop_ic_angle = 2131165389;
    public static final int ucrop_ic_crop = 2131165390;
    public static final int ucrop_ic_crop_unselected = 2131165391;
    public static final int ucrop_ic_cross = 2131165392;
    public static final int ucrop_ic_done = 2131165393;
    public static final int ucrop_ic_next = 2131165394;
    public static final int ucrop_ic_reset = 2131165395;
    public static final int ucrop_ic_rotate = 2131165396;
    public static final int ucrop_ic_rotate_unselected = 2131165397;
    public static final int ucrop_ic_scale = 2131165398;
    public static final int ucrop_ic_scale_unselected = 2131165399;
    public static final int ucrop_rotate = 2131165400;
    public static final int ucrop_scale = 2131165401;
    public static final int ucrop_shadow_upside = 2131165402;
    public static final int ucrop_vector_ic_crop = 2131165403;
    public static final int ucrop_vector_loader = 2131165404;
    public static final int ucrop_vector_loader_animated = 2131165405;
    public static final int ucrop_wrapper_controls_shape = 2131165406;
    
    /**
     * Private, so no instance can be created outside the class, and nothing inside creates one
     * either. That leaves the static fields as the only way to use the class.
     */
    private R$drawable() {
		// Runs Object's no-argument constructor; the class has no instance state to set up.
		super();
	}
}
