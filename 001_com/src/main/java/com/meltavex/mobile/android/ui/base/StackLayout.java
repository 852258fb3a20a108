package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the views of a stack of fragments, one over the other. A view added over another slides
 * in from the right, a removed top view slides out; the listener hears both ends of each slide.
 */
public class StackLayout extends FrameLayout {

	public interface OnStackAnimationListener {
		void onPushAnimationStart();

		void onPushAnimationEnd();

		void onPopAnimationStart();

		void onPopAnimationEnd();
	}

	private static final int DURATION = 300;

	private OnStackAnimationListener listener;
	private int animations;

	public StackLayout(Context context) {
		super(context);
	}

	public StackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnStackAnimationListener(OnStackAnimationListener listener) {
		this.listener = listener;
	}

	public boolean isAnimating() {
		return animations > 0;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		if (getChildCount() > 1) {
			animations++;
			if (listener != null) {
				listener.onPushAnimationStart();
			}
			child.setTranslationX(getWidth());
			child.animate().translationX(0).setDuration(DURATION).withEndAction(new Runnable() {
				@Override
				public void run() {
					animations--;
					if (listener != null) {
						listener.onPushAnimationEnd();
					}
				}
			});
		}
	}

	/**
	 * The top view of several slides out before it is taken away; others go at once.
	 */
	@Override
	public void removeView(final View view) {
		if (getChildCount() < 2 || indexOfChild(view) != getChildCount() - 1) {
			super.removeView(view);
			return;
		}
		animations++;
		if (listener != null) {
			listener.onPopAnimationStart();
		}
		view.animate().translationX(getWidth()).setDuration(DURATION).withEndAction(new Runnable() {
			@Override
			public void run() {
				StackLayout.super.removeView(view);
				animations--;
				if (listener != null) {
					listener.onPopAnimationEnd();
				}
			}
		});
	}
}
