/*
 * Failure path of a nearby-feed response, run on the UI thread: it may show the no-connection
 * notice, aborts the pull header with the network-error text and, for a load-more, hides the
 * footer and toasts.
 */
package com.meltavex.mobile.android.places;

import android.view.View;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

class PoiFragment$10$3 implements Runnable
{
  private JsonObject object;
  private PoiFragment$10 owner;

  PoiFragment$10$3(PoiFragment$10 response, JsonObject obj)
  {
    this.owner = response;
    this.object = obj;
  }

  @Override
  public void run()
  {
    long error = this.object.getNum("error_code");

      // Only codes -99 and -97 with nothing listed switch to the no-connection notice.
      if (((error == -99L) || (error == -97L)) && owner.fragment.isListEmpty())
        ErrorMessageUtils.showNoConnection(true);
      owner.fragment.pullListener.abortRefresh(owner.fragment.toastText);
      // A first-page load stops here and keeps its footer.
      if (!owner.append)
        return;

        if (owner.fragment.bottomLoadMore != null)
        {
          owner.fragment.bottomLoadMore.setVisibility(View.INVISIBLE);
          owner.fragment.bottomLoadMore.finishLoading();
        }
        if (owner.fragment.bottomSection != null)
          owner.fragment.bottomSection.setFooterVisible(false);
        Methods.showToast(owner.fragment.toastText, false);
  }
}
