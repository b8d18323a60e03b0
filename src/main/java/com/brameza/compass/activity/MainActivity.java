/*
 * Compass screen that ties the application's sensor service to its views across the activity
 * lifecycle. onCreate looks up the text views and the compass view and attaches its click
 * handlers. onResume takes a partial wake lock, keeps the screen on, subscribes the compass
 * listener to the service's compass bus and starts updates. onPause unsubscribes that listener and
 * drops the screen flag and wake lock; if the service is running with permissions, it also
 * detaches every service listener from its bus, cancels the tick timer and unregisters the
 * rotation, location and magnetic sources. The options menu adds a calibration dialog and a
 * contact email.
 */
package com.brameza.compass.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.log.Logger;
import com.quadatia.andes.resource.general.GenStrings;
import com.quadatia.andes.sensor.magnetic.MagneticFieldData;
import com.quadatia.andes.sensor.rotation.RotationData;
import com.quadatia.epic.concurrent.EventBus;
import com.brameza.compass.R;
import com.brameza.compass.app.CompassApplication;
import com.brameza.compass.dto.CompassDto;
import com.brameza.compass.dto.LocationData;
import com.brameza.compass.ui.CompassView;

import androidx.appcompat.app.AlertDialog;

import app.AppHelper;
import app.atom.common.LogHolder;
import app.atom.location.LocationNotifier;
import app.atom.location.OpenLocationSettings;
import app.lib.atom.power.WakeLockHolder;
import app.lib.atom.sensor.reader.SensorReader;
import app.lib.atom.service.event.StateEvent;
import app.ui.main.SettingsActivity;
import app.ui.panel.Panel;
import app.lib.base.timing.TickTimer;
import app.text.Strings;
import app.location.field.GeomagneticLocationSource;
import app.compass.listeners.CompassHandler;
import app.compass.listeners.HideInfoLongClickListener;
import app.compass.listeners.ShowInfoClickListener;
import app.events.CompassService;

import java.util.concurrent.ScheduledFuture;

public class MainActivity extends SettingsActivity {

  /**
   * Created once in the constructor; the same instance goes to subscribe in onResume and
   * unsubscribe in onPause, and subscriptions match by listener equality, so a replaced instance
   * would leave the old one subscribed.
   */
  public final EventBus.Listener<CompassDto> compassListener;
  /**
   * Set in onCreate from the application context; the lifecycle methods reach the sensor service,
   * main executor and wake lock holder through it.
   */
  public CompassApplication application;
  public TextView altText;
  public String notSetText;
  public TextView directionText;
  public TextView directionTrueText;
  public ViewGroup directionBlock;
  public TextView headingText;
  public TextView headingTrueText;
  public TextView latLngText;
  public TextView magneticFieldText;
  public CompassView compassView;

  public MainActivity() {
    super(
        R.layout.activity_main,
        R.id.toolbar,
        false,
        true,
        true,
        R.id.donate,
        R.id.ads,
        "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

    this.compassListener = new CompassHandler(this);
  }

  /**
   * Takes a View so it can serve as a click handler, ignores it, and runs the compass view's
   * long-press handling as if the compass itself had been long-pressed.
   */
  public void directionClicked(View view) {
    this.compassView.performLongClick();
  }

  /**
   * Asks the user to enable GPS: OK runs OpenLocationSettings built from the application's
   * location notifier, and cancel has no action. The title and message come from the notifier's
   * app strings, while the button labels come from the application context's strings.
   */
  public void headingTrueClicked(View view) {
    LocationNotifier notifier = this.application.locationProvider;
    GenStrings stringGen = notifier.app.stringGen;
    String title = stringGen.location;
    String message = stringGen.enableGps;
    OpenLocationSettings openSettings = new OpenLocationSettings(notifier, this);
    GenStrings appStrings = ((AndesApplication) getApplicationContext()).stringGen;
    AppHelper.showDialog(
        this, title, message, appStrings.ok, openSettings, appStrings.cancel, null);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Called first because findViewById below returns null until a content view is set, and the
    // layout id was handed to SettingsActivity in the constructor.
    super.onCreate(savedInstanceState);

    // The cast succeeds only if the running application object is a CompassApplication; otherwise
    // it throws ClassCastException.
    this.application = (CompassApplication) getApplicationContext();
    this.notSetText = application.textResources.notSetText;

    this.headingText = findViewById(R.id.heading);
    this.headingTrueText = findViewById(R.id.headingTrue);
    this.directionBlock = findViewById(R.id.directionBlock);
    this.directionText = findViewById(R.id.direction);
    this.directionTrueText = findViewById(R.id.directionTrue);
    this.magneticFieldText = findViewById(R.id.magneticField);
    this.latLngText = findViewById(R.id.latLng);
    this.altText = findViewById(R.id.alt);

    this.compassView = findViewById(R.id.compass);
    this.compassView.clickListener = new ShowInfoClickListener(this);
    this.compassView.longClickListener = new HideInfoLongClickListener(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The parent's items are added first, then the main and common options in that order;
    // returning true lets the menu be shown.
    super.onCreateOptionsMenu(menu);
    panel.activity.getMenuInflater().inflate(R.menu.options_main, menu);
    panel.activity.getMenuInflater().inflate(R.menu.options_common, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean response = true;

    switch (item.getItemId()) {
      case R.id.calibration:
        {
          // Inflated with no parent because the dialog supplies the container; the dialog sets no
          // buttons, so it closes only by back or by a touch outside it.
          View view = View.inflate(this, R.layout.dialog_calibration, null);
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setView(view);
          builder.show();
          break;
        }
      case R.id.contact:
        {
          String subject = this.application.textResources.emailSubjectText;
          Panel panel = this.panelItem.panel;
          Context context = panel.activity;
          GenStrings stringGen = panel.app.stringGen;
          String email = stringGen.emailAddress;
          String text = stringGen.emailText;
          // SENDTO with a mailto URI targets email apps; the address and body come from the
          // panel's strings, and the subject comes from the compass text resources.
          Intent intent =
              new Intent("android.intent.action.SENDTO")
                  .setData(Uri.parse(Strings.format("mailto:%s", email)))
                  .putExtra("android.intent.extra.SUBJECT", subject)
                  .putExtra("android.intent.extra.TEXT", text);
          try {
            context.startActivity(intent);
          } catch (Throwable e) {
            Logger log = LogHolder.LOG;
            Log.w(log.tag, log.message(e), e);
          }
          break;
        }
      default:
        // Items not handled here go to SettingsActivity, and its result is returned.
        response = super.onOptionsItemSelected(item);
        break;
    }
    return response;
  }

  @Override
  public void onPause() {
    super.onPause();
    CompassService service = this.application.sensorService;
    // Teardown runs only when permissions are granted and the service is running; the compass
    // listener below is removed in either case.
    if (service.application.hasPermissions() && service.running) {
      // Each unsubscribe passes the bus's own executor, because a subscription matches only when
      // both executor and listener are equal, so these listeners are removed only if they were
      // subscribed with that same executor.
      EventBus tickBus = service.timer.tickBus;
      EventBus.Listener<Long> tickListener = service.timerListener;
      tickBus.unsubscribe(tickBus.executor, tickListener);
      EventBus rotationBus = service.rotationSource.rotationBus;
      EventBus.Listener<RotationData> rotationListener = service.rotationListener;
      rotationBus.unsubscribe(rotationBus.executor, rotationListener);
      EventBus locationBus = service.locationSource.locationBus;
      EventBus.Listener<LocationData> locationListener = service.locationListener;
      locationBus.unsubscribe(locationBus.executor, locationListener);
      EventBus magneticBus = service.magneticSource.magneticBus;
      EventBus.Listener<MagneticFieldData> magneticListener = service.magneticListener;
      magneticBus.unsubscribe(magneticBus.executor, magneticListener);
      // The state listener sits on the rotation source's state bus rather than on a bus of its
      // own.
      EventBus statusBus = service.rotationSource.stateBus;
      EventBus.Listener<StateEvent> statusListener = service.updateListener;
      statusBus.unsubscribe(statusBus.executor, statusListener);

      TickTimer ticker = service.timer;
      ScheduledFuture future = ticker.future;
      // A null future means there is no scheduled tick to stop; cancel(true) also interrupts a
      // tick that is running.
      if (future != null) {
        future.cancel(true);
        ticker.future = null;
      }

      SensorReader rotationReader = service.rotationSource;
      Sensor rotationSensor = rotationReader.sensor;
      if (rotationSensor != null) {
        rotationReader.sensorManager.unregisterListener(rotationReader, rotationSensor);
      }

      GeomagneticLocationSource locationSource = service.locationSource;
      LocationNotifier notifier = locationSource.provider;
      // Location updates requested through a PendingIntent are removed and the field is cleared,
      // so a later pause skips this step.
      if (notifier.pendingIntent != null) {
        notifier.locationManager.removeUpdates(notifier.pendingIntent);
        notifier.pendingIntent = null;
      }
      // Removing the source from the provider's listener list stops this notifier from calling it.
      locationSource.provider.listeners.remove(locationSource);

      SensorReader magneticReader = service.magneticSource;
      Sensor magneticSensor = magneticReader.sensor;
      if (magneticSensor != null) {
        magneticReader.sensorManager.unregisterListener(magneticReader, magneticSensor);
      }
      // Marks the service as stopped, so the guard above skips teardown until it is running again.
      service.running = false;
    }
    // Uses mainExecutor, the same executor onResume subscribes with, so the stored subscription
    // matches and is removed.
    service.compassBus.unsubscribe(this.application.mainExecutor, this.compassListener);
    panel.activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    WakeLockHolder holder = this.application.wakeLockHolder;
    PowerManager.WakeLock wakeLock = holder.wakeLock;
    // The lock is null after a pause that had no resume before it, so it is checked before
    // release; the holder is cleared so a later pause does not touch this lock again.
    if (wakeLock != null && wakeLock.isHeld()) {
      wakeLock.release();
    }
    holder.wakeLock = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    WakeLockHolder holder = this.application.wakeLockHolder;
    Context context = holder.context;
    // A fresh lock is made on every resume and stored in the shared holder for onPause to release;
    // PARTIAL keeps the CPU running, and the screen is kept on by the window flag below.
    PowerManager.WakeLock lock =
        ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "andes:andes");
    // Not reference-counted, so one release frees it however many times it was acquired.
    lock.setReferenceCounted(false);
    holder.wakeLock = lock;
    if (!lock.isHeld()) {
      // Long.MAX_VALUE as the timeout keeps the lock held until onPause releases it.
      lock.acquire(Long.MAX_VALUE);
    }
    panel.activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    CompassService service = this.application.sensorService;
    // Subscribed before startUpdates so the listener is in place when the first compass values are
    // posted; it is run on the main executor.
    service.compassBus.subscribe(this.application.mainExecutor, this.compassListener);
    service.startUpdates();
  }
}
