/*
 * Provides a list row with a left icon, an optional sub icon on the right, a count badge and 1 px
 * separator lines, and it can animate its height between 0 and expandedHeight. The static
 * initializer fixes pixel sizes once from Variables.displayDensity, and the first instance loads
 * the shared drawables. An expand or collapse sets velocity, height and frame times, then posts a
 * -1000 message to the SizingHandler. The handler steps the height every 16 ms and calls the
 * expanded or collapsed listener at the end. Layout places the badge and the lines, and
 * onTextChanged shortens text that would reach the badge.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class CowItem extends TextView {
    /**
     * Shared by all instances and loaded by the first constructor that finds it null; the same
     * holds for sideIcon.
     */
    public static Drawable expandIcon;

    public static Drawable sideIcon;
    private static final int ANIMATION_SPEED = 350;

    private static final int countHeight;

    private static final int countMargin;

    private static final int countWidth;

    private static final String TAG = "CowItem";

    private static final int MSG_ANIMATE = -1000;

    private static final int FRAME_DELAY_MS = 16;

    /**
     * Full row height in pixels (48 dp) is the upper clamp of the animation and the height a
     * collapse starts from; at density 2 it is 96 px.
     */
    static final int expandedHeight;

    private static final int itemHeightDp = 48;

    private static final int defaultIconSize = 24;

    private static final int lineInset;

    private static final int iconHeight;

    private static final int iconSizeDp = 24;

    private static final int iconWidth;

    private static final int textMarginDp = 20;

    private static final int iconOffsetDp = 13;

    private static final int rowHeightDp = 36;

    private static final int badgeMarginDp = 20;

    private static final int badgeTextSizeDp = 14;

    private static final int badgeSmallDp = 12;

    private static final int leftPaddingDp = 60;

    private static final int insetDp = 10;

    /**
     * Pixel value of FLIPPER_RIGHT_OFFSET, used as the right edge for the badge, the sub icon, the
     * separator lines and the text width limit.
     */
    private final int rightInset;

    private static Drawable normalBackground = null;

    private static final int subIconHeight;

    private static final int subIconWidth;

    private static final int subIconMargin;

    private static final int subIconTop;

    private static final int subIconSizeDp = 15;

    private static final int subIconOffsetDp = 15;

    private static final int iconPaddingDp = 20;

    private static final int iconTopDp = 16;

    private Drawable iconDrawable;

    private int count;

    private String countText;

    private Drawable countBadge;

    private Bitmap icon;

    private Rect countTextBounds;

    private Paint countTextPaint;

    private Paint linePaint;

    private RectF topLine;

    private RectF bottomLine;

    /**
     * Called by the frame step when the height reaches 0 or expandedHeight; null means no
     * callback.
     */
    CowItem.OnCollapsedListener onCollapsedListener;

    CowItem.OnExpandedListener onExpandedListener;

    /**
     * Read and written by both animateStep and CowItem$SizingHandler. lastFrameTime is the uptime
     * of the last step. nextFrameTime is the scheduled uptime of the next frame and advances 16 ms
     * from the schedule, not from the actual time, so frames keep a steady cadence.
     */
    long lastFrameTime;

    long nextFrameTime;

    /**
     * True once the height has settled at expandedHeight; it starts true because the constructor
     * sets full height.
     */
    boolean expanded;

    /**
     * Created in the instance initializer, so it binds to the Looper of the thread that constructs
     * the view.
     */
    CowItem$SizingHandler handler;

    private Drawable subIcon;

    private static Drawable activeBackground = null;

    /**
     * Animated height in pixels; velocity is in pixels per second, +350 when expanding and -350
     * when collapsing.
     */
    int currentHeight;

    /**
     * While true, each frame message keeps advancing the height; it is cleared at either end.
     */
    boolean animating;

    float velocity;

    private boolean activable = true;

    private boolean first = false;

    {
        this.countTextBounds = new Rect();
        this.countTextPaint = new Paint();
        this.linePaint = new Paint();
        this.topLine = new RectF();
        this.bottomLine = new RectF();
        this.handler = new CowItem$SizingHandler(this, (byte)0);
    }

    static {
        // Runs once when the class loads, so Variables.displayDensity must already hold the screen
        // density, and later changes do not resize these values. For example, 48 dp at density 1.5
        // gives 72 px.
        float f = Variables.displayDensity;
        countHeight = (int)(0.5D + 20.0F * f);
        countWidth = (int)(0.5D + 36.0F * f);
        iconWidth = (int)(0.5D + 24.0F * f);
        iconHeight = (int)(0.5D + 24.0F * f);
        countMargin = (int)(0.5D + 14.0F * f);
        expandedHeight = (int)(0.5D + 48.0F * f);
        lineInset = (int)(0.5D + 10.0F * f);
        subIconHeight = (int)(0.5D + 15.0F * f);
        subIconWidth = (int)(0.5D + 15.0F * f);
        subIconMargin = (int)(0.5D + 20.0F * f);
        subIconTop = (int)(0.5D + f * 16.0F);
    }

    public CowItem(Context context) {
        this(context, null, 0);
    }

    public CowItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CowItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.countTextPaint.setTextSize(12.0F * Variables.displayDensity);
        this.countTextPaint.setTextAlign(Paint.Align.CENTER);
        this.countTextPaint.setColor(Color.WHITE);
        this.countTextPaint.setAntiAlias(true);
        this.countTextPaint.setDither(true);
        this.countBadge = context.getResources()
                .getDrawable(R.drawable.v5_0_1_desktop_list_count);
        // The badge keeps this size, and updateCountRect only moves it.
        this.countBadge.setBounds(0, 0, countWidth, countHeight);
        this.linePaint.setColor(-11645362);
        setBackgroundResource(R.drawable.v5_0_1_cow_item_selector);
        setDrawingCacheEnabled(true);
        setTextAppearance(context, R.style.cow_item_font);
        // The text starts 60 dp in, clear of the icon, which spans 20 dp to 44 dp.
        setPadding((int)(0.5D + (60.0F * (Variables.displayDensity))), 0, 0, 0);
        if (normalBackground == null)
            normalBackground = getResources().getDrawable(R.drawable.v5_0_1_desktop_list_download);
        setGravity(Gravity.CENTER_VERTICAL);
        // Rows start fully expanded, matching expanded = true.
        setHeight(expandedHeight);
        this.expanded = true;
        this.count = 0;
        this.countText = "";
        if (expandIcon == null)
            expandIcon = getResources().getDrawable(R.drawable.v5_0_1_desktop_list_hot);
        if (sideIcon == null)
            sideIcon = getResources().getDrawable(R.drawable.v5_0_1_desktop_list_local);
        if (activeBackground == null)
            activeBackground = getResources().getDrawable(R.drawable.v5_0_1_desktop_list_web);
        this.rightInset = (int)getResources().getDimension(R.dimen.FLIPPER_RIGHT_OFFSET);
    }

    public static int getDefaultIconSize() {
        return Methods.dipToPixels(24);
    }

    private static CowItem create(Context context) {
        return new CowItem(context);
    }

    private static CowItem createWithText(Context context, String text) {
        CowItem cowItem = new CowItem(context);
        cowItem.setText(text);
        // The text also serves as the view's tag.
        cowItem.setTag(text);
        return cowItem;
    }

    private static CowItem createWithIcon(Context context, String text, int iconResId) {
        CowItem cowItem = new CowItem(context);
        cowItem.setText(text);
        cowItem.setTag(text);
        try {
            cowItem.iconDrawable = context.getResources().getDrawable(iconResId);
            return cowItem;
        } catch (Resources.NotFoundException notFoundException) {
            cowItem.iconDrawable = null;
            return cowItem;
        }
    }

    public static int getDefaultPadding() {
        return Methods.dipToPixels(24);
    }

    // centers the count badge vertically at the right edge and positions its text inside
    private void updateCountRect() {
        Rect rect = this.countBadge.getBounds();
        String str = String.valueOf("@setCountRect count rect ") + rect.toShortString();
        // At density 2 with a 96 px row, the 72 x 40 badge moves to x = rightInset - 100 and y =
        // (96 - 40) / 2 = 28. Before the first layout getHeight() is 0, so the y value is set
        // again when onLayout calls this.
        rect.offsetTo(-countWidth - countMargin + this.rightInset, (getHeight() - countHeight) / 2);
        this.countBadge.setBounds(rect);
        this.countTextPaint.getTextBounds(this.countText, 0, this.countText.length(), this.countTextBounds);
        // These offsets put the text bounds' left at the badge's horizontal centre and their top
        // at its vertical centre. onDraw draws centre-aligned at that x and at centreY, half the
        // text height below the badge centre, so the digits sit centred.
        this.countTextBounds.offsetTo(rect.left, rect.top);
        this.countTextBounds.offset(rect.width() / 2, rect.height() / 2);
    }

    private int getCount() {
        return this.count;
    }

    /**
     * Starts the move opposite to the settled state: a collapse from full height when expanded,
     * otherwise an expansion from 0. startCollapse and startExpand repeat the same steps.
     */
    private void toggleAnimation() {
        if (this.expanded) {
            long l = SystemClock.uptimeMillis();
            this.velocity = -350.0F;
            this.currentHeight = expandedHeight;
            this.lastFrameTime = l;
            this.nextFrameTime = l + 16L;
            this.animating = true;
            // Drops any pending frame so only one chain runs, then schedules the first frame 16 ms
            // from now.
            this.handler.removeMessages(-1000);
            this.handler.sendMessageAtTime(this.handler.obtainMessage(-1000), this.nextFrameTime);
            return;
        }
        long l = SystemClock.uptimeMillis();
        this.velocity = 350.0F;
        this.currentHeight = 0;
        this.lastFrameTime = l;
        this.nextFrameTime = l + 16L;
        this.animating = true;
        this.handler.removeMessages(-1000);
        this.handler.sendMessageAtTime(this.handler.obtainMessage(-1000), this.nextFrameTime);
    }

    private void startCollapse() {
        long l = SystemClock.uptimeMillis();
        this.velocity = -350.0F;
        this.currentHeight = expandedHeight;
        this.lastFrameTime = l;
        this.nextFrameTime = l + 16L;
        this.animating = true;
        this.handler.removeMessages(-1000);
        this.handler.sendMessageAtTime(this.handler.obtainMessage(-1000), this.nextFrameTime);
    }

    private void startExpand() {
        long l = SystemClock.uptimeMillis();
        this.velocity = 350.0F;
        this.currentHeight = 0;
        this.lastFrameTime = l;
        this.nextFrameTime = l + 16L;
        this.animating = true;
        this.handler.removeMessages(-1000);
        this.handler.sendMessageAtTime(this.handler.obtainMessage(-1000), this.nextFrameTime);
    }

    // advances the height by velocity * elapsed seconds, stopping at fully expanded or collapsed
    private void animateStep() {
        if (this.animating) {
            long l = SystemClock.uptimeMillis();
            // A full 96 px travel at density 2 takes about 96 / 350 = 0.27 s, roughly 17 frames.
            float f = (float)(l - this.lastFrameTime) / 1000.0F;
            this.currentHeight = (int)(this.currentHeight + f * this.velocity);
            this.lastFrameTime = l;
            if (this.currentHeight >= expandedHeight) {
                setHeight(expandedHeight);
                this.animating = false;
                this.expanded = true;
                if (this.onExpandedListener != null) {
                    this.onExpandedListener.onExpanded();
                    return;
                }
            } else if (this.currentHeight <= 0) {
                setHeight(0);
                this.animating = false;
                this.expanded = false;
                if (this.onCollapsedListener != null) {
                    this.onCollapsedListener.onCollapsed();
                    return;
                }
            } else {
                setHeight(this.currentHeight);
                this.nextFrameTime = 16L + this.nextFrameTime;
                this.handler.sendMessageAtTime(this.handler.obtainMessage(-1000), this.nextFrameTime);
            }
        }
    }

    /**
     * Advances currentHeight by the elapsed time like animateStep, but does not clamp, resize the
     * view or schedule a frame.
     */
    private void updateHeight() {
        long l = SystemClock.uptimeMillis();
        float f = (float)(l - this.lastFrameTime) / 1000.0F;
        this.currentHeight = (int)(this.currentHeight + f * this.velocity);
        this.lastFrameTime = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.iconDrawable != null)
            this.iconDrawable.draw(canvas);
        if (this.subIcon != null)
            this.subIcon.draw(canvas);
        // The badge is drawn only for counts above zero.
        if (this.count > 0) {
            this.countBadge.draw(canvas);
            canvas.drawText(this.countText, this.countTextBounds.left, this.countTextBounds.centerY(), this.countTextPaint);
        }
        // The top line is skipped for a row marked first; the bottom line is always drawn.
        if (!this.first)
            canvas.drawRect(this.topLine, this.linePaint);
        canvas.drawRect(this.bottomLine, this.linePaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The badge moves only when the layout changed, since its vertical position depends on the
        // height.
        if (changed)
            updateCountRect();
        bottom -= top;
        // lineInset is already in pixels and is used as is. For example, 15 px at density 1.5
        // gives a 15 px inset.
        this.bottomLine.set(lineInset, bottom - 1.0F, -lineInset + getResources().getDimension(R.dimen.FLIPPER_RIGHT_OFFSET), bottom);
        // Both lines are 1 px tall, inset by lineInset from the left and from FLIPPER_RIGHT_OFFSET
        // on the right.
        this.topLine.set(lineInset, 0.0F, -lineInset + getResources().getDimension(R.dimen.FLIPPER_RIGHT_OFFSET), 1.0F);
    }

    // truncates the text with "..." when it would run into the count badge
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        int i = (int)getPaint().measureText((String)text);
        // Room for text runs from the 60 dp left padding to the badge's left edge; at density 2
        // that is rightInset - 120 - 72 - 28 = rightInset - 220 px.
        int j = this.rightInset - Methods.dipToPixels(60) - countWidth - countMargin;
        String str = String.valueOf("@onTextChanged ") + j;
        if (i > j) {
            int length = text.length();
            i = 0;
            // Sums character widths until the limit is passed, then keeps the characters before
            // index - 2 and appends "...". A crossing at index 10 keeps the first 8 characters.
            // setText calls back here with the shorter text.
            for (int index = 0; index < length; index++) {
                Character character = Character.valueOf(text.charAt(index));
                i = (int)(i + getPaint().measureText(String.valueOf(character)));
                // index > 1 keeps the substring end at 0 or above.
                if (i > j && index > 1) {
                    setText(((String) text).substring(0, index - 2).concat("..."));
                    return;
                }
            }
        }
    }

    public void setActivable(boolean activable) {
        this.activable = activable;
        invalidate();
    }

    public void setActive(boolean active) {
        // Has no effect after setActivable(false); the default is true.
        if (this.activable) {
            if (active) {
                setBackgroundResource(R.color.cow_item_background_pressed);
            } else {
                setBackgroundResource(R.drawable.v5_0_1_cow_item_selector);
            }
            // Padding is set again after the background change, since a new background can replace
            // the view's padding.
            setPadding((int)(0.5D + (60.0F * (Variables.displayDensity))), 0, 0, 0);
            invalidate();
        }
    }

    public void setCount(int count) {
        // Zero clears the badge text. Any other value is stored as decimal text, so a negative
        // count keeps text like "-3" while onDraw still hides the badge.
        if (count == 0) {
            this.count = 0;
            this.countText = "";
            updateCountRect();
            invalidate();
        } else {
            this.count = count;
            this.countText = new StringBuilder().append(this.count).toString();
            updateCountRect();
            invalidate();
        }
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setIcon(Bitmap bitmap) {
        this.icon = bitmap;
        // Wraps the bitmap and goes through setIcon(Drawable) so it gets the same bounds.
        this.iconDrawable = new BitmapDrawable(this.icon);
        setIcon(this.iconDrawable);
    }

    public void setIcon(Drawable drawable) {
        this.iconDrawable = drawable;
        if (this.iconDrawable != null) {
            drawable = this.iconDrawable;
            // The icon box sits 20 dp from the left and 13 dp from the top, 24 dp square; at
            // density 2 that is (40, 26) to (88, 74). A null drawable clears the icon.
            int i = (int)(0.5D + (20.0F * (Variables.displayDensity)));
            int j = (int)(0.5D + (13.0F * (Variables.displayDensity)));
            drawable.setBounds(i, j, iconWidth + i, iconHeight + j);
        }
    }

    public void setOnCollapsedListener(CowItem.OnCollapsedListener listener) {
        this.onCollapsedListener = listener;
    }

    public void setOnExpandedListener(CowItem.OnExpandedListener listener) {
        this.onExpandedListener = listener;
    }

    public void setSubIcon(Drawable drawable) {
        this.subIcon = drawable;
        if (this.subIcon != null) {
            drawable = this.subIcon;
            // The sub icon's right edge sits 20 dp inside rightInset, its top at 16 dp, 15 dp
            // square; at density 2 it spans rightInset - 70 to rightInset - 40 across and 32 to 62
            // down.
            int i = -subIconMargin + this.rightInset;
            int j = subIconTop;
            drawable.setBounds(i - subIconWidth, j, i, j + subIconHeight);
        }
    }

    /**
     * Called when a collapse brings the height to 0.
     */
    public interface OnCollapsedListener {
        void onCollapsed();
    }

    /**
     * Called when an expansion brings the height to expandedHeight.
     */
    public interface OnExpandedListener {
        void onExpanded();
    }
}
