/*
 * Runnable that ProfileContentFragment$14 posts only when isOwnProfile holds and the bitmap has
 * decoded. It keeps the raw response bytes rather than the decoded bitmap and passes those bytes
 * to saveHeadPhoto.
 */
package com.meltavex.mobile.android.profile;

import android.content.Intent;

import com.meltavex.mobile.android.ui.base.ProfileHeadView;
import com.meltavex.mobile.android.utils.Methods;

class ProfileContentFragment$14$2 implements Runnable {
    private byte[] imageBytes;
    private ProfileContentFragment$14 owner;
    
    ProfileContentFragment$14$2(final ProfileContentFragment$14 owner, final byte[] imageBytes) {
        this.owner = owner;
        this.imageBytes = imageBytes;
    }
    
    @Override
    public void run() {
        // ACTION_HEAD_CHANGED is broadcast only when saveHeadPhoto returns true for these bytes; a
        // false result sends nothing.
        if (this.owner.fragment.saveHeadPhoto(this.imageBytes)) {
            Methods.reservedLog(this, "tag", "\u4e2a\u4eba\u4e3b\u9875\u66f4\u6362\u5934\u50cf\u53d1\u9001\u5e7f\u64ad\uff0c\u8ba9\u4fa7\u680f\u4fee\u6539");
            // The intent is built from the action string alone and carries no extras.
            this.owner.fragment.activity.sendBroadcast(new Intent(ProfileHeadView.ACTION_MODIFY_HEAD_PHOTO));
        }
    }
}
