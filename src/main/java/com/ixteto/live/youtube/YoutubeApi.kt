package com.ixteto.live.youtube

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.client.util.DateTime
import com.google.api.services.youtube.YouTube
import com.google.api.services.youtube.model.CdnSettings
import com.google.api.services.youtube.model.LiveBroadcast
import com.google.api.services.youtube.model.LiveBroadcastSnippet
import com.google.api.services.youtube.model.LiveBroadcastStatus
import com.google.api.services.youtube.model.LiveStream
import com.google.api.services.youtube.model.LiveStreamSnippet
import com.ixteto.live.youtube.entity.YouTuBeData
import com.ixteto.live.youtube.entity.YouTuBeLiveEntity
import java.util.Date

/**
 * The YouTube Data API calls of a live room: a client that signs in with the chosen Google
 * account, and a broadcast bound to a new RTMP stream. Both calls block.
 */
object YoutubeApi {
    private const val APP_NAME = "IxtetoSky"

    fun createYouTuBe(credential: GoogleAccountCredential): YouTube =
        YouTube.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), credential)
            .setApplicationName(APP_NAME)
            .build()

    /**
     * Schedules the broadcast, creates its stream and binds the two; rtmpUrl is the stream's
     * ingestion address with its stream name.
     */
    fun createLiveEvent(youTube: YouTube, entity: YouTuBeLiveEntity): YouTuBeData {
        val snippet = LiveBroadcastSnippet()
            .setTitle(entity.liveTitle)
            .setDescription(entity.liveDescription)
            .setScheduledStartTime(DateTime(entity.scheduledStartTimeDate ?: Date()))
        val broadcast = youTube.liveBroadcasts().insert(
            listOf("snippet", "status"),
            LiveBroadcast().setKind("youtube#liveBroadcast").setSnippet(snippet)
                .setStatus(LiveBroadcastStatus().setPrivacyStatus(entity.privacyStatus))
        ).execute()
        val stream = youTube.liveStreams().insert(
            listOf("snippet", "cdn"),
            LiveStream().setKind("youtube#liveStream")
                .setSnippet(LiveStreamSnippet().setTitle(entity.liveTitle))
                .setCdn(CdnSettings().setIngestionType("rtmp").setResolution("variable").setFrameRate("variable"))
        ).execute()
        val bound = youTube.liveBroadcasts().bind(broadcast.id, listOf("id", "snippet", "contentDetails", "status"))
            .setStreamId(stream.id)
            .execute()
        val ingestion = stream.cdn.ingestionInfo
        return YouTuBeData(bound, ingestion.ingestionAddress + "/" + ingestion.streamName, entity.startTime)
    }
}
