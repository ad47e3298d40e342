/*
 * Forwards the azimuth, values[0], from the device orientation sensor to one registered listener
 * while started. start registers at game-rate delivery, and stop unregisters this instance from
 * every sensor.
 */
package com.ixteto.ui.widget.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class Compass implements SensorEventListener {

    private static final String TAG = "Compass";

    private final SensorManager sensorManager;

    private final Sensor msensor;

    /**
     * Replaced by setListener; while it is null, readings are dropped.
     */
    private CompassListener listener;

    public interface CompassListener {
        void onNewAzimuth(float azimuth);
    }

    public Compass(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        msensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void start() {
        sensorManager.registerListener(this, msensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    public void setListener(CompassListener l) {
        listener = l;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (this) {
            // Only orientation events are forwarded, and the listener is called while this
            // instance's lock is held.
            if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                if (listener != null) {
                    listener.onNewAzimuth(event.values[0]);
                }
            }
        }

    }

}
