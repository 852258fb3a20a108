/*
 * Double-tap handler for the photo gallery that toggles the zoom of the photo in the selected
 * item. It stores that photo in the gallery's currentImageView field, which the gallery's scroll
 * handling also reads. If the photo is scaled beyond its fit scale, it animates back to fit;
 * otherwise it animates to scale 1. Both zooms are centred on the middle of the screen. It returns
 * true in every case, so the double-tap is always consumed.
 */
package com.meltavex.mobile.android.photo;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

// 实现一个手势的监听类
class PhotoGalleryNew$MySimpleGesture extends GestureDetector.SimpleOnGestureListener {  
    private PhotoGalleryNew gallery;
    
    private PhotoGalleryNew$MySimpleGesture(PhotoGalleryNew gallery) {
        this.gallery = gallery;
    }
    // 按两下的第二下Touch down时触发
    public boolean onDoubleTap(MotionEvent e) {
        // With no selected item there is nothing to zoom, but the tap is still reported as
        // handled.
        if (gallery.getSelectedView() == null) {
            return true;
        }
        ImageView imageView = (ImageView) gallery.getSelectedView().findViewById(R.id.photo);
        if (imageView instanceof RenrenPhotoImageView) {
            gallery.currentImageView = (RenrenPhotoImageView) imageView;
        } else {
            // 不是RenrenPhotoImageView，正常返回
            return true;
        }
        // For example, current scale 2.5 with fit scale 0.8 animates back to 0.8, while a current
        // scale of 0.8 or less animates to 1.
        if(gallery.currentImageView.getCurrentScale() > gallery.currentImageView.getFitScale())
        {
        	gallery.currentImageView.zoomToAnimated(
                    gallery.currentImageView.getFitScale(),
                    Variables.screenWidth / 2,
                    Variables.screenHeight / 2,
                    200);
        }
        else
        {
        	gallery.currentImageView.zoomToAnimated(
        			1,
        			Variables.screenWidth / 2,
        			Variables.screenHeight / 2,
        			200);
        	
        }
        return true;
    }
}
