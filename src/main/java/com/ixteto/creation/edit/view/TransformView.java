package com.ixteto.creation.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The layer over the editor's preview that a picture transform would be drawn on; it holds nothing yet.
 */
public class TransformView extends View {

    public TransformView(Context context) {
        super(context);
    }

    public TransformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
