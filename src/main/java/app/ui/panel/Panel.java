/*
 * Holds the setup of one activity screen: the activity, its host, the layout id, and flags for
 * home-as-up, show-home and permission requests. All of these are fixed at construction.
 */
package app.ui.panel;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.log.Logger;

import app.settings.SettingsStore;
import app.ui.host.ActivityHost;
import app.ui.observer.ListenerList;
import lombok.Getter;

public class Panel {

    /**
     * Lombok generates getters for listeners, app and settings; the constructor does not set them,
     * so they stay null until assigned.
     */
    @Getter public ListenerList listeners;
    @Getter public AndesApplication app;
    @Getter public SettingsStore settings;

    @NonNull public final Logger logger;


    @NonNull public final Activity activity;
    @NonNull public final ActivityHost host;

    public final int layoutId;
    public final boolean homeAsUp;
    public final boolean showHome;
    public final boolean requestPermissions;

    public Panel(@NonNull Activity activity,
                 @NonNull ActivityHost host,
                 int layoutId, boolean homeAsUp, boolean showHome,
                 boolean requestPermissions) {
        // The logger is tagged with the activity's class rather than Panel, so its log lines carry
        // that screen's class name.
        this.logger = new Logger(activity.getClass());
        this.activity = activity;
        this.host = host;
        this.layoutId = layoutId;
        this.homeAsUp = homeAsUp;
        this.showHome = showHome;
        this.requestPermissions = requestPermissions;

    }



}
