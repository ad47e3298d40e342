/*
 * Opens the album preview pager on a saved two-item album, checks the item on screen and taps add.
 * It then checks that the pager finishes with RESULT_OK and a "type" extra of "added". AlbumUtils'
 * saved list is both the pager's input and its output, so afterwards it must hold only the checked
 * image.
 */
package com.ixteto.creation.editPreview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.utils.AlbumUtils;
import com.ixteto.creation.R;
import com.ixteto.creation.TestMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** J14: the preview pager opens on the tapped item, and "add" hands back the checked media. */
@RunWith(RobolectricTestRunner.class)
public class PreviewPagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void addHandsBackTheItemCheckedInThePager() throws Exception {
        Application app = TestMedia.startApp();
        File image = TestMedia.image(tmp.getRoot(), "b.png");
        ArrayList<MaterialBean> album = new ArrayList<>();
        album.add(TestMedia.picked(TestMedia.video(tmp.getRoot(), "a.mp4", 1), 2));
        album.add(TestMedia.picked(image, 1));
        // The pager reads the album that is saved here: the video at index 0 and the image at
        // index 1.
        AlbumUtils.saveAlbums(album);
        // Album position 1 makes the pager open on the image, so the checkbox below belongs to it.
        Intent intent = new Intent(app, PreviewActivity.class).putExtra("preview_style", "preview_style_normal")
                .putExtra("bundle_key_position_in_album", 1).putExtra("bundle_key_position_in_tab", 0);
        PreviewActivity pager = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        ((CheckBox) pager.findViewById(R.id.checkbox)).setChecked(true);
        pager.findViewById(R.id.tv_add).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());
        assertEquals("added", shadowOf(pager).getResultIntent().getStringExtra("type"));
        // The saved list is replaced by the checked media, so the video that was never checked is
        // gone.
        List<MaterialBean> picked = AlbumUtils.getAlbums();
        assertEquals(1, picked.size());
        assertEquals(image.getAbsolutePath(), picked.get(0).getPath());
    }
}
