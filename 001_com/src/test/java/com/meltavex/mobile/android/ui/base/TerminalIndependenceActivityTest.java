/*
 * Checks that TerminalIndependenceActivity builds the fragment named by the "the_show_fragment"
 * extra and passes it the Bundle from "the_fragment_args". The activity shows the fragment under
 * the tag "content" and shows the title of the fragment's Mode in the flipper head. The test polls
 * the head title because the fragment is shown only after background work.
 */
package com.meltavex.mobile.android.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TerminalIndependenceActivityTest {

	/**
	 * Shows the "text" argument in a bare TextView, and its Mode gives the title "Shown" that the
	 * test polls for.
	 */
	public static class ShownFragment extends BaseFragment {
		TextView text;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			text = new TextView(getActivity());
			// getArguments is non-null here only because the intent carries the_fragment_args.
			text.setText(getArguments().getString("text"));
			return text;
		}

		@Override
		public void initViews() {
		}

		@Override
		public BaseFlipperHead.Mode getTopMode() {
			return new BaseFlipperHead.ModeBuilder().setType(1).setTitle("Shown").build();
		}
	}

	@Test
	public void showsTheFragmentNamedByTheExtras() throws Exception {
		Bundle args = new Bundle();
		args.putString("text", "hello");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalIndependenceActivity.class)
				.putExtra("the_show_fragment", ShownFragment.class.getName())
				.putExtra("the_fragment_args", args);
		TerminalIndependenceActivity activity = Robolectric
				.buildActivity(TerminalIndependenceActivity.class, intent).setup().get();

		// The fragment is pushed from an AsyncTask; the main looper runs its commit and result.
		TextView title = (TextView) activity.findViewById(R.id.flipper_head_title);
		// Up to 300 rounds: the sleep gives the background task time to finish, and the idle then
		// runs what it posted; the loop ends as soon as the title reads "Shown".
		for (int i = 0; i < 300 && !"Shown".contentEquals(title.getText()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		// The activity adds the shown fragment with the tag "content", so it can be found without
		// knowing its container.
		ShownFragment shown = (ShownFragment) activity.getSupportFragmentManager().findFragmentByTag("content");
		assertNotNull(shown);
		assertEquals("hello", shown.text.getText().toString());
		assertEquals("Shown", title.getText().toString());
	}
}
