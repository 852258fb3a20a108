/*
 * Builds its child views in code inside a RelativeLayout and redraws them from whichever Mode
 * setMode receives; a null Mode falls back to reset. While a Mode supplies its own back image or
 * listener, the earlier image is kept in backDrawable, and restoreBack later puts it back with
 * backKey as the listener. Fragment annotations are read by reflection on each setMode and each
 * tap, and the methods they name are called with no arguments through getMethod. beginFlip and
 * endFlip turn the back, title and right buttons off and on around fragment transitions.
 */
package com.meltavex.mobile.android.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;

/**
 * The title bar above a screen's fragments: back button, title (with the stack arrow), progress
 * circle and one right button, drawn from a Mode. A fragment's Mode comes from getDefaultMode (or
 * getTopMode); its @BackTop method runs on a title tap and its @FlipperHeadMenu fills the right
 * button's menu.
 */
public class BaseFlipperHead extends RelativeLayout {

	private static final String TAG = "BaseFlipperHead";

	/**
	 * What the bar shows; built with ModeBuilder. title may be changed in place and shown again
	 * with setMode.
	 */
	public static class Mode {
		public int type;
		public CharSequence title;
		public View.OnClickListener titleClickListener;
		public boolean titleClickable = true;
		public Drawable titleIcon;
		/** null: left as the fragment stack set it. */
		public Boolean titleArrowVisible;
		public boolean backVisible = true;
		public View.OnClickListener leftClickListener;
		public Drawable leftDrawable;
		/** null: shown when it has a text or a drawable. */
		public Boolean rightVisible;
		public String rightText;
		public Drawable rightDrawable;
		public View.OnClickListener rightClickListener;
		public boolean rightEnabled = true;
		public boolean extraVisible;
		public Drawable extraDrawable;
		public View.OnClickListener extraClickListener;
		public boolean progressVisible;
		public Drawable background;
	}

	/**
	 * Each setter returns this builder for chaining. build hands out the same Mode every time, so
	 * later setter calls change a Mode that may already be in use, until setMode shows it again.
	 */
	public static class ModeBuilder {
		private final Mode mode = new Mode();

		public ModeBuilder setType(int type) {
			mode.type = type;
			return this;
		}

		public ModeBuilder setTitle(CharSequence title) {
			mode.title = title;
			return this;
		}

		public ModeBuilder setTitleClickListener(View.OnClickListener listener) {
			mode.titleClickListener = listener;
			return this;
		}

		public ModeBuilder setTitleClickable(boolean clickable) {
			mode.titleClickable = clickable;
			return this;
		}

		public ModeBuilder setTitleIcon(Drawable icon) {
			mode.titleIcon = icon;
			return this;
		}

		public ModeBuilder setTitleArrowVisible(boolean visible) {
			mode.titleArrowVisible = visible;
			return this;
		}

		public ModeBuilder setBackVisible(boolean visible) {
			mode.backVisible = visible;
			return this;
		}

		public ModeBuilder setLeftClickListener(View.OnClickListener listener) {
			mode.leftClickListener = listener;
			return this;
		}

		public ModeBuilder setLeftDrawable(Drawable drawable) {
			mode.leftDrawable = drawable;
			return this;
		}

		public ModeBuilder setRightVisible(boolean visible) {
			mode.rightVisible = visible;
			return this;
		}

		public ModeBuilder setRightText(String text) {
			mode.rightText = text;
			return this;
		}

		public ModeBuilder setRightDrawable(Drawable drawable) {
			mode.rightDrawable = drawable;
			return this;
		}

		public ModeBuilder setRightClickListener(View.OnClickListener listener) {
			mode.rightClickListener = listener;
			return this;
		}

		public ModeBuilder setRightEnabled(boolean enabled) {
			mode.rightEnabled = enabled;
			return this;
		}

		public ModeBuilder setExtraVisible(boolean visible) {
			mode.extraVisible = visible;
			return this;
		}

		public ModeBuilder setExtraDrawable(Drawable drawable) {
			mode.extraDrawable = drawable;
			return this;
		}

		public ModeBuilder setExtraClickListener(View.OnClickListener listener) {
			mode.extraClickListener = listener;
			return this;
		}

		public ModeBuilder setProgressVisible(boolean visible) {
			mode.progressVisible = visible;
			return this;
		}

		public ModeBuilder setBackground(Drawable background) {
			mode.background = background;
			return this;
		}

		public Mode build() {
			return mode;
		}
	}

	private final ImageView backButton;
	private final TextView titleView;
	private final ImageView stackIcon;
	private final ProgressBar progressBar;
	private final Button rightButton;
	private final ImageView extraButton;
	private Mode mode;
	private BaseFragment fragment;
	private int flipperMode;
	private boolean finishActivityWithAnim;
	/** True while a Mode's own back image or listener is shown; backDrawable is the image before it. */
	private boolean backReplaced;
	private Drawable backDrawable;
	/** What the activity's back button listener does: the back key. */
	private final View.OnClickListener backKey = new View.OnClickListener() {
		// Calls onKeyDown on the hosting Activity directly, so the context must be an Activity or
		// the cast throws; only a key-down event is sent, never a key-up.
		@Override
		public void onClick(View v) {
			((Activity) getContext()).onKeyDown(KeyEvent.KEYCODE_BACK,
					new KeyEvent(100L, 100L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
		}
	};

	public BaseFlipperHead(Context context) {
		this(context, null);
	}

	/**
	 * Views are built in code with ids from R.id so that the RelativeLayout rules can name each
	 * other; the final reset leaves the bar empty with no Mode.
	 */
	public BaseFlipperHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		backButton = new ImageView(context);
		backButton.setId(R.id.flipper_header_left_image);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(ALIGN_PARENT_LEFT);
		addView(backButton, params);

		LinearLayout center = new LinearLayout(context);
		center.setId(R.id.flipper_head_title_wrapper);
		center.setGravity(Gravity.CENTER);
		titleView = new TextView(context);
		titleView.setId(R.id.flipper_head_title);
		titleView.setSingleLine(true);
		center.addView(titleView);
		stackIcon = new ImageView(context);
		stackIcon.setId(R.id.head_pra);
		center.addView(stackIcon);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(GONE);
		center.addView(progressBar);
		// Between the back image and the actions, so a long action word does not cover the title.
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RIGHT_OF, R.id.flipper_header_left_image);
		// The extra button is added further down; RelativeLayout resolves the id when laying out,
		// so this rule still finds it.
		params.addRule(LEFT_OF, R.id.flipper_head_action_2);
		addView(center, params);

		rightButton = new Button(context);
		rightButton.setId(R.id.flipper_head_action);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(ALIGN_PARENT_RIGHT);
		addView(rightButton, params);
		extraButton = new ImageView(context);
		extraButton.setId(R.id.flipper_head_action_2);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// The right button is only ever made INVISIBLE, never GONE, so the extra button keeps its
		// place near the right edge either way.
		params.addRule(LEFT_OF, R.id.flipper_head_action);
		addView(extraButton, params);
		reset();
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setFlipperMode(int flipperMode) {
		this.flipperMode = flipperMode;
	}

	public final void setIsFinishActivityWithAnim(boolean withAnim) {
		this.finishActivityWithAnim = withAnim;
	}

	/**
	 * Shows the fragment's own Mode; its @BackTop and @FlipperHeadMenu are served by the title
	 * and the right button.
	 */
	public final void setMode(BaseFragment fragment) {
		Mode fragmentMode = fragment.getDefaultMode();
		// getTopMode is consulted only when getDefaultMode returns null; if both are null, setMode
		// ends in reset, which drops the fragment that was just stored.
		setMode(fragmentMode != null ? fragmentMode : fragment.getTopMode(), fragment);
	}

	public final void setMode(Mode mode, BaseFragment fragment) {
		// Stored before the Mode is applied, because setMode reads this fragment's
		// @FlipperHeadMenu when choosing the right button.
		this.fragment = fragment;
		setMode(mode);
	}

	/**
	 * Keeps whatever fragment was stored earlier, so a Mode shown this way still gets that
	 * fragment's title tap and menu.
	 */
	public final void setMode(Mode mode) {
		if (mode == null) {
			reset();
			return;
		}
		this.mode = mode;
		titleView.setText(mode.title);
		// Arrow visibility, title icon and background change only when the Mode gives them, so a
		// null keeps what an earlier Mode set. The extra button, title listener and back button
		// below are overwritten on every call.
		if (mode.titleArrowVisible != null) {
			stackIcon.setVisibility(mode.titleArrowVisible.booleanValue() ? VISIBLE : GONE);
		}
		if (mode.titleIcon != null) {
			stackIcon.setImageDrawable(mode.titleIcon);
		}
		if (mode.background != null) {
			setBackgroundDrawable(mode.background);
		}
		extraButton.setVisibility(mode.extraVisible ? VISIBLE : GONE);
		extraButton.setImageDrawable(mode.extraDrawable);
		extraButton.setOnClickListener(mode.extraClickListener);
		// Without its own listener the title calls backTop, which does nothing unless a fragment
		// with @BackTop is stored.
		titleView.setOnClickListener(mode.titleClickListener != null ? mode.titleClickListener
				: new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						backTop();
					}
				});
		// Must come after setOnClickListener, which makes the view clickable again; in the other
		// order titleClickable false would be lost.
		titleView.setClickable(mode.titleClickable);
		// INVISIBLE rather than GONE keeps the space, so the title, laid out RIGHT_OF this button,
		// does not shift.
		backButton.setVisibility(mode.backVisible ? VISIBLE : INVISIBLE);
		if (mode.leftDrawable != null || mode.leftClickListener != null) {
			// The image is captured only on the first override, so going from one overriding Mode
			// to another still keeps the image from before both.
			if (!backReplaced) {
				backDrawable = backButton.getDrawable();
				backReplaced = true;
			}
			// Example: a Mode with only a leftClickListener keeps the saved image with the new
			// action, while one with only a leftDrawable shows the new image and still sends the
			// back key.
			backButton.setImageDrawable(mode.leftDrawable != null ? mode.leftDrawable : backDrawable);
			backButton.setOnClickListener(mode.leftClickListener != null ? mode.leftClickListener : backKey);
		} else {
			restoreBack();
		}
		progressBar.setVisibility(mode.progressVisible ? VISIBLE : GONE);
		final FlipperHeadMenu menu = fragment == null ? null : fragment.getClass().getAnnotation(
				FlipperHeadMenu.class);
		// Example: rightVisible null with rightText "Send" shows the button. rightVisible false
		// hides it even with text, and a fragment with @FlipperHeadMenu then gets the menu button
		// instead.
		if (mode.rightVisible != null ? mode.rightVisible.booleanValue()
				: mode.rightText != null || mode.rightDrawable != null) {
			rightButton.setVisibility(VISIBLE);
			rightButton.setText(mode.rightText);
			// A null rightDrawable also removes the button's background.
			rightButton.setBackgroundDrawable(mode.rightDrawable);
			rightButton.setEnabled(mode.rightEnabled);
			rightButton.setOnClickListener(mode.rightClickListener);
		} else if (menu != null) {
			rightButton.setVisibility(VISIBLE);
			// An ellipsis marks the menu button.
			rightButton.setText("\u2026");
			rightButton.setEnabled(true);
			rightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showMenu(menu);
				}
			});
		} else {
			rightButton.setVisibility(INVISIBLE);
		}
	}

	/**
	 * Clears the bar to an empty title with nothing else shown.
	 */
	public final void reset() {
		mode = null;
		fragment = null;
		titleView.setText(null);
		titleView.setOnClickListener(null);
		progressBar.setVisibility(GONE);
		rightButton.setVisibility(INVISIBLE);
		rightButton.setOnClickListener(null);
		extraButton.setVisibility(GONE);
		restoreBack();
	}

	/**
	 * After a Mode's own back image or listener, the back button shows its earlier image and
	 * sends the back key again.
	 */
	private void restoreBack() {
		if (backReplaced) {
			backReplaced = false;
			backButton.setImageDrawable(backDrawable);
			backButton.setOnClickListener(backKey);
		}
	}

	/**
	 * The buttons do nothing while fragments are flipping in or out.
	 */
	public final void beginFlip() {
		setButtonsEnabled(false);
	}

	public final void endFlip() {
		setButtonsEnabled(true);
	}

	private void setButtonsEnabled(boolean enabled) {
		backButton.setEnabled(enabled);
		titleView.setEnabled(enabled);
		// endFlip re-enables the right button only when the Mode allows it, so rightEnabled false
		// survives a flip; without a Mode the button just follows enabled.
		rightButton.setEnabled(enabled && (mode == null || mode.rightEnabled));
	}

	public final void onPopupDismiss() {
		// Clears the selected state that showMenu sets just before the popup opens.
		rightButton.setSelected(false);
	}

	private void backTop() {
		if (fragment == null) {
			return;
		}
		// The method name is the first non-empty of value, method, methodName and a; if all are
		// empty, invoke gets "" and returns at once.
		BackTop backTop = fragment.getClass().getAnnotation(BackTop.class);
		if (backTop != null) {
			invoke(first(backTop.value(), backTop.method(), backTop.methodName(), backTop.a()));
		}
	}

	private void showMenu(FlipperHeadMenu menu) {
		// Titles and method names each come from the first non-empty attribute in this order. Only
		// as many items as the shorter list are added, so three titles with two methods give two
		// items.
		int[] titles = firstNonEmpty(menu.titles(), menu.textIds(), menu.menuTitles(), menu.items(),
				menu.menuIds());
		final String[] methods = firstNonEmpty(menu.methods(), menu.methodNames(),
				menu.menuMethods(), menu.menuNames());
		PopupMenu popup = new PopupMenu(getContext(), rightButton);
		for (int i = 0; i < titles.length && i < methods.length; i++) {
			// The item id is its index, which the click listener uses to pick the method name at
			// the same position.
			popup.getMenu().add(Menu.NONE, i, i, titles[i]);
		}
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				invoke(methods[item.getItemId()]);
				return true;
			}
		});
		popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
			@Override
			public void onDismiss(PopupMenu menu) {
				onPopupDismiss();
			}
		});
		rightButton.setSelected(true);
		popup.show();
	}

	private void invoke(String methodName) {
		if (fragment == null || methodName.length() == 0) {
			return;
		}
		try {
			// getMethod finds only public methods, inherited ones included, and only ones with no
			// parameters; a missing method, or an exception thrown inside it, is logged and
			// otherwise ignored.
			fragment.getClass().getMethod(methodName).invoke(fragment);
		} catch (Exception e) {
			Log.w(TAG, e);
		}
	}

	/**
	 * Returns "" when every name is empty.
	 */
	private static String first(String... names) {
		for (String name : names) {
			if (name.length() > 0) {
				return name;
			}
		}
		return "";
	}

	/**
	 * Returns a fresh empty array when all are empty, so the menu loop adds nothing.
	 */
	private static int[] firstNonEmpty(int[]... arrays) {
		for (int[] array : arrays) {
			if (array.length > 0) {
				return array;
			}
		}
		return new int[0];
	}

	private static String[] firstNonEmpty(String[]... arrays) {
		for (String[] array : arrays) {
			if (array.length > 0) {
				return array;
			}
		}
		return new String[0];
	}
}
