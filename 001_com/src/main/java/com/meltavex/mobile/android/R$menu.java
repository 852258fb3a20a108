package com.meltavex.mobile.android;

/* loaded from: classes.dex */
public final class R$menu {
    /**
     * This is the only menu entry: 2131492864 is 0x7f0c0000, type 0x0c, entry 0.
     */
    public static final int download_ui_menu = 2131492864;
}
