/*
 * Handler that drives the layout's size animation. Each message whose what is -1000 runs one
 * animation frame, and other message ids are ignored.
 */
package com.meltavex.mobile.android.ui.base;

import android.os.Handler;
import android.os.Message;

class RenrenBaseLayout$SizingHandler extends Handler {
	private RenrenBaseLayout layout;

	private RenrenBaseLayout$SizingHandler(RenrenBaseLayout layout) {
		super();
		this.layout = layout;
	}

	RenrenBaseLayout$SizingHandler(RenrenBaseLayout layout, byte marker) {
		this(layout);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Animation frame
		case -1000:
			layout.updateAnimation();
			break;
		}
	}
}
