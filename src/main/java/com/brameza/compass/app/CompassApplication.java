/*
 * Builds the app's shared helpers once at startup and starts a repeating tick for the sensor
 * service. The constructor hands the permission and product lists to the base class. onCreate then
 * creates each helper with this application as context and exposes it as a public field.
 */
package com.brameza.compass.app;

import com.quadatia.andes.app.AndesApplication;

import app.lib.atom.power.WakeLockHolder;
import app.lib.base.timing.SensorTimer;
import app.lib.base.timing.TickTask;
import app.constants.AppConstants;
import app.events.CompassService;
import app.location.CompassLocationProvider;
import app.ui.TextResources;
import app.ui.ThemeColors;

import java.util.concurrent.TimeUnit;

public class CompassApplication extends AndesApplication {

    public TextResources textResources;
    public ThemeColors themeColors;
    public WakeLockHolder wakeLockHolder;
    public CompassLocationProvider locationProvider;
    public CompassService sensorService;

    public CompassApplication() {
        super(AppConstants.LOCATION_PERMISSIONS, AppConstants.PRODUCTS);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        textResources = new TextResources(this);
        themeColors = new ThemeColors(this);
        wakeLockHolder = new WakeLockHolder(this);
        locationProvider = new CompassLocationProvider(this);
        sensorService = new CompassService(this);

        final SensorTimer sensorTimer = sensorService.sensorTimer;

        // Schedule the one-second tick unless it is already running
        if (sensorTimer.future == null) {
            // With a fixed delay, the first run comes after one second and each later run starts
            // one second after the previous one ends. Storing the future is what lets the null
            // check above skip a second schedule.
            sensorTimer.future = sensorTimer.executor.scheduleWithFixedDelay(new TickTask(sensorTimer), 1000L, 1000L,
                    TimeUnit.MILLISECONDS);
        }
    }
}
