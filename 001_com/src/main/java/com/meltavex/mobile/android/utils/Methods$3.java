/*
 * Applies one toast request to the shared Variables.toast when run: a null message cancels the
 * toast, any other message sets its text and duration and shows it, and nothing happens while no
 * toast exists.
 */
package com.meltavex.mobile.android.utils;

final class Methods$3 implements Runnable
{
  private CharSequence message;
  private boolean longDuration;

  Methods$3(CharSequence message, boolean longDuration)
  {
    this.message = message;
    this.longDuration = longDuration;
  }

  @Override
  public final void run()
  {
    if (Variables.toast != null)
    {
      if (this.message == null)
      {
        Variables.toast.cancel();
      }
      else
      {
        Variables.toast.setText(this.message);
        // 1 and 0 are the values of Toast.LENGTH_LONG and Toast.LENGTH_SHORT.
        Variables.toast.setDuration(this.longDuration ? 1 : 0);
        Variables.toast.show();
      }
    }
  }
}
