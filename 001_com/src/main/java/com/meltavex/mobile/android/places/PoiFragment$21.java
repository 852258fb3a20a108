/*
 * Download callback for the place's map image: it reads the img bytes of a valid response, decodes
 * them and posts the bitmap to the given handler, which sets it on the image view.
 */
package com.meltavex.mobile.android.places;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

final class PoiFragment$21 implements INetResponse {

    private Handler handler;

    final ImageView imageView;


    PoiFragment$21(Handler handler, ImageView imageView) {

        this.handler = handler;

        this.imageView = imageView;

    }


    // INetResponse 的实现
    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue rootValue) {

        // A null payload also fails this test and is ignored.
        if ((rootValue instanceof JsonObject)) {

            Context context = Variables.applicationContext;

            Methods.prepare();

            JsonObject obj = (JsonObject) rootValue;

            if (Methods.checkResponse(iNetRequest, obj)) {

                byte[] blob = obj.getBytes("img");

                // Missing bytes or a failed decode end the callback and leave the image unchanged.
                if (blob == null) {

                    return;

                }

                Bitmap bitmap = Methods.decodeBitmap(this, blob);

                if (bitmap == null) {

                    return;

                }


                // The handler is the fragment's uiHandler, so the view changes on that handler's
                // thread.
                handler.post(new PoiFragment$21$1(this, bitmap));

            }

        }

    }

}
