/*
 * Checks how BaseFlipperHead applies a Mode built with ModeBuilder, either directly or taken from
 * a fragment's getTopMode and its BackTop annotation. One test checks the title, the right
 * button's text and its listener, and that a tap on the title runs the method named by the
 * annotation. Another checks that the back image and back listener return to the activity's own
 * after a Mode that replaced them, whether the next Mode leaves them unset or is null. The last
 * lays out a FlipperHeadButton with native graphics and checks that it widens for longer text.
 */
package com.meltavex.mobile.android.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BaseFlipperHeadTest {

	/**
	 * The annotation names returnTop; the test expects a click on the head's title to run that
	 * method on the fragment.
	 */
	@BackTop(methodName = "returnTop")
	public static class TopFragment extends BaseFragment {
		/**
		 * Set by returnTop, so the test can see that the title click reached the fragment.
		 */
		boolean returnedTop;
		/**
		 * Set by the right button's listener from getTopMode.
		 */
		boolean rightClicked;

		@Override
		public void initViews() {
		}

		@Override
		public BaseFlipperHead.Mode getTopMode() {
			// A type 1 Mode with a title and right text; the test expects the right button to
			// become visible with "Edit" as its text.
			return new BaseFlipperHead.ModeBuilder().setType(1).setTitle("Friends").setRightText("Edit")
					.setRightClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							rightClicked = true;
						}
					}).build();
		}

		public void returnTop() {
			returnedTop = true;
		}
	}

	@Test
	public void showsTheFragmentsModeAndRunsItsBackTopMethod() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BaseFlipperHead head = new BaseFlipperHead(activity);
		TopFragment fragment = new TopFragment();

		// setMode with the fragment reads both its Mode and its BackTop annotation, so title
		// clicks later reach returnTop.
		head.setMode(fragment);
		TextView title = (TextView) head.findViewById(R.id.flipper_head_title);
		Button right = (Button) head.findViewById(R.id.flipper_head_action);
		assertEquals("Friends", title.getText().toString());
		assertEquals(View.VISIBLE, right.getVisibility());
		assertEquals("Edit", right.getText().toString());

		right.performClick();
		title.performClick();
		assertTrue(fragment.rightClicked);
		assertTrue(fragment.returnedTop);
	}

	/** A Mode with its own back image and listener, then one without: the back button is the activity's again. */
	@Test
	public void backButtonReturnsToItsOwnAfterAModeWithItsOwn() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BaseFlipperHead head = new BaseFlipperHead(activity);
		// The back image is set before any Mode is applied, so backImage holds the drawable that
		// the later assertSame calls expect to see restored.
		ImageView back = (ImageView) head.findViewById(R.id.flipper_header_left_image);
		back.setImageResource(R.drawable.header_button_back);
		Drawable backImage = back.getDrawable();
		// An array so that the anonymous listener can write to it; it stays false only if the
		// Mode's own left listener is removed again.
		final boolean[] moreClicked = new boolean[1];

		BaseFlipperHead.Mode profile = new BaseFlipperHead.ModeBuilder().setType(1).setTitle("Profile")
				.setLeftDrawable(new ColorDrawable(Color.RED)).setLeftClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						moreClicked[0] = true;
					}
				}).build();
		head.setMode(profile);
		// A Mode with no left drawable or listener; after it, a click must not reach the profile
		// listener and the drawable must be the original.
		head.setMode(new BaseFlipperHead.ModeBuilder().setType(1).setTitle("Album").build());
		back.performClick();
		assertFalse(moreClicked[0]);
		assertSame(backImage, back.getDrawable());

		head.setMode(profile);
		// Casting null picks the Mode overload, which is the case of a fragment that has no Mode.
		head.setMode((BaseFlipperHead.Mode) null); // a fragment with no Mode
		back.performClick();
		assertFalse(moreClicked[0]);
		assertSame(backImage, back.getDrawable());
	}

	/** A head button already laid out takes the width of a longer text it is given. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured only with the native graphics
	public void headButtonWidensForALongerText() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout bar = new LinearLayout(activity);
		FlipperHeadButton button = new FlipperHeadButton(activity);
		// WRAP_CONTENT so that the button's width follows its text rather than the parent.
		bar.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		activity.setContentView(bar);
		button.setText("Edit");
		// Idling the main looper runs the layout pass, so getWidth returns a measured value and
		// not zero.
		shadowOf(Looper.getMainLooper()).idle();
		int shortWidth = button.getWidth();

		// A much longer text; after the next layout the width must be strictly greater than
		// before.
		button.setText("Edit the title of this album and all of the photos in it, one by one");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(button.getWidth() > shortWidth);
	}
}
