package com.ixteto.drone.sdk.expose.module.remoter.data

/**
 * description :RemoteController－对指定时区时间的描述
 * TimeZone	String	"zone name"	指定的时区， 通过获取系统的时区配置表来获取
 * DateTime	UTC Time	 指定的时间
 */
data class SetSystemDateAndTimeInfo(val TimeZone: String, val DateTime: String)
