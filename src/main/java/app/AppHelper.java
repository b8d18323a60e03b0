package app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.brameza.compass.dto.Notch;
import com.brameza.compass.dto.Side;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.common.value.IntValued;
import app.core.common.value.Valued;
import app.geometry.CompassGeometry;

/**
 * Shared helpers: the device and the store, dialogs, lookups, and the dial's drawing. Angles are
 * in degrees, clockwise from the top, as CompassGeometry takes them.
 */
public class AppHelper {

  public static boolean isOnline(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = manager.getActiveNetworkInfo();
    return network != null && network.isConnected();
  }

  /**
   * Null when the package is not installed.
   */
  public static PackageInfo getPackageInfo(Context context, String packageName) {
    try {
      return context.getPackageManager().getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }

  public static boolean canInstallPackages(Context context) {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.getPackageManager().canRequestPackageInstalls();
  }

  public static void openUri(Context context, Uri uri) {
    context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  public static void openStoreListing(Context context, String packageName) {
    openUri(context, Uri.parse("market://details?id=" + packageName));
  }

  public static void openUpdateStore(Context context) {
    openStoreListing(context, context.getPackageName());
  }

  public static void rateApp(Context context) {
    openStoreListing(context, context.getPackageName());
  }

  /**
   * The first button is the negative one, the second the positive one; a null listener only
   * closes the dialog.
   */
  public static void showDialog(Activity activity, String title, String message,
                                String negativeText, DialogInterface.OnClickListener negativeListener,
                                String positiveText, DialogInterface.OnClickListener positiveListener) {
    new AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(negativeText, negativeListener)
        .setPositiveButton(positiveText, positiveListener)
        .show();
  }

  @SafeVarargs
  public static <T> List<T> toList(T... items) {
    List<T> list = new ArrayList<>();
    Collections.addAll(list, items);
    return list;
  }

  /**
   * The constant whose value equals the given one, or null when none does.
   */
  public static <E extends Enum<E> & Valued<V>, V> E findByValue(Class<E> type, V value) {
    for (E constant : type.getEnumConstants()) {
      if (constant.value().equals(value)) {
        return constant;
      }
    }
    return null;
  }

  public static <E extends Enum<E> & IntValued> E findByValue(Class<E> type, int value) {
    for (E constant : type.getEnumConstants()) {
      if (constant.value() == value) {
        return constant;
      }
    }
    return null;
  }

  /**
   * Closes the resource; with a cause, a failure to close is added to it instead of thrown.
   */
  public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
    if (closeable == null) {
      return;
    }
    if (cause == null) {
      closeable.close();
    } else {
      try {
        closeable.close();
      } catch (Throwable t) {
        cause.addSuppressed(t);
      }
    }
  }

  /**
   * One tick from innerRadius out to length at each of the four arms of the cross at rotation.
   */
  public static void drawTick(Canvas canvas, double centerX, double centerY, double innerRadius,
                              double length, double rotation, Paint paint) {
    Side inner = CompassGeometry.createSide(centerX, centerY, CompassGeometry.createNotch(innerRadius, rotation));
    Side outer = CompassGeometry.createSide(centerX, centerY, CompassGeometry.createNotch(length, rotation));
    drawLine(canvas, inner.startX, inner.startY, outer.startX, outer.startY, paint);
    drawLine(canvas, inner.stopX, inner.stopY, outer.stopX, outer.stopY, paint);
    drawLine(canvas, inner.startX2, inner.startY2, outer.startX2, outer.startY2, paint);
    drawLine(canvas, inner.stopX2, inner.stopY2, outer.stopX2, outer.stopY2, paint);
  }

  /**
   * Four labels on the cross at rotation: the first at the top arm, then right, bottom, left.
   */
  public static void drawLabels(Canvas canvas, double centerX, double centerY, double radius,
                                double rotation, String[] labels, Paint paint) {
    Side side = CompassGeometry.createSide(centerX, centerY, CompassGeometry.createNotch(radius, rotation));
    drawText(canvas, labels[0], side.stopX, side.stopY, rotation, paint);
    drawText(canvas, labels[1], side.stopX2, side.stopY2, rotation, paint);
    drawText(canvas, labels[2], side.startX, side.startY, rotation, paint);
    drawText(canvas, labels[3], side.startX2, side.startY2, rotation, paint);
  }

  /**
   * The text centred on x, y and turned with the dial.
   */
  public static void drawText(Canvas canvas, String text, double x, double y, double rotation, Paint paint) {
    Paint.FontMetrics metrics = paint.getFontMetrics();
    canvas.save();
    canvas.rotate((float) -rotation, (float) x, (float) y);
    canvas.drawText(text, (float) x - paint.measureText(text) / 2f,
        (float) y - (metrics.ascent + metrics.descent) / 2f, paint);
    canvas.restore();
  }

  /**
   * A slim triangle whose base sits at radius and whose tip points length toward the centre
   * (direction 0) or away from it (direction 180).
   */
  public static void drawNeedle(Canvas canvas, double centerX, double centerY, double radius,
                                double rotation, double direction, double length, Paint paint) {
    double tip = radius - length * Math.cos(Math.toRadians(direction));
    drawTriangle(canvas, centerX, centerY, rotation, tip, radius, length / 4.0, paint);
  }

  /**
   * A triangle whose tip sits at radius and points away from the centre (direction 0) or toward
   * it (direction 180); size is its height and base.
   */
  public static void drawPointer(Canvas canvas, double centerX, double centerY, double radius,
                                 double rotation, double direction, double size, Paint paint) {
    double base = radius - size * Math.cos(Math.toRadians(direction));
    drawTriangle(canvas, centerX, centerY, rotation, radius, base, size / 2.0, paint);
  }

  public static void drawDot(Canvas canvas, double x, double y, double radius, Paint paint) {
    canvas.drawCircle((float) x, (float) y, (float) radius, paint);
  }

  /**
   * A line along rotation, from radius to outerRadius away from the centre.
   */
  public static void drawRadialLine(Canvas canvas, double centerX, double centerY, double radius,
                                    double outerRadius, double rotation, Paint paint) {
    Notch from = CompassGeometry.createNotch(radius, rotation);
    Notch to = CompassGeometry.createNotch(outerRadius, rotation);
    drawLine(canvas, centerX + from.vx, centerY - from.vy, centerX + to.vx, centerY - to.vy, paint);
  }

  /**
   * The bitmap scaled into a width x height box centred on the centre, turned by rotation.
   */
  public static void drawRotatedBitmap(Canvas canvas, RectF rect, double centerX, double centerY,
                                       double width, double height, double rotation, Bitmap bitmap, Paint paint) {
    rect.set((float) (centerX - width / 2.0), (float) (centerY - height / 2.0),
        (float) (centerX + width / 2.0), (float) (centerY + height / 2.0));
    canvas.save();
    canvas.rotate((float) -rotation, (float) centerX, (float) centerY);
    canvas.drawBitmap(bitmap, null, rect, paint);
    canvas.restore();
  }

  private static void drawLine(Canvas canvas, double x, double y, double x2, double y2, Paint paint) {
    canvas.drawLine((float) x, (float) y, (float) x2, (float) y2, paint);
  }

  private static void drawTriangle(Canvas canvas, double centerX, double centerY, double rotation,
                                   double tipRadius, double baseRadius, double halfWidth, Paint paint) {
    Notch tip = CompassGeometry.createNotch(tipRadius, rotation);
    Notch base = CompassGeometry.createNotch(baseRadius, rotation);
    Notch across = CompassGeometry.createNotch(halfWidth, rotation);
    Path path = new Path();
    path.moveTo((float) (centerX + tip.vx), (float) (centerY - tip.vy));
    path.lineTo((float) (centerX + base.vx + across.vx2), (float) (centerY - base.vy - across.vy2));
    path.lineTo((float) (centerX + base.vx - across.vx2), (float) (centerY - base.vy + across.vy2));
    path.close();
    canvas.drawPath(path, paint);
  }

}
