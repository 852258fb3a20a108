/*
 * Builds the views a ViewSwitcher shows: each makeView call creates a new centered TextView for
 * the activity given at construction, with 5-pixel left and right padding and the desktop_counter
 * text style.
 */
package com.meltavex.mobile.android.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.meltavex.mobile.android.R;

final class Methods$1
  implements ViewSwitcher.ViewFactory
{
  private Activity activity;

  Methods$1(Activity activity)
  {
    this.activity = activity;
  }

  public final View makeView()
  {
    TextView textView = new TextView(this.activity);
    textView.setPadding(5, 0, 5, 0);
    textView.setGravity(Gravity.CENTER);
    textView.setTextAppearance(this.activity, R.style.desktop_counter);
    return textView;
  }
}
