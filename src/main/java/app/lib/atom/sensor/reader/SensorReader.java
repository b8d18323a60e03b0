package app.lib.atom.sensor.reader;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Base of the sensor sources. sensor is null on a device without that sensor, and then start
 * registers nothing.
 */
public abstract class SensorReader implements SensorEventListener {

  public final SensorManager sensorManager;
  public final Sensor sensor;

  public SensorReader(SensorManager sensorManager, int sensorType) {
    this.sensorManager = sensorManager;
    this.sensor = sensorManager.getDefaultSensor(sensorType);
  }

  public void start() {
    if (sensor != null) {
      sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

}
