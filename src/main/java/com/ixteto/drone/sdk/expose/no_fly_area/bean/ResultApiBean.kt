package com.ixteto.drone.sdk.expose.no_fly_area.bean

/** Envelope of the account server's API answers: a result code and the data. */
class ResultApiBean<T>(val code: Int, val data: T)
