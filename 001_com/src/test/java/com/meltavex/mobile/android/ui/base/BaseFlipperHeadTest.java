package com.meltavex.mobile.android.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BaseFlipperHeadTest {

	@BackTop(methodName = "returnTop")
	public static class TopFragment extends BaseFragment {
		boolean returnedTop;
		boolean rightClicked;

		@Override
		public void initViews() {
		}

		@Override
		public BaseFlipperHead.Mode getTopMode() {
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
}
