/*
 * Observable side of the observer pair: observers can be added and removed, progress is pushed
 * with an index and value, and a state can be set.
 */
package com.meltavex.mobile.android.chat.utils;

/**
 * 被观察者接口
 */
public interface CSubject {
  /**
   * Status codes for a transfer or playback, from idle at 0 through cancelled at 7.
   */
  public static final int STATUS_IDLE = 0;

  public static final int STATUS_DOWNLOADING = 0x01;

  public static final int STATUS_UPLOADING = 0x02;

  public static final int STATUS_SENDING = 0x03;

  public static final int STATUS_PLAYING = 0x4;

  public static final int STATUS_FAILED = 0x05;

  public static final int STATUS_SENT = 0x06;
  
  public static final int STATUS_CANCELLED = 0x07;
  
  
  public void addObserver(CObserver observer);

  public void removeObserver(CObserver observer);

  public void notifyProgress(int index, int value);

  public void setState(int state);
}
