/*
 * Holds a flat table of named int identifiers as public static final fields, with no methods, so
 * callers read a value straight off the class by name. Most fields are compile-time constants,
 * which the Java compiler copies into each class that reads them. Two fields instead get their
 * values in the static block at the end and are read from this class at run time. The class keeps
 * no state beyond these fixed values, and no call order is needed except that the JVM initializes
 * the class before a non-constant field is first read.
 */
package app.res.drawable;

/**
 * Final, so no subclass can be declared. With no constructor written, Java supplies a public
 * no-argument one, yet an instance would carry no state because every field is static.
 */
public final class DrawableIds {
  /**
   * Values rise as the names go down the list, from 2131230731 here to 2131231618 for
   * tooltip_frame_light. No code here checks that they stay distinct, so a copied or mistyped
   * value would silently give two names the same id. Because this is a constant expression, a
   * class compiled against it stores 2131230731 itself, so changing the value here does not reach
   * that class until it is recompiled.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230731;

  public static final int abc_action_bar_item_background_material = 2131230732;

  public static final int abc_btn_borderless_material = 2131230733;

  public static final int abc_btn_check_material = 2131230734;

  public static final int abc_btn_check_material_anim = 2131230735;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230736;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230737;

  public static final int abc_btn_colored_material = 2131230738;

  public static final int abc_btn_default_mtrl_shape = 2131230739;

  public static final int abc_btn_radio_material = 2131230740;

  public static final int abc_btn_radio_material_anim = 2131230741;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230742;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230743;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230744;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230745;

  public static final int abc_cab_background_internal_bg = 2131230746;

  public static final int abc_cab_background_top_material = 2131230747;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230748;

  public static final int abc_control_background_material = 2131230749;

  /**
   * The sequence is not contiguous. The previous field holds 2131230749 and this one 2131230751,
   * so 2131230750 belongs to no name in this class, and code that steps through the range by
   * adding one will meet values with no field.
   */
  public static final int abc_dialog_material_background = 2131230751;

  public static final int abc_edit_text_material = 2131230752;

  public static final int abc_ic_ab_back_material = 2131230753;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230754;

  public static final int abc_ic_clear_material = 2131230755;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230756;

  public static final int abc_ic_go_search_api_material = 2131230757;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230758;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230759;

  public static final int abc_ic_menu_overflow_material = 2131230760;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230761;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230762;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230763;

  public static final int abc_ic_search_api_material = 2131230764;

  public static final int abc_ic_star_black_16dp = 2131230765;

  public static final int abc_ic_star_black_36dp = 2131230766;

  public static final int abc_ic_star_black_48dp = 2131230767;

  public static final int abc_ic_star_half_black_16dp = 2131230768;

  public static final int abc_ic_star_half_black_36dp = 2131230769;

  public static final int abc_ic_star_half_black_48dp = 2131230770;

  public static final int abc_ic_voice_search_api_material = 2131230771;

  public static final int abc_item_background_holo_dark = 2131230772;

  public static final int abc_item_background_holo_light = 2131230773;

  public static final int abc_list_divider_material = 2131230774;

  public static final int abc_list_divider_mtrl_alpha = 2131230775;

  public static final int abc_list_focused_holo = 2131230776;

  public static final int abc_list_longpressed_holo = 2131230777;

  public static final int abc_list_pressed_holo_dark = 2131230778;

  public static final int abc_list_pressed_holo_light = 2131230779;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230780;

  public static final int abc_list_selector_background_transition_holo_light = 2131230781;

  public static final int abc_list_selector_disabled_holo_dark = 2131230782;

  public static final int abc_list_selector_disabled_holo_light = 2131230783;

  public static final int abc_list_selector_holo_dark = 2131230784;

  public static final int abc_list_selector_holo_light = 2131230785;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230786;

  public static final int abc_popup_background_mtrl_mult = 2131230787;

  public static final int abc_ratingbar_indicator_material = 2131230788;

  public static final int abc_ratingbar_material = 2131230789;

  public static final int abc_ratingbar_small_material = 2131230790;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230791;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230792;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230793;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230794;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230795;

  public static final int abc_seekbar_thumb_material = 2131230796;

  public static final int abc_seekbar_tick_mark_material = 2131230797;

  public static final int abc_seekbar_track_material = 2131230798;

  public static final int abc_spinner_mtrl_am_alpha = 2131230799;

  public static final int abc_spinner_textfield_background_material = 2131230800;

  public static final int abc_switch_thumb_material = 2131230801;

  public static final int abc_switch_track_mtrl_alpha = 2131230802;

  public static final int abc_tab_indicator_material = 2131230803;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230804;

  public static final int abc_text_cursor_material = 2131230805;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131230806;

  public static final int abc_text_select_handle_left_mtrl_light = 2131230807;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230808;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131230809;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131230810;

  public static final int abc_text_select_handle_right_mtrl_light = 2131230811;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230812;

  public static final int abc_textfield_default_mtrl_alpha = 2131230813;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230814;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230815;

  public static final int abc_textfield_search_material = 2131230816;

  public static final int abc_vector_test = 2131230817;

  /**
   * Another gap: abc_vector_test stops at 2131230817 and this field starts at 2131230826, leaving
   * the eight values 2131230818 to 2131230825 without a field.
   */
  public static final int avd_hide_password = 2131230826;

  public static final int avd_show_password = 2131230827;

  public static final int btn_checkbox_checked_mtrl = 2131230836;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230837;

  public static final int btn_checkbox_unchecked_mtrl = 2131230838;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230839;

  /**
   * Three values, 2131230840 to 2131230842, are skipped between the last checkbox entry and this
   * one.
   */
  public static final int btn_radio_off_mtrl = 2131230843;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230844;

  public static final int btn_radio_on_mtrl = 2131230845;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230846;

  /**
   * The checkbox and radio entries above run in steps of one (2131230836 to 2131230839, then
   * 2131230843 to 2131230846), but this entry jumps to 2131230994.
   */
  public static final int design_bottom_navigation_item_background = 2131230994;

  public static final int design_fab_background = 2131230995;

  public static final int design_ic_visibility = 2131230996;

  public static final int design_ic_visibility_off = 2131230997;

  public static final int design_password_eye = 2131230998;

  public static final int design_snackbar_background = 2131230999;

  /**
   * The jump from 2131230999 for design_snackbar_background to 2131231166 here leaves 166 values
   * in between with no name in this class.
   */
  public static final int ic_calendar_black_24dp = 2131231166;

  public static final int ic_clear_black_24dp = 2131231167;

  public static final int ic_edit_black_24dp = 2131231168;

  public static final int ic_keyboard_arrow_left_black_24dp = 2131231169;

  public static final int ic_keyboard_arrow_right_black_24dp = 2131231170;

  /**
   * 2131231171 is skipped between the keyboard arrow entries and this one.
   */
  public static final int ic_menu_arrow_down_black_24dp = 2131231172;

  public static final int ic_menu_arrow_up_black_24dp = 2131231173;

  public static final int ic_mtrl_checked_circle = 2131231174;

  public static final int ic_mtrl_chip_checked_black = 2131231175;

  public static final int ic_mtrl_chip_checked_circle = 2131231176;

  public static final int ic_mtrl_chip_close_circle = 2131231177;

  /**
   * From 2131231177 for the last chip entry to 2131231328 here, the 150 values 2131231178 to
   * 2131231327 have no field.
   */
  public static final int mtrl_dialog_background = 2131231328;

  public static final int mtrl_dropdown_arrow = 2131231329;

  public static final int mtrl_ic_arrow_drop_down = 2131231330;

  public static final int mtrl_ic_arrow_drop_up = 2131231331;

  public static final int mtrl_ic_cancel = 2131231332;

  public static final int mtrl_ic_error = 2131231333;

  public static final int mtrl_popupmenu_background = 2131231334;

  public static final int mtrl_popupmenu_background_dark = 2131231335;

  public static final int mtrl_tabs_default_indicator = 2131231336;

  /**
   * The mtrl_ entries above are contiguous, 2131231328 to 2131231336, and the next value used here
   * is 2131231363.
   */
  public static final int navigation_empty_icon = 2131231363;

  public static final int notification_action_background = 2131231376;

  public static final int notification_bg = 2131231377;

  public static final int notification_bg_low = 2131231378;

  public static final int notification_bg_low_normal = 2131231379;

  public static final int notification_bg_low_pressed = 2131231380;

  public static final int notification_bg_normal = 2131231381;

  public static final int notification_bg_normal_pressed = 2131231382;

  /**
   * 2131231383 is skipped, so the notification entries do not form one unbroken run.
   */
  public static final int notification_icon_background = 2131231384;

  public static final int notification_template_icon_bg = 2131231385;

  public static final int notification_template_icon_low_bg = 2131231386;

  public static final int notification_tile_bg = 2131231387;

  public static final int notify_panel_notification_icon_bg = 2131231388;

  /**
   * The qmui_ entries run 2131231459 through 2131231491 with no gaps, counting the two fields that
   * are filled in by the static block.
   */
  public static final int qmui_divider = 2131231459;

  public static final int qmui_divider_bottom_bitmap = 2131231460;

  public static final int qmui_divider_top_bitmap = 2131231461;

  public static final int qmui_icon_checkbox_checked = 2131231462;

  public static final int qmui_icon_checkbox_normal = 2131231463;

  public static final int qmui_icon_checkmark = 2131231464;

  public static final int qmui_icon_chevron = 2131231465;

  public static final int qmui_icon_notify_done = 2131231466;

  public static final int qmui_icon_notify_error = 2131231467;

  public static final int qmui_icon_notify_info = 2131231468;

  public static final int qmui_icon_popup_close = 2131231469;

  public static final int qmui_icon_popup_close_with_bg = 2131231470;

  public static final int qmui_icon_pull_down = 2131231471;

  public static final int qmui_icon_quick_action_more_arrow_left = 2131231472;

  public static final int qmui_icon_quick_action_more_arrow_right = 2131231473;

  /**
   * Blank final with no initializer, so Java requires exactly one assignment to it in a static
   * initializer of this class. The block at the end supplies 2131231474, the value between its
   * neighbours 2131231473 and 2131231475.
   */
  public static final int qmui_icon_scroll_bar;

  public static final int qmui_icon_switch_checked = 2131231475;

  public static final int qmui_icon_switch_normal = 2131231476;

  public static final int qmui_icon_tip_new = 2131231477;

  /**
   * Same pattern as the scroll bar field: it is set to 2131231478 in the static block, between
   * 2131231477 and 2131231479. Because it is not a constant expression, it cannot serve as a
   * switch case label or as an annotation element value.
   */
  public static final int qmui_icon_topbar_back;

  public static final int qmui_popup_arrow_down = 2131231479;

  public static final int qmui_popup_bg = 2131231480;

  public static final int qmui_s_checkbox = 2131231481;

  public static final int qmui_s_icon_switch = 2131231482;

  public static final int qmui_s_list_item_bg_1 = 2131231483;

  public static final int qmui_s_list_item_bg_2 = 2131231484;

  public static final int qmui_s_switch_thumb = 2131231485;

  public static final int qmui_s_switch_track = 2131231486;

  public static final int qmui_switch_thumb = 2131231487;

  public static final int qmui_switch_thumb_checked = 2131231488;

  public static final int qmui_switch_track = 2131231489;

  public static final int qmui_switch_track_checked = 2131231490;

  public static final int qmui_tips_point = 2131231491;

  /**
   * After qmui_tips_point at 2131231491, the 122 values 2131231492 to 2131231613 have no name
   * here.
   */
  public static final int test_custom_background = 2131231614;

  /**
   * 2131231615 and 2131231616 are skipped before this field.
   */
  public static final int tooltip_frame_dark = 2131231617;

  /**
   * Last and largest value in the table. Any code that treats this class as a closed range ends at
   * 2131231618.
   */
  public static final int tooltip_frame_light = 2131231618;

  // Assigned at class initialization, so these are not compile-time constants
  static {
    // Neither assignment reads another field, so their order does not matter. Removing either line
    // would stop the class from compiling, since a blank static final must be definitely assigned
    // by the end of static initialization. Reading either of these two fields from another class
    // runs this block first, whereas reading only constant fields does not initialize the class at
    // all.
    qmui_icon_scroll_bar = 2131231474;
    // The value fills the slot between qmui_icon_tip_new and qmui_popup_arrow_down, keeping the
    // qmui_ run contiguous.
    qmui_icon_topbar_back = 2131231478;
  }
}
