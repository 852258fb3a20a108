/*
 * Hosts a ButtonPanel as its whole content view, with no title and a transparent background.
 * Subclasses assign panel in their constructors; show wires the panel's dismiss requests back to
 * this dialog and runs the panel's show hook, and dismiss runs the hide hook before closing.
 */
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.iflytek.ui.config.ConfigManager;

public class BaseDialog extends Dialog {
    private DismissListener dismissListener = new DialogDismisser(this);
    protected ButtonPanel panel = null;

    public BaseDialog(Context context, String appid) {
        super(context);
        // The shared ConfigManager is created with this appid only when none exists yet.
        if (ConfigManager.getInstance() == null) {
            ConfigManager.getOrCreateInstance(context, appid);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(this.panel);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void show() {
        this.panel.setDismissListener(this.dismissListener);
        this.panel.onPanelShow();
        super.show();
    }

    @Override
    public void dismiss() {
        this.panel.onPanelHide();
        super.dismiss();
    }
}
