/*
 * Holds one integer privacy setting; this class does not define what the numbers mean.
 */
package com.meltavex.mobile.rmsdk.photos;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * photos.privacy: 照片的隐私设置
 */
public class GetPhotoPrivacyResponse extends ResponseBase {

    @JsonProperty("privacy")
    private int privacy;

    public int getPrivacy() {
        return privacy;
    }
}
