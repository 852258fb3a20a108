/*
 * Init object that sets up the news feed fragment: the header mode, the start URL, the popup
 * filter entries, the "/feed" URL receiver and the web view client. getHeadMode gives the header
 * the "all" title and a title tap that reloads the page. onInit installs eight filter entries. It
 * then registers the receiver that keeps the header in step with the loaded feed type. Last, it
 * sets the client that sends page URLs to that receiver.
 */
package com.meltavex.mobile.android.web.ui;

import android.content.res.Resources;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;

class NewsContentHTML5Fragment$1 extends BaseHTML5Fragment$InitObject {
                    final NewsContentHTML5Fragment fragment;

                    NewsContentHTML5Fragment$1(NewsContentHTML5Fragment fragment) {
                        super(fragment);
                        this.fragment = fragment;
                    }

                    @Override
                    public final BaseFlipperHead.Mode getHeadMode() {
                        // Uses the fragment's single modeBuilder. PopupItem.onSelect and the feed
                        // runnable reuse the same builder later and change only the title.
                        return fragment.modeBuilder
                                .setTitle(this.fragment.getResources().getString(R.string.newsfeed_type_all))
                                .setTitleClickListener(new NewsContentHTML5Fragment$1$1(this))
                                .build();
                    }

                    @Override
                    public final String getStartUrl() {
                        // A null type yields the unfiltered path "/feed".
                        return NewsContentHTML5Fragment.buildFeedPath((String)null);
                    }

                    @Override
                    public final void onInit() {
                        Resources res = this.fragment.getResources();
                        // Entry order sets the list index. The empty-type "all" entry is at index
                        // 0, which is the entry the feed runnable falls back to when a URL type
                        // matches nothing. These type strings must equal the values the "/feed"
                        // receiver reads, because the runnable compares them with equals.
                        this.fragment.setPopupItems(new PopupListWindow$PopupListData[]{new NewsContentHTML5Fragment$PopupItem(this.fragment, "", res.getString(R.string.newsfeed_type_all), R.drawable.v5_0_1_nearby_popupwindow_type_all_icon), new NewsContentHTML5Fragment$PopupItem(this.fragment, "status", res.getString(R.string.newsfeed_type_status), R.drawable.v5_0_1_newsfeed_popupwindow_type_share_icon), new NewsContentHTML5Fragment$PopupItem(this.fragment, "blog", res.getString(R.string.newsfeed_type_blog), R.drawable.v5_0_1_newsfeed_popupwindow_type_blog_icon), new NewsContentHTML5Fragment$PopupItem(this.fragment, "album", res.getString(R.string.newsfeed_type_photo), R.drawable.v5_0_1_newsfeed_popupwindow_type_photo_icon), new NewsContentHTML5Fragment$PopupItem(this.fragment, "share", res.getString(R.string.newsfeed_type_share), R.drawable.v5_0_1_newsfeed_popupwindow_type_share_icon), new NewsContentHTML5Fragment$PopupItem(this.fragment, "place", res.getString(R.string.newsfeed_type_location), R.drawable.v5_0_1_newsfeed_popupwindow_type_place_icon), new NewsContentHTML5Fragment$PopupItem(this.fragment, "video", "视频", R.drawable.v5_0_1_newsfeed_popupwindow_type_share_icon), new NewsContentHTML5Fragment$PopupItem(this.fragment, "focus", res.getString(R.string.newsfeed_type_specialconcern), R.drawable.v5_0_1_newsfeed_popupwindow_type_specialfocus_icon)});
                        // The receiver is registered before the client that dispatches to it is
                        // installed, so the dispatcher already knows "/feed" by the time page
                        // callbacks can reach it.
                        this.fragment.urlDispatcher.register("/feed", new NewsContentHTML5Fragment$1$2(this));
                        this.fragment.webView.setWebViewClient(new NewsContentHTML5Fragment$1$3(this));
                    }
                }
