/*
 * Holds a table of named int identifiers for drawables: one public static int field per name, each
 * set to a hexadecimal literal, and no methods. Every value begins with 0x7f07, and the values
 * rise by one from each field to the next in the ASCII order of the field names, from 0x7f070028
 * to 0x7f0702c5. Nothing is computed at run time beyond these static initialisers. Callers read a
 * field by name, or do arithmetic on neighbouring values, as the notes below trace.
 */
package com.tools.app;

/**
 * The dollar sign is an ordinary Java identifier character here, so this is a top-level class
 * written as R$drawable in source. The class is final and its only constructor is private, so it
 * cannot be subclassed or instantiated, and its only use is static field access.
 */
public final class R$drawable {
  /**
   * As a decimal int this value is 0x7f000000 + 0x070000 + 0x28 = 2130706432 + 458752 + 40 =
   * 2131165224. The top byte 0x7f is below 0x80, so every value in the class is a positive int.
   * The fields are not final, so they are not compile-time constants. A reader gets the current
   * value at run time, an assignment changes what all later readers see, and no field can serve as
   * a switch case label.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 0x7f070028;

  /**
   * This value is exactly one above the previous field (0x28 to 0x29). The same step repeats down
   * the class, so the position of a name in the sorted order fixes its value relative to the first
   * field.
   */
  public static int abc_action_bar_item_background_material = 0x7f070029;

  public static int abc_btn_borderless_material = 0x7f07002a;

  public static int abc_btn_check_material = 0x7f07002b;

  public static int abc_btn_check_material_anim = 0x7f07002c;

  /**
   * Numeric suffixes sort as text, not as numbers. Here both suffixes have three digits, so "_000"
   * sorts before "_015" and gets 0x2d against 0x2e, the same order a numeric sort would give.
   */
  public static int abc_btn_check_to_on_mtrl_000 = 0x7f07002d;

  public static int abc_btn_check_to_on_mtrl_015 = 0x7f07002e;

  public static int abc_btn_colored_material = 0x7f07002f;

  public static int abc_btn_default_mtrl_shape = 0x7f070030;

  public static int abc_btn_radio_material = 0x7f070031;

  public static int abc_btn_radio_material_anim = 0x7f070032;

  public static int abc_btn_radio_to_on_mtrl_000 = 0x7f070033;

  public static int abc_btn_radio_to_on_mtrl_015 = 0x7f070034;

  /**
   * The five-digit suffixes "_00001" and "_00012" are compared character by character. They first
   * differ at '0' against '1', so this field takes 0x35 and its sibling takes 0x36.
   */
  public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f070035;

  public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f070036;

  public static int abc_cab_background_internal_bg = 0x7f070037;

  public static int abc_cab_background_top_material = 0x7f070038;

  public static int abc_cab_background_top_mtrl_alpha = 0x7f070039;

  public static int abc_control_background_material = 0x7f07003a;

  public static int abc_dialog_material_background = 0x7f07003b;

  public static int abc_edit_text_material = 0x7f07003c;

  public static int abc_ic_ab_back_material = 0x7f07003d;

  public static int abc_ic_arrow_drop_right_black_24dp = 0x7f07003e;

  public static int abc_ic_clear_material = 0x7f07003f;

  public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f070040;

  public static int abc_ic_go_search_api_material = 0x7f070041;

  public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070042;

  public static int abc_ic_menu_cut_mtrl_alpha = 0x7f070043;

  public static int abc_ic_menu_overflow_material = 0x7f070044;

  public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070045;

  public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f070046;

  public static int abc_ic_menu_share_mtrl_alpha = 0x7f070047;

  public static int abc_ic_search_api_material = 0x7f070048;

  public static int abc_ic_voice_search_api_material = 0x7f070049;

  public static int abc_item_background_holo_dark = 0x7f07004a;

  public static int abc_item_background_holo_light = 0x7f07004b;

  public static int abc_list_divider_material = 0x7f07004c;

  public static int abc_list_divider_mtrl_alpha = 0x7f07004d;

  public static int abc_list_focused_holo = 0x7f07004e;

  public static int abc_list_longpressed_holo = 0x7f07004f;

  public static int abc_list_pressed_holo_dark = 0x7f070050;

  public static int abc_list_pressed_holo_light = 0x7f070051;

  /**
   * A long name has no effect on the value. Only the name's sort position matters, and this one
   * falls between the "_holo_dark" and "_holo_light" neighbours around it, giving 0x52.
   */
  public static int abc_list_selector_background_transition_holo_dark = 0x7f070052;

  public static int abc_list_selector_background_transition_holo_light = 0x7f070053;

  public static int abc_list_selector_disabled_holo_dark = 0x7f070054;

  public static int abc_list_selector_disabled_holo_light = 0x7f070055;

  public static int abc_list_selector_holo_dark = 0x7f070056;

  public static int abc_list_selector_holo_light = 0x7f070057;

  public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f070058;

  public static int abc_popup_background_mtrl_mult = 0x7f070059;

  public static int abc_ratingbar_indicator_material = 0x7f07005a;

  public static int abc_ratingbar_material = 0x7f07005b;

  public static int abc_ratingbar_small_material = 0x7f07005c;

  public static int abc_scrubber_control_off_mtrl_alpha = 0x7f07005d;

  public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07005e;

  public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07005f;

  public static int abc_scrubber_primary_mtrl_alpha = 0x7f070060;

  public static int abc_scrubber_track_mtrl_alpha = 0x7f070061;

  public static int abc_seekbar_thumb_material = 0x7f070062;

  public static int abc_seekbar_tick_mark_material = 0x7f070063;

  public static int abc_seekbar_track_material = 0x7f070064;

  public static int abc_spinner_mtrl_am_alpha = 0x7f070065;

  public static int abc_spinner_textfield_background_material = 0x7f070066;

  public static int abc_star_black_48dp = 0x7f070067;

  public static int abc_star_half_black_48dp = 0x7f070068;

  public static int abc_switch_thumb_material = 0x7f070069;

  public static int abc_switch_track_mtrl_alpha = 0x7f07006a;

  public static int abc_tab_indicator_material = 0x7f07006b;

  public static int abc_tab_indicator_mtrl_alpha = 0x7f07006c;

  public static int abc_text_cursor_material = 0x7f07006d;

  public static int abc_text_select_handle_left_mtrl = 0x7f07006e;

  public static int abc_text_select_handle_middle_mtrl = 0x7f07006f;

  public static int abc_text_select_handle_right_mtrl = 0x7f070070;

  public static int abc_textfield_activated_mtrl_alpha = 0x7f070071;

  public static int abc_textfield_default_mtrl_alpha = 0x7f070072;

  public static int abc_textfield_search_activated_mtrl_alpha = 0x7f070073;

  public static int abc_textfield_search_default_mtrl_alpha = 0x7f070074;

  public static int abc_textfield_search_material = 0x7f070075;

  /**
   * This is the last name with the "abc_" prefix. The next field, "about", sorts after it because
   * '_' (0x5f) is below 'o' (0x6f), so about takes the next value, 0x77.
   */
  public static int abc_vector_test = 0x7f070076;

  public static int about = 0x7f070077;

  public static int add = 0x7f070078;

  public static int agree_vip = 0x7f070079;

  public static int arrow_down = 0x7f07007a;

  public static int arrow_down_black = 0x7f07007b;

  public static int arrow_down_grey = 0x7f07007c;

  public static int arrow_down_pink = 0x7f07007d;

  public static int arrow_down_white = 0x7f07007e;

  public static int arrow_more = 0x7f07007f;

  public static int avatar = 0x7f070080;

  public static int avd_hide_password = 0x7f070081;

  public static int avd_show_password = 0x7f070082;

  public static int badge_new = 0x7f070083;

  public static int badge_pay_btn = 0x7f070084;

  public static int banner_indicator = 0x7f070085;

  public static int bg_agree_dialog = 0x7f070086;

  public static int bg_black80_bottom_corner_30 = 0x7f070087;

  public static int bg_blue_border_corner_4 = 0x7f070088;

  public static int bg_blue_corner_2 = 0x7f070089;

  public static int bg_blue_corner_20 = 0x7f07008a;

  public static int bg_blue_corner_26 = 0x7f07008b;

  public static int bg_blue_round = 0x7f07008c;

  public static int bg_capture_btn = 0x7f07008d;

  public static int bg_capture_center_btn = 0x7f07008e;

  public static int bg_capture_image_count = 0x7f07008f;

  public static int bg_chat_left = 0x7f070090;

  public static int bg_chat_right = 0x7f070091;

  public static int bg_chat_time = 0x7f070092;

  public static int bg_circle = 0x7f070093;

  public static int bg_circle_black = 0x7f070094;

  public static int bg_circle_blue = 0x7f070095;

  public static int bg_circle_dot = 0x7f070096;

  public static int bg_circle_grey = 0x7f070097;

  public static int bg_delete_btn = 0x7f070098;

  public static int bg_dialog_cancel = 0x7f070099;

  public static int bg_divider_dash = 0x7f07009a;

  public static int bg_doc_arc = 0x7f07009b;

  public static int bg_doc_trans_progress = 0x7f07009c;

  public static int bg_flash_chooser = 0x7f07009d;

  public static int bg_grey_corner_20 = 0x7f07009e;

  public static int bg_grey_top_corner20 = 0x7f07009f;

  public static int bg_home_capture = 0x7f0700a0;

  public static int bg_home_doc = 0x7f0700a1;

  public static int bg_home_input = 0x7f0700a2;

  public static int bg_home_line = 0x7f0700a3;

  public static int bg_home_menu = 0x7f0700a4;

  public static int bg_home_pic = 0x7f0700a5;

  public static int bg_home_realtime = 0x7f0700a6;

  public static int bg_home_road = 0x7f0700a7;

  public static int bg_index = 0x7f0700a8;

  /**
   * Shows the prefix rule: "bg_input" is a prefix of the next three names, so it sorts first with
   * 0xa9. Then '2' (0x32) and '3' (0x33) come before '_' (0x5f), which gives bg_input2 0xaa,
   * bg_input3 0xab and bg_input_grey 0xac.
   */
  public static int bg_input = 0x7f0700a9;

  public static int bg_input2 = 0x7f0700aa;

  public static int bg_input3 = 0x7f0700ab;

  public static int bg_input_grey = 0x7f0700ac;

  public static int bg_lang_bar2 = 0x7f0700ad;

  public static int bg_lang_bar3 = 0x7f0700ae;

  public static int bg_lang_bar_dark = 0x7f0700af;

  public static int bg_lang_recyclerview = 0x7f0700b0;

  public static int bg_lang_recyclerview_dark = 0x7f0700b1;

  public static int bg_lang_search = 0x7f0700b2;

  public static int bg_light = 0x7f0700b3;

  public static int bg_menu_button = 0x7f0700b4;

  public static int bg_multi_image_result_page = 0x7f0700b5;

  public static int bg_next = 0x7f0700b6;

  public static int bg_ocr_scanning = 0x7f0700b7;

  public static int bg_page = 0x7f0700b8;

  public static int bg_panel = 0x7f0700b9;

  public static int bg_pay_badge = 0x7f0700ba;

  public static int bg_pay_badge2 = 0x7f0700bb;

  public static int bg_pay_item_line = 0x7f0700bc;

  public static int bg_pay_layout = 0x7f0700bd;

  public static int bg_pink_corner_26 = 0x7f0700be;

  public static int bg_primary_border_btn = 0x7f0700bf;

  public static int bg_primary_btn = 0x7f0700c0;

  public static int bg_primary_corner9_btn = 0x7f0700c1;

  public static int bg_progress = 0x7f0700c2;

  public static int bg_progress_scan = 0x7f0700c3;

  public static int bg_radio_btn = 0x7f0700c4;

  public static int bg_recognize_progress = 0x7f0700c5;

  public static int bg_rect = 0x7f0700c6;

  public static int bg_side_select = 0x7f0700c7;

  public static int bg_splash = 0x7f0700c8;

  public static int bg_tag = 0x7f0700c9;

  public static int bg_talking = 0x7f0700ca;

  public static int bg_talking_cancel = 0x7f0700cb;

  public static int bg_text_dark = 0x7f0700cc;

  public static int bg_time = 0x7f0700cd;

  public static int bg_title = 0x7f0700ce;

  public static int bg_title_tab = 0x7f0700cf;

  public static int bg_toast = 0x7f0700d0;

  public static int bg_translate_card = 0x7f0700d1;

  public static int bg_translate_lang = 0x7f0700d2;

  public static int bg_translate_lang_dark = 0x7f0700d3;

  public static int bg_vip_benefit = 0x7f0700d4;

  public static int bg_vip_item_desc = 0x7f0700d5;

  public static int bg_vip_item_name = 0x7f0700d6;

  public static int bg_vip_item_price2 = 0x7f0700d7;

  public static int bg_vip_pay = 0x7f0700d8;

  public static int bg_vip_pay2 = 0x7f0700d9;

  public static int bg_vip_shadow = 0x7f0700da;

  public static int bg_voice_title = 0x7f0700db;

  /**
   * Digits sort below '_', so "bg_white20", "bg_white50" and then "bg_white_..." run in that
   * order. The values go 0xdc, 0xdd, 0xde, with bg_white_bottom_corner30 at 0xdf.
   */
  public static int bg_white20_bottom_corner_30 = 0x7f0700dc;

  public static int bg_white20_corner_9 = 0x7f0700dd;

  public static int bg_white50_corner_10 = 0x7f0700de;

  public static int bg_white_bottom_corner30 = 0x7f0700df;

  public static int bg_white_bottom_corner_10 = 0x7f0700e0;

  public static int bg_white_circle = 0x7f0700e1;

  public static int bg_white_corner_10 = 0x7f0700e2;

  /**
   * The "_stroke_3" name sorts between the "_10" and "_12" fields. It shares "bg_white_corner_10"
   * with the field above and is longer, so it follows that field. Against "bg_white_corner_12" the
   * first difference is '0' versus '2', so it comes before that field.
   */
  public static int bg_white_corner_10_stroke_3 = 0x7f0700e3;

  public static int bg_white_corner_12 = 0x7f0700e4;

  public static int bg_white_corner_15 = 0x7f0700e5;

  public static int bg_white_corner_20 = 0x7f0700e6;

  /**
   * Text order breaks numeric order here. "bg_white_corner_5" sorts after "bg_white_corner_20"
   * because '5' is above '2', so the corner-5 field gets 0xe7 and the corner-20 field gets 0xe6.
   */
  public static int bg_white_corner_5 = 0x7f0700e7;

  public static int bg_white_mask = 0x7f0700e8;

  public static int bg_white_round = 0x7f0700e9;

  public static int bg_white_top_corner_10 = 0x7f0700ea;

  public static int bg_white_top_corner_20 = 0x7f0700eb;

  public static int btn_checkbox_checked_mtrl = 0x7f0700ec;

  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700ed;

  public static int btn_checkbox_unchecked_mtrl = 0x7f0700ee;

  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700ef;

  public static int btn_radio_off_mtrl = 0x7f0700f0;

  public static int btn_radio_off_to_on_mtrl_animation = 0x7f0700f1;

  public static int btn_radio_on_mtrl = 0x7f0700f2;

  public static int btn_radio_on_to_off_mtrl_animation = 0x7f0700f3;

  public static int chat = 0x7f0700f4;

  public static int chat_gpt = 0x7f0700f5;

  public static int chat_left_guide = 0x7f0700f6;

  public static int chat_right_guide = 0x7f0700f7;

  public static int check_no = 0x7f0700f8;

  public static int check_no_rect = 0x7f0700f9;

  public static int check_no_red = 0x7f0700fa;

  public static int check_yes = 0x7f0700fb;

  public static int check_yes_rect = 0x7f0700fc;

  public static int check_yes_red = 0x7f0700fd;

  public static int close = 0x7f0700fe;

  /**
   * The six numbered avatar fields run from 0x7f0700ff to 0x7f070104 without a gap. As shown,
   * comment_avatar0 + 3 equals comment_avatar3 (0x7f0700ff + 3 = 0x7f070102). Any arithmetic of
   * that kind depends on this contiguity holding for all six.
   */
  public static int comment_avatar0 = 0x7f0700ff;

  /**
   * The step from 0x7f0700ff to 0x7f070100 carries into the next hex digit. Values stay contiguous
   * across the carry, so a plain +1 still reaches the neighbour.
   */
  public static int comment_avatar1 = 0x7f070100;

  public static int comment_avatar2 = 0x7f070101;

  public static int comment_avatar3 = 0x7f070102;

  public static int comment_avatar4 = 0x7f070103;

  public static int comment_avatar5 = 0x7f070104;

  public static int comment_title_left = 0x7f070105;

  public static int comment_title_right = 0x7f070106;

  public static int common_arrow_right = 0x7f070107;

  public static int common_full_open_on_phone = 0x7f070108;

  public static int common_google_signin_btn_icon_dark = 0x7f070109;

  public static int common_google_signin_btn_icon_dark_focused = 0x7f07010a;

  public static int common_google_signin_btn_icon_dark_normal = 0x7f07010b;

  public static int common_google_signin_btn_icon_dark_normal_background = 0x7f07010c;

  public static int common_google_signin_btn_icon_disabled = 0x7f07010d;

  public static int common_google_signin_btn_icon_light = 0x7f07010e;

  public static int common_google_signin_btn_icon_light_focused = 0x7f07010f;

  public static int common_google_signin_btn_icon_light_normal = 0x7f070110;

  public static int common_google_signin_btn_icon_light_normal_background = 0x7f070111;

  public static int common_google_signin_btn_text_dark = 0x7f070112;

  public static int common_google_signin_btn_text_dark_focused = 0x7f070113;

  public static int common_google_signin_btn_text_dark_normal = 0x7f070114;

  public static int common_google_signin_btn_text_dark_normal_background = 0x7f070115;

  public static int common_google_signin_btn_text_disabled = 0x7f070116;

  public static int common_google_signin_btn_text_light = 0x7f070117;

  public static int common_google_signin_btn_text_light_focused = 0x7f070118;

  public static int common_google_signin_btn_text_light_normal = 0x7f070119;

  public static int common_google_signin_btn_text_light_normal_background = 0x7f07011a;

  /**
   * "complete3" sorts before "contact" because the third characters 'm' and 'n' decide the order.
   * That places complete3 at 0x11b and contact at 0x11c.
   */
  public static int complete3 = 0x7f07011b;

  public static int contact = 0x7f07011c;

  public static int contact_us = 0x7f07011d;

  public static int copy = 0x7f07011e;

  public static int copy_dst = 0x7f07011f;

  public static int copy_src = 0x7f070120;

  /**
   * The correct, correct_emoji and correct_icon fields take 0x121 to 0x123, and correct_percent
   * follows at 0x124. The plain name sorts first because it is a prefix of the other three.
   */
  public static int correct = 0x7f070121;

  public static int correct_emoji = 0x7f070122;

  public static int correct_icon = 0x7f070123;

  public static int correct_percent = 0x7f070124;

  public static int create_folder = 0x7f070125;

  public static int default_scroll_handle_bottom = 0x7f070126;

  public static int default_scroll_handle_left = 0x7f070127;

  public static int default_scroll_handle_right = 0x7f070128;

  public static int default_scroll_handle_top = 0x7f070129;

  public static int delete = 0x7f07012a;

  public static int delete_red = 0x7f07012b;

  public static int delete_text = 0x7f07012c;

  public static int design_fab_background = 0x7f07012d;

  public static int design_ic_visibility = 0x7f07012e;

  public static int design_ic_visibility_off = 0x7f07012f;

  public static int design_password_eye = 0x7f070130;

  public static int design_snackbar_background = 0x7f070131;

  public static int doc = 0x7f070132;

  public static int doc_add = 0x7f070133;

  public static int doc_record = 0x7f070134;

  public static int download = 0x7f070135;

  public static int download2 = 0x7f070136;

  /**
   * "download_stop" follows "download2" because '2' (0x32) is below '_' (0x5f). The sequence is
   * download 0x135, download2 0x136, download_stop 0x137.
   */
  public static int download_stop = 0x7f070137;

  public static int edit = 0x7f070138;

  public static int empty = 0x7f070139;

  public static int empty_folder = 0x7f07013a;

  public static int empty_phrase = 0x7f07013b;

  public static int empty_unsupport = 0x7f07013c;

  public static int error = 0x7f07013d;

  /**
   * Seven names start with "exchange" and take 0x13e to 0x144. The bare name comes first, then
   * "exchange2" because of its digit, then the underscore variants in letter order: blue, float,
   * small, thin, white.
   */
  public static int exchange = 0x7f07013e;

  public static int exchange2 = 0x7f07013f;

  public static int exchange_blue = 0x7f070140;

  public static int exchange_float = 0x7f070141;

  public static int exchange_small = 0x7f070142;

  public static int exchange_thin = 0x7f070143;

  public static int exchange_white = 0x7f070144;

  public static int explain_step1 = 0x7f070145;

  public static int explain_step2 = 0x7f070146;

  public static int explain_step3 = 0x7f070147;

  public static int favorite_cell = 0x7f070148;

  public static int favorite_no = 0x7f070149;

  public static int favorite_yes = 0x7f07014a;

  public static int feedback = 0x7f07014b;

  public static int feedback_card = 0x7f07014c;

  public static int free = 0x7f07014d;

  public static int free_trial = 0x7f07014e;

  public static int func_indicator = 0x7f07014f;

  public static int googleg_disabled_color_18 = 0x7f070150;

  public static int googleg_standard_color_18 = 0x7f070151;

  public static int history = 0x7f070152;

  public static int history2 = 0x7f070153;

  public static int home_capture = 0x7f070154;

  public static int home_chat = 0x7f070155;

  public static int home_doc = 0x7f070156;

  public static int home_menu = 0x7f070157;

  public static int home_mic = 0x7f070158;

  public static int home_more = 0x7f070159;

  public static int home_offline = 0x7f07015a;

  public static int home_phrase = 0x7f07015b;

  public static int home_pic = 0x7f07015c;

  public static int home_realtime = 0x7f07015d;

  public static int home_road = 0x7f07015e;

  public static int home_top = 0x7f07015f;

  public static int home_vip = 0x7f070160;

  public static int home_voice = 0x7f070161;

  public static int honor = 0x7f070162;

  public static int ic_arrow_back_black_24 = 0x7f070163;

  public static int ic_avatar_default = 0x7f070164;

  public static int ic_back = 0x7f070165;

  public static int ic_back_white = 0x7f070166;

  public static int ic_call_answer = 0x7f070167;

  public static int ic_call_answer_low = 0x7f070168;

  public static int ic_call_answer_video = 0x7f070169;

  public static int ic_call_answer_video_low = 0x7f07016a;

  public static int ic_call_decline = 0x7f07016b;

  public static int ic_call_decline_low = 0x7f07016c;

  public static int ic_capture = 0x7f07016d;

  public static int ic_choose_lang = 0x7f07016e;

  public static int ic_choose_language = 0x7f07016f;

  public static int ic_choose_language_dark = 0x7f070170;

  public static int ic_choose_next = 0x7f070171;

  public static int ic_choose_previous = 0x7f070172;

  public static int ic_clear_black_24 = 0x7f070173;

  public static int ic_clock_black_24dp = 0x7f070174;

  public static int ic_close = 0x7f070175;

  public static int ic_crop = 0x7f070176;

  public static int ic_dialog_close = 0x7f070177;

  public static int ic_doc_bg = 0x7f070178;

  public static int ic_doc_dowload = 0x7f070179;

  public static int ic_doc_f = 0x7f07017a;

  public static int ic_doc_h = 0x7f07017b;

  public static int ic_doc_lang = 0x7f07017c;

  public static int ic_doc_p = 0x7f07017d;

  public static int ic_doc_record_warning = 0x7f07017e;

  /**
   * "ic_doc_t" is a prefix of the two "ic_doc_trans_exchange_lang" names that follow, so it sorts
   * ahead of them with 0x17f. The longer names take 0x180 and 0x181.
   */
  public static int ic_doc_t = 0x7f07017f;

  public static int ic_doc_trans_exchange_lang = 0x7f070180;

  public static int ic_doc_trans_exchange_lang_disable = 0x7f070181;

  public static int ic_doc_trans_forward = 0x7f070182;

  public static int ic_doc_trans_forward_disable = 0x7f070183;

  public static int ic_doc_trans_upload = 0x7f070184;

  public static int ic_doc_translate = 0x7f070185;

  public static int ic_doc_upload = 0x7f070186;

  public static int ic_doc_w = 0x7f070187;

  public static int ic_doc_x = 0x7f070188;

  public static int ic_expand = 0x7f070189;

  public static int ic_file_type_doc = 0x7f07018a;

  public static int ic_file_type_html = 0x7f07018b;

  public static int ic_file_type_pdf = 0x7f07018c;

  public static int ic_file_type_ppt = 0x7f07018d;

  public static int ic_file_type_txt = 0x7f07018e;

  public static int ic_file_type_xls = 0x7f07018f;

  public static int ic_file_type_xml = 0x7f070190;

  public static int ic_flash_auto = 0x7f070191;

  public static int ic_flash_light = 0x7f070192;

  public static int ic_flash_off = 0x7f070193;

  public static int ic_flash_on = 0x7f070194;

  public static int ic_fullscreen = 0x7f070195;

  public static int ic_gallery = 0x7f070196;

  public static int ic_halfscreen = 0x7f070197;

  public static int ic_help = 0x7f070198;

  public static int ic_history = 0x7f070199;

  public static int ic_history_light = 0x7f07019a;

  public static int ic_history_white = 0x7f07019b;

  public static int ic_home_add = 0x7f07019c;

  public static int ic_home_voice = 0x7f07019d;

  public static int ic_home_voice_cancel = 0x7f07019e;

  public static int ic_input_keyboard = 0x7f07019f;

  public static int ic_input_voice = 0x7f0701a0;

  public static int ic_keyboard_black_24dp = 0x7f0701a1;

  public static int ic_left = 0x7f0701a2;

  public static int ic_loading = 0x7f0701a3;

  public static int ic_m3_chip_check = 0x7f0701a4;

  public static int ic_m3_chip_checked_circle = 0x7f0701a5;

  public static int ic_m3_chip_close = 0x7f0701a6;

  public static int ic_menu_history = 0x7f0701a7;

  public static int ic_menu_offline = 0x7f0701a8;

  public static int ic_menu_offline_open = 0x7f0701a9;

  public static int ic_menu_pic = 0x7f0701aa;

  public static int ic_mtrl_checked_circle = 0x7f0701ab;

  public static int ic_mtrl_chip_checked_black = 0x7f0701ac;

  public static int ic_mtrl_chip_checked_circle = 0x7f0701ad;

  public static int ic_mtrl_chip_close_circle = 0x7f0701ae;

  public static int ic_multi_image_action = 0x7f0701af;

  public static int ic_no_net = 0x7f0701b0;

  public static int ic_op_copy = 0x7f0701b1;

  public static int ic_op_excel = 0x7f0701b2;

  public static int ic_op_pdf = 0x7f0701b3;

  public static int ic_op_show_image = 0x7f0701b4;

  public static int ic_op_show_text = 0x7f0701b5;

  public static int ic_op_split = 0x7f0701b6;

  public static int ic_op_translate = 0x7f0701b7;

  public static int ic_op_word = 0x7f0701b8;

  public static int ic_permission_audio = 0x7f0701b9;

  public static int ic_permission_camera = 0x7f0701ba;

  public static int ic_permission_device = 0x7f0701bb;

  public static int ic_permission_storage = 0x7f0701bc;

  /**
   * The numbered phrase fields form an unbroken run: ic_phrase_0 is 0x1bd, and adding 6 gives
   * 0x1c3, the value of ic_phrase_6. Next comes ic_phrase_book at 0x1c4, because digits sort below
   * letters.
   */
  public static int ic_phrase_0 = 0x7f0701bd;

  public static int ic_phrase_1 = 0x7f0701be;

  public static int ic_phrase_2 = 0x7f0701bf;

  public static int ic_phrase_3 = 0x7f0701c0;

  public static int ic_phrase_4 = 0x7f0701c1;

  public static int ic_phrase_5 = 0x7f0701c2;

  public static int ic_phrase_6 = 0x7f0701c3;

  public static int ic_phrase_book = 0x7f0701c4;

  public static int ic_phrase_favorites = 0x7f0701c5;

  public static int ic_pic_translate = 0x7f0701c6;

  public static int ic_pl_huawei_login = 0x7f0701c7;

  public static int ic_radio_off = 0x7f0701c8;

  public static int ic_radio_on = 0x7f0701c9;

  public static int ic_realtime_translate = 0x7f0701ca;

  public static int ic_recognize_progress_bg = 0x7f0701cb;

  public static int ic_right = 0x7f0701cc;

  public static int ic_search_black_24 = 0x7f0701cd;

  public static int ic_selected_mode = 0x7f0701ce;

  public static int ic_send = 0x7f0701cf;

  public static int ic_shortcuts_history = 0x7f0701d0;

  public static int ic_shortcuts_offline_close = 0x7f0701d1;

  public static int ic_shortcuts_offline_open = 0x7f0701d2;

  public static int ic_shortcuts_pic = 0x7f0701d3;

  public static int ic_switch_state = 0x7f0701d4;

  public static int ic_talk_close = 0x7f0701d5;

  public static int ic_talk_mic = 0x7f0701d6;

  public static int ic_talk_switch = 0x7f0701d7;

  public static int ic_talk_translate = 0x7f0701d8;

  public static int ic_translate_change = 0x7f0701d9;

  public static int ic_translate_change_dark = 0x7f0701da;

  public static int ic_translation_copy = 0x7f0701db;

  public static int ic_video_close = 0x7f0701dc;

  public static int ic_vip_hat = 0x7f0701dd;

  public static int icon_history_image = 0x7f0701de;

  public static int icon_lang_exchange = 0x7f0701df;

  public static int icon_lang_select = 0x7f0701e0;

  public static int icon_realtime_pause = 0x7f0701e1;

  public static int icon_realtime_play = 0x7f0701e2;

  public static int icon_share_more = 0x7f0701e3;

  public static int icon_share_pyq = 0x7f0701e4;

  public static int icon_share_qq = 0x7f0701e5;

  public static int icon_share_sina = 0x7f0701e6;

  public static int icon_share_wechat = 0x7f0701e7;

  public static int indeterminate_static = 0x7f0701e8;

  public static int indicator_blue = 0x7f0701e9;

  public static int indicator_white = 0x7f0701ea;

  public static int input_del = 0x7f0701eb;

  public static int keyboard = 0x7f0701ec;

  public static int layer_thumb = 0x7f0701ed;

  /**
   * After logout at 0x1ee, the "m3_" names begin at 0x1ef. They precede every "material_" name
   * because '3' (0x33) is below 'a' (0x61).
   */
  public static int logout = 0x7f0701ee;

  public static int m3_avd_hide_password = 0x7f0701ef;

  public static int m3_avd_show_password = 0x7f0701f0;

  public static int m3_bottom_sheet_drag_handle = 0x7f0701f1;

  public static int m3_password_eye = 0x7f0701f2;

  public static int m3_popupmenu_background_overlay = 0x7f0701f3;

  public static int m3_radiobutton_ripple = 0x7f0701f4;

  public static int m3_selection_control_ripple = 0x7f0701f5;

  public static int m3_tabs_background = 0x7f0701f6;

  public static int m3_tabs_line_indicator = 0x7f0701f7;

  public static int m3_tabs_rounded_line_indicator = 0x7f0701f8;

  public static int m3_tabs_transparent_background = 0x7f0701f9;

  public static int material_cursor_drawable = 0x7f0701fa;

  public static int material_ic_calendar_black_24dp = 0x7f0701fb;

  public static int material_ic_clear_black_24dp = 0x7f0701fc;

  public static int material_ic_edit_black_24dp = 0x7f0701fd;

  public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f0701fe;

  /**
   * Another carry happens here. material_ic_keyboard_arrow_next_black_24dp is 0x7f0701ff, and the
   * "previous" field below it is 0x7f070200. The order inside this group follows the words left,
   * next, previous, right, as text order dictates.
   */
  public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f0701ff;

  public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f070200;

  public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f070201;

  public static int material_ic_menu_arrow_down_black_24dp = 0x7f070202;

  public static int material_ic_menu_arrow_up_black_24dp = 0x7f070203;

  public static int menu_about_v7 = 0x7f070204;

  public static int menu_contact_v7 = 0x7f070205;

  public static int menu_feedback_v7 = 0x7f070206;

  public static int menu_item_back_v7 = 0x7f070207;

  public static int menu_logout_v7 = 0x7f070208;

  public static int menu_offline_v7 = 0x7f070209;

  public static int menu_vip_v7 = 0x7f07020a;

  public static int mic_blue = 0x7f07020b;

  public static int mic_dark = 0x7f07020c;

  public static int mic_grey = 0x7f07020d;

  public static int mic_left = 0x7f07020e;

  public static int mic_right = 0x7f07020f;

  public static int mic_white = 0x7f070210;

  /**
   * The four "more" names sort as more 0x211, more3 0x212, more_fuc 0x213 and more_pic 0x214. They
   * follow the same rule: shortest prefix first, then digits, then underscore.
   */
  public static int more = 0x7f070211;

  public static int more3 = 0x7f070212;

  public static int more_fuc = 0x7f070213;

  public static int more_pic = 0x7f070214;

  public static int mtrl_bottomsheet_drag_handle = 0x7f070215;

  public static int mtrl_checkbox_button = 0x7f070216;

  public static int mtrl_checkbox_button_checked_unchecked = 0x7f070217;

  public static int mtrl_checkbox_button_icon = 0x7f070218;

  public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f070219;

  public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f07021a;

  public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f07021b;

  public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f07021c;

  public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f07021d;

  public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f07021e;

  public static int mtrl_checkbox_button_unchecked_checked = 0x7f07021f;

  public static int mtrl_dialog_background = 0x7f070220;

  public static int mtrl_dropdown_arrow = 0x7f070221;

  public static int mtrl_ic_arrow_drop_down = 0x7f070222;

  public static int mtrl_ic_arrow_drop_up = 0x7f070223;

  public static int mtrl_ic_cancel = 0x7f070224;

  public static int mtrl_ic_check_mark = 0x7f070225;

  public static int mtrl_ic_checkbox_checked = 0x7f070226;

  public static int mtrl_ic_checkbox_unchecked = 0x7f070227;

  public static int mtrl_ic_error = 0x7f070228;

  public static int mtrl_ic_indeterminate = 0x7f070229;

  public static int mtrl_navigation_bar_item_background = 0x7f07022a;

  public static int mtrl_popupmenu_background = 0x7f07022b;

  public static int mtrl_popupmenu_background_overlay = 0x7f07022c;

  public static int mtrl_switch_thumb = 0x7f07022d;

  public static int mtrl_switch_thumb_checked = 0x7f07022e;

  public static int mtrl_switch_thumb_checked_pressed = 0x7f07022f;

  public static int mtrl_switch_thumb_checked_unchecked = 0x7f070230;

  public static int mtrl_switch_thumb_pressed = 0x7f070231;

  public static int mtrl_switch_thumb_pressed_checked = 0x7f070232;

  public static int mtrl_switch_thumb_pressed_unchecked = 0x7f070233;

  public static int mtrl_switch_thumb_unchecked = 0x7f070234;

  public static int mtrl_switch_thumb_unchecked_checked = 0x7f070235;

  public static int mtrl_switch_thumb_unchecked_pressed = 0x7f070236;

  public static int mtrl_switch_track = 0x7f070237;

  public static int mtrl_switch_track_decoration = 0x7f070238;

  public static int mtrl_tabs_default_indicator = 0x7f070239;

  public static int my_favorite = 0x7f07023a;

  public static int navigation_empty_icon = 0x7f07023b;

  public static int next = 0x7f07023c;

  public static int notification_action_background = 0x7f07023d;

  public static int notification_bg = 0x7f07023e;

  public static int notification_bg_low = 0x7f07023f;

  public static int notification_bg_low_normal = 0x7f070240;

  public static int notification_bg_low_pressed = 0x7f070241;

  public static int notification_bg_normal = 0x7f070242;

  public static int notification_bg_normal_pressed = 0x7f070243;

  public static int notification_icon_background = 0x7f070244;

  public static int notification_oversize_large_icon_bg = 0x7f070245;

  public static int notification_template_icon_bg = 0x7f070246;

  public static int notification_template_icon_low_bg = 0x7f070247;

  public static int notification_tile_bg = 0x7f070248;

  public static int notify_panel_notification_icon_bg = 0x7f070249;

  public static int offline = 0x7f07024a;

  public static int offline_pkg = 0x7f07024b;

  public static int ok = 0x7f07024c;

  public static int pay_sdk_alipay_s = 0x7f07024d;

  public static int pay_sdk_alipay_select = 0x7f07024e;

  public static int pay_sdk_not_select = 0x7f07024f;

  public static int pay_sdk_pay_item_line = 0x7f070250;

  public static int pay_sdk_pay_item_name = 0x7f070251;

  public static int pay_sdk_pay_item_top = 0x7f070252;

  public static int pay_sdk_wechat_select = 0x7f070253;

  public static int pay_sdk_wx_s = 0x7f070254;

  public static int phrase = 0x7f070255;

  public static int pic = 0x7f070256;

  public static int pop = 0x7f070257;

  public static int pop_menu = 0x7f070258;

  public static int practice_result = 0x7f070259;

  public static int praise = 0x7f07025a;

  public static int privacy = 0x7f07025b;

  public static int qa = 0x7f07025c;

  public static int real_time_mic = 0x7f07025d;

  public static int realtime = 0x7f07025e;

  public static int realtime_arrow = 0x7f07025f;

  public static int realtime_source = 0x7f070260;

  public static int realtime_target = 0x7f070261;

  public static int rename = 0x7f070262;

  public static int ripple_blue_big_btn = 0x7f070263;

  public static int ripple_blue_btn = 0x7f070264;

  public static int save = 0x7f070265;

  /**
   * The "sel_" names start here at 0x266, after save at 0x265, because the second characters 'a'
   * and 'e' decide the order.
   */
  public static int sel_arrow_down = 0x7f070266;

  public static int sel_cell = 0x7f070267;

  public static int sel_chat_en = 0x7f070268;

  public static int sel_chat_zh = 0x7f070269;

  public static int sel_check = 0x7f07026a;

  public static int sel_check_rect = 0x7f07026b;

  public static int sel_check_red = 0x7f07026c;

  public static int sel_doc_trans_arrow = 0x7f07026d;

  public static int sel_guide_indicator = 0x7f07026e;

  public static int sel_language_exchange = 0x7f07026f;

  public static int sel_mic = 0x7f070270;

  public static int sel_offline_bg = 0x7f070271;

  public static int sel_pay_alipay = 0x7f070272;

  public static int sel_pay_btn = 0x7f070273;

  public static int sel_pay_card = 0x7f070274;

  public static int sel_pay_item_card = 0x7f070275;

  public static int sel_pay_wechat = 0x7f070276;

  /**
   * The sel_tab_ fields run ai, camera, chat, func, home, me, text at 0x277 to 0x27d. This is the
   * same letter order the tab_ fields use further down, so a name's position in one group matches
   * its position in the other.
   */
  public static int sel_tab_ai = 0x7f070277;

  public static int sel_tab_camera = 0x7f070278;

  public static int sel_tab_chat = 0x7f070279;

  public static int sel_tab_func = 0x7f07027a;

  public static int sel_tab_home = 0x7f07027b;

  public static int sel_tab_me = 0x7f07027c;

  public static int sel_tab_text = 0x7f07027d;

  public static int sel_title_tab = 0x7f07027e;

  public static int setting = 0x7f07027f;

  public static int share_copy = 0x7f070280;

  public static int share_more = 0x7f070281;

  public static int share_save = 0x7f070282;

  public static int speak = 0x7f070283;

  public static int speak_active = 0x7f070284;

  public static int splash_bg = 0x7f070285;

  public static int splash_bottom = 0x7f070286;

  public static int splash_logo = 0x7f070287;

  public static int splash_top = 0x7f070288;

  public static int sub_manage = 0x7f070289;

  /**
   * Each tab_ name is followed at once by its "_sel" variant, one value higher. For example,
   * tab_ai is 0x28a and tab_ai_sel is 0x28b, because the short name is a prefix of the long one
   * and no other name sorts between them.
   */
  public static int tab_ai = 0x7f07028a;

  public static int tab_ai_sel = 0x7f07028b;

  public static int tab_camera = 0x7f07028c;

  public static int tab_camera_sel = 0x7f07028d;

  public static int tab_chat = 0x7f07028e;

  public static int tab_chat_sel = 0x7f07028f;

  public static int tab_func = 0x7f070290;

  public static int tab_func_sel = 0x7f070291;

  public static int tab_home = 0x7f070292;

  public static int tab_home_sel = 0x7f070293;

  public static int tab_me = 0x7f070294;

  public static int tab_me_sel = 0x7f070295;

  public static int tab_text = 0x7f070296;

  public static int tab_text_sel = 0x7f070297;

  public static int tab_voice = 0x7f070298;

  public static int test_level_drawable = 0x7f070299;

  public static int text_history = 0x7f07029a;

  public static int thumb = 0x7f07029b;

  public static int title_indicator = 0x7f07029c;

  /**
   * "to" sits between title_indicator at 0x29c and tooltip_frame_dark at 0x29e. It is a prefix of
   * "tooltip_...", so it sorts ahead of those names and takes 0x29d.
   */
  public static int to = 0x7f07029d;

  public static int tooltip_frame_dark = 0x7f07029e;

  public static int tooltip_frame_light = 0x7f07029f;

  /**
   * "tos" comes after both tooltip fields because the third characters 'o' and 's' decide the
   * order. That puts tos at 0x2a0.
   */
  public static int tos = 0x7f0702a0;

  public static int unregister = 0x7f0702a1;

  public static int utils_toast_bg = 0x7f0702a2;

  public static int vip_badge = 0x7f0702a3;

  /**
   * The numbered banner fields run from 0x2a4 to 0x2a7 for suffixes 0 to 3. The benefit fields
   * that follow start at suffix 1 and run from 0x2a8 to 0x2ab. So index arithmetic on the benefit
   * run must offset by one from its first field.
   */
  public static int vip_banner_0 = 0x7f0702a4;

  public static int vip_banner_1 = 0x7f0702a5;

  public static int vip_banner_2 = 0x7f0702a6;

  public static int vip_banner_3 = 0x7f0702a7;

  public static int vip_benefit_1 = 0x7f0702a8;

  public static int vip_benefit_2 = 0x7f0702a9;

  public static int vip_benefit_3 = 0x7f0702aa;

  public static int vip_benefit_4 = 0x7f0702ab;

  public static int vip_bg2 = 0x7f0702ac;

  public static int vip_bg3 = 0x7f0702ad;

  public static int vip_card = 0x7f0702ae;

  public static int vip_card_home = 0x7f0702af;

  public static int vip_close = 0x7f0702b0;

  public static int vip_icon = 0x7f0702b1;

  public static int vip_info_top = 0x7f0702b2;

  public static int vip_privilege = 0x7f0702b3;

  public static int vip_sub_desc = 0x7f0702b4;

  public static int vip_title = 0x7f0702b5;

  public static int vip_top = 0x7f0702b6;

  /**
   * The voice, voice_bg, voice_cancel and voice_cancel_sel fields take 0x2b7 to 0x2ba. Each name
   * is a prefix of, or sorts just ahead of, the next.
   */
  public static int voice = 0x7f0702b7;

  public static int voice_bg = 0x7f0702b8;

  public static int voice_cancel = 0x7f0702b9;

  public static int voice_cancel_sel = 0x7f0702ba;

  public static int voice_dialog_left = 0x7f0702bb;

  public static int voice_dialog_right = 0x7f0702bc;

  public static int voice_icon = 0x7f0702bd;

  public static int voice_wave_left = 0x7f0702be;

  public static int voice_wave_right = 0x7f0702bf;

  public static int wechat = 0x7f0702c0;

  public static int wechat_large = 0x7f0702c1;

  public static int wechat_pyq = 0x7f0702c2;

  /**
   * wrong, wrong_emoji and wrong_icon take 0x2c3 to 0x2c5, in the same pattern as the correct
   * fields. The plain name comes first and the suffixed ones follow in letter order.
   */
  public static int wrong = 0x7f0702c3;

  public static int wrong_emoji = 0x7f0702c4;

  /**
   * This is the highest value in the class, 0x7f0702c5, or 2131165184 + 709 = 2131165893 in
   * decimal. The span from the first field is 0x2c5 - 0x28 = 0x29d = 669 steps of one. That
   * matches the 670 fields declared, so there are no gaps or repeats.
   */
  public static int wrong_icon = 0x7f0702c5;

  /**
   * This constructor is the only one and it is private, so code outside the class cannot create an
   * instance.
   */
  private R$drawable() {}
}
