/*
 * Defines seventy-three int constants under upper half 0x7f0a. Checked one by one, the lower
 * halves fill 0x0000 to 0x0048 with no gap or repeat: 0x48 + 1 = 73 values for 73 fields, a
 * one-to-one match. Fields are alphabetical and values are not, so a field's place in the list
 * says nothing about its value. As compile-time int constants, the values are fixed into every
 * class that names them when those classes are compiled, so those classes need rebuilding to see a
 * change here.
 */
package com.meltavex.downloadprovider;

/**
 * The upper half 0x7f0a differs from the 0x7f04, 0x7f09, 0x7f01, 0x7f08, 0x7f03, 0x7f0c and 0x7f07
 * halves used by the sibling classes in this package. So a value here can never equal one from
 * those classes, and a value taken from the wrong class stands out when inspected.
 */
public final class R$color {
    public static final int activity_content=0x7f0a0031;
    public static final int activity_from=0x7f0a0032;
    public static final int background=0x7f0a000f;
    public static final int black=0x7f0a0001;
    public static final int blue=0x7f0a000c;
    public static final int button_text=0x7f0a0030;
    public static final int c_poi_button=0x7f0a0034;
    public static final int comment_background=0x7f0a0010;
    /**
     * The cow_ family is split by value. cow_head_background is at 0x0023, while the other nine
     * cow_ entries sit together from 0x0040 to 0x0048.
     */
    public static final int cow_head_background=0x7f0a0023;
    public static final int cow_head_background_end=0x7f0a0047;
    public static final int cow_head_background_pressed=0x7f0a0048;
    public static final int cow_head_background_start=0x7f0a0046;
    public static final int cow_item_background=0x7f0a0044;
    public static final int cow_item_background_pressed=0x7f0a0045;
    public static final int cow_item_bottom_divider=0x7f0a0042;
    public static final int cow_item_bottom_divider_pressed=0x7f0a0043;
    public static final int cow_item_top_divider=0x7f0a0040;
    public static final int cow_item_top_divider_pressed=0x7f0a0041;
    public static final int desktop_bg=0x7f0a001e;
    public static final int desktop_list_background=0x7f0a003f;
    public static final int desktop_name_bg=0x7f0a0014;
    public static final int flipper_head_background=0x7f0a0024;
    public static final int flipper_head_popup_item_background=0x7f0a0029;
    public static final int flipper_head_popup_item_background_pressed=0x7f0a002a;
    public static final int friend_item_name=0x7f0a0019;
    public static final int friend_separator_item_bg=0x7f0a001a;
    public static final int gray=0x7f0a000a;
    public static final int gray_white=0x7f0a000b;
    public static final int light_black=0x7f0a0028;
    public static final int light_gray=0x7f0a000d;
    public static final int list_item_default_bg=0x7f0a001d;
    public static final int name=0x7f0a0013;
    public static final int navy_blue2=0x7f0a0022;
    public static final int news_background=0x7f0a002d;
    public static final int news_pressed=0x7f0a002e;
    public static final int newsfeed_comment_count_color=0x7f0a0027;
    public static final int number=0x7f0a001b;
    public static final int photo_preview_select_album_layout_bg=0x7f0a0012;
    public static final int photos_name_background=0x7f0a0008;
    public static final int photos_popup_menu_item_background=0x7f0a002b;
    public static final int photos_popup_menu_item_background_pressed=0x7f0a002c;
    public static final int places_layout_item_bg=0x7f0a0021;
    public static final int poilist_search=0x7f0a0035;
    public static final int popupwindow_background=0x7f0a0025;
    public static final int popupwindow_text_color=0x7f0a0026;
    public static final int price_distance=0x7f0a0033;
    public static final int profile_grey=0x7f0a0020;
    public static final int purple=0x7f0a0016;
    public static final int red=0x7f0a0018;
    public static final int regedit_link_bg=0x7f0a0011;
    public static final int share_bg=0x7f0a0017;
    public static final int tab_text_color=0x7f0a0015;
    public static final int trans=0x7f0a001c;
    public static final int trans_color=0x7f0a000e;
    public static final int transparent=0x7f0a0009;
    public static final int transparent_black=0x7f0a0006;
    public static final int transparent_white=0x7f0a0007;
    public static final int unread=0x7f0a002f;
    /**
     * The v5_0_1_ colors are scattered in three places: 0x0002 to 0x0005, the lone 0x001f, and a
     * run from 0x0036 to 0x003e. Their position among the fields therefore gives no hint of their
     * values.
     */
    public static final int v5_0_1_description=0x7f0a003a;
    public static final int v5_0_1_disable=0x7f0a0039;
    public static final int v5_0_1_dove_color=0x7f0a0004;
    public static final int v5_0_1_guide_blue=0x7f0a0036;
    public static final int v5_0_1_guide_complete_info=0x7f0a0037;
    public static final int v5_0_1_guide_complete_info_btn_alpha=0x7f0a0038;
    public static final int v5_0_1_light=0x7f0a0003;
    public static final int v5_0_1_light_blue=0x7f0a0005;
    public static final int v5_0_1_light_gray=0x7f0a0002;
    public static final int v5_0_1_newsfeed_background=0x7f0a001f;
    public static final int v5_0_1_progress_dark_blue=0x7f0a003c;
    public static final int v5_0_1_progress_light_blue=0x7f0a003b;
    public static final int v5_0_1_publisher_locate_progress_dark=0x7f0a003e;
    public static final int v5_0_1_publisher_locate_progress_light=0x7f0a003d;
    /**
     * white, listed last, holds the lowest value, 0x7f0a0000. The highest, 0x7f0a0048, belongs to
     * cow_head_background_pressed.
     */
    public static final int white=0x7f0a0000;
}
