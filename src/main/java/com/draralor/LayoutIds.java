/*
 * Gives 441 layout names each a distinct int code, held as public static final compile-time
 * constants in a class with no methods and no mutable state. The codes run without gaps from
 * 0x7f0c0000 (2131492864) to 0x7f0c01b8 (2131493304), one higher per declaration, and the names
 * are declared in ascending ASCII order. A name's position in the list therefore equals its value
 * minus 0x7f0c0000. Callers read the constants by name, and javac copies such constants into every
 * class that uses them, so a changed value reaches those classes only when they are recompiled.
 * Nothing here checks the values, so uniqueness and the gapless run hold only because the list is
 * written that way.
 */
package com.draralor;

/**
 * Declared final, so it cannot be subclassed. Every field is static, so callers write
 * LayoutIds.name and never need an instance. Each field is an int initialised from a literal,
 * which makes it a constant expression that may be used as a case label. A switch with two labels
 * of equal value fails to compile, so any new entry needs a value no other entry already has.
 */
public final class LayoutIds {
  /**
   * Base of the run, at offset 0. The high byte 0x7f is below 0x80, so the sign bit is clear and
   * this value and every later one is a positive int. Ordinary signed comparison and sorting
   * therefore keep them in declaration order. In decimal this is 2131492864.
   */
  public static final int aahl_dialog_alert = 0x7f0c0000;
  /**
   * Each entry is exactly one above the line before it, so an entry's offset from the base is its
   * zero-based position. Here 0x7f0c0001 - 0x7f0c0000 = 1, the second constant. Putting a name in
   * the middle of the list without renumbering the entries below it would give two names one
   * value.
   */
  public static final int aahl_dialog_alert_select_dialog_item = 0x7f0c0001;
  public static final int aahl_dialog_alert_select_dialog_multichoice = 0x7f0c0002;
  public static final int aahl_dialog_alert_select_dialog_singlechoice = 0x7f0c0003;
  /**
   * Offset 4, the fifth constant. The names run in ASCII order, so every abc_ name sits in one
   * block after the four aahl_ names, because "aa" sorts before "ab". Any new abc_ name belongs
   * inside this block.
   */
  public static final int abc_action_bar_title_item = 0x7f0c0004;
  public static final int abc_action_bar_up_container = 0x7f0c0005;
  public static final int abc_action_menu_item_layout = 0x7f0c0006;
  public static final int abc_action_menu_layout = 0x7f0c0007;
  public static final int abc_action_mode_bar = 0x7f0c0008;
  public static final int abc_action_mode_close_item_material = 0x7f0c0009;
  public static final int abc_activity_chooser_view = 0x7f0c000a;
  public static final int abc_activity_chooser_view_list_item = 0x7f0c000b;
  public static final int abc_alert_dialog_button_bar_material = 0x7f0c000c;
  public static final int abc_alert_dialog_material = 0x7f0c000d;
  public static final int abc_alert_dialog_title_material = 0x7f0c000e;
  /**
   * Offset 0x0f = 15, the last single-hex-digit offset. The values are hexadecimal, so the next
   * step carries into the second digit rather than giving a decimal 16.
   */
  public static final int abc_cascading_menu_item_layout = 0x7f0c000f;
  /**
   * Offset 0x10 = 16, which follows 0x0f directly. To find a constant from a logged decimal code,
   * subtract 2131492864. For example, 2131492880 - 2131492864 = 16, which is this line.
   */
  public static final int abc_dialog_title_material = 0x7f0c0010;
  public static final int abc_expanded_menu_layout = 0x7f0c0011;
  public static final int abc_list_menu_item_checkbox = 0x7f0c0012;
  public static final int abc_list_menu_item_icon = 0x7f0c0013;
  public static final int abc_list_menu_item_layout = 0x7f0c0014;
  public static final int abc_list_menu_item_radio = 0x7f0c0015;
  public static final int abc_popup_menu_header_item_layout = 0x7f0c0016;
  public static final int abc_popup_menu_item_layout = 0x7f0c0017;
  public static final int abc_screen_content_include = 0x7f0c0018;
  public static final int abc_screen_simple = 0x7f0c0019;
  public static final int abc_screen_simple_overlay_action_mode = 0x7f0c001a;
  public static final int abc_screen_toolbar = 0x7f0c001b;
  public static final int abc_search_dropdown_item_icons_2line = 0x7f0c001c;
  public static final int abc_search_view = 0x7f0c001d;
  public static final int abc_select_dialog_material = 0x7f0c001e;
  public static final int abc_tooltip = 0x7f0c001f;
  /**
   * Offset 0x20 = 32, decimal 2131492896. account_ sorts after abc_tooltip because the third
   * letters 'c' and 'c' tie and then 'c' (of "acc") follows 'b' (of "abc") in ASCII. The
   * alphabetical position and the numeric position agree for each entry shown.
   */
  public static final int account_list_item = 0x7f0c0020;
  public static final int account_manage_layout = 0x7f0c0021;
  public static final int action_bar_title = 0x7f0c0022;
  public static final int activity_about_layout = 0x7f0c0023;
  /**
   * activity_call_chat comes before activity_call_chat_camera. A name that is a prefix of another
   * sorts first, so its value is lower. Here they are 0x7f0c0024 and 0x7f0c0025.
   */
  public static final int activity_call_chat = 0x7f0c0024;
  public static final int activity_call_chat_camera = 0x7f0c0025;
  public static final int activity_complaint_layout = 0x7f0c0026;
  public static final int activity_help_feedback_layout = 0x7f0c0027;
  public static final int activity_home_drawerlayout_item = 0x7f0c0028;
  public static final int activity_match_msgbox_layout = 0x7f0c0029;
  public static final int activity_my_photo_layout = 0x7f0c002a;
  public static final int activity_online_play_details_layout = 0x7f0c002b;
  public static final int activity_perfect_information_letter = 0x7f0c002c;
  public static final int activity_register_lead = 0x7f0c002d;
  public static final int activity_user_guide = 0x7f0c002e;
  public static final int activity_video_chat_layout = 0x7f0c002f;
  public static final int activity_video_invitation = 0x7f0c0030;
  public static final int activity_voice_chat_layout = 0x7f0c0031;
  public static final int activity_voice_strategy_invite = 0x7f0c0032;
  public static final int album_dialog = 0x7f0c0033;
  public static final int album_item = 0x7f0c0034;
  public static final int attention_me_item = 0x7f0c0035;
  public static final int background_notification_remote_view = 0x7f0c0036;
  public static final int banner = 0x7f0c0037;
  public static final int base_clip_image_layout = 0x7f0c0038;
  public static final int birthday_dialog = 0x7f0c0039;
  public static final int browser_actions_context_menu_page = 0x7f0c003a;
  public static final int browser_actions_context_menu_row = 0x7f0c003b;
  public static final int brvah_quick_view_load_more = 0x7f0c003c;
  public static final int buy_second_level_layout = 0x7f0c003d;
  public static final int buy_second_page_payment_item_layout = 0x7f0c003e;
  public static final int buy_second_page_payment_layout = 0x7f0c003f;
  public static final int buy_second_page_top_layout = 0x7f0c0040;
  public static final int buy_service_layout = 0x7f0c0041;
  public static final int buy_service_poster_one_layout = 0x7f0c0042;
  public static final int buy_service_privilege_layout = 0x7f0c0043;
  public static final int buy_vip_meal_item = 0x7f0c0044;
  public static final int card = 0x7f0c0045;
  public static final int card_landscape_inner = 0x7f0c0046;
  public static final int card_portrait_inner = 0x7f0c0047;
  public static final int change_nick_dialog = 0x7f0c0048;
  public static final int character_dialog = 0x7f0c0049;
  public static final int charm_activity_new_layout = 0x7f0c004a;
  public static final int charm_hint_vip_dialog_layout = 0x7f0c004b;
  public static final int charm_rv_item_layout = 0x7f0c004c;
  public static final int chat_float_view = 0x7f0c004d;
  public static final int check_ins_success_day_dialog_layout = 0x7f0c004e;
  public static final int check_ins_success_dialog_layout = 0x7f0c004f;
  /**
   * Offset 0x50 = 80, the 81st constant. The com_ names sort before compelete_info_item because
   * '_' (0x5f) is below 'p' (0x70) in ASCII. That single rule, underscore before lowercase
   * letters, decides many neighbouring pairs in this list.
   */
  public static final int com_facebook_activity_layout = 0x7f0c0050;
  public static final int com_facebook_device_auth_dialog_fragment = 0x7f0c0051;
  public static final int com_facebook_login_fragment = 0x7f0c0052;
  public static final int com_facebook_smart_device_dialog_fragment = 0x7f0c0053;
  public static final int com_facebook_tooltip_bubble = 0x7f0c0054;
  public static final int compelete_info_item = 0x7f0c0055;
  public static final int custom_dialog = 0x7f0c0056;
  public static final int custom_layout = 0x7f0c0057;
  public static final int delete_notice_layout = 0x7f0c0058;
  public static final int design_bottom_navigation_item = 0x7f0c0059;
  public static final int design_bottom_sheet_dialog = 0x7f0c005a;
  public static final int design_layout_snackbar = 0x7f0c005b;
  public static final int design_layout_snackbar_include = 0x7f0c005c;
  public static final int design_layout_tab_icon = 0x7f0c005d;
  public static final int design_layout_tab_text = 0x7f0c005e;
  public static final int design_menu_item_action_area = 0x7f0c005f;
  public static final int design_navigation_item = 0x7f0c0060;
  public static final int design_navigation_item_header = 0x7f0c0061;
  public static final int design_navigation_item_separator = 0x7f0c0062;
  public static final int design_navigation_item_subheader = 0x7f0c0063;
  public static final int design_navigation_menu = 0x7f0c0064;
  public static final int design_navigation_menu_item = 0x7f0c0065;
  public static final int design_text_input_end_icon = 0x7f0c0066;
  public static final int design_text_input_start_icon = 0x7f0c0067;
  public static final int dialog_button = 0x7f0c0068;
  public static final int dialog_call_end_layout = 0x7f0c0069;
  public static final int dialog_charm_pai_layout = 0x7f0c006a;
  public static final int dialog_clean_qa = 0x7f0c006b;
  public static final int dialog_counter_layout = 0x7f0c006c;
  public static final int dialog_head_audit_layout = 0x7f0c006d;
  public static final int dialog_intercept_info = 0x7f0c006e;
  public static final int dialog_item_view = 0x7f0c006f;
  public static final int dialog_onkey_hello_item = 0x7f0c0070;
  public static final int dialog_register_layout = 0x7f0c0071;
  public static final int dialog_some_love_you_layout = 0x7f0c0072;
  public static final int dialog_tag_type_list_item = 0x7f0c0073;
  public static final int dialog_tag_type_list_layout = 0x7f0c0074;
  public static final int dialog_video_card_layout = 0x7f0c0075;
  /**
   * dialog_videoblock_layout follows dialog_video_card_layout. At the first difference, '_' is
   * compared with 'b' and the underscore is lower. Offsets are 0x75 = 117 and 0x76 = 118.
   */
  public static final int dialog_videoblock_layout = 0x7f0c0076;
  public static final int dialog_videoreport_layout = 0x7f0c0077;
  public static final int dialog_videoreport_menu_item = 0x7f0c0078;
  public static final int dialog_videoreport_post_layout = 0x7f0c0079;
  public static final int dialog_videoreport_success_layout = 0x7f0c007a;
  public static final int dialog_voice_chat_end_hint_layout = 0x7f0c007b;
  public static final int diamond_meal_item = 0x7f0c007c;
  public static final int diamond_vertica_adapter_layout = 0x7f0c007d;
  public static final int diamonds_dialog_layout = 0x7f0c007e;
  public static final int disturb_list_item_layout_dialog = 0x7f0c007f;
  public static final int disturb_list_layout_dialog = 0x7f0c0080;
  public static final int download_noti = 0x7f0c0081;
  public static final int download_progress_layout = 0x7f0c0082;
  public static final int each_other_love_layout = 0x7f0c0083;
  public static final int empty_layout = 0x7f0c0084;
  public static final int evaluate_gift_item = 0x7f0c0085;
  /**
   * Offset 0x86 = 134. exo_playback_control_view precedes exo_player_control_view because 'b' <
   * 'e' after the common "exo_play". A lookup by value lands on the same entry as a lookup by name
   * order.
   */
  public static final int exo_list_divider = 0x7f0c0086;
  public static final int exo_playback_control_view = 0x7f0c0087;
  public static final int exo_player_control_view = 0x7f0c0088;
  public static final int exo_player_view = 0x7f0c0089;
  public static final int exo_simple_player_view = 0x7f0c008a;
  public static final int exo_track_selection_dialog = 0x7f0c008b;
  public static final int face_pic_item = 0x7f0c008c;
  public static final int float_charm_remind_view = 0x7f0c008d;
  public static final int float_hot_remind_view = 0x7f0c008e;
  public static final int float_remind_view = 0x7f0c008f;
  public static final int float_super_light_view = 0x7f0c0090;
  public static final int float_super_like_view = 0x7f0c0091;
  public static final int float_who_like_you_view = 0x7f0c0092;
  public static final int fragment_home_pager_layout = 0x7f0c0093;
  public static final int fragment_ranking_layout = 0x7f0c0094;
  public static final int gift_activity_layout = 0x7f0c0095;
  public static final int gift_dot = 0x7f0c0096;
  public static final int gift_gridview = 0x7f0c0097;
  public static final int gift_item_gridview = 0x7f0c0098;
  public static final int gift_me_activity_layout = 0x7f0c0099;
  public static final int gift_roll_item = 0x7f0c009a;
  public static final int gift_roll_layout = 0x7f0c009b;
  public static final int gift_send_layout = 0x7f0c009c;
  public static final int gift_send_list_item = 0x7f0c009d;
  public static final int gifts_tab_layout = 0x7f0c009e;
  public static final int girl_with_draw_activity_layout = 0x7f0c009f;
  public static final int girl_with_draw_ada_item = 0x7f0c00a0;
  public static final int greet_dialog_layout = 0x7f0c00a1;
  public static final int grid_item = 0x7f0c00a2;
  public static final int head_menu_item = 0x7f0c00a3;
  public static final int head_menu_layout = 0x7f0c00a4;
  public static final int home_banner_layout = 0x7f0c00a5;
  public static final int hot_banner_hello_dialog = 0x7f0c00a6;
  public static final int hot_banner_pay_dialog = 0x7f0c00a7;
  public static final int identity_auth_layout = 0x7f0c00a8;
  /**
   * A single-word name, image, at offset 0xa9 = 169. The next name, image_item, extends it and so
   * receives the next value, 0xaa.
   */
  public static final int image = 0x7f0c00a9;
  public static final int image_item = 0x7f0c00aa;
  public static final int image_preview_activity = 0x7f0c00ab;
  public static final int image_select_activity = 0x7f0c00ac;
  public static final int image_select_item = 0x7f0c00ad;
  public static final int image_selector_layout = 0x7f0c00ae;
  public static final int image_selector_prview_item_layout = 0x7f0c00af;
  public static final int image_selector_prview_layout = 0x7f0c00b0;
  public static final int include_pickerview_topbar = 0x7f0c00b1;
  public static final int information_item_view = 0x7f0c00b2;
  public static final int input_text_dialog_layout = 0x7f0c00b3;
  public static final int insert_picture_dialog_layout = 0x7f0c00b4;
  public static final int item_complaint_question_layout = 0x7f0c00b5;
  public static final int item_grid_image = 0x7f0c00b6;
  public static final int item_home_draw_layout = 0x7f0c00b7;
  public static final int item_home_nearby_im_layout = 0x7f0c00b8;
  public static final int item_my_helpfeed_back_layout = 0x7f0c00b9;
  /**
   * itme_hot_head_layout sits after every item_ name because at the third letter 'e' < 'm'. The
   * spelling is taken as it stands, since it fixes this position and the value 0x7f0c00ba.
   */
  public static final int itme_hot_head_layout = 0x7f0c00ba;
  public static final int layout_basepickerview = 0x7f0c00bb;
  public static final int list_dir = 0x7f0c00bc;
  public static final int list_dir_item = 0x7f0c00bd;
  public static final int loading_dialog_layout = 0x7f0c00be;
  public static final int login_layout = 0x7f0c00bf;
  public static final int look_contact_dialog = 0x7f0c00c0;
  public static final int man_upload_userportriait_dialog = 0x7f0c00c1;
  public static final int map_nearby_ada_item = 0x7f0c00c2;
  public static final int map_nearby_layout = 0x7f0c00c3;
  public static final int map_user_dialog = 0x7f0c00c4;
  public static final int map_user_tab_layout = 0x7f0c00c5;
  public static final int match_msg_top_layout = 0x7f0c00c6;
  public static final int match_msgbox_item_layout = 0x7f0c00c7;
  public static final int me_authentication_layout = 0x7f0c00c8;
  public static final int me_cut_head_layout = 0x7f0c00c9;
  public static final int me_inform_ada_item = 0x7f0c00ca;
  public static final int me_inform_layout = 0x7f0c00cb;
  public static final int me_who_love_layout = 0x7f0c00cc;
  public static final int member_sapce_pull_black_dialog = 0x7f0c00cd;
  public static final int member_space_image_prview_layout = 0x7f0c00ce;
  public static final int message_chat_item_gift_right = 0x7f0c00cf;
  public static final int message_chat_item_gift_text_left = 0x7f0c00d0;
  public static final int message_chat_item_help_a_left = 0x7f0c00d1;
  public static final int message_chat_item_help_q_right = 0x7f0c00d2;
  public static final int message_chat_item_image_map = 0x7f0c00d3;
  public static final int message_chat_item_image_private_left = 0x7f0c00d4;
  public static final int message_chat_item_image_right = 0x7f0c00d5;
  public static final int message_chat_item_image_text_left = 0x7f0c00d6;
  public static final int message_chat_item_match_card = 0x7f0c00d7;
  public static final int message_chat_item_red_wrap_msg = 0x7f0c00d8;
  public static final int message_chat_item_text_left = 0x7f0c00d9;
  public static final int message_chat_item_text_right = 0x7f0c00da;
  public static final int message_chat_item_video_back_left = 0x7f0c00db;
  public static final int message_chat_item_video_cancel = 0x7f0c00dc;
  public static final int message_chat_item_voice_back_left = 0x7f0c00dd;
  public static final int message_chat_item_voice_back_right = 0x7f0c00de;
  public static final int message_chat_item_voice_left = 0x7f0c00df;
  public static final int message_chat_item_voice_right = 0x7f0c00e0;
  public static final int message_content_distance_layout = 0x7f0c00e1;
  public static final int message_content_layout = 0x7f0c00e2;
  public static final int message_content_list_layout = 0x7f0c00e3;
  public static final int message_qa_answer_list_header_view = 0x7f0c00e4;
  public static final int message_qa_layout = 0x7f0c00e5;
  public static final int message_qa_list_header_view = 0x7f0c00e6;
  public static final int message_user_recommend_item = 0x7f0c00e7;
  public static final int modal = 0x7f0c00e8;
  public static final int modal_portrait_inner = 0x7f0c00e9;
  public static final int msg_del_dialog = 0x7f0c00ea;
  public static final int msg_recommend_item = 0x7f0c00eb;
  /**
   * The mtrl_ block starts at offset 0xec = 236 and ends at mtrl_picker_text_input_date_range,
   * offset 0x107 = 263. That makes 263 - 236 + 1 = 28 consecutive codes.
   */
  public static final int mtrl_alert_dialog = 0x7f0c00ec;
  public static final int mtrl_alert_dialog_actions = 0x7f0c00ed;
  public static final int mtrl_alert_dialog_title = 0x7f0c00ee;
  public static final int mtrl_alert_select_dialog_item = 0x7f0c00ef;
  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c00f0;
  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c00f1;
  public static final int mtrl_calendar_day = 0x7f0c00f2;
  public static final int mtrl_calendar_day_of_week = 0x7f0c00f3;
  /**
   * mtrl_calendar_day_of_week, at 0xf3, precedes mtrl_calendar_days_of_week, at 0xf4. The
   * character after "day" is '_' in the first and 's' in the second, and the underscore is lower.
   */
  public static final int mtrl_calendar_days_of_week = 0x7f0c00f4;
  public static final int mtrl_calendar_horizontal = 0x7f0c00f5;
  public static final int mtrl_calendar_month = 0x7f0c00f6;
  public static final int mtrl_calendar_month_labeled = 0x7f0c00f7;
  public static final int mtrl_calendar_month_navigation = 0x7f0c00f8;
  public static final int mtrl_calendar_months = 0x7f0c00f9;
  public static final int mtrl_calendar_vertical = 0x7f0c00fa;
  public static final int mtrl_calendar_year = 0x7f0c00fb;
  public static final int mtrl_layout_snackbar = 0x7f0c00fc;
  public static final int mtrl_layout_snackbar_include = 0x7f0c00fd;
  public static final int mtrl_picker_actions = 0x7f0c00fe;
  public static final int mtrl_picker_dialog = 0x7f0c00ff;
  /**
   * Offset 0x100 = 256, the 257th constant. Going from 0x7f0c00ff to 0x7f0c0100 carries into the
   * third hex digit while the upper 16 bits stay 0x7f0c. Decimal 2131492864 + 256 = 2131493120
   * maps back to this name.
   */
  public static final int mtrl_picker_fullscreen = 0x7f0c0100;
  public static final int mtrl_picker_header_dialog = 0x7f0c0101;
  public static final int mtrl_picker_header_fullscreen = 0x7f0c0102;
  public static final int mtrl_picker_header_selection_text = 0x7f0c0103;
  public static final int mtrl_picker_header_title_text = 0x7f0c0104;
  public static final int mtrl_picker_header_toggle = 0x7f0c0105;
  public static final int mtrl_picker_text_input_date = 0x7f0c0106;
  public static final int mtrl_picker_text_input_date_range = 0x7f0c0107;
  public static final int my_check_ins_ada_item = 0x7f0c0108;
  public static final int my_diamond_layout = 0x7f0c0109;
  public static final int my_diamond_vertical_layout = 0x7f0c010a;
  public static final int my_photo_item = 0x7f0c010b;
  public static final int my_qa_item = 0x7f0c010c;
  public static final int my_questions_title = 0x7f0c010d;
  public static final int my_space_card_menu_layout = 0x7f0c010e;
  public static final int my_space_lately_vist_layout = 0x7f0c010f;
  public static final int my_space_meun_body_layout = 0x7f0c0110;
  public static final int my_space_v2_body_layout = 0x7f0c0111;
  public static final int my_space_v2_new_layout = 0x7f0c0112;
  public static final int mytab_module_item_layout = 0x7f0c0113;
  public static final int nearby_fragment_layout = 0x7f0c0114;
  public static final int nearby_person_list_item = 0x7f0c0115;
  public static final int nearby_tab_layout = 0x7f0c0116;
  public static final int new_age_picker_dialog_layout = 0x7f0c0117;
  public static final int new_home_layout = 0x7f0c0118;
  public static final int not_more_footer_layout = 0x7f0c0119;
  /**
   * notification_action follows not_more_footer_layout because "not_" sorts before "noti" ('_' <
   * 'i'). Offsets are 0x11a = 282 and 0x119 = 281.
   */
  public static final int notification_action = 0x7f0c011a;
  public static final int notification_action_tombstone = 0x7f0c011b;
  public static final int notification_dialog_layout = 0x7f0c011c;
  public static final int notification_item_layout = 0x7f0c011d;
  public static final int notification_layout = 0x7f0c011e;
  public static final int notification_media_action = 0x7f0c011f;
  public static final int notification_media_cancel_action = 0x7f0c0120;
  public static final int notification_template_big_media = 0x7f0c0121;
  public static final int notification_template_big_media_custom = 0x7f0c0122;
  public static final int notification_template_big_media_narrow = 0x7f0c0123;
  public static final int notification_template_big_media_narrow_custom = 0x7f0c0124;
  public static final int notification_template_custom_big = 0x7f0c0125;
  public static final int notification_template_icon_group = 0x7f0c0126;
  public static final int notification_template_lines_media = 0x7f0c0127;
  public static final int notification_template_media = 0x7f0c0128;
  public static final int notification_template_media_custom = 0x7f0c0129;
  public static final int notification_template_part_chronometer = 0x7f0c012a;
  public static final int notification_template_part_time = 0x7f0c012b;
  public static final int number_picker_with_selector_wheel = 0x7f0c012c;
  public static final int online_play_comment_item_layout = 0x7f0c012d;
  public static final int online_play_comment_title_layout = 0x7f0c012e;
  public static final int online_play_fragment_layout = 0x7f0c012f;
  public static final int online_play_image_item_layout = 0x7f0c0130;
  public static final int online_play_item_layout = 0x7f0c0131;
  public static final int online_play_more_hint_dialog = 0x7f0c0132;
  public static final int online_play_tab_layout = 0x7f0c0133;
  public static final int online_play_tag_item = 0x7f0c0134;
  public static final int online_private_layout = 0x7f0c0135;
  public static final int online_private_video_activity_layout = 0x7f0c0136;
  public static final int online_private_video_item = 0x7f0c0137;
  public static final int pairing_little_helper_ada_item = 0x7f0c0138;
  public static final int pairing_little_helper_layout = 0x7f0c0139;
  /**
   * The pay_dialog_viewpage_ entries 1 to 4 come before _location because ASCII digits (0x30 to
   * 0x39) sort below lowercase letters. Offsets 0x13a to 0x13d are 314 to 317.
   */
  public static final int pay_dialog_viewpage_1 = 0x7f0c013a;
  public static final int pay_dialog_viewpage_2 = 0x7f0c013b;
  public static final int pay_dialog_viewpage_3 = 0x7f0c013c;
  public static final int pay_dialog_viewpage_4 = 0x7f0c013d;
  public static final int pay_dialog_viewpage_location = 0x7f0c013e;
  public static final int pay_dialog_viewpage_send_msg = 0x7f0c013f;
  public static final int pay_dialog_viewpage_voice = 0x7f0c0140;
  public static final int pay_intercept_hint_dialog = 0x7f0c0141;
  public static final int pay_select_dialog = 0x7f0c0142;
  public static final int pay_viewpage_dot = 0x7f0c0143;
  public static final int pay_web_view_layout = 0x7f0c0144;
  public static final int permission_hint_dialog = 0x7f0c0145;
  public static final int personal_letter_dialog_layout = 0x7f0c0146;
  public static final int personal_letter_filter_dialog_layout = 0x7f0c0147;
  public static final int personal_letter_list_item_receive_chat_message_layout = 0x7f0c0148;
  public static final int personal_letter_tab_layout = 0x7f0c0149;
  public static final int phone_login_layout = 0x7f0c014a;
  public static final int phone_verification_payed_layout = 0x7f0c014b;
  public static final int pickerview_options = 0x7f0c014c;
  public static final int pickerview_time = 0x7f0c014d;
  public static final int pk_new_layout = 0x7f0c014e;
  /**
   * pop_visit_layout, popup_top_msg_layout and popwindow_top_view follow each other as '_' < 'u' <
   * 'w' at the fourth character. They take 0x14f, 0x150 and 0x151.
   */
  public static final int pop_visit_layout = 0x7f0c014f;
  public static final int popup_top_msg_layout = 0x7f0c0150;
  public static final int popup_video_layout = 0x7f0c0151;
  public static final int popwindow_top_view = 0x7f0c0152;
  public static final int private_info_dialog = 0x7f0c0153;
  public static final int private_info_item = 0x7f0c0154;
  public static final int private_info_title = 0x7f0c0155;
  public static final int pull_refresh_footer = 0x7f0c0156;
  public static final int pull_refresh_header = 0x7f0c0157;
  public static final int qa_main_list_item = 0x7f0c0158;
  public static final int qmui_bottom_sheet_dialog = 0x7f0c0159;
  public static final int qmui_common_list_item = 0x7f0c015a;
  public static final int qmui_empty_view = 0x7f0c015b;
  public static final int qmui_group_list_section_layout = 0x7f0c015c;
  public static final int quick_reply_layout = 0x7f0c015d;
  public static final int ratingbar_view = 0x7f0c015e;
  public static final int real_name_identification = 0x7f0c015f;
  public static final int recall_back_hint_dialog = 0x7f0c0160;
  public static final int record_voice_dialog_layout = 0x7f0c0161;
  public static final int red_wrap_activity_layout = 0x7f0c0162;
  public static final int red_wrap_item_layout = 0x7f0c0163;
  public static final int register_v2_layout = 0x7f0c0164;
  public static final int report_dialog = 0x7f0c0165;
  public static final int report_prompt_dialog = 0x7f0c0166;
  public static final int roll_buy_service_item = 0x7f0c0167;
  public static final int roll_buy_service_layout = 0x7f0c0168;
  public static final int roll_video_play_item = 0x7f0c0169;
  public static final int roll_video_play_layout = 0x7f0c016a;
  public static final int save_item_layout = 0x7f0c016b;
  public static final int say_hello_button = 0x7f0c016c;
  public static final int search_fragment_layout = 0x7f0c016d;
  public static final int search_list_item = 0x7f0c016e;
  public static final int search_top_head_view = 0x7f0c016f;
  public static final int select_dialog_item_material = 0x7f0c0170;
  public static final int select_dialog_multichoice_material = 0x7f0c0171;
  public static final int select_dialog_singlechoice_material = 0x7f0c0172;
  public static final int service_vip_item = 0x7f0c0173;
  public static final int setting_layout = 0x7f0c0174;
  public static final int setting_user_info_layout = 0x7f0c0175;
  public static final int show_contact_dialog = 0x7f0c0176;
  public static final int smiley_gridview = 0x7f0c0177;
  public static final int space_image_item = 0x7f0c0178;
  public static final int space_photo_item = 0x7f0c0179;
  public static final int srl_classics_footer = 0x7f0c017a;
  public static final int srl_classics_header = 0x7f0c017b;
  public static final int super_light_hint_dialog = 0x7f0c017c;
  public static final int super_like_match_dialog = 0x7f0c017d;
  /**
   * Offset 0x17e = 382. support_ follows super_ names because 'e' < 'p' after "sup". It precedes
   * tab_ simply because 's' < 't'.
   */
  public static final int support_simple_spinner_dropdown_item = 0x7f0c017e;
  public static final int tab_item_layout = 0x7f0c017f;
  public static final int tab_layout = 0x7f0c0180;
  /**
   * The test_ names are constants like every other. They hold offsets 0x181 to 0x188, which is 385
   * to 392, eight consecutive codes, and they take part in the same gapless run.
   */
  public static final int test_action_chip = 0x7f0c0181;
  public static final int test_all_tool_layout = 0x7f0c0182;
  public static final int test_design_checkbox = 0x7f0c0183;
  public static final int test_reflow_chipgroup = 0x7f0c0184;
  public static final int test_toolbar = 0x7f0c0185;
  public static final int test_toolbar_custom_background = 0x7f0c0186;
  public static final int test_toolbar_elevation = 0x7f0c0187;
  public static final int test_toolbar_surface = 0x7f0c0188;
  public static final int text_view_with_line_height_from_appearance = 0x7f0c0189;
  public static final int text_view_with_line_height_from_layout = 0x7f0c018a;
  public static final int text_view_with_line_height_from_style = 0x7f0c018b;
  /**
   * text_view_with_theme_line_height precedes text_view_without_line_height, since "with_" sorts
   * before "witho" ('_' < 'o'). Their offsets are 0x18c = 396 and 0x18d = 397.
   */
  public static final int text_view_with_theme_line_height = 0x7f0c018c;
  public static final int text_view_without_line_height = 0x7f0c018d;
  public static final int up_load_user_image_layout = 0x7f0c018e;
  public static final int up_load_woman_voice_layout = 0x7f0c018f;
  public static final int upload_head_guide_dialog = 0x7f0c0190;
  public static final int upload_photo_hint_dialog = 0x7f0c0191;
  public static final int user_space_images_item_layout = 0x7f0c0192;
  public static final int user_space_info_layout = 0x7f0c0193;
  public static final int user_space_tag_item = 0x7f0c0194;
  public static final int user_space_video_item = 0x7f0c0195;
  public static final int uvv_on_error_layout = 0x7f0c0196;
  public static final int uvv_on_loading_layout = 0x7f0c0197;
  public static final int uvv_player_controller = 0x7f0c0198;
  /**
   * vdieo_wait_dialog is taken as spelled. It sorts first among the v names because 'd' < 'i',
   * which gives it offset 0x199 = 409, one below video_activity_layout.
   */
  public static final int vdieo_wait_dialog = 0x7f0c0199;
  public static final int video_activity_layout = 0x7f0c019a;
  public static final int video_play_fragment_layout = 0x7f0c019b;
  public static final int video_play_item_layout = 0x7f0c019c;
  public static final int video_slide_hint_dialog = 0x7f0c019d;
  /**
   * Offset 0x19e = 414. view_null sorts after the video_ names ("vie" > "vid") and before vip_
   * names ("vie" < "vip").
   */
  public static final int view_null = 0x7f0c019e;
  public static final int vip_open_hint_dialog = 0x7f0c019f;
  public static final int vip_renew_hint_dialog = 0x7f0c01a0;
  public static final int vip_service_item_layout = 0x7f0c01a1;
  public static final int visitor_item = 0x7f0c01a2;
  /**
   * visitor_item_v2 and visitor_item_v3 follow visitor_item as prefix extensions, and '2' < '3'
   * orders them. visitor_me follows at 0x1a5 because '_' sorts before 'm' at the point where
   * "visitor_item" and "visitor_me" split.
   */
  public static final int visitor_item_v2 = 0x7f0c01a3;
  public static final int visitor_item_v3 = 0x7f0c01a4;
  public static final int visitor_me = 0x7f0c01a5;
  public static final int visitor_me_v2 = 0x7f0c01a6;
  public static final int voice_chat_sure_dialog = 0x7f0c01a7;
  public static final int voice_diamond_item_layout = 0x7f0c01a8;
  public static final int voice_diamond_lack_dialog = 0x7f0c01a9;
  public static final int voice_on_line_item = 0x7f0c01aa;
  public static final int voice_on_line_layout = 0x7f0c01ab;
  public static final int voice_recording_dialog = 0x7f0c01ac;
  public static final int web_view_layout = 0x7f0c01ad;
  public static final int web_view_new_layout = 0x7f0c01ae;
  public static final int welcome_layout = 0x7f0c01af;
  public static final int who_lov_me_rv_item = 0x7f0c01b0;
  public static final int widget_hint_layout = 0x7f0c01b1;
  public static final int window_activity = 0x7f0c01b2;
  public static final int window_top_activity = 0x7f0c01b3;
  public static final int woman_upload_userportriait_dialog = 0x7f0c01b4;
  /**
   * The yuanfen_ names close the list. yuanfen_grid_layout precedes yuanfen_grid_three_item since
   * 'l' < 't', and the hot_banner pair comes last because 'h' > 'g'.
   */
  public static final int yuanfen_grid_layout = 0x7f0c01b5;
  public static final int yuanfen_grid_three_item = 0x7f0c01b6;
  public static final int yuanfen_hot_banner_item = 0x7f0c01b7;
  /**
   * Last entry, offset 0x1b8 = 440, the 441st constant, decimal 2131492864 + 440 = 2131493304.
   * Appending one more at 0x7f0c01b9 keeps the run gapless. The low 16 bits can reach 0xffff
   * before the 0x7f0c prefix would change. The largest value stays far below Integer.MAX_VALUE
   * (2147483647), so none of these values overflows.
   */
  public static final int yuanfen_hot_banner_layout = 0x7f0c01b8;
}
