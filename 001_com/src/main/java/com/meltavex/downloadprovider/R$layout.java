/*
 * Defines one hundred fifty-five int constants with upper half 0x7f03. Unlike the array, attr,
 * color, dimen and style classes, the lower halves here rise by exactly one in declaration order,
 * from 0x0000 at about_text_view to 0x009a at yl_tab. Any field's value therefore follows from its
 * position: the field at zero-based index i holds 0x7f030000 + i. The class holds nothing else.
 * Since each field is a compile-time constant, classes that use a name keep the value they were
 * compiled against until they are rebuilt.
 */
package com.meltavex.downloadprovider;

/**
 * Worked example: v5_0_1_account_item is the seventy-third field, index 72 = 0x48, so its value is
 * 0x7f030000 + 0x48 = 0x7f030048. In decimal that is 2130903040 + 72 = 2130903112, positive
 * because the top byte 0x7f is below 0x80.
 */
public final class R$layout {
    public static final int about_text_view=0x7f030000;
    public static final int action_item=0x7f030001;
    /**
     * The three afpro_test_ layouts are adjacent, at 0x0002 to 0x0004. The related
     * test_html5_profile sits far off at 0x003f, because ordering here is by name.
     */
    public static final int afpro_test_camera_capture=0x7f030002;
    public static final int afpro_test_html5_main=0x7f030003;
    public static final int afpro_test_newsfeed_popup_item=0x7f030004;
    public static final int blogeditor=0x7f030005;
    public static final int blogs=0x7f030006;
    /**
     * The three c_ entries take 0x0007 to 0x0009. They are followed directly by the chat_ entries,
     * since an underscore sorts before a lower-case letter.
     */
    public static final int c_chat_activity=0x7f030007;
    public static final int c_chatlist_header=0x7f030008;
    public static final int c_progress_dialog_content=0x7f030009;
    public static final int chat_audio_pop=0x7f03000a;
    public static final int chat_contact_item=0x7f03000b;
    public static final int chat_session_screen_list_item=0x7f03000c;
    public static final int comment_publisher_operation_bar=0x7f03000d;
    public static final int common_publisher_layout=0x7f03000e;
    public static final int custom_alert_dialog=0x7f03000f;
    public static final int desktop_flipper=0x7f030010;
    public static final int desktop_list=0x7f030011;
    /**
     * download_list and download_list_item are neighbours at 0x0012 and 0x0013. The three
     * v5_0_1_download_ notification layouts are at 0x005e to 0x0060, well apart from these.
     */
    public static final int download_list=0x7f030012;
    public static final int download_list_item=0x7f030013;
    public static final int emotion=0x7f030014;
    public static final int flipper_head=0x7f030015;
    public static final int guid_append_item_template=0x7f030016;
    public static final int help_text_view=0x7f030017;
    /**
     * The three k_ entries occupy 0x0018 to 0x001a.
     */
    public static final int k_comment_activity_template=0x7f030018;
    public static final int k_comment_item_template=0x7f030019;
    public static final int k_friend_item=0x7f03001a;
    public static final int list_group_header=0x7f03001b;
    public static final int load_more_item=0x7f03001c;
    public static final int logout_timescape=0x7f03001d;
    public static final int main=0x7f03001e;
    public static final int media_player=0x7f03001f;
    public static final int new_pull_update_header=0x7f030020;
    public static final int news_fragment_root=0x7f030021;
    public static final int newsfeed_fragment_root=0x7f030022;
    public static final int password_input=0x7f030023;
    public static final int places_friends_listview_item_layout=0x7f030024;
    public static final int places_listview_head=0x7f030025;
    public static final int pop_window=0x7f030026;
    public static final int profile_container=0x7f030027;
    public static final int profile_header=0x7f030028;
    public static final int profile_page_info=0x7f030029;
    public static final int profile_person_info=0x7f03002a;
    public static final int quickaction=0x7f03002b;
    /**
     * The ram_ pair takes 0x002c and 0x002d. The three rapid_widget_layout_ sizes follow at 0x002e
     * to 0x0030, listed big, middle, small.
     */
    public static final int ram_add_more_account_reject_activity=0x7f03002c;
    public static final int ram_auth_activity=0x7f03002d;
    public static final int rapid_widget_layout_big=0x7f03002e;
    public static final int rapid_widget_layout_middle=0x7f03002f;
    public static final int rapid_widget_layout_small=0x7f030030;
    public static final int recommend_friends=0x7f030031;
    public static final int renren_base_layout=0x7f030032;
    public static final int s_overlay=0x7f030033;
    public static final int screen=0x7f030034;
    public static final int search_edittext=0x7f030035;
    public static final int second_fragment_layout=0x7f030036;
    /**
     * The four sso_ entries run from 0x0037 to 0x003a.
     */
    public static final int sso_base_title_layout=0x7f030037;
    public static final int sso_login=0x7f030038;
    public static final int sso_regedit_page=0x7f030039;
    public static final int sso_switchover_account=0x7f03003a;
    public static final int status_bar_ongoing_event_progress_bar=0x7f03003b;
    public static final int swipe_layout=0x7f03003c;
    public static final int tabbar=0x7f03003d;
    public static final int tabmain=0x7f03003e;
    public static final int test_html5_profile=0x7f03003f;
    public static final int titlebar=0x7f030040;
    public static final int toolbar=0x7f030041;
    public static final int upload_photo_cancel=0x7f030042;
    public static final int upload_photo_notification=0x7f030043;
    /**
     * The two v4_5_6_ layouts hold 0x0044 and 0x0045, and the two v4_ layouts after them hold
     * 0x0046 and 0x0047.
     */
    public static final int v4_5_6_load_progressbar=0x7f030044;
    public static final int v4_5_6_newsfeed_item=0x7f030045;
    public static final int v4_desktop_list=0x7f030046;
    public static final int v4_second_list=0x7f030047;
    /**
     * From here the v5_0_1_ layouts form one unbroken run from 0x0048 to 0x0093, which is 0x93 −
     * 0x48 + 1 = 76 entries.
     */
    public static final int v5_0_1_account_item=0x7f030048;
    public static final int v5_0_1_add_more_item=0x7f030049;
    public static final int v5_0_1_album_create=0x7f03004a;
    public static final int v5_0_1_base_second_list_head_view=0x7f03004b;
    public static final int v5_0_1_base_tabs_fragment_root=0x7f03004c;
    public static final int v5_0_1_blog_content=0x7f03004d;
    public static final int v5_0_1_brightness_dialog=0x7f03004e;
    public static final int v5_0_1_chat_no_chat_list_layout=0x7f03004f;
    public static final int v5_0_1_chat_popupwindow=0x7f030050;
    public static final int v5_0_1_chat_view=0x7f030051;
    /**
     * The nine v5_0_1_contact_ layouts are consecutive, 0x0052 to 0x005a.
     */
    public static final int v5_0_1_contact_empty_logo=0x7f030052;
    public static final int v5_0_1_contact_empty_view=0x7f030053;
    public static final int v5_0_1_contact_get_friends=0x7f030054;
    public static final int v5_0_1_contact_getfriends_listitem=0x7f030055;
    public static final int v5_0_1_contact_import=0x7f030056;
    public static final int v5_0_1_contact_import_listitem=0x7f030057;
    public static final int v5_0_1_contact_sync_info=0x7f030058;
    public static final int v5_0_1_contact_syncinfo_gridcell=0x7f030059;
    public static final int v5_0_1_contact_syncinfo_result=0x7f03005a;
    public static final int v5_0_1_create_poi=0x7f03005b;
    public static final int v5_0_1_dialog_layout=0x7f03005c;
    public static final int v5_0_1_dialog_password=0x7f03005d;
    public static final int v5_0_1_download_notification=0x7f03005e;
    public static final int v5_0_1_download_photo_notification=0x7f03005f;
    public static final int v5_0_1_download_success_notification=0x7f030060;
    public static final int v5_0_1_find_friends=0x7f030061;
    public static final int v5_0_1_flipper_head_pop_up_white_menu_item=0x7f030062;
    public static final int v5_0_1_flipper_pop_up_black_menu_item=0x7f030063;
    public static final int v5_0_1_friend_add=0x7f030064;
    public static final int v5_0_1_friend_at_search=0x7f030065;
    public static final int v5_0_1_friend_input_span=0x7f030066;
    public static final int v5_0_1_friend_item_at_title=0x7f030067;
    public static final int v5_0_1_friend_item_pop=0x7f030068;
    public static final int v5_0_1_friend_item_title=0x7f030069;
    public static final int v5_0_1_friend_name_grid_item=0x7f03006a;
    public static final int v5_0_1_friend_search=0x7f03006b;
    /**
     * The eleven v5_0_1_guide_ layouts are consecutive, 0x006c to 0x0076. Check: 0x76 − 0x6c + 1 =
     * 11.
     */
    public static final int v5_0_1_guide_account_register=0x7f03006c;
    public static final int v5_0_1_guide_perfect_information_layout=0x7f03006d;
    public static final int v5_0_1_guide_phone_register=0x7f03006e;
    public static final int v5_0_1_guide_recommend_append_name_info=0x7f03006f;
    public static final int v5_0_1_guide_recommend_append_person_info=0x7f030070;
    public static final int v5_0_1_guide_recommend_friends=0x7f030071;
    public static final int v5_0_1_guide_recommend_item=0x7f030072;
    public static final int v5_0_1_guide_recommend_search_school=0x7f030073;
    public static final int v5_0_1_guide_search_result_item=0x7f030074;
    public static final int v5_0_1_guide_uploadphoto=0x7f030075;
    public static final int v5_0_1_guide_welcome_main=0x7f030076;
    public static final int v5_0_1_list_add_item=0x7f030077;
    public static final int v5_0_1_login_layout=0x7f030078;
    public static final int v5_0_1_nearby_activity_list_item=0x7f030079;
    public static final int v5_0_1_nearby_activity_popupwindow=0x7f03007a;
    public static final int v5_0_1_network_error_layout=0x7f03007b;
    public static final int v5_0_1_new_feature_guide=0x7f03007c;
    public static final int v5_0_1_new_feature_image_layout=0x7f03007d;
    public static final int v5_0_1_news_all=0x7f03007e;
    public static final int v5_0_1_news_friend=0x7f03007f;
    public static final int v5_0_1_newsfeed_popupwindow=0x7f030080;
    public static final int v5_0_1_photo_new=0x7f030081;
    public static final int v5_0_1_photo_new_adapter=0x7f030082;
    public static final int v5_0_1_photos_item=0x7f030083;
    public static final int v5_0_1_photos_new=0x7f030084;
    public static final int v5_0_1_places_sub_title=0x7f030085;
    public static final int v5_0_1_poi_empty_view=0x7f030086;
    public static final int v5_0_1_poi_list_item=0x7f030087;
    public static final int v5_0_1_poi_title=0x7f030088;
    public static final int v5_0_1_profile_action_btn_popupwindow=0x7f030089;
    public static final int v5_0_1_profile_popupwindow=0x7f03008a;
    public static final int v5_0_1_search=0x7f03008b;
    public static final int v5_0_1_search_header_view=0x7f03008c;
    public static final int v5_0_1_search_listitem=0x7f03008d;
    public static final int v5_0_1_search_mainsite_friends=0x7f03008e;
    public static final int v5_0_1_select_album_list_item=0x7f03008f;
    public static final int v5_0_1_start_app_layout=0x7f030090;
    public static final int v5_0_1_the_upload_photo_edited=0x7f030091;
    public static final int v5_0_1_video_loading=0x7f030092;
    public static final int v5_0_1_welcome_screen=0x7f030093;
    /**
     * v5_0_1web_main has no underscore after the 1, so it sorts after every v5_0_1_ name and takes
     * 0x0094, outside that run.
     */
    public static final int v5_0_1web_main=0x7f030094;
    public static final int voice_result_item=0x7f030095;
    public static final int web_video=0x7f030096;
    /**
     * The four yl_ entries close the table at 0x0097 to 0x009a, the highest values in this class.
     */
    public static final int yl_flipper_content_1=0x7f030097;
    public static final int yl_flipper_content_2=0x7f030098;
    public static final int yl_mother_activity_layout=0x7f030099;
    public static final int yl_tab=0x7f03009a;
}
