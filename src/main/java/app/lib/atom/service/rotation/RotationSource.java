/*
 * Registers for the rotation-vector sensor. On each event it turns the vector into a 3x3 rotation
 * matrix, then into azimuth, pitch and roll, and posts these in degrees on rotationBus. Accuracy
 * changes go to stateBus instead.
 */
package app.lib.atom.service.rotation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.quadatia.andes.sensor.rotation.RotationData;
import com.quadatia.epic.concurrent.EventBus;

import app.atom.location.listener.LocationKeys;
import app.lib.atom.sensor.reader.SensorReader;
import app.lib.atom.service.event.StateEvent;

/**
 * Turns the rotation-vector sensor into azimuth, pitch and roll in degrees, and its accuracy into
 * a StateEvent.
 */
public class RotationSource extends SensorReader {

  public final EventBus<RotationData> rotationBus = new EventBus<>(new RotationData(0, 0, 0, true));
  public final EventBus<StateEvent> stateBus = new EventBus<>();
  /**
   * Reused on every event instead of allocated. The 9 entries are the 3x3 form that
   * getRotationMatrixFromVector fills.
   */
  public final float[] rotationMatrix = new float[9];
  public final float[] orientation = new float[3];

  public RotationSource(Context context, SensorManager sensorManager) {
    super(sensorManager, Sensor.TYPE_ROTATION_VECTOR);
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
    // Fills orientation with azimuth, pitch and roll in radians, in that order.
    SensorManager.getOrientation(rotationMatrix, orientation);
    // Only azimuth goes through normalizeDegrees; pitch and roll are passed on as converted.
    rotationBus.post(new RotationData(
        LocationKeys.normalizeDegrees(Math.toDegrees(orientation[0])),
        Math.toDegrees(orientation[1]),
        Math.toDegrees(orientation[2]),
        true));
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
    stateBus.post(new StateEvent(accuracy));
  }

}
