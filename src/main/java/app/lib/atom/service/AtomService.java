package app.lib.atom.service;

import android.content.Context;
import android.hardware.SensorManager;

import com.quadatia.epic.concurrent.EventBus;

/**
 * Base of the app's sensor service. serviceBus holds what the sources take from the service at
 * construction: the sensor manager.
 */
public abstract class AtomService {

  public final Context app;
  public final EventBus<SensorManager> serviceBus;

  public AtomService(Context context) {
    this.app = context.getApplicationContext();
    this.serviceBus = new EventBus<>((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
  }

  /**
   * Starts the sources; returns whether they are running.
   */
  public abstract boolean startUpdates();

}
