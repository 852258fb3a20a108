/*
 * Integer ids that name XML resources, such as preference, account authenticator and widget
 * definitions, for lookup through the resource system.
 */
package com.meltavex.renren_account_manager;

public final class R$xml {
    public static final int preferences = 2131034112;
    public static final int ram_account_authenticator = 2131034113;
    public static final int ram_account_authenticator_for_hd = 2131034114;
    public static final int rapid_pub_widget_big = 2131034115;
    public static final int rapid_pub_widget_middle = 2131034116;
    public static final int rapid_pub_widget_small = 2131034117;
    public static final int semc_timescape_config = 2131034118;
}
