/*
 * Draws a music clip as a band across the middle half of the view's height and, when beat is on,
 * thin marks spaced by the clip's range. Each setter stores its value and calls invalidate, so the
 * next onDraw uses the new value. Nothing is drawn until a file path is set.
 */
package com.ixteto.creation.edit.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A music clip in the editor: a band for its range [trimIn, trimOut) of the file, with a mark per second when
 * the beat is on. The sound's shape is not drawn.
 */
public class WaveformView extends View {
    private final Paint paint = new Paint();
    private String audioFilePath;
    private long trimIn;
    private long trimOut;
    private boolean needBeat;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioFilePath(String path) {
        audioFilePath = path;
        invalidate();
    }

    public String getAudioFilePath() {
        return audioFilePath;
    }

    public void setTrimIn(long trimIn) {
        this.trimIn = trimIn;
        invalidate();
    }

    public void setTrimOut(long trimOut) {
        this.trimOut = trimOut;
        invalidate();
    }

    public void setNeedBeat(boolean needBeat) {
        this.needBeat = needBeat;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null path leaves the view empty; the path is only checked here, never opened.
        if (audioFilePath == null) return;
        paint.setColor(Color.rgb(0x26, 0xA6, 0x9A));
        canvas.drawRect(0, getHeight() * 0.25f, getWidth(), getHeight() * 0.75f, paint);
        long length = trimOut - trimIn;
        if (needBeat && length > 0) {
            paint.setColor(Color.WHITE);
            // Marks fall on whole seconds of the file, in microseconds, starting at the distance
            // from trimIn to the next second boundary. For trimIn 2 300 000 and trimOut 6 000 000,
            // the length is 3 700 000 and marks land at 700 000, 1 700 000 and 2 700 000. When
            // trimIn is exactly on a boundary, the first mark is at 1 000 000, not 0.
            for (long t = 1000000L - trimIn % 1000000L; t < length; t += 1000000L) {
                // Scales the position within the range to the view's width: 700 000 of 3 700 000
                // in a 370 px view gives 70 px, and the mark is 2 px wide, centred there.
                float x = (float) t / length * getWidth();
                canvas.drawRect(x - 1, 0, x + 1, getHeight(), paint);
            }
        }
    }
}
