/*
 * Scrolls the adapter's list to a section header's row when a name in that header's grid is
 * clicked, logging an action first; list types 3, 7 and 8 move the target one row earlier, so
 * position 12 selects row 11.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class ContactAdapter$11 implements View.OnClickListener {
	private ContactAdapter adapter;
	private int position;
	ContactAdapter$11(ContactAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		new StringBuilder("--on click name ")
				.append(position).toString();
		Methods.cleanup();
		Methods.incrementActionLog(
				String.valueOf(10130));
		int target = position;
		switch (adapter.listLayout.listType) {
		case 3:
			target--;
			break;
		case 7:
			target--;
			break;
		case 8:
			target--;
			break;
		default:
		}
		if (adapter.listView.sectionTitles
				.contains(new StringBuilder().append(-1 + position)
						.toString())) {
			adapter.listView.setSelection(target);
		} else {
			// Upward offset of 32 dp, used when row position-1 is not a section title; at density
			// 2 it is -64 px.
			int y = (int) (Variables.displayDensity * -32);
			new StringBuilder().append("--from top y==")
					.append(y).toString();
			Methods.cleanup();
			adapter.listView.setSelectionFromTop(target, y);
		}
	}
}
