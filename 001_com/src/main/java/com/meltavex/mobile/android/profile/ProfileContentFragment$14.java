/*
 * Handles the response for a head image. The "img" bytes are decoded and stored on the model and
 * in ImagePool under the request URL. The header views are then rebound, and for the own profile
 * the raw bytes are also posted for saving. The model and the pool are written directly in this
 * callback, while view binding and saving go through postIfActive.
 */
package com.meltavex.mobile.android.profile;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ProfileContentFragment$14 implements INetResponse {
    final ProfileContentFragment fragment;
    
    ProfileContentFragment$14(final ProfileContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onResponse(@SuppressWarnings("rawtypes") final INetRequest request, final JsonValue jsonValue) {
        // Responses that are not objects, or that fail either check, are dropped.
        if (jsonValue instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject)jsonValue;
            if (ServiceProvider.isSuccessZero(jsonObject) && Methods.checkResponse(request, jsonObject)) {
                final byte[] imageBytes = jsonObject.getBytes("img");
                if (imageBytes != null) {
                    final Bitmap decodeBitmap = Methods.decodeBitmap(this, imageBytes);
                    // headBitmap is assigned before the null check, so bytes that fail to decode
                    // leave the model holding a null head bitmap.
                    this.fragment.model.headBitmap = decodeBitmap;
                    if (decodeBitmap != null) {
                        ImagePool.putSecondaryBitmap(request.getUrl(), decodeBitmap);
                        this.fragment.postIfActive(new ProfileContentFragment$14$1(this));
                        if (this.fragment.isOwnProfile()) {
                            this.fragment.postIfActive(new ProfileContentFragment$14$2(this, imageBytes));
                        }
                    }
                }
                // The URL leaves pendingListUrls whenever both checks pass, even with no "img"
                // bytes or a failed decode; a failed check leaves it listed.
                ImagePool.pendingListUrls.remove(request.getUrl());
            }
        }
    }
}
