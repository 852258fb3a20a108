/*
 * Updates a refresh header's arrow, title, progress bar and time text in answer to
 * OnRefreshListener callbacks, and forwards refresh start and finish to listeners set from
 * outside. Arrow flips are 100 ms rotations held at their end angle, and the strings come from
 * Variables.applicationContext. setRefreshListener must precede notifyRefresh and
 * setCompleteListener must precede finishRefresh, as both dereference their listener directly.
 */
package com.meltavex.mobile.android.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.DateFormat;

/**
 * 下拉刷新页头，根据刷新状态切换箭头、文字和进度圈。
 */
public class RefreshHeader implements OnRefreshListener {

	private RotateAnimation flipUpAnim;
	private RotateAnimation flipDownAnim;

	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView titleText;
	private TextView timeText;
	
	private OnRefreshCompleteListener completeListener;
	private RefreshEventListener refreshListener;
	
	public RefreshHeader(ImageView arrowImage, TextView titleText, ProgressBar bar, TextView timerText) {
		this.arrowImage = arrowImage;
		this.titleText = titleText;
		this.progressBar = bar;
		this.timeText = timerText;
		
		// Rotating from 0 to -180 degrees about the centre turns the arrow the other way;
		// fill-after keeps it turned until flipDownAnim brings it back from -180 to 0.
		flipUpAnim = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnim.setInterpolator(new LinearInterpolator());
		flipUpAnim.setDuration(100);
		flipUpAnim.setFillAfter(true);
		
		flipDownAnim = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnim.setInterpolator(new LinearInterpolator());
		flipDownAnim.setDuration(100);
		flipDownAnim.setFillAfter(true);
	}

	public void setCompleteListener(OnRefreshCompleteListener c) {
		this.completeListener = c;
	}
	
	public void setRefreshListener(RefreshEventListener listener) {
		this.refreshListener = listener;
	}
	
	private void initAnimations() {
		
		flipUpAnim = new RotateAnimation(0, -180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipUpAnim.setInterpolator(new LinearInterpolator());
		flipUpAnim.setDuration(100);
		flipUpAnim.setFillAfter(true);

		flipDownAnim = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnim.setInterpolator(new LinearInterpolator());
		flipDownAnim.setDuration(100);
		flipDownAnim.setFillAfter(true);
	}

	public void finishRefresh() {
		progressBar.setVisibility(View.GONE);
		// The complete listener runs after the progress bar is hidden and before the title and
		// arrow return to their pull state.
		completeListener.onRefreshComplete();
		titleText.setText(Variables.applicationContext.getResources().getString(
				R.string.refresh_header_pull_label));
		arrowImage.setVisibility(View.VISIBLE);
		
	}

	@Override
	public final void onReleaseToRefresh() {
		// Clearing first stops a flip still in progress before the new one starts.
		arrowImage.clearAnimation();
		arrowImage.startAnimation(flipUpAnim);
		titleText.setText(Variables.applicationContext.getResources().getString(
				R.string.refresh_header_release_label));		
	}

	@Override
	public final void onPullToRefresh() {
		arrowImage.clearAnimation();
		arrowImage.startAnimation(flipDownAnim);
		titleText.setText(Variables.applicationContext.getResources().getString(
				R.string.refresh_header_pull_label));
	}
	
	@Override
	public final void resetText() {
		titleText.setText(Variables.applicationContext.getResources().getString(
				R.string.refresh_header_pull_label));
	}

	@Override
	public final void notifyRefresh() {
		refreshListener.onRefresh();
	}

	@Override
	public final void updateTime() {
		// Shows an absolute date and time from DateFormat.getDateTimeString after the last-update
		// prefix, with no relative wording.
		timeText.setText(Variables.applicationContext.getResources().getString(R.string.refresh_header_last_update) + DateFormat.getDateTimeString());
	}

	@Override
	public final void onRefreshing() {
		titleText.setText(Variables.applicationContext.getResources().getString(
				R.string.refresh_header_refreshing));
		// Clearing the animation removes the held rotation before the arrow is hidden and the
		// spinner shown.
		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);				
	}
}
