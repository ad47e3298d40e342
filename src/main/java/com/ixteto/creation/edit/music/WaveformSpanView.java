package com.ixteto.creation.edit.music;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The music clip shown in a span of the editor's music row.
 */
public class WaveformSpanView extends WaveformView {

    public WaveformSpanView(Context context) {
        super(context);
    }

    public WaveformSpanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
