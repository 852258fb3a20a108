/*
 * Opens a single photo from a link whose path carries owner, album and photo ids. getUrlPatterns
 * supplies the path template, and openLink reads the values stored under the template's
 * placeholder names in the map, then starts the photo screen.
 */
package com.meltavex.mobile.android.web.ui.link;

import com.meltavex.mobile.android.photo.PhotoNew;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.web.Utils;

import java.util.Map;

public class PhotoLink implements Link {
    @Override
    public final String[] getUrlPatterns() {
        String[] urlPatterns = new String[1];
        urlPatterns[0] = "/album/${ownerId}/${albumId}/${photoId}";
        return urlPatterns;
    }

    @Override
    public final void openLink(BaseFragment context, Map patterns) {
        // Any failure, such as a missing id or one that Long.parseLong cannot parse, is only
        // logged, and the photo is not opened.
        try {
            String ownerId = (String) patterns.get("ownerId");
            String albumId = (String) patterns.get("albumId");
            String photoId = (String) patterns.get("photoId");
            Utils.logFormat("photo: oid=%s, aid=%s, pid=%s", ownerId, albumId,
                    photoId);
            PhotoNew.startSinglePhoto(context.getDesktopActivity(),
                    Long.parseLong(ownerId), Variables.userName, Long
                            .parseLong(albumId), "", Long.parseLong(photoId), 0);
        } catch (Exception e) {
            Utils.logStackTrace(e);
        }
    }

    @Override
    public final boolean canHandle(Class linkscheme) {
        return false;
    }
}
