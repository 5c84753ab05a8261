/*
 * Holds a fixed table of 344 named int constants and nothing else: there are no methods, no state
 * that changes and no required call order. Every value starts with the hex digits 0x7F07, and only
 * the low 16 bits vary, from 0x0012 up to 0x029C. The fields are listed in alphabetical order of
 * name, and their values rise strictly in that same order, so no two names share a value. The
 * values form unbroken runs of consecutive numbers separated by unused gaps, and the comments
 * below trace where each run starts and ends.
 */
package com.google.android.material;

/**
 * Final, so it cannot be extended. With no declared constructor, javac supplies a public
 * no-argument one, but an instance carries nothing of its own because every member is static. The
 * binary name R$dimen is the same one that a member class dimen nested in a class R of this
 * package would get, so the two would compile to the same R$dimen.class file name.
 */
public final class R$dimen {
    /**
     * Each field is static final with a constant initializer, which makes it a compile-time
     * constant. javac copies the number itself into any class that reads it and into switch case
     * labels, so a changed value reaches other classes only once they are recompiled. The abc_
     * entries form one unbroken run of 78 values from 0x7F070012 to 0x7F07005F. For example,
     * abc_text_size_body_1_material sits 60 places after this first entry, and 0x12 + 0x3C gives
     * its low bits 0x4E.
     */
    public static final int abc_action_bar_content_inset_material = 0x7F070012;
    public static final int abc_action_bar_content_inset_with_nav = 0x7F070013;
    public static final int abc_action_bar_default_height_material = 0x7F070014;
    public static final int abc_action_bar_default_padding_end_material = 0x7F070015;
    public static final int abc_action_bar_default_padding_start_material = 0x7F070016;
    public static final int abc_action_bar_elevation_material = 0x7F070017;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7F070018;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7F070019;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7F07001A;
    public static final int abc_action_bar_stacked_max_height = 0x7F07001B;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7F07001C;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7F07001D;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7F07001E;
    public static final int abc_action_button_min_height_material = 0x7F07001F;
    public static final int abc_action_button_min_width_material = 0x7F070020;
    public static final int abc_action_button_min_width_overflow_material = 0x7F070021;
    public static final int abc_alert_dialog_button_bar_height = 0x7F070022;
    public static final int abc_alert_dialog_button_dimen = 0x7F070023;
    public static final int abc_button_inset_horizontal_material = 0x7F070024;
    public static final int abc_button_inset_vertical_material = 0x7F070025;
    public static final int abc_button_padding_horizontal_material = 0x7F070026;
    public static final int abc_button_padding_vertical_material = 0x7F070027;
    public static final int abc_cascading_menus_min_smallest_width = 0x7F070028;
    /**
     * Mixed case in the name does not change the ordering rule. Characters are compared in order,
     * and the 'f' in conf sorts before the 't' in control, so this entry gets 0x29, just ahead of
     * abc_control_corner_material at 0x2A.
     */
    public static final int abc_config_prefDialogWidth = 0x7F070029;
    public static final int abc_control_corner_material = 0x7F07002A;
    public static final int abc_control_inset_material = 0x7F07002B;
    public static final int abc_control_padding_material = 0x7F07002C;
    public static final int abc_dialog_corner_radius_material = 0x7F07002D;
    public static final int abc_dialog_fixed_height_major = 0x7F07002E;
    public static final int abc_dialog_fixed_height_minor = 0x7F07002F;
    public static final int abc_dialog_fixed_width_major = 0x7F070030;
    public static final int abc_dialog_fixed_width_minor = 0x7F070031;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7F070032;
    public static final int abc_dialog_list_padding_top_no_title = 0x7F070033;
    public static final int abc_dialog_min_width_major = 0x7F070034;
    public static final int abc_dialog_min_width_minor = 0x7F070035;
    public static final int abc_dialog_padding_material = 0x7F070036;
    public static final int abc_dialog_padding_top_material = 0x7F070037;
    public static final int abc_dialog_title_divider_material = 0x7F070038;
    /**
     * Two names that differ only in their _dark or _light ending still get separate, adjacent
     * values, 0x39 and 0x3A; the table never reuses one number for two names.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7F070039;
    public static final int abc_disabled_alpha_material_light = 0x7F07003A;
    public static final int abc_dropdownitem_icon_width = 0x7F07003B;
    public static final int abc_dropdownitem_text_padding_left = 0x7F07003C;
    public static final int abc_dropdownitem_text_padding_right = 0x7F07003D;
    public static final int abc_edit_text_inset_bottom_material = 0x7F07003E;
    public static final int abc_edit_text_inset_horizontal_material = 0x7F07003F;
    public static final int abc_edit_text_inset_top_material = 0x7F070040;
    public static final int abc_floating_window_z = 0x7F070041;
    public static final int abc_list_item_height_large_material = 0x7F070042;
    public static final int abc_list_item_height_material = 0x7F070043;
    public static final int abc_list_item_height_small_material = 0x7F070044;
    public static final int abc_list_item_padding_horizontal_material = 0x7F070045;
    public static final int abc_panel_menu_list_width = 0x7F070046;
    public static final int abc_progress_bar_height_material = 0x7F070047;
    public static final int abc_search_view_preferred_height = 0x7F070048;
    public static final int abc_search_view_preferred_width = 0x7F070049;
    public static final int abc_seekbar_track_background_height_material = 0x7F07004A;
    public static final int abc_seekbar_track_progress_height_material = 0x7F07004B;
    public static final int abc_select_dialog_padding_start_material = 0x7F07004C;
    public static final int abc_switch_padding = 0x7F07004D;
    public static final int abc_text_size_body_1_material = 0x7F07004E;
    public static final int abc_text_size_body_2_material = 0x7F07004F;
    public static final int abc_text_size_button_material = 0x7F070050;
    public static final int abc_text_size_caption_material = 0x7F070051;
    public static final int abc_text_size_display_1_material = 0x7F070052;
    public static final int abc_text_size_display_2_material = 0x7F070053;
    public static final int abc_text_size_display_3_material = 0x7F070054;
    public static final int abc_text_size_display_4_material = 0x7F070055;
    public static final int abc_text_size_headline_material = 0x7F070056;
    public static final int abc_text_size_large_material = 0x7F070057;
    public static final int abc_text_size_medium_material = 0x7F070058;
    public static final int abc_text_size_menu_header_material = 0x7F070059;
    public static final int abc_text_size_menu_material = 0x7F07005A;
    public static final int abc_text_size_small_material = 0x7F07005B;
    public static final int abc_text_size_subhead_material = 0x7F07005C;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7F07005D;
    public static final int abc_text_size_title_material = 0x7F07005E;
    public static final int abc_text_size_title_material_toolbar = 0x7F07005F;
    /**
     * Continues the abc_ run directly at 0x60, the run's next number, because alphabetical order
     * puts this name right after the last abc_ name. After it the sequence skips 25 values, 0x61
     * through 0x79, which no name here uses.
     */
    public static final int action_bar_size = 0x7F070060;
    /**
     * Stands alone at 0x7A, followed by 13 unused values (0x7B to 0x87) before the cardview_
     * entries.
     */
    public static final int appcompat_dialog_background_inset = 0x7F07007A;
    /**
     * The three cardview_ entries take 0x88, 0x89 and 0x8A. The next 40 values, 0x8B to 0xB2, are
     * left unassigned before the compat_ run.
     */
    public static final int cardview_compat_inset_shadow = 0x7F070088;
    public static final int cardview_default_elevation = 0x7F070089;
    public static final int cardview_default_radius = 0x7F07008A;
    /**
     * Seven consecutive compat_ entries run from 0xB3 through 0xB9, followed by an 8-value gap
     * (0xBA to 0xC1). Since every value shares the upper bits 0x7F07 and 0x7F is below 0x80, every
     * number is a positive int, so ordinary signed comparison orders them the same way their hex
     * digits do.
     */
    public static final int compat_button_inset_horizontal_material = 0x7F0700B3;
    public static final int compat_button_inset_vertical_material = 0x7F0700B4;
    public static final int compat_button_padding_horizontal_material = 0x7F0700B5;
    public static final int compat_button_padding_vertical_material = 0x7F0700B6;
    public static final int compat_control_corner_material = 0x7F0700B7;
    public static final int compat_notification_large_icon_max_height = 0x7F0700B8;
    public static final int compat_notification_large_icon_max_width = 0x7F0700B9;
    /**
     * A single entry at 0xC2; only 0xC3 and 0xC4 lie between it and the design_ run.
     */
    public static final int default_dimension = 0x7F0700C2;
    /**
     * The design_ entries make one unbroken run of 46 values, 0xC5 through 0xF2. As with every
     * gap-free run, a value is the run's first value plus the entry's position:
     * design_snackbar_text_size is 40 places in, and 0xC5 + 0x28 = 0xED.
     */
    public static final int design_appbar_elevation = 0x7F0700C5;
    public static final int design_bottom_navigation_active_item_max_width = 0x7F0700C6;
    public static final int design_bottom_navigation_active_item_min_width = 0x7F0700C7;
    public static final int design_bottom_navigation_active_text_size = 0x7F0700C8;
    public static final int design_bottom_navigation_elevation = 0x7F0700C9;
    public static final int design_bottom_navigation_height = 0x7F0700CA;
    public static final int design_bottom_navigation_icon_size = 0x7F0700CB;
    public static final int design_bottom_navigation_item_max_width = 0x7F0700CC;
    public static final int design_bottom_navigation_item_min_width = 0x7F0700CD;
    public static final int design_bottom_navigation_margin = 0x7F0700CE;
    public static final int design_bottom_navigation_shadow_height = 0x7F0700CF;
    public static final int design_bottom_navigation_text_size = 0x7F0700D0;
    public static final int design_bottom_sheet_elevation = 0x7F0700D1;
    public static final int design_bottom_sheet_modal_elevation = 0x7F0700D2;
    public static final int design_bottom_sheet_peek_height_min = 0x7F0700D3;
    public static final int design_fab_border_width = 0x7F0700D4;
    public static final int design_fab_elevation = 0x7F0700D5;
    public static final int design_fab_image_size = 0x7F0700D6;
    public static final int design_fab_size_mini = 0x7F0700D7;
    public static final int design_fab_size_normal = 0x7F0700D8;
    public static final int design_fab_translation_z_hovered_focused = 0x7F0700D9;
    public static final int design_fab_translation_z_pressed = 0x7F0700DA;
    public static final int design_navigation_elevation = 0x7F0700DB;
    public static final int design_navigation_icon_padding = 0x7F0700DC;
    public static final int design_navigation_icon_size = 0x7F0700DD;
    public static final int design_navigation_item_horizontal_padding = 0x7F0700DE;
    public static final int design_navigation_item_icon_padding = 0x7F0700DF;
    public static final int design_navigation_max_width = 0x7F0700E0;
    public static final int design_navigation_padding_bottom = 0x7F0700E1;
    public static final int design_navigation_separator_vertical_padding = 0x7F0700E2;
    public static final int design_snackbar_action_inline_max_width = 0x7F0700E3;
    /**
     * Names ending in _alpha sit in the same run and get their values by the same alphabetical
     * rule as the other names; the number itself carries no sign of what the name describes.
     */
    public static final int design_snackbar_action_text_color_alpha = 0x7F0700E4;
    public static final int design_snackbar_background_corner_radius = 0x7F0700E5;
    public static final int design_snackbar_elevation = 0x7F0700E6;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7F0700E7;
    public static final int design_snackbar_max_width = 0x7F0700E8;
    public static final int design_snackbar_min_width = 0x7F0700E9;
    public static final int design_snackbar_padding_horizontal = 0x7F0700EA;
    public static final int design_snackbar_padding_vertical = 0x7F0700EB;
    public static final int design_snackbar_padding_vertical_2lines = 0x7F0700EC;
    public static final int design_snackbar_text_size = 0x7F0700ED;
    public static final int design_tab_max_width = 0x7F0700EE;
    public static final int design_tab_scrollable_min_width = 0x7F0700EF;
    public static final int design_tab_text_size = 0x7F0700F0;
    public static final int design_tab_text_size_2line = 0x7F0700F1;
    public static final int design_textinput_caption_translate_y = 0x7F0700F2;
    /**
     * The two disabled_alpha entries, 0xF3 and 0xF4, follow the design_ run with no gap, so
     * design_ through disabled_ form one stretch of 48 values. After it, 10 values (0xF5 to 0xFE)
     * go unused.
     */
    public static final int disabled_alpha_material_dark = 0x7F0700F3;
    public static final int disabled_alpha_material_light = 0x7F0700F4;
    /**
     * The fastscroll_ entries take 0xFF, 0x100 and 0x101, passing from two hex digits to three
     * without a break in the count. The following 30 values, 0x102 to 0x11F, are unassigned.
     */
    public static final int fastscroll_default_thickness = 0x7F0700FF;
    public static final int fastscroll_margin = 0x7F070100;
    public static final int fastscroll_minimum_range = 0x7F070101;
    /**
     * The highlight_ and hint_ entries form one run of seven, 0x120 to 0x126. They are ordered by
     * full name, so the three highlight_ values come before the four hint_ values. A 40-value gap
     * (0x127 to 0x14E) follows.
     */
    public static final int highlight_alpha_material_colored = 0x7F070120;
    public static final int highlight_alpha_material_dark = 0x7F070121;
    public static final int highlight_alpha_material_light = 0x7F070122;
    public static final int hint_alpha_material_dark = 0x7F070123;
    public static final int hint_alpha_material_light = 0x7F070124;
    public static final int hint_pressed_alpha_material_dark = 0x7F070125;
    public static final int hint_pressed_alpha_material_light = 0x7F070126;
    /**
     * Three item_touch_helper_ entries take 0x14F to 0x151, then 18 values up to 0x163 go unused.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7F07014F;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7F070150;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7F070151;
    /**
     * Five material_ entries run from 0x164 to 0x168, and an 8-value gap (0x169 to 0x170)
     * separates them from the mtrl_ run.
     */
    public static final int material_emphasis_disabled = 0x7F070164;
    public static final int material_emphasis_high_type = 0x7F070165;
    public static final int material_emphasis_medium = 0x7F070166;
    public static final int material_text_view_test_line_height = 0x7F070167;
    public static final int material_text_view_test_line_height_override = 0x7F070168;
    /**
     * The mtrl_ entries are the largest run: 163 consecutive values from 0x171 to 0x213, nearly
     * half of the 344 fields. Because the run has no holes, mtrl_calendar_action_height, 39 places
     * after this entry, is 0x171 + 0x27 = 0x198. A new name added in alphabetical order inside
     * this run finds no free number between its neighbours. It must either take a value from a gap
     * or shift every later entry, and shifted values reach other classes only after those classes
     * recompile.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 0x7F070171;
    public static final int mtrl_alert_dialog_background_inset_end = 0x7F070172;
    public static final int mtrl_alert_dialog_background_inset_start = 0x7F070173;
    public static final int mtrl_alert_dialog_background_inset_top = 0x7F070174;
    public static final int mtrl_alert_dialog_picker_background_inset = 0x7F070175;
    public static final int mtrl_badge_horizontal_edge_offset = 0x7F070176;
    public static final int mtrl_badge_long_text_horizontal_padding = 0x7F070177;
    public static final int mtrl_badge_radius = 0x7F070178;
    public static final int mtrl_badge_text_horizontal_edge_offset = 0x7F070179;
    public static final int mtrl_badge_text_size = 0x7F07017A;
    public static final int mtrl_badge_with_text_radius = 0x7F07017B;
    /**
     * Character order puts the uppercase 'O' before the underscore, so
     * mtrl_bottomappbar_fabOffsetEndMode gets 0x17C, ahead of mtrl_bottomappbar_fab_bottom_margin
     * at 0x17D.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7F07017C;
    public static final int mtrl_bottomappbar_fab_bottom_margin = 0x7F07017D;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7F07017E;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7F07017F;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7F070180;
    public static final int mtrl_bottomappbar_height = 0x7F070181;
    public static final int mtrl_btn_corner_radius = 0x7F070182;
    public static final int mtrl_btn_dialog_btn_min_width = 0x7F070183;
    public static final int mtrl_btn_disabled_elevation = 0x7F070184;
    public static final int mtrl_btn_disabled_z = 0x7F070185;
    public static final int mtrl_btn_elevation = 0x7F070186;
    public static final int mtrl_btn_focused_z = 0x7F070187;
    public static final int mtrl_btn_hovered_z = 0x7F070188;
    public static final int mtrl_btn_icon_btn_padding_left = 0x7F070189;
    public static final int mtrl_btn_icon_padding = 0x7F07018A;
    public static final int mtrl_btn_inset = 0x7F07018B;
    public static final int mtrl_btn_letter_spacing = 0x7F07018C;
    public static final int mtrl_btn_padding_bottom = 0x7F07018D;
    public static final int mtrl_btn_padding_left = 0x7F07018E;
    public static final int mtrl_btn_padding_right = 0x7F07018F;
    public static final int mtrl_btn_padding_top = 0x7F070190;
    public static final int mtrl_btn_pressed_z = 0x7F070191;
    public static final int mtrl_btn_stroke_size = 0x7F070192;
    public static final int mtrl_btn_text_btn_icon_padding = 0x7F070193;
    public static final int mtrl_btn_text_btn_padding_left = 0x7F070194;
    public static final int mtrl_btn_text_btn_padding_right = 0x7F070195;
    public static final int mtrl_btn_text_size = 0x7F070196;
    public static final int mtrl_btn_z = 0x7F070197;
    public static final int mtrl_calendar_action_height = 0x7F070198;
    public static final int mtrl_calendar_action_padding = 0x7F070199;
    public static final int mtrl_calendar_bottom_padding = 0x7F07019A;
    public static final int mtrl_calendar_content_padding = 0x7F07019B;
    public static final int mtrl_calendar_day_corner = 0x7F07019C;
    public static final int mtrl_calendar_day_height = 0x7F07019D;
    public static final int mtrl_calendar_day_horizontal_padding = 0x7F07019E;
    public static final int mtrl_calendar_day_today_stroke = 0x7F07019F;
    public static final int mtrl_calendar_day_vertical_padding = 0x7F0701A0;
    public static final int mtrl_calendar_day_width = 0x7F0701A1;
    public static final int mtrl_calendar_days_of_week_height = 0x7F0701A2;
    public static final int mtrl_calendar_dialog_background_inset = 0x7F0701A3;
    public static final int mtrl_calendar_header_content_padding = 0x7F0701A4;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 0x7F0701A5;
    public static final int mtrl_calendar_header_divider_thickness = 0x7F0701A6;
    public static final int mtrl_calendar_header_height = 0x7F0701A7;
    public static final int mtrl_calendar_header_height_fullscreen = 0x7F0701A8;
    public static final int mtrl_calendar_header_selection_line_height = 0x7F0701A9;
    public static final int mtrl_calendar_header_text_padding = 0x7F0701AA;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 0x7F0701AB;
    public static final int mtrl_calendar_header_toggle_margin_top = 0x7F0701AC;
    public static final int mtrl_calendar_landscape_header_width = 0x7F0701AD;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7F0701AE;
    public static final int mtrl_calendar_month_horizontal_padding = 0x7F0701AF;
    public static final int mtrl_calendar_month_vertical_padding = 0x7F0701B0;
    public static final int mtrl_calendar_navigation_bottom_padding = 0x7F0701B1;
    public static final int mtrl_calendar_navigation_height = 0x7F0701B2;
    public static final int mtrl_calendar_navigation_top_padding = 0x7F0701B3;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 0x7F0701B4;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7F0701B5;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x7F0701B6;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7F0701B7;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 0x7F0701B8;
    public static final int mtrl_calendar_text_input_padding_top = 0x7F0701B9;
    public static final int mtrl_calendar_title_baseline_to_top = 0x7F0701BA;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7F0701BB;
    public static final int mtrl_calendar_year_corner = 0x7F0701BC;
    public static final int mtrl_calendar_year_height = 0x7F0701BD;
    public static final int mtrl_calendar_year_horizontal_padding = 0x7F0701BE;
    public static final int mtrl_calendar_year_vertical_padding = 0x7F0701BF;
    public static final int mtrl_calendar_year_width = 0x7F0701C0;
    public static final int mtrl_card_checked_icon_margin = 0x7F0701C1;
    public static final int mtrl_card_checked_icon_size = 0x7F0701C2;
    public static final int mtrl_card_corner_radius = 0x7F0701C3;
    public static final int mtrl_card_dragged_z = 0x7F0701C4;
    public static final int mtrl_card_elevation = 0x7F0701C5;
    public static final int mtrl_card_spacing = 0x7F0701C6;
    public static final int mtrl_chip_pressed_translation_z = 0x7F0701C7;
    public static final int mtrl_chip_text_size = 0x7F0701C8;
    public static final int mtrl_edittext_rectangle_top_offset = 0x7F0701C9;
    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 0x7F0701CA;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7F0701CB;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7F0701CC;
    public static final int mtrl_extended_fab_bottom_padding = 0x7F0701CD;
    public static final int mtrl_extended_fab_corner_radius = 0x7F0701CE;
    public static final int mtrl_extended_fab_disabled_elevation = 0x7F0701CF;
    public static final int mtrl_extended_fab_disabled_translation_z = 0x7F0701D0;
    public static final int mtrl_extended_fab_elevation = 0x7F0701D1;
    public static final int mtrl_extended_fab_end_padding = 0x7F0701D2;
    public static final int mtrl_extended_fab_end_padding_icon = 0x7F0701D3;
    public static final int mtrl_extended_fab_icon_size = 0x7F0701D4;
    public static final int mtrl_extended_fab_icon_text_spacing = 0x7F0701D5;
    public static final int mtrl_extended_fab_min_height = 0x7F0701D6;
    public static final int mtrl_extended_fab_min_width = 0x7F0701D7;
    public static final int mtrl_extended_fab_start_padding = 0x7F0701D8;
    public static final int mtrl_extended_fab_start_padding_icon = 0x7F0701D9;
    public static final int mtrl_extended_fab_top_padding = 0x7F0701DA;
    public static final int mtrl_extended_fab_translation_z_base = 0x7F0701DB;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x7F0701DC;
    public static final int mtrl_extended_fab_translation_z_pressed = 0x7F0701DD;
    public static final int mtrl_fab_elevation = 0x7F0701DE;
    public static final int mtrl_fab_min_touch_target = 0x7F0701DF;
    public static final int mtrl_fab_translation_z_hovered_focused = 0x7F0701E0;
    public static final int mtrl_fab_translation_z_pressed = 0x7F0701E1;
    public static final int mtrl_high_ripple_default_alpha = 0x7F0701E2;
    public static final int mtrl_high_ripple_focused_alpha = 0x7F0701E3;
    public static final int mtrl_high_ripple_hovered_alpha = 0x7F0701E4;
    public static final int mtrl_high_ripple_pressed_alpha = 0x7F0701E5;
    public static final int mtrl_large_touch_target = 0x7F0701E6;
    public static final int mtrl_low_ripple_default_alpha = 0x7F0701E7;
    public static final int mtrl_low_ripple_focused_alpha = 0x7F0701E8;
    public static final int mtrl_low_ripple_hovered_alpha = 0x7F0701E9;
    public static final int mtrl_low_ripple_pressed_alpha = 0x7F0701EA;
    public static final int mtrl_min_touch_target_size = 0x7F0701EB;
    public static final int mtrl_navigation_elevation = 0x7F0701EC;
    public static final int mtrl_navigation_item_horizontal_padding = 0x7F0701ED;
    public static final int mtrl_navigation_item_icon_padding = 0x7F0701EE;
    public static final int mtrl_navigation_item_icon_size = 0x7F0701EF;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7F0701F0;
    public static final int mtrl_navigation_item_shape_vertical_margin = 0x7F0701F1;
    public static final int mtrl_shape_corner_size_large_component = 0x7F0701F2;
    public static final int mtrl_shape_corner_size_medium_component = 0x7F0701F3;
    public static final int mtrl_shape_corner_size_small_component = 0x7F0701F4;
    public static final int mtrl_slider_halo_radius = 0x7F0701F5;
    public static final int mtrl_slider_label_padding = 0x7F0701F6;
    public static final int mtrl_slider_label_radius = 0x7F0701F7;
    public static final int mtrl_slider_label_square_side = 0x7F0701F8;
    public static final int mtrl_slider_thumb_elevation = 0x7F0701F9;
    public static final int mtrl_slider_thumb_radius = 0x7F0701FA;
    public static final int mtrl_slider_track_height = 0x7F0701FB;
    public static final int mtrl_slider_track_side_padding = 0x7F0701FC;
    public static final int mtrl_slider_track_top = 0x7F0701FD;
    public static final int mtrl_slider_widget_height = 0x7F0701FE;
    /**
     * Names that share a suffix across prefixes still get different values:
     * design_snackbar_action_text_color_alpha is 0xE4, while this one is 0x1FF.
     */
    public static final int mtrl_snackbar_action_text_color_alpha = 0x7F0701FF;
    public static final int mtrl_snackbar_background_corner_radius = 0x7F070200;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7F070201;
    public static final int mtrl_snackbar_margin = 0x7F070202;
    public static final int mtrl_switch_thumb_elevation = 0x7F070203;
    public static final int mtrl_textinput_box_corner_radius_medium = 0x7F070204;
    public static final int mtrl_textinput_box_corner_radius_small = 0x7F070205;
    public static final int mtrl_textinput_box_label_cutout_padding = 0x7F070206;
    public static final int mtrl_textinput_box_stroke_width_default = 0x7F070207;
    public static final int mtrl_textinput_box_stroke_width_focused = 0x7F070208;
    public static final int mtrl_textinput_counter_margin_start = 0x7F070209;
    public static final int mtrl_textinput_end_icon_margin_start = 0x7F07020A;
    public static final int mtrl_textinput_outline_box_expanded_padding = 0x7F07020B;
    public static final int mtrl_textinput_start_icon_margin_end = 0x7F07020C;
    public static final int mtrl_toolbar_default_height = 0x7F07020D;
    public static final int mtrl_tooltip_arrowSize = 0x7F07020E;
    public static final int mtrl_tooltip_cornerSize = 0x7F07020F;
    public static final int mtrl_tooltip_minHeight = 0x7F070210;
    public static final int mtrl_tooltip_minWidth = 0x7F070211;
    public static final int mtrl_tooltip_padding = 0x7F070212;
    /**
     * The last mtrl_ entry, at 0x213. The single value 0x214 is skipped before the notification_
     * run.
     */
    public static final int mtrl_transition_shared_axis_slide_distance = 0x7F070213;
    /**
     * Fifteen notification_ entries run without gaps from 0x215 to 0x223. So
     * notification_top_pad_large_text, 14 places on, ends the run at 0x215 + 0x0E.
     */
    public static final int notification_action_icon_size = 0x7F070215;
    public static final int notification_action_text_size = 0x7F070216;
    public static final int notification_big_circle_margin = 0x7F070217;
    public static final int notification_content_margin_start = 0x7F070218;
    public static final int notification_large_icon_height = 0x7F070219;
    public static final int notification_large_icon_width = 0x7F07021A;
    public static final int notification_main_column_padding_top = 0x7F07021B;
    public static final int notification_media_narrow_margin = 0x7F07021C;
    public static final int notification_right_icon_size = 0x7F07021D;
    public static final int notification_right_side_padding_top = 0x7F07021E;
    public static final int notification_small_icon_background_padding = 0x7F07021F;
    public static final int notification_small_icon_size_as_large = 0x7F070220;
    public static final int notification_subtext_size = 0x7F070221;
    public static final int notification_top_pad = 0x7F070222;
    public static final int notification_top_pad_large_text = 0x7F070223;
    /**
     * Follows the widest gap in the table: 109 values, 0x224 to 0x290, are unassigned before this
     * lone entry at 0x291. Three more values, 0x292 to 0x294, are unused after it.
     */
    public static final int test_mtrl_calendar_day_cornerSize = 0x7F070291;
    /**
     * The tooltip_ entries close the table as a run of eight, 0x295 to 0x29C.
     */
    public static final int tooltip_corner_radius = 0x7F070295;
    public static final int tooltip_horizontal_padding = 0x7F070296;
    public static final int tooltip_margin = 0x7F070297;
    public static final int tooltip_precise_anchor_extra_offset = 0x7F070298;
    public static final int tooltip_precise_anchor_threshold = 0x7F070299;
    public static final int tooltip_vertical_padding = 0x7F07029A;
    public static final int tooltip_y_offset_non_touch = 0x7F07029B;
    /**
     * The highest value in the table. The span from the first entry at 0x7F070012 to this one
     * covers 651 values (0x29C - 0x12 + 1). Of these, 344 are used and 307 fall in the gaps
     * described above.
     */
    public static final int tooltip_y_offset_touch = 0x7F07029C;
}
