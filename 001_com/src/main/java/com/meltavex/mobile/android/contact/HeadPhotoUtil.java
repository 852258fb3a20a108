/*
 * Shows contact head photos in ImageViews from a two-level in-memory cache keyed by URL,
 * downloading over HTTP when the image is not cached. The strong LRU map holds up to 50 bitmaps
 * and pushes its oldest entry into a map of soft references, which the garbage collector may clear
 * under memory pressure. On a cache miss, a download task is bound to the view through a
 * placeholder drawable that weakly references the task. When the task finishes, it caches the
 * bitmap and shows it only if the view still points to that same task. Each display call pushes
 * back a 30-second timer that empties both cache levels.
 */
package com.meltavex.mobile.android.contact;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.client.utils.HttpClientUtils;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import com.meltavex.mobile.android.utils.Variables;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 头像图片Loading工具类
 */
public class HeadPhotoUtil {
	  // Constants
    private static final int CACHE_CAPACITY = 50;

    /**
     * Because each display call removes and re-posts the cleanup, the caches are emptied only
     * after 30 s pass with no display call.
     */
    private static final int CLEANUP_DELAY_MS = 30000;

    /**
     * Second cache level, static so it is shared by all instances; it holds soft references to
     * bitmaps evicted from lruCache and is read without a lock in getCachedBitmap.
     */
    static final ConcurrentHashMap<String, SoftReference<Bitmap>> softCache =
        new ConcurrentHashMap<String, SoftReference<Bitmap>>(
            CACHE_CAPACITY / 2);

    
    /**
     * The third constructor argument (true) makes the map access-ordered, so the least recently
     * read entry is eldest; the initial capacity of 25 grows as needed, and callers lock on this
     * map itself.
     */
    final HashMap<String, Bitmap> lruCache = new LinkedHashMap<String, Bitmap>(
        CACHE_CAPACITY / 2, 0.75f, true) {
        private static final long serialVersionUID = 1L;

        // 超出容量时，把最久未使用的图片移入软引用缓存
        @Override
        protected boolean removeEldestEntry(
            Map.Entry<String, Bitmap> eldest) {
            // Eviction happens on the put that raises the size to 51: the eldest bitmap moves to
            // softCache, is dropped here, and the strong level stays at 50.
            if (size() > CACHE_CAPACITY) {
                softCache.put(eldest.getKey(), new SoftReference<Bitmap>(
                    eldest.getValue()));
                return true;
            } else
                return false;
        }
    };

    /**
     * The cleanup task runs on the looper of the thread that constructed this object.
     */
    private final Handler handler = new Handler();

    private final Runnable cleanupTask = new Runnable() {
        public void run() {
            clearCache();
        }
    };
	
	/**
	 * Looks in the strong cache first, under its lock, then in the soft cache; a soft-cache hit is
	 * returned but not promoted back into lruCache.
	 */
	private Bitmap getCachedBitmap(String url) {
        synchronized (lruCache) {
            final Bitmap bitmap = lruCache.get(url);
            if (bitmap != null) {
                // Move element to the end, so that it is removed last
                lruCache.remove(url);
                lruCache.put(url, bitmap);
                return bitmap;
            }
        }

        // ConcurrentHashMap rejects null keys, so a null URL must stop here before softCache.get.
        if (url == null) {
            return null;
        }
        SoftReference<Bitmap> bitmapReference = softCache.get(url);
        if (bitmapReference != null) {
            final Bitmap bitmap = bitmapReference.get();
            if (bitmap != null) {
                return bitmap;
            } else {
                // Soft reference has been Garbage Collected
                softCache.remove(url);
            }
        }
        return null;
	}
	
    public final void clearCache() {
        lruCache.clear();
        softCache.clear();
    }
    
    /**
	 * 加载图片资源
	 * @param url 图片地址
	 * @param imageView 要绑定的控件
	 */
	private void displayImage(String url, ImageView imageView) {
		// Removing before posting keeps at most one cleanup pending.
		handler.removeCallbacks(cleanupTask);
        handler.postDelayed(cleanupTask, CLEANUP_DELAY_MS);

        Bitmap bitmap = getCachedBitmap(url);
        if (bitmap != null) {
            // Stops any download still bound to this view for another URL; setImageBitmap then
            // replaces the placeholder, so that task's onPostExecute no longer matches the view.
            cancelPotentialDownload(url, imageView);
            imageView.setImageBitmap(bitmap);
        } else {
            /**
             * 如果控件原先已经绑定了下载此图片的任务，并且还没来得及下载完成，
             * 我们就把前面的那个任务取消，把后面的这个任务绑定到此控件上。
             */
        	if(url == null) {
        		/**
        		 * 参数错误时，清空控件上的图片
        		 */
        		imageView.setImageDrawable(null);
        	} else {
        		// A false result means the view already waits on a task for this URL, so no second
        		// download starts and the placeholder stays.
        		if (cancelPotentialDownload(url, imageView)) {
                    BitmapDownloaderTask task = new BitmapDownloaderTask(imageView);
                    DownloadedDrawable downloadedDrawable = new DownloadedDrawable(
                        task);
                    // The placeholder must be set before execute so that getDownloaderTask and
                    // onPostExecute can find this task through the view.
                    imageView.setImageDrawable(downloadedDrawable);
                    // A null second parameter makes doInBackground send no cookie header.
                    task.execute(url,null);
                }
        	} 
        }
	}
	
    /**
     * 加载图片资源
     * @param url 图片地址
     * @param imageView 要绑定的控件
     * @param cookie 请求时带上的cookie
     */
    private void displayImageWithCookie(String url, ImageView imageView,String cookie) {
        handler.removeCallbacks(cleanupTask);
        handler.postDelayed(cleanupTask, CLEANUP_DELAY_MS);

        Bitmap bitmap = getCachedBitmap(url);
        if (bitmap != null) {
            cancelPotentialDownload(url, imageView);
            imageView.setImageBitmap(bitmap);
        } else {
            /**
             * 如果控件原先已经绑定了下载此图片的任务，并且还没来得及下载完成，
             * 我们就把前面的那个任务取消，把后面的这个任务绑定到此控件上。
             */
            if(url == null) {
                /**
                 * 参数错误时，清空控件上的图片
                 */
                imageView.setImageDrawable(null);
            } else {
                if (cancelPotentialDownload(url, imageView)) {
                    BitmapDownloaderTask task = new BitmapDownloaderTask(imageView);
                    DownloadedDrawable downloadedDrawable = new DownloadedDrawable(
                        task);
                    imageView.setImageDrawable(downloadedDrawable);
                    // The cookie travels as params[1] and becomes the request's cookie header.
                    task.execute(url,cookie);
                }
            } 
        }
    }
	
	/**
	 * Returns a task only while the view shows a DownloadedDrawable; it yields null for a null
	 * view, any other drawable, or a task already collected through the weak reference.
	 */
	static BitmapDownloaderTask getDownloaderTask(ImageView imageView) {
		if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof DownloadedDrawable) {
                DownloadedDrawable downloadedDrawable = (DownloadedDrawable) drawable;
                return downloadedDrawable.getTask();
            }
        }
        return null;
	}

    /**
     * 不查缓存，直接带cookie下载图片
     * @param url 图片地址
     * @param imageView 要绑定的控件
     * @param cookie 请求时带上的cookie
     */
    private void downloadImage(String url, ImageView imageView, String cookie) {
        // This path skips the cache lookup and the cleanup timer, but onPostExecute still puts the
        // result into lruCache.
        if (url == null) {
            imageView.setImageDrawable(null);
        } else if (cancelPotentialDownload(url, imageView)) {
            BitmapDownloaderTask task = new BitmapDownloaderTask(imageView);
            imageView.setImageDrawable(new DownloadedDrawable(task));
            task.execute(url, cookie);
        }
    }

	
	/**
	 * Returns true when the caller should start a new download. Example: if the view is bound to a
	 * task for "a", a request for "a" returns false, while a request for "b" interrupts the "a"
	 * task and returns true. Because task.url is set only inside doInBackground, a task that has
	 * not started yet is cancelled even for the same URL.
	 */
	private static boolean cancelPotentialDownload(String url, ImageView imageView) {
        BitmapDownloaderTask bitmapDownloaderTask = getDownloaderTask(imageView);

        // 正式地取消控件上原先绑定的任务。
        if (bitmapDownloaderTask != null) {
            if (bitmapDownloaderTask.url != null
                && bitmapDownloaderTask.url.equals(url)) {
                // 此控件原先绑定的任务就是想要下载当前图片的任务，不必再重新下载。
                return false;
            } else {
                bitmapDownloaderTask.cancel(true);
            }
        }

        return true;
    }
	
	private void scheduleCleanup() {
    	handler.removeCallbacks(cleanupTask);
        handler.postDelayed(cleanupTask, CLEANUP_DELAY_MS);
    }
	
    /**
    * 这是一个专门用于加载图片的异步任务，会返回加载图片的Bitmap对象。
    */
   class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
       /**
        * Written on the worker thread in doInBackground and read on the main thread by
        * cancelPotentialDownload and onPostExecute; it stays null until the background work
        * starts.
        */
       String url;
       /**
        * A weak reference, so a pending download does not keep a discarded view alive.
        */
       private final WeakReference<ImageView> imageViewRef;
       private static final int BUFFER_SIZE = 1024 * 4;
       /**
	    * 从网络加载一张图片。
	    * 
	    * @param params 第一个参数为图片的URL地址，第二个参数为cookie。
	    * @return 加载到的图片
	    */
	    protected Bitmap doInBackground(String... params) {
	       // Sends a GET request and buffers the whole body into memory before decoding. Any
	       // exception aborts the request and returns null, and the client is closed in the
	       // finally block in every case. decodeByteArray gives null for data it cannot decode.
	       CloseableHttpClient client = null;
	       InputStream inputStream = null;
	       OutputStream outputStream = null;
	       HttpEntity entity = null;
	       Bitmap bitmap = null;
	       try {
		       client = HttpClients.createDefault();
		       url = params[0];
		       HttpGet getRequest = new HttpGet(url);
		       String cookie = params[1];
		       if (cookie != null)
		       getRequest.setHeader("cookie", cookie);
	
		       try {
		           HttpResponse response = client.execute(getRequest);
		           int statusCode = response.getStatusLine().getStatusCode();
		           // Any status other than 200 returns null, and onPostExecute then clears the
		           // view's placeholder.
		           if (statusCode != HttpStatus.SC_OK) {
		               new StringBuilder("Error ").append(statusCode)
                               .append(" while retrieving bitmap from ").append(url).toString();
		               return null;
		           }

		           entity = response.getEntity();
		           if (entity != null) {
		               try {
		                   inputStream = entity.getContent();
		                   // The full body is collected first because decodeByteArray needs the
		                   // complete image in one array.
		                   ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		                   outputStream = new BufferedOutputStream(byteArrayOutputStream, BUFFER_SIZE);
		                   copyStream(inputStream, outputStream);
		                   // The flush moves the last buffered bytes into byteArrayOutputStream
		                   // before toByteArray reads it.
		                   outputStream.flush();
		                   final byte[] data = byteArrayOutputStream.toByteArray();
		                   bitmap = BitmapFactory
                                .decodeByteArray(data, 0, data.length);
		               } finally {
			               if (inputStream != null) {
			                   inputStream.close();
		               }
		               if (outputStream != null) {
		                   outputStream.close();
		               }
	                   // Releases whatever entity content remains, so the connection can be freed.
	                   entity.consumeContent();
		               }
		           }
		       } catch (IOException e) {
		           // Aborting frees the connection that the failed request was holding.
		           getRequest.abort();
		           return null;
		       } catch (IllegalStateException e) {
		           getRequest.abort();
		           return null;
		       } catch (Exception e) {
		           getRequest.abort();
		           return null;
		       }
	       } finally {
	           if (client != null) {
	               HttpClientUtils.closeQuietly(client);
		       }
	       }
	       return bitmap;
	    }

       /**
        * 复制流
        * 
	    * @param inputStream The input stream to read from
	    * @param outputStream The output stream to write to
		* @throws IOException If an error occurs during the copy
		*/
	    private void copyStream(InputStream inputStream, OutputStream outputStream)
	               throws IOException {
	         byte[] buffer = new byte[BUFFER_SIZE];
	         int len;
	         // Copies in 4 KB chunks until read returns -1 at end of stream.
	         while ((len = inputStream.read(buffer)) != -1) {
	               outputStream.write(buffer, 0, len);
	         }
	    }
	    /**
	        * 完成图片加载后显示图片。并且将刚加载的图片放入到LRU缓存当中。
	        */
	    @Override
	    protected void onPostExecute(Bitmap bitmap) {
	        // A cancelled task's bitmap is discarded, so it is neither cached nor shown.
	        if (isCancelled()) {
	            bitmap = null;
	        }  
	        if (bitmap != null) {
	            synchronized (lruCache) {
	                lruCache.put(url, bitmap);
	            }
	        }
	        // If the view has been collected, getDownloaderTask(null) returns null, the comparison
	        // fails, and nothing is set. If the view was rebound to another task, this result is
	        // not shown there.
	        if (imageViewRef != null) {
	            ImageView imageView = imageViewRef.get();
	            BitmapDownloaderTask bitmapDownloaderTask = getDownloaderTask(imageView);
	            if (this == bitmapDownloaderTask) {
	                imageView.setImageBitmap(bitmap);
	            }
	        }
	    }
		/**
		 * 构造BitmapDownloaderTask。
		 * 
		 * @param imageView 指定的ImageView控件。
		 */
		public BitmapDownloaderTask(ImageView imageView) {
			imageViewRef = new WeakReference<ImageView>(imageView);
		}
	}

    /**
     * Shows the default head bitmap while a download runs and points back to its task weakly, so
     * the drawable does not keep the task alive.
     */
    static class DownloadedDrawable extends BitmapDrawable {
    	private final WeakReference<BitmapDownloaderTask> taskRef;

    	public DownloadedDrawable(BitmapDownloaderTask task) {
    		super(Variables.defaultHeadBitmap);
    		taskRef = new WeakReference<BitmapDownloaderTask>(task);
    	}

    	public final BitmapDownloaderTask getTask() {
    		return taskRef.get();
    	}
    }
}
