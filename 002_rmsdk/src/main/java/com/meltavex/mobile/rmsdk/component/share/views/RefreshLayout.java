/*
 * Header row for PullableLayout, built in code: a 70 dp left column holding either an arrow image
 * or a small spinner, a weighted middle column with two stacked text lines, and an empty 70 dp
 * right column. PullableLayout drives it through three states. reset() shows the static arrow,
 * setRefreshing() swaps the arrow for the spinner, and rotateArrow() and restoreArrow() flip the
 * arrow when the pull passes or drops back under the header height.
 */
package com.meltavex.mobile.rmsdk.component.share.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.rmsdk.core.utils.ViewUtils;

public class RefreshLayout extends LinearLayout {

	private ImageView mArrowView;
	private ProgressBar mProgressBar;
	private Bitmap mArrowBitmap;
	private TextView mTopText;
	private TextView mBottomText;
	private final float mDensity = getResources().getDisplayMetrics().density;

	public RefreshLayout(Context context) {
		super(context);
		init();
	}

	private void init() {
		setBackgroundColor(0xfff0f0f0);
		setOrientation(LinearLayout.HORIZONTAL);
		// Sizes are given in dp and converted to pixels; at density 2, width70 is 140 px and
		// width44 is 88 px.
		final int width70 = (int) (70 * mDensity);
		final int width44 = (int) (44 * mDensity);
		final int padding20 = (int) (20 * mDensity);
		final int padding10 = (int) (10 * mDensity);
		final int textColor = 0xffaaaaaa;
		final int textSize = 14;

		LinearLayout leftLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams leftLayoutLP = new LinearLayout.LayoutParams(width70, LayoutParams.WRAP_CONTENT);
		leftLayoutLP.gravity = Gravity.CENTER;
		leftLayout.setLayoutParams(leftLayoutLP);
		// The arrow and spinner share this column and its params, and only one of the two is
		// visible at a time.
		leftLayout.setGravity(Gravity.RIGHT);

		mArrowView = new ImageView(getContext());
		LinearLayout.LayoutParams imageViewLP = new LinearLayout.LayoutParams(width44, width44);
		imageViewLP.leftMargin = padding20;
		mArrowView.setLayoutParams(imageViewLP);
		mArrowBitmap = ViewUtils.loadBitmapFromAsset(getContext(),
				"renren_social_plugin_share_arrow");
		mArrowView.setImageBitmap(mArrowBitmap);
		mArrowView.setVisibility(View.VISIBLE);

		// The spinner stays GONE until setRefreshing(). Its 10 dp padding shrinks the spinner
		// inside the same 44 dp box the arrow uses.
		mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
		mProgressBar.setLayoutParams(imageViewLP);
		mProgressBar.setVisibility(View.GONE);
		mProgressBar.setPadding(padding10, padding10, padding10, padding10);

		leftLayout.addView(mArrowView);
		leftLayout.addView(mProgressBar);

		LinearLayout midLayout = new LinearLayout(getContext());
		// Weight 1 lets this column take the width left between the two fixed 70 dp side columns.
		LinearLayout.LayoutParams midLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
		midLayoutLP.gravity = Gravity.CENTER_VERTICAL;
		midLayout.setLayoutParams(midLayoutLP);
		// The two text lines stack.
		midLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLP.gravity = Gravity.CENTER;
		mTopText = new TextView(getContext());
		mTopText.setText("下拉可以刷新");
		mTopText.setTextSize(textSize);
		mTopText.setTextColor(textColor);
		mTopText.setLayoutParams(textLP);

		mBottomText = new TextView(getContext());
		mBottomText.setTextSize(textSize);
		mBottomText.setTextColor(textColor);
		mBottomText.setLayoutParams(textLP);

		midLayout.addView(mTopText);
		midLayout.addView(mBottomText);

		LinearLayout rightLayout = new LinearLayout(getContext());
		// This empty column mirrors the left one's width, so the text column sits centred in the
		// row.
		rightLayout.setLayoutParams(new LinearLayout.LayoutParams(width70, LayoutParams.WRAP_CONTENT));

		addView(leftLayout);
		addView(midLayout);
		addView(rightLayout);

	}

	public void setTopText(String text) {
		mTopText.setText(text);
	}

	public void setBottomText(String text) {
		mBottomText.setText(text);
	}

	public void reset() {
		// clearAnimation() drops any fill-after rotation, so the arrow points its default way
		// again. The bitmap is set back because setRefreshing() clears it.
		mArrowView.clearAnimation();
		mProgressBar.setVisibility(View.GONE);
		mArrowView.setImageBitmap(mArrowBitmap);
		mArrowView.setVisibility(View.VISIBLE);
	}

	public void setRefreshing() {
		mArrowView.clearAnimation();
		mProgressBar.setVisibility(View.VISIBLE);
		mArrowView.setVisibility(View.GONE);
		// The image is cleared while the spinner shows; reset() restores the bitmap from the
		// stored mArrowBitmap.
		mArrowView.setImageBitmap(null);
	}

	public void restoreArrow() {
		// This turns the arrow from -180 back to 0 degrees about its centre, undoing
		// rotateArrow(). setFillAfter keeps the end angle after the 200 ms animation.
		RotateAnimation rotateAnimation = new RotateAnimation(
				-180.f, 0.f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(200);
		rotateAnimation.setFillAfter(true);
		mArrowView.startAnimation(rotateAnimation);
	}

	public void rotateArrow() {
		// This turns the arrow half a turn about its centre and holds it there through fill-after
		// until restoreArrow() or a clearAnimation() call in reset() or setRefreshing().
		RotateAnimation rotateAnimation = new RotateAnimation(0.f, -180.f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(200);
		rotateAnimation.setFillAfter(true);
		mArrowView.startAnimation(rotateAnimation);
	}
}
