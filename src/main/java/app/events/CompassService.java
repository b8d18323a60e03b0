/*
 * Builds a compass reading from the latest rotation, location and magnetic samples and posts it on
 * compassBus. startUpdates subscribes one listener to each source bus and to a tick timer. Every
 * such event calls publishCompass, which reads each bus's current value rather than the event. It
 * then smooths the magnetic and true headings and dispatches a CompassDto asynchronously. Rotation
 * state changes are relayed to stateBus, and the volatile running flag keeps startUpdates from
 * wiring anything twice.
 */
package app.events;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.location.field.GeomagneticLocationSource;
import app.lib.atom.intent.IntentActions;
import app.atom.location.LocationNotifier;
import app.lib.atom.location.data.LocationFix;
import app.atom.location.listener.LocationKeys;
import app.lib.atom.service.AtomService;
import app.lib.atom.service.event.StateEvent;
import app.lib.atom.service.magnetic.MagneticSource;
import app.lib.atom.service.rotation.RotationSource;
import app.filter.TrigSmoother;
import app.lib.epic.concurrent.DispatchTask;
import app.lib.base.timing.SensorTimer;
import app.lib.base.timing.TickTimer;

import com.quadatia.andes.sensor.magnetic.MagneticFieldData;
import com.quadatia.andes.sensor.rotation.RotationData;
import com.quadatia.epic.concurrent.EventBus;
import com.brameza.compass.app.CompassApplication;
import com.brameza.compass.dto.CompassDto;
import com.brameza.compass.dto.LocationData;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CompassService extends AtomService {
  /**
   * Each handler keeps a back reference to this service; all but the update handler simply call
   * publishCompass.
   */
  public final EventBus.Listener<Long> timerListener = new LongEventHandler(this);
  public final EventBus.Listener<RotationData> rotationListener = new RotationEventHandler(this);
  public final EventBus.Listener<LocationData> locationListener = new LocationEventHandler(this);
  public final EventBus.Listener<MagneticFieldData> magneticListener = new MagneticFieldEventHandler(this);
  public final EventBus.Listener<StateEvent> updateListener = new CompassUpdateHandler(this);
  public final CompassApplication application;
  public final SensorTimer sensorTimer;
  public final TickTimer timer;
  public final RotationSource rotationSource;
  public final GeomagneticLocationSource locationSource;
  public final MagneticSource magneticSource;
  /**
   * Separate smoothers for magnetic and true headings; each call to publishCompass feeds both one
   * new sample.
   */
  public final TrigSmoother headingFilter = new TrigSmoother(0, 0.01);
  public final TrigSmoother trueHeadingFilter = new TrigSmoother(0, 0.01);
  /**
   * Single thread that runs the tick timer once startUpdates schedules it.
   */
  public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
  public final EventBus<CompassDto> compassBus = new EventBus<>();
  public final EventBus<StateEvent> stateBus = new EventBus<>();
  /**
   * Set only at the end of startUpdates and volatile, so other threads see it once every source
   * has been started.
   */
  public volatile boolean running = false;

  public CompassService(final Context app) {
    super(app);
    // Throws ClassCastException unless the application context is a CompassApplication, whose
    // executor and location provider are used below.
    this.application = (CompassApplication) app.getApplicationContext();
    this.sensorTimer = new SensorTimer(application.executor, 1000L, 1000L, new CompassServiceRef(this));
    this.timer = new TickTimer(scheduler, 10, 10);
    // Rotation and magnetic sources share the app context and serviceBus value inherited from
    // AtomService.
    this.rotationSource = new RotationSource(this.app, this.serviceBus.value);
    this.locationSource = new GeomagneticLocationSource(application.locationProvider);
    this.magneticSource = new MagneticSource(this.app, this.serviceBus.value);
  }

  public final void publishCompass() {
    final RotationData rotationData = rotationSource.rotationBus.value;
    final LocationData locationData = locationSource.locationBus.value;
    final MagneticFieldData magneticData = magneticSource.magneticBus.value;
    // trueHeading adds the declination to the rotation azimuth, e.g. azimuth 10 with declination
    // -12.3 gives -2.3 before normalizeDegrees.
    final double heading = rotationData.azimuth;
    final double trueHeading = LocationKeys.normalizeDegrees(heading + locationData.declination);

    // Flags come straight from the samples: declination beyond ±0.1°, any nonzero coordinate, or
    // nonzero field strength; an all-zero location makes both location flags false.
    final boolean headingRequiresUpdate = Math.abs(locationData.declination) > 0.1;
    final boolean locationRequiresUpdate = locationData.lat != 0
                                           || locationData.lng != 0
                                           || locationData.altitude != 0;
    final boolean magneticRequiresUpdate = magneticData.strength != 0;

    // Average the angles through their sine and cosine components
    headingFilter.update(heading);
    trueHeadingFilter.update(trueHeading);

    // The smoothed angle is recovered with atan2(sin, cos), which keeps samples such as 359° and
    // 1° near 0° instead of 180°; atan2 gives -180..180 after toDegrees, so a result like -10 goes
    // through normalizeDegrees.
    final CompassDto compass = new CompassDto(rotationData,
                                              locationData,
                                              magneticData,
                                              trueHeading,
                                              LocationKeys.normalizeDegrees(Math.toDegrees(Math.atan2(headingFilter.sinFilter.value, headingFilter.cosFilter.value))),
                                              LocationKeys.normalizeDegrees(Math.toDegrees(Math.atan2(trueHeadingFilter.sinFilter.value, trueHeadingFilter.cosFilter.value))),
                                              headingRequiresUpdate,
                                              locationRequiresUpdate,
                                              magneticRequiresUpdate);
    // Delivery runs on the compass bus's executor via DispatchTask, so this method returns before
    // subscribers see the reading.
    compassBus.executor.execute(new DispatchTask<>(compassBus, compass));
  }

  /**
   * Does nothing and returns false without permissions, and returns true without repeating any
   * step when already running; running is set last, so a throw earlier leaves it false and a later
   * call starts over.
   */
  @Override public boolean startUpdates() {
    if (application.hasPermissions() && !running) {
      timer.tickBus.subscribe(timer.tickBus.executor, timerListener);
      rotationSource.rotationBus.subscribe(rotationSource.rotationBus.executor, rotationListener);
      locationSource.locationBus.subscribe(locationSource.locationBus.executor, locationListener);
      magneticSource.magneticBus.subscribe(magneticSource.magneticBus.executor, magneticListener);
      rotationSource.stateBus.subscribe(rotationSource.stateBus.executor, updateListener);

      // The timer is scheduled at a fixed rate in milliseconds only when no future exists, so an
      // existing schedule is reused.
      if (timer.future == null) {
        timer.future = timer.scheduler.scheduleAtFixedRate(timer, timer.initialDelay, timer.period, TimeUnit.MILLISECONDS);
      }
      rotationSource.start();
      locationSource.provider.listeners.add(locationSource);
      final LocationNotifier<LocationFix> provider = locationSource.provider;
      // Request location updates only once
      if (provider.pendingIntent == null) {
        // The intent targets the provider's service class with the updates action;
        // FLAG_UPDATE_CURRENT with request code 0 reuses a matching PendingIntent while refreshing
        // its extras.
        final Intent intent = new Intent(provider.app, provider.serviceClass)
            .setAction(IntentActions.actionOf("updates"));
        provider.pendingIntent = PendingIntent.getService(provider.app, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // GPS fixes are delivered to that service as intents, limited by the provider's minimum
        // time and distance.
        provider.locationManager.requestLocationUpdates("gps", provider.minTimeMs, provider.minDistance, provider.pendingIntent);
      }
      // Reposting the current location value fires locationListener once, so a reading goes out
      // without waiting for a new fix.
      locationSource.locationBus.post(locationSource.locationBus.value);
      magneticSource.start();
      running = true;
    }
    return running;
  }
}
