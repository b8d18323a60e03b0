package app.location.processor;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import com.brameza.compass.app.CompassApplication;

import app.atom.location.LocationNotifier;
import app.lib.atom.location.data.LocationFix;

/**
 * The service the location PendingIntent starts: each update intent carries a fix or the
 * provider's enabled flag, which is handed to the app's location notifier.
 */
public class LocationProcessor<E extends LocationFix> extends Service {

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    LocationNotifier<LocationFix> notifier = ((CompassApplication) getApplication()).locationProvider;
    if (intent != null) {
      Location location = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
      if (location != null) {
        notifier.onLocation(new LocationFix(location.getLatitude(), location.getLongitude(), location.getAltitude()));
      }
      if (intent.hasExtra(LocationManager.KEY_PROVIDER_ENABLED)) {
        notifier.onEnabledChanged(intent.getBooleanExtra(LocationManager.KEY_PROVIDER_ENABLED, false));
      }
    }
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

}
