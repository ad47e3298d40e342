/*
 * Holds the string names used for behaviour tracking in one Kotlin object: five category values
 * (the DT_ constants), a few event-group names, and a long run of action names ordered by screen.
 * The screens run from login and registration through the map, creation, home, album and flight
 * camera screens to the settings pages. It keeps no mutable state and has a single function, a
 * getter for a private default group name. Every value is a plain String, so nothing in the type
 * ties an action name to a category or group. The SCREEN_, CLICK_, INPUT_, STATUS_ and NOTICE_
 * prefixes exist only in the Kotlin identifiers, not in the strings.
 */
package com.ixteto.atracker.sky

/**
 * As a Kotlin object this is a single instance, created on first access. Each const val is a
 * compile-time constant that the compiler copies into every class that reads it, so a changed
 * value only reaches code that is recompiled. The one non-const value, EVENT_DEF, is instead read
 * at run time through getEVENT_DEF.
 */
object TrackNames {


    //全局类别
    /**界面显示事件 */
    const val DT_SCREEN = "sky_screen"
    /**点击事件 */
    const val DT_CLICK = "sky_click"
    /**输入事件 */
    const val DT_INPUT = "sky_input"
    /**状态事件 */
    const val DT_STATUS = "sky_status"
    /**消息事件 */
    const val DT_NOTICE = "sky_notice"


    /**
     * Event
     */
    private val EVENT_DEF = "sky_default_event"

    //自定义定义的事件名称
    /**资源中心事件*/
    const val EVENT_SKY_ALBUM_EVENT = "sky_album_event"
    /**登录注册事件*/
    const val EVENT_SKY_LOGREG_EVENT = "sky_logReg_event"
    /**创作事件*/
    const val EVENT_SKY_CREATION_EVENT = "sky_creation_event"
    /**飞行事件*/
    const val EVENT_SKY_FLY_EVENT = "sky_fly_event"

    ///////////////////////////

    /**设置事件*/
    const val SKY_SETTINGS_EVENT = "sky_settings_event"
    /**首页事件*/
    const val EVENT_HOME = "sky_home_event"

    /**飞行事件*/
    const val EVENT_FLY = "sky_fly_event"



    /**
     * Returns the private EVENT_DEF value, "sky_default_event". EVENT_DEF is a private val rather
     * than a const, so this function is the only way code outside the object can read it. The
     * value is read on each call instead of being inlined.
     */
    fun getEVENT_DEF(): String {
        return EVENT_DEF
    }

    /*****************************************************************************/

    /**
     * 登录注册
     */
    /**登录 登录-密码登录*/
    const val SCREEN_PASSWORD_LOGIN = "password_login"//登录输入界面
    /**
     * Within the password-login block every action value extends the screen value "password_login"
     * with an underscore and a suffix; the account field, for example, becomes
     * "password_login_account_number". A prefix match on "password_login_" therefore finds all
     * eight actions of this screen.
     */
    const val INPUT_PASSWORD_LOGIN_ACCOUNT_NUMBER = "password_login_account_number"//输入帐号
    const val INPUT_PASSWORD_LOGIN_PASSWORD = "password_login_password"//输入密码
    const val CLICK_PASSWORD_LOGIN_LOGIN = "password_login_login"//点击密码登录
    const val CLICK_PASSWORD_LOGIN_SIGNUP = "password_login_signup" //点击注册
    const val CLICK_PASSWORD_LOGIN_FORGET_PASSWORD = "password_login_forget_password"//点击忘记密码
    const val CLICK_PASSWORD_LOGIN_JUMP = "password_login_jump"//点击跳过
    /**
     * The login outcome has two STATUS values, failure here and success on the next line, kept
     * apart from the login click above, so a tap and its result have separate names.
     */
    const val STATUS_PASSWORD_LOGIN_FAILURE = "password_login_failure"//密码登录失败
    const val STATUS_PASSWORD_LOGIN_SUCCESS = "password_login_success" //密码登录成功

    /**登录-用户协议*/
    const val SCREEN_LOGIN_AGREEMENT="login_agreement"//用户协议
    /**
     * The agreement has two forms with separate names: the full page (SCREEN_LOGIN_AGREEMENT) and
     * this pop-up. The page buttons use "login_login_agreement_disagreee" and
     * "login_agreement_agreee". The pop-up buttons use the "_pop_cancel" and "_pop_agreee" values,
     * even though both pairs carry the same Chinese labels.
     */
    const val SCREEN_LOGIN_AGREEMENT_POP="login_agreement_pop"//用户协议弹窗
    const val CLICK_LOGIN_AGREEMENT_PRIVACY="login_agreement_privacy" //隐私声明
    const val CLICK_LOGIN_LOGIN_AGREEMENT_DISAGREEE="login_login_agreement_disagreee"//点击不同意
    const val CLICK_LOGIN_AGREEMENT_AGREEE="login_agreement_agreee" //点击同意
    const val CLICK_LOGIN_AGREEMENT_POP_CANCEL="login_agreement_pop_cancel"//点击不同意
    const val CLICK_LOGIN_AGREEMENT_POP_AGREEE="login_agreement_pop_agreee"//点击同意
    const val CLICK_LOGIN_AGREEMENT_AGREEMENT="login_agreement_agreement"//用户协议

    /**登录-注册-用户注册类型 */
    const val SCREEN_REGISTER_TYPE="register_type"//注册类型选择
    /**
     * The registration blocks that follow are laid out as an email group (SCREEN_REGISTER_EMAIL,
     * SCREEN_EMAILREGISTER_VERIFYCODE, SCREEN_EMAILREGISTER_PWDSET) and a mobile group
     * (SCREEN_REGISTER_MOB, SCREEN_REGISTER_MOBVERIFYCODE, SCREEN_MOBREGISTER_PWDSET). The
     * name-and-birthday screen sits between the mobile code screen and the mobile password screen.
     */
    const val CLICK_REGISTER_TYPE_EMAIL="register_type_email" //点击邮箱注册
    const val CLICK_REGISTER_TYPE_MOB="register_type_mob" //点击手机号注册

    /**登录-注册-输入邮箱*/
    const val SCREEN_REGISTER_EMAIL="register_email"//邮箱输入界面
    const val CLICK_REGISTER_EMAIL_NUM="register_email_num"//输入邮箱
    const val CLICK_REGISTER_EMAIL_NOEMAIL="register_email_noEmail" //没有邮箱
    const val CLICK_REGISTER_EMAIL_NEXT="register_email_next"//点击下一步
    /**
     * This result pair shares the "register_email_" prefix of the screen value, and the two values
     * differ only in the last word. The mobile pair STATUS_REGISTER_MOB_SUCCESS and
     * STATUS_REGISTER_MOB_FAILURE has the same shape.
     */
    const val STATUS_REGISTER_EMAIL_SUCCESS="register_email_success" //注册邮箱成功
    const val STATUS_REGISTER_EMAIL_FAILURE="register_email_failure" //注册邮箱失败
    const val CLICK_REGISTER_EMAIL_ERROR_FORMAT="register_email_error_format"//邮箱格式错误
    const val CLICK_REGISETR_EMAIL_ERROR_INUSE="regisetr_email_error_inUse"//邮箱已被注册

    /**登录-注册-邮箱验证码*/
    const val SCREEN_EMAILREGISTER_VERIFYCODE="emailRegister_verifyCode"//邮箱验证码
    const val INPUT_EMAILREGISTER_VERIFYCODE_NUM="emailRegister_verifyCode_num"//输入验证码
    const val CLICK_EMAILREGISTER_VERIFYCODE_RESENT="emailRegister_verifyCode_resent"//点击重发邮件
    const val CLICK_EMAILREGISTER_VERIFYCODE_NEXT="emailRegister_verifyCode_next" //点击下一步
    /**
     * Code delivery has two STATUS values, received and not received, apart from the resend click
     * above them. All four verification-code blocks in this object repeat this trio of resend,
     * received and not received.
     */
    const val STATUS_EMAILREGISTER_VERIFYCODE_RECIVED="emailRegister_verifyCode_recived" //收到验证码
    const val STATUS_EMAILREGISTER_VERIFYCODE_NOTRECIVED="emailRegister_verifyCode_notRecived"//未收到验证码

    /**登录-注册-邮箱密码*/
    const val SCREEN_EMAILREGISTER_PWDSET="emailRegister_pwdSet"//设置密码
    /**
     * NUM1 is the first password entry and NUM2 the confirmation entry on the same screen, and
     * each has its own value so the two fields can be told apart. The same NUM1/NUM2 pair appears
     * on the mobile registration, email reset and mobile reset password screens.
     */
    const val INPUT_EMAILREGISTER_PWDSET_NUM1="emailRegister_pwdSet_num1"//输入密码
    const val INPUT_EMAILREGISTER_PWDSET_NUM2="emailRegister_pwdSet_num2"//确认密码
    const val CLICK_EMAILREGISTER_PWDSET_NEXT="emailRegister_pwdSet_next"//点击下一步
    const val STATUS_EMAILREGISETR_PWDSET_ERROR_FORMAT="emailRegisetr_pwdSet_error_format"//密码格式错误
    const val STATUS_EMAILREGISETR_PWDSET_SUCCESS="emailRegisetr_pwdSet_success"//注册
    const val STATUS_EMAILREGISETR_PWDSET_FAILD="emailRegisetr_pwdSet_faild"//注册失败

    /**登录-注册-输入手机号*/
    const val SCREEN_REGISTER_MOB="register_mob"//手机号输入界面
    /**
     * The mobile-number block mirrors the email block above it, with "mob" in place of "email". It
     * has an entry, a next click, a success and failure pair, and two error values, one for a bad
     * format and one for a number already in use. It has no counterpart to the "noEmail" click.
     */
    const val CLICK_REGISTER_MOB_NUM="register_mob_num"//输入手机号
    const val CLICK_REGISTER_MOB_NEXT="register_mob_next"//点击下一步
    const val STATUS_REGISTER_MOB_SUCCESS="register_mob_success" //注册手机号成功
    const val STATUS_REGISTER_MOB_FAILURE="register_mob_failure"//注册手机号失败
    const val CLICK_REGISTER_MOB_ERROR_FORMAT="register_mob_error_format"//手机号格式错误
    const val CLICK_REGISTER_MOB_ERROR_INUSE="register_mob_error_inUse"//手机号已被注册


    /**登录-注册-手机号验证码*/
    const val SCREEN_REGISTER_MOBVERIFYCODE="register_mobVerifyCode"//手机号验证码
    const val INPUT_REGISTER_MOBVERIFYCODE_NUM="register_mobVerifyCode_num"//输入验证码
    const val CLICK_REGISTER_MOBVERIFYCODE_RESENT="register_mobVerifyCode_resent"//点击重发短信
    const val CLICK_REGISTER_MOBVERIFYCODE_NEXT="register_mobVerifyCode_next" //点击下一步
    const val STATUS_REGISTER_MOBVERIFYCODE_RECIVED="register_mobVerifyCode_recived" //收到验证码
    const val STATUS_REGISTER_MOBVERIFYCODE_NOTRECIVED="register_mobVerifyCode_notRecived"//未收到验证码

    /**登录-注册-邮箱注册-填写姓名生日*/
    const val SCREEN_REGISTER_NAMEBIRTH="register_nameBirth"//姓名生日输入界面
    /**
     * The first-name, last-name, birthday and next actions extend "register_nameBirth_". The two
     * status values at the end of this block start with "register_emailBindMob_" instead, so a
     * prefix match on the screen value does not find them.
     */
    const val CLICK_REGISTER_NAMEBIRTH_NAME_FIRST="register_nameBirth_name_first"  //输入姓
    const val CLICK_REGISTER_NAMEBIRTH_NAME_LAST="register_nameBirth_name_last"//输入名
    const val CLICK_REGISTER_NAMEBIRTH_BIRTH="register_nameBirth_birth"//输入生日
    const val CLICK_REGISTER_NAMEBIRTH_NEXT="register_nameBirth_next"//点击下一步
    const val STATUS_REGISTER_EMAILBINDMOB_SUCCESS="register_emailBindMob_success"//绑定手机号成功
    const val STATUS_REGISTER_EMAILBINDMOB_FAILURE="register_emailBindMob_failure"//绑定手机号失败

    /**登录-注册-手机号注册-设置密码*/
    const val SCREEN_MOBREGISTER_PWDSET="mobRegister_pwdSet"//设置密码
    const val INPUT_MOBREGISTER_PWDSET_NUM1="mobRegister_pwdSet_num1"//输入密码
    const val INPUT_MOBREGISTER_PWDSET_NUM2="mobRegister_pwdSet_num2"//确认密码
    const val CLICK_MOBREGISTER_PWDSET_NEXT="mobRegister_pwdSet_next"//点击下一步
    const val STATUS_MOBREGISETR_PWDSET_ERROR_FORMAT="mobRegisetr_pwdSet_error_format"//密码格式错误
    const val STATUS_MOBREGISETR_PWDSET_SUCCESS="mobRegisetr_pwdSet_success"//注册
    const val STATUS_MOBREGISETR_PWDSET_FAILD="mobRegisetr_pwdSet_faild"//注册失败

    /**
     * 邮箱忘记密码-忘记密码
     */
    const val SCREEN_EMAILFINDPWD_PWDSET="emailFindPwd_pwdSet"//忘记密码
    /**
     * The email reset screen ends with a next click, labelled as finishing, and a success or
     * failure status for the new password. The mobile reset block further down has the same five
     * names, with "mobFindPwd" in place of "emailFindPwd".
     */
    const val INPUT_EMAILFINDPWD_PWDSET_NUM1="emailFindPwd_pwdSet_num1"//输入密码
    const val INPUT_EMAILFINDPWD_PWDSET_NUM2="emailFindPwd_pwdSet_num2"//确认密码
    const val CLICK_EMAILFINDPWD_PWDSET_NEXT="emailFindPwd_pwdSet_next"//点击完成
    const val STATUS_EMAILFINDPWD_PWDSET_SUCCESS="emailFindPwd_pwdSet_success"//密码设置成功
    const val STATUS_EMAILFINDPWD_PWDSET_FAILURE="emailFindPwd_pwdSet_failure"//密码设置失败

    /**邮箱忘记密码-邮箱验证码*/
    const val SCREEN_EMAILFINDPWD_VERIFYCODE="emailFindPwd_verifyCode"//邮箱验证码
    const val INPUT_EMAILFINDPWD_VERIFYCODE_NUM="emailFindPwd_verifyCode_num"//输入验证码
    const val CLICK_EMAILFINDPWD_VERIFYCODE_RESENT="emailFindPwd_verifyCode_resent"//点击重发邮件
    const val CLICK_EMAILFINDPWD_VERIFYCODE_NEXT="emailFindPwd_verifyCode_next" //点击下一步
    const val STATUS_EMAILFINDPWD_VERIYCODE_RECIVED="emailFindPwd_veriyCode_recived" //收到验证码
    const val STATUS_EMAILFINDPWD_VERIYCODE_NOTRECIVED="emailFindPwd_veriyCode_notRecived"//未收到验证码

    /**忘记ID(填写姓名生日)*/
    const val SCREEN_LR_FORGOTID="lr_forgotID"//忘记ID
    /**
     * The forgot-ID screen collects a first name, a last name and a third field whose constant
     * ends in IDNO, then a next click. Its outcome has a separate result screen,
     * SCREEN_IDFINDRESULT, with a found or not-found status and a finish click.
     */
    const val INPUT_LR_FORGOTID_NAMEFIRST="lr_forgotID_nameFirst" //输入姓
    const val INPUT_LR_FORGOTID_NAMELAST="lr_forgotID_nameLast"//输入名
    const val INPUT_LR_FORGOTID_IDNO="lr_forgotID_IDNo"//输入生日
    /**点击下一步*/
    const val CLICK_LR_FORGOTID_NEXT="lr_forgotID_next"//点击下一步
    /**点击未收到邮件*/
    const val CLICK_LR_FORGOTID_NOEMAIL="lr_forgotID_noEmail"//点击未收到邮件
    /**查找帐号结果界面*/
    const val SCREEN_IDFINDRESULT="idFindResult"//查找帐号结果
    /**查找到帐号*/
    const val STATUS_IDFINDRESULT_SUCCESS="idFindResult_success"//表明找到帐号
    /**查找帐号失败*/
    const val STATUS_IDFINDRESULT_FAILD="idFindResult_faild"//查找帐号失败
    /**点击完成*/
    const val CLICK_IDFINDRESULT_COMPELET="idFindResult_compelet"//点击完成

    /**邮箱找回密码*/
    const val SCREEN_LR_FORGERPWD="lr_forgerPWD"//忘记密码
    /**
     * The forgot-password screen has three actions: the ID entry, the next click and the forget-ID
     * click declared just below.
     */
    const val INPUT_LR_FORGERPWD_ID="lr_forgerPWD_ID"//输入ID
    /**点击下一步*/
    const val CLICK_LR_FORGERPWD_NEXT="lr_forgerPWD_next"//点击下一步

    const val CLICK_LR_FORGERPWD_FORGETID="lr_forgerPWD_forgetID"//忘记ID

    /**
     * SCREEN_LR_LATER and its confirm click form a two-name pair. SCREEN_LR_WELCOME below stands
     * alone, with no actions of its own in this object.
     */
    const val SCREEN_LR_LATER="lr_later"//Later
    /**点击确认*/
    const val CLICK_LR_LATER_CONFIRM="lr_later_confirm"//点击确认

    const val SCREEN_LR_WELCOME="lr_welcome"//进入注册或登录页


    /**
     * 手机忘记密码-忘记密码
     *
     */
    const val SCREEN_MOBFINDPWD_PWDSET="mobFindPwd_pwdSet"//忘记密码
    const val INPUT_MOBFINDPWD_PWDSET_NUM1="mobFindPwd_pwdSet_num1"//输入密码
    const val INPUT_MOBFINDPWD_PWDSET_NUM2="mobFindPwd_pwdSet_num2"//确认密码
    /**点击完成*/
    const val CLICK_MOBFINDPWD_PWDSET_NEXT="mobFindPwd_pwdSet_next"//点击完成
    /**密码设置成功*/
    const val STATUS_MOBFINDPWD_PWDSET_SUCCESS="mobFindPwd_pwdSet_success"//密码设置成功
    /**密码设置失败*/
    const val STATUS_MOBFINDPWD_PWDSET_FAILURE="mobFindPwd_pwdSet_failure"//密码设置失败
    /**
     * 手机忘记密码-手机验证码
     */
    const val SCREEN_MOBFINDPWD_VERIFYCODE="mobFindPwd_verifyCode"//手机验证码
    const val INPUT_MOBFINDPWD_VERIFYCODE_NUM="mobFindPwd_verifyCode_num"//输入验证码
    /**点击重发短信*/
    const val INPUT_MOBFINDPWD_VERIFYCODE_RESENT="mobFindPwd_verifyCode_resent"//点击重发短信
    /**点击下一步*/
    const val CLICK_MOBFINDPWD_VERIFYCODE_NEXT="mobFindPwd_verifyCode_next" //点击下一步
    /**收到验证码*/
    const val STATUS_MOBFINDPWD_VERIFYCODE_RECIVED="mobFindPwd_verifyCode_recived" //收到验证码
    /**
     * This not-received status and the received value above it complete the same pair used by
     * every verification-code screen in this object.
     */
    const val STATUS_MOBFINDPWD_VERIFYCODE_NOTRECIVED="mobFindPwd_verifyCode_notRecived"//未收到验证码



    /*****************************************************************************/

    /**
     * 地图
     */
    /**地图 搜索地区*/
    const val FLY_MAP="fly_map"//地图
    /**
     * The map names carry no SCREEN_ or CLICK_ prefix, so their category is not stated in the
     * identifier. All five values start with "fly_map", as do CLICK_FLY_MAP_SMALL and
     * CLICK_FLY_MAP_BIG in the flight block below.
     */
    const val FLY_MAP_POSITION="fly_map_position" //定位
    const val FLY_MAP_FINDDRON="fly_map_FindDron"//找到飞机
    const val FLY_MAP_TYPE="fly_map_type" //地图样式
    const val FLY_MAP_LIMIT="fly_map_limit" //禁飞区
    /**
     * 创作
     */
    /**创作 输出类型*/
    const val SCREEN_CREATE="create" //输出类型选择界面
    /**
     * The output-type choice has a screen and a pop-up, three quality clicks (high, mid, low) and
     * a success or failure status. SCREEN_CREATE_OUTPUT, later in the object, has the value
     * "create_output", which is also the start of the pop-up value and of every action here.
     */
    const val SCREEN_CREATE_OUTPUT_POP="create_output_pop"//输出类型选择弹窗
    const val STATUS_CREATE_OUTPUT_SUCCESS="create_output_success"//成功
    const val STATUS_CREATE_OUTPUT_FAILURE="create_output_failure"//失败
    const val CLICK_CREATE_OUTPUT_HIGH="create_output_high"//高品质
    const val CLICK_CREATE_OUTPUT_MID="create_output_mid"//中品质
    const val CLICK_CREATE_OUTPUT_LOW="create_output_low"//低品质
    /*****************************************************************************/
    /**
     * 首页
     */
    /**界面显示事件*/
    const val SCREEN_HOME="home"//首页
    /**首页 点击*/
    const val CLICK_HOME="home"//首页
    /**首页 点击开始 */
    const val CLICK_HOME_STAER="home_start"//飞机图标 点击起飞
    /** 首页 点击作品 */
    const val CLICK_HOME_ALBUM="home_album" //作品图标 点击作品
    /** 首页 点击升级 */
    const val CLICK_HOME_UPGRATE="home_upgrate" //升级图标 点击升级
    /** 首页 点击链接网站 */
    const val CLICK_HOME_SKILL="home_skillCenter" //网站图标 点击网站
    /**首页 点击按钮 个人中心*/
    const val CLICK_HOME_PERSION="home_personalCenter"//个人中心
    /**首页 飞机开始升级*/
    const val CLICK_OTA_SUC="home_upgrate_success"//升级成功
    /**
     * The update results use three values, success, failure and timeout, one per outcome, all
     * beginning "home_upgrate_". That prefix is the value of the home update click
     * CLICK_HOME_UPGRATE.
     */
    const val CLICK_OTA_FAILED="home_upgrate_failure"//升级失败
    const val CLICK_OTA_TIMEOUT="home_upgrate_timeout"//升级超时
    /**
     * 满足对应条件的提示
     */
    /** 硬件或APP升级提示 强制提示*/
    const val NOTICE_HOME_FORCE_TIP="upgrate_force"//硬件升级
    /**
     * Update prompts come in three levels: force, normal and option. Each level has a hardware
     * value "upgrate_<level>" and an app value "upgrate_app_<level>"; the forced app prompt, for
     * example, is "upgrate_app_force". These values have no "home_" prefix, unlike the other home
     * names.
     */
    const val NOTICE_HOME_APP_FORCE_TIP="upgrate_app_force"//APP升级
    /** 普通提示*/
    const val NOTICE_HOME_NORMAL_TIP="upgrate_normal"//硬件升级
    const val NOTICE_HOME_APP_NORMAL_TIP="upgrate_app_normal"//APP升级
    /**选填提示*/
    const val NOTICE_HOME_OPTION_TIP="upgrate_option"//硬件升级
    const val NOTICE_HOME_APP_OPTION_TIP="upgrate_app_option"//APP升级

    /**
     * The trailing "_V_firmware_x" is part of the value as written. Nothing in this object
     * replaces the x, and getEVENT_DEF is its only function, so this constant is always that
     * literal string; the same holds for every other value ending in "_x".
     */
    const val INPUT_UPGRADE_VER="home_upgrate_V_firmware_x"//firmware 版本号 x.x.x
    const val INPUT_APP_UPGRADE_VER="home_app_upgrade_v"//app 版本号
    /**首页 点击app升级*/
    const val CLICK_HOME_APP_UPGRATE="home_app_upgrate"//app升级

    /*****************************************************************************/
    /**
     * 作品
     */
    /**资源中心首页 */
    const val SCREEN_ALBUM="album"//作品
    /**
     * Selection mode has enter and cancel clicks, select-all and its undo, then edit and download
     * on the chosen items. The download result is split into success and failure statuses, and
     * tapping a thumbnail has its own open and close pair.
     */
    const val CLICK_ALBUM_CHOICE="album_choice" //选择
    const val CLICK_ALBUM_CHOICE_CANCEL="album_choice_cancel"//取消
    const val CLICK_ALBUM_CHOICE_ALL="album_choice_all"//全选
    const val CLICK_ALBUM_CHOICE_ALL_CANCEL="album_choice_all_cancel"//取消全选
    const val CLICK_ALBUM_CHOICE_EDIT="album_choice_edit"//编辑
    const val CLICK_ALBUM_CHOICE_DOWNLOAD="album_choice_downLoad"//下载
    const val STATUS_ALBUM_CHOICE_DOWNLOAD_SUCCESS="album_choice_downLoad_success" //下载成功
    const val STATUS_ALBUM_CHOICE_DOWNLOAD_FAILURE="album_choice_downLoad_failure" //下载失败
    const val CLICK_ALBUM_CHOICE_ITEMS="album_choice_items" //点击缩略图 弹出大图
    const val CLICK_ALBUM_CHOICE_ITEMS_CANCEL="album_choice_items_cancel" //点击大图取消按钮

    const val CLICK_ALBUM_CREATE="album_create" //创作界面

    /**
     * These three values switch the album's source, one per button, with values ending in "wifi",
     * "sdCard" and "mmc".
     */
    const val CLICK_ALBUM_WIFI="album_wifi"  //手机
    const val CLICK_ALBUM_SDCARD="album_sdCard" //按钮切换
    const val CLICK_ALBUM_MMC="album_mmc" //TF卡加载路径位 按钮切换
    const val CLICK_ALBUM_AUTELSKY_DOWN="album_ixtetoSky_down"//图片库下载到目录
    const val CLICK_ALBUM_AUTELSKY_UP="album_ixtetoSky_up"//上传到图片库上传完成
    /**预览界面*/
    const val SCREEN_ALBUM_ITEM_PREVIEW="album_item_preview"
    /**
     * This value equals SCREEN_ALBUM_ITEM_PREVIEW, just as CLICK_HOME equals SCREEN_HOME ("home"),
     * so the string alone cannot tell the screen from the click. Only a category value such as
     * DT_SCREEN or DT_CLICK paired with it can separate them.
     */
    const val CLICK_ALBUM_ITEM_PREVIEW="album_item_preview"//预览
    const val CLICK_ALBUM_ITEM_PREVIEW_SHARE="album_item_preview_share"//预览分享
    const val CLICK_ALBUM_ITEM_PREVIEW_SHARE_SUCCESS="album_item_preview_share_success"//预览分享成功
    const val CLICK_ALBUM_ITEM_PREVIEW_SHARE_FAILURE="album_item_preview_share_failure"//预览分享失败
    const val CLICK_ALBUM_ITEM_PREVIEW_DEL="album_item_preview_del"//预览删除
    /**删除界面*/
    const val SCREEN_ALBUM_ITEM_DEL="album_item_del"
    /**
     * The delete results keep the "album_item_preview_del" prefix of the preview delete click, not
     * the "album_item_del" value of the delete screen just above them.
     */
    const val CLICK_ALBUM_ITEM_PREVIEW_DEL_SUCCESS="album_item_preview_del_success"//删除成功
    const val CLICK_ALBUM_ITEM_PREVIEW_DEL_FAILURE="album_item_preview_del_failure"//删除失败
    /**预览下载*/
    const val CLICK_ALBUM_ITEM_PREVIEW_DOWNLOAD="album_item_preview_downLoad"//预览下载
    /**
     * Preview download and share each have a click plus success and failure values of the form
     * "<click value>_success" and "<click value>_failure". Download, for example, gives
     * "album_item_preview_downLoad_success".
     */
    const val CLICK_ALBUM_ITEM_PREVIEW_DOWNLOAD_SUCCESS="album_item_preview_downLoad_success"//预览下载成功
    const val CLICK_ALBUM_ITEM_PREVIEW_DOWNLOAD_FAILURE="album_item_preview_downLoad_failure"//预览下载失败
    /**预览编辑*/
    const val CLICK_ALBUM_ITEM_PREVIEW_EDIT="album_item_preview_edit"//预览编辑(视频文件)
    /*****************************************************************************/


    /**
     * 手机创建
     */
    /**创作切片选择*/
    const val SCREEN_CREATE_OUTPUT="create_output"//切片选择页面
    /**
     * 飞行界面
     */
    const val SCREEN_FLY="fly" //飞行主页
    /**飞行界面总*/
    const val CLICK_FLY_ALBUM="fly_album"//作品
    /**
     * The value "fly_goHome" is also the value of SCREEN_FLY_GOHOME in the flight control block
     * further down, so this click and that screen share one string.
     */
    const val CLICK_FLY_GOHOME="fly_goHome"//返航
    const val CLICK_FLY_ATTITUDEBALL_SMALL="fly_attitudeBall_small"//姿态球
    /**
     * The attitude ball, the map and the video feed each have a small and a big value, ending in
     * "_small" and "_big". The video pair sits below the P图传 marker.
     */
    const val CLICK_FLY_ATTITUDEBALL_BIG="fly_attitudeBall_big"//大姿态球
    const val CLICK_FLY_MAP_SMALL="fly_map_small"//地图
    const val CLICK_FLY_MAP_BIG="fly_map_big"//大地图
    // P图传
    const val CLICK_FLY_VIDEO_SMALL="fly_video_small"//图传
    const val CLICK_FLY_VIDEO_BIG="fly_video_big"//大图传
    // 相机
    const val CLICK_FLY_MENU_SHOOT = "fly_camera_shoot" //拍照，录像，子菜单
    const val CLICK_FLY_MENU_VIDEO = "fly_camera_video" //录像
    const val CLICK_FLY_MENU_PHOTO = "fly_camera_photo"//拍照
    const val CLICK_FLY_MENU_SET = "fly_camera_setting"//设置
    const val CLICK_FLY_MENU_SVIDEO = "fly_camera_switch_video"//切换录像模式
    const val CLICK_FLY_MENU_SPHOTO = "fly_camera_switch_photo"//切换拍照模式

    const val CLICK_FLY_MENU_SHORT = "fly_camera_quickShoot"//速拍
    /**
     * Each shooting mode has one "fly_camera_<mode>" value. The constant named SHORT holds
     * "fly_camera_quickShoot", and DELAY holds "fly_camera_hyperlapse".
     */
    const val CLICK_FLY_MENU_DELAY = "fly_camera_hyperlapse"//延时摄影
    const val CLICK_FLY_MENU_FOLLOW = "fly_camera_follow"//跟随
    const val CLICK_FLY_MENU_PRO = "fly_camera_pro"//p拍照p录像等
    const val CLICK_FLY_MENU_NIGHT = "fly_camera_night" //夜景
    const val CLICK_FLY_MENU_PANO = "fly_camera_pano"//全景
    const val CLICK_FLY_MENU_PORTRAIT = "fly_camera_portrait"//肖像
    /**
     * Video and photo each get the same three values: "_af", "_mf" and a zoom value ending in a
     * literal "_zoom_x".
     */
    const val CLICK_FLY_VIDEO_AF = "fly_camera_video_af"
    const val CLICK_FLY_VIDEO_MF = "fly_camera_video_mf"
    const val CLICK_FLY_VIDEO_ZOOM = "fly_camera_video_photo_zoom_x"
    const val CLICK_FLY_PHOTO_AF = "fly_camera_photo_af"
    const val CLICK_FLY_PHOTO_MF = "fly_camera_photo_mf"
    const val CLICK_FLY_PHOTO_ZOOM = "fly_camera_photo_zoom_x"
    /**夜景*/
    const val CLICK_FLY_NIGHT_AF = "fly_camera_night_photo_af"
    /**
     * Night mode has photo values for af, mf, zoom and origin, then three video parameter values
     * ending in standard, night and nightSupper.
     */
    const val CLICK_FLY_NIGHT_MF = "fly_camera_night_photo_mf"
    const val CLICK_FLY_NIGHT_ZOOM = "fly_camera_night_photo_zoom_x"
    const val CLICK_FLY_NIGHT_ORIGIN = "fly_camera_night_photo_origin"
    const val CLICK_FLY_NIGHT_STANDARD = "fly_camera_night_video_param_standard"
    const val CLICK_FLY_NIGHT_NORMAL = "fly_camera_night_video_param_night"
    const val CLICK_FLY_NIGHT_SUPER = "fly_camera_night_video_param_nightSupper"
    /**专业模式*/
    const val CLICK_FLY_PRO_P = "fly_camera_pro_P"
    /**
     * Pro mode has two sets of four, one per letter P, S, A and M. The mode clicks are
     * "fly_camera_pro_<letter>" and the parameter clicks are "fly_camera_pro_param_<letter>".
     */
    const val CLICK_FLY_PRO_S = "fly_camera_pro_S"
    const val CLICK_FLY_PRO_A = "fly_camera_pro_A"
    const val CLICK_FLY_PRO_M = "fly_camera_pro_M"
    const val CLICK_FLY_PRO_PARAM_P = "fly_camera_pro_param_P"
    const val CLICK_FLY_PRO_PARAM_S = "fly_camera_pro_param_S"
    const val CLICK_FLY_PRO_PARAM_A = "fly_camera_pro_param_A"
    const val CLICK_FLY_PRO_PARAM_M = "fly_camera_pro_param_M"

    /**飞行界面*/
    const val CLICK_FLY_GOHOME_RTH="fly_goHome_RTH"
    /**
     * The return dialog offers return and landing, each with a first tap and a confirm value. It
     * also has two cancel values, "fly_goHome_pop_cancel" and "fly_goHome_cancel".
     */
    const val CLICK_FLY_GOHOME_RTH_CONFIRM="fly_goHome_RTH_confirm"
    const val CLICK_FLY_GOHOME_LANDING="fly_goHome_landing"
    const val CLICK_FLY_GOHOME_LANDING_CONFIRM="fly_goHome_landing_confirm"
    const val CLICK_FLY_GOHOME_CANCEL="fly_goHome_cancel"
    const val CLICK_FLY_GOHOME_POP_CANCEL="fly_goHome_pop_cancel"
    /**滑动起飞*/
    const val CLICK_FLY_SLIDE_TAKEOFF="fly_slide_takeOff"
    /**
     * Slide takeoff has the slide click plus success and failure values, the same
     * "<click>_success"/"<click>_failure" shape used in the album.
     */
    const val CLICK_FLY_SLIDE_TAKEOFF_SUCCESS="fly_slide_takeOff_success"
    const val CLICK_FLY_SLIDE_TAKEOFF_FAILURE="fly_slide_takeOff_failure"
    /** 导航栏 */
    const val CLICK_FLY_NAV_SETTINGS = "fly_nav_settings" //设置
    const val CLICK_FLY_NAV_SPORTMODE = "fly_nav_sportMode"//运动模式
    const val CLICK_FLY_NAV_RISKBUTTON = "fly_nav_riskButton"//一键返航
    const val CLICK_FLY_NAV_RISKBUTTON_CLOSE = "fly_nav_riskButton_close"//关闭一键返航
    const val CLICK_FLY_NAV_AVOIDANCE_ON = "fly_nav_avoidance_onfly_nav_avoidance_on"//开启避障
    /**
     * The avoidance pop-up has its own screen value, and its confirm and cancel clicks are formed
     * by appending "_confirm" and "_cancel". It is declared between the on and off values.
     */
    const val SCREEN_FLY_NAV_AVOIDANCE_POP = "fly_nav_avoidance_pop"//提示弹窗
    const val CLICK_FLY_NAV_AVOIDANCE_POP_CONFIRM = "fly_nav_avoidance_pop_confirm"//确定
    const val CLICK_FLY_NAV_AVOIDANCE_POP_CANCEL = "fly_nav_avoidance_pop_cancel"//取消
    const val CLICK_FLY_NAV_AVOIDANCE_OFF = "fly_nav_avoidance_off"//关闭避障
    /**运动模式*/
    const val SCREEN_FLY_NAV_GLEAR_POP_SPORTS = "fly_nav_glear_pop_sports"//提示弹窗
    /**
     * The sport and novice mode pop-ups each have one screen value, plus confirm and cancel clicks
     * formed by adding "_confirm" and "_cancel" to it.
     */
    const val CLICK_FLY_NAV_GLEAR_POP_SPORTS_CONFIRM = "fly_nav_glear_pop_sports_confirm"//确定
    const val CLICK_FLY_NAV_GLEAR_POP_SPORTS_CANCEL = "fly_nav_glear_pop_sports_cancel"//取消
    /**新手模式*/
    const val SCREEN_FLY_NAV_GLEAR_POP_NOVICE = "fly_nav_glear_pop_novice"//提示弹窗
    const val CLICK_FLY_NAV_GLEAR_POP_NOVICE_CONFIRM = "fly_nav_glear_pop_novice_confirm"//确定
    const val CLICK_FLY_NAV_GLEAR_POP_NOVICE_CANCEL = "fly_nav_glear_pop_novice_cancel"//取消


    /*****************************************************************************/


    /**
     * 飞行参数设置及界面
     */
    const val CLICK_PHOTO_SET_MODE = "fly_camera_setting_photo_x"
    /**
     * The camera setting names below start with "fly_camera_setting_". The photo and video groups
     * pair SCREEN_ values for the settings page with CLICK_ values ending in "_x" for the option
     * picked.
     */
    const val CLICK_PHOTO_SET_RES = "fly_camera_setting_photo_resolution_x"
    const val SCREEN_PHOTO = "fly_camera_setting_photo"

    const val CLICK_VIDEO_SET_RES = "fly_camera_setting_video_resolution_x"
    const val CLICK_VIDEO_SET_FPS = "fly_camera_setting_video_frameRate_x"
    /**
     * Photo-while-recording has an on value and an off value that differ only in the last word.
     */
    const val CLICK_VIDEO_POS_OPEN = "fly_camera_setting_video_photoOnVideoShoot_on"
    const val CLICK_VIDEO_POS_CLOSE = "fly_camera_setting_video_photoOnVideoShoot_off"
    const val SCREEN_VIDEO = "fly_camera_setting_video"

    const val CLICK_PRO_VIDEO_SET_RES = "fly_camera_setting_pro_photo_x"
    const val CLICK_PRO_PHOTO_SET_RES = "fly_camera_setting_pro_video_resolution_x"
    const val CLICK_PRO_PHOTO_SET_FPS = "fly_camera_setting_pro_video_frameRate_x"
    const val SCREEN_PRO_VIDEO = "fly_camera_setting_pro_photo"
    const val SCREEN_PRO_PHOTO = "fly_camera_setting_pro_video"
    /**
     * In the pro settings, the ISO, S, EV, exposure and white balance picks end in "_x". Exposure
     * and white balance also have their own SCREEN_ values without the suffix.
     */
    const val CLICK_PRO_PARAM_ISO = "fly_camera_setting_pro_ISO_x"
    const val CLICK_PRO_PARAM_S = "fly_camera_setting_pro_S_x"
    const val CLICK_PRO_PARAM_EV = "fly_camera_setting_pro_EV_x"
    const val SCREEN_PRO_PARAM_EV = "fly_camera_setting_pro_exposure"
    const val CLICK_PRO_PARAM_AI = "fly_camera_setting_pro_exposure_x"
    const val CLICK_PRO_PARAM_WB = "fly_camera_setting_pro_whiteBalance_x"
    const val SCREEN_PRO_PARAM_WB = "fly_camera_setting_pro_whiteBalance"
    /**
     * Screen orientation uses two values, "fly_scrn_veotical" and "fly_scrn_horizontal", exactly
     * as spelled.
     */
    const val CLICK_FLY_VERTICAL = "fly_scrn_veotical"//竖屏
    const val CLICK_FLY_HORIZONTAL = "fly_scrn_horizontal"//横屏
    /*****************************************************************************/


    /**
     * 多拍模式参数设置
     */
    /** 肖像 PORTAIT*/
    const val SET_CAMERA_PROTTRACNIGH_X = "set_camera_protTracNigh_x"//夜间跟踪
    /**
     * The portrait settings page value is followed by the quick-shot, hyperlapse and panorama
     * names. SET_CAMERA_PROTTRACNIGH_X above it starts with "set_", like the settings page names,
     * rather than with "fly_camera_".
     */
    const val FLY_CAMERA_SETTING_PORTAIT = "fly_camera_setting_portait"
    /**多拍模式MORE SHOOT PARAM*/
    /**速拍*/
    const val FLY_CAMERA_QUICKSHOT_ORBIT = "fly_camera_quickShot_orbit"
    const val FLY_CAMERA_QUICKSHOT_FLICK = "fly_camera_quickShot_flick"
    /**速拍 PARAM*/
    const val FLY_CAMERA_QUICKSHOT_PARAM_ROTATE = "fly_camera_quickShot_param_rotate"
    /**
     * The quick-shot parameters are rotate, orbit, flick, fadeaway and ricket. The run success and
     * failure blocks below repeat all five for quick shot.
     */
    const val FLY_CAMERA_QUICKSHOT_PARAM_ORBIT = "fly_camera_quickShot_param_orbit"
    const val FLY_CAMERA_QUICKSHOT_PARAM_FLICK = "fly_camera_quickShot_param_flick"
    const val FLY_CAMERA_QUICKSHOT_PARAM_FADEAWAY = "fly_camera_quickShot_param_fadeaway"
    const val FLY_CAMERA_QUICKSHOT_PARAM_RICKET = "fly_camera_quickShot_param_ricket"
    /**延时摄影 PARAM*/
    const val FLY_CAMERA_HYPERLAPSE_PARAM_FREE = "fly_camera_hyperlapse_param_free"
    const val FLY_CAMERA_HYPERLAPSE_PARAM_ORBIT = "fly_camera_hyperlapse_param_orbit"
    /** 全景 PARAM*/
    const val FLY_CAMERA_PANO_PARAM_WIDEANGLE = "fly_camera_pano_param_wideAngle"
    const val FLY_CAMERA_PANO_PARAM_SPHERICAL = "fly_camera_pano_param_spherical"
    const val FLY_CAMERA_PANO_PARAM_LANDSCAPE = "fly_camera_pano_param_landscape"
    const val FLY_CAMERA_PANO_PARAM_PORTRAIT = "fly_camera_pano_param_portrait"
    /**多拍成功*/
    const val FLY_CAMERA_QUICKSHOT_RUNSUCCESS_ROTATE = "fly_camera_quickShot_runSuccess_rotate"
    /**
     * The success block has twelve values: five quick shot, three hyperlapse and four panorama,
     * each of the form "fly_camera_<mode>_runSuccess_<type>". The failure block below has the same
     * twelve types, with "runFailure" in place of "runSuccess".
     */
    const val FLY_CAMERA_QUICKSHOT_RUNSUCCESS_ORBIT = "fly_camera_quickShot_runSuccess_orbit"
    const val FLY_CAMERA_QUICKSHOT_RUNSUCCESS_FLICK = "fly_camera_quickShot_runSuccess_flick"
    const val FLY_CAMERA_QUICKSHOT_RUNSUCCESS_FADEAWAY = "fly_camera_quickShot_runSuccess_fadeaway"
    const val FLY_CAMERA_QUICKSHOT_RUNSUCCESS_RICKET = "fly_camera_quickShot_runSuccess_ricket"
    const val FLY_CAMERA_HYPERLAPSE_RUNSUCCESS_FREE = "fly_camera_hyperlapse_runSuccess_free"
    const val FLY_CAMERA_HYPERLAPSE_RUNSUCCESS_ORBIT = "fly_camera_hyperlapse_runSuccess_orbit"
    const val FLY_CAMERA_HYPERLAPSE_RUNSUCCESS_ROTATE = "fly_camera_hyperlapse_runSuccess_rotate"
    const val FLY_CAMERA_PANO_RUNSUCCESS_WIDEANGLE = "fly_camera_pano_runSuccess_wideAngle"
    const val FLY_CAMERA_PANO_RUNSUCCESS_SPHERICAL = "fly_camera_pano_runSuccess_spherical"
    const val FLY_CAMERA_PANO_RUNSUCCESS_LANDSCAPE = "fly_camera_pano_runSuccess_landscape"
    const val FLY_CAMERA_PANO_RUNSUCCESS_VERTICAL = "fly_camera_pano_runSuccess_vertical"
    /**多拍失败*/
    const val FLY_CAMERA_QUICKSHOT_RUNFAILURE_ROTATE = "fly_camera_quickShot_runFailure_rotate"
    const val FLY_CAMERA_QUICKSHOT_RUNFAILURE_ORBIT = "fly_camera_quickShot_runFailure_orbit"
    const val FLY_CAMERA_QUICKSHOT_RUNFAILURE_FLICK = "fly_camera_quickShot_runFailure_flick"
    const val FLY_CAMERA_QUICKSHOT_RUNFAILURE_FADEAWAY = "fly_camera_quickShot_runFailure_fadeaway"
    const val FLY_CAMERA_QUICKSHOT_RUNFAILURE_RICKET = "fly_camera_quickShot_runFailure_ricket"
    const val FLY_CAMERA_HYPERLAPSE_RUNFAILURE_FREE = "fly_camera_hyperlapse_runFailure_free"
    const val FLY_CAMERA_HYPERLAPSE_RUNFAILURE_ORBIT = "fly_camera_hyperlapse_runFailure_orbit"
    const val FLY_CAMERA_HYPERLAPSE_RUNFAILURE_ROTATE = "fly_camera_hyperlapse_runFailure_rotate"
    const val FLY_CAMERA_PANO_RUNFAILURE_WIDEANGLE = "fly_camera_pano_runFailure_wideAngle"
    const val FLY_CAMERA_PANO_RUNFAILURE_SPHERICAL = "fly_camera_pano_runFailure_spherical"
    const val FLY_CAMERA_PANO_RUNFAILURE_LANDSCAPE = "fly_camera_pano_runFailure_landscape"
    const val FLY_CAMERA_PANO_RUNFAILURE_VERTICAL = "fly_camera_pano_runFailure_vertical"


    /*****************************************************************************/


    /**
     * 设置飞行控制相关*/
    const val SCREEN_FLY_GOHOME = "fly_goHome"//显示一键返航还是降落
    /**
     * The rocket and fade-away shots each have a setting value and a "_value" variant. The
     * hyperlapse setting has a page value and three "_x" picks, for video duration, photo interval
     * and maximum speed.
     */
    const val FLY_CAMERA_SETTING_ROCKET = "fly_camera_setting_rocket"//火箭
    const val FLY_CAMERA_SETTING_ROCKET_VALUE = "fly_camera_setting_rocket_value"//火箭值
    const val FLY_CAMERA_SETTING_FADEAWAY = "fly_camera_setting_fadeAway"//渐变拍值
    const val FLY_CAMERA_SETTING_FADEAWAY_VALUE = "fly_camera_setting_fadeAway_value"//渐变值
    const val FLY_CAMERA_SETTING_HYPERAPSE = "fly_camera_setting_hyperapse"
    const val FLY_CAMERA_SETTING_HYPERAPSE_VIDEODURATION_X = "fly_camera_setting_hyperapse_videoDuration_x"
    const val FLY_CAMERA_SETTING_HYPERAPSE_PHOTOINTERVAL_X = "fly_camera_setting_hyperapse_photoInterval_x"
    const val FLY_CAMERA_SETTING_HYPERAPSE_MAXSPEED_X = "fly_camera_setting_hyperapse_maxSpeed_x"
    /**
     * The portrait resolution and frame rate picks end in "_x", like the other setting picks.
     */
    const val FLY_CAMERA_SETTING_PORTAIT_RESOLUTION_X = "fly_camera_setting_portait_resolution_x"
    const val FLY_CAMERA_SETTING_PORTAIT_FRAMERATE_X = "fly_camera_setting_portait_frameRate_x"
    /*****************************************************************************/
    /**
     * 设置首页
     */
    const val SET = "set" //设置首页


    /*****************************************************************************/
    /**
     * 通用部分设置
     */
    /**通用设置*/
    const val SET_ABOUT="set_about"
    /**
     * Settings page names use a "set_" value and carry no SCREEN_ or CLICK_ prefix in the
     * identifier, so their category is not stated here. Each sub-page extends its parent value, as
     * in "set_about_firmware".
     */
    const val SET_ABOUT_FIRMWARE="set_about_firmware" //飞机软件版本信息
    /*****************************************************************************/
    /**
     * 飞机控制相关设置
     */
    const val SET_CAMERA="set_camera"//相机设置
    /**
     * "set_camera" begins the values for all of the camera options: video format, encoding,
     * panorama stitching, download size, hyperlapse and watermark name. A trailing "_x" marks a
     * pick.
     */
    const val SET_CAMERA_VIDEOFORMAT_X="set_camera_videoFormat_x"//录像存储方式
    const val SET_CAMERA_VIDEOENCODE="set_camera_videoEncode"//录像编码设置
    const val SET_CAMERA_PANO_X="set_camera_pano_x" //全景拼接参数设置

    /**录像后拍照*/
    const val SET_CAMERA_VIDEOBUFFONVIDEOSHOOT_ON="set_camera_videoBuffOnVideoShoot_on"
    /**
     * The on value and its "_on_success" variant differ only by the suffix. There is no off value
     * for this option.
     */
    const val SET_CAMERA_VIDEOBUFFONVIDEOSHOOT_ON_SUCCESS="set_camera_videoBuffOnVideoShoot_on_success"

    /**下载尺寸设置*/
    const val SET_CAMERA_DOWNLOADSIZE_X="set_camera_downloadSize_x"
    /**延时摄影设置*/
    const val SET_CAMERA_HYPERLAPSE="set_camera_hyperlapse"
    /**修改水印名称 */
    const val SET_CAMERA_WMK_NAME="set_camera_wmk_name"


    /** 飞行控制设置*/
    const val SET_CTRL="set_ctrl"//控制
    /**
     * The control settings extend "set_ctrl_": stick mode, single and double function key, RC
     * calibration, manual and automatic gimbal calibration, and flight mode.
     */
    const val SET_CTRL_STICKMODE="set_ctrl_stickMode"//摇杆模式
    //功能按键
    const val SET_CTRL_FUNKEY_SINGLE="set_ctrl_funKey_single"
    const val SET_CTRL_FUNKEY_DOUBLE="set_ctrl_funKey_double"
    //RC校准
    const val SET_CTRL_RCCALIBRATE="set_ctrl_RCCalibrate"
    /**手动校准*/
    const val SET_CTRL_GIMLABCALIBRATE_MANUAL="set_ctrl_gimlabCalibrate_manual"
    /**自动校准*/
    const val SET_CTRL_GIMLABCALIBRATE_AUTO="set_ctrl_gimlabCalibrate_auto"

    /**飞行模式*/
    const val SET_CTRL_FLIGHTMODE="set_ctrl_flightMode"
    /**
     * Flight mode has smooth, standard and sport values. The sport pop-up has its own value, and
     * its two buttons append "_confirm" or "_cancel" to it.
     */
    const val SET_CTRL_FLIGHTMODE_SMOOTH="set_ctrl_flightMode_smooth"
    const val SET_CTRL_FLIGHTMODE_STANDARD="set_ctrl_flightMode_standard"
    const val SET_CTRL_FLIGHTMODE_SPORT="set_ctrl_flightMode_sport"
    //弹窗
    const val SET_CTRL_FLIGHTMODE_SPORTS_POP="set_ctrl_flightMode_sports_pop"

    const val SET_CTRL_FLIGHTMODE_SPORTS_POP_CONFIRM="set_ctrl_flightMode_sports_pop_confirm"//点击确定

    const val SET_CTRL_FLIGHTMODE_SPORTS_POP_CANCEL="set_ctrl_flightMode_sports_pop_cancel"//点击取消


    /**安全设置*/
    const val SET_SAFETY="set_safety" //安全设置界面
    /**IMUCalibrate*/
   const val SET_SAFETY_IMUCALIBRATE="set_safety_IMUCalibrate" //IMU校准
    /**
     * The safety settings extend "set_safety_". They cover IMU and compass calibration, battery, a
     * custom return page with map position, map type and a save pop-up, an advanced page, and
     * novice mode.
     */
    const val SET_SAFETY_COMPASSCALIBRATE="set_safety_compassCalibrate"//指南针校准

    /**电池矫正*/
    const val SET_SAFETY_BATTERY="set_safety_battery" //电池矫正
    //定制一键返航标准
    const val SET_SAFETY_HOME_CUSTOM="set_safety_home_custom"
    const val SET_SAFETY_HOME_CUSTOM_MAP_POSITION="set_safety_home_custom_map_position"
    const val SET_SAFETY_HOME_CUSTOM_MAP_TYPE="set_safety_home_custom_map_type"
    const val SET_SAFETY_HOME_CUSTOM_SAVE_POP="set_safety_home_custom_save_pop" //弹窗
    /**高级安全设置 */
    const val SET_SAFETY_ADVANCE="set_safety_advance"
    /**开启避障*/
    const val SET_SAFETY_ADVANCE_AVOIDANCE="set_safety_advance_avoidance"
    /**
     * Advanced avoidance has on and off values. The on value has success and failure results,
     * while the pop-up with confirm and cancel is named for off ("avoidance_off_pop").
     */
    const val SET_SAFETY_ADVANCE_AVOIDANCE_ON="set_safety_advance_avoidance_on"
    const val SET_SAFETY_ADVANCE_AVOIDANCE_OFF="set_safety_advance_avoidance_off"
    //成功
    const val SET_SAFETY_ADVANCE_AVOIDANCE_ON_SUCCESS="set_safety_advance_avoidance_on_success"
    //失败
    const val SET_SAFETY_ADVANCE_AVOIDANCE_ON_FAILURE="set_safety_advance_avoidance_on_failure"
    //弹窗
    const val SET_SAFETY_ADVANCE_AVOIDANCE_OFF_POP="set_safety_advance_avoidance_off_pop"
    const val SET_SAFETY_ADVANCE_AVOIDANCE_OFF_POP_CONFIRM="set_safety_advance_avoidance_off_pop_confirm"
    const val SET_SAFETY_ADVANCE_AVOIDANCE_OFF_POP_CANCEL="set_safety_advance_avoidance_off_pop_cancel"
    /**开启关闭新手新手模式模式*/
    const val SET_SAFETY_NOVICE_ON="set_safety_novice_on"
    /**
     * Novice mode has on and off values and one pop-up, whose confirm and cancel values are built
     * on "set_safety_novice_pop".
     */
    const val SET_SAFETY_NOVICE_OFF="set_safety_novice_off"
    //弹窗
    const val SET_SAFETY_NOVICE_POP="set_safety_novice_pop"
    const val SET_SAFETY_NOVICE_POP_CONFIRM="set_safety_novice_pop_confirm"
    const val SET_SAFETY_NOVICE_POP_CANCEL="set_safety_novice_pop_cancel"
    /**图传相关设置*/
    const val SET_IMAGETRANS="set_imageTrans"
    /**
     * 图传制式
     */
    //2700 相关设置
    const val SET_IMAGETRANS_TRANSMODE_PARAM_2700="set_imageTrans_transMode_param_2700"
    //HD 相关设置
    const val SET_IMAGETRANS_TRANSMODE_PARAM_HD="set_imageTrans_transMode_param_HD"
    //流畅 相关设置
    const val SET_IMAGETRANS_TRANSMODE_PARAM_SMOOTH="set_imageTrans_transMode_param_smooth"







    /*****************************************************************************/

}
