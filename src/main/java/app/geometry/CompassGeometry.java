package app.geometry;

import com.brameza.compass.dto.Notch;
import com.brameza.compass.dto.Side;

public class CompassGeometry {
  /**
   * The north slot is left blank because CompassDrawer draws "N" on its own with a larger paint.
   */
  public static final String[] QUARTER_LABELS = {
    "",
    "E",
    "S",
    "W",
  };

  public static final String[] DIAGONAL_LABELS = {
    "NE",
    "SE",
    "SW",
    "NW",
  };

  public static final String[] QUARTER_DEGREES = {
    "0",
    "90",
    "180",
    "270",
  };

  public static final String[] THIRTY_DEGREE_OFFSETS = {
    "30",
    "120",
    "210",
    "300",
  };
  public static final String[] SIXTY_DEGREE_OFFSETS = {
    "60",
    "150",
    "240",
    "330",
  };


  /**
   * Builds the two perpendicular vectors of a notch at the given radius and rotation.
   */
  public static Notch createNotch(double radiusFromCenter, double rotationDegrees) {
    // Create a vector angled at the rotation
    final double rotationInRadians = Math.PI * (-rotationDegrees / 180);
    // The rotation is negated before sin/cos. For example, radius 300 at rotation 90 gives vx =
    // -300 and vy ≈ 0. The perpendicular vector at rotation 0 gives vx2 = 300 and vy2 = 0.
    final double vx = radiusFromCenter * Math.sin(rotationInRadians);
    final double vy = radiusFromCenter * Math.cos(rotationInRadians);
    // Create a vector perpendicular to the first
    final double rotationInRadians2 = Math.PI * ((-rotationDegrees + 90) / 180);
    final double vx2 = radiusFromCenter * Math.sin(rotationInRadians2);
    final double vy2 = radiusFromCenter * Math.cos(rotationInRadians2);
    return new Notch(vx, vy, vx2, vy2);
  }

  /**
   * Builds the end points of the notch vectors around the given center.
   */
  public static Side createSide(double centerX, double centerY, Notch notch) {
    // vector
    final double vx = notch.vx;
    final double vy = notch.vy;
    final double vx2 = notch.vx2;
    final double vy2 = notch.vy2;
    // The y offsets have the opposite sign to x because canvas y grows downward. Notch(0, 300,
    // ...) around centre (425, 425) starts at (425, 725) and stops at (425, 125), the top of the
    // dial.
    return new Side(centerX - vx,
                    centerY + vy,
                    centerX + vx,
                    centerY - vy,
                    centerX - vx2,
                    centerY + vy2,
                    centerX + vx2,
                    centerY - vy2);
  }
}
