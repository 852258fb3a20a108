/*
 * Contract for the chat bridge: detect the installed chat app, open a chat, or launch it.
 */
package com.meltavex.mobile.android.sixin;

import android.content.Context;

/**
 * 私信的代理Proxy，使用者使用单例方式访问
 *
 */
interface ISixinProxy {
    public boolean isChatAppInstalled(Context context);

    public void openChat(Context context, LoginInfo loginInfo, UserInfo u);

    public void launchRenren(Context context, LoginInfo loginInfo);
}
