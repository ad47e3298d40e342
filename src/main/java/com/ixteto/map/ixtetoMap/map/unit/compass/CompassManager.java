/*
 * A single shared instance, created on the first getInstance call, listens to the rotation-vector
 * sensor between startCompass and stopCompass. Each event turns the rotation vector into a
 * rotation matrix and takes its azimuth in radians. It passes that value through filter and stores
 * the filtered result, in degrees, in azimuth.
 */
package com.ixteto.map.ixtetoMap.map.unit.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The phone's heading from the rotation-vector sensor, smoothed by AngleLowpassFilter, while started.
 */
public class CompassManager implements SensorEventListener {

    private static CompassManager instance;
    private final SensorManager sensorManager;
    private final AngleLowpassFilter filter = new AngleLowpassFilter();
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];
    private float azimuth;

    private CompassManager(Context context) {
        // Taking the application context means the singleton keeps no reference to whatever
        // Activity context the first caller passed.
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public static synchronized CompassManager getInstance(Context context) {
        if (instance == null) {
            instance = new CompassManager(context);
        }
        return instance;
    }

    public void startCompass() {
        // On a device without this sensor nothing is registered, and azimuth stays at its last
        // value, which is 0 before any event.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stopCompass() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // rotation and orientation are reused across events, and both calls overwrite them in
        // place, so no arrays are allocated per sensor update.
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        filter.add(orientation[0]);
        azimuth = (float) Math.toDegrees(filter.average());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
