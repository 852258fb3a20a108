/*
 * Declares a newsfeed event whose network response handling, content binding and footer binding
 * all do nothing, and whose buildContent returns null. Its only constructor is private, so only
 * code inside the class can create one.
 */
package com.meltavex.mobile.android.places.item;

import android.os.Message;
import android.text.SpannableStringBuilder;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.net.INetResponse;

/*
 * 附近
 */

public class NearbyPoi extends NewsfeedEvent{

    private NearbyPoi(NewsfeedItem item) {
        super(item);
    }

    @Override
    public final void handleResponse(Message msg, INetResponse resp) {

    }

    @Override
    protected final void bindContent(NewsfeedHolder holder) {
        
    }

    @Override
    protected final void bindFooter(NewsfeedHolder holder) {
        
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        return null;
    }

}
