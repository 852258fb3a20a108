/*
 * Decodes an image stream into a Drawable, giving a NinePatchDrawable when the decoded bitmap
 * carries a valid nine-patch chunk and a BitmapDrawable otherwise. Density options are filled from
 * the TypedValue and Resources before decoding so the decoder can scale the bitmap.
 */
package com.iflytek.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;

import java.io.InputStream;

public class DrawableLoader {
    private static int counter = 0;

    public static Drawable loadDrawable(Resources r, TypedValue value, InputStream is, String id,
            Options opts) {
        Drawable dr = null;
        // A null stream or a bitmap that fails to decode yields null.
        if (is != null) {
            Rect padding = new Rect();
            if (opts == null) {
                opts = new Options();
            }
            Bitmap bmp = decodeBitmap(r, value, is, padding, opts);
            if (bmp != null) {
                byte[] chunk = bmp.getNinePatchChunk();
                // Without a valid chunk the padding read during decoding is dropped as well, since
                // only NinePatchDrawable uses it.
                if (chunk == null || !NinePatch.isNinePatchChunk(chunk)) {
                    chunk = null;
                    padding = null;
                }
                dr = makeDrawable(r, bmp, chunk, padding, id);
            }
        }
        return dr;
    }

    public static Bitmap decodeBitmap(Resources r, TypedValue value, InputStream is, Rect pad,
            Options opts) {
        if (opts == null) {
            opts = new Options();
        }
        // Densities the caller already set are kept. A source density of 0 becomes 160, 65535
        // leaves inDensity unset, and any other value is used as is; for example density 240 on a
        // 320 dpi display makes the decoder scale by 320/240.
        if (opts.inDensity == 0 && value != null) {
            int density = value.density;
            if (density == 0) {
                opts.inDensity = 160;
            } else if (density != 65535) {
                opts.inDensity = density;
            }
        }
        if (opts.inTargetDensity == 0 && r != null) {
            opts.inTargetDensity = r.getDisplayMetrics().densityDpi;
        }
        return BitmapFactory.decodeStream(is, pad, opts);
    }

    private static Drawable makeDrawable(Resources r, Bitmap bmp, byte[] ninePatchChunk, Rect pad,
            String name) {
        Object obj;
        if (ninePatchChunk != null) {
            obj = new NinePatchDrawable(r, bmp, ninePatchChunk, pad, name);
        } else {
            obj = new BitmapDrawable(r, bmp);
        }
        return (Drawable) obj;
    }
}
