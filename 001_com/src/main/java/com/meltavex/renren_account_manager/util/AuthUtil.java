/*
 * Assembles the query-string URLs for the login and authorization endpoints, and hands out the
 * fixed redirect, cancel, home and login-from URLs. buildLoginUrl runs the email and password
 * through encodeParam, while buildAuthUrl appends its values unencoded. The redirect and cancel
 * URLs placed in the authorization URL are the same constants the getters return, so a caller can
 * match a later URL against them.
 */
package com.meltavex.renren_account_manager.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 授权相关URL和参数
 *
 */
public class AuthUtil {
	
	/**
	 * The login and auth bases end in "?" so the first parameter can be appended directly;
	 * authingUrl has no query part.
	 */
	private static final String loginUrl = "https://login.sns.example/mlogin/auth/login?"; 		//登录接口
	private static final String authUrl = "https://login.sns.example/mlogin/auth/auth?"; 		//授权接口
	private static final String authingUrl = "https://login.sns.example/mlogin/auth/authing";
	
	//授权参数
	private static final String clientIdParam = "client_id=";
	private static final String scopeParam = "scope=";
	private static final String redirectUriParam = "redirect_uri=";
	private static final String emailParam = "email=";
	private static final String passwordParam = "password=";
	private static final String passwordTypeParam = "password_type=";
	private static final String isReadonlyParam = "isReadonly=";
	private static final String switchUserParam = "switchUser=";
	private static final String cancelUrlParam = "cancel_url=";

	
	//跳转URL
	private static final String redirectOauthUrl = "http://redirect_oauth_url.sns.example"; 	//跳转url
	private static final String cancelOauthUrl = "http://cancel_oauth_url.sns.example"; 		//取消授权url
	
	//需重定向到的URL
	private static final String loginFromUrl = "https://login.sns.example/mlogin/auth/login?from=http://3g.sns.example/xxx";
	private static final String homeUrl = "http://3g.sns.example";
	
	
	public static String getLoginFromUrl() {
		return loginFromUrl;
	}

	/**
	 * The password goes out only URL-encoded: nothing here hashes it, though password_type is
	 * always md5. For a null argument encodeParam returns null, and the concatenation then writes
	 * the text "null".
	 */
	public static String buildLoginUrl(String userName, String password) {
		StringBuilder urlStr = new StringBuilder();
		urlStr.append(loginUrl);
		urlStr.append(emailParam + encodeParam(userName));
		urlStr.append("&" + passwordParam + encodeParam(password));
		urlStr.append("&" + passwordTypeParam + "md5");
		return urlStr.toString();
	}

	private static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getHomeUrl() {
		return homeUrl;
	}

	/**
	 * clientId and scope are not encoded, so characters such as & or a space in them end up in the
	 * query exactly as given.
	 */
	public static String buildAuthUrl(String clientId, String scope) {
		StringBuilder urlStr = new StringBuilder();
		urlStr.append(authUrl);
		urlStr.append(clientIdParam + clientId);
		urlStr.append("&" + scopeParam + scope);
		urlStr.append("&" + redirectUriParam + redirectOauthUrl);
		urlStr.append("&" + isReadonlyParam + "true");
		urlStr.append("&" + switchUserParam + "false");
		urlStr.append("&" + cancelUrlParam + cancelOauthUrl);
		return urlStr.toString();
	}
	
	public static String getRedirectOauthUrl() {
		return redirectOauthUrl;
	}

	public static String getCancelOauthUrl() {
		return cancelOauthUrl;
	}

	public static String getAuthingUrl() {
		return authingUrl;
	}
}
