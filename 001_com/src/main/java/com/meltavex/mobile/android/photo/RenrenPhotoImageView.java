package com.meltavex.mobile.android.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

/**
 * Photo view that positions its bitmap only through an image matrix: a base matrix with a zoom/pan
 * matrix applied on top. Zoom limits come from the screen size and the imageWidth/imageHeight
 * fields, not from the bitmap.
 */
public class RenrenPhotoImageView extends ImageView {
    @SuppressWarnings("unused")
    private static final String TAG = "ImageViewTouchBase";
    
    private static float zoomInScale = 1.25f;

    /**
     * Both animation runnables repost themselves on this handler, so every frame runs on the
     * thread whose looper the view was built on.
     */
    protected Handler handler = new Handler();
    
    /**
     * Vertical distance scrolled so far by the fling runnable, which reads and writes it each
     * frame.
     */
    float animatedOffset = 0;
    /**
     * Base transformation of the image; the zoom and pan are applied on top of it.
     */
    private Matrix baseMatrix = new Matrix();
    
    /**
     * Zoom and pan applied on top of the base matrix.
     */
    private Matrix suppMatrix = new Matrix();
    
    /**
     * This is the final matrix which is computed as the concatentation of the base matrix and the supplementary
     * matrix.
     */
    private final Matrix displayMatrix = new Matrix();
    
    /**
     * We use this to pass to {@link Matrix#getValues}.
     */
    private final float[] matrixValues = new float[9];
    
    private Bitmap bitmap = null;
    private int bitmapWidth = -1;
    private int bitmapHeight = -1;
    
    private float maxScale;
    private float minScale;

    private int imageWidth = 0;

    private int imageHeight = 0;

    private float fitScale;
    
    private RenrenPhotoImageView(Context context, int nWidth, int nHeight) {
        super(context);
        
        this.imageHeight = nHeight;
        this.imageWidth = nWidth;
        // Matrix scale type is needed for setImageMatrix to take effect.
        this.setScaleType(ScaleType.MATRIX);

    }
    
    public RenrenPhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        
        // Both image dimensions must be set before this call; a zero gives an infinite float
        // ratio. Example: screen 480x800 and image 960x1200 give min(0.5, 0.667) = 0.5, so
        // maxScale is 2.0.
        fitScale = Math.min(
                PhotoNew.screenWidth / (float) (this.imageWidth),
                PhotoNew.screenHeight / (float) (this.imageHeight));
        
        minScale = fitScale;
        maxScale = 4 * minScale;

        // The zoom is clamped to [minScale, maxScale] and is relative to the current zoom/pan
        // scale, then the image is recentered.
        zoomTo(fitScale, PhotoNew.screenWidth / 2F, PhotoNew.screenHeight / 2F);
    }
    /**
     * Retrieves the scale on the specified matrix.
     * 
     * @param matrix the matrix to be tested.
     * @return the scale factor for the matrix.
     */
    private float getScale(Matrix matrix) {
        matrix.getValues(matrixValues);
        // Only the X scale is read, so a uniform scale with no rotation is assumed. This
        // overwrites the shared matrixValues buffer.
        return matrixValues[Matrix.MSCALE_X];
    }
    
    private float getScale(Matrix matrix, int whichValue) {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    

    /**
     * Resets the zoom to a scale of 1 about the view center.
     */
    private void resetZoom(float scale) {
        zoomTo(1F, getWidth() / 2F, getHeight() / 2F);
    }

    /**
     * Moves the image so that it is centered on each axis where it is smaller than the screen,
     * and otherwise leaves no gap at the screen edges. Both axes are always adjusted.
     */
    private void centerImage(boolean horizontal, boolean vertical) {
        if (bitmap == null) {
            return;
        }
        
        // Get the current display matrix.
        Matrix m = getDisplayMatrix();

        // Get RectF matching the bitmap size.
        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                
        // Apply the matrix onto the RectF. This will give the exact screen
        // coordinates at which the bitmap is meant to be drawn.
        m.mapRect(r);

        // Get the width/height of the RectF. Can be negative.
        float height = r.height();
        float width = r.width();

        // Translation needed on each axis.
        float deltaX = 0, deltaY = 0;
        
        // Example: screenHeight 800 and a 600 px image whose top is at 50 give deltaY = 100 - 50 =
        // 50, moving the top to 100.
        if (height <= PhotoNew.screenHeight) {
            deltaY = (PhotoNew.screenHeight - height) / 2 - r.top;
        } else if (r.top > 0) {
            deltaY = -r.top;
        } else if (r.bottom < PhotoNew.screenHeight) {
            deltaY = PhotoNew.screenHeight - r.bottom;
        }
        
        if (width <= PhotoNew.screenWidth) {
            deltaX = (PhotoNew.screenWidth - width) / 2 - r.left;
        } else if (r.left > 0) {
            deltaX = -r.left;
        } else if (r.right < PhotoNew.screenWidth) {
            deltaX = PhotoNew.screenWidth - r.right;
        }
        
        // translate already applies the display matrix.
        translate(deltaX, deltaY);
        setImageMatrix(getDisplayMatrix());

    }
    /**
     * Zooms in by 1.25 about the view center while the current scale lies strictly between the limits.
     */
    private void zoomIn(float centerX) {
        // Because the comparisons are inclusive, a scale exactly at minScale (as setImageBitmap
        // leaves it) also returns here.
        if (((getCurrentScale() >= maxScale) || (getCurrentScale() <= minScale)) || bitmap == null) {
            return;
        }
        
        float centerXs = this.getWidth() / (float)2;
        float centerYs = this.getHeight() / (float)2;

        // There is no clamp here, so one step can overshoot maxScale by up to a factor of 1.25.
        suppMatrix.postScale(1.25f, 1.25f, centerXs, centerYs);
        setImageMatrix(getDisplayMatrix());
    }

    /**
     * Scrolls vertically by the given distance, spread over the given duration.
     */
    private void startFling(float distance, float durationMs) {
        animatedOffset = 0;
        // Example: 300 px over 200 ms gives 1.5 px per ms.
        final float velocity = distance / durationMs;
        final long startTime = System.currentTimeMillis();
        
        handler.post(new RenrenPhotoImageView$2(this, durationMs, startTime, velocity));
    }
    
    private void centerAndZoom(float scale, float centerX, float centerY) {
        float centerXs = this.getWidth() / (float)2;
        float centerYs = this.getHeight() / (float)2;
        // Moves the given point to the view center first, so the zoom that follows keeps it there.
        translate(centerXs - centerX, centerYs - centerY);
        setImageMatrix(getDisplayMatrix());
        
        zoomTo(scale, centerXs, centerYs);
    }
    /**
     * Zooms out by 0.8 about the view center, not below a scale of 1.
     */
    private void zoomOut(float centerX) {
        if (bitmap == null) {
            return;
        }
        
        float centerXs = this.getWidth() / (float)2;
        float centerYs = this.getHeight() / (float)2;

        // Zoom out to at most 1x.
        Matrix tmp = new Matrix(suppMatrix);
        // The zoom is tried on a copy so the result can be checked before suppMatrix changes.
        tmp.postScale(0.8f, 0.8f, centerXs, centerYs);
        if (getScale(tmp) < 1F) {
            // setScale replaces the whole matrix, so the current pan is dropped as well.
            suppMatrix.setScale(1F, 1F, centerXs, centerYs);
        } else {
            suppMatrix.postScale(0.8f, 0.8f, centerXs, centerYs);
        }
        
        setImageMatrix(getDisplayMatrix());
        // Zooming out can open gaps at the edges; recentering closes them.
        centerImage(true, true);
    }
    
    private void scrollBy(float distanceX, float distanceY) {
        translate(distanceX, distanceY);
        setImageMatrix(getDisplayMatrix());
    }
    
    private void computeFitScale() {
        fitScale =
                Math.min(
                        PhotoNew.screenWidth / (float) (this.imageWidth),
                        PhotoNew.screenHeight / (float) (this.imageHeight));
        
        minScale = fitScale;
        maxScale = 4 * minScale; 
    }
    
    private void setMatrixScaleType() {
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * The same instance is returned and rebuilt on every call, so callers must not hold it across
     * calls. Order matters: base first, then zoom/pan.
     */
    private Matrix getDisplayMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /**
     * Calculate the maximum zoom level. May be less than 1, indicating the maximum zoom for the current image is
     * smaller than the view.
     */
    private float getMaxZoom() {
        if (bitmap == null) {
            return 1.0f;
        }

        float fw = (float)bitmap.getWidth() / (float)bitmapWidth;
        float fh = (float)bitmap.getHeight() / (float)bitmapHeight;
        // The larger of the two ratios is allowed a fourfold zoom.
        return Math.max(fw, fh) * 4;
    }

    /**
     * Zooms in by 1.25 about the view center while the current scale lies strictly between the limits.
     */
    private void zoomInToCenter() {
        if (((getCurrentScale() >= maxScale) || (getCurrentScale() <= minScale)) || bitmap == null) {
            return;
        }
        
        float centerXs = this.getWidth() / (float)2;
        float centerYs = this.getHeight() / (float)2;

        suppMatrix.postScale(1.25f, 1.25f, centerXs, centerYs);
        setImageMatrix(getDisplayMatrix());
    }
    /**
     * Zooms out by 0.8 about the view center, not below a scale of 1.
     */
    private void zoomOutToCenter() {
        if (bitmap == null) {
            return;
        }
        
        float centerXs = this.getWidth() / (float)2;
        float centerYs = this.getHeight() / (float)2;

        // Zoom out to at most 1x.
        Matrix tmp = new Matrix(suppMatrix);
        tmp.postScale(0.8f, 0.8f, centerXs, centerYs);

        if (getScale(tmp) < 1F) {
            suppMatrix.setScale(1F, 1F, centerXs, centerYs);
        } else {
            suppMatrix.postScale(0.8f, 0.8f, centerXs, centerYs);
        }
        
        setImageMatrix(getDisplayMatrix());
        centerImage(true, true);
    }
    
    public final float getFitScale() {
        return this.fitScale;
    }
    
    public final void translate(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getDisplayMatrix());
    }
    
    /**
     * Example: a current scale of 0.5 and a target of 1.0 give deltaScale 2. The scale is read
     * from suppMatrix only, which starts as identity.
     */
    protected final void zoomTo(float scale, float centerX, float centerY) {
        if (scale > maxScale) {
            scale = maxScale;
        } else if (scale < minScale) {
            scale = minScale;
        }
        
        float oldScale = getCurrentScale();
        float deltaScale = scale / oldScale;
        
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getDisplayMatrix());
        centerImage(true, true);
        
    }

    /**
     * Animates the zoom to the given scale; the animation always lasts 200 ms.
     */
    protected final void zoomToAnimated(float scale, float centerX, float centerY, float durationMs) {
        // Example: going from 0.5 to 1.5 gives 0.005 per ms.
        final float incrementPerMs = (scale - getCurrentScale()) / 200F;
        final float oldScale = getCurrentScale();
        final long startTime = System.currentTimeMillis();
        
        handler.post(new RenrenPhotoImageView$1(this, 200F, startTime, oldScale, incrementPerMs, centerX, centerY));
    }

    public final int getImageWidth() {
        return imageWidth;
    }

    public final int getImageHeight() {
        return imageHeight;
    }

    protected final float getCurrentScale() {
        return getScale(this.suppMatrix);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Tracking the first Back press lets onKeyUp act on it; repeats and other keys go to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            event.startTracking();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.isTracking() && !event.isCanceled()
                && this.getCurrentScale() > Math.max(1.0f, minScale)) {
            // If we're zoomed in, pressing Back zooms out instead of being passed on.
            float centerXs = this.getWidth() / (float)2;
            float centerYs = this.getHeight() / (float)2;
            this.zoomTo(1F, centerXs, centerYs);
        } else {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    public void setImageHeight(int nImageHeight) {
        this.imageHeight = nImageHeight;
        
    }

    public void setImageWidth(int nImageWidth) {
        this.imageWidth = nImageWidth;
    }
}
