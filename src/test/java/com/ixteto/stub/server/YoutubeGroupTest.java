/*
 * Creates a YouTube live event through YoutubeApi after the stub server is launched, then checks
 * that the broadcast keeps the given title and is bound to the stream whose RTMP address comes
 * back with it.
 */
package com.ixteto.stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.ixteto.live.youtube.YoutubeApi;
import com.ixteto.live.youtube.entity.YouTuBeData;
import com.ixteto.live.youtube.entity.YouTuBeLiveEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;

/**
 * The YouTube live group through the app's YoutubeApi (a client without the Google sign-in, which
 * is not rebuilt here). The client's transport is the JDK's TLS: the sandbox runs without Conscrypt.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class YoutubeGroupTest {
    @Test
    public void liveEventIsABroadcastBoundToANewRtmpStream() throws Exception {
        StubServer.launch(new File("target/stub-server-test"));
        // The request initializer is null, so the client adds no credentials to its requests.
        YouTube youtube = new YouTube.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                .setApplicationName("ixteto").build();
        YouTuBeLiveEntity entity = new YouTuBeLiveEntity();
        entity.setLiveTitle("Flight");
        entity.setPrivacyStatus("unlisted");
        YouTuBeData live = YoutubeApi.INSTANCE.createLiveEvent(youtube, entity);

        assertEquals("Flight", live.getEvent().getSnippet().getTitle());
        assertTrue(live.getRtmpUrl(), live.getRtmpUrl().matches("rtmp://127\\.0\\.0\\.1/live2/.+-key"));
        assertEquals(live.getRtmpUrl().replaceFirst(".*/(.+)-key", "$1"), live.getEvent().getContentDetails().getBoundStreamId());
    }
}
