/*
 * Maps each animation resource name to the int ID that Android's animation APIs take. The fields
 * are declared without values and are filled by the static block when the class is first
 * initialized, so every read sees the assigned number. The 58 values run from 2130771968 to
 * 2130772025, one per field, in ASCII order of field name.
 */
package com.tools.app;

public final class R$anim {
  /**
   * Like every field here it is static but not final, so it is not a constant expression. Callers
   * read the number from this class at run time instead of having it copied into their own code.
   * It also cannot serve as a case label in a switch statement, so code that branches on an
   * animation ID needs if-else comparisons.
   */
  public static int abc_fade_in;
  
  public static int abc_fade_out;
  
  public static int abc_grow_fade_in_from_bottom;
  
  public static int abc_popup_enter;
  
  public static int abc_popup_exit;
  
  public static int abc_shrink_fade_out_from_bottom;
  
  public static int abc_slide_in_bottom;
  
  public static int abc_slide_in_top;
  
  public static int abc_slide_out_bottom;
  
  public static int abc_slide_out_top;
  
  public static int abc_tooltip_enter;
  
  public static int abc_tooltip_exit;
  
  public static int anim_alpha_in;
  
  public static int anim_alpha_out;
  
  public static int anim_bottom_in;
  
  public static int anim_bottom_out;
  
  public static int anim_left_in;
  
  public static int anim_left_out;
  
  public static int anim_top_in;
  
  public static int anim_top_out;
  
  public static int btn_checkbox_to_checked_box_inner_merged_animation;
  
  public static int btn_checkbox_to_checked_box_outer_merged_animation;
  
  public static int btn_checkbox_to_checked_icon_null_animation;
  
  public static int btn_checkbox_to_unchecked_box_inner_merged_animation;
  
  public static int btn_checkbox_to_unchecked_check_path_merged_animation;
  
  public static int btn_checkbox_to_unchecked_icon_null_animation;
  
  public static int btn_radio_to_off_mtrl_dot_group_animation;
  
  public static int btn_radio_to_off_mtrl_ring_outer_animation;
  
  public static int btn_radio_to_off_mtrl_ring_outer_path_animation;
  
  public static int btn_radio_to_on_mtrl_dot_group_animation;
  
  public static int btn_radio_to_on_mtrl_ring_outer_animation;
  
  public static int btn_radio_to_on_mtrl_ring_outer_path_animation;
  
  public static int design_bottom_sheet_slide_in;
  
  public static int design_bottom_sheet_slide_out;
  
  public static int design_snackbar_in;
  
  public static int design_snackbar_out;
  
  public static int dialog_zoom_in;
  
  public static int dialog_zoom_out;
  
  public static int fragment_fast_out_extra_slow_in;
  
  public static int linear_indeterminate_line1_head_interpolator;
  
  public static int linear_indeterminate_line1_tail_interpolator;
  
  public static int linear_indeterminate_line2_head_interpolator;
  
  public static int linear_indeterminate_line2_tail_interpolator;
  
  public static int m3_bottom_sheet_slide_in;
  
  public static int m3_bottom_sheet_slide_out;
  
  public static int m3_motion_fade_enter;
  
  public static int m3_motion_fade_exit;
  
  public static int m3_side_sheet_enter_from_left;
  
  public static int m3_side_sheet_enter_from_right;
  
  public static int m3_side_sheet_exit_to_left;
  
  public static int m3_side_sheet_exit_to_right;
  
  public static int mtrl_bottom_sheet_slide_in;
  
  public static int mtrl_bottom_sheet_slide_out;
  
  public static int mtrl_card_lowers_interpolator;
  
  public static int nav_default_enter_anim;
  
  public static int nav_default_exit_anim;
  
  public static int nav_default_pop_enter_anim;
  
  public static int nav_default_pop_exit_anim;
  
  static {
    // Each assignment is one above the one before, so an entry's ID is 2130771968 plus its index.
    // For example, abc_tooltip_exit is the twelfth entry and gets 2130771968 + 11 = 2130771979. In
    // hex the first value is 0x7F010000, so all 58 IDs differ only in their low 16 bits.
    abc_fade_in = 2130771968;
    abc_fade_out = 2130771969;
    abc_grow_fade_in_from_bottom = 2130771970;
    abc_popup_enter = 2130771971;
    abc_popup_exit = 2130771972;
    abc_shrink_fade_out_from_bottom = 2130771973;
    abc_slide_in_bottom = 2130771974;
    abc_slide_in_top = 2130771975;
    abc_slide_out_bottom = 2130771976;
    abc_slide_out_top = 2130771977;
    abc_tooltip_enter = 2130771978;
    abc_tooltip_exit = 2130771979;
    anim_alpha_in = 2130771980;
    anim_alpha_out = 2130771981;
    anim_bottom_in = 2130771982;
    anim_bottom_out = 2130771983;
    anim_left_in = 2130771984;
    anim_left_out = 2130771985;
    anim_top_in = 2130771986;
    anim_top_out = 2130771987;
    // The twelve btn_ entries take 2130771988 through 2130771999: six checkbox names first, then
    // six radio names.
    btn_checkbox_to_checked_box_inner_merged_animation = 2130771988;
    btn_checkbox_to_checked_box_outer_merged_animation = 2130771989;
    btn_checkbox_to_checked_icon_null_animation = 2130771990;
    btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771991;
    btn_checkbox_to_unchecked_check_path_merged_animation = 2130771992;
    btn_checkbox_to_unchecked_icon_null_animation = 2130771993;
    btn_radio_to_off_mtrl_dot_group_animation = 2130771994;
    btn_radio_to_off_mtrl_ring_outer_animation = 2130771995;
    btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771996;
    btn_radio_to_on_mtrl_dot_group_animation = 2130771997;
    btn_radio_to_on_mtrl_ring_outer_animation = 2130771998;
    btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771999;
    // design_bottom_sheet_slide_in is 32 places after the first entry and gets 2130772000, right
    // after the last btn_ value, 2130771999, so the run has no gap here.
    design_bottom_sheet_slide_in = 2130772000;
    design_bottom_sheet_slide_out = 2130772001;
    design_snackbar_in = 2130772002;
    design_snackbar_out = 2130772003;
    dialog_zoom_in = 2130772004;
    dialog_zoom_out = 2130772005;
    fragment_fast_out_extra_slow_in = 2130772006;
    linear_indeterminate_line1_head_interpolator = 2130772007;
    linear_indeterminate_line1_tail_interpolator = 2130772008;
    linear_indeterminate_line2_head_interpolator = 2130772009;
    linear_indeterminate_line2_tail_interpolator = 2130772010;
    m3_bottom_sheet_slide_in = 2130772011;
    m3_bottom_sheet_slide_out = 2130772012;
    m3_motion_fade_enter = 2130772013;
    m3_motion_fade_exit = 2130772014;
    m3_side_sheet_enter_from_left = 2130772015;
    m3_side_sheet_enter_from_right = 2130772016;
    m3_side_sheet_exit_to_left = 2130772017;
    m3_side_sheet_exit_to_right = 2130772018;
    mtrl_bottom_sheet_slide_in = 2130772019;
    mtrl_bottom_sheet_slide_out = 2130772020;
    mtrl_card_lowers_interpolator = 2130772021;
    // The four nav_default_ entries end the sequence at 2130772022 through 2130772025. Since
    // 2130772025 − 2130771968 = 57, the last index counted from zero matches 58 fields.
    nav_default_enter_anim = 2130772022;
    nav_default_exit_anim = 2130772023;
    nav_default_pop_enter_anim = 2130772024;
    nav_default_pop_exit_anim = 2130772025;
  }
  
  /**
   * The private constructor prevents instances from being made, since the class only carries
   * static IDs. Because the class is final, it also cannot be subclassed.
   */
  private R$anim() {}
}
