/*
 * Location notifier set up for CompassLocationService, with twenty minutes in milliseconds
 * (1,200,000) and 100 as its other settings, used for the compass's GPS requests.
 */
package app.location;

import android.content.Context;
import android.text.format.DateUtils;

import com.brameza.compass.location.service.CompassLocationService;

import app.atom.location.LocationNotifier;
import app.lib.atom.location.data.LocationFix;

public class CompassLocationProvider extends LocationNotifier<LocationFix> {
  public CompassLocationProvider(Context context) {
    super(context, CompassLocationService.class, DateUtils.MINUTE_IN_MILLIS * 20, 100);
  }
}
