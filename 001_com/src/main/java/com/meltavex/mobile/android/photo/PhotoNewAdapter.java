/*
 * Adapter supplying one gallery item per full-size photo URL, with thumbnails in a parallel array
 * at the same positions. Each new item first tries the full image from disk, then falls back to
 * the thumbnail and a progress bar while the full image downloads. Each new item also prefetches
 * its two neighbours. loadedUrls records which URLs were already requested so each is fetched once
 * until the set is cleared. The caller's failedFlags array records failed downloads so a rebuilt
 * item shows the error graphic. Download results come back through the callback classes, which
 * post to handler and update currentBitmap, failedFlags and the views.
 */
package com.meltavex.mobile.android.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;

import java.util.HashSet;

public class PhotoNewAdapter extends BaseAdapter {

    /**
     * Package-visible so the callback classes can load animations and resources.
     */
    Context context;

    private LayoutInflater inflater;

    /**
     * lastView and lastImageView hold the most recently built item and its photo view.
     */
    private View lastView;
    private RenrenPhotoImageView lastImageView;
    private Display display;
    private String[] thumbUrls;
    private String[] fullUrls;
    /**
     * Indexed by position and unboxed at each check, so it must have a non-null entry for every
     * full URL.
     */
    Boolean[] failedFlags;
    /**
     * Created in the constructor, so callbacks run on the Looper of the thread that built the
     * adapter.
     */
    Handler handler;
    /**
     * Most recent full-size bitmap shown; null while a photo is loading or after a failure.
     */
    Bitmap currentBitmap;
    /**
     * getSampleSize picks 5, 6 or 7 from the screen pixel count. For example, 320×480 = 153,600 is
     * not below 153,600 but is below 384,000, giving 6, while 480×800 = 384,000 gives 7.
     */
    private static int lowPixelThreshold = 160 * 960;
    private static int highPixelThreshold = 400 * 960;
    private static int getSampleSize() {
        return Variables.screenPixelCount < lowPixelThreshold ? 5
                : Variables.screenPixelCount < highPixelThreshold ? 6 : 7;
    }
    
    
    /**
     * The key is the URL for the current sample size, so the same photo at another sample size
     * counts as not loaded.
     */
    private boolean isLoaded(int position) {
        String url = ServiceProvider.getImageUrlByUrl(
                fullUrls[position], getSampleSize());
        return loadedUrls.contains(url);
    }
    
    private void markLoaded(int position) {
        // The whole set is cleared once it holds more than 20 URLs. The 22nd mark starts over with
        // one entry, and earlier photos can then be requested again.
        if (loadedUrls.size() > 20) {
            loadedUrls.clear();
        }
        String url = ServiceProvider.getImageUrlByUrl(
                fullUrls[position], getSampleSize());
        loadedUrls.add(url);
    }


    /**
     * c is the context, e the thumbnail URLs, f the full URLs (same order), d gives the minimum
     * view size, and failedFlags is shared with the caller.
     */
    public PhotoNewAdapter(Context c, String[] e, String[] f, Display d, Boolean[] failedFlags) {
        context = c;
        this.display = d;
        thumbUrls = e;
        fullUrls = f;
        inflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        handler = new Handler();
        this.failedFlags = failedFlags;
    }

    public int getCount() {
        return fullUrls.length;
    }

    public Object getItem(int position) {
        return fullUrls[position];
    }

    public long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 如果首次加载，或者当前新图片没有缓存到本地，显示loading对话框
        FrameLayout layout = null;
        // Only a fresh view is built and bound to position; a recycled convertView is returned as
        // it is.
        if (convertView == null) {
            //如果urls为空，直接返回
            if (fullUrls != null && fullUrls.length != 0) {
                layout = (FrameLayout) inflater.inflate(R.layout.photo_item,
                        null);
                lastImageView = (RenrenPhotoImageView) layout
                        .findViewById(R.id.photo);
                lastImageView.setMinimumWidth(display.getWidth());
                lastImageView.setMinimumHeight(display.getHeight());
                final ProgressBar progressBar = (ProgressBar) layout
                        .findViewById(R.id.loadingBar);
                // The full image is looked up on disk under the URL for the current sample size.
                Bitmap bitmap = ImagePool.loadFromDisk(ServiceProvider
                        .getImageUrlByUrl(fullUrls[position], getSampleSize()));
                if (bitmap != null) {
                    currentBitmap = bitmap;
                    lastImageView.setImageHeight(bitmap.getHeight());
                    lastImageView.setImageWidth(bitmap.getWidth());
                    lastImageView.setImageBitmap(bitmap);
                    // The data-changed refresh is skipped while PhotoNew reports a finger down, so
                    // a drag in progress is not disturbed.
                    if (!PhotoNew.isFingerDown) {
                        notifyDataSetChanged();
                    }
                    // Neighbour prefetch checks its own bounds, so position - 1 may be -1 and
                    // position + 1 may equal the count.
                    prefetchPrevious(position - 1);
                    prefetchNext(position + 1);
                } else {
                    currentBitmap = null;
                    progressBar.setVisibility(View.VISIBLE);
                    // The thumbnail, if cached, is shown under the progress bar as a placeholder.
                    bitmap = ImagePool.loadFromDisk(thumbUrls[position]);
                    if (bitmap != null) {
                        lastImageView.setImageHeight(bitmap.getHeight());
                        lastImageView.setImageWidth(bitmap.getWidth());
                        lastImageView.setImageBitmap(bitmap);
                    }

                    RenrenPhotoImageView imageView = lastImageView;
                    // An already-requested URL is not fetched again. If it failed, the error
                    // graphic is shown; otherwise the thumbnail stays until the pending response
                    // arrives.
                    if (isLoaded(position)) {
                        if (failedFlags[position]) {
                            progressBar.startAnimation(AnimationUtils
                                    .loadAnimation(context,
                                            R.anim.reddam_to_image));
                            progressBar.setVisibility(View.GONE);
                            currentBitmap = null;
                            bitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.common_error_graph)).getBitmap();
                            imageView.setImageHeight(bitmap.getHeight());
                            imageView.setImageWidth(bitmap.getWidth());
                            imageView.setImageBitmap(bitmap);
                        }
                    } else {
                        // The URL is marked before the request starts, so another getView for this
                        // position does not send a second request.
                        markLoaded(position);
                        PhotoNewAdapter$1 listener = new PhotoNewAdapter$1(this, progressBar, imageView, position);
                        ServiceProvider.loadImageWithType(
                                fullUrls[position], PhotoNewAdapter.getSampleSize(),
                                listener);
                    }
                    prefetchPrevious(position - 1);
                    prefetchNext(position + 1);
                }
            }
            // Set even when layout is null, which happens for an empty URL list.
            lastView = layout;
        } else {
            layout = (FrameLayout) convertView;
        }
        return layout;
    }

    /**
     * Builds an item for a position with the same steps as getView's new-view branch, without
     * recycling and without setting lastView.
     */
    private View createView(final int position) {
        FrameLayout layout = null;
        if (fullUrls != null && fullUrls.length != 0) {
            layout = (FrameLayout) inflater.inflate(R.layout.photo_item,
                    null);
            lastImageView = (RenrenPhotoImageView) layout
                    .findViewById(R.id.photo);
            lastImageView.setMinimumWidth(display.getWidth());
            lastImageView.setMinimumHeight(display.getHeight());
            final ProgressBar progressBar = (ProgressBar) layout
                    .findViewById(R.id.loadingBar);
            Bitmap bitmap = ImagePool.loadFromDisk(ServiceProvider
                    .getImageUrlByUrl(fullUrls[position], getSampleSize()));
            if (bitmap != null) {
                currentBitmap = bitmap;
                lastImageView.setImageHeight(bitmap.getHeight());
                lastImageView.setImageWidth(bitmap.getWidth());
                lastImageView.setImageBitmap(bitmap);
                if (!PhotoNew.isFingerDown) {
                    notifyDataSetChanged();
                }
                prefetchPrevious(position - 1);
                prefetchNext(position + 1);
            } else {
                currentBitmap = null;
                progressBar.setVisibility(View.VISIBLE);
                bitmap = ImagePool.loadFromDisk(thumbUrls[position]);
                if (bitmap != null) {
                    lastImageView.setImageHeight(bitmap.getHeight());
                    lastImageView.setImageWidth(bitmap.getWidth());
                    lastImageView.setImageBitmap(bitmap);
                }

                RenrenPhotoImageView imageView = lastImageView;
                if (isLoaded(position)) {
                    if (failedFlags[position]) {
                        progressBar.startAnimation(AnimationUtils
                                .loadAnimation(context,
                                        R.anim.reddam_to_image));
                        progressBar.setVisibility(View.GONE);
                        currentBitmap = null;
                        bitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.common_error_graph)).getBitmap();
                        imageView.setImageHeight(bitmap.getHeight());
                        imageView.setImageWidth(bitmap.getWidth());
                        imageView.setImageBitmap(bitmap);
                    }
                } else {
                    markLoaded(position);
                    PhotoNewAdapter$1 listener = new PhotoNewAdapter$1(this, progressBar, imageView, position);
                    ServiceProvider.loadImageWithType(
                            fullUrls[position], PhotoNewAdapter.getSampleSize(),
                            listener);
                }
                prefetchPrevious(position - 1);
                prefetchNext(position + 1);
            }
        }
        return layout;
    }

    /**
     * Performs the request-or-error step for one position on its own: error graphic for a known
     * failure, a new download for an unrequested URL, and nothing while a request is pending.
     */
    private void loadImage(final ImageView imageView, final ProgressBar progressBar, final int position) {
        if (isLoaded(position)) {
            if (failedFlags[position]) {
                progressBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.reddam_to_image));
                progressBar.setVisibility(View.GONE);
                currentBitmap = null;
                Bitmap bitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.common_error_graph)).getBitmap();
                ((RenrenPhotoImageView) imageView).setImageHeight(bitmap.getHeight());
                ((RenrenPhotoImageView) imageView).setImageWidth(bitmap.getWidth());
                ((RenrenPhotoImageView) imageView).setImageBitmap(bitmap);
            }
        } else {
            markLoaded(position);
            PhotoNewAdapter$1 listener = new PhotoNewAdapter$1(this, progressBar, imageView, position);

            ServiceProvider.loadImageWithType(
                    fullUrls[position], PhotoNewAdapter.getSampleSize(),
                    listener);
        }
    }

    private View getLastView() {
        return lastView;
    }

    private RenrenPhotoImageView getLastImageView() {
        return lastImageView;
    }

    /**
     * Holds image URL strings keyed by sample size; it is shared by the visible-item and prefetch
     * paths.
     */
    private HashSet loadedUrls = new HashSet();

    /**
     * Only the lower bound is checked, since callers pass position - 1 of a valid position.
     */
    private void prefetchPrevious(int position) {
        if (position < 0 || isLoaded(position)) {
            return;
        }
        // The position is marked even when the image is already on disk, so later calls skip the
        // disk check.
        markLoaded(position);
        if (ImagePool.isOnDisk(ServiceProvider.getImageUrlByUrl(fullUrls[position], getSampleSize()))) {
            return;
        }
        PhotoNewAdapter$3 listener = new PhotoNewAdapter$3(this, position);
        ServiceProvider.loadImageWithType(
                fullUrls[position], PhotoNewAdapter.getSampleSize(),
                listener);
    }

    /**
     * Only the upper bound is checked, since callers pass position + 1 of a valid position.
     */
    private void prefetchNext(int position) {
        if (position >= fullUrls.length || isLoaded(position)) {
            return;
        }
        markLoaded(position);
        if (ImagePool.isOnDisk(ServiceProvider.getImageUrlByUrl(
        		fullUrls[position], getSampleSize()))) {
            return;
        }
        PhotoNewAdapter$2 listener = new PhotoNewAdapter$2(this, position);
        ServiceProvider.loadImageWithType(
                fullUrls[position], PhotoNewAdapter.getSampleSize(),
                listener);
    }

	/**
	 * Returns the last full-size bitmap applied, or null if the latest item is still loading or
	 * failed.
	 */
	public final Bitmap getBitmap() {
      return currentBitmap;
    }

}
