/*
 * A WebView that hides its content behind a white SurfaceView and a blocking dialog until a Flash
 * drawing surface appears among its children. The constructor adds the white surface and shows the
 * dialog. drawChild watches for a child whose class is com.adobe.flashplayer.FlashPaintSurface and
 * dismisses the dialog on the first match; the dialog's dismiss listener then removes the white
 * surface. getDialog exposes the dialog, so dismissing it from outside removes the overlay too.
 */
package com.meltavex.mobile.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

public class FixAdobeWebView extends WebView {

	private Dialog blockingDialog;
	View surfaceView;
	/**
	 * Set on the first Flash surface found, so detection and dismissal happen only once.
	 */
	private boolean flashDetected;
	
	private class WhiteSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
		
		public WhiteSurfaceView(Context context) {
			super(context);
			SurfaceHolder surfaceHolder = this.getHolder(); 
			surfaceHolder.addCallback(this);
		}

		public void surfaceCreated(SurfaceHolder holder) {
		}

		/**
		 * Repaints white whenever the surface size or format changes. lockCanvas can return null
		 * when the surface is not ready, and then nothing is drawn.
		 */
		public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {

			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				canvas.drawColor(Color.WHITE);
				holder.unlockCanvasAndPost(canvas);
			}
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
		}
	};

	@SuppressWarnings("deprecation")
	public FixAdobeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		surfaceView = new WhiteSurfaceView(context);
		this.blockingDialog = new Dialog(context, R.style.black_trans);
		this.blockingDialog.setContentView(R.layout.flash_dialog);
		this.blockingDialog.show();
		// Any dismissal, from detection or from elsewhere, removes the white overlay.
		this.blockingDialog.setOnDismissListener(new Dialog.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				FixAdobeWebView.this.removeView(surfaceView);
			}
		});
		// Absolute layout params at 0,0 with fill-parent size make the overlay cover the whole
		// view.
		surfaceView.setLayoutParams(new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.FILL_PARENT,
				AbsoluteLayout.LayoutParams.FILL_PARENT, 0, 0));
		this.addView(surfaceView);
	}

	public final Dialog getDialog() {
		return this.blockingDialog;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (!flashDetected && child.getClass().getName().equals("com.adobe.flashplayer.FlashPaintSurface")) {
			Methods.reservedLog(null, "xyz", "FlashPaintSurface");
			flashDetected = true;
			if (this.blockingDialog.isShowing())
				this.blockingDialog.dismiss();
			// Returns false for this pass without drawing the Flash child; later passes skip this
			// branch and draw it normally.
			return false;
		}
		return super.drawChild(canvas, child, drawingTime);
	}


}
