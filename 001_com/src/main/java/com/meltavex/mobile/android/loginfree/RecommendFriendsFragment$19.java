package com.meltavex.mobile.android.loginfree;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class RecommendFriendsFragment$19 implements DatePickerDialog.OnDateSetListener
{
    private RecommendFriendsFragment fragment;

    RecommendFriendsFragment$19(final RecommendFriendsFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * The month is kept zero-based as DatePicker delivers it. The fields are set before
     * updateBirthdayText so that it sees the new date.
     */
    public void onDateSet(final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
        this.fragment.year = year;
        this.fragment.month = month;
        this.fragment.day = dayOfMonth;
        this.fragment.updateBirthdayText();
    }
}
