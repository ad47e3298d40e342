package com.ixteto.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ixteto.common.databinding.ViewPanoramaBinding;

/**
 * Panorama photo viewer: the picture in a MyIViews that can be turned by dragging or by the
 * phone's gyroscope, and an arrow that points the current heading.
 */
public class MyGLPanorama extends RelativeLayout {
    /** Long side of the decoded picture, to keep big panoramas within memory. */
    private static final int MAX_WIDTH = 4096;
    private final ViewPanoramaBinding binding;

    public MyGLPanorama(Context context) {
        this(context, null);
    }

    public MyGLPanorama(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = ViewPanoramaBinding.inflate(LayoutInflater.from(context), this, true);
        binding.myView.setOnYawChangeListener(yaw -> binding.ivArrow.setRotation(yaw));
    }

    /**
     * Loads the picture at path; a file that does not decode leaves the view empty.
     */
    public void setGLPanorama(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > MAX_WIDTH) {
            options.inSampleSize *= 2;
        }
        binding.myView.setBitmap(BitmapFactory.decodeFile(path, options));
    }

    public void setEnableSensor(boolean enable) {
        binding.myView.setEnableSensor(enable);
    }

    /**
     * Turns the view to this heading, in degrees.
     */
    public void setAngle(float angle) {
        binding.myView.setYaw(angle);
    }

    public void setMyGLPanoramaClickListener(MyGLPanoramaClickListener listener) {
        binding.myView.setOnClickListener(v -> listener.onClick(this));
    }
}
