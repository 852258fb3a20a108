/*
 * Opens with no screen: onCreate leaves the login-or-logout choice to
 * RenrenService.checkLoginStatus and finishes right after that call returns.
 */
package com.meltavex.mobile.android.sonyericsson;

import android.app.Activity;
import android.os.Bundle;

import com.meltavex.mobile.android.thirdparty.RenrenService;

/**
 * Timescape 插件的配置入口：已关联时退出登录，否则登录
 */
public class EventStreamConfigActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RenrenService.checkLoginStatus(this);
        finish();
    }
}
