/*
 * Cancel listener that, when its dialog is cancelled, calls cancelAll on the HttpProviderWrapper
 * singleton.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.DialogInterface;

import com.meltavex.mobile.net.http.HttpProviderWrapper;

class RecommendFriendsFragment$18 implements DialogInterface.OnCancelListener
{
    private RecommendFriendsFragment fragment;

    RecommendFriendsFragment$18(final RecommendFriendsFragment recommendFriendsFragment) {
        super();
    }
    
    public void onCancel(final DialogInterface dialogInterface) {
        // cancelAll takes no argument, so nothing here limits the cancellation to requests started
        // from this dialog.
        HttpProviderWrapper.getInstance().cancelAll();
    }
}
