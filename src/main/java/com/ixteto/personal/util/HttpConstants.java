/*
 * Holds the account-service endpoint URLs and the numeric result codes their responses carry. A
 * caller posts to one of these URLs and then compares the reply's code with these values; the
 * token renewal in UserInfoCache posts to RENEW_AUTH. Every URL but the phone verification one
 * picks its action through the "a" query parameter on one host. The phone verification URL uses a
 * path route on a separate host.
 */
package com.ixteto.personal.util;

/**
 * Holds only compile-time constants. Several codes share a value, with 1 for success and 0 for
 * failure or not found, so a code has meaning only together with the endpoint that returned it.
 * Login can also answer -151 for an unknown user and -152 for a wrong password. Verification
 * reports a rejected code as 100 instead of 0.
 */
public class HttpConstants {

    //用户是否存在
    public static final String IS_USER_EXIST = "https://app.account-center.example/personal_center/?a=IsUserExist";

    //是否忘记密码
    public static final String IS_USER_FORGET = "https://app.account-center.example/personal_center/?a=forgotPwd";

    //用户注册
    public static final String REG_USER = "https://app.account-center.example/personal_center/?a=RegUser";

    //用户登录
    public static final String LOGIN = "https://app.account-center.example/personal_center/?a=login";

    //刷新登录信息
    public static final String GET_USER_LOGIN_INFO = "https://app.account-center.example/personal_center/?a=fetchLoginInfo";

    //邮箱验证码
    public static final String EMAIL_VERIFY_CODE = "https://app.account-center.example/personal_center/?a=requestMailboxVerifyCode";

    //手机验证码
   public static final String PHONE_VERIFY_CODE = "https://app-cn.account-center.example/personal_center/index.php/Utils/requestPhoneVerifyCode";

    //校验通过邮箱获取的验证码
    public static final String CHECK_VERIFY_BY_EMAIL = "https://app.account-center.example/personal_center/?a=checkVerifycodeByMailbox";

    //校验通过手机获取的验证码
    public static final String CHECK_VERIFY_BY_PHONE = "https://app.account-center.example/personal_center/?a=checkVerifycodeByPhonenumber";

    //通过手机重置密码
    public static final String PASSWORD_RESET = "https://app.account-center.example/personal_center/?a=resetPwdByPhonenumber";

    //通过邮件重置密码
    public static final String RESET_PWD_BY_MAILBOX = "https://app.account-center.example/personal_center/?a=resetPwdByMailbox";

    //恢复绑定
    public static final String RECOVERY_ACCOUNT = "https://app.account-center.example/personal_center/?a=recoveryMyAccount";

    //注册用户信息正确code
    public static final int REG_SUCCESS_CODE = 1;

    //是否存在用户正确code
    public static final int IS_USER_EXIST_CODE = 1;

    //用户不存在的code
    public static final int IS_USER_NOTEXIST_CODE = 0;

    //注册用户失败的code
    public static final int REG_FAILURE_CODE = 0;

    //登录成功的code
    public static final int LOGIN_SUCCESS_CODE = 1;

    //登录失败的code
    public static final int LOGIN_FAILURE_CODE = 0;

    //校验邮箱手机正确的code
    public static final int VERIFICATION_SUCCESS_CODE = 1;

    //校验邮箱手机失败的code
    public static final int VERIFICATION_INVALID_CODE = 100;

    //登录用户名不存在
    public static final int LOGIN_USER_NOT_EXIST = -151;

    //登录密码错误
    public static final int  LOGIN_PASSWORD_ERROR = -152;

    //刷新token
    public static final String RENEW_AUTH = "https://app.account-center.example/personal_center/?a=renewAuth";


}
