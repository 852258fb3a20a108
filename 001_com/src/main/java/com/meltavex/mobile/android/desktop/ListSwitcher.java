/*
 * Slides horizontally between two children: the child with id title_root found on inflation, and a
 * second view given to showSecondView. A switch first snapshots both children into drawing caches.
 * A Handler then posts a frame message about every 16 ms, and each frame moves position by elapsed
 * time times velocity and copies it into scrollX, which dispatchDraw uses to offset the two
 * images. When position leaves the range 0 to switchWidth, the animation stops, state flips to the
 * other view and the listener's end callback fires; a backward switch also detaches the second
 * view.
 */
package com.meltavex.mobile.android.desktop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;

import java.lang.reflect.InvocationTargetException;

public class ListSwitcher extends ViewGroup {
    private static final String TAG = "ListSwitcher";
    private static int STATE_SECOND_SHOWN = -1000;
    private static int STATE_FIRST_SHOWN = -1001;
    private static final int MSG_ANIMATE = 1000;
    private static final int FRAME_DELAY_MS = 16;
    private static final int SWITCH_FORWARD = 10000;
    private static final int SWITCH_BACKWARD = 10001;
    private static final int BASE_VELOCITY = 1000;
    /** 滑动速度 单位每秒 */
    private final int scaledOffset;
    /**
     * Width in pixels of the sliding region, rounded from the desktop_header_item_width dimension;
     * it is both the distance travelled and the width invalidated on each frame.
     */
    int switchWidth;
    private View firstView;
    OnSwitchingAnimationListener switchListener;
    SwitchHandler handler = new SwitchHandler();
    int width;
    int height;
    /** 当前的状态 */
    int state;
    /** 是否正在进行动画 */
    boolean animating;
    /** 动画速度 */
    float velocity;
    /** 上次计算的时间 */
    long lastFrameTime;
    /** 下一次执行消息的时间 */
    long nextFrameTime;
    /** 滑动位置 */
    float position;
    /** 偏移量 */
    int scrollX;
    View secondView;
    private Bitmap firstCache;
    private Bitmap secondCache;

    public ListSwitcher(Context con) {
        this(con, null, 0);
    }

    public ListSwitcher(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListSwitcher(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 1000 dp per second converted to pixels and rounded. At density 2 this is 2000 px/s, so a
        // 300 px switchWidth is crossed in about 150 ms, however late individual frames arrive.
        scaledOffset = (int) (0.5 + 1000.0f * getResources().getDisplayMetrics().density);
        state = STATE_FIRST_SHOWN;
        switchWidth = (int) (0.5f + getResources().getDimension(R.dimen.desktop_header_item_width));
    }

    private void startAnimation(int direction) {
        // Start callbacks fire before the fields below are reset, so a listener still sees the
        // previous state.
        if (switchListener != null) {
            if (direction == SWITCH_FORWARD) {
                switchListener.onSwitchForwardStart();
            } else {
                switchListener.onSwitchBackwardStart();
            }
        }
        if (direction == SWITCH_FORWARD) {
            // Forward starts with the second view pushed switchWidth to the right and moves left;
            // backward starts with it at 0 and moves right.
            position = switchWidth;
            scrollX = switchWidth;
            velocity = -scaledOffset;
        } else {
            position = 0;
            scrollX = 0;
            velocity = scaledOffset;
        }
        animating = true;
        lastFrameTime = SystemClock.uptimeMillis();
        nextFrameTime = lastFrameTime + FRAME_DELAY_MS;
        // Removing pending frames first keeps a single frame loop running when a new switch starts
        // before the last one has finished.
        handler.removeMessages(MSG_ANIMATE);
        handler.sendMessageAtTime(handler.obtainMessage(MSG_ANIMATE), nextFrameTime);
    }

    /**
     * 当前状态
     *
     * @return
     */
    public final int getState() {
        return state;
    }

    /**
     * 显示第二个View
     */
    public final void showSecondView(View view) {
        if (state == STATE_SECOND_SHOWN) {
            return;
        }
        this.secondView = view;
        this.secondView.setClickable(true);
        addView(view);
        cacheViews();
        startAnimation(SWITCH_FORWARD);
    }

    public final void showFirstView() {
        if (state == STATE_FIRST_SHOWN) {
            return;
        }
        // secondView must already be set by an earlier showSecondView, because cacheViews reads
        // both children.
        cacheViews();
        startAnimation(SWITCH_BACKWARD);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        long drawingTime = getDrawingTime();
        if (animating) {
            if (firstCache != null) {
                // The first view is drawn switchWidth to the left of scrollX and the second at
                // scrollX, so at scrollX equal to switchWidth the first fills the region, and at 0
                // the second does.
                canvas.drawBitmap(firstCache, scrollX - switchWidth, 0, null);
            } else {
                canvas.save();
                canvas.translate(scrollX - switchWidth, 0);
                drawChild(canvas, firstView, drawingTime);
                canvas.restore();
            }
            if (secondCache != null) {
                canvas.drawBitmap(secondCache, scrollX, 0, null);
            } else {
                canvas.save();
                canvas.translate(scrollX, 0);
                drawChild(canvas, secondView, drawingTime);
                canvas.restore();
            }
        } else {
            if (firstView != null && state == STATE_FIRST_SHOWN) {
                drawChild(canvas, firstView, drawingTime);
            } else if (secondView != null && state == STATE_SECOND_SHOWN) {
                drawChild(canvas, secondView, drawingTime);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        // firstView stays null unless the inflated layout has a child with id title_root.
        firstView = findViewById(R.id.title_root);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        width = r - l;
        height = b - t;
        if (firstView != null) {
            firstView.layout(l, t, r, b);
        }
        if (secondView != null) {
            secondView.layout(l, t, r, b);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (firstView != null) {
            // measureChild reads the child's LayoutParams, so a child without any first gets
            // params matching this view's size.
            if (firstView.getLayoutParams() == null) {
                firstView.setLayoutParams(new LayoutParams(widthSize, heightSize));
            }
            measureChild(firstView, MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        }
        if (secondView != null) {
            if (secondView.getLayoutParams() == null) {
                secondView.setLayoutParams(new LayoutParams(widthSize, heightSize));
            }
            measureChild(secondView, MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * @param firstView
     */
    private void setFirstView(View firstView) {
        if (this.firstView == null) {
            this.firstView = firstView;
            addView(firstView);
            if (this.firstView.isLayoutRequested()) {
                measureChild(this.firstView, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                this.firstView.layout(0, 0, width, height);
            }
            invalidate(0, 0, switchWidth, height);
        }
    }

    private void cacheViews() {
        // A child still waiting for layout is measured and laid out to the last size from
        // onLayout, so its cache has the right bounds.
        if (this.firstView != null && this.firstView.isLayoutRequested()) {
            measureChild(this.firstView, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            this.firstView.layout(0, 0, width, height);
        }
        View firstView = this.firstView;
        try {
            // isHardwareAccelerated is looked up by reflection. A hardware-accelerated view gets
            // no cache built here, and where the method does not exist the cache is always built.
            Boolean selected = (Boolean) firstView.getClass().getMethod("isHardwareAccelerated").invoke(firstView);
            if (!selected.booleanValue()) {
                firstView.buildDrawingCache();
            }

        } catch (NoSuchMethodException e) {
            firstView.buildDrawingCache();
        } catch (InvocationTargetException e) {

        } catch (IllegalAccessException e) {
        }
        // Can be null when no cache exists; dispatchDraw then draws the live child through the
        // same offset.
        firstCache = this.firstView.getDrawingCache();
        if (this.secondView != null && this.secondView.isLayoutRequested()) {
            measureChild(this.secondView, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            this.secondView.layout(0, 0, width, height);
        }
        View secondView = this.secondView;
        try {
            Boolean selected = (Boolean) secondView.getClass().getMethod("isHardwareAccelerated").invoke(secondView);
            if (!selected.booleanValue()) {
                secondView.buildDrawingCache();
            }
        } catch (NoSuchMethodException e) {
            secondView.buildDrawingCache();
        } catch (InvocationTargetException e) {

        } catch (IllegalAccessException e) {

        }
        secondCache = this.secondView.getDrawingCache();
    }

    private void computeAnimation() {
        if (animating) {
            long now = SystemClock.uptimeMillis();
            // Time-based step: with velocity -2000 px/s and a 16 ms gap, position drops by 32 px.
            float elapsed = (now - lastFrameTime) / 1000.0f;
            position += (elapsed * velocity);
            lastFrameTime = now;
            // Position can go below 0 only on a forward switch and above switchWidth only on a
            // backward one, so each bound ends its own direction.
            if (position < 0) {
                scrollX = 0;
                animating = false;
                if (switchListener != null) {
                    // End callbacks run before state is updated, so getState inside them still
                    // returns the old state.
                    switchListener.onSwitchForwardEnd();
                }
                state = STATE_SECOND_SHOWN;
            } else if (position > switchWidth) {
                scrollX = width;
                animating = false;
                if (switchListener != null) {
                    switchListener.onSwitchBackwardEnd();
                }
                state = STATE_FIRST_SHOWN;
                removeView(secondView);
            } else {
                scrollX = (int) position;
                // Frames are rescheduled only while position is inside the range, so the loop ends
                // once a bound is passed.
                nextFrameTime = SystemClock.uptimeMillis() + FRAME_DELAY_MS;
                handler.sendMessageAtTime(handler.obtainMessage(MSG_ANIMATE), nextFrameTime);
            }
        }
        // Runs on every frame, the last one included, so the settled state gets drawn; only the
        // switchWidth-wide strip is invalidated.
        invalidate(0, 0, switchWidth, height);
    }

    /**
     * 计算当前的位置
     */
    private void advancePosition() {
        long now = SystemClock.uptimeMillis();
        float elapsed = (now - lastFrameTime) / 1000.0f;
        position += (elapsed * velocity);
        lastFrameTime = now;
    }

    class SwitchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ANIMATE: {
                    computeAnimation();
                    break;
                }
            }
        }
    }

    public interface OnSwitchingAnimationListener {
        void onSwitchForwardStart();

        void onSwitchForwardEnd();

        void onSwitchBackwardStart();

        void onSwitchBackwardEnd();
    }

    public void setOnSwitchingAnimationListener(OnSwitchingAnimationListener switchListener) {
        this.switchListener = switchListener;
    }

}
