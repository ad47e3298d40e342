/*
 * Draws a slice of an equirectangular bitmap chosen by yaw and pitch. Drags, the gyroscope and
 * setYaw all change the angles through turn, which wraps yaw, clamps pitch, tells the yaw listener
 * and redraws. The gyroscope listener is held while the view is attached and the sensor flag is
 * set. When the slice crosses the bitmap's right edge, onDraw draws it in two pieces so the
 * picture wraps round.
 */
package com.ixteto.view.panorama;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Viewer of a 360° x 180° (equirectangular) panorama: shows a 90° wide window of it around the
 * current heading (yaw, degrees) and elevation (pitch, -90..90), wrapping round at 360°. A drag
 * turns the view, the phone's gyroscope turns it too while the sensor is enabled, and a tap is a
 * click.
 */
public class MyIViews extends View implements SensorEventListener {
    private static final float H_FOV = 90f;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final RectF dst = new RectF();
    private final GestureDetector gestures;
    private Bitmap bitmap;
    private float yaw;
    private float pitch;
    private boolean enableSensor = true;
    private long lastSensorNanos;
    private OnYawChangeListener yawListener;

    public interface OnYawChangeListener {
        void onYawChanged(float yaw);
    }

    public MyIViews(Context context) {
        this(context, null);
    }

    public MyIViews(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                // Claiming the down event is what lets the detector deliver the later scroll and
                // tap callbacks.
                return true;
            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float dx, float dy) {
                // Turns pixels into degrees: a drag across the full width turns 90°, so 540 px on
                // a 1080 px view turns yaw by 45°; the vertical move is scaled by the vertical
                // span and has its sign flipped.
                turn(dx * H_FOV / Math.max(getWidth(), 1), -dy * verticalFov() / Math.max(getHeight(), 1));
                return true;
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setYaw(float yaw) {
        // Turning by the difference sends the new yaw through the same wrap, clamp and listener
        // path as drags and the sensor.
        turn(yaw - this.yaw, 0);
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public void setOnYawChangeListener(OnYawChangeListener listener) {
        this.yawListener = listener;
    }

    public void setEnableSensor(boolean enable) {
        enableSensor = enable;
        // While detached only the flag is stored; onAttachedToWindow applies it later.
        if (isAttachedToWindow()) {
            registerSensor(enable);
        }
    }

    private float verticalFov() {
        // The vertical span follows the view's aspect ratio, capped at 180°, and is 90° before
        // layout; a 1080x1920 view gives 90 * 1920 / 1080 = 160°.
        return getWidth() == 0 ? H_FOV : Math.min(180f, H_FOV * getHeight() / getWidth());
    }

    private void turn(float dYaw, float dPitch) {
        // Wraps yaw into [-180, 180): yaw 170 plus 30 gives 200 % 360 = 200, plus 540 = 740, % 360
        // = 20, minus 180 = -160.
        yaw = ((yaw + dYaw) % 360f + 540f) % 360f - 180f;
        // Keeps the window's top and bottom within ±90°; with a 160° vertical span the pitch limit
        // is 10°.
        float limit = 90f - verticalFov() / 2;
        pitch = Math.max(-limit, Math.min(limit, pitch + dPitch));
        if (yawListener != null) {
            yawListener.onYawChanged(yaw);
        }
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        int bw = bitmap.getWidth(), bh = bitmap.getHeight();
        float srcW = bw * H_FOV / 360f;
        float srcH = Math.min(bh, bh * verticalFov() / 180f);
        float left = (yaw / 360f + 0.5f) * bw - srcW / 2;
        float top = Math.max(0, Math.min(bh - srcH, (0.5f - pitch / 180f) * bh - srcH / 2));
        left = ((left % bw) + bw) % bw;
        // A bitmap 4000 wide gives srcW 1000; with left at 3600 only 400 columns remain, so the
        // first piece fills 40% of the view and the rest comes from column 0.
        float firstW = Math.min(srcW, bw - left);
        src.set((int) left, (int) top, (int) (left + firstW), (int) (top + srcH));
        dst.set(0, 0, getWidth() * firstW / srcW, getHeight());
        canvas.drawBitmap(bitmap, src, dst, paint);
        if (firstW < srcW) {
            src.set(0, (int) top, (int) (srcW - firstW), (int) (top + srcH));
            dst.set(dst.right, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
    }

    private void registerSensor(boolean register) {
        SensorManager manager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (manager == null) {
            return;
        }
        // Unregistering first leaves at most one registration after repeated calls, and a false
        // argument just removes it.
        manager.unregisterListener(this);
        Sensor gyroscope = manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (register && gyroscope != null) {
            // A zero timestamp makes the first event after registering only set the baseline, so
            // no interval from before is integrated.
            lastSensorNanos = 0;
            manager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerSensor(enableSensor);
    }

    @Override
    protected void onDetachedFromWindow() {
        registerSensor(false);
        super.onDetachedFromWindow();
    }

    /**
     * Turns by the phone's rotation rates (rad/s): about its vertical axis for the heading, about
     * its horizontal axis for the elevation.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lastSensorNanos != 0) {
            // Integrates each rate over the time since the previous event: 0.5 rad/s over 20 ms is
            // 0.01 rad, about 0.57°.
            float dt = (event.timestamp - lastSensorNanos) / 1e9f;
            turn((float) Math.toDegrees(-event.values[1] * dt), (float) Math.toDegrees(event.values[0] * dt));
        }
        lastSensorNanos = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
