package app.location;

import android.content.Context;
import android.text.format.DateUtils;

import com.brameza.compass.location.service.CompassLocationService;

import app.atom.location.LocationNotifier;
import app.lib.atom.location.data.LocationData2;

public class CompassLocationProvider extends LocationNotifier<LocationData2> {
  public CompassLocationProvider(Context context) {
    // Used as minTime and minDistance in requestLocationUpdates: 20 minutes (1,200,000 ms) and 100
    // metres.
    super(context, CompassLocationService.class, DateUtils.MINUTE_IN_MILLIS * 20, 100);
  }
}
