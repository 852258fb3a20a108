package com.meltavex.mobile.android.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class NewsFrame extends FrameLayout
{
  private static final String TAG = "NewsFrame";
  private boolean scrollEnabled = true;

  public NewsFrame(Context context)
  {
    this(context, null, 0);
  }

  public NewsFrame(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public NewsFrame(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    setDrawingCacheEnabled(false);
    setWillNotCacheDrawing(true);
  }

  private boolean isScrollEnabled()
  {
    return this.scrollEnabled;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    return super.dispatchTouchEvent(event);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    return super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    boolean handled;
    if (!this.scrollEnabled)
      handled = true;
    else
      handled = super.onTouchEvent(event);
    return handled;
  }

  public void setViewPagerScroll(boolean enabled)
  {
    this.scrollEnabled = enabled;
  }
}
