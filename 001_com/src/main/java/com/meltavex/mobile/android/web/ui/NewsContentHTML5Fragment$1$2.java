/*
 * URL receiver registered for the "/feed" path. It reads the feed type from the path variables and
 * passes the UI update to a runnable posted through the fragment's postIfActive.
 */
package com.meltavex.mobile.android.web.ui;

import com.meltavex.mobile.android.web.URLDispatcher;

import java.util.Map;

class NewsContentHTML5Fragment$1$2 implements URLDispatcher.Receiver {
                            final NewsContentHTML5Fragment$1 init;
                            NewsContentHTML5Fragment$1$2(NewsContentHTML5Fragment$1 init){
                                this.init = init;
                            }
                            @Override
                            public final boolean handle(Map query, Map path) {
                                // A missing "type" entry gives null, and the runnable treats null
                                // as the first popup entry.
                                String type = (String) path.get("type");
                                init.fragment.postIfActive(new NewsContentHTML5Fragment$1$2$1(this, type));
                                // Returns true after posting, whatever the type value is.
                                return true;
                            }
                        }
