/*
 * Holds one int ID per layout resource as named constants, so code can name a layout by field
 * rather than by raw number. Each value packs three parts: the top byte 0x7f, the type byte 0x0d
 * shared by every field here, and a 16-bit entry index that rises by one down the list from 0x0000
 * to 0x0129, which gives 298 layouts. The class has no state and no behaviour to call in any
 * order. Its fields are compile-time constants that any class reading them copies inline.
 */
package gartevo.sketchar;

/**
 * The class is final and its only constructor is private, so it acts only as a namespace for the
 * constants. The top byte 0x7f is below 0x80, so every value is a positive int. None of them is 0,
 * the value Android treats as meaning no resource.
 */
public final class R$layout {
  /**
   * This is the first entry, index 0x0000. Shifting 0x7f0d0000 right by 16 gives 0x7f0d, the
   * package and type bytes, and masking it with 0xffff gives entry 0. The name starts with an
   * underscore (0x5F), which sorts before any lowercase letter, so it comes ahead of the abc_
   * names.
   */
  public static final int __arcore_education = 0x7f0d0000;

  /**
   * These are static final ints with constant initializers, so the Java language treats them as
   * constant variables. The number is copied into each class that reads the field, and such a
   * class keeps the old number until it is recompiled. They are also allowed as switch case
   * labels.
   */
  public static final int abc_action_bar_title_item = 0x7f0d0001;

  public static final int abc_action_bar_up_container = 0x7f0d0002;

  public static final int abc_action_menu_item_layout = 0x7f0d0003;

  public static final int abc_action_menu_layout = 0x7f0d0004;

  public static final int abc_action_mode_bar = 0x7f0d0005;

  public static final int abc_action_mode_close_item_material = 0x7f0d0006;

  public static final int abc_activity_chooser_view = 0x7f0d0007;

  public static final int abc_activity_chooser_view_list_item = 0x7f0d0008;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0d0009;

  public static final int abc_alert_dialog_material = 0x7f0d000a;

  public static final int abc_alert_dialog_title_material = 0x7f0d000b;

  public static final int abc_cascading_menu_item_layout = 0x7f0d000c;

  public static final int abc_dialog_title_material = 0x7f0d000d;

  public static final int abc_expanded_menu_layout = 0x7f0d000e;

  public static final int abc_list_menu_item_checkbox = 0x7f0d000f;

  public static final int abc_list_menu_item_icon = 0x7f0d0010;

  public static final int abc_list_menu_item_layout = 0x7f0d0011;

  public static final int abc_list_menu_item_radio = 0x7f0d0012;

  public static final int abc_popup_menu_header_item_layout = 0x7f0d0013;

  public static final int abc_popup_menu_item_layout = 0x7f0d0014;

  public static final int abc_screen_content_include = 0x7f0d0015;

  public static final int abc_screen_simple = 0x7f0d0016;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0017;

  public static final int abc_screen_toolbar = 0x7f0d0018;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0019;

  public static final int abc_search_view = 0x7f0d001a;

  public static final int abc_select_dialog_material = 0x7f0d001b;

  public static final int abc_tooltip = 0x7f0d001c;

  /**
   * Index 0x001d is 29, the same as this field's zero-based position in the list. This makes it
   * the thirtieth layout.
   */
  public static final int activity_album = 0x7f0d001d;

  public static final int activity_browser = 0x7f0d001e;

  public static final int activity_browser_webstories = 0x7f0d001f;

  public static final int activity_chooser = 0x7f0d0020;

  public static final int activity_contest = 0x7f0d0021;

  public static final int activity_contest_shimmer_placeholder = 0x7f0d0022;

  public static final int activity_draw_gpu = 0x7f0d0023;

  public static final int activity_game = 0x7f0d0024;

  public static final int activity_growthplan = 0x7f0d0025;

  public static final int activity_hub_shimmer_placeholder = 0x7f0d0026;

  /**
   * Index 0x0027 is 39, so this is the fortieth field. Masking 0x7f0d0027 with 0xffff gives 39.
   */
  public static final int activity_main = 0x7f0d0027;

  public static final int activity_newalbum = 0x7f0d0028;

  public static final int activity_newartwork = 0x7f0d0029;

  public static final int activity_onboarding3 = 0x7f0d002a;

  public static final int activity_paywall = 0x7f0d002b;

  public static final int activity_pictureedit = 0x7f0d002c;

  public static final int activity_sketches_section = 0x7f0d002d;

  public static final int activity_timelapse_preview = 0x7f0d002e;

  public static final int activity_viewlesson = 0x7f0d002f;

  public static final int activity_wheretopost = 0x7f0d0030;

  /**
   * Index 0x0031 is 49. The next field, 0x0032, continues the count across the change of prefix,
   * so the entry number alone does not tell which name group a field belongs to.
   */
  public static final int activity_zero = 0x7f0d0031;

  public static final int adapty_player = 0x7f0d0032;

  public static final int banner_purchase_with_tumbler = 0x7f0d0033;

  public static final int browser_actions_context_menu_page = 0x7f0d0034;

  public static final int browser_actions_context_menu_row = 0x7f0d0035;

  public static final int camera_fragment = 0x7f0d0036;

  public static final int camerax_fragment = 0x7f0d0037;

  public static final int chosen_artwork_fragment = 0x7f0d0038;

  public static final int chosen_artwork_fragment_addmore = 0x7f0d0039;

  public static final int colorpicker_flag = 0x7f0d003a;

  public static final int com_facebook_activity_layout = 0x7f0d003b;

  public static final int com_facebook_device_auth_dialog_fragment = 0x7f0d003c;

  public static final int com_facebook_login_fragment = 0x7f0d003d;

  public static final int com_facebook_smart_device_dialog_fragment = 0x7f0d003e;

  public static final int com_facebook_tooltip_bubble = 0x7f0d003f;

  /**
   * The com_ names sort ahead of compose_layout because '_' (0x5F) comes before 'p' (0x70). Index
   * 0x0040 is 64.
   */
  public static final int compose_layout = 0x7f0d0040;

  public static final int contest_entry_item_follow = 0x7f0d0041;

  public static final int contest_entry_item_in_chooseartwork = 0x7f0d0042;

  public static final int contest_entry_item_in_contest = 0x7f0d0043;

  public static final int contest_entry_item_in_explore = 0x7f0d0044;

  public static final int contest_entry_item_in_profile = 0x7f0d0045;

  /**
   * contest_fragment is 0x0046 and sorts before contests_chooser_item at 0x0047, since '_' sorts
   * before 's'.
   */
  public static final int contest_fragment = 0x7f0d0046;

  public static final int contests_chooser_item = 0x7f0d0047;

  public static final int contests_section_fragment_item = 0x7f0d0048;

  public static final int contests_section_fragment_item_banners = 0x7f0d0049;

  public static final int contests_section_fragment_item_creator_of_the_week = 0x7f0d004a;

  public static final int contests_section_fragment_item_featuredcollections = 0x7f0d004b;

  public static final int contests_section_fragment_item_follow = 0x7f0d004c;

  public static final int contests_section_fragment_item_more = 0x7f0d004d;

  public static final int contests_section_fragment_item_stories = 0x7f0d004e;

  public static final int contests_section_fragment_item_title = 0x7f0d004f;

  /**
   * Index 0x0050 is 80, which closes the run of contests_section names.
   */
  public static final int contests_section_fragment_item_userresults = 0x7f0d0050;

  public static final int custom_dialog = 0x7f0d0051;

  /**
   * Index 0x0052 is 82. The name prefix changes here, but the index just keeps adding one.
   */
  public static final int design_bottom_navigation_item = 0x7f0d0052;

  public static final int design_bottom_sheet_dialog = 0x7f0d0053;

  public static final int design_layout_snackbar = 0x7f0d0054;

  public static final int design_layout_snackbar_include = 0x7f0d0055;

  public static final int design_layout_tab_icon = 0x7f0d0056;

  public static final int design_layout_tab_text = 0x7f0d0057;

  public static final int design_menu_item_action_area = 0x7f0d0058;

  public static final int design_navigation_item = 0x7f0d0059;

  public static final int design_navigation_item_header = 0x7f0d005a;

  public static final int design_navigation_item_separator = 0x7f0d005b;

  public static final int design_navigation_item_subheader = 0x7f0d005c;

  public static final int design_navigation_menu = 0x7f0d005d;

  public static final int design_navigation_menu_item = 0x7f0d005e;

  public static final int design_text_input_end_icon = 0x7f0d005f;

  public static final int design_text_input_start_icon = 0x7f0d0060;

  /**
   * Index 0x0061 is 97, so this is the ninety-eighth field.
   */
  public static final int dialog_colorpicker_colorpickerview_skydoves = 0x7f0d0061;

  public static final int dialog_dark = 0x7f0d0062;

  public static final int dialog_light = 0x7f0d0063;

  public static final int dialog_rating_screen = 0x7f0d0064;

  public static final int edit_tabs_changepicture_crop = 0x7f0d0065;

  public static final int evp_include_controls = 0x7f0d0066;

  public static final int evp_include_progress = 0x7f0d0067;

  public static final int exo_legacy_player_control_view = 0x7f0d0068;

  public static final int exo_list_divider = 0x7f0d0069;

  public static final int exo_player_control_ffwd_button = 0x7f0d006a;

  public static final int exo_player_control_rewind_button = 0x7f0d006b;

  public static final int exo_player_control_view = 0x7f0d006c;

  /**
   * Index 0x006d is 109. It sits between two other exo_ entries purely by name order.
   */
  public static final int exo_player_view = 0x7f0d006d;

  public static final int exo_styled_player_control_ffwd_button = 0x7f0d006e;

  public static final int exo_styled_player_control_rewind_button = 0x7f0d006f;

  public static final int exo_styled_player_control_view = 0x7f0d0070;

  public static final int exo_styled_player_view = 0x7f0d0071;

  public static final int exo_styled_settings_list = 0x7f0d0072;

  public static final int exo_styled_settings_list_item = 0x7f0d0073;

  public static final int exo_styled_sub_settings_list_item = 0x7f0d0074;

  public static final int exo_track_selection_dialog = 0x7f0d0075;

  public static final int expand_button = 0x7f0d0076;

  public static final int explore_userresult_item = 0x7f0d0077;

  public static final int featured_album_fragment_item_feed = 0x7f0d0078;

  public static final int featured_album_fragment_item_feed_viewmore = 0x7f0d0079;

  public static final int featured_album_fragment_item_inlist = 0x7f0d007a;

  public static final int feed_fragment = 0x7f0d007b;

  public static final int feed_fragment_header_item = 0x7f0d007c;

  /**
   * Index 0x007d is 125. It comes before feed_fragment_page at 0x007e because "header" sorts
   * before "page" ('h' before 'p').
   */
  public static final int feed_fragment_header_item_subcategory = 0x7f0d007d;

  public static final int feed_fragment_page = 0x7f0d007e;

  public static final int feed_section_fragment = 0x7f0d007f;

  public static final int flag_bubble_colorpickerview_skydoves = 0x7f0d0080;

  public static final int fragment_buyproversion = 0x7f0d0081;

  public static final int fragment_buyproversion_2 = 0x7f0d0082;

  public static final int fragment_buyproversion_blackfriday = 0x7f0d0083;

  public static final int fragment_buyproversion_featureicons = 0x7f0d0084;

  public static final int fragment_buyproversion_limited = 0x7f0d0085;

  public static final int fragment_buyproversion_long = 0x7f0d0086;

  public static final int fragment_buyproversion_probutton = 0x7f0d0087;

  public static final int fragment_growth_plan = 0x7f0d0088;

  public static final int fragment_paywall = 0x7f0d0089;

  public static final int hyperion_item_recycler = 0x7f0d008a;

  public static final int hyperion_simple_item = 0x7f0d008b;

  /**
   * Index 0x008c is 140. This starts the run of i_ names.
   */
  public static final int i_autotimelapse_popup = 0x7f0d008c;

  public static final int i_bottom_menu = 0x7f0d008d;

  public static final int i_brush_layer_item = 0x7f0d008e;

  public static final int i_buypro_banner = 0x7f0d008f;

  public static final int i_cameracpp_port = 0x7f0d0090;

  public static final int i_choose_phonealbum_spinner_item = 0x7f0d0091;

  public static final int i_contestentry_icons = 0x7f0d0092;

  public static final int i_explore_banner_brushes = 0x7f0d0093;

  public static final int i_explore_banner_bubblegame = 0x7f0d0094;

  public static final int i_explore_banner_coming_soon = 0x7f0d0095;

  public static final int i_explore_banner_discord = 0x7f0d0096;

  public static final int i_explore_banner_freeforschool = 0x7f0d0097;

  public static final int i_explore_banner_getpro = 0x7f0d0098;

  public static final int i_explore_banner_howtouseartodraw = 0x7f0d0099;

  public static final int i_explore_banner_martians = 0x7f0d009a;

  public static final int i_explore_banner_nft = 0x7f0d009b;

  public static final int i_explore_banner_style_anime = 0x7f0d009c;

  public static final int i_explore_banner_style_brush = 0x7f0d009d;

  public static final int i_explore_banner_verification = 0x7f0d009e;

  public static final int i_explore_banner_xmas = 0x7f0d009f;

  public static final int i_game_banner = 0x7f0d00a0;

  public static final int i_login_banner = 0x7f0d00a1;

  public static final int i_newartwork_info_item = 0x7f0d00a2;

  public static final int i_profile_no_content = 0x7f0d00a3;

  public static final int i_search_not_found = 0x7f0d00a4;

  public static final int i_trylesson_banner = 0x7f0d00a5;

  public static final int i_unlock_via = 0x7f0d00a6;

  public static final int i_unlock_via_popup = 0x7f0d00a7;

  public static final int i_update_banner = 0x7f0d00a8;

  /**
   * i_wait is 0x00a9, which is 169. It precedes image_frame at 0x00aa because "i_" sorts before
   * "im", with '_' below 'm'.
   */
  public static final int i_wait = 0x7f0d00a9;

  public static final int image_frame = 0x7f0d00aa;

  public static final int ime_base_split_test_activity = 0x7f0d00ab;

  public static final int ime_secondary_split_test_activity = 0x7f0d00ac;

  public static final int item_power_menu_library_skydoves = 0x7f0d00ad;

  public static final int layout_material_power_menu_library_skydoves = 0x7f0d00ae;

  public static final int layout_power_background_library_skydoves = 0x7f0d00af;

  public static final int layout_power_menu_library_skydoves = 0x7f0d00b0;

  /**
   * Index 0x00b1 is 177. The m3_ names come before main_header because the digit '3' sorts below
   * 'a'.
   */
  public static final int m3_alert_dialog = 0x7f0d00b1;

  public static final int m3_alert_dialog_actions = 0x7f0d00b2;

  public static final int m3_alert_dialog_title = 0x7f0d00b3;

  public static final int m3_auto_complete_simple_item = 0x7f0d00b4;

  public static final int m3_navigation_menu_divider = 0x7f0d00b5;

  public static final int m3_navigation_menu_subheader = 0x7f0d00b6;

  public static final int m3_side_sheet_dialog = 0x7f0d00b7;

  /**
   * Index 0x00b8 is 184.
   */
  public static final int main_header = 0x7f0d00b8;

  public static final int main_header_select = 0x7f0d00b9;

  public static final int material_chip_input_combo = 0x7f0d00ba;

  public static final int material_clock_display = 0x7f0d00bb;

  public static final int material_clock_display_divider = 0x7f0d00bc;

  public static final int material_clock_period_toggle = 0x7f0d00bd;

  public static final int material_clock_period_toggle_land = 0x7f0d00be;

  public static final int material_clockface_textview = 0x7f0d00bf;

  public static final int material_clockface_view = 0x7f0d00c0;

  public static final int material_radial_view_group = 0x7f0d00c1;

  public static final int material_textinput_timepicker = 0x7f0d00c2;

  public static final int material_time_chip = 0x7f0d00c3;

  public static final int material_time_input = 0x7f0d00c4;

  public static final int material_timepicker = 0x7f0d00c5;

  public static final int material_timepicker_dialog = 0x7f0d00c6;

  public static final int material_timepicker_textinput_display = 0x7f0d00c7;

  public static final int message_fragment_port = 0x7f0d00c8;

  public static final int message_fragment_port_photo = 0x7f0d00c9;

  /**
   * Index 0x00ca is 202. The mtrl_ names follow message_ because 't' sorts after 'e'.
   */
  public static final int mtrl_alert_dialog = 0x7f0d00ca;

  public static final int mtrl_alert_dialog_actions = 0x7f0d00cb;

  public static final int mtrl_alert_dialog_title = 0x7f0d00cc;

  public static final int mtrl_alert_select_dialog_item = 0x7f0d00cd;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0d00ce;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0d00cf;

  public static final int mtrl_auto_complete_simple_item = 0x7f0d00d0;

  public static final int mtrl_calendar_day = 0x7f0d00d1;

  public static final int mtrl_calendar_day_of_week = 0x7f0d00d2;

  public static final int mtrl_calendar_days_of_week = 0x7f0d00d3;

  public static final int mtrl_calendar_horizontal = 0x7f0d00d4;

  public static final int mtrl_calendar_month = 0x7f0d00d5;

  public static final int mtrl_calendar_month_labeled = 0x7f0d00d6;

  public static final int mtrl_calendar_month_navigation = 0x7f0d00d7;

  public static final int mtrl_calendar_months = 0x7f0d00d8;

  public static final int mtrl_calendar_vertical = 0x7f0d00d9;

  /**
   * Index 0x00da is 218, the last of the mtrl_calendar names.
   */
  public static final int mtrl_calendar_year = 0x7f0d00da;

  public static final int mtrl_layout_snackbar = 0x7f0d00db;

  public static final int mtrl_layout_snackbar_include = 0x7f0d00dc;

  public static final int mtrl_navigation_rail_item = 0x7f0d00dd;

  public static final int mtrl_picker_actions = 0x7f0d00de;

  public static final int mtrl_picker_dialog = 0x7f0d00df;

  public static final int mtrl_picker_fullscreen = 0x7f0d00e0;

  public static final int mtrl_picker_header_dialog = 0x7f0d00e1;

  public static final int mtrl_picker_header_fullscreen = 0x7f0d00e2;

  public static final int mtrl_picker_header_selection_text = 0x7f0d00e3;

  public static final int mtrl_picker_header_title_text = 0x7f0d00e4;

  public static final int mtrl_picker_header_toggle = 0x7f0d00e5;

  public static final int mtrl_picker_text_input_date = 0x7f0d00e6;

  public static final int mtrl_picker_text_input_date_range = 0x7f0d00e7;

  public static final int mtrl_search_bar = 0x7f0d00e8;

  public static final int mtrl_search_view = 0x7f0d00e9;

  /**
   * Index 0x00ea is 234. This starts the notification_ names.
   */
  public static final int notification_action = 0x7f0d00ea;

  public static final int notification_action_tombstone = 0x7f0d00eb;

  public static final int notification_media_action = 0x7f0d00ec;

  public static final int notification_media_cancel_action = 0x7f0d00ed;

  public static final int notification_template_big_media = 0x7f0d00ee;

  public static final int notification_template_big_media_custom = 0x7f0d00ef;

  public static final int notification_template_big_media_narrow = 0x7f0d00f0;

  public static final int notification_template_big_media_narrow_custom = 0x7f0d00f1;

  public static final int notification_template_custom_big = 0x7f0d00f2;

  public static final int notification_template_icon_group = 0x7f0d00f3;

  public static final int notification_template_lines_media = 0x7f0d00f4;

  public static final int notification_template_media = 0x7f0d00f5;

  public static final int notification_template_media_custom = 0x7f0d00f6;

  public static final int notification_template_part_chronometer = 0x7f0d00f7;

  public static final int notification_template_part_time = 0x7f0d00f8;

  /**
   * Index 0x00f9 is 249.
   */
  public static final int photogallery_fragment_page_item = 0x7f0d00f9;

  public static final int photogallery_fragment_page_item_video = 0x7f0d00fa;

  /**
   * Index 0x00fb is 251. Only four more fields fit before the index passes 0xff.
   */
  public static final int pictureedit_intensity = 0x7f0d00fb;

  public static final int preference = 0x7f0d00fc;

  public static final int preference_category = 0x7f0d00fd;

  public static final int preference_category_material = 0x7f0d00fe;

  public static final int preference_dialog_edittext = 0x7f0d00ff;

  /**
   * Index 0x0100 is 256, the first entry above 0xff. The entry part is 16 bits wide, so it carries
   * on into the third hex digit without touching the type byte 0x0d. It would only reach the type
   * byte after 65535 entries.
   */
  public static final int preference_dropdown = 0x7f0d0100;

  public static final int preference_dropdown_material = 0x7f0d0101;

  public static final int preference_information = 0x7f0d0102;

  public static final int preference_information_material = 0x7f0d0103;

  public static final int preference_list_fragment = 0x7f0d0104;

  public static final int preference_material = 0x7f0d0105;

  public static final int preference_recyclerview = 0x7f0d0106;

  public static final int preference_widget_checkbox = 0x7f0d0107;

  public static final int preference_widget_seekbar = 0x7f0d0108;

  public static final int preference_widget_seekbar_material = 0x7f0d0109;

  public static final int preference_widget_switch = 0x7f0d010a;

  /**
   * Index 0x010b is 267, the last preference_ name.
   */
  public static final int preference_widget_switch_compat = 0x7f0d010b;

  public static final int profile_album_fragment_page_item = 0x7f0d010c;

  public static final int profile_album_fragment_page_item_create = 0x7f0d010d;

  public static final int profile_fragment = 0x7f0d010e;

  public static final int profile_fragment_header_item = 0x7f0d010f;

  public static final int progress_dialog = 0x7f0d0110;

  public static final int progress_dialog_dark = 0x7f0d0111;

  public static final int progress_dialog_light = 0x7f0d0112;

  /**
   * Index 0x0113 is 275.
   */
  public static final int projects_fragment_page_item = 0x7f0d0113;

  public static final int purchase_feature_item = 0x7f0d0114;

  public static final int school_fragment = 0x7f0d0115;

  public static final int school_fragment_lessons = 0x7f0d0116;

  public static final int school_lesson_item = 0x7f0d0117;

  public static final int school_lesson_item_course = 0x7f0d0118;

  public static final int school_lesson_item_course_fav = 0x7f0d0119;

  public static final int school_lesson_item_follow = 0x7f0d011a;

  public static final int school_lesson_item_free = 0x7f0d011b;

  public static final int school_lesson_item_paywall = 0x7f0d011c;

  public static final int school_lesson_item_title = 0x7f0d011d;

  /**
   * Index 0x011e is 286.
   */
  public static final int select_dialog_item_material = 0x7f0d011e;

  public static final int select_dialog_multichoice_material = 0x7f0d011f;

  public static final int select_dialog_singlechoice_material = 0x7f0d0120;

  /**
   * Index 0x0121 is 289.
   */
  public static final int select_photo_fragment = 0x7f0d0121;

  public static final int selectgallery_fragment_album_item = 0x7f0d0122;

  public static final int selectgallery_fragment_page = 0x7f0d0123;

  public static final int selectgallery_fragment_photo_item = 0x7f0d0124;

  public static final int snap_connect_login_button = 0x7f0d0125;

  /**
   * Index 0x0126 is 294.
   */
  public static final int splash_screen_view = 0x7f0d0126;

  public static final int support_simple_spinner_dropdown_item = 0x7f0d0127;

  public static final int view_photo_item = 0x7f0d0128;

  /**
   * This is the last entry, 0x0129, which is 297 and the highest index in this class.
   */
  public static final int view_video_item = 0x7f0d0129;

  /**
   * The constructor is private and empty, so nothing outside can create an instance. None is
   * needed, because every member is static.
   */
  private R$layout() {
  }
}
