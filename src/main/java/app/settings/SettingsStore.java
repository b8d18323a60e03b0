package app.settings;

import android.app.Activity;

import app.broadcast.ListenerBroadcaster;
import app.settings.listener.PermissionListener;

/**
 * The activity's permission answers go to these listeners.
 */
public class SettingsStore extends ListenerBroadcaster<PermissionListener> {

  public final Activity activity;

  public SettingsStore(Activity activity) {
    this.activity = activity;
  }

}
