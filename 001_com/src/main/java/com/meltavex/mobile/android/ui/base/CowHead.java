/*
 * Draws a section header: bottom-aligned text in a 36 dp tall view with a thin line beneath it.
 * The constructor fixes style, padding and height from the screen density. onLayout sizes the
 * line, and onDraw paints it after the text.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

public class CowHead extends TextView {
    private static final int baseHeight = 36;

    private static final int maxHeight = 46;

    private boolean enabled;

    private RectF bounds;

    private Paint paint;

    public CowHead(Context context) {
        super(context);
        this.bounds = new RectF();
        this.paint = new Paint();
        setTextAppearance(context, R.style.cow_head_font);
        setBackgroundResource(R.color.desktop_list_background);
        // Each dp value is multiplied by density and rounded to the nearest pixel by adding 0.5
        // before truncating; at density 1.5, 14 dp gives 21 px and 8 dp gives 12 px.
        setPadding((int)(0.5D + (14.0F * (Variables.displayDensity))), 0, 0, (int)(0.5D + (8.0F * Variables.displayDensity)));
        setHeight((int)(0.5D + 36.0F * Variables.displayDensity));
        setGravity(Gravity.BOTTOM);
        this.paint.setColor(-10987432);
    }

    public static CowHead create(Context context, String text) {
        CowHead cowHead = new CowHead(context);
        cowHead.setText(text);
        return cowHead;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(this.bounds, this.paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // The line is recomputed only when the layout changed. At density 2 it is 4 px tall
            // and runs from x = 20 to 20 px short of FLIPPER_RIGHT_OFFSET, ending at the view's
            // own height.
            bottom = bottom - top;
            // thin underline along the bottom edge of the header
            this.bounds.set(10.0F * Variables.displayDensity, bottom - Variables.displayDensity * 2.0F, -10.0F * Variables.displayDensity + getResources().getDimension(R.dimen.FLIPPER_RIGHT_OFFSET), bottom);
            return;
        }
    }
}
