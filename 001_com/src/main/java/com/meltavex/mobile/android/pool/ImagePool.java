/*
 * Fetches images over the network for list rows, adapters and image views, and caches the decoded
 * bitmaps in two static in-memory maps. A disk store reached through the PIC DAO backs these maps.
 * The adapter, view and list loaders follow the same path. Under the class lock they mark the URL
 * as in flight, so a repeat call returns early. The network callback then posts to mainHandler,
 * decodes the "img" bytes, stores the bitmap, refreshes the adapter or view when showImages is
 * set, and removes the marker. Adapter, view and head loads pair memoryCache with imageSizeCache
 * as the marker map, while list loads pair secondaryCache with pendingListUrls. Disk reads happen
 * only for keys whose hash code was recorded by markOnDisk, and all of this state is static and
 * shared by every caller.
 */
package com.meltavex.mobile.android.pool;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.PicDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 处理UI层次的图片请求。
 */
public class ImagePool {
    /**
     * 正在请求的图片url,用于避免重复请求。
     */
    public static HashMap<String, Object> imageSizeCache = new HashMap<String, Object>();
    
    /**
     * 正在请求的列表图片url,用于避免重复请求。
     */
    public static HashSet<String> pendingListUrls = new HashSet<String>();
    
    /** Secondary cache for list images */
    private static HashMap<String, Bitmap> secondaryCache = new HashMap<String, Bitmap>();
    
    /** Primary in-memory image cache */
    private static HashMap<String, Bitmap> memoryCache = new HashMap<String, Bitmap>();
    
    /** Hash codes of keys that may have disk cache entries */
    public static HashSet<String> diskCacheKeys = new HashSet<String>();
    
    /**
     * Read under the class lock by every network load method; while it is false they return before
     * marking or requesting anything.
     */
    public static boolean enabled = false;
    
    /**
     * 图片加载完成后是否更新界面.
     */
    public static boolean showImages = false;
    
    /**
     * 磁盘缓存开关，控制是否从磁盘读取图片
     */
    public static boolean diskLoadEnabled = false;

    /** Cleared by the list scroll listener while a contact list scrolls. */
    public static boolean contactLoadEnabled = true;
    
    static {
        // Runs after the field initializers above, so all three flags are true once the class has
        // loaded; contactLoadEnabled keeps its initializer.
        enabled = true;
        showImages = true;
        diskLoadEnabled = true;
    }
    // Screen size breakpoints (in pixels) for adaptive loading
    private static int smallScreenPixels = 320 * 480;   // 153600
    private static int mediumScreenPixels = 640 * 600;  // 384000
    private static int largeScreenPixels = 1024 * 600;  // 614400

    // Cache limits
    private static int maxMemoryEntries = 100;
    /**
     * Both limits are compared with '>', so a put clears a map only when it already holds more
     * than the limit. The secondary cache can therefore reach 51 entries, and the memory cache
     * 101, before the next put empties it.
     */
    private static int maxSecondaryEntries = 50;
    
    /**
     * 获取屏幕尺寸等级
     *
     * @return 屏幕尺寸等级（1=低分辨率, 2=中分辨率, 3=高分辨率, 4=超高分辨率）
     */
    public static int getScreenSizeLevel() {
        // The bounds are strict and tested in ascending order, so a count equal to a breakpoint
        // falls into the higher level. For example, 800x480 gives 384000, which is not below
        // 384000 but is below 614400, so the level is 3.
        int pixels = Variables.screenPixelCount;
        if (pixels < smallScreenPixels) return 1;  // Below 320x480
        else if (pixels < mediumScreenPixels) return 2;  // Below 640x600
        else if (pixels < largeScreenPixels) return 3;  // Below 1024x600
        else return 4;  // 1024x600 and above
    }
    
    /**
     * Returns the bitmap unchanged.
     */
    public static Bitmap identityBitmap(Bitmap bitmap) {
        // No copy is made; the caller gets back the same object that was passed in, including
        // null.
        return bitmap;
    }
    
    /**
     * Get a bitmap from the primary cache (or disk fallback)
     *
     * @param key The image URL key
     * @return The cached bitmap, or null if not found
     */
    public static Bitmap getMemoryBitmap(String key) {
        // Check memory cache first
        Bitmap bitmap = memoryCache.get(key);
        // A memory hit returns without touching disk, whatever diskLoadEnabled holds.
        if (bitmap != null) {
            return bitmap;
        }

        // Check disk cache if enabled
        if (diskLoadEnabled) {
            // loadFromDisk returns null unless markOnDisk recorded this key's hash code, so
            // unmarked keys never reach the DAO; a disk hit is then copied into memoryCache
            // through putMemoryBitmap, which may first empty the cache.
            bitmap = loadFromDisk(key);
            if (bitmap != null) {
                // Put in memory cache for next time
                putMemoryBitmap(key, bitmap);
                return bitmap;
            }
        }

        return null;
    }

    /**
     * 根据用户id从网络加载头像
     *
     * @param userId 用户id, 为0时不请求
     * @param adapter 加载完成后通知刷新, 可以为null
     */
    public static void loadImageById(long userId, final BaseAdapter adapter) {
        // The class lock covers the check, the mark and the request call, so two callers for the
        // same user cannot both send a request.
        synchronized(ImagePool.class) {
            if (!enabled) {
                return;
            }
            // A user id of 0 sends no request and leaves no marker.
            if (userId == 0L) {
                return;
            }
            if (imageSizeCache.containsKey(ServiceProvider.getHeadUrl(userId))) {// 已经请求过, 不再请求.
                return;
            } else {
                // The head URL is the key for both the marker and the memoryCache entry stored
                // below. The null value only records presence, which is why the test above uses
                // containsKey.
                imageSizeCache.put(ServiceProvider.getHeadUrl(userId), null);    // 表示该URL已请求
            }
            ServiceProvider.loadHeadImage(
                    userId,
                    new INetResponse() {
                        @Override
                        public final void onResponse(INetRequest request,
                                JsonValue response) {
                            if( response instanceof JsonObject) {
                                // Decoding, caching and the adapter refresh are posted to
                                // mainHandler, so they run on that handler's looper thread.
                                mainHandler.post(new Runnable() {
                                    public void run() {
                                        JsonObject value = (JsonObject) response;
                                        if (Methods.checkResponse(request, value)) {
                                            byte[] imageData = value.getBytes("img");
                                            if (imageData != null) {
                                                // A decode that yields null skips the caching and
                                                // the refresh, but the marker is still removed
                                                // below.
                                                Bitmap bitmap = identityBitmapCopy(Methods
                                                        .decodeBitmap(this, imageData));
                                                if (bitmap != null) {
                                                    putMemoryBitmap(
                                                            ServiceProvider.getHeadUrl(userId),
                                                            bitmap);
                                                    if(showImages && adapter != null) {
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                        }
                                        // This method never checks memoryCache, so once the marker
                                        // is gone a later call for the same user requests the
                                        // image again even if it is cached.
                                        imageSizeCache.remove(ServiceProvider.getHeadUrl(userId));//无论成功还是失败
                                    }
                                });
                            }
                        }
                    }, 0
            );
        }
    }
    
    /**
     * Created during class initialization with no Looper argument, so it posts to the looper of
     * the thread that first loads ImagePool.
     */
    static Handler mainHandler = new Handler();
    /**
     * 直接从网络加载图片, 完成后通知adapter
     */
    public static void loadImageForAdapter(final String imgUrl,
            final BaseAdapter adapter) {
        synchronized(ImagePool.class) {
            // Null or empty URLs return before any marker is added.
            if (!enabled
                    || imgUrl == null
                    || imgUrl.equals("")) {
                return;
            }
            // The marker map is shared with loadImageInto and loadImageById, so an in-flight URL
            // from any of them blocks new requests for that URL in the others until it completes.
            if (imageSizeCache.containsKey(imgUrl)) {// 已经请求过, 不再请求.
                return;
            } else {
                imageSizeCache.put(imgUrl, null);    // 表示该URL已请求
            }
            ServiceProvider.loadUrl(imgUrl,
                    new INetResponse() {
                        @Override
                        public final void onResponse(INetRequest request,
                                JsonValue response) {
                            if( response instanceof JsonObject) {
                                mainHandler.post(new Runnable() {
                                    public void run() {
                                        JsonObject value = (JsonObject) response;
                                        if (Methods.checkResponse(request, value)) {
                                            byte[] imageData = value.getBytes("img");
                                            if (imageData != null) {
                                                Bitmap bitmap = identityBitmapCopy(Methods
                                                        .decodeBitmap(this, imageData));
                                                if (bitmap != null) {
                                                    putMemoryBitmap(imgUrl, bitmap);
                                                    // showImages gates only the refresh; the bitmap is
                                                    // cached either way.
                                                    if(showImages && adapter != null) {
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                        }
                                        imageSizeCache.remove(imgUrl);//无论成功还是失败
                                    }
                                });
                            }
                        }
                    });
        }
    }
    
    /**
     * 直接从网络加载图片到ImageView
     */
    public static void loadImageInto(final String imgUrl,
            final ImageView imageView) {
        synchronized(ImagePool.class) {
            if (!enabled
                    || imgUrl == null
                    || imgUrl.equals("")) {
                return;
            }
            // A second call for a URL already in flight returns without binding its ImageView, so
            // only the first caller's view is set when the image arrives.
            if (imageSizeCache.containsKey(imgUrl)) {// 已经请求过, 不再请求.
                return;
            } else {
                imageSizeCache.put(imgUrl, null);    // 表示该URL已请求
            }
            ServiceProvider.loadUrl(imgUrl,
                    new INetResponse() {
                        @Override
                        public final void onResponse(INetRequest request,
                                JsonValue response) {
                            if( response instanceof JsonObject) {
                                mainHandler.post(new Runnable() {
                                    public void run() {
                                        JsonObject value = (JsonObject) response;
                                        if (Methods.checkResponse(request, value)) {
                                            byte[] imageData = value.getBytes("img");
                                            if (imageData != null) {
                                                Bitmap bitmap = identityBitmapCopy(Methods
                                                        .decodeBitmap(this, imageData));
                                                if (bitmap != null) {
                                                    putMemoryBitmap(imgUrl, bitmap);
                                                    if(showImages) {
                                                        imageView.setImageBitmap(bitmap);
                                                    }
                                                }
                                            }
                                        }
                                        imageSizeCache.remove(imgUrl);//无论成功还是失败
                                    }
                                });
                            }
                        }

                    });
        }
    }
    
    public static void putMemoryBitmap(String key, Bitmap bitmap) {
        synchronized (ImagePool.class) {
            // Guard: limit memory cache size to prevent unbounded growth
            if (memoryCache.size() > maxMemoryEntries) {
                // Clears the in-flight markers in imageSizeCache along with the images, so a URL
                // still loading can be requested again by a later call.
                memoryCache.clear();
                imageSizeCache.clear();
            }
            // A put for an existing key replaces the stored bitmap.
            memoryCache.put(key, bitmap);
        }
    }
    
    /** 列表图片加载, 在加载完毕后,调用listview.findViewWithTag()获取view.
     * 如果view == null, 则只添加内存缓存.*/
    public static void loadListImage(final String imgUrl, final ListView listview) {
        synchronized (ImagePool.class) {
            if (!enabled) {
                return;
            }
            // pendingListUrls is shared with loadImageAsync, so a URL pending in either method
            // blocks a new request from the other.
            if (pendingListUrls.contains(imgUrl)) {
                return;
            } else {
                pendingListUrls.add(imgUrl);
            }
            ServiceProvider.loadUrlWithType(imgUrl, new INetResponse() {

                @Override
                public void onResponse(final INetRequest request, final JsonValue response) {
                    
                    if (response instanceof JsonObject) {
                        mainHandler.post(new Runnable() {
                            public void run() {
                                JsonObject value = (JsonObject) response;
                                if (Methods.checkResponse(request, value)) {
                                    byte[] imageData = value.getBytes("img");
                                    if (imageData != null) {
                                        // The result is stored only in secondaryCache, never in
                                        // memoryCache, and identityBitmapCopy is not applied.
                                        Bitmap pic = Methods.decodeBitmap("LayoutBuilder",imageData);
                                        if (pic != null) {
                                            // The cache key, the view tag lookup and the marker
                                            // removal all use the URL that the request reports
                                            // rather than imgUrl.
                                            putSecondaryBitmap(request.getUrl(), pic);
                                            if(showImages) {
                                                // The row's ImageView must carry the URL as its tag.
                                                // If no such view is currently attached, the bitmap
                                                // is only cached, and getSecondaryBitmap can supply
                                                // it when the row is bound later.
                                                ImageView listImage = (ImageView) listview.findViewWithTag(request.getUrl());
                                                if (listImage != null) {
                                                    listImage.setImageBitmap(pic);
                                                }
                                            }
                                        }
                                    }
                                }
                                pendingListUrls.remove(request.getUrl());
                            }
                        });
                    }
                }
            }, 1);
        }
    }
    
    /** 从网络加载图片. */
    public static void loadImageAsync(final String imgUrl, final INetResponse response) {
        // Shares pendingListUrls with loadListImage. The entry goes when the response for this
        // request arrives, when a list load for the URL completes, when the secondary cache
        // overflows, or when clearAllCaches runs.
        synchronized (ImagePool.class) {
            if (enabled) {
                if (pendingListUrls.contains(imgUrl)) {
                    return;
                } else {
                    pendingListUrls.add(imgUrl);
                }
                ServiceProvider.loadUrl(imgUrl, new INetResponse() {
                    @Override
                    public void onResponse(INetRequest request, JsonValue value) {
                        // The marker is removed under the class lock before delegating, for every
                        // response type. The caller's handler is invoked directly and is not
                        // posted to mainHandler.
                        synchronized (ImagePool.class) {
                            pendingListUrls.remove(imgUrl);
                        }
                        response.onResponse(request, value);
                    }
                });
            }
        }
    }
    
    /**
     * Returns the bitmap unchanged.
     */
    public static Bitmap identityBitmapCopy(Bitmap bmp) {
        // Returns its argument itself; no pixel data is copied, so the cached bitmap and the one
        // shown in a view are the same object.
        return bmp;
    }

    /**
     * Put a list image into the secondary cache
     *
     * @param key The image URL key
     * @param bmp The bitmap to cache
     */
    public static void putSecondaryBitmap(String key, Bitmap bmp) {
        synchronized (ImagePool.class) {
            // Guard: limit secondary cache size to prevent unbounded growth
            if (secondaryCache.size() > maxSecondaryEntries) {
                // Clearing pendingListUrls as well lets a list URL that is still loading be
                // requested again. When its earlier load completes, the removal of the now-absent
                // entry is a no-op.
                secondaryCache.clear();
                pendingListUrls.clear();
            }
            secondaryCache.put(key, bmp);
        }
    }
    
    /**
     * 从secondary cache取图片, 没有则从磁盘读取
     * @param key 图片的URL
     * @return Bitmap
     */
    public static Bitmap getSecondaryBitmap(String key) {
        // Reads without the class lock. On a miss it falls through to disk regardless of
        // diskLoadEnabled, which getMemoryBitmap does check.
        Bitmap cacheBmp = secondaryCache.get(key);
        if (cacheBmp == null) {
            cacheBmp = loadFromDisk(key);
            if (cacheBmp != null) {
                putSecondaryBitmap(key, cacheBmp);
            }
        }
        return cacheBmp;
    }
    
    /**
     * Mark an image key as having a disk cache entry
     *
     * @param key The image URL key
     */
    public static void markOnDisk(String key) {
        // Only the decimal string of key.hashCode() is stored, so any key with the same hash code
        // also counts as marked; a null key throws NullPointerException here.
        diskCacheKeys.add(String.valueOf(key.hashCode()));
    }

    /**
     * Check if an image key might have a disk cache entry
     *
     * @param key The image URL key
     * @return true if the key is marked as potentially on disk
     */
    public static boolean isOnDisk(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return diskCacheKeys.contains(String.valueOf(key.hashCode()));
    }

    /**
     * Load a bitmap from disk cache
     *
     * @param key The image URL key
     * @return The decoded bitmap, or null if not found
     */
    public static Bitmap loadFromDisk(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // This in-memory filter runs before any DAO lookup, so keys that were never marked cost no
        // storage access.
        if (!diskCacheKeys.contains(String.valueOf(key.hashCode()))) {
            return null;
        }
        // Every failure path returns null. FileNotFoundException also asks the DAO to delete this
        // key's data through delUnrelatedImgData, while a missing DAO is silently ignored.
        try {
            PicDAO dao = ((PicDAO)(DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PIC)));
            byte[] bytes = dao.getImageData(key);
            if (bytes != null) {
                Bitmap bitmap = Methods.decodeBitmap("ServiceProvider", bytes);
                if (bitmap != null) {
                    return bitmap;
                }
            }
        } catch (FileNotFoundException e) {
            try {
                ((PicDAO)(DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PIC)))
                        .delUnrelatedImgData(key);
            } catch (NotFoundDAOException e1) {
                e1.printStackTrace();
            }
        } catch (NotFoundDAOException e) {
        }
        return null;
    }
    
    /**
     * 如果当前缓存中的图片不为空，则返回，否则返回null
     * @param imgUrl 图片的URL
     * @return bmp
     */
    public static Bitmap getCachedBitmapWithLog(String imgUrl) {
        Bitmap bmp = null;
        if (TextUtils.isEmpty(imgUrl)) {
            return null;
        }
        // Checks only memoryCache, with no disk fallback, and logs whether the lookup hit.
        bmp = memoryCache.get(imgUrl);
        if (bmp != null) {
            Methods.reservedLog(null, "tag", "缓存中的图片不为空");
        } else {
            Methods.reservedLog(null, "tag", "缓存中的图片等于空");
        }
        return bmp;
    }

    /**
     * Clear all caches.
     */
    public static void clearAllCaches() {
        // Runs without the class lock and also empties diskCacheKeys, so loadFromDisk and
        // getSecondaryBitmap find nothing on disk until keys are marked again.
        if (memoryCache != null) {
            memoryCache.clear();
        }
        if (secondaryCache != null) {
            secondaryCache.clear();
        }
        if (imageSizeCache != null) {
            imageSizeCache.clear();
        }
        if (pendingListUrls != null) {
            pendingListUrls.clear();
        }
        if (diskCacheKeys != null) {
            diskCacheKeys.clear();
        }
    }
}
