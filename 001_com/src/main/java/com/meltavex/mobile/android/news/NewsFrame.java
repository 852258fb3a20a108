package com.meltavex.mobile.android.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class NewsFrame extends FrameLayout
{
  private static final String TAG = "NewsFrame";
  private boolean scrollEnabled = true;

  public NewsFrame(Context paramContext)
  {
    this(paramContext, null, 0);
  }

  public NewsFrame(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  public NewsFrame(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    setDrawingCacheEnabled(false);
    setWillNotCacheDrawing(true);
  }

  private boolean isScrollEnabled()
  {
    return this.scrollEnabled;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    return super.dispatchTouchEvent(paramMotionEvent);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    return super.onInterceptTouchEvent(paramMotionEvent);
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool;
    if (!this.scrollEnabled)
      bool = true;
    else
      bool = super.onTouchEvent(paramMotionEvent);
    return bool;
  }

  public void setViewPagerScroll(boolean paramBoolean)
  {
    this.scrollEnabled = paramBoolean;
  }
}
