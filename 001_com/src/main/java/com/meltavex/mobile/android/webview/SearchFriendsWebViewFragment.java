/*
 * Shows the friend search page in a web view. It sets a header titled for friend search and points
 * currentUrl at the search address with the session ticket, client info and app id; the other
 * overrides only defer to the base class.
 */
package com.meltavex.mobile.android.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.ModeBuilder;
import com.meltavex.mobile.android.utils.Variables;

/**
 * @ClassName 筛选好友界面
 * @Description 用来获取筛选好友的界面
 */
public class SearchFriendsWebViewFragment extends BaseWebViewFragment {

    /**
     * 获取页面头部的模式，标题为搜索好友的标题。
     */
    @Override
    public final Mode getDefaultMode() {

        // Type 1 header whose title comes from string resources, so the activity must be attached
        // when this runs.
        Mode mode = new ModeBuilder()
                .setType(1)
                .setTitle(activity
                        .getString(R.string.webview_search_friends_my_friends_title))
                .build();

        return mode;
    }

    /**
     * 设置搜索好友页面的地址。
     */
    @Override
    protected final void initCurrentUrl() {

        // Read from ServiceProvider and Variables at the time this runs, so the URL carries
        // whatever ticket and app id are current then. The query always starts fresh after "sid=",
        // so no '?' check is needed.
        String client_info = ServiceProvider.getClientInfo();
        currentUrl = "http://mt.social.example/client/search?sid=" + Variables.ticket
                + "&client_info=" + client_info + "&appid="
                + Variables.appId;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
