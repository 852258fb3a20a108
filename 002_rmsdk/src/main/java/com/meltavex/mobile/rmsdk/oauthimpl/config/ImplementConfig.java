/*
 * Compile-time constants for the SDK implementation: the API and login endpoints, the signature
 * value cutoff, the dex asset and output names, and feature flags.
 */
package com.meltavex.mobile.rmsdk.oauthimpl.config;

public class ImplementConfig {

    public static final boolean DEBUG = false;

    public static final String SDK_VERSION = "2.0.0";

    public static final String ASSETS_ROOT_DIR = "";

    public static final String DEX_ASSET_FILE_NAME = "authimplement.bin";

    /**
     * Folded at compile time to "authimplement_2.0.0.jar", so changing SDK_VERSION also changes
     * this file name.
     */
    public static final String DEX_OUT_FILE_NAME = "authimplement_" + SDK_VERSION + ".jar";

    public static final boolean DIALOG_LOGIN = false;

    /**
     * 基本url地址
     */
    private static final String DEVELOP_BASE_URL = "http://mc1.test.meltavex.com/api/";

    private static final String RELEASE_BASE_URL = "http://api.m.meltavex.com/api/";

    /**
     * BeanRequestImpl.request() posts every API call to this address. It is set to the release
     * address of the two private ones above.
     */
    public static final String BASE_URL = RELEASE_BASE_URL;

    public static final String SERVER_METHOD_KEY = "method";

    /**
     * 用于sig参数对值进行截取的长度
     */
    public static final int SIG_PARAM_MAX_LENGTH = 50;

    public static final String REGISTE_LAYOUT = "registe";

    public static final String BASE_AUTH_URL = "http://login.meltavex.com/mlogin/auth/auth?";

    public static final String AUTHING_URL = "http://login.meltavex.com/mlogin/auth/authing?";

    public static final String CALLBACK_URL_ADDRESS = "http://oaks.tk/";

    public static final String REGISTER_URL_ADDRESS = "http://mreg.meltavex.com/reg/wljump.do";

    public static final String CANCEL_URL_ADDRESS = "http-renren://cancel.tk/";

    public static final String LOAD_HUD_STRING = "load_hud_string";

    public static final String WAIT_FOR_LOGIN = "wait_for_login";

    public static final boolean NEED_CANCEL_URL = true;
}
