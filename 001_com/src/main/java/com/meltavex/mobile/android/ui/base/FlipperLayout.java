package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;

/**
 * The sliding panel holding a screen's content over the desktop list. open() slides the content
 * over the whole screen, close() slides it right to uncover the list.
 */
public class FlipperLayout extends FrameLayout {

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnRightListener {
		void onRightOpened();
	}

	public interface OnScrollListener {
		void onScrollStarted();

		void onScrollFinished();
	}

	public interface OnFlipLeftListener {
	}

	/**
	 * Hears the new height whenever the layout is resized (as when the keyboard opens).
	 */
	public interface OnSizeChanged {
		void onSizeChanged(int h);
	}

	/** The content covers the screen. */
	public static final int MODE_OPENED = -1001;
	/** The content is slid aside and the list shows. */
	public static final int MODE_CLOSED = -1000;
	/** The content is slid left and the right strip shows. */
	public static final int MODE_RIGHT = -1002;

	private static final int DURATION = 250;

	private int mode = MODE_OPENED;
	private boolean flipping;
	private boolean flipEnabled = true;
	private int animationType;
	private OnOpenListener openListener;
	private OnRightListener rightListener;
	private OnScrollListener scrollListener;
	private OnSizeChanged sizeListener;

	public FlipperLayout(Context context) {
		super(context);
	}

	public FlipperLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnRightListener(OnRightListener listener) {
		rightListener = listener;
	}

	public void setOnFlipperScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	public void setOnSizeChanged(OnSizeChanged listener) {
		sizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (sizeListener != null) {
			sizeListener.onSizeChanged(h);
		}
	}

	public void setAnimationType(int animationType) {
		this.animationType = animationType;
	}

	public int getMode() {
		return mode;
	}

	public int getTouchState() {
		return mode;
	}

	public boolean isFlipping() {
		return flipping;
	}

	/**
	 * Puts the content over the screen at once, without sliding or listeners.
	 */
	public void setupLayout() {
		mode = MODE_OPENED;
		setContentOffset(0);
	}

	public void open() {
		slideTo(0, MODE_OPENED);
	}

	public void close() {
		slideTo(getResources().getDimensionPixelSize(R.dimen.home_items_width), MODE_CLOSED);
	}

	public void expand() {
		open();
	}

	public void collapse() {
		close();
	}

	public void slideLeft() {
		slideTo(getResources().getDimensionPixelSize(R.dimen.home_items_width) - getWidth(), MODE_RIGHT);
	}

	public void slideRight() {
		close();
	}

	public void enableFlip() {
		flipEnabled = true;
	}

	public void disableFlip() {
		flipEnabled = false;
	}

	public void lock() {
		disableFlip();
	}

	private void setContentOffset(float offset) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setTranslationX(offset);
		}
	}

	private void slideTo(float offset, final int newMode) {
		if (flipping || (!flipEnabled && newMode != MODE_OPENED)) {
			return;
		}
		flipping = true;
		if (scrollListener != null) {
			scrollListener.onScrollStarted();
		}
		Runnable end = new Runnable() {
			@Override
			public void run() {
				flipping = false;
				mode = newMode;
				if (scrollListener != null) {
					scrollListener.onScrollFinished();
				}
				// The open listener hears both ends that leave one side usable: the content over the
				// screen, and the list uncovered (the desktop lets the list take touches again).
				if (newMode != MODE_RIGHT && openListener != null) {
					openListener.onOpen();
				} else if (newMode == MODE_RIGHT && rightListener != null) {
					rightListener.onRightOpened();
				}
			}
		};
		if (getChildCount() == 0) {
			end.run();
			return;
		}
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).animate().translationX(offset).setDuration(DURATION);
		}
		View first = getChildAt(0);
		first.animate().translationX(offset).setDuration(DURATION).withEndAction(end);
	}
}
