/*
 * Item handler for the header popup menu, where the same position means different actions
 * depending on isOwnProfile(). The popup is dismissed and the flipper head is told before any
 * action runs. Every action sits inside one catch that only logs, so a failing action, including
 * one caused by a null model, leaves the menu closed with no further effect.
 */
package com.meltavex.mobile.android.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.blog.BlogEditorFragment;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.places.PoiListFragment;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.sixin.SixinUtils;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.CommonResizeActivity;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;

class ProfileContentFragment$38 implements AdapterView.OnItemClickListener {
    private ProfileContentFragment fragment;

    ProfileContentFragment$38(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles the popup menu. Positions mean different things depending on isOwnProfile().
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // This stays true unless nameSynced is false, so it equals nameSynced when case 3 runs.
        boolean useSyncedName = true;
        try {
            this.fragment.sortPopup.dismiss();
            this.fragment.getFlipperHead().onPopupDismiss();
            if (this.fragment.isOwnProfile()) {
                // With isOwnProfile() true the menu has six entries, 0 to 5.
                switch (position) {
                    // Positions 0 to 3 start publishing or place screens, 4 scrolls to the top and
                    // 5 reloads.
                    case 0:
                        InputPublisherActivity.startStatusPublisher(this.fragment.activity, 422);
                        break;
                    case 1:
                        if (this.fragment.activity instanceof BaseActivity) {
                            // This is the same picker the header photo buttons open, but with code
                            // 3 instead of 5 or 8.
                            this.fragment.activity.showPhotoUploadPicker(3, "");
                        }
                        break;
                    case 2:
                        Bundle args = new Bundle();
                        args.putInt("htf", 390);
                        args.putString("title", "");
                        TerminalIndependenceActivity.startFragmentWithArgs(this.fragment.activity, PoiListFragment.class, args, true, false, 0);
                        break;
                    case 3:
                        BaseActivity baseActivity = this.fragment.activity;
                        if (!this.fragment.nameSynced) {
                            useSyncedName = false;
                        }
                        CommonResizeActivity.startFragmentForTab(baseActivity, BlogEditorFragment.class, null, -1, true, useSyncedName, 1);
                        break;
                    case 4:
                        this.fragment.returnTop();
                        break;
                    case 5:
                        // ProfileContentFragment$4 sets hasRetried whenever it falls back to
                        // loadNextPage, so after that this entry does nothing.
                        if (!this.fragment.hasRetried) {
                            this.fragment.loadData();
                        }
                        break;
                    default:
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        // Ids inside the range go to ProfileContentFragment$GossipAction. Others
                        // try a Sixin chat first and open ChatContentFragment with HEAD_URL, UID
                        // and NAME only when openSixinChat returns false.
                        if (Methods.isInUidRange(this.fragment.model.id)) {
                            new ProfileContentFragment$GossipAction(this.fragment, this.fragment.activity, this.fragment.model.id).perform();
                            break;
                        }
                        if (!SixinUtils.getInstance(this.fragment.activity).openSixinChat(this.fragment.activity, this.fragment.model.headUrl, this.fragment.model.name, this.fragment.model.id, SixinUtils.FROM_PROFILE)) {
                            Bundle args = new Bundle();
                            args.putString("HEAD_URL", this.fragment.model.headUrl);
                            args.putLong("UID", this.fragment.model.id);
                            args.putString("NAME", this.fragment.model.name);
                            CommonResizeActivity.startFragmentForTab(this.fragment.activity, ChatContentFragment.class, args, -1, true, false, -1);
                        }
                        break;
                    case 1:
                        // For example, position 1 scrolls back to the top here but opens the photo
                        // picker on the own profile.
                        this.fragment.returnTop();
                        break;
                    case 2:
                        // This uses the same hasRetried guard as position 5 on the own profile.
                        if (!this.fragment.hasRetried) {
                            this.fragment.loadData();
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
