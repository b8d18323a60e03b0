package app.lib.atom.power;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen wake lock between onResume and onPause; null while none is held.
 */
public class WakeLockHolder {

  public final Context context;
  public PowerManager.WakeLock wakeLock;

  public WakeLockHolder(Context context) {
    this.context = context;
  }

}
