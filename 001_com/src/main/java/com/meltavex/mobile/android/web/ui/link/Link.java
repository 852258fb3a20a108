package com.meltavex.mobile.android.web.ui.link;

import com.meltavex.mobile.android.ui.base.BaseFragment;

import java.util.Map;

/**
 * Represents a logical link and it provide the way to open it.
 */
public interface Link {
    public String[] getUrlPatterns();

    /**
     * The map is keyed by the placeholder names from getUrlPatterns, without the ${} wrapper.
     */
    public void openLink(BaseFragment context, Map patterns);

    public boolean canHandle(Class linkscheme);
}
