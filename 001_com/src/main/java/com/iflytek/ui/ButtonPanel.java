/*
 * Base panel for the dialogs: it loads three button backgrounds on construction, offers
 * onPanelShow and onPanelHide hooks for subclasses, and relays notifyDismiss to whatever
 * DismissListener was set, which BaseDialog.show points at its dialog.
 */
package com.iflytek.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ButtonPanel extends LinearLayout {
    protected Drawable buttonBg = null;
    private DismissListener dismissListener = null;
    protected Drawable leftButtonBg = null;
    protected Drawable rightButtonBg = null;

    protected void onPanelHide() {
    }

    protected void onPanelShow() {
    }

    public ButtonPanel(Context context) {
        super(context);
        loadButtonDrawables();
    }

    public ButtonPanel(Context context, AttributeSet attributes) {
        super(context, attributes);
        loadButtonDrawables();
    }

    /**
     * Without a listener, a dismiss request does nothing.
     */
    public void notifyDismiss() {
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    protected void loadButtonDrawables() {
        // If a load throws, the exception is only printed, and that drawable and any loaded after
        // it stay null.
        try {
            this.leftButtonBg = UiResources.loadDrawable(getContext(), "btn_left");
            this.rightButtonBg = UiResources.loadDrawable(getContext(), "btn_right");
            this.buttonBg = UiResources.loadDrawable(getContext(), "btn");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
