/*
 * Gallery that shares drag gestures between paging and panning a zoomed photo. Flings are turned
 * into one left or right key press, so a swipe moves by exactly one item. Scrolls first locate the
 * selected item's photo view and store it in currentImageView, which the double-tap handler also
 * sets. If the scaled photo is larger than the screen in either direction, the drag pans the photo
 * until an edge is reached. After that, or when the photo fits the screen, the drag goes to the
 * normal Gallery scrolling, which pages to the neighbour.
 */
package com.meltavex.mobile.android.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;

public class PhotoGalleryNew extends Gallery {

    private GestureDetector gestureDetector;
    RenrenPhotoImageView currentImageView;

    public PhotoGalleryNew(Context context) {
        super(context);
    }

    public PhotoGalleryNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoGalleryNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {

        int kEvent;
        // Only the horizontal displacement counts; both velocities are ignored.
        int x = (int) (e2.getX() - e1.getX());
        // A finger moving right (x > 0) maps to the left key and so to the previous item. A zero
        // displacement returns false without changing items.
        if (x > 0) {
            kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
            return onKeyDown(kEvent, null);
        } else if (x < 0) {
            kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
            return onKeyDown(kEvent, null);
        }
        return false;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

	@Override
	public boolean onScroll(android.view.MotionEvent e1,
			android.view.MotionEvent e2, float distanceX, float distanceY) {
	    boolean isConsumed = false;
	    //先判断当前下的View是否是RenrenPhotoImageView
	    View view = getSelectedView();
	    // No selected item means nothing to pan, so the scroll is swallowed.
	    if (null == view) {
            return true;
        }
	    ImageView imageView = (ImageView) view.findViewById(R.id.photo);
        if (imageView instanceof RenrenPhotoImageView) {
            currentImageView = (RenrenPhotoImageView) imageView;
        } else {
            // 不是RenrenPhotoImageView，正常返回
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        
	    // 获得X方向的平移长度和最小X平移点
	    float[] matrixValues = new float[9];
	    // The image matrix gives the current translation, which is the position of the photo's
	    // top-left corner.
	    currentImageView.getImageMatrix().getValues(matrixValues);
	    // Displayed size is the scale times the bitmap size that the adapter stored on the view.
	    // For example, scale 2 on a 600-pixel-wide bitmap gives 1200.
	    float scaleWidth = currentImageView.getCurrentScale()*currentImageView.getImageWidth();
	    float scaleHeight = currentImageView.getCurrentScale()*currentImageView.getImageHeight();
	    if ((int)scaleWidth > PhotoNew.screenWidth || (int)scaleHeight > PhotoNew.screenHeight) {
	        //有一边超过屏幕
	        // 如果超过屏幕宽度,则处理滑动
	        float currentTransX = matrixValues[Matrix.MTRANS_X];
	        float currentTransY = matrixValues[Matrix.MTRANS_Y];
	        // The top edge is treated as y = 0, so vertical panning stops when the photo's top
	        // reaches the top of the screen.
	        float homeY = 0;
	        // scaleY and scaleX are the photo's bottom and right edges on screen. For example,
	        // translation -480 plus width 1200 puts the right edge at 720.
	        float scaleY = currentTransY+scaleHeight;
	        float scaleX = currentTransX+scaleWidth;
	        Rect outRect = new Rect();
	        // The view's on-screen rectangle shows whether the gallery itself is part-way through
	        // a page change.
	        currentImageView.getGlobalVisibleRect(outRect);
            // A positive distanceX means the finger moves left, revealing more of the photo's
            // right side.
            if (distanceX>0) {
                
                // 到达右边界,执行图片移动
                if (scaleX <= PhotoNew.screenWidth) {
                    // The right edge is already on screen, for example 720 ≤ 720, so the drag
                    // pages towards the next item.
                    isConsumed = super.onScroll(e1, e2, distanceX, distanceY);
                } else if (outRect.left > 0) {
                	//已经到达边界
                	isConsumed = super.onScroll(e1, e2, distanceX, distanceY);
                }else {
                	// The drag pans the photo horizontally in each sub-case. Vertical movement is
                	// dropped when the photo is shorter than the screen, or when moving would pull
                	// its bottom edge above the screen bottom or its top edge below y = 0.
                	if (scaleHeight < PhotoNew.screenHeight) {
                        // Scroll distances are previous minus current touch positions, so they are
                        // negated to move the photo with the finger.
                        currentImageView.translate(-distanceX, 0);
                        isConsumed = true;
                    } else if ((scaleY - homeY) <= PhotoNew.screenHeight && distanceY > 0) {
                        currentImageView.translate(-distanceX, 0);
                        isConsumed = true;
                    } else if (currentTransY >= homeY && distanceY < 0) {
                        currentImageView.translate(-distanceX, 0);
                        isConsumed = true;
                    } else {
                        currentImageView.translate(-distanceX, -distanceY);
                        isConsumed = true;
                    }
				}
            } else if (distanceX < 0) {
                // 到达左边界,移动到另一张图片
                if (currentTransX >= 0) {
                    // The left edge (translation ≥ 0) is already on screen, so the drag pages
                    // towards the previous item.
                    isConsumed = super.onScroll(e1, e2, distanceX, distanceY);
                } else if (outRect.right < PhotoNew.screenWidth) {
                	//已经到达边界
                	isConsumed = super.onScroll(e1, e2, distanceX, distanceY);
                } else {
                    if (scaleHeight < PhotoNew.screenHeight) {
                        currentImageView.translate(-distanceX, 0);
                        isConsumed = true;
                    } else if ((scaleY - homeY) <= PhotoNew.screenHeight && distanceY > 0) {
                        currentImageView.translate(-distanceX, 0);
                        isConsumed = true;
                    } else if (currentTransY >= homeY && distanceY < 0) {
                        currentImageView.translate(-distanceX, 0);
                        isConsumed = true;
                    } else {
                        currentImageView.translate(-distanceX, -distanceY);
                        isConsumed = true;
                    }
				}
            } else {
                // A purely vertical drag (distanceX == 0) is not consumed, so the photo does not
                // pan.
                isConsumed = false;
            }
        } else {
            // 小于屏幕宽度,处理翻页
            isConsumed = super.onScroll(e1, e2, distanceX, distanceY);
        }
        return isConsumed;
    }
}
