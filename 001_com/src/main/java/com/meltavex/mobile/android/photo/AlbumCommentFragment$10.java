/*
 * Handles clicks on the share button in the page's title bar. Albums with no sourceTitle send a
 * reply carrying the share label, while albums that have a sourceTitle only show a toast.
 */
package com.meltavex.mobile.android.photo;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class AlbumCommentFragment$10 implements View.OnClickListener {
    private AlbumCommentFragment fragment;

    AlbumCommentFragment$10(AlbumCommentFragment albumCommentFragment) {
        this.fragment = albumCommentFragment;
    }

    @Override
    public void onClick(View view) {
        // "".equals comes first and is false for null, so both a null and an empty sourceTitle
        // reach sendReply.
        if ("".equals(this.fragment.getSourceTitle()) || this.fragment.getSourceTitle() == null) {
            this.fragment.sendReply(Variables.applicationContext.getResources().getString(R.string.user_action_share));
        } else {
            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.AlbumCommentFragment_java_2), true);
        }
    }
}
