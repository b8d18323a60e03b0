/*
 * Turns each location fix into LocationData carrying the local magnetic declination from Android's
 * GeomagneticField. It posts the result asynchronously on locationBus, whose value CompassService
 * reads. Errors and enabled changes are forwarded to ListenerDispatch.
 */
package app.location.field;

import android.hardware.GeomagneticField;

import app.location.CompassLocationProvider;
import app.lib.atom.location.data.LocationFix;
import app.atom.location.listener.ListenerDispatch;
import app.atom.location.listener.LocationListener;
import app.lib.epic.concurrent.DispatchTask;

import com.quadatia.epic.concurrent.EventBus;
import com.brameza.compass.dto.LocationData;

public class GeomagneticLocationSource implements LocationListener<LocationFix> {
  public final EventBus<LocationData> locationBus = new EventBus<>(EMPTY_LOCATION);

  public final CompassLocationProvider provider;

  /**
   * Static, so it is set before the locationBus initializer above uses it for each instance.
   */
  public static final LocationData EMPTY_LOCATION = new LocationData(0, 0, 0, 0);

  public GeomagneticLocationSource(CompassLocationProvider provider) {
    this.provider = provider;
  }

  @Override
  public void onLocation(LocationFix it) {
    // Coordinates are narrowed to float only for the field model, with altitude in metres and
    // evaluated at the current time; LocationData keeps the doubles.
    final LocationData locationData = new LocationData(
    it.lat,
    it.lng,
    it.altitude,
    new GeomagneticField((float) it.lat, (float) it.lng, (float) it.altitude, System.currentTimeMillis()).getDeclination()
    );
    locationBus.executor.execute(new DispatchTask<>(locationBus, locationData));
  }

  @Override
  public void onError(String message) {
    ListenerDispatch.dispatchError(this, message);
  }

  @Override
  public void onEnabledChanged(boolean isEnabled) {
    ListenerDispatch.dispatchEnabled(this, isEnabled);
  }
}
