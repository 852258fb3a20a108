/*
 * Keeps one section header's expanded flag, starting at false, and on each click hands it to
 * ContactAdapter.toggleSection with the header view and its grid adapter, then stores the state
 * that call returns.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

class ContactAdapter$1 implements View.OnClickListener {

	private ContactAdapter adapter;
	private int position;
	private View sectionView;
	private boolean expanded;
	private FirstNameAdapter sectionAdapter;
	ContactAdapter$1(ContactAdapter adapter, int position,
			View sectionView, FirstNameAdapter sectionAdapter) {
		this.adapter = adapter;
		this.position = position;
		this.sectionView = sectionView;
		this.sectionAdapter = sectionAdapter;
		expanded = false;
	}

	@Override
	public void onClick(View v) {

		boolean result = adapter.toggleSection(position, v,
				sectionView, sectionAdapter, expanded);
		expanded = result;
	}
}
