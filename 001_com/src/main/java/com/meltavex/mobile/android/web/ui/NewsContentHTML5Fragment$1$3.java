/*
 * WebView client that passes the URL of each page start and each page finish to the fragment's
 * urlDispatcher, after the base client has handled the callback. Registered receivers, such as the
 * "/feed" one, therefore see every navigation.
 */
package com.meltavex.mobile.android.web.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;

class NewsContentHTML5Fragment$1$3 extends BaseHTML5Fragment$WebViewClientEx {
                            NewsContentHTML5Fragment$1$3(NewsContentHTML5Fragment$1 init){
                                super(init.fragment);
                                this.init = init;
                            }
                            private NewsContentHTML5Fragment$1 init;
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                // Dispatch runs on both start and finish, so one matching load
                                // reaches a receiver twice. The feed receiver sets the same title
                                // and selection each time, and setSelectedIndex skips the second
                                // redraw.
                                init.fragment.urlDispatcher.dispatch(url);
                            }

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                super.onPageStarted(view, url, favicon);
                                init.fragment.urlDispatcher.dispatch(url);
                            }
                        }
