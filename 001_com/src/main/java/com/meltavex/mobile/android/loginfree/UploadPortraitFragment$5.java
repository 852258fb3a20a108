/*
 * Runnable posted through the fragment's Handler that shows the flipper view, checking
 * hasFlipperView first so nothing happens when there is none.
 */
package com.meltavex.mobile.android.loginfree;

class UploadPortraitFragment$5 implements Runnable {
    private UploadPortraitFragment mFragment;

    UploadPortraitFragment$5(UploadPortraitFragment uploadPortraitFragment) {
        this.mFragment = uploadPortraitFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.mFragment.hasFlipperView()) {
            this.mFragment.showView();
        }
    }
}
