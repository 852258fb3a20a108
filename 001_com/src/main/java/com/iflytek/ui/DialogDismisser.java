/*
 * Dismisses the given BaseDialog whenever its panel requests dismissal through notifyDismiss.
 */
package com.iflytek.ui;

class DialogDismisser implements DismissListener {
    final BaseDialog dialog;

    DialogDismisser(BaseDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        this.dialog.dismiss();
    }
}
