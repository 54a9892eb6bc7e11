/*
 * Holds the integer identifiers of drawable resources, one public static final int per name, so
 * code can name an image, selector or animation by a constant rather than by a string lookup.
 * Nothing here runs beyond class loading. Callers pass a constant to an Android resource API such
 * as Context.getDrawable or View.setBackgroundResource, and that API resolves it to the drawable.
 * The fields are listed in name order, and their values rise in the same order, with gaps between
 * some runs. The class is final and has a private constructor, so it serves only as a namespace
 * for these values.
 */
package com.google.android.material;

/**
 * Every field is a compile-time constant, so javac copies its value into each class that reads it.
 * A value changed here reaches a caller only after that caller is recompiled, so this class and
 * its users must be built together. Values rise strictly from the first field to the last, so no
 * two fields share a value, and mapping an ID back to its field name over this class is
 * unambiguous.
 */
public final class R$drawable {
  /**
   * This is the lowest value in the class. From here through btn_radio_on_to_off_mtrl_animation
   * the values run without a hole, from 2131231190 up to 2131231278, which gives 89 consecutive
   * values for 89 names.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131231190;
  
  public static final int abc_action_bar_item_background_material = 2131231191;
  
  public static final int abc_btn_borderless_material = 2131231192;
  
  public static final int abc_btn_check_material = 2131231193;
  
  public static final int abc_btn_check_material_anim = 2131231194;
  
  /**
   * These names differ only by a numeric suffix, and that suffix is part of the resource name, not
   * related to the ID. The _000 name maps to 2131231195 and the _015 name to the next value,
   * 2131231196, so the suffix cannot be used to compute an ID.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131231195;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2131231196;
  
  public static final int abc_btn_colored_material = 2131231197;
  
  public static final int abc_btn_default_mtrl_shape = 2131231198;
  
  public static final int abc_btn_radio_material = 2131231199;
  
  public static final int abc_btn_radio_material_anim = 2131231200;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131231201;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131231202;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131231203;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131231204;
  
  public static final int abc_cab_background_internal_bg = 2131231205;
  
  public static final int abc_cab_background_top_material = 2131231206;
  
  public static final int abc_cab_background_top_mtrl_alpha = 2131231207;
  
  public static final int abc_control_background_material = 2131231208;
  
  public static final int abc_dialog_material_background = 2131231209;
  
  public static final int abc_edit_text_material = 2131231210;
  
  public static final int abc_ic_ab_back_material = 2131231211;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131231212;
  
  public static final int abc_ic_clear_material = 2131231213;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131231214;
  
  public static final int abc_ic_go_search_api_material = 2131231215;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131231216;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131231217;
  
  public static final int abc_ic_menu_overflow_material = 2131231218;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131231219;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131231220;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 2131231221;
  
  public static final int abc_ic_search_api_material = 2131231222;
  
  public static final int abc_ic_voice_search_api_material = 2131231223;
  
  public static final int abc_item_background_holo_dark = 2131231224;
  
  public static final int abc_item_background_holo_light = 2131231225;
  
  public static final int abc_list_divider_material = 2131231226;
  
  public static final int abc_list_divider_mtrl_alpha = 2131231227;
  
  public static final int abc_list_focused_holo = 2131231228;
  
  public static final int abc_list_longpressed_holo = 2131231229;
  
  public static final int abc_list_pressed_holo_dark = 2131231230;
  
  public static final int abc_list_pressed_holo_light = 2131231231;
  
  /**
   * The dark and light variants are separate fields with adjacent values, 2131231232 and
   * 2131231233. Nothing here links the pair, so code that chooses between them has to pick the
   * field itself.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 2131231232;
  
  public static final int abc_list_selector_background_transition_holo_light = 2131231233;
  
  public static final int abc_list_selector_disabled_holo_dark = 2131231234;
  
  public static final int abc_list_selector_disabled_holo_light = 2131231235;
  
  public static final int abc_list_selector_holo_dark = 2131231236;
  
  public static final int abc_list_selector_holo_light = 2131231237;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231238;
  
  public static final int abc_popup_background_mtrl_mult = 2131231239;
  
  public static final int abc_ratingbar_indicator_material = 2131231240;
  
  public static final int abc_ratingbar_material = 2131231241;
  
  public static final int abc_ratingbar_small_material = 2131231242;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131231243;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231244;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231245;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 2131231246;
  
  public static final int abc_scrubber_track_mtrl_alpha = 2131231247;
  
  public static final int abc_seekbar_thumb_material = 2131231248;
  
  public static final int abc_seekbar_tick_mark_material = 2131231249;
  
  public static final int abc_seekbar_track_material = 2131231250;
  
  public static final int abc_spinner_mtrl_am_alpha = 2131231251;
  
  public static final int abc_spinner_textfield_background_material = 2131231252;
  
  public static final int abc_star_black_48dp = 2131231253;
  
  public static final int abc_star_half_black_48dp = 2131231254;
  
  public static final int abc_switch_thumb_material = 2131231255;
  
  public static final int abc_switch_track_mtrl_alpha = 2131231256;
  
  public static final int abc_tab_indicator_material = 2131231257;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2131231258;
  
  public static final int abc_text_cursor_material = 2131231259;
  
  public static final int abc_text_select_handle_left_mtrl = 2131231260;
  
  public static final int abc_text_select_handle_middle_mtrl = 2131231261;
  
  public static final int abc_text_select_handle_right_mtrl = 2131231262;
  
  public static final int abc_textfield_activated_mtrl_alpha = 2131231263;
  
  public static final int abc_textfield_default_mtrl_alpha = 2131231264;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131231265;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 2131231266;
  
  public static final int abc_textfield_search_material = 2131231267;
  
  public static final int abc_vector_test = 2131231268;
  
  /**
   * This field and avd_show_password just below have the same names as m3_avd_hide_password and
   * m3_avd_show_password further down, minus the prefix. They are distinct constants, 2131231269
   * against 2131231531, so switching from one to the other means changing the field named at each
   * call site.
   */
  public static final int avd_hide_password = 2131231269;
  
  public static final int avd_show_password = 2131231270;
  
  public static final int btn_checkbox_checked_mtrl = 2131231271;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231272;
  
  public static final int btn_checkbox_unchecked_mtrl = 2131231273;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231274;
  
  public static final int btn_radio_off_mtrl = 2131231275;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 2131231276;
  
  public static final int btn_radio_on_mtrl = 2131231277;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 2131231278;
  
  /**
   * The value jumps here from 2131231278 to 2131231487. Because of this gap, an ID cannot be
   * derived by adding an offset to a neighbouring constant, so refer to the named field each time.
   */
  public static final int design_fab_background = 2131231487;
  
  public static final int design_ic_visibility = 2131231488;
  
  public static final int design_ic_visibility_off = 2131231489;
  
  public static final int design_password_eye = 2131231490;
  
  public static final int design_snackbar_background = 2131231491;
  
  /**
   * The value 2131231492 is skipped before this entry and 2131231494 after it. The ic_ run is
   * broken by several such holes, so positions in this list do not match consecutive IDs.
   */
  public static final int ic_arrow_back_black_24 = 2131231493;
  
  public static final int ic_call_answer = 2131231495;
  
  public static final int ic_call_answer_low = 2131231496;
  
  public static final int ic_call_answer_video = 2131231497;
  
  public static final int ic_call_answer_video_low = 2131231498;
  
  public static final int ic_call_decline = 2131231499;
  
  public static final int ic_call_decline_low = 2131231500;
  
  public static final int ic_clear_black_24 = 2131231501;
  
  public static final int ic_clock_black_24dp = 2131231502;
  
  /**
   * After 2131231502 the next value is 2131231508, so five values are absent from this class
   * between the clock and keyboard entries.
   */
  public static final int ic_keyboard_black_24dp = 2131231508;
  
  public static final int ic_m3_chip_check = 2131231510;
  
  public static final int ic_m3_chip_checked_circle = 2131231511;
  
  public static final int ic_m3_chip_close = 2131231512;
  
  /**
   * The values 2131231513 and 2131231514 fall between the last ic_m3_ entry and this one and
   * belong to no field here. The ic_m3_ and ic_mtrl_ chip names are separate constants, so
   * changing from one to the other means changing the field at each use.
   */
  public static final int ic_mtrl_checked_circle = 2131231515;
  
  public static final int ic_mtrl_chip_checked_black = 2131231516;
  
  public static final int ic_mtrl_chip_checked_circle = 2131231517;
  
  public static final int ic_mtrl_chip_close_circle = 2131231518;
  
  public static final int ic_search_black_24 = 2131231521;
  
  /**
   * This is a lone entry at 2131231524, with gaps on both sides. The neighbouring fields are
   * ic_search_black_24 at 2131231521 and m3_avd_hide_password at 2131231531.
   */
  public static final int indeterminate_static = 2131231524;
  
  /**
   * From here to notify_panel_notification_icon_bg the values are again unbroken, 2131231531
   * through 2131231602, which is 72 names for 72 values. Within this run, though, new names still
   * cannot be assumed to follow any particular value.
   */
  public static final int m3_avd_hide_password = 2131231531;
  
  public static final int m3_avd_show_password = 2131231532;
  
  public static final int m3_bottom_sheet_drag_handle = 2131231533;
  
  public static final int m3_password_eye = 2131231534;
  
  public static final int m3_popupmenu_background_overlay = 2131231535;
  
  public static final int m3_radiobutton_ripple = 2131231536;
  
  public static final int m3_selection_control_ripple = 2131231537;
  
  public static final int m3_tabs_background = 2131231538;
  
  public static final int m3_tabs_line_indicator = 2131231539;
  
  public static final int m3_tabs_rounded_line_indicator = 2131231540;
  
  public static final int m3_tabs_transparent_background = 2131231541;
  
  public static final int material_cursor_drawable = 2131231542;
  
  public static final int material_ic_calendar_black_24dp = 2131231543;
  
  public static final int material_ic_clear_black_24dp = 2131231544;
  
  public static final int material_ic_edit_black_24dp = 2131231545;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231546;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231547;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231548;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231549;
  
  public static final int material_ic_menu_arrow_down_black_24dp = 2131231550;
  
  public static final int material_ic_menu_arrow_up_black_24dp = 2131231551;
  
  public static final int mtrl_bottomsheet_drag_handle = 2131231552;
  
  public static final int mtrl_checkbox_button = 2131231553;
  
  /**
   * Several mtrl_checkbox_button names join two words in order, such as checked_unchecked and
   * unchecked_checked. Each order is its own field with its own value, for example 2131231554
   * against 2131231562, so swapping the words selects a different resource.
   */
  public static final int mtrl_checkbox_button_checked_unchecked = 2131231554;
  
  public static final int mtrl_checkbox_button_icon = 2131231555;
  
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231556;
  
  public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231557;
  
  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231558;
  
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231559;
  
  public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231560;
  
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231561;
  
  public static final int mtrl_checkbox_button_unchecked_checked = 2131231562;
  
  public static final int mtrl_dialog_background = 2131231563;
  
  public static final int mtrl_dropdown_arrow = 2131231564;
  
  /**
   * Since these fields are constant expressions, they can serve as case labels in a switch over a
   * resource ID, for example case R$drawable.mtrl_ic_arrow_drop_down. Because each value is
   * distinct, such a switch compiles without duplicate labels.
   */
  public static final int mtrl_ic_arrow_drop_down = 2131231565;
  
  public static final int mtrl_ic_arrow_drop_up = 2131231566;
  
  public static final int mtrl_ic_cancel = 2131231567;
  
  public static final int mtrl_ic_check_mark = 2131231568;
  
  public static final int mtrl_ic_checkbox_checked = 2131231569;
  
  public static final int mtrl_ic_checkbox_unchecked = 2131231570;
  
  public static final int mtrl_ic_error = 2131231571;
  
  public static final int mtrl_ic_indeterminate = 2131231572;
  
  public static final int mtrl_navigation_bar_item_background = 2131231573;
  
  public static final int mtrl_popupmenu_background = 2131231574;
  
  public static final int mtrl_popupmenu_background_overlay = 2131231575;
  
  public static final int mtrl_switch_thumb = 2131231576;
  
  /**
   * The mtrl_switch_thumb names come in combinations, such as checked_pressed against
   * pressed_checked, or checked_unchecked against unchecked_checked. As with the checkbox fields,
   * word order decides which constant is used. For example, 2131231578 and 2131231581 are
   * different IDs.
   */
  public static final int mtrl_switch_thumb_checked = 2131231577;
  
  public static final int mtrl_switch_thumb_checked_pressed = 2131231578;
  
  public static final int mtrl_switch_thumb_checked_unchecked = 2131231579;
  
  public static final int mtrl_switch_thumb_pressed = 2131231580;
  
  public static final int mtrl_switch_thumb_pressed_checked = 2131231581;
  
  public static final int mtrl_switch_thumb_pressed_unchecked = 2131231582;
  
  public static final int mtrl_switch_thumb_unchecked = 2131231583;
  
  public static final int mtrl_switch_thumb_unchecked_checked = 2131231584;
  
  public static final int mtrl_switch_thumb_unchecked_pressed = 2131231585;
  
  public static final int mtrl_switch_track = 2131231586;
  
  public static final int mtrl_switch_track_decoration = 2131231587;
  
  public static final int mtrl_tabs_default_indicator = 2131231588;
  
  public static final int navigation_empty_icon = 2131231589;
  
  /**
   * The notification_ fields start here and run consecutively from 2131231590 to 2131231601,
   * followed by notify_panel_notification_icon_bg at 2131231602. That value closes the second
   * unbroken run.
   */
  public static final int notification_action_background = 2131231590;
  
  public static final int notification_bg = 2131231591;
  
  public static final int notification_bg_low = 2131231592;
  
  public static final int notification_bg_low_normal = 2131231593;
  
  public static final int notification_bg_low_pressed = 2131231594;
  
  public static final int notification_bg_normal = 2131231595;
  
  public static final int notification_bg_normal_pressed = 2131231596;
  
  public static final int notification_icon_background = 2131231597;
  
  public static final int notification_oversize_large_icon_bg = 2131231598;
  
  public static final int notification_template_icon_bg = 2131231599;
  
  public static final int notification_template_icon_low_bg = 2131231600;
  
  public static final int notification_tile_bg = 2131231601;
  
  public static final int notify_panel_notification_icon_bg = 2131231602;
  
  /**
   * After 2131231602 the values skip to 2131231617 here, then to 2131231619 and 2131231620 below.
   * This leaves 2131231618 unused by this class.
   */
  public static final int test_level_drawable = 2131231617;
  
  public static final int tooltip_frame_dark = 2131231619;
  
  public static final int tooltip_frame_light = 2131231620;
  
  /**
   * With the class final and this constructor private, no instance or subclass can be made. Every
   * use therefore goes through the static fields, for example R$drawable.tooltip_frame_light.
   */
  private R$drawable() {}
}
