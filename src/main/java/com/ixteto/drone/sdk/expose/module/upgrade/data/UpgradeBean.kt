/*
 * Carries an upgrade check result: a code from the CODE_ constants, a TYPE_ prompt level, and
 * optional app and firmware download details.
 */
package com.ixteto.drone.sdk.expose.module.upgrade.data

data class UpgradeBean(val code : Int = CODE_ERROR,
                       var upgradeType : Int = TYPE_TIP,
                       var appInfo:AppVerBeanInfo? =null,
                       var otaInfo:DownloadBeanInfo? =null

                       ){

    /**
     * Set when the object is built; it is declared in the body, so data-class equals, hashCode,
     * toString and copy ignore it.
     */
    @Transient
     var mGenerationTime = System.currentTimeMillis()


    companion object {
        const val CODE_ERROR = 0 //错误
        const val CODE_UPGRADE = 1 //需要本地升级
        const val CODE_BACK_GRADE = 2 //需要服务器降级
        const val CODE_NO_UPGRADE = 3 //不需要升级判断
        const val TYPE_NO = 0; //无需提示，拒绝服务端下发升级
        const val TYPE_TIP = 1; //可选升级，强制性次之
        const val TYPE_NORMAL = 2; //常规升级，强度力度中等
        const val TYPE_FORCE = 3; //强制性升级，必须引导至固件升级模块
         const val CODE_APP_UPGRADE=100

    }

}
