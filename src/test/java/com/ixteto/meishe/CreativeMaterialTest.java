/*
 * Robolectric tests of the creation editor's material flow against StubServer, launched on the
 * DATA folder. A sync after app start fills CreativeMaterialManager. The filter manager lists and
 * downloads filters over HTTP. The caption manager falls back to built-in styles when offline. The
 * music picker returns a downloaded song or a phone song. startServer writes one file set per
 * numbered folder under DATA before the server launches, and TestMedia.await polls each result up
 * to a time limit, since results arrive later through callbacks.
 */
package com.ixteto.meishe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.creation.R;
import com.ixteto.creation.edit.music.MusicActivity;
import com.ixteto.creation.edit.music.MusicManager;
import com.ixteto.creation.edit.music.adpater.OnLineMusicAdapter;
import com.ixteto.creation.TestMedia;
import com.ixteto.meishe.bean.CreativeMaterialMaterialsBean;
import com.ixteto.meishe.manager.CaptionLocal;
import com.ixteto.meishe.manager.IResourceManager;
import com.ixteto.meishe.manager.ResourceManager;
import com.ixteto.meishe.manager.api.Material;
import com.ixteto.meishe.service.CreativeMaterialManager;
import com.ixteto.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** J2, J3 and J13: the editor's materials come from the server stand-in, are saved on the phone and listed. */
@RunWith(RobolectricTestRunner.class)
public class CreativeMaterialTest {
    /**
     * This is a relative path, so the folder lands under the working directory. Both the server
     * and the local-song test use it.
     */
    static final File DATA = new File("target/stub-server-test");

    @BeforeClass
    public static void startServer() throws Exception {
        // Each numbered folder holds one category's files. The filter list asked for with 0 below
        // matches folder 0.
        File filters = new File(DATA, "creative/0");
        filters.mkdirs();
        // A filter package and its .lic file, both named F1, the uuid the tests expect.
        Files.write(new File(filters, "F1.1.videofx").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(filters, "F1.lic").toPath(), new byte[]{4});
        File music = new File(DATA, "creative/6");
        music.mkdirs();
        TestMedia.audio(music, "M1.mp3", 2);
        // The JSON beside the song supplies the name Tune and the duration 2000 that the sync test
        // checks.
        Files.write(new File(music, "M1.json").toPath(), "{\"name\":\"Tune\",\"duration\":2000}".getBytes(StandardCharsets.UTF_8));
        File stickers = new File(DATA, "creative/3");
        stickers.mkdirs();
        Files.write(new File(stickers, "S1.animatedsticker").toPath(), new byte[]{5, 6});
        File transitions = new File(DATA, "creative/1");
        transitions.mkdirs();
        Files.write(new File(transitions, "TR1.1.videotransition").toPath(), new byte[]{7});
        File captions = new File(DATA, "creative/2");
        captions.mkdirs();
        Files.write(new File(captions, "C1.2.captionrenderer").toPath(), new byte[]{8});
        // The server is launched last, once every category folder is written.
        StubServer.launch(DATA);
    }

    @Test
    public void syncServiceDownloadsEachCategoryAndFillsTheManager() throws InterruptedException {
        // The sync test waits up to 60 s for a listed song whose saved file exists, not just for
        // an entry in the list.
        TestMedia.openHome(TestMedia.startApp());
        TestMedia.await(() -> {
            List<CreativeMaterialMaterialsBean> music = CreativeMaterialManager.getInstance().getMusicData();
            return music != null && !music.isEmpty() && music.get(0).getMaterialPath() != null
                    && new File(music.get(0).getMaterialPath()).isFile();
        }, 60000);
        CreativeMaterialMaterialsBean tune = CreativeMaterialManager.getInstance().getMusicData().get(0);
        assertEquals("Tune", tune.getName());
        assertEquals(2000, tune.getDuration());
        assertTrue(new File(tune.getMaterialPath()).isFile());
        // Filters from the same sync are listed under the uuid F1, taken from the F1 file names.
        CreativeMaterialMaterialsBean filter = CreativeMaterialManager.getInstance().getFilterData().get(0);
        assertEquals("F1", filter.getUuid());
    }

    @Test
    public void filterListComesOverHttpAndDownloadsIntoTheFilterFolder() throws InterruptedException {
        TestMedia.startApp();
        Material[] found = new Material[1];
        // The callback keeps the first entry of a non-empty list. A null or empty list leaves
        // found unset, so the wait below times out.
        ResourceManager.getFilterManager().getResource(0, data -> {
            if (data != null && !data.isEmpty()) found[0] = data.get(0);
        });
        TestMedia.await(() -> found[0] != null, 30000);
        assertNotNull("filter list", found[0]);
        assertEquals("F1", found[0].getUuid());
        String[] saved = new String[2];
        // saved[0] holds the path on success and saved[1] marks an error, so the wait ends on
        // either outcome.
        ResourceManager.getFilterManager().downloadResource(found[0], 0, null, new IResourceManager.OnDownloadListener() {
            @Override
            public void onError() {
                saved[1] = "error";
            }

            @Override
            public void onComplete(String resourcePath, String licPath, Object tag) {
                saved[0] = resourcePath;
            }
        });
        TestMedia.await(() -> saved[0] != null || saved[1] != null, 30000);
        assertNotNull("downloaded", saved[0]);
        // The assertion message is the path, shown if it is not a file under the Creation/Filter
        // folder.
        assertTrue(saved[0], saved[0].contains("/Creation/Filter") && new File(saved[0]).isFile());
    }

    @Test
    public void offlineWithNoListSavedTheCaptionListStillHoldsTheBuiltInStyles() throws InterruptedException {
        Application app = TestMedia.startApp();
        // Clearing the active network makes the caption manager work offline with no list saved
        // before.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        List<?>[] captions = new List<?>[1];
        ResourceManager.getCaptionSelectManager().getResource(2, data -> captions[0] = data);
        TestMedia.await(() -> captions[0] != null, 30000);
        assertNotNull("caption list", captions[0]);
        // The list then holds exactly the built-in styles, one for each CaptionLocal value.
        assertEquals(CaptionLocal.values().length, captions[0].size());
    }

    @Test
    public void musicPickerDownloadsAnOnlineSongAndReturnsIt() throws InterruptedException {
        TestMedia.startApp();
        MusicActivity picker = Robolectric.buildActivity(MusicActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_online_music);
        TestMedia.await(() -> list.getAdapter().getItemCount() > 0, 30000);
        // A RecyclerView binds rows only during layout, so the list is measured and laid out at
        // 1000 by 2000 before row 0 is looked up.
        Runnable tap = () -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_play).performClick();
        };
        // The first tap on play starts the download. Once the song path is set, the second tap
        // picks the song and ends the picker with RESULT_OK.
        tap.run();
        OnLineMusicAdapter adapter = (OnLineMusicAdapter) list.getAdapter();
        TestMedia.await(() -> adapter.getItem(0).getSongPath() != null, 30000);
        tap.run();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(new File(MusicManager.INSTANCE.getSelectedMusicBean().getSongPath()).isFile());
    }

    /** The phone's MediaStore, holding one song. */
    public static class Songs extends ContentProvider {
        /**
         * The test sets this before the provider is registered, and query reads the file's length
         * on each call.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            // Every query returns this one row, with its values matched to the requested columns
            // by position.
            cursor.addRow(new Object[]{"Song", "Band", 2000, new File(path).length(), 7L, path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void musicPickerReturnsASongOfThePhonesLocalTab() throws Exception {
        TestMedia.startApp();
        Songs.path = TestMedia.audio(DATA, "local.mp3", 2).getAbsolutePath();
        // Registering Songs under the MediaStore authority makes the picker's local query reach
        // it.
        Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);
        MusicActivity picker = Robolectric.buildActivity(MusicActivity.class).setup().get();
        ((ViewPager) picker.findViewById(R.id.vp_music)).setCurrentItem(1);
        // Idling lets the switch to tab index 1 load the local list.
        ShadowLooper.idleMainLooper();
        RecyclerView list = picker.findViewById(R.id.rv_local_music);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // On the local tab a single tap picks the song, with no download step.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_local_play).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Songs.path, MusicManager.INSTANCE.getSelectedMusicBean().getSongPath());
        assertEquals("Song", MusicManager.INSTANCE.getSelectedMusicBean().getSongName());
    }
}
