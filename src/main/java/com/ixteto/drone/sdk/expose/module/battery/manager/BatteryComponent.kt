/*
 * Implements the battery operations by building CommandRequestMsg commands and sending them
 * through the base request helpers. The info query sends no parameters and expects the
 * acknowledgement's params to parse into BatteryInfo. The discharge setting sends the day count
 * under the data0 key and reports only success or failure.
 */
package com.ixteto.drone.sdk.expose.module.battery.manager

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.battery.Battery
import com.ixteto.drone.sdk.expose.module.battery.data.BatteryInfo
import com.ixteto.drone.sdk.expose.module.flight.common.Command
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.protocol.interaction.msg.CommandRequestMsg
import com.google.gson.JsonObject

const val KEY_DATA = "data0"

class BatteryComponent(mProtocol: IProtocol) : BaseBatteryRequest(mProtocol), Battery {
    override fun queryBatteryInfo(callback: CallbackWithOneParam<BatteryInfo>) {
        val msgTemp =
            CommandRequestMsg(Command.MAV_CMD_GET_BATTERY_ALL_INFO, null)
        sendMsg(msgTemp, BatteryInfo::class.java,callback)
    }

    override fun setBatteryDisCharge(day: Int,callback: CallbackWithNoParam?) {
        val params = JsonObject()
        // For example, day 5 produces params {"data0": 5}.
        params.addProperty(KEY_DATA, day)
        sendMsg(CommandRequestMsg(Command.MAV_CMD_SET_BATTERY_DISCHARGE, params),callback)
    }

}
