/*
 * Holds a soft reference to a Bitmap together with its string cache key, so a reference dequeued
 * from a ReferenceQueue can be removed from its map by key.
 */
package com.meltavex.mobile.android.pool;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

public class InnerReference extends SoftReference {
    private final String key;

    public InnerReference(final String key, final Bitmap referent, final ReferenceQueue q) {
        super(referent, q);
        this.key = key;
    }
    public final String getKey() {
        return key;
    }
}
