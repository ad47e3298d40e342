/*
 * Shows an angle as a rotated image with a degree label, after inflating its child views from a
 * layout into this RelativeLayout. Callers push values through setIvArch. It rotates the image by
 * the negative of the value and writes the value followed by a degree sign. A value equal to the
 * last one applied is ignored, so repeated calls cost nothing.
 */
package com.ixteto.autelsky.main.view.widget.gimbal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixteto.autelsky.R;

public class ArchAngleView extends RelativeLayout {

    private static final String TAG = ArchAngleView.class.getSimpleName();

    private TextView tv_arch_indicator;

    private ImageView archImg;
    private Bitmap bitmap;
    private Matrix matrix;
    private Paint paint;

    public ArchAngleView(Context context) {
        super(context);
        initView(context);
        initAttrs(context,null);
    }

    public ArchAngleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(context,attrs);
    }

    public ArchAngleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttrs(context,attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout's children directly to this view, so the
        // lookups below search inside it.
        View root = View.inflate(context, R.layout.layout_arch_angle_view, this);
        tv_arch_indicator = root.findViewById(R.id.tv_arch_indicator);
        archImg = root.findViewById(R.id.img_gimbal_pitch_bg);
    }

    /**
     * Last value applied by setIvArch; starting at -99 means a first call with any other value
     * updates the views, while a first call of -99 is skipped.
     */
    private int arch = -99;

    /**
     * The rotation is negated, so a value of 30 sets rotation -30 (counter-clockwise) and the
     * label reads "30°".
     */
    public void setIvArch(int arch) {
        if (this.arch != arch) {
            archImg.setRotation(-arch);
            tv_arch_indicator.setText(arch + "°");
            this.arch = arch;
        }
    }

    public void setTvArchColor(int color) {
        tv_arch_indicator.setTextColor(color);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null and isRecycled checks make repeated detaches harmless, and clearing the field
        // keeps a recycled bitmap from being used again.
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

}
