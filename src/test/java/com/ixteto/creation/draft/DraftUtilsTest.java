/*
 * Stores one edit draft and one template draft with DraftUtils, reads them back by id, and passes
 * the template draft through a Parcel as the draft list does. It then deletes the edit draft.
 * IxtetoStorageUtil must be initialised before any DraftUtils call. The edit draft carries a
 * trimmed, sped-up clip with a filter and one caption; the template draft carries two shots, one
 * of them with a chosen medium.
 */
package com.ixteto.creation.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.PointF;
import android.os.Parcel;

import com.ixteto.creation.bean.CreateDraftBean;
import com.ixteto.creation.bean.MiMoLocalData;
import com.ixteto.creation.edit.caption.CaptionInfo;
import com.ixteto.creation.edit.data.ClipInfo;
import com.ixteto.creation.edit.filter.VideoClipFxInfo;
import com.ixteto.creation.edit.music.bean.MusicInfo;
import com.ixteto.creation.edit.sticker.StickerInfo;
import com.ixteto.creation.utils.GsonUtils;
import com.ixteto.creation.utils.MimoFileDataUtil;
import com.ixteto.drone.sdk.store.IxtetoStorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** J16: edit and template drafts are stored, listed, reopened (as a parcel) and deleted. */
@RunWith(RobolectricTestRunner.class)
public class DraftUtilsTest {

    @Test
    public void draftsKeepTheirClipsCaptionsAndTemplateShots() {
        IxtetoStorageUtil.init(RuntimeEnvironment.getApplication());
        ClipInfo clip = new ClipInfo();
        clip.setFilePath("/sdcard/a.mp4");
        // Trim 1000000..3000000 at speed 2; both the trim out and the speed must come back from
        // storage unchanged.
        clip.changeTrimIn(1000000);
        clip.changeTrimOut(3000000);
        clip.setSpeed(2f);
        VideoClipFxInfo fx = new VideoClipFxInfo();
        fx.setFxId("F1");
        fx.setFxIntensity(0.5f);
        clip.setVideoClipFxInfo(fx);
        // The uuid R1 is set with setUuid and checked through getRichWordUuid after storage; the
        // translation's y value of 20 must survive too.
        CaptionInfo caption = new CaptionInfo();
        caption.setText("hello");
        caption.setUuid("R1");
        caption.setTranslation(new PointF(10, 20));
        ArrayList<ClipInfo> clips = new ArrayList<>(Collections.singletonList(clip));
        ArrayList<CaptionInfo> captions = new ArrayList<>(Collections.singletonList(caption));
        DraftBean edit = new DraftBean(DraftType.EDIT, 1, "edit", new ArrayList<>(), null, 1, clips,
                new ArrayList<StickerInfo>(), new ArrayList<MusicInfo>(), captions);

        MiMoLocalData template = GsonUtils.getGson().fromJson(
                "{\"id\":\"T1\",\"supportedAspectRatio\":\"16v9\",\"shotInfos\":[{\"duration\":2000000},{\"duration\":1000000,\"speed\":0.5}]}",
                MiMoLocalData.class);
        // Both calls are needed before getTotalShotVideoInfos is read; here it yields 2 entries,
        // as asserted after the parcel round trip.
        MimoFileDataUtil.updateShotClipInfos(template);
        template.updateTotalShotVideoInfos();
        // Only shot 1 gets a medium; its path must come back after storage and parcelling.
        template.getTotalShotVideoInfos().get(1).setVideoClipPath("/sdcard/b.mp4");
        CreateDraftBean templateClips = new CreateDraftBean();
        templateClips.setData(template);
        // Stored with id 2; its clip, sticker, music and caption lists are empty, because its
        // shots live in templateClips.
        DraftBean cut = new DraftBean(DraftType.CREATION, 2, "cut", new ArrayList<>(), templateClips, 2,
                new ArrayList<ClipInfo>(), new ArrayList<StickerInfo>(), new ArrayList<MusicInfo>(), new ArrayList<CaptionInfo>());

        List<DraftBean> add = new ArrayList<>();
        add.add(edit);
        add.add(cut);
        DraftUtils.addDraftList(add);

        // Drafts are looked up by the ids given to their constructors, 1 and 2.
        DraftBean storedEdit = DraftUtils.getDraftBeanById(1);
        ClipInfo storedClip = storedEdit.getClipInfoList().get(0);
        assertEquals(3000000, storedClip.getTrimOut());
        assertEquals(2f, storedClip.getSpeed(), 0);
        assertEquals("F1", storedClip.getVideoClipFxInfo().getFxId());
        assertEquals("R1", storedEdit.getCaptionDataList().get(0).getRichWordUuid());
        assertEquals(20f, storedEdit.getCaptionDataList().get(0).getTranslation().y, 0);

        // a template draft reopens as a parcel, as the draft list hands it to the cut screen
        Parcel parcel = Parcel.obtain();
        DraftUtils.getDraftBeanById(2).writeToParcel(parcel, 0);
        // Reading would start where writing ended; without resetting the position to 0,
        // createFromParcel would read past the data.
        parcel.setDataPosition(0);
        DraftBean reopened = DraftBean.CREATOR.createFromParcel(parcel);
        MiMoLocalData data = reopened.getMTemplateClips().getData();
        assertEquals(2, data.getTotalShotVideoInfos().size());
        assertEquals("/sdcard/b.mp4", data.getTotalShotVideoInfos().get(1).getVideoClipPath());
        // Shot 1 lasts 1000000 at speed 0.5, so getDurationBySpeed gives 1000000 / 0.5 = 2000000.
        assertEquals(2000000, data.getTotalShotVideoInfos().get(1).getDurationBySpeed());

        DraftUtils.deleteById(1);
        assertNull(DraftUtils.getDraftBeanById(1));
        // Two drafts were added and one deleted, so 1 remains; this count assumes the store held
        // no drafts before the test.
        assertEquals(1, DraftUtils.getDraftList().size());
    }
}
