/*
 * Inflates a title bar layout whose relative-layout root holds left and right button containers
 * and a title view, gives it a background image, and keeps references to the pieces. The
 * constructor and every accessor are private, so only code inside this class can build or reach
 * it.
 */
package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

/**
 * 由左中右布局组成的Bar
 */
public class TitleBar
{

    private LinearLayout leftContainer;
    private RelativeLayout rootView;
    private LinearLayout rightContainer;
    private LinearLayout centerContainer;
    
    // 单位为Dp
    private int barHeightDp = 45;
    private Context context;

    private TitleBar(Context context) 
    {
        this.context = context;
        final LayoutInflater inflater = LayoutInflater.from(context);

        this.rootView = (RelativeLayout) inflater.inflate(R.layout.title_bar, null);
        rootView.setTag("orichnage");
        this.leftContainer = (LinearLayout) this.rootView.findViewById(R.id.left_button_container);
        this.rootView.findViewById(R.id.title_bar_title);
        this.rightContainer = (LinearLayout) this.rootView.findViewById(R.id.right_button_container);

        this.rootView.setBackgroundResource(R.drawable.welcome);
    }
    
    /**
     * Converts the fixed 45 dp height to pixels using the display density and truncates the
     * result, so a density of 2.0 gives 90.
     */
    private int getBarHeightPx(){
    	//dp转成px
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, barHeightDp, context.getResources().getDisplayMetrics());
    }

    private ViewGroup getRootView() 
    {
        return this.rootView;
    }

    private TextView getTitleView()
    {
        // Relies on the layout's child order: the title is the root's third child, and null comes
        // back when the root has two children or fewer.
        return (rootView.getChildCount() > 2)? (TextView) this.rootView.getChildAt(2) : null;
    }

    private ViewGroup getRightContainer() 
    {
        return this.rightContainer;
    }

    private ViewGroup getLeftContainer() 
    {
        return this.leftContainer;
    }

}
