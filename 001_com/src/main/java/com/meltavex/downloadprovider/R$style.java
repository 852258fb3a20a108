/*
 * Defines sixty-six int constants under upper half 0x7f07. Checked entry by entry, the lower
 * halves fill 0x0000 to 0x0041 exactly once, so 66 fields give 66 distinct values. Names are
 * sorted with upper case before lower case, while the values run in an unrelated order, so neither
 * can be inferred from the other. Being compile-time int constants, the values are fixed into
 * callers when those callers are compiled.
 */
package com.meltavex.downloadprovider;

/**
 * Theme_Translucent holds the lowest value, 0x7f070000. Flipper holds the highest, 0x7f070041,
 * which is 2131165184 + 65 = 2131165249.
 */
public final class R$style {
    /**
     * The nine Animations entries form the block 0x002a to 0x0032. PopDownMenu takes 0x002a to
     * 0x002d, then the bare Animations sits at 0x002e, then PopUpMenu takes 0x002f to 0x0032.
     * Within each menu group the values follow base, Left, Right, Center.
     */
    public static final int Animations=0x7f07002e;
    public static final int Animations_PopDownMenu=0x7f07002a;
    public static final int Animations_PopDownMenu_Center=0x7f07002d;
    public static final int Animations_PopDownMenu_Left=0x7f07002b;
    public static final int Animations_PopDownMenu_Right=0x7f07002c;
    public static final int Animations_PopUpMenu=0x7f07002f;
    public static final int Animations_PopUpMenu_Center=0x7f070032;
    public static final int Animations_PopUpMenu_Left=0x7f070030;
    public static final int Animations_PopUpMenu_Right=0x7f070031;
    public static final int DesktopList=0x7f070040;
    public static final int Dialog_Fullscreen=0x7f070039;
    public static final int Flipper=0x7f070041;
    /**
     * The FlipperHead chain runs 0x003c to 0x003f, each name extending the one before it by one
     * segment. DesktopList and Flipper follow at 0x0040 and 0x0041.
     */
    public static final int FlipperHead=0x7f07003c;
    public static final int FlipperHead_Default=0x7f07003d;
    public static final int FlipperHead_Default_PopupMenu=0x7f07003e;
    public static final int FlipperHead_Default_PopupMenu_TextView=0x7f07003f;
    /**
     * Theme and Theme_Default are adjacent at 0x003a and 0x003b. Theme_CustomDialog is far away at
     * 0x0023.
     */
    public static final int Theme=0x7f07003a;
    public static final int Theme_CustomDialog=0x7f070023;
    public static final int Theme_Default=0x7f07003b;
    public static final int Theme_Translucent=0x7f070000;
    public static final int action=0x7f07000b;
    public static final int activity_contents=0x7f070010;
    public static final int activity_distance=0x7f070012;
    public static final int activity_from=0x7f070011;
    public static final int activity_preferential=0x7f070008;
    public static final int activity_price=0x7f070013;
    public static final int comment_button=0x7f070019;
    public static final int comment_content=0x7f07001b;
    public static final int content=0x7f070017;
    public static final int cow_head_font=0x7f070034;
    public static final int cow_item_font=0x7f070033;
    public static final int desktop_counter=0x7f070027;
    public static final int desktop_name=0x7f070026;
    public static final int fangle_name=0x7f070025;
    public static final int from=0x7f070020;
    public static final int location=0x7f070014;
    public static final int myGridViewStyle=0x7f070029;
    public static final int name=0x7f070005;
    public static final int notification=0x7f070028;
    public static final int password_protected=0x7f070022;
    public static final int place_nearby_activity=0x7f070036;
    public static final int poi_name=0x7f070007;
    public static final int pop_animation_alpha=0x7f070035;
    public static final int progressBar=0x7f070001;
    public static final int progressBar_large=0x7f070003;
    public static final int progressBar_small=0x7f070002;
    public static final int publisher_progress_bar=0x7f070004;
    public static final int reply_count=0x7f07001d;
    public static final int share_name=0x7f070009;
    public static final int time=0x7f07001e;
    public static final int title=0x7f07000d;
    public static final int user_action=0x7f070024;
    public static final int v5_0_1_common_button_style=0x7f070038;
    public static final int v5_0_1_common_list_item_button_style=0x7f070037;
    /**
     * Each v5_0_1_newsfeed_ style except share_title is exactly one above its unprefixed
     * counterpart, for example time at 0x001e and v5_0_1_newsfeed_time at 0x001f. share_title, at
     * 0x000f, instead follows v5_0_1_newsfeed_title at 0x000e.
     */
    public static final int v5_0_1_newsfeed_action=0x7f07000c;
    public static final int v5_0_1_newsfeed_comment_button=0x7f07001a;
    public static final int v5_0_1_newsfeed_comment_content=0x7f07001c;
    public static final int v5_0_1_newsfeed_content=0x7f070018;
    public static final int v5_0_1_newsfeed_location=0x7f070015;
    public static final int v5_0_1_newsfeed_name=0x7f070006;
    public static final int v5_0_1_newsfeed_share_name=0x7f07000a;
    public static final int v5_0_1_newsfeed_share_title=0x7f07000f;
    public static final int v5_0_1_newsfeed_time=0x7f07001f;
    public static final int v5_0_1_newsfeed_title=0x7f07000e;
    public static final int v5_0_1_profile_add_friend=0x7f070016;
    public static final int whisper=0x7f070021;
}
