package com.meltavex.mobile.android.ui.base;

/**
 * One group of the desktop list: its title and the head row that shows it.
 */
public class CowHeadHolder {
    public String title;

    public CowHead head;
}
