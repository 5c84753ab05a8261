/*
 * Holds integer identifiers for dimension resources, one public static final int per named entry,
 * so code can pass a name-checked constant to resource lookups instead of a raw number. Every
 * value shares the 0x7f07 prefix, and the values rise in the same order as the names, so each name
 * maps to a distinct ID. Most fields get their value in the declaration, while twelve are blank
 * finals that the static block at the end assigns. No value is computed or changed after class
 * initialization.
 */
package androidx.appcompat;

/**
 * Declared final with only static members, so the class serves as a namespace for the constants
 * below, and callers read fields through the class name without needing an instance.
 */
public final class R$dimen
{

    /**
     * An explicit public constructor with an empty body; an instance gives access to nothing
     * beyond what the static fields already provide.
     */
    public R$dimen()
    {
    }

    /**
     * A field initialized with a literal in its declaration is a compile-time constant. Java
     * copies its value into any code that reads it, so such a read does not load this class, and a
     * changed value reaches callers only when they are rebuilt. These fields can also serve as
     * switch case labels and annotation arguments.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070012;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070013;
    public static final int abc_action_bar_default_height_material = 0x7f070014;
    public static final int abc_action_bar_default_padding_end_material = 0x7f070015;
    public static final int abc_action_bar_default_padding_start_material = 0x7f070016;
    public static final int abc_action_bar_elevation_material = 0x7f070017;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070018;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070019;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f07001a;
    /**
     * A blank final has no initializer, so it is not a constant expression and cannot be a switch
     * case label. Its value is read from this class at run time, which runs the static block
     * first. Here that value is 0x7f07001b, which fills the gap between 0x7f07001a above and
     * 0x7f07001d below.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07001d;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07001e;
    public static final int abc_action_button_min_height_material = 0x7f07001f;
    public static final int abc_action_button_min_width_material = 0x7f070020;
    public static final int abc_action_button_min_width_overflow_material = 0x7f070021;
    public static final int abc_alert_dialog_button_bar_height = 0x7f070022;
    public static final int abc_alert_dialog_button_dimen = 0x7f070023;
    public static final int abc_button_inset_horizontal_material = 0x7f070024;
    public static final int abc_button_inset_vertical_material = 0x7f070025;
    public static final int abc_button_padding_horizontal_material = 0x7f070026;
    public static final int abc_button_padding_vertical_material = 0x7f070027;
    /**
     * Another pair of blank finals. The static block gives them 0x7f070028 and 0x7f070029, the two
     * IDs between abc_button_padding_vertical_material at 0x7f070027 and
     * abc_control_corner_material at 0x7f07002a.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = 0x7f07002a;
    public static final int abc_control_inset_material = 0x7f07002b;
    public static final int abc_control_padding_material = 0x7f07002c;
    public static final int abc_dialog_corner_radius_material = 0x7f07002d;
    public static final int abc_dialog_fixed_height_major = 0x7f07002e;
    public static final int abc_dialog_fixed_height_minor = 0x7f07002f;
    public static final int abc_dialog_fixed_width_major = 0x7f070030;
    public static final int abc_dialog_fixed_width_minor = 0x7f070031;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070032;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f070033;
    public static final int abc_dialog_min_width_major = 0x7f070034;
    public static final int abc_dialog_min_width_minor = 0x7f070035;
    public static final int abc_dialog_padding_material = 0x7f070036;
    public static final int abc_dialog_padding_top_material = 0x7f070037;
    public static final int abc_dialog_title_divider_material = 0x7f070038;
    public static final int abc_disabled_alpha_material_dark = 0x7f070039;
    public static final int abc_disabled_alpha_material_light = 0x7f07003a;
    /**
     * Assigned 0x7f07003b and 0x7f07003c in the static block, while the right-padding sibling on
     * the next line keeps an inline constant, so only these two reads need class initialization.
     */
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = 0x7f07003d;
    public static final int abc_edit_text_inset_bottom_material = 0x7f07003e;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f07003f;
    public static final int abc_edit_text_inset_top_material = 0x7f070040;
    public static final int abc_floating_window_z = 0x7f070041;
    public static final int abc_list_item_height_large_material = 0x7f070042;
    public static final int abc_list_item_height_material = 0x7f070043;
    public static final int abc_list_item_height_small_material = 0x7f070044;
    public static final int abc_list_item_padding_horizontal_material = 0x7f070045;
    public static final int abc_panel_menu_list_width = 0x7f070046;
    public static final int abc_progress_bar_height_material = 0x7f070047;
    /**
     * Blank finals assigned 0x7f070048 and 0x7f070049 in the static block.
     */
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;
    public static final int abc_seekbar_track_background_height_material = 0x7f07004a;
    public static final int abc_seekbar_track_progress_height_material = 0x7f07004b;
    public static final int abc_select_dialog_padding_start_material = 0x7f07004c;
    public static final int abc_switch_padding = 0x7f07004d;
    public static final int abc_text_size_body_1_material = 0x7f07004e;
    public static final int abc_text_size_body_2_material = 0x7f07004f;
    public static final int abc_text_size_button_material = 0x7f070050;
    public static final int abc_text_size_caption_material = 0x7f070051;
    public static final int abc_text_size_display_1_material = 0x7f070052;
    public static final int abc_text_size_display_2_material = 0x7f070053;
    public static final int abc_text_size_display_3_material = 0x7f070054;
    public static final int abc_text_size_display_4_material = 0x7f070055;
    public static final int abc_text_size_headline_material = 0x7f070056;
    public static final int abc_text_size_large_material = 0x7f070057;
    public static final int abc_text_size_medium_material = 0x7f070058;
    public static final int abc_text_size_menu_header_material = 0x7f070059;
    public static final int abc_text_size_menu_material = 0x7f07005a;
    public static final int abc_text_size_small_material = 0x7f07005b;
    public static final int abc_text_size_subhead_material = 0x7f07005c;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f07005d;
    public static final int abc_text_size_title_material = 0x7f07005e;
    public static final int abc_text_size_title_material_toolbar = 0x7f07005f;
    /**
     * The prefix changes from abc_ to compat_ here, and the IDs jump from 0x7f07005f to
     * 0x7f0700b3. The order still follows the names, even though the values are not adjacent.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f0700b3;
    public static final int compat_button_inset_vertical_material = 0x7f0700b4;
    public static final int compat_button_padding_horizontal_material = 0x7f0700b5;
    public static final int compat_button_padding_vertical_material = 0x7f0700b6;
    public static final int compat_control_corner_material = 0x7f0700b7;
    public static final int compat_notification_large_icon_max_height = 0x7f0700b8;
    public static final int compat_notification_large_icon_max_width = 0x7f0700b9;
    public static final int disabled_alpha_material_dark = 0x7f0700f3;
    public static final int disabled_alpha_material_light = 0x7f0700f4;
    public static final int highlight_alpha_material_colored = 0x7f070120;
    public static final int highlight_alpha_material_dark = 0x7f070121;
    public static final int highlight_alpha_material_light = 0x7f070122;
    public static final int hint_alpha_material_dark = 0x7f070123;
    public static final int hint_alpha_material_light = 0x7f070124;
    public static final int hint_pressed_alpha_material_dark = 0x7f070125;
    public static final int hint_pressed_alpha_material_light = 0x7f070126;
    public static final int notification_action_icon_size = 0x7f070215;
    public static final int notification_action_text_size = 0x7f070216;
    public static final int notification_big_circle_margin = 0x7f070217;
    public static final int notification_content_margin_start = 0x7f070218;
    public static final int notification_large_icon_height = 0x7f070219;
    public static final int notification_large_icon_width = 0x7f07021a;
    public static final int notification_main_column_padding_top = 0x7f07021b;
    public static final int notification_media_narrow_margin = 0x7f07021c;
    public static final int notification_right_icon_size = 0x7f07021d;
    public static final int notification_right_side_padding_top = 0x7f07021e;
    public static final int notification_small_icon_background_padding = 0x7f07021f;
    public static final int notification_small_icon_size_as_large = 0x7f070220;
    public static final int notification_subtext_size = 0x7f070221;
    public static final int notification_top_pad = 0x7f070222;
    public static final int notification_top_pad_large_text = 0x7f070223;
    public static final int tooltip_corner_radius = 0x7f070295;
    public static final int tooltip_horizontal_padding = 0x7f070296;
    public static final int tooltip_margin = 0x7f070297;
    /**
     * Four of the tooltip IDs are blank finals. Their values, 0x7f070298, 0x7f070299, 0x7f07029b
     * and 0x7f07029c, interleave in name order with the inline 0x7f070295 to 0x7f070297 and
     * 0x7f07029a.
     */
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding = 0x7f07029a;
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;

    /**
     * Runs once when the class is initialized, before any blank final here can be read. Java
     * requires each blank static final to be assigned exactly once on this path, so a blank field
     * with no matching assignment, or with two assignments, fails to build.
     */
    static 
    {
        abc_action_bar_stacked_max_height = 0x7f07001b;
        abc_action_bar_stacked_tab_max_width = 0x7f07001c;
        abc_cascading_menus_min_smallest_width = 0x7f070028;
        abc_config_prefDialogWidth = 0x7f070029;
        abc_dropdownitem_icon_width = 0x7f07003b;
        abc_dropdownitem_text_padding_left = 0x7f07003c;
        abc_search_view_preferred_height = 0x7f070048;
        abc_search_view_preferred_width = 0x7f070049;
        tooltip_precise_anchor_extra_offset = 0x7f070298;
        tooltip_precise_anchor_threshold = 0x7f070299;
        tooltip_y_offset_non_touch = 0x7f07029b;
        tooltip_y_offset_touch = 0x7f07029c;
    }

}
