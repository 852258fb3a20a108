/*
 * Shows either an image or, once setText clears the image, centred white text with a small
 * separator mark at its left edge. Each image setter records whether the image is absent, and
 * onDraw paints the text and mark only in that case. setText stores the text, sizes the button to
 * the text plus padding through updateSize, and requests layout. onMeasure keeps at least the
 * configured minimum width and positions the text and the mark.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

public class FlipperHeadButton extends ImageView {
    private static final String TAG = "FlipperHeadButton";

    private final Drawable indicator;

    private boolean empty;

    private final int horizontalPadding;

    private final int minWidth;

    private static final int paddingDp = 12;

    private String text;

    private Paint textPaint;

    private Rect textBounds;

    /**
     * Text width plus 12 dp padding on each side, or 0 for empty text; onMeasure never goes below
     * minWidth.
     */
    private int textWidth;

    {
        this.text = "";
    }

    {
        this.textBounds = new Rect();
    }

    public FlipperHeadButton(Context context) {
        this(context, null, 0);
    }

    public FlipperHeadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipperHeadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.textPaint = new TextPaint(1);
        this.textPaint.setDither(true);
        this.textPaint.setTextSize(getResources().getDimension(R.dimen.flipper_head_text_size));
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        // 12 dp rounded to pixels, 24 px at density 2.
        this.horizontalPadding = (int)(0.5D + (12.0F * (Variables.displayDensity)));
        this.minWidth = (int)getResources().getDimension(R.dimen.flipper_head_button_width);
        this.indicator = getResources().getDrawable(R.drawable.v5_0_1_flipper_head_separator);
        setBackgroundResource(R.drawable.v5_0_1_icon_button_background);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    // width follows the text plus padding on both sides
    private void updateSize() {
        this.textWidth = 0;
        if (this.text.length() != 0) {
            this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
            // At density 2, text 40 px wide gives 40 + 2 * 24 = 88 px, and the final width is the
            // larger of that and minWidth.
            this.textWidth = this.textBounds.width() + 2 * this.horizontalPadding;
        }
        int i = (int)getResources().getDimension(R.dimen.flipper_head_height);
        // Measures directly so the measured width follows the text at once; setText then asks the
        // parent for a new layout. onMeasure ignores these specs.
        measure(View.MeasureSpec.makeMeasureSpec(this.textWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(i, 1073741824));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.empty) {
            canvas.drawText(this.text, this.textBounds.left, this.textBounds.bottom, this.textPaint);
            this.indicator.draw(canvas);
            return;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int)getResources().getDimension(R.dimen.flipper_head_height);
        setMeasuredDimension(Math.max(this.minWidth, this.textWidth), height);
        // getTextBounds places the bounds against a baseline at 0. The offset then shifts them by
        // half of textWidth across and to mid-height plus the descent down, and onDraw draws
        // centre-aligned at left and bottom.
        this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
        this.textBounds.offset(this.textWidth / 2, (int)(height / 2 + this.textPaint.descent()));
        // The separator mark is 2 px wide at x = 0 and covers the middle half of the height.
        this.indicator.setBounds(0, height / 4, 2, height * 3 / 4);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        boolean bool;
        // A null bitmap marks the button empty, which switches drawing to the text.
        if (bitmap == null) {
            bool = true;
        } else {
            bool = false;
        }
        this.empty = bool;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        boolean bool;
        if (drawable == null) {
            bool = true;
        } else {
            bool = false;
        }
        this.empty = bool;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        boolean bool;
        // Resource id 0 counts as no image.
        if (resId == 0) {
            bool = true;
        } else {
            bool = false;
        }
        this.empty = bool;
    }

    public void setText(CharSequence text) {
        // text must not be null, because toString is called on it.
        this.text = text.toString();
        // Clearing the image sets empty, so the text becomes visible.
        setImageDrawable(null);
        updateSize();
        requestLayout();
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        setImageDrawable(null);
        updateSize();
        requestLayout();
        invalidate();
    }
}
