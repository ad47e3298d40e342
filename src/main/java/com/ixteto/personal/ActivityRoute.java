/*
 * Collects the personal module's page paths as public string constants, each of the form
 * /personal/<name>, and cannot be instantiated because its only constructor is private. Names and
 * values do not always line up: IXTETO_LOGIN holds the registerActivity path, and
 * REGISTER_ACCOUNT_FROM_EMAIL holds the newEmailRegisterActivity path.
 */
package com.ixteto.personal;

/**
 * 个人模块路由表
 **/
public class ActivityRoute {
    /**
     * 跳转到欢迎页
     */
    public static final String WELCOME  = "/personal/welcome";

    /**
     * 协议页面
     */
    public static final String AGREEMENT  = "/personal/agreementActivity";

    /**
     * 注册/登陆页面
     */
    public static final String IXTETO_LOGIN  = "/personal/registerActivity";

    /**
     * 注册方式选择页面
     */
    public static final String CHOOSE_REGISTER_WAY  = "/personal/chooseRegisterWayActivity";
    /**
     * 手机注册页面
     */
    public static final String PHONE_REGISTER  = "/personal/phoneRegisterActivity";

    /**
     * 找回账号页面
     */
    public static final String FIND_ACCOUNT  = "/personal/findAccountActivity";
    /**
     * 邮箱注册页面
     */
    public static final String REGISTER_ACCOUNT_FROM_EMAIL = "/personal/newEmailRegisterActivity";

    /**
     * 跳转页面
     */
    public static final String JUMP_TIPS_ACTIVITY = "/personal/jumpTipsActivity";

    /**
     * Private, so no instance can be created outside the class.
     */
    private ActivityRoute() {}
}
