/*
 * Opens the single-photo view for the item's user, showing the first entry of getThumbIds(); an
 * empty thumb array throws ArrayIndexOutOfBoundsException on tap. The 0L, null and 0 are fixed.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

import com.meltavex.mobile.android.photo.PhotoNew;
import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedUserHeadPhotoUpdate$1 implements View.OnClickListener {
            private NewsfeedUserHeadPhotoUpdate owner;

            NewsfeedUserHeadPhotoUpdate$1(NewsfeedUserHeadPhotoUpdate update) {
                owner = update;
            }

            @Override
            public void onClick(View view) {
                PhotoNew.startSinglePhoto(VarComponent.getActivity(), owner.item.getUserId(), owner.item.getUserName(),
                        0L, null, owner.item.getThumbIds()[0], 0);
            }
        }
