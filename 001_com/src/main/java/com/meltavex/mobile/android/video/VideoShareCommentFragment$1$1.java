/*
 * Reports how a share publish went. If Methods.checkResponse accepts the response, it toasts the
 * fragment's replyContent followed by one string resource. Otherwise it toasts the same prefix
 * followed by a different resource.
 */
package com.meltavex.mobile.android.video;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class VideoShareCommentFragment$1$1 implements INetResponse
{
  private VideoShareCommentFragment$1 publishHandler;

  VideoShareCommentFragment$1$1(VideoShareCommentFragment$1 publishHandler)
  {
    this.publishHandler = publishHandler;
  }

  @Override
  public final void onResponse(INetRequest request, JsonValue value)
  {
    // The early return keeps the failure toast from also showing when the check passes. Only the
    // appended resource differs between the two toasts.
    if (Methods.checkResponse(request, (JsonObject)value))
    {
      Methods.showToast(this.publishHandler.fragment.replyContent + Variables.applicationContext.getResources().getString(R.string.BlogCommentFragment_java_1), true);
      return;
    }
    Methods.showToast(this.publishHandler.fragment.replyContent + Variables.applicationContext.getResources().getString(R.string.BlogContentFragment_java_3), true);
  }
}
