/*
 * Uploads one photo with a caption. share builds an upload request from a File and a String, calls
 * onShareBegin on the inherited listener if one is set, and sends the request through the
 * inherited connect center. The callback then reports either completion or the exception's
 * message.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.content.Context;

import com.meltavex.mobile.rmsdk.async.ResponseListener;
import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.photos.UploadBinPhotoRequest;
import com.meltavex.mobile.rmsdk.photos.UploadBinPhotoResponse;

import java.io.File;

/**
 * Uploads one photo with its caption: share(File image, String caption).
 */
public class SharePhotoProcess extends ShareProcess {

    public SharePhotoProcess(Context context) {
        super(context);
    }

    @Override
    public void share(Object... shareData) {
        // shareData[0] must be a File and shareData[1] a String. A missing element or a wrong type
        // throws here, before onShareBegin, so the listener sees neither a begin nor an error.
        UploadBinPhotoRequest request = new UploadBinPhotoRequest.Builder((File) shareData[0])
                .setCaption((String) shareData[1]).create();
        if (mShareProgressListener != null) {
            mShareProgressListener.onShareBegin();
        }
        mConnectCenter.request(request, new ResponseListener<UploadBinPhotoResponse>() {

            @Override
            public void onComplete(UploadBinPhotoResponse response) {
                if (mShareProgressListener != null) {
                    mShareProgressListener.onShareComplete();
                }
            }

            @Override
            public void onRRException(RRException exception) {
                if (mShareProgressListener != null) {
                    mShareProgressListener.onShareError(exception.getMessage());
                }
            }
        });
    }
}
