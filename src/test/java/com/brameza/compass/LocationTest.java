/*
 * Checks the path of a location fix from the platform to the screen: the app asks the
 * LocationManager for gps updates delivered through a PendingIntent, the delivered intent starts
 * CompassLocationService, and the fix then updates the lat/lng and altitude texts and the true
 * heading on the compass bus. The deliver helper plays the system's part by running the service
 * with the intent the simulated fix sent. The test also covers an intent with no location, a
 * provider switched off, and the dialog that opens the location settings.
 */
package com.brameza.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brameza.compass.activity.MainActivity;
import com.brameza.compass.app.CompassApplication;
import com.brameza.compass.dto.CompassDto;
import com.brameza.compass.location.service.CompassLocationService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import app.atom.location.listener.LocationListener;
import app.atom.location.listener.LocationKeys;
import app.constants.AppConstants;
import app.lib.atom.location.data.LocationFix;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

  @Test
  public void fixesReachTheScreenThroughTheLocationService() throws Exception {
    CompassApplication app = (CompassApplication) RuntimeEnvironment.getApplication();
    // Permissions are granted before setup, so the activity requests updates as it starts.
    shadowOf(app).grantPermissions(app.permissions);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

    List<LocationRequest> requests = locations.getLocationRequests("gps");
    assertEquals(1, requests.size());
    // One gps request, every 20 minutes (1,200,000 ms), with a 100 m minimum distance.
    assertEquals(20 * 60 * 1000L, requests.get(0).getIntervalMillis());
    assertEquals(100f, requests.get(0).getMinUpdateDistanceMeters(), 0f);
    PendingIntent pendingIntent = locations.getLocationUpdatePendingIntents("gps").get(0);
    // The registered PendingIntent is the very object the provider holds.
    assertSame(app.locationProvider.pendingIntent, pendingIntent);

    List<Boolean> enabled = new ArrayList<>();
    // Added straight to the provider's listener list so enabled-state changes can be observed.
    app.locationProvider.listeners.add(new EnabledRecorder(enabled));

    deliver(locations, fix(52.52, 13.40, 34));
    // Coordinates appear with two decimals and the altitude in whole metres.
    Waits.until(() -> activity.latLngText.getText().toString().equals("52.52 13.40"));
    assertEquals("34m", activity.altText.getText().toString());
    double declination = new GeomagneticField(52.52f, 13.40f, 34f, System.currentTimeMillis()).getDeclination();
    CompassDto dto = app.sensorService.compassBus.value;
    // The true azimuth is the magnetic azimuth plus the declination for the fix's position and the
    // current time, normalized into the degree range.
    assertEquals(LocationKeys.normalizeDegrees(dto.rotation.azimuth + declination), dto.azimuthTrue, 0.01);
    // The expected text uses the declination alone, so it matches the formula above only while the
    // magnetic azimuth is zero; no rotation reading is sent in this test.
    String expected = AppConstants.formatHeading(LocationKeys.normalizeDegrees(declination), "");
    Waits.until(() -> activity.headingTrueText.getText().toString().equals(expected));

    // the next fix comes once the request's 20 minutes have passed
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
    // After 21 simulated minutes the request accepts a new fix.
    deliver(locations, fix(-33.87, 151.21, 58));
    Waits.until(() -> activity.latLngText.getText().toString().equals("-33.87 151.21"));
    assertEquals("58m", activity.altText.getText().toString());
    double declination2 = new GeomagneticField(-33.87f, 151.21f, 58f, System.currentTimeMillis()).getDeclination();
    // Waits for the bus to carry the new latitude before comparing its true azimuth with the new
    // declination.
    Waits.until(() -> app.sensorService.compassBus.value.location.lat == -33.87);
    assertEquals(LocationKeys.normalizeDegrees(declination2), app.sensorService.compassBus.value.azimuthTrue, 0.01);

    // an update with no location changes nothing; a provider switched off reaches the listeners
    Robolectric.buildService(CompassLocationService.class, new Intent()).create().startCommand(0, 1);
    Intent off = new Intent().putExtra(LocationManager.KEY_PROVIDER_ENABLED, false);
    // KEY_PROVIDER_ENABLED false in the extras is passed on to the listeners as
    // onEnabledChanged(false).
    Robolectric.buildService(CompassLocationService.class, off).create().startCommand(0, 2);
    Waits.until(() -> true);
    assertEquals("-33.87 151.21", activity.latLngText.getText().toString());
    // The recorder saw exactly one change, false, so the intent without a location produced none.
    assertEquals(List.of(false), enabled);

    // Tapping the true heading asks to enable GPS; the negative button is the one that opens the
    // location source settings.
    activity.headingTrueText.performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(app.stringGen.enableGps, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    // The settings screen was the only activity started.
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  /** As the system does it: the PendingIntent goes out with the fix, and the service it names runs. */
  static void deliver(ShadowLocationManager locations, Location location) {
    // Robolectric fires the registered PendingIntent for the simulated fix and records the service
    // start without running it, so the helper takes that intent and runs the service itself.
    locations.simulateLocation(location);
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    Robolectric.buildService(CompassLocationService.class, intent).create().startCommand(0, 1);
  }

  static Location fix(double lat, double lng, double altitude) {
    Location location = new Location("gps");
    location.setLatitude(lat);
    location.setLongitude(lng);
    location.setAltitude(altitude);
    // Both the wall-clock time and the elapsed-realtime stamp are set to now, so the fix reads as
    // current.
    location.setTime(System.currentTimeMillis());
    location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
    return location;
  }

  /**
   * Records only enabled-state changes; errors and fixes are ignored.
   */
  static class EnabledRecorder implements LocationListener<LocationFix> {
    final List<Boolean> enabled;

    EnabledRecorder(List<Boolean> enabled) {
      this.enabled = enabled;
    }

    @Override public void onError(String error) {}

    @Override public void onLocation(LocationFix location) {}

    @Override public void onEnabledChanged(boolean isEnabled) {
      enabled.add(isEnabled);
    }
  }
}
