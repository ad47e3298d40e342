package com.ixteto.drone.sdk.expose.module.remoteid.data

/**
 * Region and ID type are raw ints here, so any range checks are left to callers.
 */
data class SetupRemoteUAVId(
    /*int	MarketRegion	检测地区（enumRemoteIDMarketRegion 0:中国 1:美国 2:欧盟 3: 印度 4:其它  ）*/
    val MarketRegion: Int,
    /*int	IDType	用户输入的 UAVID 类型 与 RID 通用协议内容一致 “disabled”,"serialNumber", "CAAregistration","utmAssigned","specificSession","enum_idtype_default"*/
    val IDType: Int,
    /*String	IDInfo	用户输入的 UAVID信息*/
    val IDInfo: String
)
