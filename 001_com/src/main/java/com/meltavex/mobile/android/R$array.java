/*
 * Gives each array resource of the app a fixed int identifier as a constant, so code refers to
 * string or value arrays by name instead of by number. The 21 values fill 2131296256 to 2131296276
 * with no gaps or repeats, but their numeric order differs from the alphabetical order of the
 * declarations.
 */
package com.meltavex.mobile.android;

/* loaded from: classes.dex */
public final class R$array {
    public static final int contact_syncinfo_title = 2131296276;
    public static final int desktop_list_head_strings = 2131296261;
    public static final int desktop_list_item_action_strings = 2131296265;
    public static final int desktop_list_item_application_strings = 2131296264;
    public static final int desktop_list_item_favorite_strings = 2131296262;
    public static final int desktop_list_item_friends_list_strings = 2131296263;
    /**
     * Holds the lowest value, 2131296256, though it is listed seventh; contact_syncinfo_title,
     * listed first, holds the highest, 2131296276.
     */
    public static final int desktop_title_popup = 2131296256;
    public static final int guide_complete_info_personTypes = 2131296273;
    public static final int guide_complete_info_schoolTypes = 2131296272;
    public static final int guide_rec_complete_info = 2131296274;
    public static final int main_tab_fragment_strings = 2131296268;
    public static final int nearby_tabs_title = 2131296266;
    public static final int newsfeed_type_strings = 2131296269;
    public static final int photo_get_events = 2131296271;
    public static final int profile_tab_fragment_strings = 2131296267;
    public static final int publisher_image_events = 2131296270;
    public static final int select_chat_text_items = 2131296258;
    public static final int select_chat_voice_items = 2131296257;
    public static final int shareView_multi_title_popup = 2131296259;
    public static final int shareView_single_title_popup = 2131296260;
    public static final int user_gender = 2131296275;
}
