/*
 * An ImageView that shows each non-null bitmap inside a white border; the other overrides only
 * call the superclass.
 */
package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RenRenImageView extends ImageView {

	public RenRenImageView(Context context) {
		super(context);
	}
	
	public RenRenImageView(Context context, AttributeSet set) {
		super(context, set);
	}
	
	public RenRenImageView(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
	}
	
	@Override
	public Drawable getDrawable()
	{
		return super.getDrawable();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}

	/**
	 * 在图片四周加3像素的白边后显示
	 */
	@Override
	public void setImageBitmap(Bitmap bm)
	{
		if(bm != null){
			// Example: a 100x80 bitmap becomes a 106x86 ARGB_8888 copy, filled white with the
			// source drawn at (3, 3), so the view holds the copy rather than the caller's bitmap.
			int w = bm.getWidth()+6;
			int h = bm.getHeight()+6;
			
			Bitmap bitmapBackGray = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmapBackGray);
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(bm, 3, 3, null);
			
			super.setImageBitmap(bitmapBackGray);
		}else{
			// Null goes straight to the superclass.
			super.setImageBitmap(bm);
		}
	}
}
