package com.ixteto.stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.CdnSettings;
import com.google.api.services.youtube.model.LiveBroadcast;
import com.google.api.services.youtube.model.LiveBroadcastSnippet;
import com.google.api.services.youtube.model.LiveBroadcastStatus;
import com.google.api.services.youtube.model.LiveStream;
import com.google.api.services.youtube.model.LiveStreamSnippet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.Collections;

/** The YouTube client's transport is the JDK's own TLS, which needs the sandbox without Conscrypt. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class YoutubeGroupTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.launch(AccountsGroupTest.DATA);
    }

    @Test
    public void broadcastAndStreamAreCreatedBoundAndStartedAndPagesServed() throws Exception {
        YouTube youtube = new YouTube.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                .setApplicationName("ixteto").build();
        LiveBroadcast broadcast = youtube.liveBroadcasts().insert(Collections.singletonList("snippet,status"), new LiveBroadcast()
                .setSnippet(new LiveBroadcastSnippet().setTitle("Flight"))
                .setStatus(new LiveBroadcastStatus().setPrivacyStatus("unlisted"))).execute();
        LiveStream stream = youtube.liveStreams().insert(Collections.singletonList("snippet,cdn"), new LiveStream()
                .setSnippet(new LiveStreamSnippet().setTitle("Flight stream"))
                .setCdn(new CdnSettings().setIngestionType("rtmp").setResolution("720p").setFrameRate("30fps"))).execute();
        LiveBroadcast bound = youtube.liveBroadcasts().bind(broadcast.getId(), Collections.singletonList("contentDetails"))
                .setStreamId(stream.getId()).execute();
        LiveBroadcast live = youtube.liveBroadcasts().transition("live", broadcast.getId(), Collections.singletonList("status")).execute();

        assertEquals("Flight", broadcast.getSnippet().getTitle());
        assertEquals(stream.getId(), bound.getContentDetails().getBoundStreamId());
        assertEquals("live", live.getStatus().getLifeCycleStatus());
        assertEquals("rtmp://127.0.0.1/live2", stream.getCdn().getIngestionInfo().getIngestionAddress());

        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(
                "https://app.vendor.example/docs/tech/index.html?droneName=EVO%20Lite&lang=en").openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(page.getInputStream().readAllBytes(), "UTF-8").contains("Teaching centre: EVO Lite"));
    }
}
