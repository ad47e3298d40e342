/*
 * A thin AppCompatTextView subclass that adds no behaviour; its three constructors pass straight
 * to the superclass, so it can be created in code, inflated from XML or built with a default style
 * attribute.
 */
package com.ixteto.map.ixtetoMap.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view in map dialogs.
 */
public class IxtetoTextView extends AppCompatTextView {

    public IxtetoTextView(Context context) {
        super(context);
    }

    public IxtetoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IxtetoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
