/*
 * Start and finish times of one flight span, read from JSON.
 */
package com.ixteto.drone.sdk.expose.module.log.data

import com.google.gson.annotations.SerializedName

data class LogFlyTime(@SerializedName("start_time")val startTime:Long, @SerializedName("finish_time")val finishTime:Long)
