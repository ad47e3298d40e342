package com.ixteto.drone.sdk.expose.module.remoteid.data

/**
 * The ID text is kept exactly as entered; this class does no validation.
 */
data class SetupRemoteOpertatorId(
    /*int	OperatorIDType	operatorID 类型（enumRemoteIDOperatorIDType）*/
    val OperatorIDType: Int,
    /*String	OperatorIDInfo	用户输入的 OperatorID 信息*/
    val OperatorIDInfo: String
)
