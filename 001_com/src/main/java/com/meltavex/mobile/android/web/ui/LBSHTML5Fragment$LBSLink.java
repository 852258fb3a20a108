/*
 * Routes matched place URLs into a new LBSHTML5Fragment. The current dispatcher URL is passed as
 * its start page, and the captured values are not used.
 */
package com.meltavex.mobile.android.web.ui;

import android.os.Bundle;

import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.web.URLDispatcher;
import com.meltavex.mobile.android.web.ui.link.Link;

import java.util.Map;

public class LBSHTML5Fragment$LBSLink implements Link {
    @Override
    public final void openLink(BaseFragment baseFragment, Map map) {
        // This is stored under the url key that LBSHTML5Fragment.getStartUrl reads.
        String url = URLDispatcher.getCurrentUrl();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        baseFragment.getDesktopActivity().openFragment(LBSHTML5Fragment.class, bundle, null);
    }

    public final String[] getUrlPatterns() {
        // Returns a copy, so callers cannot change the shared static array.
        return LBSHTML5Fragment.urlPatterns.clone();
    }

    public final boolean canHandle(Class cls) {
        return LBSHTML5Fragment.class.isAssignableFrom(cls);
    }

}
