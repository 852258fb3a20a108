/*
 * Text field with an icon at its right edge whose rightmost 40 pixels act as a tap target. The
 * constructor loads a normal and a pressed bitmap drawable from two styled attributes. On press,
 * onTouchEvent shows the pressed one and notifies the Listener; on release it restores the normal
 * one. disableClear removes the icon and hands all touches to EditText.
 */
package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Listener;

public class MyEditText extends EditText {
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Indices 0 and 1 are the styleable's first two attributes; both must name bitmap
		// drawables, since the casts and getBitmap calls rely on it.
		TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.MyEditText);
		normalDrawableId = typedArray.getResourceId(0, 0);
        pressedDrawableId = typedArray.getResourceId(1, 0);
        normalDrawable = (BitmapDrawable) this.getResources().getDrawable(
                normalDrawableId);
        normalBitmap = normalDrawable.getBitmap();
        normalDrawable.setBounds(0, 0, normalBitmap.getWidth(),
                normalBitmap.getHeight()); 

        pressedDrawable = (BitmapDrawable) this.getResources().getDrawable(
                pressedDrawableId);
        pressedBitmap = pressedDrawable.getBitmap();
        pressedDrawable.setBounds(0, 0, pressedBitmap.getWidth(),
                pressedBitmap.getHeight());
        //初始化第一次 叉叉图标在右边
        this.setCompoundDrawables(null, null, normalDrawable, null);
        typedArray.recycle();
        
        
	}
	private Bitmap normalBitmap;

    private Bitmap pressedBitmap;

    private BitmapDrawable normalDrawable;

    private BitmapDrawable pressedDrawable;

    private int normalDrawableId;

    private int pressedDrawableId;

    private Listener listener;
    
    private boolean clearEnabled = true;

    public final void disableClear() {

		this.setCompoundDrawables(null, null, null, null);
		// Nulled so that the restore on UP in onTouchEvent keeps the icon hidden.
		this.normalDrawable = null;
		clearEnabled = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float fx = event.getX();
        int width = getWidth();
        int fix = -40;
        // Stays true for touches on the icon so the view keeps the gesture; moves and other
        // actions also return true without reaching EditText.
        boolean tag = true;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	 // The hit zone is width-40 < x < width; at width 300, x must lie strictly between 260
        	 // and 300.
        	 if (fx > fix+width && fx < width && clearEnabled) {
                 if (listener != null) {
                     listener.onEvent();
                 }

                 this.setCompoundDrawables(null, null, pressedDrawable, null);
             } else {
            	 tag = super.onTouchEvent(event);
             }
            
            break;
        case MotionEvent.ACTION_UP:
            this.setCompoundDrawables(null, null, normalDrawable, null);
            if (fx > fix+width && fx < width && clearEnabled) {
            	// 抬起在叉叉图标上时不交给父类处理
            } else {
            	tag = super.onTouchEvent(event);
            }
            break;
        
        default:
        	break;
        }

        return tag;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
