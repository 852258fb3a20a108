/*
 * UI-thread step run on every publish response: it re-enables the text field and dismisses the
 * progress dialog if one exists, swallowing any exception thrown by dismiss.
 */
package com.meltavex.mobile.android.publisher;

class InputPublisherFragment$25$1 implements Runnable {

    private InputPublisherFragment$25 parent;

    InputPublisherFragment$25$1(InputPublisherFragment$25 o) {
        parent = o;
    }

    @Override
    public void run() {
        parent.fragment.views.editText.setEnabled(true);
        if (parent.fragment.progressDialog != null) {
            try {
                parent.fragment.progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
