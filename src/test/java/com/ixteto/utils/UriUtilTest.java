/*
 * Writes a small file under the app's external files Album folder and checks that
 * UriUtil.toProviderUri returns a content URI. Its authority must be the package name followed by
 * ".fileProvider", and its path must end with the file's relative path.
 */
package com.ixteto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** A file of the app handed to another app: a content URI of the app's FileProvider (Constant's authority suffix). */
@RunWith(RobolectricTestRunner.class)
public class UriUtilTest {
    @Test
    public void albumFileIsSharedThroughTheAppsFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getExternalFilesDir(null), "Album/shot.jpg");
        // Files.write does not create folders, so Album is made first.
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{7, 8, 9});

        Uri uri = UriUtil.toProviderUri(photo, app);
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName() + ".fileProvider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Album/shot.jpg"));
    }
}
