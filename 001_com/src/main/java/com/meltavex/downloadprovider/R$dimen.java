/*
 * Defines twenty-nine int constants with upper half 0x7f08, whose lower halves cover 0x0000 to
 * 0x001c once each. Upper-case and lower-case names share one sorted list, with all upper-case
 * names first, while the values follow neither part of that order.
 */
package com.meltavex.downloadprovider;

public final class R$dimen {
    /**
     * These two offsets run against their name order: RIGHT holds 0x000f and LEFT 0x0010, so the
     * two are easy to swap by mistake.
     */
    public static final int FLIPPER_LEFT_OFFSET=0x7f080010;
    public static final int FLIPPER_RIGHT_OFFSET=0x7f08000f;
    public static final int HEADPHOTO_SIZE=0x7f080002;
    public static final int ICON_SIZE=0x7f080003;
    public static final int PHOTO_SIZE=0x7f080001;
    public static final int PROFILE_FUNCTION_BUTTON_HEIGHT=0x7f08000e;
    public static final int PROFILE_FUNCTION_BUTTON_WIDTH=0x7f08000d;
    public static final int PROFILE_HEADPHOTO_SIZE=0x7f080004;
    public static final int PROFILE_TEXTSIZE_TEXT_BIG=0x7f08000c;
    public static final int PROFILE_TEXTSIZE_TEXT_MEDIUM=0x7f08000b;
    public static final int PROFILE_TEXTSIZE_TEXT_SMALL=0x7f08000a;
    public static final int PROFILE_TEXTSIZE_TITLE=0x7f080007;
    public static final int activity_bottom_height=0x7f080019;
    /**
     * checkmark_area has the lowest value, 0x7f080000. The three v5_0_1_ edittext and margin
     * entries at the end of the list take the three highest, 0x001a to 0x001c.
     */
    public static final int checkmark_area=0x7f080000;
    /**
     * The seven flipper_head_ entries together with tabs_height fill 0x0011 to 0x0018 between
     * them.
     */
    public static final int flipper_head_button_line_height=0x7f080013;
    public static final int flipper_head_button_width=0x7f080012;
    public static final int flipper_head_height=0x7f080011;
    public static final int flipper_head_pop_up_menu_item_height=0x7f080016;
    public static final int flipper_head_pop_up_menu_item_width=0x7f080017;
    public static final int flipper_head_pop_up_menu_width=0x7f080018;
    public static final int flipper_head_text_size=0x7f080015;
    public static final int tabs_height=0x7f080014;
    public static final int v5_0_1_PROFILE_HEADPHOTO_BACKGROUND_SIZE=0x7f080006;
    public static final int v5_0_1_PROFILE_HEADPHOTO_SIZE=0x7f080005;
    public static final int v5_0_1_PROFILE_TEXTSIZE_STATUS=0x7f080009;
    public static final int v5_0_1_PROFILE_TEXTSIZE_TITLE=0x7f080008;
    public static final int v5_0_1_edittext_height=0x7f08001a;
    public static final int v5_0_1_edittext_margin=0x7f08001b;
    public static final int v5_0_1_margin_top=0x7f08001c;
}
