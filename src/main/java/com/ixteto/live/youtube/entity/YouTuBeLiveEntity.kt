package com.ixteto.live.youtube.entity

import java.util.Date

class YouTuBeLiveEntity {
    var liveTitle: String? = null
    var liveDescription: String? = null
    var privacyStatus: String? = null
    var scheduledStartTimeDate: Date? = null
    var startTime: Long? = null
    /**
     * 5000 ms, added to every scheduled time.
     */
    private val FUTURE_DATE_OFFSET_MILLIS: Int = 5 * 1000 // 5秒偏移

    /**
     * 将输入的 long 类型时间戳加上偏移量后设置到 scheduledStartTimeDate 中，
     * 并在本地维护 startTime 的副本，表示未来预定的直播开始时间。
     *
     * @param time 毫秒级的时间戳。
     */
    fun setScheduledStartTimeDate(time: Long) {
        // 确保对象存在，如果不存在则初始化
        if (scheduledStartTimeDate == null) {
            // An existing Date is reused and mutated, so any holder of that reference sees the new
            // time.
            scheduledStartTimeDate = Date()
        }

        // 给原始时间戳【加上】偏移量，以实现5秒的延迟。
        val futureTimestamp: Long = time + FUTURE_DATE_OFFSET_MILLIS

        // 将【增加了偏移量后】的时间设置到 scheduledStartTimeDate 对象。
        scheduledStartTimeDate?.time = futureTimestamp

        // 同样，【使用】这个未来的时间来更新 startTime 的值。
        startTime = futureTimestamp
    }
}
