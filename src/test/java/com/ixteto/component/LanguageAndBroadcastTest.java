/*
 * Checks two shared helpers: LanguageUtils, which stores a chosen locale, finishes open screens
 * and applies the locale to resources, and BroadcastManager, which delivers local broadcasts by
 * action. The language test calls attachBaseContext first, then switches to Japanese, checks
 * storage, the reported language and the resources, and finally clears the choice back to the
 * system locale. The broadcast test checks delivery by action, the int extra under
 * BroadcastManager.DATA, and silence after unregistering.
 */
package com.ixteto.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.ixteto.component.localbroardcast.BroadcastManager;
import com.ixteto.drone.sdk.store.IxtetoStorageUtil;
import com.ixteto.utils.CommonUtilsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageAndBroadcastTest {
    @Test
    public void chosenLanguageIsStoredAppliedAndClosesTheOpenScreens() {
        Application app = RuntimeEnvironment.getApplication();
        // Gives LanguageUtils the application before any other call to it.
        LanguageUtils.INSTANCE.attachBaseContext(app);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();

        LanguageUtils.INSTANCE.changeLanguage(Locale.JAPAN);
        assertTrue(screen.get().isFinishing());
        assertEquals("ja", IxtetoStorageUtil.getInstance().getStringValue("key_language_key"));
        assertEquals("JP", IxtetoStorageUtil.getInstance().getStringValue("KEY_LANGUAGE_AREA_KEY"));
        assertEquals("ja", CommonUtilsKt.getLanguage());
        assertFalse(LanguageUtils.INSTANCE.isAppSetChina());
        // Resources is taken before applySetLanguage, so the check shows the locale applied to
        // this existing object.
        Resources res = app.getResources();
        LanguageUtils.INSTANCE.applySetLanguage(app);
        assertEquals(Locale.JAPAN, res.getConfiguration().getLocales().get(0));

        // Null clears the stored language to an empty string, and the app locale falls back to
        // getSystemLocal(true).
        LanguageUtils.INSTANCE.changeLanguage(null);
        assertEquals("", IxtetoStorageUtil.getInstance().getStringValue("key_language_key"));
        assertEquals(LanguageUtils.INSTANCE.getSystemLocal(true), LanguageUtils.INSTANCE.getAppLocale());
    }

    @Test
    public void localBroadcastsReachRegisteredReceiversOnlyUntilUnregistered() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> got = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Records action and extra, with -1 when the extra is absent, so a wrong or
                // missing extra shows in the final list.
                got.add(intent.getAction() + ":" + intent.getIntExtra(BroadcastManager.DATA, -1));
            }
        };
        BroadcastManager.INSTANCE.registerBroadcast(context, "distance", receiver);
        // The Kotlin lambda is written from Java, so the bundle filler has to return
        // Unit.INSTANCE.
        BroadcastManager.INSTANCE.sendBroadcast(context, "distance", bundle -> {
            bundle.putInt(BroadcastManager.DATA, 120);
            return kotlin.Unit.INSTANCE;
        });
        BroadcastManager.INSTANCE.sendBroadcast(context, "other");
        // Runs queued main-looper work so the first two sends are handled before the receiver is
        // removed.
        ShadowLooper.idleMainLooper();
        BroadcastManager.INSTANCE.unregisterReceiver(context, receiver);
        BroadcastManager.INSTANCE.sendBroadcast(context, "distance");
        ShadowLooper.idleMainLooper();
        // Only the first send lands: other has no receiver, and the last send comes after
        // unregistering.
        assertEquals("[distance:120]", got.toString());
    }
}
