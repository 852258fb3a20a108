package com.meltavex.renren_account_manager;

/**
 * All fields are private, so these keys are visible only inside this class.
 */
public class Constants {
	// Package Name
	private static String packageName = "com.meltavex.renren_account_manager";
	
	// Token Data
	private static String clientId = "client_id";
	private static String scope = "scope";
	private static String accessToken = "access_token";
	private static String expires = "expires";
	
	// AM Mode Related
	private static String fromAmKey = "key_from_am_boolean";
	private static String amModeKey = "key_am_mode_int";
	/**
	 * The two mode values must stay distinct so readers of the mode key can tell them apart.
	 */
	private static int amModeFirst = 1;
	private static int amModeSecond = 2;
	
	// The account name
	private static String accountNameKey = "key_am_account_name_string";
	
	// Broadcast Action for Login and logout from renren mobile
	private static String loginBroadcastAction = "com.meltavex.renren_account_manager.RENREN_MOBILE_LOGIN_BROADCAST";
	/**
	 * The login and logout actions differ only in their last words, so receivers must match the
	 * full string.
	 */
	private static String logoutBroadcastAction = "com.meltavex.renren_account_manager.RENREN_MOBILE_LOGOUT_BROADCAST";
	
	// Action for login and verify for Account Manager
	private static String loginForAmAction = "com.meltavex.renren_account_manager.RENREN_MOBILE_LOGIN_FOR_AM_ACTION";
	private static String verifyForAmAction = "com.meltavex.renren_account_manager.RENREN_MOBILE_VERIFY_FOR_AM_ACTION";
	
	
	// BEGIN: From Renren Mobile, indicate whether this account can be removed 
	private static String accountCanBeRemovedKey = "account_can_be_removed";
	private static String accountVerifyHead = "[ACCOUNT_VERIFY_HEAD]";
	// END
	
	// BEGIN: Broadcast from renren mobile when account is switched
	private static String accountBeSwitchedKey = "account_be_switched";
	private static String switchedValue = "switched";
	// END
		
	// BEGIN: Fix bug for android 4.0
	private static String fixBugKey = "key_for_fix_4_0_bug";
	/**
	 * The three fix-bug keys share a prefix and must stay distinct so their stored values don't
	 * collide.
	 */
	private static String fixBugAccountKey = "key_for_fix_4_0_bug_account";
	private static String fixBugTokenKey = "key_for_fix_4_0_bug_token";
	// END: Fix bug for android 4.0
	
	// BEGIN: For RenRenService, check if it support something
	private static String renrenServiceKey = "key_for_renren_service";
	private static String checkSupportKey = "key_check_support_for_renren_service";
	/**
	 * The yes and no results must differ so a reply can be classified.
	 */
	private static String supportYesResult = "[check_support_for_renren_service_result_yes]";
	private static String supportNoResult = "[check_support_for_renren_service_result_no]";
	// END: For RenRenService
	
	// BEGIN: For RenRenService, check if client is trusted
	private static String trustedAppKey = "key_for_renren_service_is_trusted_app";
	// END: For RenRenService, check if client is trusted
	
}
