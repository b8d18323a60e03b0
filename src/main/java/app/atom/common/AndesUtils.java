/*
 * Static helpers for Android code: casting a context's application to the app's application type,
 * comparing the device SDK level, and adding a fixed namespace prefix to keys.
 */
package app.atom.common;

import android.content.Context;
import android.os.Build;

import com.quadatia.andes.app.AndesApplication;

import app.text.Strings;

public class AndesUtils {

  /**
   * Evaluated once when the class loads, so later reads use a cached flag instead of comparing the
   * SDK level again.
   */
  public static final boolean IS_O_OR_LATER = isSdkAtLeast(Build.VERSION_CODES.O);

  /**
   * Casts the application context, so it throws ClassCastException if the running application is
   * of another type.
   */
  public static AndesApplication getApp(Context context) {
    return (AndesApplication) context.getApplicationContext();
  }

  public static boolean isSdkAtLeast(int code) {
    return Build.VERSION.SDK_INT >= code;
  }

  /**
   * Prefixes a key with "com.quadatia.andes.", e.g. "id" becomes "com.quadatia.andes.id".
   */
  public static String andesKey(String key) {
    return Strings.format("%s.%s", "com.quadatia.andes", key);
  }

}
