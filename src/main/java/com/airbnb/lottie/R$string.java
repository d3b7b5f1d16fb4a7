/*
 * Holds integer identifiers for string resources as static fields, so code can name a string by
 * field and pass the number to Android resource lookups such as Resources.getString.
 */
package com.airbnb.lottie;

/**
 * A final class with only a private constructor cannot be subclassed or created, so it acts purely
 * as a namespace of identifiers.
 */
public final class R$string {

	/**
	 * The fields are static but not final, so callers read the current value at run time instead
	 * of having it inlined as a constant.
	 */
	public static int abc_action_bar_home_description = 0x7f100000;
	public static int abc_action_bar_up_description = 0x7f100001;
	public static int abc_action_menu_overflow_description = 0x7f100002;
	public static int abc_action_mode_done = 0x7f100003;
	public static int abc_activity_chooser_view_see_all = 0x7f100004;
	public static int abc_activitychooserview_choose_application = 0x7f100005;
	public static int abc_capital_off = 0x7f100006;
	public static int abc_capital_on = 0x7f100007;
	public static int abc_menu_alt_shortcut_label = 0x7f100008;
	public static int abc_menu_ctrl_shortcut_label = 0x7f100009;
	public static int abc_menu_delete_shortcut_label = 0x7f10000a;
	public static int abc_menu_enter_shortcut_label = 0x7f10000b;
	public static int abc_menu_function_shortcut_label = 0x7f10000c;
	public static int abc_menu_meta_shortcut_label = 0x7f10000d;
	public static int abc_menu_shift_shortcut_label = 0x7f10000e;
	public static int abc_menu_space_shortcut_label = 0x7f10000f;
	public static int abc_menu_sym_shortcut_label = 0x7f100010;
	public static int abc_prepend_shortcut_label = 0x7f100011;
	public static int abc_search_hint = 0x7f100012;
	public static int abc_searchview_description_clear = 0x7f100013;
	public static int abc_searchview_description_query = 0x7f100014;
	public static int abc_searchview_description_search = 0x7f100015;
	public static int abc_searchview_description_submit = 0x7f100016;
	public static int abc_searchview_description_voice = 0x7f100017;
	public static int abc_shareactionprovider_share_with = 0x7f100018;
	public static int abc_shareactionprovider_share_with_application = 0x7f100019;
	public static int abc_toolbar_collapse_description = 0x7f10001a;
	/**
	 * The identifiers are not contiguous: this one jumps from 0x7f10001a to 0x7f1001ef, so look
	 * each one up by its field rather than by offset from another.
	 */
	public static int search_menu_title = 0x7f1001ef;
	public static int status_bar_notification_info_overflow = 0x7f10021f;

	/**
	 * Every member is static, so no instance is ever needed.
	 */
	private R$string() {
	}
}
