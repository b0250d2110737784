/*
 * Base activity that keeps an OrientationTracker enabled from resume until stop, and registers a
 * do-nothing listener on the accelerometer from resume until pause. onCreate must run first,
 * because onResume and onPause use the sensor manager and the tracker it creates.
 */
package app.camera;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;

import app.classroom.util.BaseActivity;

public abstract class SensorRotationActivity extends BaseActivity {

    public int pendingRotation;
    public int rotation;
    public boolean rotating;
    public final NullSensorListener sensorListener = new NullSensorListener();
    public OrientationTracker orientationTracker;
    public Sensor sensor;
    public SensorManager sensorManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // sensor stays null on devices without an accelerometer.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        orientationTracker = new OrientationTracker(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is repeated on every resume; the listener is unregistered on pause.
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        orientationTracker.enable();
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorListener);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The tracker is disabled on stop, not on pause, so it keeps reporting while the activity
        // is paused but not yet stopped.
        orientationTracker.disable();
    }
}
