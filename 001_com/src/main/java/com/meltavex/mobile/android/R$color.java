/*
 * Names each colour resource of the app by a constant int identifier; the numbers are handles for
 * looking a colour up, not packed colour values, so white at 2131361792 says nothing about its
 * shade. The 73 entries fill 2131361792 to 2131361864 with no gaps or repeats. They are declared
 * alphabetically while their numbers follow another order, and several names share a stem with a
 * _pressed, _start or _end partner whose number sits right beside it.
 */
package com.meltavex.mobile.android;

/* loaded from: classes.dex */
public final class R$color {
    public static final int activity_content = 2131361841;
    public static final int activity_from = 2131361842;
    public static final int background = 2131361807;
    /**
     * black takes 2131361793, one above white; the first six values, white, black and four v5_0_1_
     * shades, occupy 2131361792 to 2131361797.
     */
    public static final int black = 2131361793;
    public static final int blue = 2131361804;
    public static final int button_text = 2131361840;
    public static final int c_poi_button = 2131361844;
    public static final int comment_background = 2131361808;
    public static final int cow_head_background = 2131361827;
    /**
     * cow_head_background_start, _end and _pressed sit at 2131361862, 2131361863 and 2131361864,
     * the top of the range, while the plain cow_head_background is a separate entry at 2131361827.
     */
    public static final int cow_head_background_end = 2131361863;
    public static final int cow_head_background_pressed = 2131361864;
    public static final int cow_head_background_start = 2131361862;
    /**
     * Each cow_item_ colour is followed in number by its _pressed form: 2131361860 then 2131361861
     * here, and the same pairing holds for the top and bottom dividers.
     */
    public static final int cow_item_background = 2131361860;
    public static final int cow_item_background_pressed = 2131361861;
    public static final int cow_item_bottom_divider = 2131361858;
    public static final int cow_item_bottom_divider_pressed = 2131361859;
    public static final int cow_item_top_divider = 2131361856;
    public static final int cow_item_top_divider_pressed = 2131361857;
    public static final int desktop_bg = 2131361822;
    public static final int desktop_list_background = 2131361855;
    public static final int desktop_name_bg = 2131361812;
    public static final int flipper_head_background = 2131361828;
    public static final int flipper_head_popup_item_background = 2131361833;
    public static final int flipper_head_popup_item_background_pressed = 2131361834;
    public static final int friend_item_name = 2131361817;
    public static final int friend_separator_item_bg = 2131361818;
    public static final int gray = 2131361802;
    public static final int gray_white = 2131361803;
    public static final int light_black = 2131361832;
    /**
     * light_gray at 2131361805 and v5_0_1_light_gray at 2131361794 are distinct identifiers, so
     * putting one name in place of the other selects a different resource.
     */
    public static final int light_gray = 2131361805;
    public static final int list_item_default_bg = 2131361821;
    /**
     * name here, 2131361811, differs from the style also called name, 2131165189; the two cannot
     * stand in for each other.
     */
    public static final int name = 2131361811;
    public static final int navy_blue2 = 2131361826;
    public static final int news_background = 2131361837;
    public static final int news_pressed = 2131361838;
    public static final int newsfeed_comment_count_color = 2131361831;
    public static final int number = 2131361819;
    public static final int photo_preview_select_album_layout_bg = 2131361810;
    public static final int photos_name_background = 2131361800;
    public static final int photos_popup_menu_item_background = 2131361835;
    public static final int photos_popup_menu_item_background_pressed = 2131361836;
    public static final int places_layout_item_bg = 2131361825;
    public static final int poilist_search = 2131361845;
    public static final int popupwindow_background = 2131361829;
    public static final int popupwindow_text_color = 2131361830;
    public static final int price_distance = 2131361843;
    public static final int profile_grey = 2131361824;
    public static final int purple = 2131361814;
    public static final int red = 2131361816;
    public static final int regedit_link_bg = 2131361809;
    public static final int share_bg = 2131361815;
    public static final int tab_text_color = 2131361813;
    public static final int trans = 2131361820;
    public static final int trans_color = 2131361806;
    public static final int transparent = 2131361801;
    public static final int transparent_black = 2131361798;
    public static final int transparent_white = 2131361799;
    public static final int unread = 2131361839;
    public static final int v5_0_1_description = 2131361850;
    public static final int v5_0_1_disable = 2131361849;
    public static final int v5_0_1_dove_color = 2131361796;
    public static final int v5_0_1_guide_blue = 2131361846;
    public static final int v5_0_1_guide_complete_info = 2131361847;
    public static final int v5_0_1_guide_complete_info_btn_alpha = 2131361848;
    public static final int v5_0_1_light = 2131361795;
    public static final int v5_0_1_light_blue = 2131361797;
    public static final int v5_0_1_light_gray = 2131361794;
    public static final int v5_0_1_newsfeed_background = 2131361823;
    public static final int v5_0_1_progress_dark_blue = 2131361852;
    public static final int v5_0_1_progress_light_blue = 2131361851;
    public static final int v5_0_1_publisher_locate_progress_dark = 2131361854;
    public static final int v5_0_1_publisher_locate_progress_light = 2131361853;
    public static final int white = 2131361792;
}
