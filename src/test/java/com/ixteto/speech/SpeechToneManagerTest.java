/*
 * Checks the speech manager against Robolectric's ShadowTextToSpeech, which records the engines
 * created, the last spoken text, the queue mode and whether an engine was shut down. Both tests go
 * through SpeechToneManager.instance() and leave it as they found it. The first turns speech back
 * on at its end, and the second releases the engine at its end.
 */
package com.ixteto.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Voice prompts go to the phone's text-to-speech engine, unless switched off. */
@RunWith(RobolectricTestRunner.class)
public class SpeechToneManagerTest {

    @Test
    public void promptsAreSpokenOnOneEngineUnlessSpeechIsOff() {
        Application app = RuntimeEnvironment.getApplication();
        SpeechToneManager speech = SpeechToneManager.instance();
        speech.init();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        speech.init();
        // A second init keeps the engine it already has instead of creating another.
        assertSame(engine, ShadowTextToSpeech.getLastTextToSpeechInstance());

        speech.speak("Low battery");
        assertEquals("Low battery", shadowOf(engine).getLastSpokenText());

        speech.isOpenSpeech(false);
        speech.speak("Returning home");
        // With speech off, speak leaves the last spoken text unchanged.
        assertEquals("Low battery", shadowOf(engine).getLastSpokenText());

        speech.speakWithMode(android.R.string.ok, TextToSpeech.QUEUE_ADD);
        // speakWithMode still speaks while speech is off: it speaks the resolved string of the
        // resource with the queue mode given.
        assertEquals(app.getString(android.R.string.ok), shadowOf(engine).getLastSpokenText());
        assertEquals(TextToSpeech.QUEUE_ADD, shadowOf(engine).getQueueMode());
        // Turns speech back on so later tests start with it enabled.
        speech.isOpenSpeech(true);
    }

    @Test
    public void releaseShutsTheEngineDownBeforeInitBindsANewOne() {
        SpeechToneManager speech = SpeechToneManager.instance();
        // Releasing first means init creates a fresh engine whatever an earlier test left behind.
        speech.release();
        speech.init();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        speech.release();
        speech.init();
        // Release shuts the old engine down, and the next init creates a different one.
        assertTrue(shadowOf(engine).isShutdown());
        assertNotSame(engine, ShadowTextToSpeech.getLastTextToSpeechInstance());
        speech.release();
    }
}
