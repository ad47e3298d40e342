/*
 * Method message gim_4th_manual with Gim4thManual params, keyed and acked as in MethodMsg.
 */
package com.ixteto.drone.sdk.protocol.interaction.msg

import com.ixteto.drone.sdk.protocol.interaction.data.Gim4thManual

class Gim4thManualMsg : MethodMsg<Gim4thManual>("gim_4th_manual", MsgType.AU_MAV_FMU_SET_GIM4TH_BY_MANUAL)
