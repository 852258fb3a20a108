/*
 * Defines twenty-one int constants under upper half 0x7f09. Checked entry by entry, their lower
 * halves use each of 0x0000 through 0x0014 exactly once, so no two fields share a value, though
 * fields and values run in different orders.
 */
package com.meltavex.downloadprovider;

/**
 * Field order does not give value order. desktop_title_popup, declared seventh, holds the smallest
 * value, 0x7f090000, while contact_syncinfo_title, declared first, holds the largest, 0x7f090014.
 */
public final class R$array {
    public static final int contact_syncinfo_title=0x7f090014;
    public static final int desktop_list_head_strings=0x7f090005;
    public static final int desktop_list_item_action_strings=0x7f090009;
    public static final int desktop_list_item_application_strings=0x7f090008;
    public static final int desktop_list_item_favorite_strings=0x7f090006;
    public static final int desktop_list_item_friends_list_strings=0x7f090007;
    public static final int desktop_title_popup=0x7f090000;
    public static final int guide_complete_info_personTypes=0x7f090011;
    public static final int guide_complete_info_schoolTypes=0x7f090010;
    public static final int guide_rec_complete_info=0x7f090012;
    public static final int main_tab_fragment_strings=0x7f09000c;
    public static final int nearby_tabs_title=0x7f09000a;
    public static final int newsfeed_type_strings=0x7f09000d;
    public static final int photo_get_events=0x7f09000f;
    public static final int profile_tab_fragment_strings=0x7f09000b;
    public static final int publisher_image_events=0x7f09000e;
    public static final int select_chat_text_items=0x7f090002;
    public static final int select_chat_voice_items=0x7f090001;
    public static final int shareView_multi_title_popup=0x7f090003;
    public static final int shareView_single_title_popup=0x7f090004;
    public static final int user_gender=0x7f090013;
}
