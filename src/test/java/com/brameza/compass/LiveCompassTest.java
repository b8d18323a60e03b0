/*
 * Feeds fake rotation-vector and magnetic-field readings into the compass and checks what
 * MainActivity shows, plus how the sensor service follows the activity lifecycle. Both sensors are
 * registered in a ShadowSensorManager before the lazily loaded application starts, and readings go
 * to whatever listeners the service registered. One test pauses and resumes to check that
 * listeners, wake lock, screen-on flag and tick timer come and go together, another shows nothing
 * starts without permissions, and two unit tests cover the angle filter's wrap at north and the
 * heading format's boundaries.
 */
package com.brameza.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.view.View;
import android.view.WindowManager;

import com.brameza.compass.activity.MainActivity;
import com.brameza.compass.app.CompassApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import app.constants.AppConstants;
import app.events.CompassService;
import app.filter.TrigSmoother;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveCompassTest {

  Sensor rotation;
  Sensor magnetic;
  ShadowSensorManager sensors;

  @Before
  public void addSensors() {
    // The device's sensors exist before the app starts, as on a phone; the shadow keeps them for
    // every SensorManager.
    sensors = new ShadowSensorManager();
    rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
    magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    sensors.addSensor(rotation);
    sensors.addSensor(magnetic);
  }

  @Test
  public void sensorsDriveTheScreenWhileResumed() throws Exception {
    CompassApplication app = (CompassApplication) RuntimeEnvironment.getApplication();
    // Granting app.permissions first lets the resume start the sensor service.
    shadowOf(app).grantPermissions(app.permissions);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    CompassService service = app.sensorService;
    assertTrue(service.running);
    assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

    send(rotation, yaw(47.5));
    // the filter has settled once the dial stands within 0.05° of the reading
    Waits.until(() -> Math.abs(activity.compassView.azimuth - 47.5) < 0.05);
    // The heading drops the fraction: 47.5° shows as 47.
    assertEquals("47°NE", activity.headingText.getText().toString());
    send(rotation, yaw(200.5));
    Waits.until(() -> Math.abs(activity.compassView.azimuth - 200.5) < 0.05);
    assertEquals("200°S", activity.headingText.getText().toString());
    // The field vector (30, 0, 40) has length sqrt(900 + 0 + 1600) = 50, shown with one decimal.
    send(magnetic, new float[] {30, 0, 40});
    Waits.until(() -> activity.magneticFieldText.getText().toString().equals("50.0 μT"));

    // A click copies the current heading into the direction block; a long click hides it again as
    // INVISIBLE rather than GONE.
    activity.compassView.performClick();
    assertEquals(View.VISIBLE, activity.directionBlock.getVisibility());
    assertEquals("200°S", activity.directionText.getText().toString());
    assertEquals(activity.headingTrueText.getText().toString(), activity.directionTrueText.getText().toString());
    activity.compassView.performLongClick();
    assertEquals(View.INVISIBLE, activity.directionBlock.getVisibility());

    controller.pause();
    // Pausing unregisters both sensor listeners, releases the wake lock, clears keep-screen-on and
    // drops the tick timer's future and subscription.
    assertTrue(sensors.getListeners().isEmpty());
    assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    assertFalse(service.running);
    assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    assertTrue(service.timer.future == null && service.timer.tickBus.subscriptions.isEmpty());

    controller.resume();
    assertTrue(service.running);
    // Resuming registers the same two listeners again and exactly one tick subscription.
    assertTrue(sensors.hasListener(service.rotationSource) && sensors.hasListener(service.magneticSource));
    assertEquals(1, service.timer.tickBus.subscriptions.size());
  }

  @Test
  public void withoutThePermissionsNothingStarts() {
    CompassApplication app = (CompassApplication) RuntimeEnvironment.getApplication();
    // No permission is granted here, so after setup the service is not running, no sensor listener
    // exists and no timer is scheduled.
    Robolectric.buildActivity(MainActivity.class).setup();
    assertFalse(app.sensorService.running);
    assertTrue(sensors.getListeners().isEmpty());
    assertTrue(app.sensorService.timer.future == null);
  }

  @Test
  public void theFilterWrapsAtNorth() {
    // Starts at 359° and is updated with 1°; the test expects a result within 0.01° of 0, far from
    // the 180° a plain average of 359 and 1 would give, since the sines of 359° and 1° are equal
    // and opposite while their cosines agree.
    TrigSmoother filter = new TrigSmoother(359, 0.5);
    filter.update(1);
    double angle = Math.toDegrees(Math.atan2(filter.sinFilter.value, filter.cosFilter.value));
    assertEquals(0, angle, 0.01);
  }

  @Test
  public void formatHeadingCoversEachInterval() {
    // Boundaries: 22.4 stays N and 22.5 turns NE; 337.4 is NW and 337.5 is N again; 360 is still
    // N, while 360.1 is out of range and returns the fallback string.
    assertEquals("0°N", AppConstants.formatHeading(0, "-"));
    assertEquals("22°N", AppConstants.formatHeading(22.4, "-"));
    assertEquals("22°NE", AppConstants.formatHeading(22.5, "-"));
    assertEquals("337°NW", AppConstants.formatHeading(337.4, "-"));
    assertEquals("337°N", AppConstants.formatHeading(337.5, "-"));
    assertEquals("360°N", AppConstants.formatHeading(360, "-"));
    assertEquals("-", AppConstants.formatHeading(360.1, "-"));
  }

  /** One reading to the listeners of that sensor, as the platform delivers it. */
  void send(Sensor sensor, float[] values) {
    // Only listeners registered for this sensor get the event.
    sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build(), sensor);
  }

  /** The rotation vector of a phone lying flat with this azimuth. */
  static float[] yaw(double azimuth) {
    // A rotation about the z axis by θ is the quaternion (0, 0, sin θ/2, cos θ/2); the azimuth is
    // negated since it grows clockwise seen from above while a positive z rotation is
    // counterclockwise. For 47.5° the half angle is about -0.4145 rad, giving z ≈ -0.4028 and w ≈
    // 0.9153.
    double half = Math.toRadians(-azimuth) / 2;
    return new float[] {0, 0, (float) Math.sin(half), (float) Math.cos(half)};
  }
}
