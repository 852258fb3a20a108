/*
 * Recovers from a session failure on the UI thread. It starts DesktopActivity with the
 * is_session_key_failure extra and CLEAR_TOP, then finishes the current activity. Finally it sets
 * Methods.canHandleSessionFailure back to true so a later failure is handled again.
 */
package com.meltavex.mobile.android.utils;

import android.content.Intent;

import com.meltavex.mobile.android.desktop.DesktopActivity;

final class Methods$2 implements Runnable
{
  @Override
  public final void run()
  {
    Intent intent = new Intent(Variables.currentActivity, DesktopActivity.class);
    intent.putExtra("is_session_key_failure", true);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    Variables.currentActivity.startActivity(intent);
    Variables.currentActivity.finish();
    Methods.canHandleSessionFailure = true;
  }
}
