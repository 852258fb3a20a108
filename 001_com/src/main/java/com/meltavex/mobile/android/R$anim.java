/*
 * Maps each animation resource name of the app to a fixed int identifier, as public static final
 * constants with no methods or state. Because each value is a constant literal, Java copies it
 * into any class that reads it at compile time, so a changed number here only reaches callers that
 * are compiled again. Within this class the values are consecutive and rise in the same order as
 * the names.
 */
package com.meltavex.mobile.android;

/* loaded from: classes.dex */
public final class R$anim {
    /**
     * Lowest value of the class; the other 42 entries follow in steps of one up to zoomout at
     * 2130968618.
     */
    public static final int accelerate_decelerate_interpolator = 2130968576;
    public static final int accelerate_interpolator = 2130968577;
    public static final int cow_item_show = 2130968578;
    public static final int cycle_7 = 2130968579;
    public static final int fade_in = 2130968580;
    public static final int fade_out = 2130968581;
    public static final int flipper_flip_in = 2130968582;
    public static final int flipper_flip_out = 2130968583;
    public static final int footer_appear = 2130968584;
    public static final int footer_disappear = 2130968585;
    /**
     * The six grow_from_ entries take 2130968586 to 2130968591 and mirror the six shrink_from_
     * entries at 2130968597 to 2130968602, direction for direction.
     */
    public static final int grow_from_bottom = 2130968586;
    public static final int grow_from_bottomleft_to_topright = 2130968587;
    public static final int grow_from_bottomright_to_topleft = 2130968588;
    public static final int grow_from_top = 2130968589;
    public static final int grow_from_topleft_to_bottomright = 2130968590;
    public static final int grow_from_topright_to_bottomleft = 2130968591;
    public static final int rail = 2130968592;
    public static final int ram_progress = 2130968593;
    public static final int roll_down = 2130968594;
    public static final int roll_up = 2130968595;
    public static final int shake = 2130968596;
    public static final int shrink_from_bottom = 2130968597;
    public static final int shrink_from_bottomleft_to_topright = 2130968598;
    public static final int shrink_from_bottomright_to_topleft = 2130968599;
    public static final int shrink_from_top = 2130968600;
    public static final int shrink_from_topleft_to_bottomright = 2130968601;
    public static final int shrink_from_topright_to_bottomleft = 2130968602;
    public static final int sso_clockwise_rotation = 2130968603;
    public static final int still_when_down = 2130968604;
    public static final int still_when_up = 2130968605;
    public static final int v4_left_enter = 2130968606;
    public static final int v4_left_exit = 2130968607;
    public static final int v4_right_enter = 2130968608;
    public static final int v4_right_exit = 2130968609;
    /**
     * The five v5_0_1_ entries form one unbroken run, 2130968610 to 2130968614.
     */
    public static final int v5_0_1_guide_welcome_fade_in = 2130968610;
    public static final int v5_0_1_guide_welcome_fade_in_scale = 2130968611;
    public static final int v5_0_1_guide_welcome_fade_out = 2130968612;
    public static final int v5_0_1_pop_hidden_animation = 2130968613;
    public static final int v5_0_1_pop_show_animation = 2130968614;
    public static final int v_4_5_6_profile_menu_in = 2130968615;
    public static final int view_disappear = 2130968616;
    public static final int zoomin = 2130968617;
    public static final int zoomout = 2130968618;
}
