/*
 * Turns a matched comments URL into a comments screen. openLink receives the values captured from
 * the URL pattern, parses the two ids and hands everything to CommentsHTML5Fragment.launch.
 * canHandle claims that fragment class and its subclasses.
 */
package com.meltavex.mobile.android.web.ui;

import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.web.ui.link.Link;

import java.util.Map;

public class CommentsHTML5Fragment$CommentsLink implements Link {
    @Override
    public final void openLink(BaseFragment baseFragment, Map map) {
        Methods.reservedLog(null, "webdebug", "come into jump in comments");
        String ownerIdString = (String) map.get("ownerId");
        // The ids must be decimal strings. A missing or non-numeric value makes Long.parseLong
        // throw NumberFormatException before anything is launched.
        long ownerId = Long.parseLong(ownerIdString);
        String sourceIdString = (String) map.get("sourceId");
        long sourceId = Long.parseLong(sourceIdString);
        String type = (String) map.get("type");
        Methods.reservedLog(null, "webdebug", String.format("in jump type=%s, ownerId=%d, sourceId=%d", type, ownerId, sourceId));
        CommentsHTML5Fragment.launch(baseFragment.getActivity(), ownerId, sourceId, type);
    }

    @Override
    public final String[] getUrlPatterns() {
        // The placeholder names are the map keys read in openLink. The layout matches what
        // CommentsHTML5Fragment.buildUrl writes, so /blog/5/7/comments gives type blog, ownerId 5
        // and sourceId 7.
        return new String[]{"/${type}/${ownerId}/${sourceId}/comments"};
    }

    @Override
    public final boolean canHandle(Class cls) {
        return CommentsHTML5Fragment.class.isAssignableFrom(cls);
    }

}
