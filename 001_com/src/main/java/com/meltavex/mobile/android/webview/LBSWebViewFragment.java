/*
 * Shows a web page through the shared web view fragment base with no behaviour of its own: every
 * override defers to the base class, and initCurrentUrl leaves currentUrl untouched.
 */
package com.meltavex.mobile.android.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * @ClassName LBS页面
 */
public class LBSWebViewFragment extends BaseWebViewFragment {
    @Override
    protected final void initCurrentUrl() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
