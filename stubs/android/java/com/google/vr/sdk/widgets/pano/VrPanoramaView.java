/*
 * Stand-in for the Google VR SDK's panorama viewer (a renderer; the SDK is only on Google's own
 * repository and discontinued): shows the loaded panorama flat, scaled to the view, and reports
 * load success or failure and clicks to the listener. The button switches have nothing to hide.
 */
package com.google.vr.sdk.widgets.pano;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VrPanoramaView extends FrameLayout {
    private final ImageView mImage;
    private VrPanoramaEventListener mListener = new VrPanoramaEventListener();

    public VrPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> mListener.onClick());
    }

    public void setFullscreenButtonEnabled(boolean enabled) {
    }

    public void setInfoButtonEnabled(boolean enabled) {
    }

    public void setStereoModeButtonEnabled(boolean enabled) {
    }

    public void setEventListener(VrPanoramaEventListener listener) {
        mListener = listener;
    }

    public void loadImageFromBitmap(Bitmap bitmap, Options options) {
        mImage.setImageBitmap(bitmap);
        if (bitmap == null) {
            mListener.onLoadError("no image");
        } else {
            mListener.onLoadSuccess();
        }
    }

    public void shutdown() {
        mImage.setImageBitmap(null);
    }

    public static class Options {
        public static final int TYPE_MONO = 1;
        public int inputType = TYPE_MONO;
    }
}
