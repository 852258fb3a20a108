/*
 * Assigns each dimension resource a constant int identifier; a value such as HEADPHOTO_SIZE =
 * 2131230722 is a lookup handle, not a size in pixels. The 29 entries fill 2131230720 to
 * 2131230748 without gaps; upper-case names are declared before lower-case ones, and the numeric
 * order follows neither grouping.
 */
package com.meltavex.mobile.android;

/* loaded from: classes.dex */
public final class R$dimen {
    /**
     * FLIPPER_LEFT_OFFSET, 2131230736, is one above FLIPPER_RIGHT_OFFSET, 2131230735, so the right
     * offset comes first by number even though it is declared second.
     */
    public static final int FLIPPER_LEFT_OFFSET = 2131230736;
    public static final int FLIPPER_RIGHT_OFFSET = 2131230735;
    public static final int HEADPHOTO_SIZE = 2131230722;
    public static final int ICON_SIZE = 2131230723;
    public static final int PHOTO_SIZE = 2131230721;
    public static final int PROFILE_FUNCTION_BUTTON_HEIGHT = 2131230734;
    public static final int PROFILE_FUNCTION_BUTTON_WIDTH = 2131230733;
    public static final int PROFILE_HEADPHOTO_SIZE = 2131230724;
    public static final int PROFILE_TEXTSIZE_TEXT_BIG = 2131230732;
    public static final int PROFILE_TEXTSIZE_TEXT_MEDIUM = 2131230731;
    public static final int PROFILE_TEXTSIZE_TEXT_SMALL = 2131230730;
    public static final int PROFILE_TEXTSIZE_TITLE = 2131230727;
    public static final int activity_bottom_height = 2131230745;
    /**
     * Holds the lowest value of the class, 2131230720; v5_0_1_margin_top at 2131230748 is the
     * highest.
     */
    public static final int checkmark_area = 2131230720;
    public static final int flipper_head_button_line_height = 2131230739;
    public static final int flipper_head_button_width = 2131230738;
    public static final int flipper_head_height = 2131230737;
    public static final int flipper_head_pop_up_menu_item_height = 2131230742;
    public static final int flipper_head_pop_up_menu_item_width = 2131230743;
    public static final int flipper_head_pop_up_menu_width = 2131230744;
    public static final int flipper_head_text_size = 2131230741;
    public static final int tabs_height = 2131230740;
    public static final int v5_0_1_PROFILE_HEADPHOTO_BACKGROUND_SIZE = 2131230726;
    public static final int v5_0_1_PROFILE_HEADPHOTO_SIZE = 2131230725;
    public static final int v5_0_1_PROFILE_TEXTSIZE_STATUS = 2131230729;
    public static final int v5_0_1_PROFILE_TEXTSIZE_TITLE = 2131230728;
    public static final int v5_0_1_edittext_height = 2131230746;
    public static final int v5_0_1_edittext_margin = 2131230747;
    public static final int v5_0_1_margin_top = 2131230748;
}
