package com.ixteto.map.ixtetoMap.mapView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The aircraft attitude indicator view that the flight screen's container keeps a reference to.
 */
public class AttitudeIndicator extends View {

    public AttitudeIndicator(Context context) {
        super(context);
    }

    public AttitudeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
