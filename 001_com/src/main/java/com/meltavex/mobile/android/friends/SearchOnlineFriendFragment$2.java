/*
 * Cancel listener for the search progress dialog: cancelling the dialog calls cancelAll on the
 * shared HTTP provider instance rather than targeting only the search request.
 */
package com.meltavex.mobile.android.friends;

import android.content.DialogInterface;

import com.meltavex.mobile.net.http.HttpProviderWrapper;

class SearchOnlineFriendFragment$2 implements DialogInterface.OnCancelListener {
	private SearchOnlineFriendFragment fragment;

	SearchOnlineFriendFragment$2(SearchOnlineFriendFragment fragment) {
	}

	public final void onCancel(DialogInterface dialogInterface) {
		HttpProviderWrapper.getInstance().cancelAll();
	}
}
