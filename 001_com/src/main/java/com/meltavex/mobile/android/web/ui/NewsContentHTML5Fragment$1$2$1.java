/*
 * Runs after a feed URL matches, and brings the popup list and header in line with the feed type
 * shown in the web view. It finds the popup item whose type equals the URL's type, shows that
 * item's title in the header, marks it selected and clears the web view's back history.
 */
package com.meltavex.mobile.android.web.ui;

import com.meltavex.mobile.android.web.Utils;

class NewsContentHTML5Fragment$1$2$1 implements Runnable {
                                    private String type;
                                    private NewsContentHTML5Fragment$1$2 receiver;
                                    NewsContentHTML5Fragment$1$2$1(NewsContentHTML5Fragment$1$2 receiver, String type){
                                        this.receiver = receiver;
                                        this.type = type;
                                    }

                                    @Override
                                    public void run() {
                                        // Index 0 is the fallback. A null type, or a type that
                                        // matches no item, selects the first entry.
                                        int index = 0;
                                        if(this.type != null) {
                                            // getItemAt calls Utils.assertMainThread, so this
                                            // runnable must run on the main thread.
                                            for(int i = 0; i < receiver.init.fragment.getPopupListWindow().adapter.items.size(); ++i) {
                                                NewsContentHTML5Fragment$PopupItem item = (NewsContentHTML5Fragment$PopupItem)receiver.init.fragment.getPopupListWindow().adapter.getItemAt(i);
                                                // The item types come from the popup entries and are
                                                // compared with equals. A receiver type that differs
                                                // in case or spelling falls through to index 0.
                                                if(item.type.equals(this.type)) {
                                                    index = i;
                                                    break;
                                                }
                                            }
                                        }

                                        String title1 = receiver.init.fragment.getPopupListWindow().adapter.getItemAt(index).title;
                                        Utils.logFormat("title => %s", new Object[]{title1});
                                        // Builds the head mode from the fragment's shared
                                        // modeBuilder and changes only its title.
                                        receiver.init.fragment.setFlipperMode(receiver.init.fragment.modeBuilder.setTitle(receiver.init.fragment.getPopupListWindow().adapter.getItemAt(index).title).build());
                                        receiver.init.fragment.getPopupListWindow().adapter.setSelectedIndex(index);
                                        // History is cleared after each feed match, so back
                                        // navigation does not step through earlier feed pages.
                                        receiver.init.fragment.webView.clearHistory();
                                    }
                                }
