/*
 * Shows a fixed action-button layout as a popup on the anchor's row, flush with the right edge of
 * the screen. The constructor inflates the layout and installs it as content. bindActionButton
 * makes a tap on the button close the popup, and show runs preparePopup before it sets the height
 * and position.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meltavex.mobile.android.R;

public class SwipeAction extends CustomPopupWindow 
{
	private final Context context;
	private final LayoutInflater inflater;
	
	private View swipeView;
	
	private Button actionButton;
    
    public SwipeAction(View anchorView) {
        super(anchorView);
        context = anchorView.getContext();
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
        
        swipeView = (ViewGroup)inflater.inflate(R.layout.action_item_layout, null);
        // Throws a ClassCastException if the action_button id is not a Button in that layout.
        actionButton = (Button)swipeView.findViewById(R.id.action_button);

        setContentView(swipeView);
    }
    
    public final void bindActionButton()
	{
    	 actionButton.setOnClickListener(new View.OnClickListener() {
         	
    		 public void onClick(View v) {
    			 // dismiss the popup. 
    			 popupWindow.dismiss();
    		 }
         });
		
	}

    public final void show()
    {
    	preparePopup();
    	
    	int yPos = 0;
        int xPos = 0;
        
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Overrides preparePopup's wrap-content height so the popup matches the anchor row's
        // height.
        popupWindow.setHeight(anchorView.getHeight());
        
        // Reads the width from the view's last measure pass; show does not measure it itself.
        int viewWidth = swipeView.getMeasuredWidth();
        Display display = this.windowManager.getDefaultDisplay();
        
        // Right-aligns the popup: a 1080-pixel display and a 200-pixel view give xPos = 880.
        xPos = (display.getWidth()-viewWidth);
        // Uses the anchor's screen top, so the popup covers the same row.
        yPos += location[1];
        
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xPos, yPos);
    }

    
}
