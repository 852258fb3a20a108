package com.meltavex.mobile.android.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Popup menu of action items (icon over title) for an anchor view, with an optional two-line
 * header. A tap runs the item's listener and closes the popup.
 */
public class QuickAction extends CustomPopupWindow {

	private final LinearLayout root;
	private final TextView header;
	private final LinearLayout items;

	public QuickAction(View anchorView) {
		super(anchorView);
		Context context = anchorView.getContext();
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		header = new TextView(context);
		header.setVisibility(View.GONE);
		root.addView(header);
		items = new LinearLayout(context);
		items.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(items);
		setContentView(root);
	}

	public final void setHeader(String title, String subtitle) {
		header.setText(subtitle == null ? title : title + "\n" + subtitle);
		header.setVisibility(View.VISIBLE);
	}

	public final void addActionItem(final ActionItem action) {
		TextView item = new TextView(anchorView.getContext());
		item.setGravity(Gravity.CENTER);
		item.setTag(action);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (action.getListener() != null) {
					action.getListener().onClick(v);
				}
				dismiss();
			}
		});
		items.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}

	/**
	 * Shows the items just below the anchor, with the titles and icons they hold by then (callers
	 * may set them after adding an item).
	 */
	public final void show(int animationStyle) {
		for (int i = 0; i < items.getChildCount(); i++) {
			TextView item = (TextView) items.getChildAt(i);
			ActionItem action = (ActionItem) item.getTag();
			item.setText(action.getTitle());
			item.setCompoundDrawablesWithIntrinsicBounds(null, action.getIcon(), null, null);
		}
		preparePopup();
		popupWindow.showAsDropDown(anchorView);
	}
}
