/*
 * Gives each style resource of the app a constant int identifier. The 66 entries fill 2131165184
 * to 2131165249 without gaps; they are declared alphabetically with upper-case names first, while
 * the numeric order groups them differently, often placing a plain style next to a
 * v5_0_1_newsfeed_ style of the same stem. Some names, such as name and content, also appear in
 * other classes of this package with different numbers, so the enclosing class decides which
 * resource a reference means.
 */
package com.meltavex.mobile.android;

/* loaded from: classes.dex */
public final class R$style {
    /**
     * Animations itself is 2131165230, one above its last PopDownMenu variant and one below
     * Animations_PopUpMenu at 2131165231.
     */
    public static final int Animations = 2131165230;
    /**
     * Each menu animation group numbers its variants Left, Right, Center:
     * Animations_PopDownMenu_Left, _Right and _Center take 2131165227, 2131165228 and 2131165229,
     * after the base at 2131165226; the PopUpMenu group repeats this at 2131165232 to 2131165234.
     */
    public static final int Animations_PopDownMenu = 2131165226;
    public static final int Animations_PopDownMenu_Center = 2131165229;
    public static final int Animations_PopDownMenu_Left = 2131165227;
    public static final int Animations_PopDownMenu_Right = 2131165228;
    public static final int Animations_PopUpMenu = 2131165231;
    public static final int Animations_PopUpMenu_Center = 2131165234;
    public static final int Animations_PopUpMenu_Left = 2131165232;
    public static final int Animations_PopUpMenu_Right = 2131165233;
    public static final int DesktopList = 2131165248;
    public static final int Dialog_Fullscreen = 2131165241;
    public static final int Flipper = 2131165249;
    /**
     * FlipperHead, FlipperHead_Default, its PopupMenu and that menu's TextView form the chain
     * 2131165244 to 2131165247, each name extending the one before it.
     */
    public static final int FlipperHead = 2131165244;
    public static final int FlipperHead_Default = 2131165245;
    public static final int FlipperHead_Default_PopupMenu = 2131165246;
    public static final int FlipperHead_Default_PopupMenu_TextView = 2131165247;
    public static final int Theme = 2131165242;
    public static final int Theme_CustomDialog = 2131165219;
    public static final int Theme_Default = 2131165243;
    /**
     * Lowest value of the class, 2131165184; Flipper at 2131165249 is the highest.
     */
    public static final int Theme_Translucent = 2131165184;
    public static final int action = 2131165195;
    public static final int activity_contents = 2131165200;
    public static final int activity_distance = 2131165202;
    public static final int activity_from = 2131165201;
    public static final int activity_preferential = 2131165192;
    public static final int activity_price = 2131165203;
    public static final int comment_button = 2131165209;
    public static final int comment_content = 2131165211;
    public static final int content = 2131165207;
    public static final int cow_head_font = 2131165236;
    public static final int cow_item_font = 2131165235;
    public static final int desktop_counter = 2131165223;
    public static final int desktop_name = 2131165222;
    public static final int fangle_name = 2131165221;
    public static final int from = 2131165216;
    public static final int location = 2131165204;
    public static final int myGridViewStyle = 2131165225;
    /**
     * name at 2131165189 is followed by v5_0_1_newsfeed_name at 2131165190; the same one-step
     * pairing holds for action, title, content, location, time, share_name, comment_button and
     * comment_content.
     */
    public static final int name = 2131165189;
    public static final int notification = 2131165224;
    public static final int password_protected = 2131165218;
    public static final int place_nearby_activity = 2131165238;
    public static final int poi_name = 2131165191;
    public static final int pop_animation_alpha = 2131165237;
    /**
     * progressBar, progressBar_small and progressBar_large run 2131165185 to 2131165187, with
     * small numbered before large.
     */
    public static final int progressBar = 2131165185;
    public static final int progressBar_large = 2131165187;
    public static final int progressBar_small = 2131165186;
    public static final int publisher_progress_bar = 2131165188;
    public static final int reply_count = 2131165213;
    public static final int share_name = 2131165193;
    public static final int time = 2131165214;
    public static final int title = 2131165197;
    public static final int user_action = 2131165220;
    public static final int v5_0_1_common_button_style = 2131165240;
    public static final int v5_0_1_common_list_item_button_style = 2131165239;
    public static final int v5_0_1_newsfeed_action = 2131165196;
    public static final int v5_0_1_newsfeed_comment_button = 2131165210;
    public static final int v5_0_1_newsfeed_comment_content = 2131165212;
    public static final int v5_0_1_newsfeed_content = 2131165208;
    public static final int v5_0_1_newsfeed_location = 2131165205;
    public static final int v5_0_1_newsfeed_name = 2131165190;
    public static final int v5_0_1_newsfeed_share_name = 2131165194;
    public static final int v5_0_1_newsfeed_share_title = 2131165199;
    public static final int v5_0_1_newsfeed_time = 2131165215;
    public static final int v5_0_1_newsfeed_title = 2131165198;
    public static final int v5_0_1_profile_add_friend = 2131165206;
    public static final int whisper = 2131165217;
}
