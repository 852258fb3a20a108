package com.meltavex.mobile.android.pool;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

/**
 * A cache based on Java soft references.
 *
 * When an object is requested from the cache, the internal map of soft
 * references is checked to see if there is a valid reference to the bitmap. If
 * there is not, the cache calls loadObject() on its ObjectNotFoundHandler
 * and holds a soft reference to the returned object for later requests.
 */
public class ReferenceCache {
    /**
     * Each value is a soft reference, so the GC may clear any bitmap while its key stays in the
     * map.
     */
    private HashMap<String, InnerReference> cache = new HashMap<String, InnerReference>(1024);
    private final ReferenceQueue<Bitmap> referenceQueue = new ReferenceQueue<Bitmap>();
    private final ObjectNotFoundHandler notFoundHandler = new BitmapCahcheHandler();

    public ReferenceCache() {
        this(null);
    }

    // The handler argument is not used; the default handler is always applied.
    private ReferenceCache(final ObjectNotFoundHandler notFoundHandler) {
    }

    private Bitmap loadBitmap(final String key) {
        Bitmap bitmap = null;

        if (this.cache.containsKey(key)) {
            // get() returns null once the GC has cleared the bitmap. That case falls through to
            // the handler as a miss.
            bitmap = (Bitmap) cache.get(key).get();
        }

        // if we've fetched an object that has now been collected
        if (bitmap == null) {
            bitmap = notFoundHandler.loadObject(key);
            if (bitmap != null) {
                // a reference might already exist for this bitmap
                // if so, but it has returned a null bitmap, purge the
                // reference
                if (this.cache.containsKey(key) == true && this.cache.get(key).get() == null) {
                    // The dead entry is removed so the containsKey test below lets the new
                    // reference in.
                    this.cache.remove(key);
                }
                // purge any stale references from our hash map
                for (Object staleRef = this.referenceQueue.poll() ; staleRef != null ; staleRef = referenceQueue.poll()) {
                    if (((Bitmap)((InnerReference)staleRef).get()) == null) {
                        this.cache.remove(((InnerReference)staleRef).getKey());
                    }
                }
                if (this.cache.containsKey(key) == false) {
                    this.cache.put(key, new InnerReference(key, bitmap, this.referenceQueue));
                }
            }
        }

        return bitmap;
    }

    private void clearCache() {
        cache.clear();
        // System.gc only requests a collection. The bitmaps become collectable only once no one
        // else holds them.
        System.gc();
    }

    private void putBitmap(String key, final Bitmap bitmap) {
        if (this.cache.containsKey(key) == true && this.cache.get(key).get() == null) {
            this.cache.remove(key);
        }
        // purge any stale references from our hash map
        for (Object staleRef = this.referenceQueue.poll() ; staleRef != null ; staleRef = referenceQueue.poll()) {
            if (((Bitmap)((InnerReference)staleRef).get()) == null) {
                this.cache.remove(((InnerReference)staleRef).getKey());
            }
        }
        // A live entry for the key is kept. The passed bitmap is then not stored and does not
        // replace it.
        if (this.cache.containsKey(key) == false) {
            this.cache.put(key, new InnerReference(key, bitmap, this.referenceQueue));
        }
    }

    private int size() {
        return this.cache.size();
    }

    private void purgeStaleEntries(final String key) {
        if (this.cache.containsKey(key) == true && this.cache.get(key).get() == null) {
            this.cache.remove(key);
        }
        // purge any stale references from our hash map
        for (Object staleRef = this.referenceQueue.poll() ; staleRef != null ; staleRef = referenceQueue.poll()) {
            if (((Bitmap)((InnerReference)staleRef).get()) == null) {
                this.cache.remove(((InnerReference)staleRef).getKey());
            }
        }
    }
}
