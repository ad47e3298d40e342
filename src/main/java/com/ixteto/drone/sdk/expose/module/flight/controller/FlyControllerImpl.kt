package com.ixteto.drone.sdk.expose.module.flight.controller

const val KEY_AUTH_ID = "device_id"
const val KEY_AUTH_KEY = "service_key"
const val KEY_AUTH_SECRET = "service_secret"
const val KEY_AUTH_TYPE = "device_type"
const val KEY_PARAM_FLAG = "param_flag"
const val KEY_PARAM_CMD = "param_cmd"

const val KEY_CNT = "country"
const val KEY_MARKET_REGION = "MarketRegion"
const val KEY_ID_TYPE = "IDType"
const val KEY_ID_INFO = "IDInfo"

const val KEY_MD5 = "digest"
/**
 * KEY_LOCK_DATA and KEY_DATA are both "data0", so one map cannot hold separate values for them.
 */
const val KEY_LOCK_DATA = "data0"
const val KEY_DATA = "data0"
const val KEY_LAT = "Latitude"
const val KEY_LNG = "Longitude"
