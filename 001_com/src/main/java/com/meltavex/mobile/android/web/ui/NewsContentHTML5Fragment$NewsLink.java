/*
 * Link that maps the "/feed" URL pattern to the news feed fragment. It claims
 * NewsContentHTML5Fragment and its subclasses, and opens that fragment through the desktop
 * activity of the fragment that follows the link.
 */
package com.meltavex.mobile.android.web.ui;

import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.web.ui.link.Link;

import java.util.Map;

public class NewsContentHTML5Fragment$NewsLink implements Link {
                public NewsContentHTML5Fragment$NewsLink(){}
                @Override
                public final boolean canHandle(Class noGoFragmentClass) {
                    // isAssignableFrom makes subclasses of the news fragment match as well.
                    return NewsContentHTML5Fragment.class.isAssignableFrom(noGoFragmentClass);
                }

                @Override
                public final String[] getUrlPatterns() {
                    return new String[]{"/feed"};
                }

                @Override
                public final void openLink(BaseFragment fromFragment, Map vars) {
                    // The URL variables in vars are not used, and no arguments are passed to the
                    // opened fragment.
                    fromFragment.getDesktopActivity().openFragment(NewsContentHTML5Fragment.class, null, null);
                }
            }
