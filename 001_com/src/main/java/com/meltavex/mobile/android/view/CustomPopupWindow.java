/*
 * Wraps a PopupWindow bound to an anchor view and places a content view on screen relative to that
 * anchor. The constructor installs a touch interceptor that closes the window on outside touches,
 * and it fetches the window manager later used for the screen width. A content view must be set
 * before showing, because preparePopup throws without one. preparePopup then applies the
 * background, wrap-content size, focus and outside-touch flags. Both show methods call
 * preparePopup and measure the content with no size limits. They centre it horizontally and put it
 * above the anchor, or below when it is taller than the space above.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.meltavex.mobile.android.R;

public class CustomPopupWindow 
{
	/**
	 * The popup is created from this view's context and positioned relative to its on-screen
	 * location; subclasses read it too.
	 */
	protected final View anchorView;
	protected final PopupWindow popupWindow;
	/**
	 * Public so subclasses and callers can reach the default display for its width in pixels.
	 */
	public final WindowManager windowManager;
	
	private View contentView;
	/**
	 * Null means preparePopup supplies an empty BitmapDrawable instead.
	 */
	private Drawable background = null;
	
    public CustomPopupWindow(View anchorView) {
        this.anchorView = anchorView;
        popupWindow = new PopupWindow(anchorView.getContext());
        
        // when a touch even happens outside of the window
        // make the window go away
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // ACTION_OUTSIDE only reaches the window because preparePopup sets
                // outside-touchable; returning true consumes that touch after dismissing.
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }

                return false;
            }
        });
        
        windowManager = (WindowManager) anchorView.getContext().getSystemService(Context.WINDOW_SERVICE);
    }
    
    /**
     * Display the content view in a popup
     */
    private void showAtAnchor(int yOffsetFromAnchor,int xOffsetFromAnchor){
    	// Throws IllegalStateException before any layout work if no content view was set.
    	preparePopup();
    	popupWindow.setAnimationStyle(R.style.popupTranslateBottom);
    	int[] location = new int[2];
    	
    	// Screen coordinates are needed because showAtLocation with NO_GRAVITY takes absolute x
    	// and y.
    	anchorView.getLocationOnScreen(location);
    	Rect anchorRect = new Rect(location[0], location[1],
                location[0] + anchorView.getWidth(),
                location[1] + anchorView.getHeight());
    	
        // The view is inflated without a parent, so it gets explicit wrap-content params before it
        // is measured.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        
        // UNSPECIFIED lets the content report its natural size; the measured width and height
        // drive both offsets below.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        
        int offsetBelow = 0;
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        
        // center
        int x = offsetBelow;
        // Centres horizontally: a 1080-pixel display and a 400-pixel popup give x = 340.
        x += (windowManager.getDefaultDisplay().getWidth() - popupWidth) / 2;
        
        int y = offsetBelow;
        // check to see if the pop-up will be positioned above or below
        if(popupHeight > (anchorRect.top)) {
            // below
            y += anchorRect.bottom;
            // Overrides the bottom animation chosen earlier, so a popup shown below the anchor
            // slides from the other direction.
            popupWindow.setAnimationStyle(R.style.popupTranslateTop);
        } else {
            // above
            y += anchorRect.top - popupHeight;
        }
        
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }
    
    /**
     * Sets the content view.
     * @param contentView View to use as content of the pop-up
     */
    public final void setContentView(View contentView) {
        this.contentView = contentView;
        // Keeps the field and the PopupWindow in step; preparePopup checks the field.
        popupWindow.setContentView(contentView);
    }
    
    /**
     * Sets the content view from the layout identified by layoutId
     * @param layoutId The layout to set as content of the pop-up
     */
    private void setContentFromLayout(int layoutId) {
        LayoutInflater flater = 
            (LayoutInflater)anchorView.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

        // A null root means the layout's root attributes for a parent are not applied, which is
        // why the show methods set wrap-content params themselves.
        View contentView = flater.inflate(layoutId, null);
        
        setContentView(contentView);
    }
    
    
    /**
     * Sets a custom background for the pop-up window
     * @param background to use
     */
    private void setBackground(Drawable background) {
        // Takes effect only at the next preparePopup, not on a window already showing.
        this.background = background;
    }
    
    /**
     * Sets a callback for a dismiss event with the pop-up window
     * @param listener callback to use
     */
    private void setOnDismissListener(PopupWindow.OnDismissListener listener) {
    	// Passed straight to the PopupWindow, so it fires for any dismissal, including the
    	// outside-touch one.
    	popupWindow.setOnDismissListener(listener);
    }
    
    private static void emptyInit() {}
    
    private static void emptyRelease() {}
    
    /**
     * Displays the content view in a popup
     */
    private void showAboveOrBelowAnchor() {
    	preparePopup();
    	popupWindow.setAnimationStyle(R.style.popupTranslateBottom);
    	int[] location = new int[2];
    	anchorView.getLocationOnScreen(location);
    	Rect anchorRect = new Rect(location[0], location[1],
    			location[0] + anchorView.getWidth(), location[1]
    					+ anchorView.getHeight());
    	contentView.setLayoutParams(new ViewGroup.LayoutParams(
    			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    	contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
    			View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    	int offsetBelow = 0;
    	int popupWidth = contentView.getMeasuredWidth();
    	int popupHeight = contentView.getMeasuredHeight();
    	int x = offsetBelow;
    	x += (windowManager.getDefaultDisplay().getWidth() - popupWidth) / 2;
    	int y = offsetBelow;

    	// The same above-or-below rule as showAtAnchor, with the anchor's top edge as the space
    	// available above.
    	if (popupHeight > (anchorRect.top)) {

    		y += anchorRect.bottom;
    		popupWindow.setAnimationStyle(R.style.popupTranslateTop);
    	} else {

    		y += anchorRect.top - popupHeight;
    	}
    	popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }
    
    /**
     * Dismiss the pop-up
     */
    public final void dismiss() {
    	popupWindow.dismiss();
    }
    
    protected final void preparePopup() 
    {
    	// Fails fast so the measuring and positioning code never works on a null view.
    	if(contentView == null) 
        {
            throw new IllegalStateException(
                "setContentView was not called with a view to display.");
        }
        
    	if(background == null) 
        {
    		// An empty drawable is set when no background was given, so the window always has a
    		// background drawable.
    		popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } 
    	else 
        {
        	popupWindow.setBackgroundDrawable(background);
        }
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        // Focusable and outside-touchable together let the window receive the outside touches that
        // the interceptor dismisses on.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Sets the content again so the window holds the current view even if setContentView was
        // bypassed.
        popupWindow.setContentView(contentView);
    }
}
