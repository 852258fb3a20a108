/*
 * Declares string keys for login, registration, SMS, sharing, request-manager and network prompts.
 * Each constant holds a lowercase key, not display text. Interface fields are implicitly public
 * static final, so code can use them as RMStrings.NAME or unqualified in an implementing class.
 * Most values repeat the constant's name in lowercase, but the value is what any lookup receives:
 * renaming a constant leaves its key unchanged.
 */
package com.meltavex.mobile.rmsdk.oauthimpl.config;

/**
 * Contains only constants and no methods, so it serves purely as a holder of key names.
 */
public interface RMStrings {

    /**
     * 用户名输入框默认提示语
     */
    public static final String ACCOUNT_TEXT_PLACE_HOLDER = "account_text_place_holder";

    /**
     * 密码输入框默认提示语
     */
    public static final String PASSWORD_TEXT_PLACE_HOLDER = "password_text_place_holder";

    /**
     * 登录按钮Title
     */
    public static final String LOGIN_BUTTON_TITLE = "login_button_title";

    /**
     * 注册按钮Title
     */
    public static final String REGISTER_BUTTON_TITLE = "register_button_title";

    /**
     * 用户名或者密码为空时提示语
     */
    public static final String USER_NAME_OR_PASSWORD_NOT_NULL_MESSAGE = "user_name_or_password_not_null_message";

    /**
     * 用户名或者密码为空时取消按钮Title
     */
    public static final String USER_NAME_OR_PASSWORD_NOT_NULL_CANCEL_BUTTON_TITLE = "user_name_or_password_not_null_cancel_button_title";

    /**
     * 用户登录失败时Title
     */
    public static final String LOGIN_FAILED_TITLE = "login_failed_title";

    /**
     * 用户登录请求loading
     */
    public static final String LOGIN_LOGGING = "login_logging";

    /**
     * 用户登录失败时提示语
     */
    public static final String LOGIN_FAILED_RETRY_LATER = "login_failed_retry_later";

    /**
     * 用户登录失败时取消按钮Title
     */
    public static final String LOGIN_FAILED_CANCEL_BUTTON_TITLE = "login_failed_cancel_button_title";

    /**
     * 用户登录过程中等待字符串（当在设备多显示）
     */
    public static final String LOGIN_LOADING_STRING = "login_loading_string";

    /**
     * 用户登录失败Title（当在设备多显示）
     */
    public static final String TRY_AGAIN_LOGIN_TITLE = "try_again_login_title";

    /**
     * 注册发送短信按钮Title
     */
    public static final String REGISTER_SENT_SMS_BUTTON_TITLE = "register_sent_sms_button_title";

    /**
     * 用户接收短信消息提示Title
     */
    public static final String SEND_REG_SMS_ALERT_TITLE = "send_reg_sms_alert_title";

    /**
     * 用户接收短信消息提示
     */
    public static final String SEND_REG_SMS_ALERT_MESSAGE = "send_reg_sms_alert_message";

    /**
     * 用户接收短信消息提示取消按钮
     */
    public static final String SEND_REG_SMS_CANCAL_BUTTON_TITLE = "send_reg_sms_cancal_button_title";

    /**
     * 用户接收短信消息提示，后续待定按钮
     */
    public static final String SEND_REG_SMS_OTHER_BUTTON_TITLE = "send_reg_sms_other_button_title";

    /**
     * apk无法通过短信发送个人信息Title
     */
    public static final String CANT_SEND_REG_SMS_TITLE = "cant_send_reg_sms_title";

    /**
     * apk无法通过短信发送个人信息提示语
     */
    public static final String CANT_SEND_REG_SMS_MESSAGE = "cant_send_reg_sms_message";

    /**
     * apk无法通过短信发送个人信息，取消按钮
     */
    public static final String CANT_SEND_REG_SMS_CANCEL_BUTTON_TITLE = "cant_send_reg_sms_cancel_button_title";

    /**
     * 用户登录界面顶部返回按钮
     */
    public static final String TOP_BAR_BACK_BUTTON_TITLE = "top_bar_back_button_title";

    /**
     * 用户登录界面顶部注册按钮
     */
    public static final String TOP_BAR_REGISTER_BUTTON_TITLE = "top_bar_register_button_title";

    /**
     * 用户分享文字按钮名字
     */
    public static final String PUBLISH_FEED_BUTTON_TITLE = "publish_feed_button_title";

    /**
     * 用户分享无法切换
     */
    public static final String PUBLISH_FEED_CHANGE_USER_TITLE = "publish_feed_change_user_title";

    /**
     * 用户分享文字，错误提示Title
     */
    public static final String PUBLISH_FEED_ALERT_TITLE = "publish_feed_alert_title";

    /**
     * 用户分享文字，错误提示语句内容
     */
    public static final String PUBLISH_FEED_ALERT_MESSAGE = "publish_feed_alert_message";

    /**
     * 用户分享文字，错误提示取消按钮
     */
    public static final String PUBLISH_FEED_ALERT_CANCEL_BUTTON_TITLESTRING = "publish_feed_alert_cancel_button_titlestring";

    /**
     * 用户分享相片按钮名字
     */
    public static final String PUBLISH_PHOTO_BUTTON_TITLE = "publish_photo_button_title";

    /**
     * 用户分享照片无法切换
     */
    public static final String PUBLISH_PHOTO_CHANGE_USER_TITLE = "publish_photo_change_user_title";

    /**
     * 用户分享相片，错误提示Title
     */
    public static final String PUBLISH_PHOTO_ALERT_TITLE = "publish_photo_alert_title";

    /**
     * 用户分享相片，错误提示语句内容
     */
    public static final String PUBLISH_PHOTO_ALERT_MESSAGE = "publish_photo_alert_message";

    /**
     * 用户分享相片，错误提示取消按钮
     */
    public static final String PBLISH_PHOTO_ALERT_CANCEL_BUTTON_TITLE = "pblish_photo_alert_cancel_button_title";

    /**
     * 页面切出去再重新切回，请求管理颜色更新相片Title
     */
    public static final String REQUEST_MANAGER_PHOTO_UPLOAD_ALERT_TITLE = "request_manager_photo_upload_alert_title";

    /**
     * 页面切出去再重新切回，请求管理颜色更新相片，取消按钮
     */
    public static final String REQUEST_MANAGER_PHOTO_UPLOAD_ALERT_CANCEL_BUTTON_TITLE = "request_manager_photo_upload_alert_cancel_button_title";

    /**
     * 页面切出去再重新切回，请求管理状态更新Title
     */
    public static final String REQUEST_MANAGER_PUBLISH_FEED_ALERT_TITLE = "request_manager_publish_feed_alert_title";

    /**
     * 页面切出去再重新切回，请求管理状态更新，取消按钮
     */
    public static final String REQUEST_MANAGER_PUBLISH_FEED_ALERT_CANCEL_BUTTON_TITLE = "request_manager_publish_feed_alert_cancel_button_title";

    /**
     * 页面切出去再重新切回，请求管理失败照片分享Title
     */
    public static final String REQUEST_MANAGER_FAIL_PHOTO_UPLOAD_ALERT_TITLE = "request_manager_fail_photo_upload_alert_title";

    /**
     * 页面切出去再重新切回，请求管理失败照片分享，取消按键
     */
    public static final String REQUEST_MANAGER_FAIL_PHOTO_UPLOAD_ALERT_CANCEL_BUTTON_TITLE = "request_manager_fail_photo_upload_alert_cancel_button_title";

    /**
     * 页面切出去再重新切回，请求管理失败照片分享，其他按键
     */
    public static final String REQUEST_MANAGER_FAIL_PHOTO_UPLOAD_ALERT_OTHER_TITLE = "request_manager_fail_photo_upload_alert_other_title";

    /**
     * 页面切出去再重新切回，请求管理失败状态更新Title
     */
    public static final String REQUEST_MANAGER_FAIL_PUBLISH_FEED_ALERT_TITLE = "request_manager_fail_publish_feed_alert_title";

    /**
     * 页面切出去再重新切回，请求管理失败状态更新，取消按键
     */
    public static final String REQUEST_MANAGER_FAIL_PUBLISH_FEED_ALERT_CANCEL_BUTTON_TITLE = "request_manager_fail_publish_feed_alert_cancel_button_title";

    /**
     * 页面切出去再重新切回，请求管理失败状态更新，其他按键
     */
    public static final String REQUEST_MANAGER_FAIL_PUBLISH_FEED_ALERT_OTHER_TITLE = "request_manager_fail_publish_feed_alert_other_title";

    /**
     * 无网络状态下弹出提示
     */
    public static final String NETWORK_CONNECTION_ERROR = "network_connection_error";

    /**
     * 认证页面中，access token 请求过程中提示语
     */
    public static final String LOGIN_LOADING_ERROR = "login_loading_error";

    /**
     * 认证页面中，登录页面顶部通知栏提示语句
     */
    public static final String LOGIN_APPINFO_TITLE = "login_appinfo_title";

    /**
     * Together with PUBLISH_PHOTO_BUTTON_CANCEL below, this pairs the feed and photo keys,
     * matching the feed/photo pairs declared above.
     */
    public static final String PUBLISH_FEED_BUTTON_CANCEL = "publish_feed_button_cancel";

    public static final String PUBLISH_PHOTO_BUTTON_CANCEL = "publish_photo_button_cancel";

    /**
     * The feed and photo hint keys also come as a pair; each value is its constant name in
     * lowercase.
     */
    public static final String PUBLISH_FEED_HINT = "publish_feed_hint";

    public static final String PUBLISH_PHOTO_HINT = "publish_photo_hint";

    /**
     * Its value is the lowercased name, like its neighbours, so the key reads the same as the
     * constant.
     */
    public static final String PUBLISH_PHOTO_FILE_NOT_NULL = "publish_photo_file_not_null";

    public static final String PROFILE_PHOTO_LOAD_FAILURE = "profile_photo_load_failure";

    /**
     * Forms a pair with REGISTER_TIP_STR_WITHOUT_SIM. The two keys differ only in their
     * with_sim/without_sim suffix.
     */
    public static final String REGISTER_TIP_STR_WITH_SIM = "register_tip_str_with_sim";

    public static final String REGISTER_TIP_STR_WITHOUT_SIM = "register_tip_str_without_sim";

    public static final String FUNCTION_SMS_NOT_SUPPORT = "function_sms_not_support";

    /**
     * LOGIN_ACCOUNT_CHOOSER_TITLE, LOGIN_LOGIN and LOGIN_USE_ANOTHER_ACCOUNT share the login_
     * prefix in both name and value.
     */
    public static final String LOGIN_ACCOUNT_CHOOSER_TITLE = "login_account_chooser_title";

    public static final String LOGIN_LOGIN = "login_login";

    public static final String LOGIN_USE_ANOTHER_ACCOUNT = "login_use_another_account";

    /**
     * Its value does not follow the name: the key is "cant_detect_network_error", so searching for
     * "network_not_available" will not find it.
     */
    public static final String NETWORK_NOT_AVAILABLE = "cant_detect_network_error";

    /**
     * Its value is also not the lowercased name: the key is "network_checked_retry".
     */
    public static final String NETWORK_RETRY = "network_checked_retry";

    /**
     * Joins NETWORK_NOT_AVAILABLE and NETWORK_RETRY as a group of three keys. It is separate from
     * NETWORK_CONNECTION_ERROR above, which has a key of its own.
     */
    public static final String NETWORK_ERROR_CLOSE = "network_error_close";

}
