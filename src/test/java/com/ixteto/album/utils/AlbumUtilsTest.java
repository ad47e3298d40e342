/*
 * Runs the album utilities against the app's own media folder, with the media store authority
 * answered by a provider that holds nothing. Before each test a real 64 x 32 JPEG and a 2048-byte
 * file with an .mp4 name are written into the render store path, with modification times 500
 * seconds apart. One test reads the folder list, checks its order and fields, then passes the
 * items through saveAlbums and getAlbums. The other deletes one item by its path and checks that
 * only that file goes.
 */
package com.ixteto.album.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ixteto.album.gallery.bean.ImageFolder;
import com.ixteto.album.gallery.bean.MaterialBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumUtilsTest {
    private Application app;
    private File photo;
    private File video;

    /** The phone's media store, empty: the album's own folder is the only source. */
    public static class EmptyMediaStore extends ContentProvider {
        /**
         * Returning true lets the resolver accept the provider. Every query then gets a null
         * cursor rather than rows, so the album's folder is the only one with media.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void makeLocalMedia() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // This is registered before the files are written, so each media store call made during
        // the test reaches the empty provider.
        ShadowContentResolver.registerProviderInternal("media", new EmptyMediaStore());
        photo = new File(AlbumUtils.getRenderFileStorePath(), "PANOR_GLOBAL_0001.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The JPEG is a real 64 x 32 image, so the width later read back for the photo is 64.
            Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        video = new File(AlbumUtils.getRenderFileStorePath(), "7_clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The bytes are all zero; the assertions look only at this file's name, type and place
            // in the list.
            out.write(new byte[2048]);
        }
        // The video is stamped 500 000 ms after the photo, so a newest-first list puts 7_clip.mp4
        // at index 0 and the photo at index 1. setLastModified returns false when the time cannot
        // be set, and the ordering checks would then mean nothing.
        assertTrue(photo.setLastModified(1_700_000_000_000L));
        assertTrue(video.setLastModified(1_700_000_500_000L));
    }

    @Test
    public void appFolderHeadsTheFolderListNewestFirstAndItemsTravelBetweenScreens() {
        List<ImageFolder> folders = new AlbumUtils(app, app.getContentResolver()).getImageFolderList();
        // The app's own folder is expected at the head of the list.
        ImageFolder sky = folders.get(0);
        assertEquals("Ixteto Sky", sky.getName());
        assertTrue(sky.getFromIxteto());
        assertEquals(2, sky.getMaterialBeans().size());
        MaterialBean newest = sky.getMaterialBeans().get(0);
        assertEquals("7_clip.mp4", newest.getName());
        assertTrue(newest.isVideoType());
        // The asserted media type equals the number the file name starts with.
        assertEquals(7, newest.getMediaType());
        // Index 1 is the older photo, so its width comes from the 64 x 32 bitmap.
        assertEquals(64, sky.getMaterialBeans().get(1).getWidth());

        AlbumUtils.saveAlbums(sky.getMaterialBeans());
        ArrayList<MaterialBean> handedOver = AlbumUtils.getAlbums();
        // The list read back must equal the saved one item by item. The second item's position
        // must be 1, and no temp file may remain after the read.
        assertEquals(sky.getMaterialBeans(), handedOver);
        assertEquals(1, handedOver.get(1).getPos());
        assertFalse(AlbumUtils.getAlbumTempFile().exists());
    }

    @Test
    public void deletingLocalItemsRemovesTheirFiles() {
        MaterialBean bean = new MaterialBean();
        // Only a path is set on the bean, so deletePhoto has nothing else to find the file by.
        bean.setPath(video.getAbsolutePath());
        List<MaterialBean> group = new ArrayList<>();
        group.add(bean);
        AlbumUtils.deletePhoto(app, group);
        assertFalse(video.exists());
        // The photo survives, so deletion is limited to the items in the group.
        assertTrue(photo.exists());
    }
}
