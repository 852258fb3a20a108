/*
 * Defines a single int constant, 0x7f0c0000, the only value in this class.
 */
package com.meltavex.downloadprovider;

public final class R$menu {
    public static final int download_ui_menu=0x7f0c0000;
}
