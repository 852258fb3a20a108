/*
 * Shows a GIF held in memory, decoded once by GIFDecode in the constructor. Each onDraw scales the
 * current frame by the display density and draws it on white. It then replaces frame with the
 * decoder's next frame, so the picture advances one frame per redraw. onMeasure sizes the view
 * from the current frame times the same scale.
 */
package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.view.View.MeasureSpec;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.GIFDecode;

import java.io.ByteArrayInputStream;

public class EmotionView extends View {

    private GIFDecode gifDecoder;
    private Bitmap frame;
    /**
     * The display density from Variables is used both to draw and to measure, so the drawn size
     * matches the measured one.
     */
    private float  scale = Variables.displayDensity;

    public EmotionView(Context context, byte[] imageBytes) {
        super(context);
        gifDecoder = new GIFDecode();
        ByteArrayInputStream is = new ByteArrayInputStream(imageBytes);
        gifDecoder.read(is);
        // The first frame is loaded here because onMeasure and onDraw read frame before any call
        // to next.
        frame = gifDecoder.getFrame(0);
        Methods.closeQuietly(is);
    }

	private Bitmap getFrame() {
		return frame;
	}

    protected void onDraw(Canvas canvas) {
        Matrix matrix = new Matrix();

        String str = String.valueOf(scale);
        matrix.postScale(scale, scale);

        // A scaled copy is made on every draw; with density 2, a 20 by 20 frame becomes 40 by 40.
        Bitmap result = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(),
                frame.getHeight(), matrix, true);

        // Advanced after the copy is made, so this draw shows the old frame and the next draw
        // shows the new one.
        frame = gifDecoder.next();
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(result, 0, 0, new Paint());

    }
    
	private int measureWidth(int measureSpec) {
		// The preferred width is the frame width times density, truncated: a 25 px frame at 1.5
		// gives 37.
		int preferred = new Float(frame.getWidth()*scale).intValue();
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result;
        switch (specMode) {
        case MeasureSpec.AT_MOST:
            // Respect AT_MOST value if that was what is called for by
            // measureSpec
            result = Math.min(preferred, specSize);
            break;
        case MeasureSpec.UNSPECIFIED:
        	result = preferred;
        	break;
        case MeasureSpec.EXACTLY:
        	result = specSize;
        	break;
        default:
            result = specSize;
        }
        
        return result;
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        
        // Applies the same rule as measureWidth, but to the frame height.
        int preferred = new Float(this.frame.getHeight()*scale).intValue();
        
        int result;
        switch (specMode) {
        case MeasureSpec.AT_MOST:
            // Respect AT_MOST value if that was what is called for by
            // measureSpec
            result = Math.min(preferred, specSize);
            break;
        case MeasureSpec.UNSPECIFIED:
        	result = preferred;
        	break;
        case MeasureSpec.EXACTLY:
        	result = specSize;
        	break;
        default:
            result = specSize;
        }
        
        return result;
    }
    
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
          
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));

    }

}
