/*
 * Compile-time constants for the implementation layer: a debug switch, the SDK version, asset and
 * output file names for a packaged binary, and the network base URL. Because DEBUG is true,
 * BASE_URL resolves to the development address, and setting DEBUG to false switches it to the
 * release one.
 */
package com.meltavex.mobile.rmsdk.coreimpl.config;

/**
 * rmsdk-impl包的配置类
 * 
 */
public class ImplementConfig {

    public static final boolean DEBUG               = true;

    public static final String  SDK_VERSION         = "2.0.0";

    public static final String  ASSETS_ROOT_DIR     = "";   

    public static final String  DEX_ASSET_FILE_NAME = "authimplement.bin";     
    /**
     * The version is folded into the name, so "2.0.0" yields "authimplement_2.0.0.jar".
     */
    public static final String  DEX_OUT_FILE_NAME   = "authimplement_" + SDK_VERSION
                                                        + ".jar";                                  

    public static final boolean DIALOG_LOGIN        = false;
    
    // 开发环境baseUrl地址
    private static final String DEVELOP_BASE_URL    = "http://api-test.example/api/";                
    // 上线环境baseUrl地址
    private static final String RELEASE_BASE_URL    = "http://api.example/api/";


    /**
     * 请求网络的Base Url
     */
    public static final String BASE_URL             = DEBUG ? DEVELOP_BASE_URL : RELEASE_BASE_URL;  

    public static final String SERVER_METHOD_KEY    = "method";
    
    public static final int    SIG_PARAM_MAX_LENGTH = 50;  

    /**
     * 注册界面布局文件
     */
    public static final String REGISTE_LAYOUT       = "registe";

}
