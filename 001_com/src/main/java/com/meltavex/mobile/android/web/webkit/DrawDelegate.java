/*
 * Declares a drawing callback: implementers report draw offsets and paint an overlay onto a Canvas
 * in one of two modes, MODE_PRIMARY or MODE_SECONDARY, at a given scale.
 */
package com.meltavex.mobile.android.web.webkit;

import android.graphics.Canvas;

public interface DrawDelegate {
    static public final int MODE_PRIMARY = 1;
    static public final int MODE_SECONDARY = 2;
    static int[] sCachedOffsets = null;
    static int[] sCachedBounds = null;
    static int sDefaultTable[] = initDefaultTable();

    static int[] initDefaultTable() {
        (new int[1])[0] = MODE_SECONDARY;
        return new int[] { MODE_PRIMARY, MODE_SECONDARY };
    }

    int[] getDrawOffsets();

    abstract void drawOverlay(Canvas canvas, int mode, int scale);

}
