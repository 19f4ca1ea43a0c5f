/*
 * Holds one int constant per dimension resource name, each a fixed id that callers use in place of
 * the name. Nothing here computes or looks anything up: every member is a public static final int
 * set from a literal. Because of that, the Java compiler copies each value into the classes that
 * read it, so a changed value takes effect there only after those classes are recompiled. The
 * values fall in runs that rise by one per field, with gaps between runs, and every value is
 * distinct, so one id names exactly one dimension here. The class holds no shared state and needs
 * no call order.
 */
package app.resources;

/**
 * Dimension resource ids.
 */
public final class DimenRes {

	/**
	 * First and longest run: the 78 abc_ fields from here through
	 * abc_text_size_title_material_toolbar take every value from 2131099658 to 2131099735, none
	 * skipped, each one more than the field before it. Fields sit in sorted name order, so inside
	 * this run there is no unused value between any two neighbours.
	 */
	public static final int abc_action_bar_content_inset_material = 2131099658;

	public static final int abc_action_bar_content_inset_with_nav = 2131099659;

	public static final int abc_action_bar_default_height_material = 2131099660;

	public static final int abc_action_bar_default_padding_end_material = 2131099661;

	public static final int abc_action_bar_default_padding_start_material = 2131099662;

	public static final int abc_action_bar_elevation_material = 2131099663;

	public static final int abc_action_bar_icon_vertical_padding_material = 2131099664;

	public static final int abc_action_bar_overflow_padding_end_material = 2131099665;

	public static final int abc_action_bar_overflow_padding_start_material = 2131099666;

	public static final int abc_action_bar_stacked_max_height = 2131099667;

	public static final int abc_action_bar_stacked_tab_max_width = 2131099668;

	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131099669;

	public static final int abc_action_bar_subtitle_top_margin_material = 2131099670;

	public static final int abc_action_button_min_height_material = 2131099671;

	public static final int abc_action_button_min_width_material = 2131099672;

	public static final int abc_action_button_min_width_overflow_material = 2131099673;

	public static final int abc_alert_dialog_button_bar_height = 2131099674;

	public static final int abc_alert_dialog_button_dimen = 2131099675;

	public static final int abc_button_inset_horizontal_material = 2131099676;

	public static final int abc_button_inset_vertical_material = 2131099677;

	public static final int abc_button_padding_horizontal_material = 2131099678;

	public static final int abc_button_padding_vertical_material = 2131099679;

	public static final int abc_cascading_menus_min_smallest_width = 2131099680;

	public static final int abc_config_prefDialogWidth = 2131099681;

	public static final int abc_control_corner_material = 2131099682;

	public static final int abc_control_inset_material = 2131099683;

	public static final int abc_control_padding_material = 2131099684;

	public static final int abc_dialog_corner_radius_material = 2131099685;

	public static final int abc_dialog_fixed_height_major = 2131099686;

	public static final int abc_dialog_fixed_height_minor = 2131099687;

	public static final int abc_dialog_fixed_width_major = 2131099688;

	public static final int abc_dialog_fixed_width_minor = 2131099689;

	public static final int abc_dialog_list_padding_bottom_no_buttons = 2131099690;

	public static final int abc_dialog_list_padding_top_no_title = 2131099691;

	public static final int abc_dialog_min_width_major = 2131099692;

	public static final int abc_dialog_min_width_minor = 2131099693;

	public static final int abc_dialog_padding_material = 2131099694;

	public static final int abc_dialog_padding_top_material = 2131099695;

	public static final int abc_dialog_title_divider_material = 2131099696;

	/**
	 * This abc_ dark and light pair holds the consecutive values 2131099697 and 2131099698 inside
	 * the abc_ run, while the unprefixed disabled_alpha pair further down has its own run; the two
	 * pairs are separate ids.
	 */
	public static final int abc_disabled_alpha_material_dark = 2131099697;

	public static final int abc_disabled_alpha_material_light = 2131099698;

	public static final int abc_dropdownitem_icon_width = 2131099699;

	public static final int abc_dropdownitem_text_padding_left = 2131099700;

	public static final int abc_dropdownitem_text_padding_right = 2131099701;

	public static final int abc_edit_text_inset_bottom_material = 2131099702;

	public static final int abc_edit_text_inset_horizontal_material = 2131099703;

	public static final int abc_edit_text_inset_top_material = 2131099704;

	public static final int abc_floating_window_z = 2131099705;

	public static final int abc_list_item_height_large_material = 2131099706;

	public static final int abc_list_item_height_material = 2131099707;

	public static final int abc_list_item_height_small_material = 2131099708;

	public static final int abc_list_item_padding_horizontal_material = 2131099709;

	public static final int abc_panel_menu_list_width = 2131099710;

	public static final int abc_progress_bar_height_material = 2131099711;

	public static final int abc_search_view_preferred_height = 2131099712;

	public static final int abc_search_view_preferred_width = 2131099713;

	public static final int abc_seekbar_track_background_height_material = 2131099714;

	public static final int abc_seekbar_track_progress_height_material = 2131099715;

	public static final int abc_select_dialog_padding_start_material = 2131099716;

	public static final int abc_switch_padding = 2131099717;

	public static final int abc_text_size_body_1_material = 2131099718;

	public static final int abc_text_size_body_2_material = 2131099719;

	public static final int abc_text_size_button_material = 2131099720;

	public static final int abc_text_size_caption_material = 2131099721;

	public static final int abc_text_size_display_1_material = 2131099722;

	public static final int abc_text_size_display_2_material = 2131099723;

	public static final int abc_text_size_display_3_material = 2131099724;

	public static final int abc_text_size_display_4_material = 2131099725;

	public static final int abc_text_size_headline_material = 2131099726;

	public static final int abc_text_size_large_material = 2131099727;

	public static final int abc_text_size_medium_material = 2131099728;

	public static final int abc_text_size_menu_header_material = 2131099729;

	public static final int abc_text_size_menu_material = 2131099730;

	public static final int abc_text_size_small_material = 2131099731;

	public static final int abc_text_size_subhead_material = 2131099732;

	public static final int abc_text_size_subtitle_material_toolbar = 2131099733;

	public static final int abc_text_size_title_material = 2131099734;

	/**
	 * Ends the first run at 2131099735; the next field starts at 2131099743, so the seven values
	 * 2131099736 through 2131099742 belong to no field in this class.
	 */
	public static final int abc_text_size_title_material_toolbar = 2131099735;

	/**
	 * Run of seven compat_ fields, 2131099743 through 2131099749, one apart in declaration order.
	 */
	public static final int compat_button_inset_horizontal_material = 2131099743;

	public static final int compat_button_inset_vertical_material = 2131099744;

	public static final int compat_button_padding_horizontal_material = 2131099745;

	public static final int compat_button_padding_vertical_material = 2131099746;

	public static final int compat_control_corner_material = 2131099747;

	public static final int compat_notification_large_icon_max_height = 2131099748;

	public static final int compat_notification_large_icon_max_width = 2131099749;

	/**
	 * This pair holds 2131099805 and 2131099806, after a gap of 55 unused values above 2131099749;
	 * the dark and light variants differ by exactly one.
	 */
	public static final int disabled_alpha_material_dark = 2131099805;

	public static final int disabled_alpha_material_light = 2131099806;

	/**
	 * Seven alpha-named fields run from 2131099821 to 2131099827; the 14 values 2131099807 through
	 * 2131099820 are unused here.
	 */
	public static final int highlight_alpha_material_colored = 2131099821;

	public static final int highlight_alpha_material_dark = 2131099822;

	public static final int highlight_alpha_material_light = 2131099823;

	public static final int hint_alpha_material_dark = 2131099824;

	public static final int hint_alpha_material_light = 2131099825;

	public static final int hint_pressed_alpha_material_dark = 2131099826;

	public static final int hint_pressed_alpha_material_light = 2131099827;

	/**
	 * Fifteen notification_ fields take 2131099981 through 2131099995 without a break; the gap
	 * before them, 2131099828 through 2131099980, is the widest in this class at 153 values.
	 */
	public static final int notification_action_icon_size = 2131099981;

	public static final int notification_action_text_size = 2131099982;

	public static final int notification_big_circle_margin = 2131099983;

	public static final int notification_content_margin_start = 2131099984;

	public static final int notification_large_icon_height = 2131099985;

	public static final int notification_large_icon_width = 2131099986;

	public static final int notification_main_column_padding_top = 2131099987;

	public static final int notification_media_narrow_margin = 2131099988;

	public static final int notification_right_icon_size = 2131099989;

	public static final int notification_right_side_padding_top = 2131099990;

	public static final int notification_small_icon_background_padding = 2131099991;

	public static final int notification_small_icon_size_as_large = 2131099992;

	public static final int notification_subtext_size = 2131099993;

	public static final int notification_top_pad = 2131099994;

	public static final int notification_top_pad_large_text = 2131099995;

	/**
	 * The tooltip_ run starts at 2131099997, leaving 2131099996 unused, and its eight fields keep
	 * the one-step pattern as they cross from 2131099999 to 2131100000.
	 */
	public static final int tooltip_corner_radius = 2131099997;

	public static final int tooltip_horizontal_padding = 2131099998;

	public static final int tooltip_margin = 2131099999;

	public static final int tooltip_precise_anchor_extra_offset = 2131100000;

	public static final int tooltip_precise_anchor_threshold = 2131100001;

	public static final int tooltip_vertical_padding = 2131100002;

	public static final int tooltip_y_offset_non_touch = 2131100003;

	/**
	 * Highest value in the class, 2131100004; it stays below the lowest DrawableRes id,
	 * 2131165190, so no id is declared in both classes.
	 */
	public static final int tooltip_y_offset_touch = 2131100004;

}
