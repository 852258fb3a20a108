/*
 * A button that drops its pressed state as soon as the finger moves farther than a small
 * density-scaled distance from where it went down. A drag that starts on the button therefore
 * stops looking like a press.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * 不响应DOWN事件和UP事件当在ACTION_MOVE事件中滑动距离大于touchSlop时产生。
 */
public class TouchEventCancellableButton extends Button {
    
    private static final String TAG = "TouchEventCancellableButton";
    private static int touchSlopDefault = 6;
    
    private int downX;
    private int downY;

    private int touchSlop;
    
    public TouchEventCancellableButton(Context context) {
        this(context, null);
    }
    
    public TouchEventCancellableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 6 dp to whole pixels: at density 2.0, 6 × 2 + 0.5 = 12.5, which truncates to
        // 12.
        touchSlop = (int)(touchSlopDefault * getResources().getDisplayMetrics().density + 0.5);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs the normal Button handling first, so the pressed state is cleared after the
        // superclass has set it.
        boolean ret = super.onTouchEvent(event);
        
        switch(event.getAction()) {
        
        case MotionEvent.ACTION_DOWN:
            downX = (int)event.getX();
            downY = (int)event.getY();
            break;
            
        case MotionEvent.ACTION_UP:
            break;
            
        case MotionEvent.ACTION_MOVE:
            // Either axis on its own going past the slop is enough.
            if(Math.abs(downX - event.getX()) > touchSlop
                    || Math.abs(downY - event.getY()) > touchSlop) {
                setPressed(false);
                ret = false;
            }
            break;
        }
        
        return ret;
    }
}
