/*
 * Plays a one-shot animation that moves and scales a bitmap from a start rectangle to an end
 * rectangle inside a full-screen transparent panel window. show adds the view to the
 * WindowManager, and the constructor posts an Invalidate to the view's Handler. Invalidate redraws
 * and reposts itself every 30 ms until the time since startTime passes the duration, then posts
 * Remove to take the view out of the window. The Handler binds to the Looper of the thread that
 * builds the view, so show must run on a thread that has one, such as the main thread.
 */
package com.meltavex.mobile.android.web.animation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

public class ImagePopupAnimationView extends View {
	// The given duration and intent are not used: the animation always runs for one second
	// and no activity is started afterwards.
	public static void show(
			Context context,
			Bitmap bitmap,
			RectF startRect,
			RectF endRect,
			long duration,
			Intent launchIntent) {
		ImagePopupAnimationView view =
			new ImagePopupAnimationView(
				context,
				startRect,
				endRect,
				bitmap,
				1000,
				null);
		
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		
		// A full-screen panel that takes no focus, so key input keeps going to the window beneath
		// it; the transparent format lets everything outside the bitmap show through.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSPARENT);
		
		windowManager.addView(view, params);
	}
	
	private ImagePopupAnimationView(
			Context context,
			RectF startRect,
			RectF endRect,
			Bitmap bitmap,
			long duration,
			Intent launchIntent) {
		super(context);
		// Copies keep later changes the caller makes to its rectangles from moving the animation.
		this.startRect = new RectF(startRect);
		this.endRect = new RectF(endRect);
		this.bitmap = bitmap;
		this.duration = duration;
		this.launchIntent = launchIntent;
		// Posting the first Invalidate starts the redraw loop; startTime is already set, because
		// field initializers run before this constructor body.
		this.handler.post(new Invalidate(this));
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setMatrix(null);
		
		long delta = System.currentTimeMillis() - startTime;
		
		// Progress runs from 0 to 1 and stays at 1 once the duration has passed; with duration
		// 1000 and delta 250, div is 0.25, so a left edge moving from 0 to 200 is drawn at 50.
		float div =
			delta > duration
				? 1.0f
				: (float) delta / duration;
		
		currentRect.left = startRect.left + div * (endRect.left - startRect.left);
		currentRect.right = startRect.right + div * (endRect.right - startRect.right);
		currentRect.top = startRect.top + div * (endRect.top - startRect.top);
		currentRect.bottom = startRect.bottom + div * (endRect.bottom - startRect.bottom);
		
		canvas.drawColor(Color.TRANSPARENT);
		// A null source rectangle scales the whole bitmap into currentRect.
		canvas.drawBitmap(bitmap,  null, currentRect, null);
	}
	
	private RectF startRect;
	private RectF endRect;
	/**
	 * Reused for every frame, so onDraw allocates nothing.
	 */
	private RectF currentRect = new RectF();
	private Bitmap bitmap;
	final long duration;
	final Intent launchIntent;
	final long startTime = System.currentTimeMillis();
	
	final Handler handler = new Handler();

	static class Invalidate implements Runnable {
		Invalidate(ImagePopupAnimationView view) {
			this.view = view;
		}
		
		@Override
		public void run() {
			// The redraw is requested before the end test, so the tick that finds the duration
			// exceeded still asks for a frame before Remove is posted.
			long delta = System.currentTimeMillis() - view.startTime;
			view.invalidate();

			if (delta > view.duration) {
				view.handler.post(new Remove(view));
			} else {
				view.handler.postDelayed(new Invalidate(view), 30);
			}
		}
		
		private ImagePopupAnimationView view;
	}

	/**
	 * Runs once on the Handler: it detaches the view from the window manager, then starts
	 * launchIntent only when it is not null.
	 */
	static class Remove implements Runnable {
		Remove(ImagePopupAnimationView view) {
			this.view = view;
		}
		
		@Override
		public void run() {
			Context context = this.view.getContext();
			
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			windowManager.removeView(view);
			
			if (view.launchIntent != null) {
				context.startActivity(view.launchIntent);
			}
		}
		
		private ImagePopupAnimationView view;
	}
}
