/*
 * Hosts the place pages in a web view whose client forwards every page start and finish URL to a
 * URLDispatcher. getStartUrl opens the page that LBSLink passes in the url argument, or /place by
 * default. The receivers in the instance initializer post loadUrl calls to the fragment's handler.
 * LBSLink matches URLs against urlPatterns.
 */
package com.meltavex.mobile.android.web.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.web.URLDispatcher;

import java.util.Map;

public class LBSHTML5Fragment extends BaseHTML5Fragment {
    private URLDispatcher.Receiver[] receivers;
    final URLDispatcher urlDispatcher = new URLDispatcher();
    /**
     * Placeholders in ${...} name values captured from the path. LBSLink returns a clone of this
     * array.
     */
    static final String[] urlPatterns = new String[]{
            "/place",
            "/place/nearby",
            "/place/nearby/${type}",
            "/place/nearby/friends/recommend",
            "/place/poi/${pid}",
            "/place/poi/${ownerId}/${lbsId}",
            "/place/${pid}/feed|activity|intro",
            "/place/${pid}/${type}/friends",
            "/place/checkin/${ownerId}/${checkinId}",
            "/place/checkin/${ownerId}/${checkinId}/comments",
            "/place/evaluation/${ownerId}/${evaluationId}",
            "/place/evaluation/${ownerId}/${evaluationId}/comments"};

    {
        // Each receiver defers its loadUrl through the fragment handler instead of loading
        // straight away, and returns true.
        URLDispatcher.Receiver[] receivers = new URLDispatcher.Receiver[]{
                new URLDispatcher.Receiver() {
                    @Override
                    public final boolean handle(Map params, Map vars) {
                        // Posting means the load runs after the current call finishes, not in the
                        // middle of a web view callback.
                        LBSHTML5Fragment.this.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                LBSHTML5Fragment.this.loadUrl("LBS");
                            }
                        });
                        return true;
                    }
                },
                new URLDispatcher.Receiver() {
                    @Override
                    public final boolean handle(Map params, Map vars) {
                        LBSHTML5Fragment.this.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                LBSHTML5Fragment.this.loadUrl("附近");
                            }
                        });
                        return true;

                    }
                }
        };
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final BaseHTML5Fragment$InitObject createInitObject() {
        return new BaseHTML5Fragment$InitObject(this) {
            @Override
            public final void onInit() {
                // This replaces the client for the whole fragment, so both overrides call super
                // first to keep the base behaviour.
                webView.setWebViewClient(new BaseHTML5Fragment$WebViewClientEx(LBSHTML5Fragment.this) {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Dispatch runs at both start and finish, so one page load produces two
                        // dispatches of the same URL.
                        urlDispatcher.dispatch(url);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        urlDispatcher.dispatch(url);
                    }
                });
            }

            @Override
            public final String getStartUrl() {
                final Bundle bundle = getArguments();
                String init = String.format("/place");
                if (bundle != null) {
                    // Bundle.getString with a default keeps /place when the key is missing or
                    // holds null.
                    init = bundle.getString("url", init);
                }
                return init;
            }

            @Override
            public final BaseFlipperHead.Mode getHeadMode() {
                // A new Mode is built on every call: type 0 with the title LBS.
                return new BaseFlipperHead.ModeBuilder()
                        .setType(0)
                        .setTitle("LBS")
                        .build();
            }
        };
    }
}
