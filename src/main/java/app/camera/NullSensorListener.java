/*
 * Gives SensorRotationActivity a listener to register and unregister with the sensor manager; no
 * reading or accuracy value is kept.
 */
package app.camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/** Sensor listener that ignores every update. */
public final class NullSensorListener implements SensorEventListener {

    @Override
    public final void onAccuracyChanged(Sensor unused, int accuracy) { }

    @Override
    public final void onSensorChanged(SensorEvent unused) { }
}
