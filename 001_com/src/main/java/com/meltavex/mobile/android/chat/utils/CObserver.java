/*
 * Callbacks a listener implements to hear about changes, indexed updates, progress and a changed
 * subject.
 */
package com.meltavex.mobile.android.chat.utils;

/**
 * 观察者接口
 * 
 */
public interface CObserver {
  public void onChanged();

  public void onUpdate(int index, int newvalue);

  public void onProgress(int progress);

  public void onSubjectChanged(CSubject subject);
}
