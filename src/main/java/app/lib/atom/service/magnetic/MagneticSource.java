/*
 * Registers for the magnetic-field sensor through SensorReader and, on each event, posts the
 * field's strength on magneticBus as the length of its three-axis vector. The bus is created
 * holding a reading of 0.
 */
package app.lib.atom.service.magnetic;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.quadatia.andes.sensor.magnetic.MagneticFieldData;
import com.quadatia.epic.concurrent.EventBus;

import app.lib.atom.sensor.reader.SensorReader;

/**
 * Turns the magnetic-field sensor into the field's strength in μT, the magnitude of its three
 * axes.
 */
public class MagneticSource extends SensorReader {

  public final EventBus<MagneticFieldData> magneticBus = new EventBus<>(new MagneticFieldData(0));

  public MagneticSource(Context context, SensorManager sensorManager) {
    super(sensorManager, Sensor.TYPE_MAGNETIC_FIELD);
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    float[] v = event.values;
    // Axes of 30, 40 and 0 give sqrt(900 + 1600 + 0) = 50.
    magneticBus.post(new MagneticFieldData(Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2])));
  }

}
