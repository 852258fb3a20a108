/*
 * Drives a CowItem's height animation, one frame per message. Only messages whose what is -1000
 * are handled. Each frame reads and updates the item's shared animation fields and clamps the
 * height at 0 or at the expanded height, where it stops. Otherwise it posts the next frame to the
 * item's handler, so the chain runs until an end is reached.
 */
package com.meltavex.mobile.android.ui.base;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class CowItem$SizingHandler extends Handler {
    private CowItem item;

    private CowItem$SizingHandler(CowItem item) {
        this.item = item;
    }

    CowItem$SizingHandler(CowItem item, byte unused) {
        this(item);
    }

    // runs one frame of the item's height animation
    @Override
    public void handleMessage(Message message) {
        long l;
        float f;
        switch (message.what) {
            default:
                return;
            case -1000:
                break;
        }
        if (this.item.animating) {
            l = SystemClock.uptimeMillis();
            // Elapsed seconds times velocity in pixels per second; 20 ms at 350 gives a 7 px step,
            // and the int cast drops the fraction.
            f = (float)(l - this.item.lastFrameTime) / 1000.0F;
            item.currentHeight = (int)(this.item.currentHeight + f * this.item.velocity);
            this.item.lastFrameTime = l;
            if (this.item.currentHeight >= CowItem.expandedHeight) {
                this.item.setHeight(CowItem.expandedHeight);
                this.item.animating = false;
                this.item.expanded = true;
                // The listener fires once at the end, and no further frame is posted.
                if (this.item.onExpandedListener != null) {
                    this.item.onExpandedListener.onExpanded();
                    return;
                }
            } else if (this.item.currentHeight <= 0) {
                this.item.setHeight(0);
                this.item.animating = false;
                this.item.expanded = false;
                if (this.item.onCollapsedListener != null) {
                    this.item.onCollapsedListener.onCollapsed();
                    return;
                }
            } else {
                this.item.setHeight(this.item.currentHeight);
                this.item.nextFrameTime = 16L + this.item.nextFrameTime;
                // The next frame is posted for nextFrameTime, one 16 ms step after the last.
                this.item.handler.sendMessageAtTime(this.item.handler.obtainMessage(-1000), this.item.nextFrameTime);
                return;
            }
        }
    }
}
