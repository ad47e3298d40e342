/*
 * Gson-mapped status record with boot time, mission type, two status codes and two four-slot
 * integer arrays; toString prints the array contents.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

import com.google.gson.annotations.SerializedName

class TimelapseMissionStatus {

    @SerializedName("TimeBootMs")
    var timeBootMs: Long = 0L

    @SerializedName("MissionType")
    var missionType = 0

    @SerializedName("Status1")
    var status1 = 0

    @SerializedName("Status2")
    var status2 = 0

    /**
     * Both arrays start as four zeros; when the key is present in parsed JSON, Gson assigns a new
     * array of whatever length was sent.
     */
    @SerializedName("DataU32")
    var dataU32: IntArray = IntArray(4)

    @SerializedName("DataU8")
    var dataU8: IntArray = IntArray(4)

    override fun toString(): String {
        return "TimelapseMissionStatus(timeBootMs:$timeBootMs,missionType:$missionType,status1:$status1,status2:$status2,dataU32:${dataU32.contentToString()},dataU8:${dataU8.contentToString()})"
    }
}
