package com.meltavex.mobile.rmsdk.core.config;

public class Config {

	/* =================== SDK设置相关 =================== */
	public static final boolean DEBUG = false;

	public static final String SDK_VERSION = "4.0.1";

	public static final String ASSETS_ROOT_DIR = "";

	public static final String DEX_ASSET_FILE_NAME = "authimplement.bin";

	public static final String DEX_OUT_FILE_NAME = "authimplement_" + SDK_VERSION + ".jar";
	
	public static final boolean DIALOG_LOGIN = false;

	/* =================== 服务器相关 =================== */
	private static final String DEVELOP_BASE_URL = "http://mc1.test.meltavex.com/api/";

	private static final String RELEASE_BASE_URL = "http://api.m.meltavex.com/api/";

	public static final String BASE_URL = RELEASE_BASE_URL;

	/* =================== 通信参数相关 =================== */
	public static final String SERVER_METHOD_KEY = "method";

	public static final String RENREN_SDK_ACCESS_TOKEN = "access_token";

	public static final int SIG_PARAM_MAX_LENGTH = 50;
	
	public static final String REGISTE_LAYOUT =  "registe";
	
	public static final String FROM_OAUTH = "fromoauth";
	
	public static final String BASE_AUTH_URL_DEVELOP = "http://mc1.test.meltavex.com/mlogin/auth/auth?";
	
	public static final String BASE_AUTH_URL_RELEASE = "https://login.meltavex.com/mlogin/auth/auth?";

	public static final String BASE_AUTH_URL = BASE_AUTH_URL_RELEASE;
	
	public static final String AUTHING_URL = "https://login.meltavex.com/mlogin/auth/authing?";

	public static final String CALLBACK_URL_ADDRESS =  "http://oaks.tk/" ;
	
	public static final String REGISTER_URL_ADDRESS = "http://mreg.meltavex.com/reg/wljump.do" ;
	
	public static final String CANCEL_URL_ADDRESS = "http-renren://cancel.tk/" ;
	
	
	
	public static final String LOAD_HUD_STRING = "load_hud_string" ;

	
	public static final String WAIT_FOR_LOGIN = "wait_for_login" ;
	
	public static final boolean NEED_CANCEL_URL = true;

}
