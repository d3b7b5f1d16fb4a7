/*
 * Maps each layout resource name to an int ID of the kind Android's layout APIs, such as
 * setContentView, take. Most fields are declared bare and are assigned by the static block when
 * the class is first initialized. ime_base_split_test_activity and
 * ime_secondary_split_test_activity instead get their values in their own declarations, and Java
 * runs those initializers first because they come first in the text. Together the 246 fields take
 * each integer from 2131427328 to 2131427573 exactly once, in ASCII order of field name.
 */
package com.tools.app;

public final class R$layout {
  /**
   * Like every field here it is static but not final, so it is not a constant expression. The
   * number is read from this class at run time instead of being copied into callers. It cannot be
   * a case label in a switch statement, so dispatch on a layout ID needs if-else comparisons.
   */
  public static int abc_action_bar_title_item;
  
  public static int abc_action_bar_up_container;
  
  public static int abc_action_menu_item_layout;
  
  public static int abc_action_menu_layout;
  
  public static int abc_action_mode_bar;
  
  public static int abc_action_mode_close_item_material;
  
  public static int abc_activity_chooser_view;
  
  public static int abc_activity_chooser_view_list_item;
  
  public static int abc_alert_dialog_button_bar_material;
  
  public static int abc_alert_dialog_material;
  
  public static int abc_alert_dialog_title_material;
  
  public static int abc_cascading_menu_item_layout;
  
  public static int abc_dialog_title_material;
  
  public static int abc_expanded_menu_layout;
  
  public static int abc_list_menu_item_checkbox;
  
  public static int abc_list_menu_item_icon;
  
  public static int abc_list_menu_item_layout;
  
  public static int abc_list_menu_item_radio;
  
  public static int abc_popup_menu_header_item_layout;
  
  public static int abc_popup_menu_item_layout;
  
  public static int abc_screen_content_include;
  
  public static int abc_screen_simple;
  
  public static int abc_screen_simple_overlay_action_mode;
  
  public static int abc_screen_toolbar;
  
  public static int abc_search_dropdown_item_icons_2line;
  
  public static int abc_search_view;
  
  public static int abc_select_dialog_material;
  
  public static int abc_tooltip;
  
  /**
   * The 25 activity_ fields take 2131427356 through 2131427380. activity_about is the 29th field
   * overall, so its value is 2131427328 + 28. activity_doc_translate_result_v7 sorts straight
   * after activity_doc_translate_result and gets the next number, 2131427362.
   */
  public static int activity_about;
  
  public static int activity_capture_result;
  
  public static int activity_chat;
  
  public static int activity_doc;
  
  public static int activity_doc_record;
  
  public static int activity_doc_translate_result;
  
  public static int activity_doc_translate_result_v7;
  
  public static int activity_export_explain;
  
  /**
   * activity_main is the 37th field, so its ID is 2131427328 + 36 = 2131427364.
   */
  public static int activity_main;
  
  public static int activity_ocr;
  
  public static int activity_offline_manage;
  
  public static int activity_phrase_group;
  
  public static int activity_phrase_list;
  
  public static int activity_phrase_practice;
  
  public static int activity_pic_translate;
  
  public static int activity_pic_translate_result;
  
  public static int activity_pic_translation_record;
  
  public static int activity_realtime;
  
  public static int activity_record;
  
  public static int activity_splash;
  
  public static int activity_translate;
  
  public static int activity_translate_simple;
  
  public static int activity_translation_history;
  
  public static int activity_vip;
  
  public static int activity_vip2;
  
  /**
   * common_title_bar, common_web_activity and custom_dialog take 2131427381 to 2131427383. They
   * sit between the last activity_ value and the first design_ value.
   */
  public static int common_title_bar;
  
  public static int common_web_activity;
  
  public static int custom_dialog;
  
  /**
   * The fifteen design_ fields run from 2131427384 to 2131427398. They end with
   * design_text_input_start_icon, just before dialog_auth at 2131427399.
   */
  public static int design_bottom_navigation_item;
  
  public static int design_bottom_sheet_dialog;
  
  public static int design_layout_snackbar;
  
  public static int design_layout_snackbar_include;
  
  public static int design_layout_tab_icon;
  
  public static int design_layout_tab_text;
  
  public static int design_menu_item_action_area;
  
  public static int design_navigation_item;
  
  public static int design_navigation_item_header;
  
  public static int design_navigation_item_separator;
  
  public static int design_navigation_item_subheader;
  
  public static int design_navigation_menu;
  
  public static int design_navigation_menu_item;
  
  public static int design_text_input_end_icon;
  
  public static int design_text_input_start_icon;
  
  /**
   * The fifteen dialog_ fields occupy 2131427399 through 2131427413. dialog_privacy_step1 and
   * dialog_privacy_step2 are adjacent at 2131427407 and 2131427408.
   */
  public static int dialog_auth;
  
  public static int dialog_choose_lang;
  
  public static int dialog_create_favorite_folder;
  
  public static int dialog_customer_phone;
  
  public static int dialog_favorite_folder_change;
  
  public static int dialog_loading;
  
  public static int dialog_me;
  
  public static int dialog_panel;
  
  public static int dialog_privacy_step1;
  
  public static int dialog_privacy_step2;
  
  public static int dialog_scanning;
  
  public static int dialog_tip;
  
  public static int dialog_vip_agree;
  
  public static int dialog_vip_info;
  
  public static int dialog_voice;
  
  /**
   * The 23 fragment_ fields take 2131427414 through 2131427436. Values follow position, not the
   * digits in a name. fragment_main6 is 2131427425, and fragment_main8, the next field, is
   * 2131427426. Likewise fragment_vip6 is 2131427435 and fragment_vip8 is 2131427436.
   */
  public static int fragment_ai;
  
  public static int fragment_camera;
  
  public static int fragment_chat;
  
  public static int fragment_func;
  
  public static int fragment_guide;
  
  public static int fragment_history;
  
  public static int fragment_main;
  
  public static int fragment_main2;
  
  public static int fragment_main3;
  
  public static int fragment_main4;
  
  public static int fragment_main5;
  
  public static int fragment_main6;
  
  public static int fragment_main8;
  
  public static int fragment_main9;
  
  public static int fragment_me;
  
  public static int fragment_text;
  
  public static int fragment_vip;
  
  public static int fragment_vip2;
  
  public static int fragment_vip3;
  
  public static int fragment_vip4;
  
  public static int fragment_vip5;
  
  public static int fragment_vip6;
  
  public static int fragment_vip8;
  
  /**
   * This field and the next are the only ones in the class set in their declarations, and the
   * static block never assigns them, so these initializers are their sole source. Their values,
   * 2131427437 and 2131427438, fill the two slots between fragment_vip8 at 2131427436 and
   * item_capture_mode at 2131427439, which keeps the range contiguous. Removing an initializer
   * without adding a static-block line would leave the field at Java's default of 0.
   */
  public static int ime_base_split_test_activity = 2131427437;
  
  public static int ime_secondary_split_test_activity = 2131427438;
  
  /**
   * The 33 item_ fields run from 2131427439 to 2131427471. As with the fragment_ fields, a digit
   * in a name does not predict the value. item_pay6 is 2131427455 and item_pay8 is 2131427456;
   * item_record_text2 is 2131427465 and item_record_text9 is 2131427466.
   */
  public static int item_capture_mode;
  
  public static int item_chat_left;
  
  public static int item_chat_right;
  
  public static int item_comment;
  
  public static int item_doc_trans_lang;
  
  public static int item_favorite_folder;
  
  public static int item_func;
  
  public static int item_lang;
  
  public static int item_lang_choose;
  
  public static int item_main_chat;
  
  public static int item_offline_pkg;
  
  public static int item_pay;
  
  public static int item_pay2;
  
  public static int item_pay3;
  
  public static int item_pay4;
  
  public static int item_pay5;
  
  public static int item_pay6;
  
  public static int item_pay8;
  
  public static int item_phrase;
  
  public static int item_phrase_group;
  
  public static int item_phrase_group4;
  
  public static int item_realtime;
  
  public static int item_realtime_header;
  
  public static int item_recent;
  
  public static int item_record_doc_translation;
  
  public static int item_record_text;
  
  public static int item_record_text2;
  
  public static int item_record_text9;
  
  /**
   * item_text, item_text2 and item_text4 get the consecutive values 2131427467, 2131427468 and
   * 2131427469, even though the name suffixes skip 3.
   */
  public static int item_text;
  
  public static int item_text2;
  
  public static int item_text4;
  
  public static int item_vip_btn;
  
  public static int item_vip_comment;
  
  /**
   * The nineteen layout_ fields take 2131427472 through 2131427490. The three layout_pic_trans_
   * entries sort before the layout_pic_translate_ ones because an underscore precedes the letter l
   * in ASCII.
   */
  public static int layout_doc_trans_upload;
  
  public static int layout_empty_view;
  
  public static int layout_feedback;
  
  public static int layout_home_more;
  
  public static int layout_image_edit;
  
  public static int layout_lang_bar;
  
  public static int layout_ocr_text_result_footer;
  
  public static int layout_pic_trans_image_result_item;
  
  public static int layout_pic_trans_record_item;
  
  public static int layout_pic_trans_record_tag_item;
  
  public static int layout_pic_translate_image_result;
  
  public static int layout_pic_translate_result_content;
  
  public static int layout_pic_translate_text_result;
  
  public static int layout_pop;
  
  public static int layout_practice_result;
  
  public static int layout_share;
  
  public static int layout_text_show;
  
  public static int layout_top_bar_translate;
  
  public static int layout_voice_bar;
  
  /**
   * Five m3_ fields take 2131427491 to 2131427495, and fourteen material_ fields take 2131427496
   * to 2131427509. m3_ sorts first because the digit 3 comes before the letter a.
   */
  public static int m3_alert_dialog;
  
  public static int m3_alert_dialog_actions;
  
  public static int m3_alert_dialog_title;
  
  public static int m3_auto_complete_simple_item;
  
  public static int m3_side_sheet_dialog;
  
  public static int material_chip_input_combo;
  
  public static int material_clock_display;
  
  public static int material_clock_display_divider;
  
  public static int material_clock_period_toggle;
  
  public static int material_clock_period_toggle_land;
  
  public static int material_clockface_textview;
  
  public static int material_clockface_view;
  
  public static int material_radial_view_group;
  
  public static int material_textinput_timepicker;
  
  public static int material_time_chip;
  
  public static int material_time_input;
  
  public static int material_timepicker;
  
  public static int material_timepicker_dialog;
  
  public static int material_timepicker_textinput_display;
  
  /**
   * The 32 mtrl_ fields span 2131427510 to 2131427541. Among them, mtrl_calendar_day,
   * mtrl_calendar_day_of_week and mtrl_calendar_days_of_week get 2131427517, 2131427518 and
   * 2131427519 in that order, since an underscore sorts before s.
   */
  public static int mtrl_alert_dialog;
  
  public static int mtrl_alert_dialog_actions;
  
  public static int mtrl_alert_dialog_title;
  
  public static int mtrl_alert_select_dialog_item;
  
  public static int mtrl_alert_select_dialog_multichoice;
  
  public static int mtrl_alert_select_dialog_singlechoice;
  
  public static int mtrl_auto_complete_simple_item;
  
  public static int mtrl_calendar_day;
  
  public static int mtrl_calendar_day_of_week;
  
  public static int mtrl_calendar_days_of_week;
  
  public static int mtrl_calendar_horizontal;
  
  public static int mtrl_calendar_month;
  
  public static int mtrl_calendar_month_labeled;
  
  public static int mtrl_calendar_month_navigation;
  
  public static int mtrl_calendar_months;
  
  public static int mtrl_calendar_vertical;
  
  public static int mtrl_calendar_year;
  
  public static int mtrl_layout_snackbar;
  
  public static int mtrl_layout_snackbar_include;
  
  public static int mtrl_navigation_rail_item;
  
  public static int mtrl_picker_actions;
  
  public static int mtrl_picker_dialog;
  
  public static int mtrl_picker_fullscreen;
  
  public static int mtrl_picker_header_dialog;
  
  public static int mtrl_picker_header_fullscreen;
  
  public static int mtrl_picker_header_selection_text;
  
  public static int mtrl_picker_header_title_text;
  
  public static int mtrl_picker_header_toggle;
  
  public static int mtrl_picker_text_input_date;
  
  public static int mtrl_picker_text_input_date_range;
  
  public static int mtrl_search_bar;
  
  public static int mtrl_search_view;
  
  /**
   * The fifteen notification_ fields take 2131427542 through 2131427556.
   */
  public static int notification_action;
  
  public static int notification_action_tombstone;
  
  public static int notification_media_action;
  
  public static int notification_media_cancel_action;
  
  public static int notification_template_big_media;
  
  public static int notification_template_big_media_custom;
  
  public static int notification_template_big_media_narrow;
  
  public static int notification_template_big_media_narrow_custom;
  
  public static int notification_template_custom_big;
  
  public static int notification_template_icon_group;
  
  public static int notification_template_lines_media;
  
  public static int notification_template_media;
  
  public static int notification_template_media_custom;
  
  public static int notification_template_part_chronometer;
  
  public static int notification_template_part_time;
  
  /**
   * From here to the end each prefix has only a few fields, but numbering still steps by one:
   * pay_sdk_item_pay is 2131427557 and pdf_fragment is 2131427558.
   */
  public static int pay_sdk_item_pay;
  
  public static int pdf_fragment;
  
  public static int pop_menu;
  
  public static int pop_menu_text;
  
  public static int pop_menu_text2;
  
  public static int select_dialog_item_material;
  
  public static int select_dialog_multichoice_material;
  
  public static int select_dialog_singlechoice_material;
  
  /**
   * srl_classics_footer and srl_classics_header take 2131427565 and 2131427566, with footer first
   * by ASCII order.
   */
  public static int srl_classics_footer;
  
  public static int srl_classics_header;
  
  public static int support_simple_spinner_dropdown_item;
  
  /**
   * utils_toast_view is 2131427568; the three view_ fields follow at 2131427569 to 2131427571.
   */
  public static int utils_toast_view;
  
  public static int view_favorite_tip;
  
  public static int view_input;
  
  public static int view_toast;
  
  public static int vip_card;
  
  /**
   * web_fragment is the last field and gets the highest value, 2131427573. Since 2131427573 −
   * 2131427328 = 245, the fields number 246 when counted from zero.
   */
  public static int web_fragment;
  
  static {
    // Each line sets a value one above the line before, so a field's ID is 2131427328 plus its
    // index among all fields in declaration order, counting the two ime_ fields. In hex 2131427328
    // is 0x7F0B0000, while the anim IDs begin at 0x7F010000. As a result the two classes' ranges,
    // 2130771968–2130772025 and 2131427328–2131427573, do not overlap.
    abc_action_bar_title_item = 2131427328;
    abc_action_bar_up_container = 2131427329;
    abc_action_menu_item_layout = 2131427330;
    abc_action_menu_layout = 2131427331;
    abc_action_mode_bar = 2131427332;
    abc_action_mode_close_item_material = 2131427333;
    abc_activity_chooser_view = 2131427334;
    abc_activity_chooser_view_list_item = 2131427335;
    abc_alert_dialog_button_bar_material = 2131427336;
    abc_alert_dialog_material = 2131427337;
    abc_alert_dialog_title_material = 2131427338;
    abc_cascading_menu_item_layout = 2131427339;
    abc_dialog_title_material = 2131427340;
    abc_expanded_menu_layout = 2131427341;
    abc_list_menu_item_checkbox = 2131427342;
    abc_list_menu_item_icon = 2131427343;
    abc_list_menu_item_layout = 2131427344;
    abc_list_menu_item_radio = 2131427345;
    abc_popup_menu_header_item_layout = 2131427346;
    abc_popup_menu_item_layout = 2131427347;
    abc_screen_content_include = 2131427348;
    abc_screen_simple = 2131427349;
    abc_screen_simple_overlay_action_mode = 2131427350;
    abc_screen_toolbar = 2131427351;
    abc_search_dropdown_item_icons_2line = 2131427352;
    abc_search_view = 2131427353;
    abc_select_dialog_material = 2131427354;
    abc_tooltip = 2131427355;
    activity_about = 2131427356;
    activity_capture_result = 2131427357;
    activity_chat = 2131427358;
    activity_doc = 2131427359;
    activity_doc_record = 2131427360;
    activity_doc_translate_result = 2131427361;
    activity_doc_translate_result_v7 = 2131427362;
    activity_export_explain = 2131427363;
    activity_main = 2131427364;
    activity_ocr = 2131427365;
    activity_offline_manage = 2131427366;
    activity_phrase_group = 2131427367;
    activity_phrase_list = 2131427368;
    activity_phrase_practice = 2131427369;
    activity_pic_translate = 2131427370;
    activity_pic_translate_result = 2131427371;
    activity_pic_translation_record = 2131427372;
    activity_realtime = 2131427373;
    activity_record = 2131427374;
    activity_splash = 2131427375;
    activity_translate = 2131427376;
    activity_translate_simple = 2131427377;
    activity_translation_history = 2131427378;
    activity_vip = 2131427379;
    activity_vip2 = 2131427380;
    common_title_bar = 2131427381;
    common_web_activity = 2131427382;
    custom_dialog = 2131427383;
    design_bottom_navigation_item = 2131427384;
    design_bottom_sheet_dialog = 2131427385;
    design_layout_snackbar = 2131427386;
    design_layout_snackbar_include = 2131427387;
    design_layout_tab_icon = 2131427388;
    design_layout_tab_text = 2131427389;
    design_menu_item_action_area = 2131427390;
    design_navigation_item = 2131427391;
    design_navigation_item_header = 2131427392;
    design_navigation_item_separator = 2131427393;
    design_navigation_item_subheader = 2131427394;
    design_navigation_menu = 2131427395;
    design_navigation_menu_item = 2131427396;
    design_text_input_end_icon = 2131427397;
    design_text_input_start_icon = 2131427398;
    dialog_auth = 2131427399;
    dialog_choose_lang = 2131427400;
    dialog_create_favorite_folder = 2131427401;
    dialog_customer_phone = 2131427402;
    dialog_favorite_folder_change = 2131427403;
    dialog_loading = 2131427404;
    dialog_me = 2131427405;
    dialog_panel = 2131427406;
    dialog_privacy_step1 = 2131427407;
    dialog_privacy_step2 = 2131427408;
    dialog_scanning = 2131427409;
    dialog_tip = 2131427410;
    dialog_vip_agree = 2131427411;
    dialog_vip_info = 2131427412;
    dialog_voice = 2131427413;
    fragment_ai = 2131427414;
    fragment_camera = 2131427415;
    fragment_chat = 2131427416;
    fragment_func = 2131427417;
    fragment_guide = 2131427418;
    fragment_history = 2131427419;
    fragment_main = 2131427420;
    fragment_main2 = 2131427421;
    fragment_main3 = 2131427422;
    fragment_main4 = 2131427423;
    fragment_main5 = 2131427424;
    fragment_main6 = 2131427425;
    fragment_main8 = 2131427426;
    fragment_main9 = 2131427427;
    fragment_me = 2131427428;
    fragment_text = 2131427429;
    fragment_vip = 2131427430;
    fragment_vip2 = 2131427431;
    fragment_vip3 = 2131427432;
    fragment_vip4 = 2131427433;
    fragment_vip5 = 2131427434;
    fragment_vip6 = 2131427435;
    fragment_vip8 = 2131427436;
    // fragment_vip8 received 2131427436 on the previous line, and this assignment jumps to
    // 2131427439. The two skipped values belong to the ime_ fields, whose declarations set them,
    // so this block has no line for them.
    item_capture_mode = 2131427439;
    item_chat_left = 2131427440;
    item_chat_right = 2131427441;
    item_comment = 2131427442;
    item_doc_trans_lang = 2131427443;
    item_favorite_folder = 2131427444;
    item_func = 2131427445;
    item_lang = 2131427446;
    item_lang_choose = 2131427447;
    item_main_chat = 2131427448;
    item_offline_pkg = 2131427449;
    item_pay = 2131427450;
    item_pay2 = 2131427451;
    item_pay3 = 2131427452;
    item_pay4 = 2131427453;
    item_pay5 = 2131427454;
    item_pay6 = 2131427455;
    item_pay8 = 2131427456;
    item_phrase = 2131427457;
    item_phrase_group = 2131427458;
    item_phrase_group4 = 2131427459;
    item_realtime = 2131427460;
    item_realtime_header = 2131427461;
    item_recent = 2131427462;
    item_record_doc_translation = 2131427463;
    item_record_text = 2131427464;
    item_record_text2 = 2131427465;
    item_record_text9 = 2131427466;
    item_text = 2131427467;
    item_text2 = 2131427468;
    item_text4 = 2131427469;
    item_vip_btn = 2131427470;
    item_vip_comment = 2131427471;
    layout_doc_trans_upload = 2131427472;
    layout_empty_view = 2131427473;
    layout_feedback = 2131427474;
    layout_home_more = 2131427475;
    layout_image_edit = 2131427476;
    layout_lang_bar = 2131427477;
    layout_ocr_text_result_footer = 2131427478;
    layout_pic_trans_image_result_item = 2131427479;
    layout_pic_trans_record_item = 2131427480;
    layout_pic_trans_record_tag_item = 2131427481;
    layout_pic_translate_image_result = 2131427482;
    layout_pic_translate_result_content = 2131427483;
    layout_pic_translate_text_result = 2131427484;
    layout_pop = 2131427485;
    layout_practice_result = 2131427486;
    layout_share = 2131427487;
    layout_text_show = 2131427488;
    layout_top_bar_translate = 2131427489;
    layout_voice_bar = 2131427490;
    m3_alert_dialog = 2131427491;
    m3_alert_dialog_actions = 2131427492;
    m3_alert_dialog_title = 2131427493;
    m3_auto_complete_simple_item = 2131427494;
    m3_side_sheet_dialog = 2131427495;
    material_chip_input_combo = 2131427496;
    material_clock_display = 2131427497;
    material_clock_display_divider = 2131427498;
    material_clock_period_toggle = 2131427499;
    material_clock_period_toggle_land = 2131427500;
    material_clockface_textview = 2131427501;
    material_clockface_view = 2131427502;
    material_radial_view_group = 2131427503;
    material_textinput_timepicker = 2131427504;
    material_time_chip = 2131427505;
    material_time_input = 2131427506;
    material_timepicker = 2131427507;
    material_timepicker_dialog = 2131427508;
    material_timepicker_textinput_display = 2131427509;
    mtrl_alert_dialog = 2131427510;
    mtrl_alert_dialog_actions = 2131427511;
    mtrl_alert_dialog_title = 2131427512;
    mtrl_alert_select_dialog_item = 2131427513;
    mtrl_alert_select_dialog_multichoice = 2131427514;
    mtrl_alert_select_dialog_singlechoice = 2131427515;
    mtrl_auto_complete_simple_item = 2131427516;
    mtrl_calendar_day = 2131427517;
    mtrl_calendar_day_of_week = 2131427518;
    mtrl_calendar_days_of_week = 2131427519;
    mtrl_calendar_horizontal = 2131427520;
    mtrl_calendar_month = 2131427521;
    mtrl_calendar_month_labeled = 2131427522;
    mtrl_calendar_month_navigation = 2131427523;
    mtrl_calendar_months = 2131427524;
    mtrl_calendar_vertical = 2131427525;
    mtrl_calendar_year = 2131427526;
    mtrl_layout_snackbar = 2131427527;
    mtrl_layout_snackbar_include = 2131427528;
    mtrl_navigation_rail_item = 2131427529;
    mtrl_picker_actions = 2131427530;
    mtrl_picker_dialog = 2131427531;
    mtrl_picker_fullscreen = 2131427532;
    mtrl_picker_header_dialog = 2131427533;
    mtrl_picker_header_fullscreen = 2131427534;
    mtrl_picker_header_selection_text = 2131427535;
    mtrl_picker_header_title_text = 2131427536;
    mtrl_picker_header_toggle = 2131427537;
    mtrl_picker_text_input_date = 2131427538;
    mtrl_picker_text_input_date_range = 2131427539;
    mtrl_search_bar = 2131427540;
    mtrl_search_view = 2131427541;
    notification_action = 2131427542;
    notification_action_tombstone = 2131427543;
    notification_media_action = 2131427544;
    notification_media_cancel_action = 2131427545;
    notification_template_big_media = 2131427546;
    notification_template_big_media_custom = 2131427547;
    notification_template_big_media_narrow = 2131427548;
    notification_template_big_media_narrow_custom = 2131427549;
    notification_template_custom_big = 2131427550;
    notification_template_icon_group = 2131427551;
    notification_template_lines_media = 2131427552;
    notification_template_media = 2131427553;
    notification_template_media_custom = 2131427554;
    notification_template_part_chronometer = 2131427555;
    notification_template_part_time = 2131427556;
    pay_sdk_item_pay = 2131427557;
    pdf_fragment = 2131427558;
    pop_menu = 2131427559;
    pop_menu_text = 2131427560;
    pop_menu_text2 = 2131427561;
    select_dialog_item_material = 2131427562;
    select_dialog_multichoice_material = 2131427563;
    select_dialog_singlechoice_material = 2131427564;
    srl_classics_footer = 2131427565;
    srl_classics_header = 2131427566;
    support_simple_spinner_dropdown_item = 2131427567;
    utils_toast_view = 2131427568;
    view_favorite_tip = 2131427569;
    view_input = 2131427570;
    view_toast = 2131427571;
    vip_card = 2131427572;
    web_fragment = 2131427573;
  }
  
  /**
   * The private constructor stops instances from being made, since callers only read the static
   * IDs. Because the class is final, it also cannot be subclassed.
   */
  private R$layout() {}
}
