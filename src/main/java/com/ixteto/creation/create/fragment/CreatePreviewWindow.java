/*
 * Subclass of the com.meicam.sdk NvsLiveWindow that adds only the four standard Android view
 * constructors. The create-page layout can therefore declare it by class name, and inflation
 * passes its XML attributes through unchanged.
 */
package com.ixteto.creation.create.fragment;

import android.content.Context;
import android.util.AttributeSet;

import com.meicam.sdk.NvsLiveWindow;

public class CreatePreviewWindow extends NvsLiveWindow {
    public CreatePreviewWindow(Context context) {
        super(context);
    }

    public CreatePreviewWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CreatePreviewWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CreatePreviewWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
