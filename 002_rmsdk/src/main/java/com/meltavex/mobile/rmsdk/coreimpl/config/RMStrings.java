package com.meltavex.mobile.rmsdk.coreimpl.config;

/**
 * 实现层配置类
 * 
 */
public interface RMStrings {
    /**
     * account text输入框说明
     */
    public static final String ACCOUNT_TEXT_PLACE_HOLDER = "account_text_place_holder";
    /**
     * password text输入框说明
     */
    public static final String PASSWORD_TEXT_PLACE_HOLDER = "password_text_place_holder";
    /**
     * 登录按钮文本
     */
    public static final String LOGIN_BUTTON_TITLE = "login_button_title";
    /**
     * 注册按钮文本
     */
    public static final String REGISTER_BUTTON_TITLE = "register_button_title";
    /**
     * 当用户名或密码为空时弹出提示
     */
    public static final String USER_NAME_OR_PASSWORD_NOT_NULL_MESSAGE = "user_name_or_password_not_null_message";
    /**
     * 姓名密码提示框的取消
     */
    public static final String USER_NAME_OR_PASSWORD_NOT_NULL_CANCEL_BUTTON_TITLE = "user_name_or_password_not_null_cancel_button_title";
    /**
     * 当登录失败弹出提示时的标题
     */
    public static final String LOGIN_FAILED_TITLE = "login_failed_title";
    /**
     * 登录进行中的提示
     */
    public static final String LOGIN_LOGGING = "login_logging";
    /**
     * 当连接服务器失败时弹出提示
     */
    public static final String LOGIN_FAILED_RETRY_LATER = "login_failed_retry_later";
    /**
     * 登录失败弹出提示时的取消关联字符串
     */
    public static final String LOGIN_FAILED_CANCEL_BUTTON_TITLE = "login_failed_cancel_button_title";
    /**
     * 登录进行时的loading标识
     */
    public static final String LOGIN_LOADING_STRING = "login_loading_string";
    /**
     * 再次尝试登录按钮标题
     */
    public static final String TRY_AGAIN_LOGIN_TITLE = "try_again_login_title";
    /**
     * 当短信登录注册时发送提示的发送按钮标题
     */
    public static final String REGISTER_SENT_SMS_BUTTON_TITLE = "register_sent_sms_button_title";
    /**
     * 短信注册提示框标题
     */
    public static final String SEND_REG_SMS_ALERT_TITLE = "send_reg_sms_alert_title";
    /**
     * 短信注册提示框的内容
     */
    public static final String SEND_REG_SMS_ALERT_MESSAGE = "send_reg_sms_alert_message";
    /**
     * 短信注册提示按钮的取消标题
     */
    public static final String SEND_REG_SMS_CANCAL_BUTTON_TITLE = "send_reg_sms_cancal_button_title";
    /**
     * 短信注册提示按钮的其他标题
     */
    public static final String SEND_REG_SMS_OTHER_BUTTON_TITLE = "send_reg_sms_other_button_title";
    /**
     * 当不能使用短信发送注册信息时弹出的提示的标题
     */
    public static final String CANT_SEND_REG_SMS_TITLE = "cant_send_reg_sms_title";
    /**
     * 当不能使用短信发送注册信息时弹出的提示的内容
     */
    public static final String CANT_SEND_REG_SMS_MESSAGE = "cant_send_reg_sms_message";
    /**
     * 当不能使用短信发送注册信息时弹出的提示的取消按钮
     */
    public static final String CANT_SEND_REG_SMS_CANCEL_BUTTON_TITLE = "cant_send_reg_sms_cancel_button_title";
    /**
     * 注册界面顶部按钮返回
     */
    public static final String TOP_BAR_BACK_BUTTON_TITLE = "top_bar_back_button_title";
    /**
     * 注册界面右上角按钮注册
     */
    public static final String TOP_BAR_REGISTER_BUTTON_TITLE = "top_bar_register_button_title";
    /**
     * 发布feed界面右上角按钮发布
     */
    public static final String PUBLISH_FEED_BUTTON_TITLE = "publish_feed_button_title";
    /**
     * 发布FEED弹出的对话框的按钮标题 换用户
     */
    public static final String PUBLISH_FEED_CHANGE_USER_TITLE = "publish_feed_change_user_title";
    /**
     * 发布feed分享失败对话框的标题
     */
    public static final String PUBLISH_FEED_ALERT_TITLE = "publish_feed_alert_title";
    /**
     * 发布feed分享失败对话框的内容
     */
    public static final String PUBLISH_FEED_ALERT_MESSAGE = "publish_feed_alert_message";
    /**
     * 发布feed分享失败对话框的取消
     */
    public static final String PUBLISH_FEED_ALERT_CANCEL_BUTTON_TITLESTRING = "publish_feed_alert_cancel_button_titlestring";
    /**
     * 发布photo界面右上角按钮发布
     */
    public static final String PUBLISH_PHOTO_BUTTON_TITLE = "publish_photo_button_title";
    /**
     * 发布PHOTO弹出的对话框的按钮标题 换用户
     */
    public static final String PUBLISH_PHOTO_CHANGE_USER_TITLE = "publish_photo_change_user_title";
    /**
     * 发布photo分享失败对话框的标题
     */
    public static final String PUBLISH_PHOTO_ALERT_TITLE = "publish_photo_alert_title";
    /**
     * 发布photo分享失败对话框的内容
     */
    public static final String PUBLISH_PHOTO_ALERT_MESSAGE = "publish_photo_alert_message";
    /**
     * 发布photo分享失败对话框的取消
     */
    public static final String PBLISH_PHOTO_ALERT_CANCEL_BUTTON_TITLE = "pblish_photo_alert_cancel_button_title";
    /**
     * 请求管理器中点击上传的dialog 标题
     */
    public static final String REQUEST_MANAGER_PHOTO_UPLOAD_ALERT_TITLE = "request_manager_photo_upload_alert_title";
    /**
     * 点击上传的dialog 取消button
     */
    public static final String REQUEST_MANAGER_PHOTO_UPLOAD_ALERT_CANCEL_BUTTON_TITLE = "request_manager_photo_upload_alert_cancel_button_title";
    /**
     * 请求管理器中点击上传动态的dialog 标题
     */
    public static final String REQUEST_MANAGER_PUBLISH_FEED_ALERT_TITLE = "request_manager_publish_feed_alert_title";
    /**
     * 点击上传动态的dialog 取消button
     */
    public static final String REQUEST_MANAGER_PUBLISH_FEED_ALERT_CANCEL_BUTTON_TITLE = "request_manager_publish_feed_alert_cancel_button_title";
    /**
     * 请求管理器中上传图片失败的dialog 标题
     */
    public static final String REQUEST_MANAGER_FAIL_PHOTO_UPLOAD_ALERT_TITLE = "request_manager_fail_photo_upload_alert_title";
    /**
     * 上传图片失败的dialog 取消button
     */
    public static final String REQUEST_MANAGER_FAIL_PHOTO_UPLOAD_ALERT_CANCEL_BUTTON_TITLE = "request_manager_fail_photo_upload_alert_cancel_button_title";
    /**
     * 上传图片失败的dialog 其他button
     */
    public static final String REQUEST_MANAGER_FAIL_PHOTO_UPLOAD_ALERT_OTHER_TITLE = "request_manager_fail_photo_upload_alert_other_title";
    /**
     * 请求管理器中上传动态 失败的dialog 标题
     */
    public static final String REQUEST_MANAGER_FAIL_PUBLISH_FEED_ALERT_TITLE = "request_manager_fail_publish_feed_alert_title";
    /**
     * 上传动态失败的dialog 取消button
     */
    public static final String REQUEST_MANAGER_FAIL_PUBLISH_FEED_ALERT_CANCEL_BUTTON_TITLE = "request_manager_fail_publish_feed_alert_cancel_button_title";
    /**
     * 上传动态失败的dialog 其他button
     */
    public static final String REQUEST_MANAGER_FAIL_PUBLISH_FEED_ALERT_OTHER_TITLE = "request_manager_fail_publish_feed_alert_other_title";
    /**
     * 网络连接错误时显示
     */
    public static final String NETWORK_CONNECTION_ERROR = "network_connection_error";
    /**
     * 登录加载出错时的提示
     */
    public static final String LOGIN_LOADING_ERROR = "login_loading_error";
    /**
     * 获取信息时显示的标题
     */
    public static final String LOGIN_APPINFO_TITLE = "login_appinfo_title";
    /**
     * 发布feed界面右上角按钮取消
     */
    public static final String PUBLISH_FEED_BUTTON_CANCEL = "publish_feed_button_cancel";
    /**
     * 发布photo界面右上角按钮取消
     */
    public static final String PUBLISH_PHOTO_BUTTON_CANCEL = "publish_photo_button_cancel";

    /**
     * 发布feed界面内容输入框的提示
     */
    public static final String PUBLISH_FEED_HINT = "publish_feed_hint";
    /**
     * 发布photo界面内容输入框的提示
     */
    public static final String PUBLISH_PHOTO_HINT = "publish_photo_hint";

    /**
     * 发布photo界面上传图片不能为空时的提示
     */
    public static final String PUBLISH_PHOTO_FILE_NOT_NULL = "publish_photo_file_not_null";
    /**
     * 头像显示失败时提示
     */
    public static final String PROFILE_PHOTO_LOAD_FAILURE = "profile_photo_load_failure";
    /**
     * 注册界面带有sim卡时的提示
     */
    public static final String REGISTER_TIP_STR_WITH_SIM = "register_tip_str_with_sim";
    /**
     * 注册界面不带有sim卡时的提示
     */
    public static final String REGISTER_TIP_STR_WITHOUT_SIM = "register_tip_str_without_sim";

    /**
     * 功能不支持的提示
     */
    public static final String FUNCTION_SMS_NOT_SUPPORT = "function_sms_not_support";
    /**
     * 手机登录中提示的文字
     */
    public static final String LOAD_HUD_STRING = "load_hud_string";
}
