/*
 * Assigns every layout resource of the app a constant int identifier, as 155 static final fields
 * with no other members. The values run consecutively from 2130903040 to 2130903194, and ascending
 * number matches the declared order, which sorts names character by character in ASCII: digits
 * come before '_', and '_' comes before lower-case letters. As constant literals the values are
 * copied into code that reads them when that code is compiled, so references elsewhere hold the
 * plain number rather than a link to this field.
 */
package com.meltavex.mobile.android;

/* loaded from: classes.dex */
public final class R$layout {
    /**
     * Lowest value, 2130903040; each later field is exactly one more than the field above it, so a
     * field's value equals 2130903040 plus its position counted from zero.
     */
    public static final int about_text_view = 2130903040;
    public static final int action_item = 2130903041;
    /**
     * The three afpro_test_ layouts occupy 2130903042 to 2130903044, adjacent because they share a
     * prefix in the sorted order.
     */
    public static final int afpro_test_camera_capture = 2130903042;
    public static final int afpro_test_html5_main = 2130903043;
    public static final int afpro_test_newsfeed_popup_item = 2130903044;
    public static final int blogeditor = 2130903045;
    public static final int blogs = 2130903046;
    /**
     * c_chat_activity, 2130903047, precedes chat_audio_pop, 2130903050: at the second character
     * '_' sorts before 'h', so all three c_ layouts come first.
     */
    public static final int c_chat_activity = 2130903047;
    public static final int c_chatlist_header = 2130903048;
    public static final int c_progress_dialog_content = 2130903049;
    public static final int chat_audio_pop = 2130903050;
    public static final int chat_contact_item = 2130903051;
    public static final int chat_session_screen_list_item = 2130903052;
    public static final int comment_publisher_operation_bar = 2130903053;
    public static final int common_publisher_layout = 2130903054;
    public static final int custom_alert_dialog = 2130903055;
    public static final int desktop_flipper = 2130903056;
    public static final int desktop_list = 2130903057;
    public static final int download_list = 2130903058;
    public static final int download_list_item = 2130903059;
    public static final int emotion = 2130903060;
    public static final int flipper_head = 2130903061;
    public static final int guid_append_item_template = 2130903062;
    public static final int help_text_view = 2130903063;
    /**
     * The three k_ layouts, 2130903064 to 2130903066, come just before list_group_header at
     * 2130903067 because 'k' sorts before 'l'.
     */
    public static final int k_comment_activity_template = 2130903064;
    public static final int k_comment_item_template = 2130903065;
    public static final int k_friend_item = 2130903066;
    public static final int list_group_header = 2130903067;
    public static final int load_more_item = 2130903068;
    public static final int logout_timescape = 2130903069;
    /**
     * main, 2130903070, sits between logout_timescape and media_player; a layout's number depends
     * only on where its name falls in this sorted list.
     */
    public static final int main = 2130903070;
    public static final int media_player = 2130903071;
    /**
     * new_pull_update_header, 2130903072, comes before news_fragment_root, 2130903073, because '_'
     * sorts before 's' at the fourth character.
     */
    public static final int new_pull_update_header = 2130903072;
    public static final int news_fragment_root = 2130903073;
    public static final int newsfeed_fragment_root = 2130903074;
    public static final int password_input = 2130903075;
    public static final int places_friends_listview_item_layout = 2130903076;
    public static final int places_listview_head = 2130903077;
    public static final int pop_window = 2130903078;
    public static final int profile_container = 2130903079;
    public static final int profile_header = 2130903080;
    public static final int profile_page_info = 2130903081;
    public static final int profile_person_info = 2130903082;
    public static final int quickaction = 2130903083;
    public static final int ram_add_more_account_reject_activity = 2130903084;
    public static final int ram_auth_activity = 2130903085;
    /**
     * The big, middle and small widget layouts sit at 2130903086, 2130903087 and 2130903088,
     * ordered by name rather than by size.
     */
    public static final int rapid_widget_layout_big = 2130903086;
    public static final int rapid_widget_layout_middle = 2130903087;
    public static final int rapid_widget_layout_small = 2130903088;
    public static final int recommend_friends = 2130903089;
    public static final int renren_base_layout = 2130903090;
    /**
     * s_overlay, 2130903091, precedes screen, 2130903092, because '_' sorts before 'c'.
     */
    public static final int s_overlay = 2130903091;
    public static final int screen = 2130903092;
    public static final int search_edittext = 2130903093;
    public static final int second_fragment_layout = 2130903094;
    /**
     * The four sso_ layouts form the run 2130903095 to 2130903098.
     */
    public static final int sso_base_title_layout = 2130903095;
    public static final int sso_login = 2130903096;
    public static final int sso_regedit_page = 2130903097;
    public static final int sso_switchover_account = 2130903098;
    public static final int status_bar_ongoing_event_progress_bar = 2130903099;
    public static final int swipe_layout = 2130903100;
    public static final int tabbar = 2130903101;
    public static final int tabmain = 2130903102;
    /**
     * test_html5_profile, 2130903103, falls between tabmain and titlebar by its own letters alone
     * and is not grouped with the afpro_test_ layouts.
     */
    public static final int test_html5_profile = 2130903103;
    public static final int titlebar = 2130903104;
    public static final int toolbar = 2130903105;
    public static final int upload_photo_cancel = 2130903106;
    public static final int upload_photo_notification = 2130903107;
    /**
     * v4_5_6_load_progressbar, 2130903108, precedes v4_desktop_list, 2130903110: at the fourth
     * character the digit '5' sorts before 'd'.
     */
    public static final int v4_5_6_load_progressbar = 2130903108;
    public static final int v4_5_6_newsfeed_item = 2130903109;
    public static final int v4_desktop_list = 2130903110;
    public static final int v4_second_list = 2130903111;
    /**
     * First of 76 consecutive v5_0_1_ layouts, running from 2130903112 to v5_0_1_welcome_screen at
     * 2130903187, the largest group in this class.
     */
    public static final int v5_0_1_account_item = 2130903112;
    public static final int v5_0_1_add_more_item = 2130903113;
    public static final int v5_0_1_album_create = 2130903114;
    public static final int v5_0_1_base_second_list_head_view = 2130903115;
    public static final int v5_0_1_base_tabs_fragment_root = 2130903116;
    public static final int v5_0_1_blog_content = 2130903117;
    public static final int v5_0_1_brightness_dialog = 2130903118;
    public static final int v5_0_1_chat_no_chat_list_layout = 2130903119;
    public static final int v5_0_1_chat_popupwindow = 2130903120;
    public static final int v5_0_1_chat_view = 2130903121;
    public static final int v5_0_1_contact_empty_logo = 2130903122;
    public static final int v5_0_1_contact_empty_view = 2130903123;
    public static final int v5_0_1_contact_get_friends = 2130903124;
    public static final int v5_0_1_contact_getfriends_listitem = 2130903125;
    public static final int v5_0_1_contact_import = 2130903126;
    public static final int v5_0_1_contact_import_listitem = 2130903127;
    public static final int v5_0_1_contact_sync_info = 2130903128;
    /**
     * Within the run, v5_0_1_contact_sync_info, 2130903128, sorts just ahead of
     * v5_0_1_contact_syncinfo_gridcell, 2130903129, because '_' comes before 'i'.
     */
    public static final int v5_0_1_contact_syncinfo_gridcell = 2130903129;
    public static final int v5_0_1_contact_syncinfo_result = 2130903130;
    public static final int v5_0_1_create_poi = 2130903131;
    public static final int v5_0_1_dialog_layout = 2130903132;
    public static final int v5_0_1_dialog_password = 2130903133;
    public static final int v5_0_1_download_notification = 2130903134;
    public static final int v5_0_1_download_photo_notification = 2130903135;
    public static final int v5_0_1_download_success_notification = 2130903136;
    public static final int v5_0_1_find_friends = 2130903137;
    public static final int v5_0_1_flipper_head_pop_up_white_menu_item = 2130903138;
    public static final int v5_0_1_flipper_pop_up_black_menu_item = 2130903139;
    public static final int v5_0_1_friend_add = 2130903140;
    public static final int v5_0_1_friend_at_search = 2130903141;
    public static final int v5_0_1_friend_input_span = 2130903142;
    public static final int v5_0_1_friend_item_at_title = 2130903143;
    public static final int v5_0_1_friend_item_pop = 2130903144;
    public static final int v5_0_1_friend_item_title = 2130903145;
    public static final int v5_0_1_friend_name_grid_item = 2130903146;
    public static final int v5_0_1_friend_search = 2130903147;
    public static final int v5_0_1_guide_account_register = 2130903148;
    public static final int v5_0_1_guide_perfect_information_layout = 2130903149;
    public static final int v5_0_1_guide_phone_register = 2130903150;
    public static final int v5_0_1_guide_recommend_append_name_info = 2130903151;
    public static final int v5_0_1_guide_recommend_append_person_info = 2130903152;
    public static final int v5_0_1_guide_recommend_friends = 2130903153;
    public static final int v5_0_1_guide_recommend_item = 2130903154;
    public static final int v5_0_1_guide_recommend_search_school = 2130903155;
    public static final int v5_0_1_guide_search_result_item = 2130903156;
    public static final int v5_0_1_guide_uploadphoto = 2130903157;
    public static final int v5_0_1_guide_welcome_main = 2130903158;
    public static final int v5_0_1_list_add_item = 2130903159;
    public static final int v5_0_1_login_layout = 2130903160;
    public static final int v5_0_1_nearby_activity_list_item = 2130903161;
    public static final int v5_0_1_nearby_activity_popupwindow = 2130903162;
    public static final int v5_0_1_network_error_layout = 2130903163;
    public static final int v5_0_1_new_feature_guide = 2130903164;
    public static final int v5_0_1_new_feature_image_layout = 2130903165;
    public static final int v5_0_1_news_all = 2130903166;
    public static final int v5_0_1_news_friend = 2130903167;
    public static final int v5_0_1_newsfeed_popupwindow = 2130903168;
    /**
     * v5_0_1_photo_new, 2130903169, and v5_0_1_photo_new_adapter, 2130903170, come before
     * v5_0_1_photos_item, 2130903171: a name that is a prefix of another sorts first, and '_'
     * sorts before 's'.
     */
    public static final int v5_0_1_photo_new = 2130903169;
    public static final int v5_0_1_photo_new_adapter = 2130903170;
    public static final int v5_0_1_photos_item = 2130903171;
    public static final int v5_0_1_photos_new = 2130903172;
    public static final int v5_0_1_places_sub_title = 2130903173;
    public static final int v5_0_1_poi_empty_view = 2130903174;
    public static final int v5_0_1_poi_list_item = 2130903175;
    public static final int v5_0_1_poi_title = 2130903176;
    public static final int v5_0_1_profile_action_btn_popupwindow = 2130903177;
    public static final int v5_0_1_profile_popupwindow = 2130903178;
    /**
     * v5_0_1_search, 2130903179, is a prefix of the three names after it and so takes the lowest
     * of the four search numbers.
     */
    public static final int v5_0_1_search = 2130903179;
    public static final int v5_0_1_search_header_view = 2130903180;
    public static final int v5_0_1_search_listitem = 2130903181;
    public static final int v5_0_1_search_mainsite_friends = 2130903182;
    public static final int v5_0_1_select_album_list_item = 2130903183;
    public static final int v5_0_1_start_app_layout = 2130903184;
    public static final int v5_0_1_the_upload_photo_edited = 2130903185;
    public static final int v5_0_1_video_loading = 2130903186;
    public static final int v5_0_1_welcome_screen = 2130903187;
    /**
     * v5_0_1web_main, 2130903188, has no underscore after the 1 and so follows the whole v5_0_1_
     * run, because '_' sorts before 'w'.
     */
    public static final int v5_0_1web_main = 2130903188;
    /**
     * voice_result_item, 2130903189, follows v5_0_1web_main because the digit '5' sorts before
     * 'o'.
     */
    public static final int voice_result_item = 2130903189;
    public static final int web_video = 2130903190;
    public static final int yl_flipper_content_1 = 2130903191;
    public static final int yl_flipper_content_2 = 2130903192;
    public static final int yl_mother_activity_layout = 2130903193;
    /**
     * Highest value of the class, 2130903194; 2130903194 minus 2130903040 is 154, which matches
     * 155 fields numbered from zero.
     */
    public static final int yl_tab = 2130903194;
}
