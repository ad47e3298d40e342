/*
 * Assigns a JapanActivity's route extras when ARouter injects it: the serial from KEY_DRONE_SN and
 * the import flag from KEY_RID_IMPORT.
 */
package com.ixteto.remoteid

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `JapanActivity$$ARouter$$Autowired` : ISyringe {

    private lateinit var serializationService: SerializationService

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as JapanActivity
        // When the intent has no extras, or the key is absent, the field keeps its current value.
        substitute.droneSn = if (null == substitute.intent.extras) substitute.droneSn else substitute.intent.extras!!.getString(
            Constant.KEY_DRONE_SN, substitute.droneSn)
        substitute.isImport = substitute.intent.getBooleanExtra(Constant.KEY_RID_IMPORT, substitute.isImport)
    }
}
