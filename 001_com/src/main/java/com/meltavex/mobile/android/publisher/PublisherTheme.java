/*
 * Base for the publisher themes: bind adapts a fragment's views, and createClickListener supplies
 * the submit action.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

public abstract class PublisherTheme {
	public abstract void bind(InputPublisherFragment fragment);

	public abstract View.OnClickListener createClickListener();
}
