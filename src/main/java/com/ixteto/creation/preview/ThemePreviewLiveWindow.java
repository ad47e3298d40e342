/*
 * Gives the template preview its own type of the engine's live window, adding nothing; each
 * constructor passes its arguments to NvsLiveWindow, so it can be built in code or from layout
 * XML.
 */
package com.ixteto.creation.preview;

import android.content.Context;
import android.util.AttributeSet;

import com.meicam.sdk.NvsLiveWindow;

/**
 * The live window of the template preview.
 */
public class ThemePreviewLiveWindow extends NvsLiveWindow {

    public ThemePreviewLiveWindow(Context context) {
        super(context);
    }

    public ThemePreviewLiveWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemePreviewLiveWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
