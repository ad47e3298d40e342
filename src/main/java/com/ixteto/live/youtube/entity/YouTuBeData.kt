/*
 * Mutable holder for a YouTube broadcast, its RTMP URL and its start time.
 */
package com.ixteto.live.youtube.entity

import com.google.api.services.youtube.model.LiveBroadcast

data class YouTuBeData(var event: LiveBroadcast? = null,var rtmpUrl:String? = null,var startTime:Long? = null)
