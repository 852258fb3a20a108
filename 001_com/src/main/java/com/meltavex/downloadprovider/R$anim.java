/*
 * Defines forty-three int constants, all sharing the upper half 0x7f04. Their lower halves rise by
 * one in declaration order, from 0x0000 at accelerate_decelerate_interpolator to 0x002a at
 * zoomout. The class has no methods or state. Each field is a compile-time constant, so any class
 * that names it gets the value copied in when that class is compiled, and a change here reaches
 * such a class only after it is rebuilt.
 */
package com.meltavex.downloadprovider;

/**
 * The top byte 0x7f is below 0x80, so every value is a positive int. For example, zoomout is
 * 0x7f04002a = 2130706432 + 4 × 65536 + 42 = 2130968618.
 */
public final class R$anim {
    public static final int accelerate_decelerate_interpolator=0x7f040000;
    public static final int accelerate_interpolator=0x7f040001;
    public static final int cow_item_show=0x7f040002;
    public static final int cycle_7=0x7f040003;
    public static final int fade_in=0x7f040004;
    public static final int fade_out=0x7f040005;
    public static final int flipper_flip_in=0x7f040006;
    public static final int flipper_flip_out=0x7f040007;
    public static final int footer_appear=0x7f040008;
    public static final int footer_disappear=0x7f040009;
    /**
     * The six grow_from_ constants take 0x000a to 0x000f, and the six shrink_from_ ones take
     * 0x0015 to 0x001a. Both runs list the directions in the same order, so each shrink value is
     * its grow partner plus 0x000b.
     */
    public static final int grow_from_bottom=0x7f04000a;
    public static final int grow_from_bottomleft_to_topright=0x7f04000b;
    public static final int grow_from_bottomright_to_topleft=0x7f04000c;
    public static final int grow_from_top=0x7f04000d;
    public static final int grow_from_topleft_to_bottomright=0x7f04000e;
    public static final int grow_from_topright_to_bottomleft=0x7f04000f;
    public static final int rail=0x7f040010;
    public static final int ram_progress=0x7f040011;
    public static final int roll_down=0x7f040012;
    public static final int roll_up=0x7f040013;
    public static final int shake=0x7f040014;
    public static final int shrink_from_bottom=0x7f040015;
    public static final int shrink_from_bottomleft_to_topright=0x7f040016;
    public static final int shrink_from_bottomright_to_topleft=0x7f040017;
    public static final int shrink_from_top=0x7f040018;
    public static final int shrink_from_topleft_to_bottomright=0x7f040019;
    public static final int shrink_from_topright_to_bottomleft=0x7f04001a;
    public static final int sso_clockwise_rotation=0x7f04001b;
    public static final int still_when_down=0x7f04001c;
    public static final int still_when_up=0x7f04001d;
    /**
     * The four v4_ entries occupy 0x001e to 0x0021: a left enter and exit pair, then a right pair.
     */
    public static final int v4_left_enter=0x7f04001e;
    public static final int v4_left_exit=0x7f04001f;
    public static final int v4_right_enter=0x7f040020;
    public static final int v4_right_exit=0x7f040021;
    public static final int v5_0_1_guide_welcome_fade_in=0x7f040022;
    public static final int v5_0_1_guide_welcome_fade_in_scale=0x7f040023;
    public static final int v5_0_1_guide_welcome_fade_out=0x7f040024;
    public static final int v5_0_1_pop_hidden_animation=0x7f040025;
    public static final int v5_0_1_pop_show_animation=0x7f040026;
    public static final int v_4_5_6_profile_menu_in=0x7f040027;
    public static final int view_disappear=0x7f040028;
    public static final int zoomin=0x7f040029;
    public static final int zoomout=0x7f04002a;
}
