/*
 * Holds app-wide constant tables and turns a heading in degrees into a label such as 100°E by
 * finding which of the nine named angle intervals contains it.
 */
package app.constants;

import app.AppHelper;
import app.text.Strings;

import com.quadatia.andes.billing.Product;
import com.brameza.compass.dto.AngleInterval;

import java.util.Collection;

public class AppConstants {
  public static final String[] LOCATION_PERMISSIONS = {
    "android.permission.ACCESS_COARSE_LOCATION",
    "android.permission.ACCESS_FINE_LOCATION",
    "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"
  };

  public static final Product[] PRODUCTS = {
    Product.SUB_REMOVEADS,
    Product.BTY,
  };

  /**
   * Eight 45° sectors centred on the compass directions, with north split into two pieces so it
   * covers both sides of the 0/360 wrap.
   */
  public static final Collection<AngleInterval> ANGLE_INTERVALS = AppHelper.toList(
  new AngleInterval(-0.1, 22.5, "N"),
  new AngleInterval(22.5, 67.5, "NE"),
  new AngleInterval(67.5, 112.5, "E"),
  new AngleInterval(112.5, 157.5, "SE"),
  new AngleInterval(157.5, 202.5, "S"),
  new AngleInterval(202.5, 247.5, "SW"),
  new AngleInterval(247.5, 292.5, "W"),
  new AngleInterval(292.5, 337.5, "NW"),
  new AngleInterval(337.5, 360.1, "N"));

  /**
   * Intervals are tried in list order and the first match wins; if none matches, defaultText is
   * returned unchanged.
   */
  public static String formatHeading(double heading, String defaultText) {
    for (AngleInterval interval : ANGLE_INTERVALS) {
      if (interval.matches(heading)) {
        // The heading is floored before the no-decimal format, so 100.7 in the E interval gives
        // 100°E rather than 101°E.
        return Strings.format("%.0f°%s", Math.floor(heading), interval.text);
      }
    }
    return defaultText;
  }
}
