/*
 * Background thread that decodes the fragment's image bytes into a thumbnail sized from the screen
 * width, then posts the view update to the UI thread. A null bitmap, an OutOfMemoryError or any
 * other exception instead shows a toast and finishes the activity.
 */
package com.meltavex.mobile.android.publisher;

import android.util.TypedValue;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class InputPublisherFragment$ImgProcessThread extends Thread {

    final InputPublisherFragment fragment;

    InputPublisherFragment$ImgProcessThread(InputPublisherFragment inputPublisherFragment) {
        fragment = inputPublisherFragment;
    }

    @Override
    public void run() {
        try {

            int dimension = 0;
            // Example: a 720-pixel-wide screen gives 120; an unknown width (0 or less) falls back
            // to 48dp converted to pixels.
            if (Variables.screenWidth > 0)
                // 小图片宽度设为屏幕宽度的1/6
                dimension = Variables.screenWidth / 6;
            else
                dimension = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 48, fragment.activity.
                                getResources().getDisplayMetrics());
            // 如果有字节图片则使用字节图片
            if (fragment.imageBytes != null && fragment.imageBytes.length > 0) {
                // Without image bytes, fragment.bitmap keeps whatever it already held, and the
                // null check below decides.
                fragment.bitmap = InputPublisherFragment.decodeSampledBitmap(fragment.imageBytes, dimension,
                        dimension);
            }
            if (fragment.bitmap == null) {
                Methods.showToast(
                        fragment.resources.getString(R.string.publisher_fetch_img_error), true);
                fragment.activity.finish();
                return;
            } else {
                // 裁剪为方形
                fragment.bitmap = InputPublisherFragment.scaleToWidth(
                        fragment.bitmap, dimension);
            }
        } catch (OutOfMemoryError e) {
            // Memory exhaustion is caught separately from other failures so the user sees the
            // out-of-memory message.
            e.printStackTrace();
            Methods.showToast(fragment.resources.getString(R.string.publisher_out_of_memory), true);
            fragment.activity.finish();
            return;
        } catch (Exception core) {
            Methods.showToast(fragment.resources.getString(R.string.publisher_core_dump), false);
            fragment.activity.finish();
            return;
        }
        // The view update is posted only when isAdded() returns true.
        if (fragment.isAdded()) {
            // The update runs on the UI thread because views may only be changed there.
            fragment.activity.runOnUiThread(new InputPublisherFragment$ImgProcessThread$1(this));
        }
    }
}
