package com.meltavex.mobile.android.friends;

import android.view.View;

/**
 * In the @-picker a row click checks or unchecks the friend.
 */
class ContactAdapter$8 implements View.OnClickListener {
	private ContactAdapter adapter;
	private int position;

	ContactAdapter$8(ContactAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		((AtFriendsFragment) adapter.listLayout.fragment).onItemClick(position);
		adapter.refresh();
	}
}
