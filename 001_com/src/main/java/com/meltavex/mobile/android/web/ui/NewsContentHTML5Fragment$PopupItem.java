/*
 * Popup entry for one feed filter type. Selecting it shows its title in the header and loads the
 * matching feed path in the web view.
 */
package com.meltavex.mobile.android.web.ui;

class NewsContentHTML5Fragment$PopupItem extends PopupListWindow$PopupListData {
                    /**
                     * The feed runnable compares this type with the URL's type. An empty type
                     * makes buildFeedPath return the plain "/feed".
                     */
                    final String type;
                    private NewsContentHTML5Fragment fragment;

                    NewsContentHTML5Fragment$PopupItem(NewsContentHTML5Fragment fragment, String type, String title, int iconRes) {

                        super(title, iconRes);
                        this.fragment = fragment;
                        this.type = type;
                    }

                    @Override
                    public final void onSelect() {
                        this.fragment.setFlipperMode(this.fragment.modeBuilder.setTitle(this.title).build());
                        // Loading the URL also triggers the dispatcher, whose "/feed" receiver
                        // selects an entry again by type.
                        this.fragment.webView.loadUrl(NewsContentHTML5Fragment.buildFeedPath(this.type));
                    }
                }
