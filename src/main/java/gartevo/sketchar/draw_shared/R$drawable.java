/*
 * Holds integer identifiers for drawable resources, one public constant per drawable name, for the
 * platform's resource lookup calls. The class has no state and no behaviour, so nothing here has
 * to be called in any order. Names are sorted by plain character order, and the values climb by
 * one per field, from 0x7f080071 at the first field to 0x7f080667 at the last. Each constant is a
 * compile-time constant, so any class that reads one gets the number copied into its own bytecode
 * at compile time. That class sees a changed number only after it is recompiled. Because the
 * values differ, each name maps to its own resource.
 */
package gartevo.sketchar.draw_shared;

/**
 * Declared final with only a private constructor, so it can't be subclassed or instantiated and is
 * used only through its static fields. Every field is a static final int set from a literal, which
 * makes each a constant expression. Code elsewhere can therefore use them as switch case labels or
 * annotation arguments, which a non-constant field would not allow.
 */
public final class R$drawable {
  /**
   * The lowest value in the class sits on the first name in sort order. Each following field takes
   * the next integer, so abc_action_bar_item_background_material, the next name, holds 0x7f080072.
   * Inserting a name in the middle would shift every later value by one, so callers compiled
   * against the old numbers would point at different drawables until rebuilt.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080071;

  public static final int abc_action_bar_item_background_material = 0x7f080072;

  public static final int abc_btn_borderless_material = 0x7f080073;

  public static final int abc_btn_check_material = 0x7f080074;

  public static final int abc_btn_check_material_anim = 0x7f080075;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080076;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080077;

  public static final int abc_btn_colored_material = 0x7f080078;

  public static final int abc_btn_default_mtrl_shape = 0x7f080079;

  public static final int abc_btn_radio_material = 0x7f08007a;

  public static final int abc_btn_radio_material_anim = 0x7f08007b;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08007c;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08007d;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08007e;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08007f;

  public static final int abc_cab_background_internal_bg = 0x7f080080;

  public static final int abc_cab_background_top_material = 0x7f080081;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080082;

  public static final int abc_control_background_material = 0x7f080083;

  public static final int abc_dialog_material_background = 0x7f080084;

  public static final int abc_edit_text_material = 0x7f080085;

  public static final int abc_ic_ab_back_material = 0x7f080086;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080087;

  public static final int abc_ic_clear_material = 0x7f080088;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080089;

  public static final int abc_ic_go_search_api_material = 0x7f08008a;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08008b;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08008c;

  public static final int abc_ic_menu_overflow_material = 0x7f08008d;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08008e;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08008f;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080090;

  public static final int abc_ic_search_api_material = 0x7f080091;

  public static final int abc_ic_voice_search_api_material = 0x7f080092;

  public static final int abc_item_background_holo_dark = 0x7f080093;

  public static final int abc_item_background_holo_light = 0x7f080094;

  public static final int abc_list_divider_material = 0x7f080095;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080096;

  public static final int abc_list_focused_holo = 0x7f080097;

  public static final int abc_list_longpressed_holo = 0x7f080098;

  public static final int abc_list_pressed_holo_dark = 0x7f080099;

  public static final int abc_list_pressed_holo_light = 0x7f08009a;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08009b;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f08009c;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f08009d;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08009e;

  public static final int abc_list_selector_holo_dark = 0x7f08009f;

  public static final int abc_list_selector_holo_light = 0x7f0800a0;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0800a1;

  public static final int abc_popup_background_mtrl_mult = 0x7f0800a2;

  public static final int abc_ratingbar_indicator_material = 0x7f0800a3;

  public static final int abc_ratingbar_material = 0x7f0800a4;

  public static final int abc_ratingbar_small_material = 0x7f0800a5;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0800a6;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800a7;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800a8;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0800a9;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f0800aa;

  public static final int abc_seekbar_thumb_material = 0x7f0800ab;

  public static final int abc_seekbar_tick_mark_material = 0x7f0800ac;

  public static final int abc_seekbar_track_material = 0x7f0800ad;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f0800ae;

  public static final int abc_spinner_textfield_background_material = 0x7f0800af;

  public static final int abc_star_black_48dp = 0x7f0800b0;

  public static final int abc_star_half_black_48dp = 0x7f0800b1;

  public static final int abc_switch_thumb_material = 0x7f0800b2;

  public static final int abc_switch_track_mtrl_alpha = 0x7f0800b3;

  public static final int abc_tab_indicator_material = 0x7f0800b4;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800b5;

  public static final int abc_text_cursor_material = 0x7f0800b6;

  public static final int abc_text_select_handle_left_mtrl = 0x7f0800b7;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f0800b8;

  public static final int abc_text_select_handle_right_mtrl = 0x7f0800b9;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800ba;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f0800bb;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800bc;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800bd;

  public static final int abc_textfield_search_material = 0x7f0800be;

  public static final int abc_vector_test = 0x7f0800bf;

  public static final int account_editbox_bg_focused = 0x7f0800c0;

  public static final int account_editbox_bg_normal = 0x7f0800c1;

  public static final int account_editbox_bg_wrong = 0x7f0800c2;

  public static final int account_email = 0x7f0800c3;

  public static final int account_email_icon = 0x7f0800c4;

  public static final int account_empty_photo = 0x7f0800c5;

  public static final int account_facebook_icon = 0x7f0800c6;

  public static final int account_fb_bg_normal = 0x7f0800c7;

  public static final int account_fb_bg_selected = 0x7f0800c8;

  public static final int account_fb_icon = 0x7f0800c9;

  public static final int account_google_icon = 0x7f0800ca;

  public static final int account_green_button_normal = 0x7f0800cb;

  public static final int account_green_button_selected = 0x7f0800cc;

  public static final int account_lock_icon = 0x7f0800cd;

  public static final int account_message = 0x7f0800ce;

  public static final int account_name = 0x7f0800cf;

  public static final int account_pass = 0x7f0800d0;

  public static final int account_right = 0x7f0800d1;

  public static final int account_snapchat_bg = 0x7f0800d2;

  public static final int account_snapchat_icon = 0x7f0800d3;

  public static final int account_sync_fail = 0x7f0800d4;

  public static final int account_sync_process = 0x7f0800d5;

  public static final int account_sync_success = 0x7f0800d6;

  public static final int account_user_icon = 0x7f0800d7;

  public static final int account_wrong = 0x7f0800d8;

  /**
   * Follows account_wrong because sorting compares character by character: "account_" and
   * "accounts" first differ at the underscore versus the letter s. The underscore is 0x5F and 's'
   * is 0x73, so every account_ name comes first and accounts_sync_fail lands at 0x7f0800d9.
   */
  public static final int accounts_sync_fail = 0x7f0800d9;

  public static final int accounts_sync_success = 0x7f0800da;

  public static final int achieve_icon_1 = 0x7f0800db;

  public static final int achieve_icon_2 = 0x7f0800dc;

  public static final int achieve_icon_3 = 0x7f0800dd;

  public static final int activity_contest_placeholder = 0x7f0800de;

  public static final int activity_contest_placeholder_picture = 0x7f0800df;

  public static final int ai_portrait_model_selected = 0x7f0800e0;

  public static final int ai_portrait_share_normal = 0x7f0800e1;

  public static final int ai_portrait_share_selected = 0x7f0800e2;

  public static final int aiportrait_anime = 0x7f0800e3;

  public static final int aiportrait_anime_button = 0x7f0800e4;

  public static final int aiportrait_brush = 0x7f0800e5;

  public static final int aiportrait_brush_button = 0x7f0800e6;

  public static final int aiportrait_fin = 0x7f0800e7;

  public static final int aiportrait_fin_button = 0x7f0800e8;

  public static final int aiportrait_gline = 0x7f0800e9;

  public static final int aiportrait_gline_button = 0x7f0800ea;

  public static final int aiportrait_notfound = 0x7f0800eb;

  public static final int aiportrait_orig_button = 0x7f0800ec;

  public static final int aiportrait_select_background = 0x7f0800ed;

  public static final int aiportrait_select_background_selected = 0x7f0800ee;

  public static final int aiportrait_share = 0x7f0800ef;

  public static final int album_edittext_bg = 0x7f0800f0;

  public static final int album_edittext_bg_checked = 0x7f0800f1;

  public static final int album_edittext_bg_selector = 0x7f0800f2;

  public static final int album_edittext_bg_unchecked = 0x7f0800f3;

  public static final int ar_grid = 0x7f0800f4;

  public static final int ar_hint_paper = 0x7f0800f5;

  public static final int ar_icon = 0x7f0800f6;

  public static final int ar_icon_blue = 0x7f0800f7;

  public static final int ar_light_hight = 0x7f0800f8;

  public static final int ar_light_low = 0x7f0800f9;

  public static final int ar_lightning_medium = 0x7f0800fa;

  public static final int ar_settings_flashlight = 0x7f0800fb;

  public static final int arrow_blue = 0x7f0800fc;

  public static final int arrow_white = 0x7f0800fd;

  public static final int arrow_white_on_blue = 0x7f0800fe;

  public static final int arrow_yellow = 0x7f0800ff;

  public static final int avd_hide_password = 0x7f080100;

  public static final int avd_show_password = 0x7f080101;

  public static final int back_black_arrow = 0x7f080102;

  public static final int back_black_arrow_album = 0x7f080103;

  public static final int back_button_black = 0x7f080104;

  public static final int back_button_blue = 0x7f080105;

  public static final int back_button_blue_normal = 0x7f080106;

  public static final int back_button_blue_selected = 0x7f080107;

  public static final int back_button_normal = 0x7f080108;

  public static final int back_button_normal_cropped = 0x7f080109;

  public static final int back_button_process = 0x7f08010a;

  public static final int back_button_selected = 0x7f08010b;

  public static final int back_button_selected_cropped = 0x7f08010c;

  public static final int back_grey_arrow = 0x7f08010d;

  public static final int background_blue_shadow = 0x7f08010e;

  public static final int banner_stroke_background = 0x7f08010f;

  public static final int black_arrow = 0x7f080110;

  public static final int blue_arrow_white_bg = 0x7f080111;

  public static final int blue_button = 0x7f080112;

  public static final int blue_button_ninepatch = 0x7f080113;

  public static final int blue_button_rad12 = 0x7f080114;

  public static final int blue_button_rad18 = 0x7f080115;

  public static final int blue_button_rad20 = 0x7f080116;

  public static final int blue_button_rad28 = 0x7f080117;

  public static final int blue_circle = 0x7f080118;

  public static final int blue_pale_button_rad18 = 0x7f080119;

  public static final int blue_progress_drawable = 0x7f08011a;

  public static final int breaths_bg = 0x7f08011b;

  public static final int brush_brush_normal = 0x7f08011c;

  public static final int brush_brush_selected = 0x7f08011d;

  public static final int brush_bucket_icon = 0x7f08011e;

  public static final int brush_closed_eye = 0x7f08011f;

  public static final int brush_closed_eye_icon = 0x7f080120;

  public static final int brush_colorpick_normal = 0x7f080121;

  public static final int brush_colorpick_selected = 0x7f080122;

  public static final int brush_colorpicker_icon = 0x7f080123;

  public static final int brush_delete_layer = 0x7f080124;

  public static final int brush_draw_ar_button = 0x7f080125;

  public static final int brush_dublicate_layer = 0x7f080126;

  public static final int brush_eraser_icon = 0x7f080127;

  public static final int brush_eraser_normal = 0x7f080128;

  public static final int brush_eraser_selected = 0x7f080129;

  public static final int brush_eye_layer = 0x7f08012a;

  public static final int brush_lasso_icon = 0x7f08012b;

  public static final int brush_layer_border = 0x7f08012c;

  public static final int brush_layer_border_normal = 0x7f08012d;

  public static final int brush_layer_border_selected = 0x7f08012e;

  public static final int brush_layer_choose_normal = 0x7f08012f;

  public static final int brush_layer_choose_selected = 0x7f080130;

  public static final int brush_layer_clip_arrow = 0x7f080131;

  public static final int brush_layer_invisible = 0x7f080132;

  public static final int brush_layer_lock = 0x7f080133;

  public static final int brush_layer_visibility = 0x7f080134;

  public static final int brush_layer_visible = 0x7f080135;

  public static final int brush_layers_icon = 0x7f080136;

  public static final int brush_marker_normal = 0x7f080137;

  public static final int brush_marker_selected = 0x7f080138;

  public static final int brush_merge_layer = 0x7f080139;

  public static final int brush_move_layer = 0x7f08013a;

  public static final int brush_next_normal = 0x7f08013b;

  public static final int brush_next_selected = 0x7f08013c;

  public static final int brush_opacity_background = 0x7f08013d;

  public static final int brush_opacity_icon = 0x7f08013e;

  public static final int brush_opacity_layer = 0x7f08013f;

  public static final int brush_opacity_thumb = 0x7f080140;

  public static final int brush_palette_bg_white_final = 0x7f080141;

  public static final int brush_palette_icon = 0x7f080142;

  public static final int brush_pencil_normal = 0x7f080143;

  public static final int brush_pencil_selected = 0x7f080144;

  public static final int brush_picker_icon = 0x7f080145;

  public static final int brush_plus_layer = 0x7f080146;

  public static final int brush_popup_close = 0x7f080147;

  public static final int brush_prev_normal = 0x7f080148;

  public static final int brush_prev_selected = 0x7f080149;

  /**
   * brush_redo_active (0x7f08014a) sorts before brush_redo_active_x (0x7f08014b) because a name
   * that is a prefix of another comes first. brush_undo_active_x and brush_undo_inactive_x follow
   * the same rule further down.
   */
  public static final int brush_redo_active = 0x7f08014a;

  public static final int brush_redo_active_x = 0x7f08014b;

  public static final int brush_redo_inactive_x = 0x7f08014c;

  public static final int brush_seekbar_alpha = 0x7f08014d;

  public static final int brush_seekbar_size = 0x7f08014e;

  public static final int brush_setting_background_canvas = 0x7f08014f;

  public static final int brush_size_thumb = 0x7f080150;

  public static final int brush_size_tool_bg = 0x7f080151;

  public static final int brush_size_track = 0x7f080152;

  public static final int brush_smudge_icon = 0x7f080153;

  public static final int brush_timelapse_watermark = 0x7f080154;

  public static final int brush_tool_icon = 0x7f080155;

  public static final int brush_transparency_normal = 0x7f080156;

  public static final int brush_transparency_selected = 0x7f080157;

  public static final int brush_transparency_tool_bg = 0x7f080158;

  public static final int brush_undo_active_x = 0x7f080159;

  public static final int brush_undo_inactive_x = 0x7f08015a;

  public static final int brush_undo_normal = 0x7f08015b;

  public static final int brush_undo_selected = 0x7f08015c;

  public static final int brush_white_dot = 0x7f08015d;

  public static final int brush_window_collapse = 0x7f08015e;

  public static final int brush_window_expand = 0x7f08015f;

  public static final int brushes_palette_bg_white = 0x7f080160;

  public static final int brushresult_stars_improve = 0x7f080161;

  public static final int btn_48x48_hw_singin_light_normal = 0x7f080162;

  public static final int btn_checkbox_checked_mtrl = 0x7f080163;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080164;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f080165;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080166;

  public static final int btn_radio_off_mtrl = 0x7f080167;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080168;

  public static final int btn_radio_on_mtrl = 0x7f080169;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08016a;

  public static final int button_blue_bg = 0x7f08016b;

  public static final int button_blue_shadow_normal_ninepatch = 0x7f08016c;

  public static final int button_blue_small = 0x7f08016d;

  public static final int button_white_ar_shadow = 0x7f08016e;

  public static final int button_white_bg = 0x7f08016f;

  public static final int button_white_shadow = 0x7f080170;

  public static final int button_white_stroke = 0x7f080171;

  /**
   * buyproversion2_bestchoice and buyproversion2_bg come before buyproversion_2_option. The two
   * spellings first differ at '2' (0x32) versus '_' (0x5F), and the digit wins. So the set with no
   * underscore before the digit takes the lower values, 0x7f080172 and 0x7f080173.
   */
  public static final int buyproversion2_bestchoice = 0x7f080172;

  public static final int buyproversion2_bg = 0x7f080173;

  public static final int buyproversion_2_option = 0x7f080174;

  public static final int buyproversion_2_option_normal = 0x7f080175;

  public static final int buyproversion_2_option_selected = 0x7f080176;

  public static final int buyproversion_2_probutton_background = 0x7f080177;

  public static final int buyproversion_2_probutton_switch_track = 0x7f080178;

  public static final int buyproversion_2_probutton_switch_track_checked = 0x7f080179;

  public static final int buyproversion_2_probutton_switch_track_unchecked = 0x7f08017a;

  public static final int buyproversion_blackfriday_bg = 0x7f08017b;

  public static final int buyproversion_limited_bestchoice = 0x7f08017c;

  public static final int buyproversion_limited_bg = 0x7f08017d;

  public static final int buyproversion_limited_option_selected = 0x7f08017e;

  public static final int buyproversion_paywall_banner_bg = 0x7f08017f;

  public static final int buyproversion_sale_bg = 0x7f080180;

  public static final int camera_flash_auto = 0x7f080181;

  public static final int camera_flash_off = 0x7f080182;

  public static final int camera_flash_on = 0x7f080183;

  public static final int camera_switch_camera = 0x7f080184;

  public static final int cameracpp_gradient = 0x7f080185;

  public static final int cameracpp_gradient_light = 0x7f080186;

  public static final int cameracpp_hint_cross = 0x7f080187;

  public static final int cameracpp_hint_scale = 0x7f080188;

  public static final int cameracpp_hint_sheet = 0x7f080189;

  public static final int cameracpp_hint_tap = 0x7f08018a;

  public static final int cameracpp_hint_transparency = 0x7f08018b;

  public static final int cameracpp_message_bg_arrow = 0x7f08018c;

  public static final int cameracpp_message_bg_normal = 0x7f08018d;

  public static final int cameracpp_timelapse_normal = 0x7f08018e;

  public static final int cameracpp_timelapse_selected = 0x7f08018f;

  public static final int canvas_add_image = 0x7f080190;

  public static final int canvas_image_lock = 0x7f080191;

  public static final int canvas_library_calligraphy_icon = 0x7f080192;

  public static final int canvas_library_coal_icon = 0x7f080193;

  public static final int canvas_library_favourite_category_icon = 0x7f080194;

  public static final int canvas_library_favourite_normal = 0x7f080195;

  public static final int canvas_library_favourite_selected = 0x7f080196;

  public static final int canvas_library_ink_icon = 0x7f080197;

  public static final int canvas_library_marker_icon = 0x7f080198;

  public static final int canvas_library_paint_icon = 0x7f080199;

  public static final int canvas_library_pencil_icon = 0x7f08019a;

  public static final int canvas_library_spraypaint_icon = 0x7f08019b;

  public static final int canvas_library_texture_icon = 0x7f08019c;

  public static final int canvas_library_watercolor_icon = 0x7f08019d;

  /**
   * Numeric suffixes are compared as text, not as numbers. canvas_tool_10_icon (0x7f08019e)
   * through canvas_tool_17_preview (0x7f0801ad) come before canvas_tool_2_icon (0x7f0801ae),
   * because '1' sorts before '2'. Code that builds an index from these constants by assuming tool
   * N follows tool N-1 in value would get the wrong drawable.
   */
  public static final int canvas_tool_10_icon = 0x7f08019e;

  public static final int canvas_tool_10_preview = 0x7f08019f;

  public static final int canvas_tool_11_icon = 0x7f0801a0;

  public static final int canvas_tool_11_preview = 0x7f0801a1;

  public static final int canvas_tool_12_icon = 0x7f0801a2;

  public static final int canvas_tool_12_preview = 0x7f0801a3;

  public static final int canvas_tool_13_icon = 0x7f0801a4;

  public static final int canvas_tool_13_preview = 0x7f0801a5;

  public static final int canvas_tool_14_icon = 0x7f0801a6;

  public static final int canvas_tool_14_preview = 0x7f0801a7;

  public static final int canvas_tool_15_icon = 0x7f0801a8;

  public static final int canvas_tool_15_preview = 0x7f0801a9;

  public static final int canvas_tool_16_icon = 0x7f0801aa;

  public static final int canvas_tool_16_preview = 0x7f0801ab;

  public static final int canvas_tool_17_icon = 0x7f0801ac;

  public static final int canvas_tool_17_preview = 0x7f0801ad;

  /**
   * canvas_tool_2_icon is the first single-digit entry of this group and holds 0x7f0801ae, one
   * past canvas_tool_17_preview. Each tool has an _icon and a _preview field side by side, so for
   * any tool the preview value is the icon value plus one. For example, canvas_tool_2_preview is
   * 0x7f0801af.
   */
  public static final int canvas_tool_2_icon = 0x7f0801ae;

  public static final int canvas_tool_2_preview = 0x7f0801af;

  public static final int canvas_tool_3_icon = 0x7f0801b0;

  public static final int canvas_tool_3_preview = 0x7f0801b1;

  public static final int canvas_tool_4_icon = 0x7f0801b2;

  public static final int canvas_tool_4_preview = 0x7f0801b3;

  public static final int canvas_tool_5_icon = 0x7f0801b4;

  public static final int canvas_tool_5_preview = 0x7f0801b5;

  public static final int canvas_tool_6_icon = 0x7f0801b6;

  public static final int canvas_tool_6_preview = 0x7f0801b7;

  public static final int canvas_tool_7_icon = 0x7f0801b8;

  public static final int canvas_tool_7_preview = 0x7f0801b9;

  public static final int canvas_tool_8_icon = 0x7f0801ba;

  public static final int canvas_tool_8_preview = 0x7f0801bb;

  public static final int canvas_tool_9_icon = 0x7f0801bc;

  public static final int canvas_tool_9_preview = 0x7f0801bd;

  /**
   * canvas_tool_eraser_normal follows every numbered canvas_tool entry because the letter 'e'
   * (0x65) sorts after all digits. It therefore holds 0x7f0801be, after canvas_tool_9_preview at
   * 0x7f0801bd.
   */
  public static final int canvas_tool_eraser_normal = 0x7f0801be;

  public static final int canvas_tool_eraser_selected = 0x7f0801bf;

  public static final int canvas_tool_selected_border = 0x7f0801c0;

  public static final int category_filter_background = 0x7f0801c1;

  public static final int category_filter_selected_shape = 0x7f0801c2;

  public static final int challenge_ended_participate_banner_image = 0x7f0801c3;

  public static final int char_back = 0x7f0801c4;

  public static final int char_drawing = 0x7f0801c5;

  public static final int char_flirty = 0x7f0801c6;

  public static final int char_looking = 0x7f0801c7;

  public static final int char_sad = 0x7f0801c8;

  public static final int char_watching = 0x7f0801c9;

  public static final int chat_button_normal = 0x7f0801ca;

  public static final int chat_button_notify = 0x7f0801cb;

  public static final int chat_button_selected = 0x7f0801cc;

  public static final int check_blue = 0x7f0801cd;

  public static final int checkbox_blue = 0x7f0801ce;

  public static final int checkbox_gray = 0x7f0801cf;

  public static final int checkbox_gray_unselected = 0x7f0801d0;

  public static final int checkmark_white = 0x7f0801d1;

  public static final int chooseartwork_gray_bg = 0x7f0801d2;

  public static final int chooseartwork_placeholder_bg = 0x7f0801d3;

  public static final int chooser_contententry_selected = 0x7f0801d4;

  public static final int circle_60x60_dark = 0x7f0801d5;

  public static final int circle_60x60_light = 0x7f0801d6;

  public static final int circle_blue_light = 0x7f0801d7;

  public static final int close_black = 0x7f0801d8;

  public static final int close_button_figma_small_black = 0x7f0801d9;

  public static final int close_button_figma_small_black_album = 0x7f0801da;

  public static final int close_button_gray = 0x7f0801db;

  public static final int close_button_grey_transparent = 0x7f0801dc;

  public static final int close_button_pale_grey = 0x7f0801dd;

  public static final int close_white = 0x7f0801de;

  public static final int cloud_sync_icon_fail = 0x7f0801df;

  public static final int cloud_sync_icon_success = 0x7f0801e0;

  public static final int collab_resulttype_horizontal = 0x7f0801e1;

  public static final int collab_resulttype_puzzle = 0x7f0801e2;

  public static final int collab_resulttype_splash = 0x7f0801e3;

  public static final int collab_resulttype_vertical = 0x7f0801e4;

  public static final int collab_template_photo_ref = 0x7f0801e5;

  public static final int collab_template_project_based = 0x7f0801e6;

  public static final int collabresult_shuffle_button = 0x7f0801e7;

  public static final int colorpalette2 = 0x7f0801e8;

  public static final int com_facebook_auth_dialog_background = 0x7f0801e9;

  public static final int com_facebook_auth_dialog_cancel_background = 0x7f0801ea;

  public static final int com_facebook_auth_dialog_header_background = 0x7f0801eb;

  public static final int com_facebook_button_background = 0x7f0801ec;

  public static final int com_facebook_button_icon = 0x7f0801ed;

  public static final int com_facebook_button_like_background = 0x7f0801ee;

  public static final int com_facebook_button_like_icon_selected = 0x7f0801ef;

  public static final int com_facebook_close = 0x7f0801f0;

  public static final int com_facebook_favicon_blue = 0x7f0801f1;

  public static final int com_facebook_profile_picture_blank_portrait = 0x7f0801f2;

  public static final int com_facebook_profile_picture_blank_square = 0x7f0801f3;

  public static final int com_facebook_tooltip_black_background = 0x7f0801f4;

  public static final int com_facebook_tooltip_black_bottomnub = 0x7f0801f5;

  public static final int com_facebook_tooltip_black_topnub = 0x7f0801f6;

  public static final int com_facebook_tooltip_black_xout = 0x7f0801f7;

  public static final int com_facebook_tooltip_blue_background = 0x7f0801f8;

  public static final int com_facebook_tooltip_blue_bottomnub = 0x7f0801f9;

  public static final int com_facebook_tooltip_blue_topnub = 0x7f0801fa;

  public static final int com_facebook_tooltip_blue_xout = 0x7f0801fb;

  public static final int common_full_open_on_phone = 0x7f0801fc;

  public static final int common_google_signin_btn_icon_dark = 0x7f0801fd;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0801fe;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0801ff;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080200;

  public static final int common_google_signin_btn_icon_disabled = 0x7f080201;

  public static final int common_google_signin_btn_icon_light = 0x7f080202;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f080203;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f080204;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080205;

  public static final int common_google_signin_btn_text_dark = 0x7f080206;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f080207;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f080208;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080209;

  public static final int common_google_signin_btn_text_disabled = 0x7f08020a;

  public static final int common_google_signin_btn_text_light = 0x7f08020b;

  public static final int common_google_signin_btn_text_light_focused = 0x7f08020c;

  public static final int common_google_signin_btn_text_light_normal = 0x7f08020d;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f08020e;

  public static final int compat_splash_screen = 0x7f08020f;

  public static final int compat_splash_screen_no_icon_background = 0x7f080210;

  public static final int contententry_gradient = 0x7f080211;

  public static final int contententry_nft_button = 0x7f080212;

  public static final int contententry_speed_bg = 0x7f080213;

  public static final int contententry_switch_bg = 0x7f080214;

  public static final int contest_crown_icon = 0x7f080215;

  public static final int contest_entry_gradient = 0x7f080216;

  public static final int contest_like = 0x7f080217;

  public static final int contest_like_bg = 0x7f080218;

  public static final int contest_placeholder_bg = 0x7f080219;

  public static final int contest_purchase_banner_1_background = 0x7f08021a;

  public static final int contest_purchase_banner_2_background = 0x7f08021b;

  public static final int contest_purchase_banner_3_background = 0x7f08021c;

  public static final int contest_purchase_banner_thumb = 0x7f08021d;

  public static final int contest_purchase_banner_track = 0x7f08021e;

  public static final int contest_purchase_banner_track_selected = 0x7f08021f;

  public static final int contest_purchase_banner_track_selector = 0x7f080220;

  public static final int contest_share = 0x7f080221;

  public static final int contest_update_button_rectangle = 0x7f080222;

  public static final int contest_update_button_shadow = 0x7f080223;

  public static final int contestentry_contestname_bg = 0x7f080224;

  public static final int contestentry_etherscan_button = 0x7f080225;

  public static final int contestentry_like = 0x7f080226;

  public static final int contestentry_market_button = 0x7f080227;

  public static final int contestentry_opensea_button = 0x7f080228;

  public static final int contestentry_share = 0x7f080229;

  public static final int contestentry_share_normal = 0x7f08022a;

  public static final int contestentry_share_selected = 0x7f08022b;

  public static final int contests_view_icon = 0x7f08022c;

  public static final int course_overview_arrow_1 = 0x7f08022d;

  public static final int course_overview_arrow_2 = 0x7f08022e;

  public static final int create_collab_preview_icon = 0x7f08022f;

  public static final int create_room_image = 0x7f080230;

  public static final int creativity_icon_ar = 0x7f080231;

  public static final int creativity_icon_brush = 0x7f080232;

  public static final int creativity_icon_calendar = 0x7f080233;

  public static final int creativity_icon_like = 0x7f080234;

  public static final int creativity_icon_plan = 0x7f080235;

  public static final int creativity_icon_victory = 0x7f080236;

  public static final int creator_of_the_week_crown = 0x7f080237;

  public static final int crop_aspect_ratio = 0x7f080238;

  public static final int crop_check = 0x7f080239;

  public static final int crop_close = 0x7f08023a;

  public static final int crop_flip_horizontal = 0x7f08023b;

  public static final int crop_flip_vertical = 0x7f08023c;

  public static final int crop_reset = 0x7f08023d;

  public static final int crop_rotate_cw = 0x7f08023e;

  public static final int darkgrey_circle_small_w_shadow = 0x7f08023f;

  public static final int darkgrey_circle_smaller = 0x7f080240;

  public static final int delete_icon_red = 0x7f080241;

  public static final int delete_icon_red_normal = 0x7f080242;

  public static final int delete_icon_red_selected = 0x7f080243;

  public static final int design_fab_background = 0x7f080244;

  public static final int design_ic_visibility = 0x7f080245;

  public static final int design_ic_visibility_off = 0x7f080246;

  public static final int design_password_eye = 0x7f080247;

  public static final int design_snackbar_background = 0x7f080248;

  public static final int dialog_button_animation = 0x7f080249;

  public static final int dialog_full_holo_light = 0x7f08024a;

  public static final int dialog_radius_dark = 0x7f08024b;

  public static final int dialog_radius_light = 0x7f08024c;

  public static final int download = 0x7f08024d;

  public static final int download_black = 0x7f08024e;

  public static final int draw_hint_hand = 0x7f08024f;

  public static final int draw_hint_scanner = 0x7f080250;

  public static final int draw_hint_surface_detect = 0x7f080251;

  public static final int draw_settings_annotation = 0x7f080252;

  public static final int draw_settings_grid = 0x7f080253;

  public static final int draw_settings_smoothing_lines = 0x7f080254;

  public static final int draw_settings_timelapse = 0x7f080255;

  public static final int draw_surface_building_white = 0x7f080256;

  public static final int draw_surface_floor = 0x7f080257;

  public static final int draw_surface_floor_white = 0x7f080258;

  public static final int draw_surface_paper = 0x7f080259;

  public static final int draw_surface_paper_white = 0x7f08025a;

  public static final int draw_surface_tripod = 0x7f08025b;

  public static final int draw_surface_tripod_white = 0x7f08025c;

  public static final int draw_surface_wall = 0x7f08025d;

  public static final int draw_surface_wall_white = 0x7f08025e;

  public static final int draw_tool_add = 0x7f08025f;

  public static final int draw_tool_camera = 0x7f080260;

  public static final int draw_tool_settings = 0x7f080261;

  public static final int draw_tool_video = 0x7f080262;

  public static final int draw_tool_video_active = 0x7f080263;

  public static final int draw_tool_video_dark = 0x7f080264;

  public static final int draw_using_ar_icon = 0x7f080265;

  public static final int dublicate_icon_normal = 0x7f080266;

  public static final int dublicate_icon_selected = 0x7f080267;

  public static final int edit_cancel_button = 0x7f080268;

  public static final int edit_crop_button = 0x7f080269;

  public static final int edit_done_button = 0x7f08026a;

  public static final int edit_filter_checkbox = 0x7f08026b;

  public static final int edit_filter_checkbox_normal = 0x7f08026c;

  public static final int edit_filter_checkbox_selected = 0x7f08026d;

  public static final int edit_filter_fill_pointer = 0x7f08026e;

  public static final int edit_filter_line = 0x7f08026f;

  public static final int edit_filter_pointer = 0x7f080270;

  public static final int edit_flip_button = 0x7f080271;

  public static final int edit_icon = 0x7f080272;

  public static final int edit_intensity_button = 0x7f080273;

  public static final int edit_original_button = 0x7f080274;

  public static final int edit_settings_button_normal = 0x7f080275;

  public static final int edit_settings_button_selected = 0x7f080276;

  public static final int edit_tabs_changepicture_crop_xml = 0x7f080277;

  public static final int evp_action_pause = 0x7f080278;

  public static final int evp_action_play = 0x7f080279;

  public static final int evp_action_restart = 0x7f08027a;

  public static final int exam_ar_picture_button = 0x7f08027b;

  public static final int exam_checking_result_image = 0x7f08027c;

  public static final int exo_controls_fastforward = 0x7f08027d;

  public static final int exo_controls_fullscreen_enter = 0x7f08027e;

  public static final int exo_controls_fullscreen_exit = 0x7f08027f;

  public static final int exo_controls_next = 0x7f080280;

  public static final int exo_controls_pause = 0x7f080281;

  public static final int exo_controls_play = 0x7f080282;

  public static final int exo_controls_previous = 0x7f080283;

  public static final int exo_controls_repeat_all = 0x7f080284;

  public static final int exo_controls_repeat_off = 0x7f080285;

  public static final int exo_controls_repeat_one = 0x7f080286;

  public static final int exo_controls_rewind = 0x7f080287;

  public static final int exo_controls_shuffle_off = 0x7f080288;

  public static final int exo_controls_shuffle_on = 0x7f080289;

  public static final int exo_controls_vr = 0x7f08028a;

  public static final int exo_edit_mode_logo = 0x7f08028b;

  public static final int exo_ic_audiotrack = 0x7f08028c;

  public static final int exo_ic_check = 0x7f08028d;

  public static final int exo_ic_chevron_left = 0x7f08028e;

  public static final int exo_ic_chevron_right = 0x7f08028f;

  public static final int exo_ic_default_album_image = 0x7f080290;

  public static final int exo_ic_forward = 0x7f080291;

  public static final int exo_ic_fullscreen_enter = 0x7f080292;

  public static final int exo_ic_fullscreen_exit = 0x7f080293;

  public static final int exo_ic_pause_circle_filled = 0x7f080294;

  public static final int exo_ic_play_circle_filled = 0x7f080295;

  public static final int exo_ic_rewind = 0x7f080296;

  public static final int exo_ic_settings = 0x7f080297;

  public static final int exo_ic_skip_next = 0x7f080298;

  public static final int exo_ic_skip_previous = 0x7f080299;

  public static final int exo_ic_speed = 0x7f08029a;

  public static final int exo_ic_subtitle_off = 0x7f08029b;

  public static final int exo_ic_subtitle_on = 0x7f08029c;

  public static final int exo_icon_circular_play = 0x7f08029d;

  public static final int exo_icon_fastforward = 0x7f08029e;

  public static final int exo_icon_fullscreen_enter = 0x7f08029f;

  public static final int exo_icon_fullscreen_exit = 0x7f0802a0;

  public static final int exo_icon_next = 0x7f0802a1;

  public static final int exo_icon_pause = 0x7f0802a2;

  public static final int exo_icon_play = 0x7f0802a3;

  public static final int exo_icon_previous = 0x7f0802a4;

  public static final int exo_icon_repeat_all = 0x7f0802a5;

  public static final int exo_icon_repeat_off = 0x7f0802a6;

  public static final int exo_icon_repeat_one = 0x7f0802a7;

  public static final int exo_icon_rewind = 0x7f0802a8;

  public static final int exo_icon_shuffle_off = 0x7f0802a9;

  public static final int exo_icon_shuffle_on = 0x7f0802aa;

  public static final int exo_icon_stop = 0x7f0802ab;

  public static final int exo_icon_vr = 0x7f0802ac;

  public static final int exo_legacy_controls_fastforward = 0x7f0802ad;

  public static final int exo_legacy_controls_fullscreen_enter = 0x7f0802ae;

  public static final int exo_legacy_controls_fullscreen_exit = 0x7f0802af;

  public static final int exo_legacy_controls_next = 0x7f0802b0;

  public static final int exo_legacy_controls_pause = 0x7f0802b1;

  public static final int exo_legacy_controls_play = 0x7f0802b2;

  public static final int exo_legacy_controls_previous = 0x7f0802b3;

  public static final int exo_legacy_controls_repeat_all = 0x7f0802b4;

  public static final int exo_legacy_controls_repeat_off = 0x7f0802b5;

  public static final int exo_legacy_controls_repeat_one = 0x7f0802b6;

  public static final int exo_legacy_controls_rewind = 0x7f0802b7;

  public static final int exo_legacy_controls_shuffle_off = 0x7f0802b8;

  public static final int exo_legacy_controls_shuffle_on = 0x7f0802b9;

  public static final int exo_legacy_controls_vr = 0x7f0802ba;

  public static final int exo_notification_fastforward = 0x7f0802bb;

  public static final int exo_notification_next = 0x7f0802bc;

  public static final int exo_notification_pause = 0x7f0802bd;

  public static final int exo_notification_play = 0x7f0802be;

  public static final int exo_notification_previous = 0x7f0802bf;

  public static final int exo_notification_rewind = 0x7f0802c0;

  public static final int exo_notification_small_icon = 0x7f0802c1;

  public static final int exo_notification_stop = 0x7f0802c2;

  public static final int exo_rounded_rectangle = 0x7f0802c3;

  public static final int exo_styled_controls_audiotrack = 0x7f0802c4;

  public static final int exo_styled_controls_check = 0x7f0802c5;

  public static final int exo_styled_controls_fastforward = 0x7f0802c6;

  public static final int exo_styled_controls_fullscreen_enter = 0x7f0802c7;

  public static final int exo_styled_controls_fullscreen_exit = 0x7f0802c8;

  public static final int exo_styled_controls_next = 0x7f0802c9;

  public static final int exo_styled_controls_overflow_hide = 0x7f0802ca;

  public static final int exo_styled_controls_overflow_show = 0x7f0802cb;

  public static final int exo_styled_controls_pause = 0x7f0802cc;

  public static final int exo_styled_controls_play = 0x7f0802cd;

  public static final int exo_styled_controls_previous = 0x7f0802ce;

  public static final int exo_styled_controls_repeat_all = 0x7f0802cf;

  public static final int exo_styled_controls_repeat_off = 0x7f0802d0;

  public static final int exo_styled_controls_repeat_one = 0x7f0802d1;

  public static final int exo_styled_controls_rewind = 0x7f0802d2;

  public static final int exo_styled_controls_settings = 0x7f0802d3;

  public static final int exo_styled_controls_shuffle_off = 0x7f0802d4;

  public static final int exo_styled_controls_shuffle_on = 0x7f0802d5;

  public static final int exo_styled_controls_simple_fastforward = 0x7f0802d6;

  public static final int exo_styled_controls_simple_rewind = 0x7f0802d7;

  public static final int exo_styled_controls_speed = 0x7f0802d8;

  public static final int exo_styled_controls_subtitle_off = 0x7f0802d9;

  public static final int exo_styled_controls_subtitle_on = 0x7f0802da;

  public static final int exo_styled_controls_vr = 0x7f0802db;

  /**
   * explore_feature1_bg and explore_feature2_bg come before explore_feature_anime_bg because a
   * digit (0x31 or 0x32) sorts before the underscore (0x5F). The two numbered entries take
   * 0x7f0802dc and 0x7f0802dd.
   */
  public static final int explore_feature1_bg = 0x7f0802dc;

  public static final int explore_feature2_bg = 0x7f0802dd;

  public static final int explore_feature_anime_bg = 0x7f0802de;

  public static final int explore_feature_brush = 0x7f0802df;

  public static final int explore_feature_brushes = 0x7f0802e0;

  public static final int explore_feature_bubblegame = 0x7f0802e1;

  public static final int explore_feature_discord = 0x7f0802e2;

  public static final int explore_feature_dostoevsky = 0x7f0802e3;

  public static final int explore_feature_for_school = 0x7f0802e4;

  public static final int explore_feature_how_to_draw_ar = 0x7f0802e5;

  public static final int explore_feature_martians = 0x7f0802e6;

  public static final int explore_feature_new_lessons = 0x7f0802e7;

  public static final int explore_feature_newyear_bg = 0x7f0802e8;

  public static final int explore_feature_nft = 0x7f0802e9;

  public static final int explore_feature_valentine = 0x7f0802ea;

  public static final int explore_feature_verification = 0x7f0802eb;

  public static final int explore_featured_categories_icon = 0x7f0802ec;

  public static final int explore_featured_challenge_icon = 0x7f0802ed;

  public static final int explore_featured_challenge_icon_deselected = 0x7f0802ee;

  public static final int explore_featured_follow_icon = 0x7f0802ef;

  public static final int explore_featured_paywallbanner_image = 0x7f0802f0;

  public static final int explore_game_pencil_bg = 0x7f0802f1;

  public static final int explore_userresult_unseen_border = 0x7f0802f2;

  public static final int fb_button = 0x7f0802f3;

  public static final int fb_button_normal = 0x7f0802f4;

  public static final int fb_button_selected = 0x7f0802f5;

  /**
   * feature1_image through feature8_image come before feature_image_dostoyevsky for the same
   * digit-before-underscore reason. The numbered names run 0x7f0802f6 to 0x7f0802fb, and the
   * underscored one gets 0x7f0802fc.
   */
  public static final int feature1_image = 0x7f0802f6;

  public static final int feature2_image = 0x7f0802f7;

  public static final int feature4_image = 0x7f0802f8;

  public static final int feature5_image = 0x7f0802f9;

  public static final int feature6_image = 0x7f0802fa;

  public static final int feature8_image = 0x7f0802fb;

  public static final int feature_image_dostoyevsky = 0x7f0802fc;

  public static final int figma_check_blue_selected = 0x7f0802fd;

  public static final int figma_check_grey_normal = 0x7f0802fe;

  public static final int figma_check_grey_selected = 0x7f0802ff;

  public static final int figma_check_white_normal = 0x7f080300;

  public static final int figma_close_transparent_gray = 0x7f080301;

  public static final int figma_gallery = 0x7f080302;

  public static final int figma_gallery_grey = 0x7f080303;

  public static final int figma_grey_circle_with_plus = 0x7f080304;

  public static final int figma_grey_circle_with_plus_album = 0x7f080305;

  public static final int figma_plus = 0x7f080306;

  public static final int figma_plus_album = 0x7f080307;

  public static final int figma_share_gray = 0x7f080308;

  /**
   * figma_three_dots (0x7f080309) and its three variants come before figma_threedots_white
   * (0x7f08030d). The names first differ at '_' (0x5F) versus 'd' (0x64). The same comparison
   * later puts three_dots_blue ahead of threedots_gray.
   */
  public static final int figma_three_dots = 0x7f080309;

  public static final int figma_three_dots_black = 0x7f08030a;

  public static final int figma_three_dots_black_album = 0x7f08030b;

  public static final int figma_three_dots_black_with_bg = 0x7f08030c;

  public static final int figma_threedots_white = 0x7f08030d;

  public static final int figma_tick_white_2 = 0x7f08030e;

  public static final int figma_trans_arrow_blue_bg = 0x7f08030f;

  public static final int figma_upload_icon_white = 0x7f080310;

  public static final int figma_upload_image = 0x7f080311;

  public static final int flashlight = 0x7f080312;

  public static final int focusable_background = 0x7f080313;

  public static final int free_icon = 0x7f080314;

  public static final int gallery_button_normal = 0x7f080315;

  public static final int gallery_button_selected = 0x7f080316;

  public static final int gallery_select_icon = 0x7f080317;

  public static final int gallery_video_preview_icon = 0x7f080318;

  public static final int game_popup_image = 0x7f080319;

  public static final int gamebanner_bg = 0x7f08031a;

  public static final int googleg_disabled_color_18 = 0x7f08031b;

  public static final int googleg_standard_color_18 = 0x7f08031c;

  public static final int gray_circle = 0x7f08031d;

  public static final int gray_circle_notfix = 0x7f08031e;

  public static final int gray_transparent_circle = 0x7f08031f;

  public static final int green_circle = 0x7f080320;

  public static final int growth_ar_illustration = 0x7f080321;

  public static final int growth_br_illustration = 0x7f080322;

  public static final int growth_congrats_crown = 0x7f080323;

  public static final int growth_congrats_cup = 0x7f080324;

  public static final int growth_congrats_star = 0x7f080325;

  public static final int growth_layers_game_1 = 0x7f080326;

  public static final int growth_layers_game_2 = 0x7f080327;

  public static final int growth_layers_game_3 = 0x7f080328;

  public static final int growth_layers_game_4 = 0x7f080329;

  public static final int growth_layers_game_5 = 0x7f08032a;

  public static final int growth_layers_game_6 = 0x7f08032b;

  public static final int growth_layers_game_7 = 0x7f08032c;

  public static final int growth_layers_game_8 = 0x7f08032d;

  public static final int growth_layers_game_9 = 0x7f08032e;

  public static final int growthplan_step22_right = 0x7f08032f;

  public static final int growthplan_step22_wrong = 0x7f080330;

  /**
   * The header__ names with a doubled underscore come before header_contests_normal. At their
   * first difference '_' (0x5F) is compared with 'c' (0x63). So header__contests through
   * header__underline_checked take 0x7f080331 to 0x7f080336, and the single-underscore names start
   * at 0x7f080337.
   */
  public static final int header__contests = 0x7f080331;

  public static final int header__profile = 0x7f080332;

  public static final int header__school = 0x7f080333;

  public static final int header__settings = 0x7f080334;

  public static final int header__underline = 0x7f080335;

  public static final int header__underline_checked = 0x7f080336;

  public static final int header_contests_normal = 0x7f080337;

  public static final int header_contests_selected = 0x7f080338;

  public static final int header_profile_normal = 0x7f080339;

  public static final int header_profile_selected = 0x7f08033a;

  public static final int header_school_normal = 0x7f08033b;

  public static final int header_school_selected = 0x7f08033c;

  public static final int header_select_close = 0x7f08033d;

  public static final int header_select_delete_selected = 0x7f08033e;

  public static final int header_settings_normal = 0x7f08033f;

  public static final int header_settings_selected = 0x7f080340;

  public static final int hub_element_aiportrait = 0x7f080341;

  public static final int hub_element_ar = 0x7f080342;

  public static final int hub_element_canvas = 0x7f080343;

  public static final int hub_element_collection = 0x7f080344;

  public static final int hub_element_colorgame = 0x7f080345;

  public static final int hub_element_courses = 0x7f080346;

  public static final int hub_element_imagebased = 0x7f080347;

  public static final int hub_element_lessons = 0x7f080348;

  public static final int hub_element_marketplace = 0x7f080349;

  public static final int hub_element_martian = 0x7f08034a;

  public static final int hub_element_nft = 0x7f08034b;

  public static final int hub_element_set = 0x7f08034c;

  public static final int hub_element_sketches = 0x7f08034d;

  public static final int hub_element_timelapse = 0x7f08034e;

  public static final int hub_element_upload = 0x7f08034f;

  public static final int hub_element_vr = 0x7f080350;

  public static final int hub_element_wall = 0x7f080351;

  public static final int hub_element_zendraws = 0x7f080352;

  public static final int hub_free_icon = 0x7f080353;

  public static final int hub_image_based_photo = 0x7f080354;

  public static final int hub_lock_icon = 0x7f080355;

  public static final int hub_martians = 0x7f080356;

  public static final int hub_projects_page_cloudsync_image = 0x7f080357;

  public static final int hub_projects_vr_activated = 0x7f080358;

  public static final int hub_projects_vr_activation = 0x7f080359;

  public static final int hub_projects_vr_check = 0x7f08035a;

  public static final int hub_projects_vr_upload_successful = 0x7f08035b;

  public static final int hub_selector_collab_normal = 0x7f08035c;

  public static final int hub_selector_collab_selected = 0x7f08035d;

  public static final int hub_selector_feed_normal = 0x7f08035e;

  public static final int hub_selector_feed_selected = 0x7f08035f;

  public static final int hub_selector_hub_normal = 0x7f080360;

  /**
   * hub_selector_hub_plus_normal and hub_selector_hub_plus_selected fall between
   * hub_selector_hub_normal and hub_selector_hub_selected. After the shared "hub_selector_hub_"
   * prefix, 'n' < 'p' < 's'. The selected value for the plain name is therefore 0x7f080363, not
   * one past 0x7f080360.
   */
  public static final int hub_selector_hub_plus_normal = 0x7f080361;

  public static final int hub_selector_hub_plus_selected = 0x7f080362;

  public static final int hub_selector_hub_selected = 0x7f080363;

  public static final int hub_selector_paywall_normal = 0x7f080364;

  public static final int hub_selector_paywall_selected = 0x7f080365;

  public static final int hub_selector_plan_normal = 0x7f080366;

  public static final int hub_selector_plan_selected = 0x7f080367;

  public static final int hub_selector_profile_normal = 0x7f080368;

  public static final int hub_selector_profile_selected = 0x7f080369;

  public static final int hub_selector_school_normal = 0x7f08036a;

  public static final int hub_selector_school_selected = 0x7f08036b;

  public static final int hub_selfie_arrow = 0x7f08036c;

  public static final int hub_selfie_photo = 0x7f08036d;

  public static final int hub_selfie_sketch = 0x7f08036e;

  public static final int hub_vr_glasses = 0x7f08036f;

  public static final int hub_vr_upload_placeholder = 0x7f080370;

  public static final int hub_white_bg = 0x7f080371;

  public static final int ic_action_broken_image = 0x7f080372;

  public static final int ic_action_refresh = 0x7f080373;

  public static final int ic_arrow_back_black_24 = 0x7f080374;

  public static final int ic_arrow_down_24dp = 0x7f080375;

  public static final int ic_background = 0x7f080376;

  public static final int ic_bubble_big_colorpickerview_skydoves = 0x7f080377;

  public static final int ic_bubble_small_colorpickerview_skydoves = 0x7f080378;

  public static final int ic_call_answer = 0x7f080379;

  public static final int ic_call_answer_low = 0x7f08037a;

  public static final int ic_call_answer_video = 0x7f08037b;

  public static final int ic_call_answer_video_low = 0x7f08037c;

  public static final int ic_call_decline = 0x7f08037d;

  public static final int ic_call_decline_low = 0x7f08037e;

  public static final int ic_clear_black_24 = 0x7f08037f;

  public static final int ic_clock_black_24dp = 0x7f080380;

  public static final int ic_expand_less_22px = 0x7f080381;

  public static final int ic_expand_more_22px = 0x7f080382;

  public static final int ic_foreground = 0x7f080383;

  public static final int ic_keyboard_black_24dp = 0x7f080384;

  public static final int ic_m3_chip_check = 0x7f080385;

  public static final int ic_m3_chip_checked_circle = 0x7f080386;

  public static final int ic_m3_chip_close = 0x7f080387;

  public static final int ic_mtrl_arrow_circle = 0x7f080388;

  public static final int ic_mtrl_checked_circle = 0x7f080389;

  public static final int ic_mtrl_chip_checked_black = 0x7f08038a;

  public static final int ic_mtrl_chip_checked_circle = 0x7f08038b;

  public static final int ic_mtrl_chip_close_circle = 0x7f08038c;

  public static final int ic_onboarding_checkbox = 0x7f08038d;

  public static final int ic_other_sign_in = 0x7f08038e;

  public static final int ic_passkey = 0x7f08038f;

  public static final int ic_password = 0x7f080390;

  public static final int ic_paywall_star = 0x7f080391;

  public static final int ic_search_black_24 = 0x7f080392;

  public static final int ic_vr_success_check = 0x7f080393;

  public static final int icon_ar = 0x7f080394;

  public static final int icon_background = 0x7f080395;

  public static final int icon_bird = 0x7f080396;

  public static final int icon_brush = 0x7f080397;

  public static final int icon_challenge = 0x7f080398;

  public static final int icon_coloring = 0x7f080399;

  public static final int icon_man = 0x7f08039a;

  public static final int icon_plan = 0x7f08039b;

  public static final int icon_woman = 0x7f08039c;

  public static final int img_0232_photoroom_1_15x = 0x7f08039d;

  public static final int instagram_bg = 0x7f08039e;

  public static final int instagram_icon = 0x7f08039f;

  public static final int lasso_menu_move = 0x7f0803a0;

  public static final int lasso_menu_select_figure = 0x7f0803a1;

  public static final int lasso_shape_free = 0x7f0803a2;

  public static final int lasso_shape_oval = 0x7f0803a3;

  public static final int lasso_shape_rect = 0x7f0803a4;

  public static final int lasso_shape_wand = 0x7f0803a5;

  public static final int learn_ic_ar = 0x7f0803a6;

  public static final int learn_ic_article_quote = 0x7f0803a7;

  public static final int learn_ic_canvas = 0x7f0803a8;

  public static final int learn_ic_courses = 0x7f0803a9;

  public static final int learn_ic_drag_handle = 0x7f0803aa;

  public static final int learn_ic_edu = 0x7f0803ab;

  public static final int learn_ic_interview = 0x7f0803ac;

  public static final int learn_ic_lessons = 0x7f0803ad;

  public static final int learn_ic_mural = 0x7f0803ae;

  public static final int learn_preset_ic_custom = 0x7f0803af;

  public static final int learn_preset_ic_digital = 0x7f0803b0;

  public static final int learn_preset_ic_edu = 0x7f0803b1;

  public static final int learn_preset_ic_murals = 0x7f0803b2;

  public static final int learn_preset_ic_paper = 0x7f0803b3;

  public static final int learn_preset_ic_tune = 0x7f0803b4;

  public static final int lesson_unpurchased_gradient = 0x7f0803b5;

  /**
   * level_button_done_1 (0x7f0803b6) is followed at once by level_button_done_10 (0x7f0803b7), not
   * by done_1_selected. Comparing "done_10" with "done_1_" puts '0' (0x30) before '_' (0x5F), so
   * all two-digit entries starting with 1 come first. done_1_selected therefore lands at
   * 0x7f0803cb, after done_19_selected.
   */
  public static final int level_button_done_1 = 0x7f0803b6;

  public static final int level_button_done_10 = 0x7f0803b7;

  public static final int level_button_done_10_selected = 0x7f0803b8;

  public static final int level_button_done_11 = 0x7f0803b9;

  public static final int level_button_done_11_selected = 0x7f0803ba;

  public static final int level_button_done_12 = 0x7f0803bb;

  public static final int level_button_done_12_selected = 0x7f0803bc;

  public static final int level_button_done_13 = 0x7f0803bd;

  public static final int level_button_done_13_selected = 0x7f0803be;

  public static final int level_button_done_14 = 0x7f0803bf;

  public static final int level_button_done_14_selected = 0x7f0803c0;

  public static final int level_button_done_15 = 0x7f0803c1;

  public static final int level_button_done_15_selected = 0x7f0803c2;

  public static final int level_button_done_16 = 0x7f0803c3;

  public static final int level_button_done_16_selected = 0x7f0803c4;

  public static final int level_button_done_17 = 0x7f0803c5;

  public static final int level_button_done_17_selected = 0x7f0803c6;

  public static final int level_button_done_18 = 0x7f0803c7;

  public static final int level_button_done_18_selected = 0x7f0803c8;

  public static final int level_button_done_19 = 0x7f0803c9;

  public static final int level_button_done_19_selected = 0x7f0803ca;

  /**
   * level_button_done_1_selected holds 0x7f0803cb, twenty places after level_button_done_1,
   * because done_10 to done_19 and their selected forms sort in between. done_2 then takes
   * 0x7f0803cc, and done_20 and done_20_selected sit before done_2_selected at 0x7f0803cf.
   */
  public static final int level_button_done_1_selected = 0x7f0803cb;

  public static final int level_button_done_2 = 0x7f0803cc;

  public static final int level_button_done_20 = 0x7f0803cd;

  public static final int level_button_done_20_selected = 0x7f0803ce;

  public static final int level_button_done_2_selected = 0x7f0803cf;

  public static final int level_button_done_3 = 0x7f0803d0;

  public static final int level_button_done_3_selected = 0x7f0803d1;

  public static final int level_button_done_4 = 0x7f0803d2;

  public static final int level_button_done_4_selected = 0x7f0803d3;

  public static final int level_button_done_5 = 0x7f0803d4;

  public static final int level_button_done_5_selected = 0x7f0803d5;

  public static final int level_button_done_6 = 0x7f0803d6;

  public static final int level_button_done_6_selected = 0x7f0803d7;

  public static final int level_button_done_7 = 0x7f0803d8;

  public static final int level_button_done_7_selected = 0x7f0803d9;

  public static final int level_button_done_8 = 0x7f0803da;

  public static final int level_button_done_8_selected = 0x7f0803db;

  public static final int level_button_done_9 = 0x7f0803dc;

  public static final int level_button_done_9_selected = 0x7f0803dd;

  /**
   * The level_button_final group repeats the done group's order. level_button_final_1 is
   * 0x7f0803de, final_10 to final_19 with their selected forms follow, and final_1_selected comes
   * at 0x7f0803f3. Plain and selected values for one level are not always adjacent, so code can't
   * get one from the other by adding one.
   */
  public static final int level_button_final_1 = 0x7f0803de;

  public static final int level_button_final_10 = 0x7f0803df;

  public static final int level_button_final_10_selected = 0x7f0803e0;

  public static final int level_button_final_11 = 0x7f0803e1;

  public static final int level_button_final_11_selected = 0x7f0803e2;

  public static final int level_button_final_12 = 0x7f0803e3;

  public static final int level_button_final_12_selected = 0x7f0803e4;

  public static final int level_button_final_13 = 0x7f0803e5;

  public static final int level_button_final_13_selected = 0x7f0803e6;

  public static final int level_button_final_14 = 0x7f0803e7;

  public static final int level_button_final_14_selected = 0x7f0803e8;

  public static final int level_button_final_15 = 0x7f0803e9;

  public static final int level_button_final_15_selected = 0x7f0803ea;

  public static final int level_button_final_16 = 0x7f0803eb;

  public static final int level_button_final_16_selected = 0x7f0803ec;

  public static final int level_button_final_17 = 0x7f0803ed;

  public static final int level_button_final_17_selected = 0x7f0803ee;

  public static final int level_button_final_18 = 0x7f0803ef;

  public static final int level_button_final_18_selected = 0x7f0803f0;

  public static final int level_button_final_19 = 0x7f0803f1;

  public static final int level_button_final_19_selected = 0x7f0803f2;

  public static final int level_button_final_1_selected = 0x7f0803f3;

  public static final int level_button_final_2 = 0x7f0803f4;

  public static final int level_button_final_20 = 0x7f0803f5;

  public static final int level_button_final_20_selected = 0x7f0803f6;

  public static final int level_button_final_2_selected = 0x7f0803f7;

  public static final int level_button_final_3 = 0x7f0803f8;

  public static final int level_button_final_3_selected = 0x7f0803f9;

  public static final int level_button_final_4 = 0x7f0803fa;

  public static final int level_button_final_4_selected = 0x7f0803fb;

  public static final int level_button_final_5 = 0x7f0803fc;

  public static final int level_button_final_5_selected = 0x7f0803fd;

  public static final int level_button_final_6 = 0x7f0803fe;

  public static final int level_button_final_6_selected = 0x7f0803ff;

  public static final int level_button_final_7 = 0x7f080400;

  public static final int level_button_final_7_selected = 0x7f080401;

  public static final int level_button_final_8 = 0x7f080402;

  public static final int level_button_final_8_selected = 0x7f080403;

  public static final int level_button_final_9 = 0x7f080404;

  public static final int level_button_final_9_selected = 0x7f080405;

  /**
   * level_button_final_done and level_button_final_selected_done sort after every numbered final
   * entry because 'd' and 's' come after all digits. They take 0x7f080406 and 0x7f080407, just
   * past final_9_selected at 0x7f080405.
   */
  public static final int level_button_final_done = 0x7f080406;

  public static final int level_button_final_selected_done = 0x7f080407;

  /**
   * level_button_next follows the same text order as the done and final groups. next_1 is
   * 0x7f080408 and next_10 is 0x7f080409, while next_1_selected waits until 0x7f08041d.
   * next_9_selected ends the group at 0x7f08042f.
   */
  public static final int level_button_next_1 = 0x7f080408;

  public static final int level_button_next_10 = 0x7f080409;

  public static final int level_button_next_10_selected = 0x7f08040a;

  public static final int level_button_next_11 = 0x7f08040b;

  public static final int level_button_next_11_selected = 0x7f08040c;

  public static final int level_button_next_12 = 0x7f08040d;

  public static final int level_button_next_12_selected = 0x7f08040e;

  public static final int level_button_next_13 = 0x7f08040f;

  public static final int level_button_next_13_selected = 0x7f080410;

  public static final int level_button_next_14 = 0x7f080411;

  public static final int level_button_next_14_selected = 0x7f080412;

  public static final int level_button_next_15 = 0x7f080413;

  public static final int level_button_next_15_selected = 0x7f080414;

  public static final int level_button_next_16 = 0x7f080415;

  public static final int level_button_next_16_selected = 0x7f080416;

  public static final int level_button_next_17 = 0x7f080417;

  public static final int level_button_next_17_selected = 0x7f080418;

  public static final int level_button_next_18 = 0x7f080419;

  public static final int level_button_next_18_selected = 0x7f08041a;

  public static final int level_button_next_19 = 0x7f08041b;

  public static final int level_button_next_19_selected = 0x7f08041c;

  public static final int level_button_next_1_selected = 0x7f08041d;

  public static final int level_button_next_2 = 0x7f08041e;

  public static final int level_button_next_20 = 0x7f08041f;

  public static final int level_button_next_20_selected = 0x7f080420;

  public static final int level_button_next_2_selected = 0x7f080421;

  public static final int level_button_next_3 = 0x7f080422;

  public static final int level_button_next_3_selected = 0x7f080423;

  public static final int level_button_next_4 = 0x7f080424;

  public static final int level_button_next_4_selected = 0x7f080425;

  public static final int level_button_next_5 = 0x7f080426;

  public static final int level_button_next_5_selected = 0x7f080427;

  public static final int level_button_next_6 = 0x7f080428;

  public static final int level_button_next_6_selected = 0x7f080429;

  public static final int level_button_next_7 = 0x7f08042a;

  public static final int level_button_next_7_selected = 0x7f08042b;

  public static final int level_button_next_8 = 0x7f08042c;

  public static final int level_button_next_8_selected = 0x7f08042d;

  public static final int level_button_next_9 = 0x7f08042e;

  public static final int level_button_next_9_selected = 0x7f08042f;

  /**
   * The level_button_secret and level_button_upcoming names come after all next entries because
   * 's' and 'u' follow 'n'. secret sorts before secret_done because a prefix comes first, and
   * secret_done_selected comes before secret_selected because 'd' < 's'.
   */
  public static final int level_button_secret = 0x7f080430;

  public static final int level_button_secret_done = 0x7f080431;

  public static final int level_button_secret_done_selected = 0x7f080432;

  public static final int level_button_secret_selected = 0x7f080433;

  public static final int level_button_upcoming = 0x7f080434;

  public static final int level_button_upcoming_selected = 0x7f080435;

  public static final int library_arrow = 0x7f080436;

  public static final int library_arrow_gray = 0x7f080437;

  public static final int like_icon_normal = 0x7f080438;

  public static final int like_icon_normal_bg = 0x7f080439;

  public static final int like_icon_normal_black = 0x7f08043a;

  public static final int like_icon_selected_bg = 0x7f08043b;

  public static final int like_icon_selected_black = 0x7f08043c;

  public static final int limited_offer_banner_big_bg = 0x7f08043d;

  public static final int limited_offer_banner_small_bg = 0x7f08043e;

  public static final int limited_offer_banner_small_icon = 0x7f08043f;

  public static final int limited_offer_banner_small_image = 0x7f080440;

  public static final int loader = 0x7f080441;

  public static final int loading_screen_image_1 = 0x7f080442;

  public static final int loading_screen_image_2 = 0x7f080443;

  public static final int loading_screen_image_3 = 0x7f080444;

  public static final int lock_open_black = 0x7f080445;

  public static final int login_banner_bg6 = 0x7f080446;

  public static final int login_button = 0x7f080447;

  public static final int login_button_inactive = 0x7f080448;

  public static final int login_button_normal = 0x7f080449;

  public static final int login_button_selected = 0x7f08044a;

  public static final int logo_black_pro = 0x7f08044b;

  public static final int logo_blue = 0x7f08044c;

  public static final int logo_paywall = 0x7f08044d;

  public static final int logo_sketchar_ar = 0x7f08044e;

  public static final int logo_total_black = 0x7f08044f;

  public static final int logo_white = 0x7f080450;

  public static final int logo_white_made_with = 0x7f080451;

  public static final int logo_white_no_padding = 0x7f080452;

  public static final int logo_white_pro = 0x7f080453;

  public static final int m3_avd_hide_password = 0x7f080454;

  public static final int m3_avd_show_password = 0x7f080455;

  public static final int m3_bottom_sheet_drag_handle = 0x7f080456;

  public static final int m3_password_eye = 0x7f080457;

  public static final int m3_popupmenu_background_overlay = 0x7f080458;

  public static final int m3_radiobutton_ripple = 0x7f080459;

  public static final int m3_selection_control_ripple = 0x7f08045a;

  public static final int m3_split_button_chevron_avd = 0x7f08045b;

  public static final int m3_tabs_background = 0x7f08045c;

  public static final int m3_tabs_line_indicator = 0x7f08045d;

  public static final int m3_tabs_rounded_line_indicator = 0x7f08045e;

  public static final int m3_tabs_transparent_background = 0x7f08045f;

  public static final int main_banner = 0x7f080460;

  public static final int main_create_ai_portrait = 0x7f080461;

  public static final int main_create_ar_mask = 0x7f080462;

  public static final int main_create_button_normal = 0x7f080463;

  public static final int main_create_button_selected = 0x7f080464;

  public static final int main_create_contest = 0x7f080465;

  public static final int main_create_drawing = 0x7f080466;

  public static final int main_create_from_gallery = 0x7f080467;

  public static final int main_create_upload = 0x7f080468;

  public static final int main_search_icon = 0x7f080469;

  public static final int mainhint_circle = 0x7f08046a;

  public static final int material_cursor_drawable = 0x7f08046b;

  public static final int material_ic_calendar_black_24dp = 0x7f08046c;

  public static final int material_ic_clear_black_24dp = 0x7f08046d;

  public static final int material_ic_edit_black_24dp = 0x7f08046e;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08046f;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080470;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080471;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080472;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080473;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080474;

  public static final int message_longtap_image = 0x7f080475;

  public static final int message_one_tap_image = 0x7f080476;

  public static final int message_take_video_hint = 0x7f080477;

  public static final int mood_to_draw_photo = 0x7f080478;

  public static final int more_white_button = 0x7f080479;

  public static final int mtrl_bottomsheet_drag_handle = 0x7f08047a;

  public static final int mtrl_checkbox_button = 0x7f08047b;

  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f08047c;

  public static final int mtrl_checkbox_button_icon = 0x7f08047d;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f08047e;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f08047f;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080480;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f080481;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f080482;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f080483;

  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f080484;

  public static final int mtrl_dialog_background = 0x7f080485;

  public static final int mtrl_dropdown_arrow = 0x7f080486;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080487;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080488;

  public static final int mtrl_ic_cancel = 0x7f080489;

  public static final int mtrl_ic_check_mark = 0x7f08048a;

  public static final int mtrl_ic_checkbox_checked = 0x7f08048b;

  public static final int mtrl_ic_checkbox_unchecked = 0x7f08048c;

  public static final int mtrl_ic_error = 0x7f08048d;

  public static final int mtrl_ic_indeterminate = 0x7f08048e;

  public static final int mtrl_navigation_bar_item_background = 0x7f08048f;

  public static final int mtrl_popupmenu_background = 0x7f080490;

  public static final int mtrl_popupmenu_background_overlay = 0x7f080491;

  public static final int mtrl_switch_thumb = 0x7f080492;

  public static final int mtrl_switch_thumb_checked = 0x7f080493;

  public static final int mtrl_switch_thumb_checked_pressed = 0x7f080494;

  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f080495;

  public static final int mtrl_switch_thumb_pressed = 0x7f080496;

  public static final int mtrl_switch_thumb_pressed_checked = 0x7f080497;

  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f080498;

  public static final int mtrl_switch_thumb_unchecked = 0x7f080499;

  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f08049a;

  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f08049b;

  public static final int mtrl_switch_track = 0x7f08049c;

  public static final int mtrl_switch_track_decoration = 0x7f08049d;

  public static final int mtrl_tabs_default_indicator = 0x7f08049e;

  public static final int multiplayer_status_banned = 0x7f08049f;

  public static final int multiplayer_status_joined = 0x7f0804a0;

  public static final int multiplayer_status_left = 0x7f0804a1;

  public static final int navigation_empty_icon = 0x7f0804a2;

  public static final int need_help_bg = 0x7f0804a3;

  public static final int new_icon = 0x7f0804a4;

  public static final int newartwork_card_bg = 0x7f0804a5;

  public static final int newartwork_edittext_bg = 0x7f0804a6;

  public static final int newartwork_switch_bg = 0x7f0804a7;

  public static final int newartwork_switch_bg_selected = 0x7f0804a8;

  public static final int nft_icon = 0x7f0804a9;

  public static final int notification_action_background = 0x7f0804aa;

  public static final int notification_bg = 0x7f0804ab;

  public static final int notification_bg_low = 0x7f0804ac;

  public static final int notification_bg_low_normal = 0x7f0804ad;

  public static final int notification_bg_low_pressed = 0x7f0804ae;

  public static final int notification_bg_normal = 0x7f0804af;

  public static final int notification_bg_normal_pressed = 0x7f0804b0;

  public static final int notification_close = 0x7f0804b1;

  public static final int notification_icon_background = 0x7f0804b2;

  public static final int notification_oversize_large_icon_bg = 0x7f0804b3;

  public static final int notification_red_stroke = 0x7f0804b4;

  public static final int notification_template_icon_bg = 0x7f0804b5;

  public static final int notification_template_icon_low_bg = 0x7f0804b6;

  public static final int notification_tile_bg = 0x7f0804b7;

  public static final int notifications_button_bg = 0x7f0804b8;

  public static final int notifications_button_normal = 0x7f0804b9;

  public static final int notifications_button_selected = 0x7f0804ba;

  public static final int notify_panel_notification_icon_bg = 0x7f0804bb;

  public static final int ok_button_normal = 0x7f0804bc;

  public static final int ok_button_selected = 0x7f0804bd;

  /**
   * onboarding2_ names come before every onboarding_ name because '2' (0x32) sorts before '_'
   * (0x5F). The nine onboarding2_ fields therefore take the lowest values of the onboarding block,
   * 0x7f0804be to 0x7f0804c6.
   */
  public static final int onboarding2_1welcome2_bg = 0x7f0804be;

  public static final int onboarding2_7notifications2_bg = 0x7f0804bf;

  public static final int onboarding2_page1_bg = 0x7f0804c0;

  public static final int onboarding2_page2_bg = 0x7f0804c1;

  public static final int onboarding2_page3_bg = 0x7f0804c2;

  public static final int onboarding2_page4_bg = 0x7f0804c3;

  public static final int onboarding2_page5_bg = 0x7f0804c4;

  public static final int onboarding2_page6_bg = 0x7f0804c5;

  public static final int onboarding2_page7_bg = 0x7f0804c6;

  public static final int onboarding_ar_patented_image = 0x7f0804c7;

  public static final int onboarding_before_paywall_v1 = 0x7f0804c8;

  public static final int onboarding_bubblepicker_bg = 0x7f0804c9;

  public static final int onboarding_bubblepicker_bg_selected = 0x7f0804ca;

  public static final int onboarding_button_blue = 0x7f0804cb;

  public static final int onboarding_button_next = 0x7f0804cc;

  public static final int onboarding_button_white = 0x7f0804cd;

  public static final int onboarding_course_overview_content_1 = 0x7f0804ce;

  public static final int onboarding_course_overview_content_2 = 0x7f0804cf;

  public static final int onboarding_course_overview_content_3 = 0x7f0804d0;

  public static final int onboarding_course_overview_skill_1 = 0x7f0804d1;

  public static final int onboarding_course_overview_skill_2 = 0x7f0804d2;

  public static final int onboarding_course_overview_skill_3 = 0x7f0804d3;

  public static final int onboarding_dailytrack_30 = 0x7f0804d4;

  public static final int onboarding_dailytrack_7 = 0x7f0804d5;

  public static final int onboarding_describev4_image_1 = 0x7f0804d6;

  public static final int onboarding_describev4_image_2 = 0x7f0804d7;

  public static final int onboarding_describev4_image_3 = 0x7f0804d8;

  public static final int onboarding_describev4_image_4 = 0x7f0804d9;

  public static final int onboarding_feedback_bg = 0x7f0804da;

  public static final int onboarding_feedback_bg_v2 = 0x7f0804db;

  public static final int onboarding_feedback_quotes = 0x7f0804dc;

  public static final int onboarding_lesson_animal = 0x7f0804dd;

  public static final int onboarding_lesson_anime = 0x7f0804de;

  public static final int onboarding_lesson_architecture = 0x7f0804df;

  public static final int onboarding_lesson_dr_strange = 0x7f0804e0;

  public static final int onboarding_lesson_eagle = 0x7f0804e1;

  public static final int onboarding_lessons_bg = 0x7f0804e2;

  public static final int onboarding_lessons_bg_1 = 0x7f0804e3;

  public static final int onboarding_lessons_bg_2 = 0x7f0804e4;

  public static final int onboarding_lessons_bg_3 = 0x7f0804e5;

  public static final int onboarding_lessons_bg_4 = 0x7f0804e6;

  public static final int onboarding_lessons_dr_strange = 0x7f0804e7;

  public static final int onboarding_notifications_green_arrow = 0x7f0804e8;

  public static final int onboarding_notifications_green_circle = 0x7f0804e9;

  public static final int onboarding_notifications_pink_arrow = 0x7f0804ea;

  public static final int onboarding_notifications_pink_circle = 0x7f0804eb;

  public static final int onboarding_notifications_yellow_arrow = 0x7f0804ec;

  public static final int onboarding_notifications_yellow_circle = 0x7f0804ed;

  public static final int onboarding_notificationv3_bg = 0x7f0804ee;

  public static final int onboarding_option_normal = 0x7f0804ef;

  public static final int onboarding_option_selected = 0x7f0804f0;

  public static final int onboarding_overview_left_bg = 0x7f0804f1;

  public static final int onboarding_overview_right_bg = 0x7f0804f2;

  public static final int onboarding_predpaywall_image_1 = 0x7f0804f3;

  public static final int onboarding_predpaywall_image_2 = 0x7f0804f4;

  public static final int onboarding_predpaywall_image_3 = 0x7f0804f5;

  public static final int onboarding_step2help_mainpic = 0x7f0804f6;

  public static final int onboarding_step2help_option1 = 0x7f0804f7;

  public static final int onboarding_step2help_option2 = 0x7f0804f8;

  public static final int onboarding_style_image_1 = 0x7f0804f9;

  public static final int onboarding_style_image_2 = 0x7f0804fa;

  public static final int onboarding_style_image_3 = 0x7f0804fb;

  public static final int onboarding_style_image_4 = 0x7f0804fc;

  public static final int onboarding_style_image_5 = 0x7f0804fd;

  public static final int onboarding_style_image_6 = 0x7f0804fe;

  public static final int onboarding_v4_cat_anatomy = 0x7f0804ff;

  public static final int onboarding_v4_cat_animals = 0x7f080500;

  public static final int onboarding_v4_cat_anime = 0x7f080501;

  public static final int onboarding_v4_cat_celebs = 0x7f080502;

  public static final int onboarding_v4_cat_fanart = 0x7f080503;

  public static final int onboarding_v4_cat_flowers = 0x7f080504;

  public static final int onboarding_v4_completion = 0x7f080505;

  public static final int onboarding_v4_device_mobile = 0x7f080506;

  public static final int onboarding_v4_device_vr = 0x7f080507;

  public static final int onboarding_v4_digital_pad = 0x7f080508;

  public static final int onboarding_v4_intro_schools_top = 0x7f080509;

  public static final int onboarding_v4_notifications_bell = 0x7f08050a;

  public static final int onboarding_v4_offer_devices = 0x7f08050b;

  public static final int onboarding_v4_sketch_digitally = 0x7f08050c;

  public static final int onboarding_v4_sketch_physically = 0x7f08050d;

  public static final int onboarding_v4_social_proof = 0x7f08050e;

  public static final int onboarding_v4_testimonial_1 = 0x7f08050f;

  public static final int onboarding_v4_testimonial_2 = 0x7f080510;

  public static final int onboarding_v4_testimonial_3 = 0x7f080511;

  public static final int onboarding_v4_testimonial_4 = 0x7f080512;

  public static final int onboarding_v4_testimonial_5 = 0x7f080513;

  public static final int onboarding_v4_testimonial_6 = 0x7f080514;

  public static final int onboarding_v4_testimonial_7 = 0x7f080515;

  public static final int onboarding_v4_tutorial_arrow = 0x7f080516;

  public static final int onboarding_v4_tutorial_hand = 0x7f080517;

  public static final int onboarding_v4_usertype_beginner = 0x7f080518;

  public static final int onboarding_v4_usertype_digital = 0x7f080519;

  public static final int onboarding_v4_usertype_murals = 0x7f08051a;

  public static final int onboarding_v4_usertype_paper = 0x7f08051b;

  public static final int onboarding_value_image_1 = 0x7f08051c;

  public static final int onboarding_value_image_2 = 0x7f08051d;

  public static final int onboarding_value_image_3 = 0x7f08051e;

  public static final int onboarding_value_image_4 = 0x7f08051f;

  public static final int onboarding_value_image_5 = 0x7f080520;

  /**
   * The welcome backgrounds follow text order, not numeric order. onboarding_welcome_bg_1 is
   * 0x7f080521, onboarding_welcome_bg_10 is 0x7f080522, and onboarding_welcome_bg_2 only comes at
   * 0x7f08052c, after _19. Deriving bg_N from bg_1 plus N-1 would give the wrong drawable for
   * every N above 1.
   */
  public static final int onboarding_welcome_bg_1 = 0x7f080521;

  public static final int onboarding_welcome_bg_10 = 0x7f080522;

  public static final int onboarding_welcome_bg_11 = 0x7f080523;

  public static final int onboarding_welcome_bg_12 = 0x7f080524;

  public static final int onboarding_welcome_bg_13 = 0x7f080525;

  public static final int onboarding_welcome_bg_14 = 0x7f080526;

  public static final int onboarding_welcome_bg_15 = 0x7f080527;

  public static final int onboarding_welcome_bg_16 = 0x7f080528;

  public static final int onboarding_welcome_bg_17 = 0x7f080529;

  public static final int onboarding_welcome_bg_18 = 0x7f08052a;

  public static final int onboarding_welcome_bg_19 = 0x7f08052b;

  /**
   * onboarding_welcome_bg_2 (0x7f08052c) is followed by _20 through _29 before _3 appears at
   * 0x7f080537. The group ends with _53 at 0x7f080551, then _6, _7, _8 and _9 at 0x7f080552 to
   * 0x7f080555, because no two-digit suffix starts with 6 to 9 here.
   */
  public static final int onboarding_welcome_bg_2 = 0x7f08052c;

  public static final int onboarding_welcome_bg_20 = 0x7f08052d;

  public static final int onboarding_welcome_bg_21 = 0x7f08052e;

  public static final int onboarding_welcome_bg_22 = 0x7f08052f;

  public static final int onboarding_welcome_bg_23 = 0x7f080530;

  public static final int onboarding_welcome_bg_24 = 0x7f080531;

  public static final int onboarding_welcome_bg_25 = 0x7f080532;

  public static final int onboarding_welcome_bg_26 = 0x7f080533;

  public static final int onboarding_welcome_bg_27 = 0x7f080534;

  public static final int onboarding_welcome_bg_28 = 0x7f080535;

  public static final int onboarding_welcome_bg_29 = 0x7f080536;

  public static final int onboarding_welcome_bg_3 = 0x7f080537;

  public static final int onboarding_welcome_bg_30 = 0x7f080538;

  public static final int onboarding_welcome_bg_31 = 0x7f080539;

  public static final int onboarding_welcome_bg_32 = 0x7f08053a;

  public static final int onboarding_welcome_bg_33 = 0x7f08053b;

  public static final int onboarding_welcome_bg_34 = 0x7f08053c;

  public static final int onboarding_welcome_bg_35 = 0x7f08053d;

  public static final int onboarding_welcome_bg_36 = 0x7f08053e;

  public static final int onboarding_welcome_bg_37 = 0x7f08053f;

  public static final int onboarding_welcome_bg_38 = 0x7f080540;

  public static final int onboarding_welcome_bg_39 = 0x7f080541;

  public static final int onboarding_welcome_bg_4 = 0x7f080542;

  public static final int onboarding_welcome_bg_40 = 0x7f080543;

  public static final int onboarding_welcome_bg_41 = 0x7f080544;

  public static final int onboarding_welcome_bg_42 = 0x7f080545;

  public static final int onboarding_welcome_bg_43 = 0x7f080546;

  public static final int onboarding_welcome_bg_44 = 0x7f080547;

  public static final int onboarding_welcome_bg_45 = 0x7f080548;

  public static final int onboarding_welcome_bg_46 = 0x7f080549;

  public static final int onboarding_welcome_bg_47 = 0x7f08054a;

  public static final int onboarding_welcome_bg_48 = 0x7f08054b;

  public static final int onboarding_welcome_bg_49 = 0x7f08054c;

  public static final int onboarding_welcome_bg_5 = 0x7f08054d;

  public static final int onboarding_welcome_bg_50 = 0x7f08054e;

  public static final int onboarding_welcome_bg_51 = 0x7f08054f;

  public static final int onboarding_welcome_bg_52 = 0x7f080550;

  public static final int onboarding_welcome_bg_53 = 0x7f080551;

  public static final int onboarding_welcome_bg_6 = 0x7f080552;

  public static final int onboarding_welcome_bg_7 = 0x7f080553;

  public static final int onboarding_welcome_bg_8 = 0x7f080554;

  public static final int onboarding_welcome_bg_9 = 0x7f080555;

  public static final int onboarding_why_border_selected = 0x7f080556;

  public static final int one_day_free_image = 0x7f080557;

  public static final int open_door_icon = 0x7f080558;

  public static final int palette_saved_color = 0x7f080559;

  public static final int palette_saved_color_plus = 0x7f08055a;

  public static final int paywall_before_you_go = 0x7f08055b;

  public static final int paywall_gift_icon = 0x7f08055c;

  public static final int paywall_gift_stars_left = 0x7f08055d;

  public static final int paywall_gift_stars_right = 0x7f08055e;

  public static final int paywall_icon_tier_1 = 0x7f08055f;

  public static final int paywall_icon_tier_2 = 0x7f080560;

  public static final int paywall_icon_tier_3 = 0x7f080561;

  public static final int paywall_icons_bg_normal = 0x7f080562;

  public static final int paywall_icons_bg_selected = 0x7f080563;

  public static final int paywall_invest_image = 0x7f080564;

  public static final int paywall_long_app_of_the_day_win = 0x7f080565;

  public static final int paywall_long_appoftheday_leaves = 0x7f080566;

  public static final int paywall_long_backtoplans = 0x7f080567;

  public static final int paywall_long_bg_1 = 0x7f080568;

  public static final int paywall_long_bg_2 = 0x7f080569;

  public static final int paywall_long_bg_3 = 0x7f08056a;

  public static final int paywall_long_feedback_user_1 = 0x7f08056b;

  public static final int paywall_long_feedback_user_2 = 0x7f08056c;

  public static final int paywall_long_feedback_user_3 = 0x7f08056d;

  public static final int paywall_long_growthplan = 0x7f08056e;

  public static final int paywall_long_info = 0x7f08056f;

  public static final int paywall_long_like = 0x7f080570;

  public static final int paywall_long_phone_1 = 0x7f080571;

  public static final int paywall_long_phone_2 = 0x7f080572;

  public static final int paywall_long_phone_3 = 0x7f080573;

  public static final int paywall_long_privacy = 0x7f080574;

  public static final int paywall_long_restore = 0x7f080575;

  public static final int paywall_long_star = 0x7f080576;

  public static final int paywall_long_stars = 0x7f080577;

  public static final int paywall_long_terms = 0x7f080578;

  public static final int paywall_onboarding_offer_bg = 0x7f080579;

  public static final int paywall_onboarding_offer_gift = 0x7f08057a;

  /**
   * The star names spell their numbers as words, so they sort alphabetically: eight, five, four,
   * one, seven, six, three, two. paywall_star_eight holds the lowest value, 0x7f08057b, and
   * paywall_star_two the highest, 0x7f080582. The numbers these names carry have no link to the
   * size of their values.
   */
  public static final int paywall_star_eight = 0x7f08057b;

  public static final int paywall_star_five = 0x7f08057c;

  public static final int paywall_star_four = 0x7f08057d;

  public static final int paywall_star_one = 0x7f08057e;

  public static final int paywall_star_seven = 0x7f08057f;

  public static final int paywall_star_six = 0x7f080580;

  public static final int paywall_star_three = 0x7f080581;

  public static final int paywall_star_two = 0x7f080582;

  public static final int pencils_icon = 0x7f080583;

  public static final int picker_black = 0x7f080584;

  public static final int plan_popup_message = 0x7f080585;

  public static final int play_icon = 0x7f080586;

  public static final int plus_blue = 0x7f080587;

  public static final int popup_streak_checkmark = 0x7f080588;

  public static final int popup_streak_fire = 0x7f080589;

  public static final int popup_streak_star = 0x7f08058a;

  public static final int preference_list_divider_material = 0x7f08058b;

  public static final int pro_button_bg_rad18 = 0x7f08058c;

  public static final int pro_button_rocket = 0x7f08058d;

  public static final int pro_icon = 0x7f08058e;

  public static final int pro_icon_locker = 0x7f08058f;

  public static final int pro_icon_orange_shadow = 0x7f080590;

  public static final int pro_icon_white = 0x7f080591;

  public static final int pro_icon_with_shadow = 0x7f080592;

  public static final int pro_icon_with_shadow_larger = 0x7f080593;

  public static final int profile_add_photo = 0x7f080594;

  public static final int profile_background_1 = 0x7f080595;

  public static final int profile_background_2 = 0x7f080596;

  public static final int profile_edittext_bg = 0x7f080597;

  public static final int profile_edittext_bg_checked = 0x7f080598;

  public static final int profile_edittext_bg_unchecked = 0x7f080599;

  public static final int profile_link_icon = 0x7f08059a;

  public static final int profile_notification_button = 0x7f08059b;

  public static final int profile_notification_button_normal = 0x7f08059c;

  public static final int profile_notification_button_selected = 0x7f08059d;

  public static final int profile_star_4corners = 0x7f08059e;

  public static final int profile_star_button = 0x7f08059f;

  public static final int profile_upload_button = 0x7f0805a0;

  public static final int progress_dialog_animation_dark = 0x7f0805a1;

  public static final int progress_dialog_animation_light = 0x7f0805a2;

  public static final int progressbar_middle = 0x7f0805a3;

  public static final int proversion_popup_check = 0x7f0805a4;

  public static final int purchase_continue_bg = 0x7f0805a5;

  public static final int purchase_continue_block_selected = 0x7f0805a6;

  public static final int purchase_lock = 0x7f0805a7;

  public static final int purchase_lock_big = 0x7f0805a8;

  public static final int purchase_main_image_gradient = 0x7f0805a9;

  public static final int purchase_main_image_gradient_discount = 0x7f0805aa;

  public static final int purchase_old_bottom_block_bg = 0x7f0805ab;

  public static final int purchase_other_block_bg = 0x7f0805ac;

  public static final int purchase_pro = 0x7f0805ad;

  public static final int purchase_selected_block_bg_normal = 0x7f0805ae;

  public static final int purchase_unlock_via_bg_white = 0x7f0805af;

  public static final int purchase_unlock_via_bg_yellow = 0x7f0805b0;

  public static final int purchases_check = 0x7f0805b1;

  public static final int purchases_gift = 0x7f0805b2;

  public static final int purchases_popup_offer = 0x7f0805b3;

  public static final int purchases_top_logo = 0x7f0805b4;

  public static final int rate_edittext_font = 0x7f0805b5;

  public static final int rate_this_lesson_bubble = 0x7f0805b6;

  public static final int rate_this_lesson_bubble_blue = 0x7f0805b7;

  public static final int rate_this_lesson_buble_selector = 0x7f0805b8;

  public static final int rating_star_selector = 0x7f0805b9;

  public static final int refresh_black = 0x7f0805ba;

  public static final int refresh_in_circle_figma = 0x7f0805bb;

  public static final int resync = 0x7f0805bc;

  public static final int rounded_corner_via_image = 0x7f0805bd;

  public static final int rounded_corner_via_image_popup = 0x7f0805be;

  public static final int rounded_corner_via_image_white = 0x7f0805bf;

  public static final int school_info_button = 0x7f0805c0;

  public static final int school_info_normal = 0x7f0805c1;

  public static final int school_info_selected = 0x7f0805c2;

  public static final int school_nextbutton_normal = 0x7f0805c3;

  public static final int school_nextbutton_selected = 0x7f0805c4;

  public static final int school_nextstep_button = 0x7f0805c5;

  public static final int school_prevstep_button = 0x7f0805c6;

  public static final int search_bg = 0x7f0805c7;

  public static final int selectgallery_photo_icon = 0x7f0805c8;

  public static final int separator = 0x7f0805c9;

  public static final int settings = 0x7f0805ca;

  public static final int shadow_circle = 0x7f0805cb;

  public static final int shadow_circle_blue = 0x7f0805cc;

  public static final int share_button_black = 0x7f0805cd;

  public static final int share_icon = 0x7f0805ce;

  public static final int sketchify_strength_max = 0x7f0805cf;

  public static final int sketchify_strength_min = 0x7f0805d0;

  public static final int skill_lvl_beginner = 0x7f0805d1;

  public static final int slider = 0x7f0805d2;

  public static final int snap_connect_login_button_background = 0x7f0805d3;

  public static final int snap_connect_login_button_ghost = 0x7f0805d4;

  public static final int soon_icon = 0x7f0805d5;

  public static final int splash = 0x7f0805d6;

  public static final int star_filled = 0x7f0805d7;

  public static final int star_rating_empty = 0x7f0805d8;

  public static final int step2task2_line = 0x7f0805d9;

  public static final int step2task2_pencil = 0x7f0805da;

  public static final int story_background = 0x7f0805db;

  public static final int story_shadow = 0x7f0805dc;

  public static final int story_unseen_border = 0x7f0805dd;

  public static final int style_back_arrow = 0x7f0805de;

  public static final int style_crop = 0x7f0805df;

  public static final int style_preview_color = 0x7f0805e0;

  public static final int style_preview_lesson = 0x7f0805e1;

  public static final int style_preview_lesson_big = 0x7f0805e2;

  public static final int style_preview_original = 0x7f0805e3;

  public static final int style_preview_outline = 0x7f0805e4;

  public static final int support_chat_bubble_left = 0x7f0805e5;

  public static final int support_chat_bubble_right = 0x7f0805e6;

  public static final int support_chat_send_normal = 0x7f0805e7;

  public static final int support_chat_send_normal_source = 0x7f0805e8;

  public static final int support_chat_send_normal_square = 0x7f0805e9;

  public static final int support_chat_send_selected = 0x7f0805ea;

  public static final int switch_video_bg = 0x7f0805eb;

  public static final int switch_video_bg_blue = 0x7f0805ec;

  public static final int switch_video_thumb = 0x7f0805ed;

  public static final int sygma_image_grey = 0x7f0805ee;

  public static final int sygma_test = 0x7f0805ef;

  /**
   * t__lastphoto_button2 and t__photo_button use a doubled underscore and still sort between
   * sygma_test and tab_header_empty_photo. After 't', the underscore (0x5F) comes before 'a'
   * (0x61), so they take 0x7f0805f0 and 0x7f0805f1 ahead of the tab_ entry.
   */
  public static final int t__lastphoto_button2 = 0x7f0805f0;

  public static final int t__photo_button = 0x7f0805f1;

  public static final int tab_header_empty_photo = 0x7f0805f2;

  public static final int test_level_drawable = 0x7f0805f3;

  public static final int three_dots_blue = 0x7f0805f4;

  public static final int three_dots_horiz = 0x7f0805f5;

  public static final int three_dots_white = 0x7f0805f6;

  public static final int threedots_gray = 0x7f0805f7;

  public static final int threedots_white = 0x7f0805f8;

  public static final int tiktok_icon = 0x7f0805f9;

  public static final int time_limit_icon = 0x7f0805fa;

  public static final int timer = 0x7f0805fb;

  public static final int tooltip_frame_dark = 0x7f0805fc;

  public static final int tooltip_frame_light = 0x7f0805fd;

  public static final int transparent_circle_small = 0x7f0805fe;

  public static final int transparent_rounded_shadow = 0x7f0805ff;

  public static final int try_banner_bg = 0x7f080600;

  public static final int tw_widget_progressbar_effect_holo_light = 0x7f080601;

  public static final int tw_widget_progressbar_holo_light = 0x7f080602;

  public static final int twitter_button = 0x7f080603;

  public static final int twitter_button_normal = 0x7f080604;

  public static final int twitter_button_selected = 0x7f080605;

  /**
   * unit_10_image (0x7f080606) sorts ahead of unit_1_image (0x7f080610). Comparing "unit_10" with
   * "unit_1_" puts '0' (0x30) before '_' (0x5F). unit_10 to unit_19 therefore fill the ten values
   * before unit_1, and unit_20_image at 0x7f080611 sits between unit_1 and unit_2.
   */
  public static final int unit_10_image = 0x7f080606;

  public static final int unit_11_image = 0x7f080607;

  public static final int unit_12_image = 0x7f080608;

  public static final int unit_13_image = 0x7f080609;

  public static final int unit_14_image = 0x7f08060a;

  public static final int unit_15_image = 0x7f08060b;

  public static final int unit_16_image = 0x7f08060c;

  public static final int unit_17_image = 0x7f08060d;

  public static final int unit_18_image = 0x7f08060e;

  public static final int unit_19_image = 0x7f08060f;

  /**
   * unit_1_image is 0x7f080610, followed by unit_20_image and then unit_2_image at 0x7f080612.
   * After that, unit_3 to unit_9 take 0x7f080613 to 0x7f080619 in plain order, since no name with
   * a two-digit suffix starts with 3 to 9.
   */
  public static final int unit_1_image = 0x7f080610;

  public static final int unit_20_image = 0x7f080611;

  public static final int unit_2_image = 0x7f080612;

  public static final int unit_3_image = 0x7f080613;

  public static final int unit_4_image = 0x7f080614;

  public static final int unit_5_image = 0x7f080615;

  public static final int unit_6_image = 0x7f080616;

  public static final int unit_7_image = 0x7f080617;

  public static final int unit_8_image = 0x7f080618;

  public static final int unit_9_image = 0x7f080619;

  public static final int units_top_bar_pro_icon = 0x7f08061a;

  public static final int units_top_bar_streak_normal = 0x7f08061b;

  public static final int units_top_bar_streak_selected = 0x7f08061c;

  public static final int user_icon = 0x7f08061d;

  public static final int verification_icon = 0x7f08061e;

  public static final int verification_icon_flat = 0x7f08061f;

  public static final int verification_popup = 0x7f080620;

  public static final int viewpager_line_indicator_normal = 0x7f080621;

  public static final int viewpager_line_indicator_selected = 0x7f080622;

  public static final int waiting_progress_bar = 0x7f080623;

  public static final int wall_add_normal = 0x7f080624;

  public static final int wall_add_selected = 0x7f080625;

  public static final int wall_addstage_button = 0x7f080626;

  public static final int wall_back_button_normal = 0x7f080627;

  public static final int wall_back_button_selected = 0x7f080628;

  public static final int wall_backstage_button = 0x7f080629;

  public static final int wall_bg = 0x7f08062a;

  public static final int wall_hand_with_phone = 0x7f08062b;

  public static final int wall_paper_icon = 0x7f08062c;

  public static final int wall_popup_floor_icon = 0x7f08062d;

  public static final int wall_popup_paper = 0x7f08062e;

  public static final int wall_popup_tripod = 0x7f08062f;

  public static final int wall_popup_wall = 0x7f080630;

  public static final int wall_reset_undo = 0x7f080631;

  public static final int wall_settings_hwrap = 0x7f080632;

  public static final int wall_settings_push = 0x7f080633;

  public static final int wall_settings_vwrap = 0x7f080634;

  public static final int wall_settings_x_rotation = 0x7f080635;

  public static final int wall_settings_y_rotation = 0x7f080636;

  public static final int wall_tripod_icon = 0x7f080637;

  public static final int wall_wall_icon = 0x7f080638;

  public static final int watermark = 0x7f080639;

  public static final int wheel = 0x7f08063a;

  public static final int wheretopost_checkbox = 0x7f08063b;

  public static final int wheretopost_checkbox_normal = 0x7f08063c;

  public static final int wheretopost_checkbox_selected = 0x7f08063d;

  public static final int wheretopost_collection_count = 0x7f08063e;

  public static final int wheretopost_edittext_bg_unchecked = 0x7f08063f;

  public static final int white_arrow_blue_bg = 0x7f080640;

  public static final int white_button = 0x7f080641;

  public static final int white_button_rad18 = 0x7f080642;

  public static final int white_button_rad28 = 0x7f080643;

  public static final int white_button_top_rad20 = 0x7f080644;

  public static final int white_circle = 0x7f080645;

  public static final int white_circle_small = 0x7f080646;

  public static final int white_circle_small_w_shadow = 0x7f080647;

  public static final int white_circle_smaller = 0x7f080648;

  public static final int white_progress_drawable = 0x7f080649;

  public static final int white_rounded_12dp = 0x7f08064a;

  public static final int white_rounded_shadow = 0x7f08064b;

  public static final int white_rounded_shadow2 = 0x7f08064c;

  public static final int winner_icon = 0x7f08064d;

  public static final int x_white = 0x7f08064e;

  public static final int yellow_button_rad20 = 0x7f08064f;

  public static final int yellow_button_rad24 = 0x7f080650;

  public static final int yellow_button_rad28 = 0x7f080651;

  /**
   * zendraw_highres_1 to _8 and zendraw_preview_1 to _8 use single digits only, so text order
   * matches numeric order. For each N, the highres value is 0x7f080651 plus N, and the preview
   * value is 0x7f08065a plus N. zendraw_paywall_bg sits between the two runs because 'h' < 'p' and
   * "paywall" < "preview".
   */
  public static final int zendraw_highres_1 = 0x7f080652;

  public static final int zendraw_highres_2 = 0x7f080653;

  public static final int zendraw_highres_3 = 0x7f080654;

  public static final int zendraw_highres_4 = 0x7f080655;

  public static final int zendraw_highres_5 = 0x7f080656;

  public static final int zendraw_highres_6 = 0x7f080657;

  public static final int zendraw_highres_7 = 0x7f080658;

  public static final int zendraw_highres_8 = 0x7f080659;

  public static final int zendraw_paywall_bg = 0x7f08065a;

  public static final int zendraw_preview_1 = 0x7f08065b;

  public static final int zendraw_preview_2 = 0x7f08065c;

  public static final int zendraw_preview_3 = 0x7f08065d;

  public static final int zendraw_preview_4 = 0x7f08065e;

  public static final int zendraw_preview_5 = 0x7f08065f;

  public static final int zendraw_preview_6 = 0x7f080660;

  public static final int zendraw_preview_7 = 0x7f080661;

  public static final int zendraw_preview_8 = 0x7f080662;

  public static final int zero_bg = 0x7f080663;

  public static final int zero_hand_button_bg = 0x7f080664;

  public static final int zero_hint_hand = 0x7f080665;

  public static final int zero_logo = 0x7f080666;

  /**
   * zero_logo_samsung is the last name in sort order and holds the highest value in the class,
   * 0x7f080667. A name added after it in order would take 0x7f080668 without shifting any earlier
   * field.
   */
  public static final int zero_logo_samsung = 0x7f080667;

  /**
   * Private and empty, so no instance can be created from outside the class. All access goes
   * through the static fields, which need no object.
   */
  private R$drawable() {}
}
