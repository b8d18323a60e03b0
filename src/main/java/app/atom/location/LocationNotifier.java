/*
 * Receives location callbacks and rebroadcasts them. Each LocationListener method it implements
 * forwards to the matching notify method. That method loops over the listener collection inherited
 * from ListenerBroadcaster and calls the same method on every registered listener. One source can
 * therefore feed several observers through a single attached notifier. The constructor gets the
 * application and the system LocationManager from the given context, and stores the processor
 * class and the time and distance thresholds with them.
 */
package app.atom.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.LocationManager;

import com.quadatia.andes.app.AndesApplication;

import app.broadcast.ListenerBroadcaster;
import app.lib.atom.location.data.LocationFix;
import app.atom.location.listener.LocationListener;
import app.location.processor.LocationProcessor;

public class LocationNotifier<E extends LocationFix>
  extends ListenerBroadcaster<LocationListener<E>>
  implements LocationListener<E> {

  public final AndesApplication          app;
  public final LocationManager                 locationManager;
  public final Class<? extends LocationProcessor<E>> serviceClass;
  public final long                            minTimeMs;
  public final float                           minDistance;
  /**
   * Volatile, so a value written on one thread is visible to reads on another without locking.
   */
  public volatile PendingIntent                pendingIntent;

  public LocationNotifier(
    Context context,
    Class<? extends LocationProcessor<E>> serviceClass,
    long minTimeMs,
    float minDistance
  ) {
    this.app          = (AndesApplication) context.getApplicationContext();
    this.serviceClass   = serviceClass;
    this.minTimeMs      = minTimeMs;
    this.minDistance    = minDistance;

    this.locationManager =  (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  @Override
  public void onLocation(E location) {
    notifyLocation(location);
  }

  @Override
  public void onError(String error) {
    notifyError(error);
  }

  @Override
  public void onEnabledChanged(boolean enabled) {
    notifyEnabledChanged(enabled);
  }

  public final void notifyEnabledChanged(boolean enabled) {
    // Listeners run in iteration order on the calling thread, and an exception from one stops
    // delivery to the listeners after it.
    for (LocationListener<E> l : listeners) {
      l.onEnabledChanged(enabled);
    }
  }

  public final void notifyLocation(E location) {
    for (LocationListener<E> l : listeners) {
      l.onLocation(location);
    }
  }

  public final void notifyError(String error) {
    for (LocationListener<E> l : listeners) {
      l.onError(error);
    }
  }

}
