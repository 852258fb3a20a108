package com.meltavex.mobile.android.pool;

import android.graphics.Bitmap;

/**
 * Called by the cache when it cannot find a requested object; the
 * implementation fetches the object and returns it. The cache will then hold
 * a soft reference to this object for later requests.
 */
public interface ObjectNotFoundHandler {

    /**
     * Load the object associated with key.
     */
    Bitmap loadObject(final String key);
}
