/*
 * Text view that always reports itself as focused.
 */
package com.ixteto.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可以滚动的TextView
 */
public class ScrollTextView extends AppCompatTextView {

    public ScrollTextView(Context context) {
        super(context);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning true lets marquee text, which TextView scrolls only while focused or selected,
     * keep scrolling without real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
