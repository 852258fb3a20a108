package com.meltavex.mobile.android.thirdparty;

/**
 * 第三方调用入口共用的常量
 */
public interface IRenrenConstants {
}
