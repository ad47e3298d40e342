/*
 * Sets up the SDK thumbnail strip so the slot's length fills a window over the middle 80% of the
 * view, sizes the cover to that window, and moves a playhead bar across it. seekToPosition reads
 * the scale that setTailorClip sets; scrolling is reported through MultiThumbnailSequenceView2's
 * listener.
 */
package com.ixteto.creation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixteto.creation.bean.TailorClip;
import com.ixteto.creation.databinding.TailorViewBinding;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;

import java.util.ArrayList;

/**
 * The trim strip: the medium's thumbnails scroll under a fixed window (the cover) as long as the slot; the
 * scroll offset is where the slot starts in the medium, and a bar marks the playhead inside the window.
 */
public class TailorView extends RelativeLayout {
    private final TailorViewBinding binding;
    private TailorClip tailorClip;
    private int state;

    public TailorView(Context context) {
        this(context, null);
    }

    public TailorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = TailorViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Before layout the view has no width, so the screen width is used instead.
     */
    private int windowPadding() {
        return getWidth() > 0 ? getWidth() / 10 : getResources().getDisplayMetrics().widthPixels / 10;
    }

    private int windowWidth() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // For example, a 1000 px view gives 100 px of padding on each side and an 800 px window.
        return width - 2 * windowPadding();
    }

    /** Shows a medium; the window covers the slot's length (its limit). */
    public void setTailorClip(TailorClip clip) {
        tailorClip = clip;
        if (clip == null) {
            return;
        }
        NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc desc = new NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc();
        desc.mediaFilePath = clip.getFilePath();
        desc.trimIn = 0;
        desc.trimOut = clip.getDuration();
        desc.inPoint = 0;
        // With outPoint at least the limit and the scale below mapping the limit to the window,
        // the strip is never shorter than the window.
        desc.outPoint = Math.max(clip.getDuration(), clip.getLimit());
        ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> list = new ArrayList<>();
        list.add(desc);
        int padding = windowPadding();
        binding.tailorViewSequence.setStartPadding(padding);
        binding.tailorViewSequence.setEndPadding(padding);
        // Maps the limit onto the window. An 800 px window and a 10,000,000 µs limit give 0.00008
        // px/µs; with no limit a fixed 1e-4 is used.
        binding.tailorViewSequence.setPixelPerMicrosecond(clip.getLimit() > 0 ? (double) windowWidth() / clip.getLimit() : 1e-4);
        binding.tailorViewSequence.setThumbnailSequenceDescArray(list);
        ViewGroup.LayoutParams lp = binding.tailorViewCover.getLayoutParams();
        // The cover is resized only when its params carry margins, because its left offset must
        // equal the padding.
        if (lp instanceof MarginLayoutParams) {
            lp.width = windowWidth();
            ((MarginLayoutParams) lp).leftMargin = padding;
            binding.tailorViewCover.setLayoutParams(lp);
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /** Moves the playhead bar to pos, the window starting at start. */
    public void seekToPosition(long pos, int state, long start) {
        this.state = state;
        // The bar stays inside the window because the offset is clamped to 0..limit. For example,
        // pos 7,000,000 and start 2,000,000 at 0.00008 px/µs give 400 px, so the bar sits at 100 +
        // 400 = 500 px.
        long offset = Math.max(0, pos - start);
        if (tailorClip != null && tailorClip.getLimit() > 0) {
            offset = Math.min(offset, tailorClip.getLimit());
        }
        binding.tailorViewScroller.setTranslationX(windowPadding() + (float) (offset * getPixelPerMicrosecond()));
    }

    public void setOnScrollListener(MultiThumbnailSequenceView2.OnScrollListener listener) {
        binding.tailorViewSequence.setOnScrollListener(listener);
    }

    public double getPixelPerMicrosecond() {
        return binding.tailorViewSequence.getPixelPerMicrosecond();
    }

    public void seekNvsMultiThumbnailSequenceView(int x) {
        binding.tailorViewSequence.scrollTo(x, 0);
    }

    public void seekNvsMultiThumbnailStart() {
        binding.tailorViewSequence.scrollTo(0, 0);
    }
}
