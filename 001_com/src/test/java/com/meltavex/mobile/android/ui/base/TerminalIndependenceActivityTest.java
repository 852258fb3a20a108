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

	public static class ShownFragment extends BaseFragment {
		@Override
		public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			TextView text = new TextView(t);
			text.setText(h.getString("text"));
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

		BaseFragment shown = null;
		for (int i = 0; i < 200 && shown == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			shown = (BaseFragment) activity.getSupportFragmentManager().findFragmentByTag("content");
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();

		assertNotNull(shown);
		assertEquals("hello", ((TextView) shown.getView()).getText().toString());
		assertEquals("Shown", ((TextView) activity.findViewById(R.id.flipper_head_title)).getText().toString());
	}
}
