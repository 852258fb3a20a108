/*
 * Gives every drawable resource in this package a named int constant, so Java code can pass a
 * symbolic resource ID to Android calls such as Resources.getDrawable(int) instead of a raw hex
 * literal. The class is only a lookup table: it has no methods and no mutable state, just 496
 * static final int fields. Each value follows Android's resource ID layout 0xPPTTEEEE, with
 * package byte 0x7f, type byte 0x02 for every field here, and a 16-bit entry index. The entry
 * indexes run from 0x0000 to 0x01ef with no gaps, in the same ASCII order as the field names.
 */
package com.meltavex.mobile.android;

/**
 * Declared final, so no class can extend it. No constructor is written, so Java supplies an
 * implicit public no-argument one, but every member is static and an instance holds nothing. Each
 * field is a static final int set from a constant, so Java treats it as a constant variable. Code
 * that reads one copies the number into itself when it is built, and the field can serve as a
 * switch case label. If a number here changes, every user must be rebuilt or it keeps the old ID.
 */
public final class R$drawable {
	 /**
	  * Entry index 0, the lowest ID in the table. In decimal, 0x7f020000 is 127 × 16777216 + 2 ×
	  * 65536 = 2130837504. The top byte 0x7f leaves the int sign bit clear, so every value in this
	  * class is positive and fits in a Java int without wrapping.
	  */
	 public static final int ic_download_misc_file_type=0x7f020000;
	 public static final int ic_launcher=0x7f020001;
	 public static final int ic_menu_desk_clock=0x7f020002;
	 /**
	  * Names with the ram_ prefix take entries 0x0003 through 0x0008, after the two ic_ names and
	  * before every sso_ name. That matches plain ASCII ordering of the full names: 'i' < 'r' <
	  * 's' < 'v'.
	  */
	 public static final int ram_hd_icon=0x7f020003;
	 public static final int ram_loading_bg=0x7f020004;
	 public static final int ram_loading_fg=0x7f020005;
	 public static final int ram_login_content_bg=0x7f020006;
	 public static final int ram_mobile_icon=0x7f020007;
	 public static final int ram_prepare_loading=0x7f020008;
	 /**
	  * The sso_ names fill entries 0x0009 through 0x001b, 19 consecutive IDs. Grouping by prefix
	  * comes only from the sorted order. Nothing in the values marks where one group ends, so code
	  * cannot tell a group from an ID range except by comparing against these constants.
	  */
	 public static final int sso_app_icon_side=0x7f020009;
	 public static final int sso_app_info_limits_side=0x7f02000a;
	 public static final int sso_app_info_limits_side_land=0x7f02000b;
	 /**
	  * A shorter name sorts before any longer name that begins with it. So sso_button_close (0x0c)
	  * comes just before sso_button_close_selected (0x0d) and sso_button_close_unselected (0x0e).
	  * The same rule places sso_cancel_button before sso_cancel_selected and
	  * sso_cancel_unselected.
	  */
	 public static final int sso_button_close=0x7f02000c;
	 public static final int sso_button_close_selected=0x7f02000d;
	 public static final int sso_button_close_unselected=0x7f02000e;
	 public static final int sso_cancel_button=0x7f02000f;
	 public static final int sso_cancel_selected=0x7f020010;
	 public static final int sso_cancel_unselected=0x7f020011;
	 public static final int sso_load_icon=0x7f020012;
	 public static final int sso_login_button=0x7f020013;
	 public static final int sso_login_password_bg=0x7f020014;
	 public static final int sso_login_selected=0x7f020015;
	 public static final int sso_login_unselected=0x7f020016;
	 public static final int sso_login_username_bg=0x7f020017;
	 public static final int sso_oauth_login_subbar=0x7f020018;
	 public static final int sso_regedit_page=0x7f020019;
	 public static final int sso_renren_logo=0x7f02001a;
	 public static final int sso_topbar=0x7f02001b;
	 /**
	  * The first v5_0_1_ name sits at entry 0x001c, which is 28 = 33 − 5 entries after the first
	  * field. From here to the end of the class, every name carries this prefix. Sorting within
	  * the group therefore depends only on the characters after the prefix.
	  */
	 public static final int v5_0_1_abslistview_empty=0x7f02001c;
	 public static final int v5_0_1_acount_head_photo=0x7f02001d;
	 public static final int v5_0_1_action_attention_new=0x7f02001e;
	 public static final int v5_0_1_action_button_selected=0x7f02001f;
	 public static final int v5_0_1_action_button_unselected=0x7f020020;
	 public static final int v5_0_1_action_comment=0x7f020021;
	 public static final int v5_0_1_action_delete=0x7f020022;
	 public static final int v5_0_1_action_fav=0x7f020023;
	 public static final int v5_0_1_action_share=0x7f020024;
	 public static final int v5_0_1_append_item_bg=0x7f020025;
	 public static final int v5_0_1_at_friend_checked_icon=0x7f020026;
	 public static final int v5_0_1_at_friend_frame_bg=0x7f020027;
	 public static final int v5_0_1_at_friend_frame_bg_pressed=0x7f020028;
	 public static final int v5_0_1_at_friend_search_bg=0x7f020029;
	 public static final int v5_0_1_blog_editor_content_bg=0x7f02002a;
	 public static final int v5_0_1_blog_editor_content_focus_bg=0x7f02002b;
	 public static final int v5_0_1_blog_editor_content_unfocus_bg=0x7f02002c;
	 public static final int v5_0_1_blog_editor_title_bg=0x7f02002d;
	 public static final int v5_0_1_blog_editor_title_focus_bg=0x7f02002e;
	 public static final int v5_0_1_blog_editor_title_unfocus_bg=0x7f02002f;
	 public static final int v5_0_1_blog_terminal_comment_count=0x7f020030;
	 public static final int v5_0_1_blog_top_background=0x7f020031;
	 public static final int v5_0_1_bottom_black_background=0x7f020032;
	 public static final int v5_0_1_bottom_gray_background=0x7f020033;
	 public static final int v5_0_1_btn_default_background=0x7f020034;
	 public static final int v5_0_1_btn_press_background=0x7f020035;
	 public static final int v5_0_1_button_background=0x7f020036;
	 /**
	  * Each base name and its _t twin sit at adjacent entries, because appending _t sorts right
	  * after the base. Examples: button_exit_fullscreen is 0x37 and _t is 0x38, button_pause is
	  * 0x39 and _t is 0x3a, and button_play is 0x3b and _t is 0x3c. The base always takes the
	  * lower ID of the pair.
	  */
	 public static final int v5_0_1_button_exit_fullscreen=0x7f020037;
	 public static final int v5_0_1_button_exit_fullscreen_t=0x7f020038;
	 public static final int v5_0_1_button_pause=0x7f020039;
	 public static final int v5_0_1_button_pause_t=0x7f02003a;
	 public static final int v5_0_1_button_play=0x7f02003b;
	 public static final int v5_0_1_button_play_t=0x7f02003c;
	 public static final int v5_0_1_button_run_fullscreen=0x7f02003d;
	 public static final int v5_0_1_button_run_fullscreen_t=0x7f02003e;
	 public static final int v5_0_1_button_seekbar_bg=0x7f02003f;
	 public static final int v5_0_1_button_seekbar_point=0x7f020040;
	 public static final int v5_0_1_button_seekbar_point_t=0x7f020041;
	 public static final int v5_0_1_button_seekbar_progress=0x7f020042;
	 /**
	  * button_seekbar_progress2 comes after button_seekbar_progress because the shorter name is a
	  * prefix of the longer one. That gives 0x42 then 0x43.
	  */
	 public static final int v5_0_1_button_seekbar_progress2=0x7f020043;
	 public static final int v5_0_1_button_stop=0x7f020044;
	 public static final int v5_0_1_button_stop_t=0x7f020045;
	 /**
	  * These button_widget_ names (0x46 to 0x4d) are separate entries from the widget_button_
	  * names near the end of the table (0x1db onward). Similar wording does not mean shared or
	  * related IDs.
	  */
	 public static final int v5_0_1_button_widget_camera=0x7f020046;
	 public static final int v5_0_1_button_widget_news_next=0x7f020047;
	 public static final int v5_0_1_button_widget_news_next_big=0x7f020048;
	 public static final int v5_0_1_button_widget_news_pre=0x7f020049;
	 public static final int v5_0_1_button_widget_news_pre_big=0x7f02004a;
	 public static final int v5_0_1_button_widget_position=0x7f02004b;
	 public static final int v5_0_1_button_widget_publish_status=0x7f02004c;
	 public static final int v5_0_1_button_widget_refresh=0x7f02004d;
	 public static final int v5_0_1_chat_disable=0x7f02004e;
	 public static final int v5_0_1_chat_from_focus=0x7f02004f;
	 public static final int v5_0_1_chat_from_normal=0x7f020050;
	 public static final int v5_0_1_chat_in=0x7f020051;
	 public static final int v5_0_1_chat_internet=0x7f020052;
	 public static final int v5_0_1_chat_item_from=0x7f020053;
	 public static final int v5_0_1_chat_item_to=0x7f020054;
	 public static final int v5_0_1_chat_mobile=0x7f020055;
	 public static final int v5_0_1_chat_no_list_icon=0x7f020056;
	 public static final int v5_0_1_chat_operation_bar_bg=0x7f020057;
	 public static final int v5_0_1_chat_out=0x7f020058;
	 public static final int v5_0_1_chat_popup_bg=0x7f020059;
	 public static final int v5_0_1_chat_popupwindow_all_friend=0x7f02005a;
	 public static final int v5_0_1_chat_popupwindow_all_friend_selected=0x7f02005b;
	 public static final int v5_0_1_chat_popupwindow_online_friend=0x7f02005c;
	 public static final int v5_0_1_chat_popupwindow_online_friend_selected=0x7f02005d;
	 /**
	  * chat_send_btn and chat_send_fail are adjacent at 0x5e and 0x5f. After the shared prefix
	  * 'chat_send_', 'b' < 'f' decides the order.
	  */
	 public static final int v5_0_1_chat_send_btn=0x7f02005e;
	 public static final int v5_0_1_chat_send_fail=0x7f02005f;
	 public static final int v5_0_1_chat_speak_end_btn_bg=0x7f020060;
	 public static final int v5_0_1_chat_speak_start_btn_bg=0x7f020061;
	 public static final int v5_0_1_chat_talk_delete=0x7f020062;
	 /**
	  * The four numbered download names take consecutive IDs 0x7f020063 to 0x7f020066. For n from
	  * 0 to 3, the ID of suffix n equals 0x7f020063 + n. This holds only because single digits 0–3
	  * sort in numeric order and no other name falls between them.
	  */
	 public static final int v5_0_1_chat_talk_download_0=0x7f020063;
	 public static final int v5_0_1_chat_talk_download_1=0x7f020064;
	 public static final int v5_0_1_chat_talk_download_2=0x7f020065;
	 public static final int v5_0_1_chat_talk_download_3=0x7f020066;
	 public static final int v5_0_1_chat_talk_max=0x7f020067;
	 public static final int v5_0_1_chat_talk_mic=0x7f020068;
	 public static final int v5_0_1_chat_talk_min=0x7f020069;
	 /**
	  * chat_talk_play (0x6a) comes first, then chat_talk_play_button (0x6b), then the
	  * chat_talk_playing_ names. The prefix rule puts play first, then '_' (95) sorts before 'i'
	  * (105).
	  */
	 public static final int v5_0_1_chat_talk_play=0x7f02006a;
	 public static final int v5_0_1_chat_talk_play_button=0x7f02006b;
	 /**
	  * For n from 0 to 3, chat_talk_playing_n has ID 0x7f02006c + n. For example, playing_3 is
	  * 0x6c + 3 = 0x6f.
	  */
	 public static final int v5_0_1_chat_talk_playing_0=0x7f02006c;
	 public static final int v5_0_1_chat_talk_playing_1=0x7f02006d;
	 public static final int v5_0_1_chat_talk_playing_2=0x7f02006e;
	 public static final int v5_0_1_chat_talk_playing_3=0x7f02006f;
	 /**
	  * The upload names follow the same pattern as download and playing. For n from 0 to 3,
	  * chat_talk_upload_n has ID 0x7f020070 + n, so upload_2 is 0x72.
	  */
	 public static final int v5_0_1_chat_talk_upload_0=0x7f020070;
	 public static final int v5_0_1_chat_talk_upload_1=0x7f020071;
	 public static final int v5_0_1_chat_talk_upload_2=0x7f020072;
	 public static final int v5_0_1_chat_talk_upload_3=0x7f020073;
	 /**
	  * The wave names are numbered from 1 rather than 0. For N from 1 to 5, waveN has ID
	  * 0x7f020073 + N, giving wave1 = 0x74 and wave5 = 0x78. Adding a wave10 would break this
	  * pattern, because "wave10" sorts between wave1 and wave2 in ASCII.
	  */
	 public static final int v5_0_1_chat_talk_wave1=0x7f020074;
	 public static final int v5_0_1_chat_talk_wave2=0x7f020075;
	 public static final int v5_0_1_chat_talk_wave3=0x7f020076;
	 public static final int v5_0_1_chat_talk_wave4=0x7f020077;
	 public static final int v5_0_1_chat_talk_wave5=0x7f020078;
	 public static final int v5_0_1_chat_to_focus=0x7f020079;
	 public static final int v5_0_1_chat_to_normal=0x7f02007a;
	 public static final int v5_0_1_chat_unread_icon=0x7f02007b;
	 /**
	  * check_box (0x7c) sorts before checkbox (0x7d). After "check", '_' (95) is lower than 'b'
	  * (98). So an underscore can change a name's place relative to a name that looks the same
	  * without one.
	  */
	 public static final int v5_0_1_check_box=0x7f02007c;
	 public static final int v5_0_1_checkbox=0x7f02007d;
	 public static final int v5_0_1_checkbox_checked_focus=0x7f02007e;
	 public static final int v5_0_1_checkbox_checked_gray=0x7f02007f;
	 public static final int v5_0_1_checkbox_checked_unfocus=0x7f020080;
	 public static final int v5_0_1_checkbox_off_background=0x7f020081;
	 public static final int v5_0_1_checkbox_on_background=0x7f020082;
	 public static final int v5_0_1_checkbox_unchecked_focus=0x7f020083;
	 public static final int v5_0_1_checkbox_unchecked_gray=0x7f020084;
	 public static final int v5_0_1_checkbox_unchecked_unfocus=0x7f020085;
	 public static final int v5_0_1_comment_btn_layout_bg=0x7f020086;
	 public static final int v5_0_1_comment_divider=0x7f020087;
	 public static final int v5_0_1_comment_list_bg=0x7f020088;
	 public static final int v5_0_1_comment_reply=0x7f020089;
	 /**
	  * common_button_2 and its three suffixed forms take 0x8a to 0x8d, base first. The suffixes
	  * then follow in ASCII order: enabled, pressed, seletor.
	  */
	 public static final int v5_0_1_common_button_2=0x7f02008a;
	 public static final int v5_0_1_common_button_2_enabled=0x7f02008b;
	 public static final int v5_0_1_common_button_2_pressed=0x7f02008c;
	 public static final int v5_0_1_common_button_2_seletor=0x7f02008d;
	 public static final int v5_0_1_common_white_divider=0x7f02008e;
	 public static final int v5_0_1_contact_delebar_bg=0x7f02008f;
	 public static final int v5_0_1_contact_gridview_selector=0x7f020090;
	 public static final int v5_0_1_contact_layout_bg=0x7f020091;
	 public static final int v5_0_1_contact_syncbar_bg=0x7f020092;
	 public static final int v5_0_1_contact_syncinfo=0x7f020093;
	 public static final int v5_0_1_cow_item_selector=0x7f020094;
	 public static final int v5_0_1_delete_account_button=0x7f020095;
	 public static final int v5_0_1_delete_account_img_selected=0x7f020096;
	 public static final int v5_0_1_delete_account_img_unselected=0x7f020097;
	 /**
	  * The desktop_list_ names run from 0x98 to 0xb1, 26 entries. Pairs such as
	  * count/count_pressed (0x9b, 0x9c), install/install_pressed (0xa3, 0xa4) and
	  * item/item_pressed (0xa5, 0xa6) sit side by side because _pressed extends the base name.
	  */
	 public static final int v5_0_1_desktop_list_apps_center=0x7f020098;
	 public static final int v5_0_1_desktop_list_back=0x7f020099;
	 public static final int v5_0_1_desktop_list_chat=0x7f02009a;
	 public static final int v5_0_1_desktop_list_count=0x7f02009b;
	 public static final int v5_0_1_desktop_list_count_pressed=0x7f02009c;
	 public static final int v5_0_1_desktop_list_download=0x7f02009d;
	 public static final int v5_0_1_desktop_list_exit=0x7f02009e;
	 public static final int v5_0_1_desktop_list_friends=0x7f02009f;
	 public static final int v5_0_1_desktop_list_group=0x7f0200a0;
	 public static final int v5_0_1_desktop_list_hit=0x7f0200a1;
	 public static final int v5_0_1_desktop_list_hot=0x7f0200a2;
	 public static final int v5_0_1_desktop_list_install=0x7f0200a3;
	 public static final int v5_0_1_desktop_list_install_pressed=0x7f0200a4;
	 public static final int v5_0_1_desktop_list_item=0x7f0200a5;
	 public static final int v5_0_1_desktop_list_item_pressed=0x7f0200a6;
	 public static final int v5_0_1_desktop_list_local=0x7f0200a7;
	 public static final int v5_0_1_desktop_list_location=0x7f0200a8;
	 public static final int v5_0_1_desktop_list_log_out=0x7f0200a9;
	 public static final int v5_0_1_desktop_list_message=0x7f0200aa;
	 public static final int v5_0_1_desktop_list_newsfeed=0x7f0200ab;
	 public static final int v5_0_1_desktop_list_page=0x7f0200ac;
	 public static final int v5_0_1_desktop_list_profile_visitor=0x7f0200ad;
	 public static final int v5_0_1_desktop_list_search=0x7f0200ae;
	 public static final int v5_0_1_desktop_list_settings=0x7f0200af;
	 public static final int v5_0_1_desktop_list_shadow=0x7f0200b0;
	 public static final int v5_0_1_desktop_list_web=0x7f0200b1;
	 public static final int v5_0_1_divider_line_new=0x7f0200b2;
	 public static final int v5_0_1_divider_new=0x7f0200b3;
	 /**
	  * download_done (0xb4) and download_done_notification (0xb5) come before download_downloading
	  * (0xb6). At the first differing character, 'o' < 'd' is false but "done" < "downloading"
	  * holds because 'n' (110) < 'w' (119).
	  */
	 public static final int v5_0_1_download_done=0x7f0200b4;
	 public static final int v5_0_1_download_done_notification=0x7f0200b5;
	 public static final int v5_0_1_download_downloading=0x7f0200b6;
	 public static final int v5_0_1_download_downloading_notification=0x7f0200b7;
	 public static final int v5_0_1_dropdown_background=0x7f0200b8;
	 public static final int v5_0_1_edittext_bg=0x7f0200b9;
	 public static final int v5_0_1_edittext_focus_bg=0x7f0200ba;
	 public static final int v5_0_1_edittext_unfocus_bg=0x7f0200bb;
	 public static final int v5_0_1_error_icon=0x7f0200bc;
	 /**
	  * The flipper_head_ names fill 0xbd to 0xd6, 26 entries. flipper_shadow follows at 0xd7,
	  * because 'h' in "head" sorts before 's' in "shadow".
	  */
	 public static final int v5_0_1_flipper_head_add_chat_friends=0x7f0200bd;
	 public static final int v5_0_1_flipper_head_back=0x7f0200be;
	 public static final int v5_0_1_flipper_head_black_background=0x7f0200bf;
	 public static final int v5_0_1_flipper_head_blue_background=0x7f0200c0;
	 public static final int v5_0_1_flipper_head_camera=0x7f0200c1;
	 public static final int v5_0_1_flipper_head_checkin=0x7f0200c2;
	 public static final int v5_0_1_flipper_head_flip=0x7f0200c3;
	 public static final int v5_0_1_flipper_head_goto_album=0x7f0200c4;
	 public static final int v5_0_1_flipper_head_menu=0x7f0200c5;
	 public static final int v5_0_1_flipper_head_pop_up_menu_item_selector=0x7f0200c6;
	 public static final int v5_0_1_flipper_head_popup_black_menu_item_text_color=0x7f0200c7;
	 public static final int v5_0_1_flipper_head_popup_menu_black_divider=0x7f0200c8;
	 public static final int v5_0_1_flipper_head_popup_menu_black_shadow=0x7f0200c9;
	 public static final int v5_0_1_flipper_head_popup_menu_white_divider=0x7f0200ca;
	 public static final int v5_0_1_flipper_head_popup_menu_white_shadow=0x7f0200cb;
	 public static final int v5_0_1_flipper_head_popup_white_menu_item_text_color=0x7f0200cc;
	 public static final int v5_0_1_flipper_head_publish=0x7f0200cd;
	 public static final int v5_0_1_flipper_head_separator=0x7f0200ce;
	 public static final int v5_0_1_flipper_head_share=0x7f0200cf;
	 public static final int v5_0_1_flipper_head_status=0x7f0200d0;
	 public static final int v5_0_1_flipper_head_title_corner=0x7f0200d1;
	 public static final int v5_0_1_flipper_head_title_corner_background=0x7f0200d2;
	 public static final int v5_0_1_flipper_head_title_corner_pressed=0x7f0200d3;
	 public static final int v5_0_1_flipper_head_title_wrapper_background=0x7f0200d4;
	 public static final int v5_0_1_flipper_head_title_wrapper_pressed=0x7f0200d5;
	 public static final int v5_0_1_flipper_head_write_blog=0x7f0200d6;
	 public static final int v5_0_1_flipper_shadow=0x7f0200d7;
	 public static final int v5_0_1_frame_box=0x7f0200d8;
	 public static final int v5_0_1_friend_add_icon=0x7f0200d9;
	 public static final int v5_0_1_friend_has_call_icon=0x7f0200da;
	 public static final int v5_0_1_friend_item_call_icon=0x7f0200db;
	 public static final int v5_0_1_friend_item_close_icon=0x7f0200dc;
	 public static final int v5_0_1_friend_item_open_icon=0x7f0200dd;
	 public static final int v5_0_1_friend_item_pop_call=0x7f0200de;
	 public static final int v5_0_1_friend_item_pop_call_unclick=0x7f0200df;
	 public static final int v5_0_1_friend_item_pop_chat=0x7f0200e0;
	 public static final int v5_0_1_friend_item_pop_sms=0x7f0200e1;
	 public static final int v5_0_1_friend_item_pop_sms_unclick=0x7f0200e2;
	 public static final int v5_0_1_friend_item_separate=0x7f0200e3;
	 public static final int v5_0_1_friend_overlay_bg=0x7f0200e4;
	 public static final int v5_0_1_friend_search=0x7f0200e5;
	 public static final int v5_0_1_friend_search_bg=0x7f0200e6;
	 public static final int v5_0_1_friend_search_icon=0x7f0200e7;
	 public static final int v5_0_1_friend_separator_name_bg_selector=0x7f0200e8;
	 public static final int v5_0_1_guide_append_info=0x7f0200e9;
	 public static final int v5_0_1_guide_black_default=0x7f0200ea;
	 public static final int v5_0_1_guide_black_press=0x7f0200eb;
	 public static final int v5_0_1_guide_blue_default=0x7f0200ec;
	 public static final int v5_0_1_guide_blue_press=0x7f0200ed;
	 public static final int v5_0_1_guide_button_black_background=0x7f0200ee;
	 public static final int v5_0_1_guide_button_blue_background=0x7f0200ef;
	 public static final int v5_0_1_guide_completeinfo_popwindow_txt_background=0x7f0200f0;
	 public static final int v5_0_1_guide_delete_info=0x7f0200f1;
	 /**
	  * For k from 1 to 3, guide_pic k has ID 0x7f0200f1 + k, giving 0xf2, 0xf3 and 0xf4.
	  */
	 public static final int v5_0_1_guide_pic1=0x7f0200f2;
	 public static final int v5_0_1_guide_pic2=0x7f0200f3;
	 public static final int v5_0_1_guide_pic3=0x7f0200f4;
	 public static final int v5_0_1_guide_popup_box=0x7f0200f5;
	 public static final int v5_0_1_guide_recommend_append_info_btn_bg=0x7f0200f6;
	 public static final int v5_0_1_guide_recommend_append_info_btn_bg_invalid=0x7f0200f7;
	 public static final int v5_0_1_guide_recommend_append_info_btn_bg_pressed=0x7f0200f8;
	 public static final int v5_0_1_guide_recommend_button_background=0x7f0200f9;
	 public static final int v5_0_1_guide_register_available=0x7f0200fa;
	 public static final int v5_0_1_guide_register_unavailable=0x7f0200fb;
	 public static final int v5_0_1_guide_txt_background=0x7f0200fc;
	 public static final int v5_0_1_guide_txt_bg_background=0x7f0200fd;
	 public static final int v5_0_1_guide_upload_portrait_divider_thick=0x7f0200fe;
	 public static final int v5_0_1_guide_upload_portrait_divider_thin=0x7f0200ff;
	 public static final int v5_0_1_guide_uploade_photo_liuyan=0x7f020100;
	 public static final int v5_0_1_guide_uploade_photo_wangbaoqiang=0x7f020101;
	 public static final int v5_0_1_guide_uploade_photo_wenzhang=0x7f020102;
	 public static final int v5_0_1_guide_uploade_photo_xuemanzi=0x7f020103;
	 public static final int v5_0_1_guide_welcome=0x7f020104;
	 /**
	  * v5_0_1_icon (0x105) is the shortest of three names starting with "icon". It precedes
	  * icon_button_background (0x106) and icon_profile_star (0x107).
	  */
	 public static final int v5_0_1_icon=0x7f020105;
	 public static final int v5_0_1_icon_button_background=0x7f020106;
	 public static final int v5_0_1_icon_profile_star=0x7f020107;
	 public static final int v5_0_1_lock_red=0x7f020108;
	 public static final int v5_0_1_login_id_arrow=0x7f020109;
	 public static final int v5_0_1_login_id_arrow_pressed=0x7f02010a;
	 public static final int v5_0_1_media_exit_fullscreen=0x7f02010b;
	 public static final int v5_0_1_media_panel_bg=0x7f02010c;
	 public static final int v5_0_1_media_pause=0x7f02010d;
	 public static final int v5_0_1_media_play=0x7f02010e;
	 public static final int v5_0_1_media_run_fullscreen=0x7f02010f;
	 public static final int v5_0_1_media_seekbar_point=0x7f020110;
	 public static final int v5_0_1_media_seekbar_progress_style=0x7f020111;
	 public static final int v5_0_1_media_stop=0x7f020112;
	 public static final int v5_0_1_menu_icon_about=0x7f020113;
	 public static final int v5_0_1_menu_icon_help=0x7f020114;
	 public static final int v5_0_1_nearby_activity=0x7f020115;
	 public static final int v5_0_1_nearby_activity_activity=0x7f020116;
	 public static final int v5_0_1_nearby_activity_count=0x7f020117;
	 public static final int v5_0_1_nearby_activity_group=0x7f020118;
	 public static final int v5_0_1_nearby_activity_photo_bg=0x7f020119;
	 public static final int v5_0_1_nearby_activity_preferential=0x7f02011a;
	 public static final int v5_0_1_nearby_friends_list_arrow=0x7f02011b;
	 /**
	  * The nearby popupwindow names come in 4 pairs from 0x11c to 0x123. Each _icon name is
	  * followed at +1 by its _selected_icon partner, since "type_X_icon" sorts just before
	  * "type_X_selected_icon". For example, activity_icon is 0x11c and activity_selected_icon is
	  * 0x11d.
	  */
	 public static final int v5_0_1_nearby_popupwindow_type_activity_icon=0x7f02011c;
	 public static final int v5_0_1_nearby_popupwindow_type_activity_selected_icon=0x7f02011d;
	 public static final int v5_0_1_nearby_popupwindow_type_all_icon=0x7f02011e;
	 public static final int v5_0_1_nearby_popupwindow_type_all_selected_icon=0x7f02011f;
	 public static final int v5_0_1_nearby_popupwindow_type_group_icon=0x7f020120;
	 public static final int v5_0_1_nearby_popupwindow_type_group_selected_icon=0x7f020121;
	 public static final int v5_0_1_nearby_popupwindow_type_preferential_icon=0x7f020122;
	 public static final int v5_0_1_nearby_popupwindow_type_preferential_selected_icon=0x7f020123;
	 public static final int v5_0_1_network_error_icon=0x7f020124;
	 /**
	  * For k from 1 to 4, new_feature_photo k has ID 0x7f020124 + k, giving 0x125 through 0x128.
	  */
	 public static final int v5_0_1_new_feature_photo1=0x7f020125;
	 public static final int v5_0_1_new_feature_photo2=0x7f020126;
	 public static final int v5_0_1_new_feature_photo3=0x7f020127;
	 public static final int v5_0_1_new_feature_photo4=0x7f020128;
	 public static final int v5_0_1_news_birthday=0x7f020129;
	 public static final int v5_0_1_news_default_head=0x7f02012a;
	 public static final int v5_0_1_news_edit_bottom_background=0x7f02012b;
	 public static final int v5_0_1_news_item_bg_seletor=0x7f02012c;
	 public static final int v5_0_1_news_item_unread_background=0x7f02012d;
	 public static final int v5_0_1_news_title_right=0x7f02012e;
	 public static final int v5_0_1_newsfeed_arrow=0x7f02012f;
	 public static final int v5_0_1_newsfeed_attention_page_icon=0x7f020130;
	 public static final int v5_0_1_newsfeed_back_top=0x7f020131;
	 public static final int v5_0_1_newsfeed_blog_icon=0x7f020132;
	 public static final int v5_0_1_newsfeed_comment_count_background=0x7f020133;
	 public static final int v5_0_1_newsfeed_comment_count_bg=0x7f020134;
	 public static final int v5_0_1_newsfeed_comment_count_bg_selected=0x7f020135;
	 public static final int v5_0_1_newsfeed_comment_img=0x7f020136;
	 public static final int v5_0_1_newsfeed_divider=0x7f020137;
	 public static final int v5_0_1_newsfeed_evaluate_icon=0x7f020138;
	 public static final int v5_0_1_newsfeed_lbs_icon=0x7f020139;
	 public static final int v5_0_1_newsfeed_photo_background=0x7f02013a;
	 public static final int v5_0_1_newsfeed_photo_bg=0x7f02013b;
	 public static final int v5_0_1_newsfeed_photo_bg_selected=0x7f02013c;
	 public static final int v5_0_1_newsfeed_photo_count_bg=0x7f02013d;
	 public static final int v5_0_1_newsfeed_photo_icon=0x7f02013e;
	 public static final int v5_0_1_newsfeed_place_icon=0x7f02013f;
	 /**
	  * Seven icon/selected_icon pairs fill 0x140 to 0x14d: all, blog, photo, place, share,
	  * specialfocus and status. In each pair the selected form is the unselected ID + 1. For
	  * example, place_icon is 0x146 and place_selected_icon is 0x147.
	  */
	 public static final int v5_0_1_newsfeed_popupwindow_type_all_icon=0x7f020140;
	 public static final int v5_0_1_newsfeed_popupwindow_type_all_selected_icon=0x7f020141;
	 public static final int v5_0_1_newsfeed_popupwindow_type_blog_icon=0x7f020142;
	 public static final int v5_0_1_newsfeed_popupwindow_type_blog_selected_icon=0x7f020143;
	 public static final int v5_0_1_newsfeed_popupwindow_type_photo_icon=0x7f020144;
	 public static final int v5_0_1_newsfeed_popupwindow_type_photo_selected_icon=0x7f020145;
	 public static final int v5_0_1_newsfeed_popupwindow_type_place_icon=0x7f020146;
	 public static final int v5_0_1_newsfeed_popupwindow_type_place_selected_icon=0x7f020147;
	 public static final int v5_0_1_newsfeed_popupwindow_type_share_icon=0x7f020148;
	 public static final int v5_0_1_newsfeed_popupwindow_type_share_selected_icon=0x7f020149;
	 public static final int v5_0_1_newsfeed_popupwindow_type_specialfocus_icon=0x7f02014a;
	 public static final int v5_0_1_newsfeed_popupwindow_type_specialfocus_selected_icon=0x7f02014b;
	 public static final int v5_0_1_newsfeed_popupwindow_type_status_icon=0x7f02014c;
	 public static final int v5_0_1_newsfeed_popupwindow_type_status_selected_icon=0x7f02014d;
	 public static final int v5_0_1_newsfeed_share_icon=0x7f02014e;
	 public static final int v5_0_1_newsfeed_share_line=0x7f02014f;
	 public static final int v5_0_1_newsfeed_status_icon=0x7f020150;
	 public static final int v5_0_1_newsfeed_title_more_icon=0x7f020151;
	 public static final int v5_0_1_newsfeed_topfeed_icon=0x7f020152;
	 public static final int v5_0_1_newsfeed_update_head_icon=0x7f020153;
	 public static final int v5_0_1_newsfeed_user_action_arrow=0x7f020154;
	 public static final int v5_0_1_newsfeed_user_action_arrow_pressed=0x7f020155;
	 public static final int v5_0_1_newsfeed_video_icon=0x7f020156;
	 public static final int v5_0_1_newsfeed_video_play=0x7f020157;
	 public static final int v5_0_1_newsfeed_vip_bg=0x7f020158;
	 public static final int v5_0_1_newsfeed_vip_gray_bg=0x7f020159;
	 public static final int v5_0_1_notice_unread_num_bg=0x7f02015a;
	 public static final int v5_0_1_notification_chat=0x7f02015b;
	 public static final int v5_0_1_notification_fail=0x7f02015c;
	 public static final int v5_0_1_notification_friends_icon=0x7f02015d;
	 public static final int v5_0_1_notification_icon=0x7f02015e;
	 public static final int v5_0_1_notification_news_icon=0x7f02015f;
	 public static final int v5_0_1_notification_progressbar_bg=0x7f020160;
	 public static final int v5_0_1_notification_succeed=0x7f020161;
	 public static final int v5_0_1_notification_upload=0x7f020162;
	 public static final int v5_0_1_page_checked_icon=0x7f020163;
	 public static final int v5_0_1_page_hot_icon=0x7f020164;
	 public static final int v5_0_1_page_icon_new=0x7f020165;
	 public static final int v5_0_1_photo_browse=0x7f020166;
	 public static final int v5_0_1_photo_default_img=0x7f020167;
	 public static final int v5_0_1_photo_edit_alumb_select_arrow=0x7f020168;
	 public static final int v5_0_1_photo_edit_alumb_select_separator=0x7f020169;
	 public static final int v5_0_1_photo_edit_left_rotate=0x7f02016a;
	 /**
	  * Each photo_edit_quality base is followed by its _bg form and then its _pressed form. For
	  * high these are 0x16b, 0x16c and 0x16d. For normal they are 0x16e, 0x16f and 0x170. That
	  * order comes from 'b' < 'p'.
	  */
	 public static final int v5_0_1_photo_edit_quality_high=0x7f02016b;
	 public static final int v5_0_1_photo_edit_quality_high_bg=0x7f02016c;
	 public static final int v5_0_1_photo_edit_quality_high_pressed=0x7f02016d;
	 public static final int v5_0_1_photo_edit_quality_normal=0x7f02016e;
	 public static final int v5_0_1_photo_edit_quality_normal_bg=0x7f02016f;
	 public static final int v5_0_1_photo_edit_quality_normal_pressed=0x7f020170;
	 public static final int v5_0_1_photo_edit_right_rotate=0x7f020171;
	 public static final int v5_0_1_photo_error=0x7f020172;
	 public static final int v5_0_1_photo_terminal_comment_count=0x7f020173;
	 public static final int v5_0_1_photo_terminal_comment_count_bg=0x7f020174;
	 public static final int v5_0_1_photo_terminal_comment_count_bg_selected=0x7f020175;
	 public static final int v5_0_1_photo_terminal_comment_count_bg_unselected=0x7f020176;
	 public static final int v5_0_1_place_add=0x7f020177;
	 public static final int v5_0_1_place_head_divider=0x7f020178;
	 public static final int v5_0_1_places_empty_img=0x7f020179;
	 public static final int v5_0_1_places_loading_img=0x7f02017a;
	 public static final int v5_0_1_poi_checkin_button=0x7f02017b;
	 public static final int v5_0_1_poi_list_icon=0x7f02017c;
	 public static final int v5_0_1_poi_list_icon_selected=0x7f02017d;
	 public static final int v5_0_1_poi_list_visited=0x7f02017e;
	 public static final int v5_0_1_poi_title_activity=0x7f02017f;
	 public static final int v5_0_1_poi_title_activity_button_selector=0x7f020180;
	 public static final int v5_0_1_poi_title_activity_selected=0x7f020181;
	 public static final int v5_0_1_pop_back=0x7f020182;
	 public static final int v5_0_1_pop_back_item_bg=0x7f020183;
	 public static final int v5_0_1_pop_back_item_pressed=0x7f020184;
	 public static final int v5_0_1_pop_back_up=0x7f020185;
	 public static final int v5_0_1_popupwindow_checked_icon=0x7f020186;
	 public static final int v5_0_1_popupwindow_line=0x7f020187;
	 public static final int v5_0_1_popupwindow_list_background=0x7f020188;
	 public static final int v5_0_1_profile_head_background=0x7f020189;
	 public static final int v5_0_1_profile_header_add_friend_button_background=0x7f02018a;
	 public static final int v5_0_1_profile_header_background=0x7f02018b;
	 public static final int v5_0_1_profile_header_divider=0x7f02018c;
	 public static final int v5_0_1_profile_headphoto=0x7f02018d;
	 public static final int v5_0_1_profile_headphoto_update_icon=0x7f02018e;
	 public static final int v5_0_1_profile_info_divider=0x7f02018f;
	 public static final int v5_0_1_profile_no_permission_icon=0x7f020190;
	 /**
	  * Nine profile popupwindow pairs take 18 entries, 0x191 to 0x1a2: album, blog, collection,
	  * gossip, info, minifeed, share, status and visitor. Each selected icon is again its
	  * partner's ID + 1. For example, visitor is 0x1a1 and 0x1a2.
	  */
	 public static final int v5_0_1_profile_popupwindow_type_album_icon=0x7f020191;
	 public static final int v5_0_1_profile_popupwindow_type_album_selected_icon=0x7f020192;
	 public static final int v5_0_1_profile_popupwindow_type_blog_icon=0x7f020193;
	 public static final int v5_0_1_profile_popupwindow_type_blog_selected_icon=0x7f020194;
	 public static final int v5_0_1_profile_popupwindow_type_collection_icon=0x7f020195;
	 public static final int v5_0_1_profile_popupwindow_type_collection_selected_icon=0x7f020196;
	 public static final int v5_0_1_profile_popupwindow_type_gossip_icon=0x7f020197;
	 public static final int v5_0_1_profile_popupwindow_type_gossip_selected_icon=0x7f020198;
	 public static final int v5_0_1_profile_popupwindow_type_info_icon=0x7f020199;
	 public static final int v5_0_1_profile_popupwindow_type_info_selected_icon=0x7f02019a;
	 public static final int v5_0_1_profile_popupwindow_type_minifeed_icon=0x7f02019b;
	 public static final int v5_0_1_profile_popupwindow_type_minifeed_selected_icon=0x7f02019c;
	 public static final int v5_0_1_profile_popupwindow_type_share_icon=0x7f02019d;
	 public static final int v5_0_1_profile_popupwindow_type_share_selected_icon=0x7f02019e;
	 public static final int v5_0_1_profile_popupwindow_type_status_icon=0x7f02019f;
	 public static final int v5_0_1_profile_popupwindow_type_status_selected_icon=0x7f0201a0;
	 public static final int v5_0_1_profile_popupwindow_type_visitor_icon=0x7f0201a1;
	 public static final int v5_0_1_profile_popupwindow_type_visitor_selected_icon=0x7f0201a2;
	 public static final int v5_0_1_profile_to_friend_list_img=0x7f0201a3;
	 public static final int v5_0_1_progress_bar_background=0x7f0201a4;
	 public static final int v5_0_1_publisher_at_button=0x7f0201a5;
	 public static final int v5_0_1_publisher_at_button_disable=0x7f0201a6;
	 public static final int v5_0_1_publisher_button_bg=0x7f0201a7;
	 public static final int v5_0_1_publisher_buttons_area_bg=0x7f0201a8;
	 public static final int v5_0_1_publisher_emotion_area_bg=0x7f0201a9;
	 public static final int v5_0_1_publisher_emotion_button=0x7f0201aa;
	 public static final int v5_0_1_publisher_emotion_button_disable=0x7f0201ab;
	 public static final int v5_0_1_publisher_emotion_item_bg=0x7f0201ac;
	 public static final int v5_0_1_publisher_emotion_item_focus_bg=0x7f0201ad;
	 public static final int v5_0_1_publisher_image_bg=0x7f0201ae;
	 public static final int v5_0_1_publisher_image_button=0x7f0201af;
	 public static final int v5_0_1_publisher_image_focus_bg=0x7f0201b0;
	 public static final int v5_0_1_publisher_image_unfocus_bg=0x7f0201b1;
	 public static final int v5_0_1_publisher_pad_button=0x7f0201b2;
	 public static final int v5_0_1_publisher_poi_active_icon=0x7f0201b3;
	 public static final int v5_0_1_publisher_poi_area_sperator=0x7f0201b4;
	 public static final int v5_0_1_publisher_poi_button=0x7f0201b5;
	 public static final int v5_0_1_publisher_poi_button_on=0x7f0201b6;
	 public static final int v5_0_1_publisher_poi_icon=0x7f0201b7;
	 public static final int v5_0_1_publisher_poi_list_icon=0x7f0201b8;
	 public static final int v5_0_1_publisher_poi_refresh_icon=0x7f0201b9;
	 public static final int v5_0_1_publisher_poi_text_bg=0x7f0201ba;
	 public static final int v5_0_1_publisher_poi_text_focus_bg=0x7f0201bb;
	 public static final int v5_0_1_publisher_progress_bar_background=0x7f0201bc;
	 public static final int v5_0_1_publisher_send_button=0x7f0201bd;
	 public static final int v5_0_1_publisher_split_line=0x7f0201be;
	 public static final int v5_0_1_publisher_voice_button=0x7f0201bf;
	 /**
	  * The two pull_update_header_ names are adjacent at 0x1c0 and 0x1c1, because "arrow_down"
	  * sorts before "line".
	  */
	 public static final int v5_0_1_pull_update_header_arrow_down=0x7f0201c0;
	 public static final int v5_0_1_pull_update_header_line=0x7f0201c1;
	 public static final int v5_0_1_read_icon=0x7f0201c2;
	 public static final int v5_0_1_scrollbar=0x7f0201c3;
	 public static final int v5_0_1_search_clear_icon=0x7f0201c4;
	 public static final int v5_0_1_search_clear_icon_pressed=0x7f0201c5;
	 public static final int v5_0_1_search_contacts=0x7f0201c6;
	 public static final int v5_0_1_search_website=0x7f0201c7;
	 public static final int v5_0_1_select_album_item_default_img=0x7f0201c8;
	 public static final int v5_0_1_select_emotionview=0x7f0201c9;
	 public static final int v5_0_1_selected_alumb_background=0x7f0201ca;
	 public static final int v5_0_1_tabsbar_bg=0x7f0201cb;
	 public static final int v5_0_1_tabsbar_selected_bg=0x7f0201cc;
	 public static final int v5_0_1_title_more_menu=0x7f0201cd;
	 public static final int v5_0_1_toolbar_background=0x7f0201ce;
	 public static final int v5_0_1_toolbar_button_background=0x7f0201cf;
	 public static final int v5_0_1_topbar=0x7f0201d0;
	 public static final int v5_0_1_video_loading_bg=0x7f0201d1;
	 /**
	  * The webview back and forward names each have a _disable_ and an _enable_ form, and disable
	  * comes first ('d' < 'e'). Back is 0x1d2 and 0x1d3. Forward is 0x1d4 and 0x1d5.
	  */
	 public static final int v5_0_1_webview_back_disable_button=0x7f0201d2;
	 public static final int v5_0_1_webview_back_enable_button=0x7f0201d3;
	 public static final int v5_0_1_webview_forward_disable_button=0x7f0201d4;
	 public static final int v5_0_1_webview_forward_enable_button=0x7f0201d5;
	 public static final int v5_0_1_webview_refresh_button=0x7f0201d6;
	 public static final int v5_0_1_webview_stop_button=0x7f0201d7;
	 public static final int v5_0_1_welcome=0x7f0201d8;
	 /**
	  * widget2_bg (0x1d9) sorts before every widget_ name, because '2' (50) is lower than '_'
	  * (95). The digit does not follow the numeric pattern of the numbered groups above.
	  */
	 public static final int v5_0_1_widget2_bg=0x7f0201d9;
	 public static final int v5_0_1_widget_background=0x7f0201da;
	 public static final int v5_0_1_widget_button_camera=0x7f0201db;
	 public static final int v5_0_1_widget_button_camera_selected=0x7f0201dc;
	 /**
	  * The _selected form is not always at +1 here. news_next_big (0x1de) sorts between news_next
	  * (0x1dd) and news_next_selected (0x1df), so that offset is +2. The pre names repeat this
	  * layout from 0x1e2 to 0x1e5.
	  */
	 public static final int v5_0_1_widget_button_news_next=0x7f0201dd;
	 public static final int v5_0_1_widget_button_news_next_big=0x7f0201de;
	 public static final int v5_0_1_widget_button_news_next_selected=0x7f0201df;
	 public static final int v5_0_1_widget_button_news_next_selected_big=0x7f0201e0;
	 public static final int v5_0_1_widget_button_news_nowpage=0x7f0201e1;
	 public static final int v5_0_1_widget_button_news_pre=0x7f0201e2;
	 public static final int v5_0_1_widget_button_news_pre_big=0x7f0201e3;
	 public static final int v5_0_1_widget_button_news_pre_selected=0x7f0201e4;
	 public static final int v5_0_1_widget_button_news_pre_selected_big=0x7f0201e5;
	 /**
	  * position, refresh and status each have a plain and a _selected form at consecutive IDs.
	  * These are 0x1e6/0x1e7, 0x1e8/0x1e9 and 0x1ea/0x1eb, because no _big variant falls between
	  * them.
	  */
	 public static final int v5_0_1_widget_button_position=0x7f0201e6;
	 public static final int v5_0_1_widget_button_position_selected=0x7f0201e7;
	 public static final int v5_0_1_widget_button_refresh=0x7f0201e8;
	 public static final int v5_0_1_widget_button_refresh_selected=0x7f0201e9;
	 public static final int v5_0_1_widget_button_status=0x7f0201ea;
	 public static final int v5_0_1_widget_button_status_selected=0x7f0201eb;
	 public static final int v5_0_1_widget_default_head=0x7f0201ec;
	 public static final int v5_0_1_widget_line=0x7f0201ed;
	 public static final int v5_0_1_widget_renren_bottom_background=0x7f0201ee;
	 /**
	  * Highest entry in the table: 0x01ef is index 495, so indexes 0 through 495 give the 496
	  * fields. In decimal the ID is 2130837504 + 495 = 2130837999. Every value in the class falls
	  * within 0x7f020000 to 0x7f0201ef inclusive, and no two fields share one.
	  */
	 public static final int v5_0_1_widget_renren_logo=0x7f0201ef;
}
