package com.ixteto.drone.sdk.expose.no_fly_area.bean

//{"code":0,"data":{"action":"upgade","msg":"notneed","status":"Successful","countrys":["\/tmp\/country\/lt.nfz","\/tmp\/country\/kg.nfz","\/tmp\/country\/gm.nfz"]}}
data class NFZCountryInfo(val code: Int, val data: NfzData)
