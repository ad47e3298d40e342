// Stand-in for the Meishe video SDK (com.meicam.sdk): a timeline, the tracks, captions and stickers that the
// code lays on it, kept so that the code reads back what it set. Its length is that of its longest video track.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsTimeline {
    /** Texts of a compound caption. */
    static final int COMPOUND_CAPTION_TEXTS = 2;

    private final NvsVideoResolution videoRes;
    final List<NvsVideoTrack> videoTracks = new ArrayList<>();
    final List<NvsAudioTrack> audioTracks = new ArrayList<>();
    private final List<NvsTimelineCaption> captions = new ArrayList<>();
    private final List<NvsTimelineCompoundCaption> compoundCaptions = new ArrayList<>();
    private final List<NvsTimelineAnimatedSticker> stickers = new ArrayList<>();
    /** The playhead, kept by the streaming context. */
    long position;

    NvsTimeline(NvsVideoResolution resolution) {
        videoRes = new NvsVideoResolution();
        videoRes.imageWidth = resolution.imageWidth;
        videoRes.imageHeight = resolution.imageHeight;
        videoRes.bitDepth = resolution.bitDepth;
    }

    public NvsVideoResolution getVideoRes() {
        return videoRes;
    }

    public boolean changeVideoSize(int width, int height) {
        if (width <= 0 || height <= 0) return false;
        videoRes.imageWidth = width;
        videoRes.imageHeight = height;
        return true;
    }

    public long getDuration() {
        long duration = 0;
        for (NvsVideoTrack track : videoTracks) duration = Math.max(duration, track.getDuration());
        return duration;
    }

    public NvsVideoTrack appendVideoTrack() {
        NvsVideoTrack track = new NvsVideoTrack(this);
        videoTracks.add(track);
        return track;
    }

    public NvsAudioTrack appendAudioTrack() {
        NvsAudioTrack track = new NvsAudioTrack(this);
        audioTracks.add(track);
        return track;
    }

    public int videoTrackCount() {
        return videoTracks.size();
    }

    public int audioTrackCount() {
        return audioTracks.size();
    }

    public NvsVideoTrack getVideoTrackByIndex(int index) {
        return index >= 0 && index < videoTracks.size() ? videoTracks.get(index) : null;
    }

    public NvsAudioTrack getAudioTrackByIndex(int index) {
        return index >= 0 && index < audioTracks.size() ? audioTracks.get(index) : null;
    }

    public boolean removeVideoTrack(int index) {
        if (index < 0 || index >= videoTracks.size()) return false;
        videoTracks.remove(index);
        return true;
    }

    public NvsTimelineCaption addCaption(String text, long inPoint, long duration, String captionStylePackageId) {
        NvsTimelineCaption caption = new NvsTimelineCaption(text, inPoint, duration, captionStylePackageId);
        captions.add(caption);
        return caption;
    }

    /** Removes a caption; returns the one after it, or null. */
    public NvsTimelineCaption removeCaption(NvsTimelineCaption caption) {
        return after(captions, caption, true);
    }

    public NvsTimelineCaption getFirstCaption() {
        return captions.isEmpty() ? null : captions.get(0);
    }

    public NvsTimelineCaption getNextCaption(NvsTimelineCaption caption) {
        return after(captions, caption, false);
    }

    public List<NvsTimelineCaption> getCaptionsByTimelinePosition(long pos) {
        return at(captions, pos);
    }

    public NvsTimelineCompoundCaption addCompoundCaption(long inPoint, long duration, String packageId) {
        if (!NvsStreamingContext.getInstance().getAssetPackageManager().isInstalled(packageId)) return null;
        // Every compound caption gets a fixed count of texts here rather than the count that its
        // package defines.
        NvsTimelineCompoundCaption caption = new NvsTimelineCompoundCaption(inPoint, duration, packageId, COMPOUND_CAPTION_TEXTS);
        compoundCaptions.add(caption);
        return caption;
    }

    public NvsTimelineCompoundCaption removeCompoundCaption(NvsTimelineCompoundCaption caption) {
        return after(compoundCaptions, caption, true);
    }

    public NvsTimelineCompoundCaption getFirstCompoundCaption() {
        return compoundCaptions.isEmpty() ? null : compoundCaptions.get(0);
    }

    public NvsTimelineCompoundCaption getNextCompoundCaption(NvsTimelineCompoundCaption caption) {
        return after(compoundCaptions, caption, false);
    }

    public NvsTimelineAnimatedSticker addAnimatedSticker(long inPoint, long duration, String packageId) {
        return addCustomAnimatedSticker(inPoint, duration, packageId, null);
    }

    /** Adds a sticker of an installed package, showing the image at customImagePath when one is given. */
    public NvsTimelineAnimatedSticker addCustomAnimatedSticker(long inPoint, long duration, String packageId, String customImagePath) {
        if (!NvsStreamingContext.getInstance().getAssetPackageManager().isInstalled(packageId)) return null;
        NvsTimelineAnimatedSticker sticker = new NvsTimelineAnimatedSticker(inPoint, duration, packageId, customImagePath);
        stickers.add(sticker);
        return sticker;
    }

    public NvsTimelineAnimatedSticker removeAnimatedSticker(NvsTimelineAnimatedSticker sticker) {
        return after(stickers, sticker, true);
    }

    public NvsTimelineAnimatedSticker getFirstAnimatedSticker() {
        return stickers.isEmpty() ? null : stickers.get(0);
    }

    public NvsTimelineAnimatedSticker getNextAnimatedSticker(NvsTimelineAnimatedSticker sticker) {
        return after(stickers, sticker, false);
    }

    public List<NvsTimelineAnimatedSticker> getAnimatedStickersByTimelinePosition(long pos) {
        return at(stickers, pos);
    }

    private static <T> T after(List<T> list, T item, boolean remove) {
        int index = list.indexOf(item);
        if (index < 0) return null;
        if (remove) list.remove(index);
        else index++;
        return index < list.size() ? list.get(index) : null;
    }

    private static <T extends NvsTimelineItem> List<T> at(List<T> list, long pos) {
        List<T> result = new ArrayList<>();
        for (T item : list) {
            if (pos >= item.getInPoint() && pos < item.getOutPoint()) result.add(item);
        }
        return result;
    }
}
