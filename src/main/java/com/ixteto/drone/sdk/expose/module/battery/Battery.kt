/*
 * Declares the asynchronous battery operations, which report outcomes through callbacks instead of
 * return values.
 */
package com.ixteto.drone.sdk.expose.module.battery

import com.ixteto.drone.sdk.expose.module.battery.data.BatteryInfo
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

interface Battery {

   fun  queryBatteryInfo(callback: CallbackWithOneParam<BatteryInfo>)

   /**
    * The callback is nullable; with null, the command is sent without any result report.
    */
   fun  setBatteryDisCharge(day: Int,  callback: CallbackWithNoParam?)
}
