package app.lib.atom.service.event;

/**
 * The accuracy state a sensor reported, one of SensorManager's SENSOR_STATUS values.
 */
public class StateEvent {

  public final int accuracy;

  public StateEvent(int accuracy) {
    this.accuracy = accuracy;
  }

}
