/*
 * Draws an arbitrary View as an inline span image. The constructor wraps the view in a private
 * FrameLayout with drawing cache enabled and replaces its click listener. Each getDrawable call
 * measures that container with no constraints, lays it out at the measured size, and wraps the
 * cached bitmap in a BitmapDrawable.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.utils.Methods;

public class FriendsDrawableSpan extends DynamicDrawableSpan {
    private final Context context;
    private final Resources resources;
    private final FrameLayout container;

    /**
     * UNSPECIFIED with size 0 puts no limit on width or height, so the container takes whatever
     * size its child asks for.
     */
    private static final int unspecifiedSpec =
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    public FriendsDrawableSpan(Context context,View view) {
        this.context = context;
        resources = this.context.getResources();
        container = new FrameLayout(context);
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Methods.cleanup();
            }
        });

        container.setDrawingCacheEnabled(true);
    }

    /**
     * The container is re-measured and re-laid out on each call, so the bitmap reflects the view's
     * state at that moment.
     */
    @Override public Drawable getDrawable() {
        container.measure(unspecifiedSpec, unspecifiedSpec);
        int measuredWidth = container.getMeasuredWidth();
        int measuredHeight = container.getMeasuredHeight();
        container.layout(0, 0, measuredWidth, measuredHeight);
        Bitmap bitmap = container.getDrawingCache();
        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        // The bounds match the bitmap's intrinsic size, which is the size DynamicDrawableSpan
        // reads when it places the span.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
