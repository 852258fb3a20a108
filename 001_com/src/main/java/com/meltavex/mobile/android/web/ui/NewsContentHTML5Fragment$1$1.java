/*
 * Click listener for the header title: tapping the title reloads the page that the fragment's web
 * view currently shows.
 */
package com.meltavex.mobile.android.web.ui;

import android.view.View;

class NewsContentHTML5Fragment$1$1 implements View.OnClickListener {
                                        NewsContentHTML5Fragment$1$1(NewsContentHTML5Fragment$1 init){
                                            this.init = init;
                                        }
                                        private NewsContentHTML5Fragment$1 init;

                                        @Override
                                        public void onClick(View view) {
                                            // This reloads the page loaded now, not the start URL,
                                            // so a filtered feed stays filtered.
                                            this.init.fragment.webView.reload();
                                        }
                                    }
