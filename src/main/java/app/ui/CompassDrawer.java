/*
 * Prepares the paints and two bitmaps a compass view needs. The first is an 850-pixel square dial
 * with ticks, direction labels and marker needles drawn around its centre at 425,425; the second
 * is a 50 by 300 needle. All drawing happens once in the constructor, using colours read then from
 * the application's ThemeColors.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.brameza.compass.R;
import com.brameza.compass.app.CompassApplication;
import com.brameza.compass.dto.Notch;
import com.brameza.compass.dto.Side;

import app.geometry.CompassGeometry;
import app.AppHelper;
import app.atom.location.listener.LocationKeys;

/**
 * Draw the tools required to represent a compass & headings.
 */
public class CompassDrawer {
  public static final Typeface BOLD_TYPEFACE = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);

  public final Bitmap dialBitmap;
  public final Bitmap needleBitmap;

  public final Paint notchPaint;
  public final Paint notchStrokePaint;
  public final Paint labelPaint;
  public final Paint headingPaint;

  public final Paint notchTextPaint;
  public final Paint directionPaint;
  public final Paint labelTextPaint;

  public final Paint tickPaint;

  public CompassDrawer(final Context app) {
    final CompassApplication application = (CompassApplication) app.getApplicationContext();
    final int notchColor = application.themeColors.getColor(R.color.notch);
    final int directionsColor = application.themeColors.getColor(R.color.directions);
    // Stroke widths are 10 for ticks, 5 for notches and 15 for labels; the tick paint in the arrow
    // colour is reused for the needle bitmap.
    tickPaint = createPaint(application.themeColors.arrowColor, 10, Paint.Style.FILL_AND_STROKE);
    notchPaint = createPaint(notchColor, 5, Paint.Style.FILL_AND_STROKE);
    notchStrokePaint = createPaint(notchColor, 5, Paint.Style.STROKE);
    labelPaint = createPaint(application.themeColors.headingColor, 15, Paint.Style.FILL_AND_STROKE);
    headingPaint = createPaint(application.themeColors.headingTrueColor, 15, Paint.Style.FILL_AND_STROKE);

    // Text sizes rise from notch text 45 to direction letters 65 to the north label 85.
    notchTextPaint = createTextPaint(notchColor, 45);
    directionPaint = createTextPaint(directionsColor, 65);
    labelTextPaint = createTextPaint(application.themeColors.headingColor, 85);

    final int canvasSize = 850;
    final Bitmap dialBitmap = Bitmap.createBitmap(canvasSize, canvasSize, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(dialBitmap);
    final int QUARTER = 90;
    // Ticks every 5° from 0 to 85, 18 in all; 0, 30 and 60 get length 390 and the rest 370, each
    // passed an inner value of 425 × 0.80 = 340.
    for (int rotation = 0; rotation < QUARTER; rotation += 5) {
      // Larger ticks for every 30 degrees
      final boolean isLargerTick = rotation % 30 == 0;
      final float length = isLargerTick ? 390 : 370;
      AppHelper.drawTick(canvas, 425, 425, 425 * 0.80f, length, rotation, notchPaint);
    }
    // Label the cardinal and diagonal directions
    AppHelper.drawLabels(canvas, 425, 425, 300.0, 0, CompassGeometry.QUARTER_LABELS, directionPaint);
    // The diagonal labels use the same radius of 300 with a -45° offset through normalizeDegrees;
    // the quarter call above starts at 0 but its first label is empty, so N comes from the
    // separate drawText below.
    AppHelper.drawLabels(canvas,
                         425,
                         425,
                         300.0,
                         LocationKeys.normalizeDegrees(-45.0),
                         CompassGeometry.DIAGONAL_LABELS,
                         directionPaint);
    // Create a line north
    final Notch notch = CompassGeometry.createNotch(300.0, 0);
    // createNotch(300, 0) yields vx 0 and vy 300, so the side's points on this axis are 425,725
    // and 425,125, below and above the centre since canvas y grows downward.
    final Side side = CompassGeometry.createSide(425, 425, notch);
    // Show the letters for north
    AppHelper.drawText(canvas, "N", side.stopX, side.stopY, -0.0, labelTextPaint);
    // The three markers at -90, -180 and -270 share length 390 and the notch paint.
    final double straightAngle = LocationKeys.normalizeDegrees(-90.0);
    // Indicate East/South/West
    AppHelper.drawNeedle(canvas, 425, 425, 390, straightAngle, 0, 50, notchPaint);
    AppHelper.drawNeedle(canvas, 425, 425, 390, LocationKeys.normalizeDegrees(-180.0), 0, 50, notchPaint);
    AppHelper.drawNeedle(canvas, 425, 425, 390, LocationKeys.normalizeDegrees(-270.0), 0, 50, notchPaint);
    this.dialBitmap = dialBitmap;

    // Create the needle for compass
    final Paint paint = this.tickPaint;
    // Create the proportions
    final float arrowX = 50;
    // The needle bitmap is 50 by 300; its line runs from 25,30 to 25,270, at 10% and 90% of the
    // height.
    final float arrowY = 300;
    // Start point
    final float sX = arrowX * 0.50f;
    final float sY = arrowY * 0.10f;
    // Stop point
    final float eX = arrowX * 0.50f;
    final float eY = arrowY * 0.90f;
    // Setup bitmap
    final Bitmap needleBitmap = Bitmap.createBitmap((int) arrowX,
                                                    (int) arrowY,
                                                    Bitmap.Config.ARGB_8888);
    canvas = new Canvas(needleBitmap);
    canvas.drawLine(sX, sY, eX, eY, paint);
    // The dot radius of 25 is half the bitmap width, so the dot at 25,30 spans the full width at
    // the needle's top end.
    final float radius = arrowX * 0.50f;
    AppHelper.drawDot(canvas, sX, sY, radius, paint);
    this.needleBitmap = needleBitmap;
  }

  /**
   * Every shape paint is antialiased; width is the stroke width in pixels and style chooses fill,
   * stroke or both.
   */
  public Paint createPaint(int color, int width, Paint.Style style) {
    final Paint paint = new Paint();
    paint.setColor(color);
    paint.setStrokeWidth(width);
    paint.setStyle(style);
    paint.setAntiAlias(true);
    return paint;
  }

  /**
   * Text paints share the bold face with hinting and antialiasing on; only colour and size differ.
   */
  public Paint createTextPaint(int color, int textSize) {
    final TextPaint tp = new TextPaint();
    tp.setColor(color);
    tp.setTypeface(BOLD_TYPEFACE);
    tp.setTextSize(textSize);
    tp.setHinting(Paint.HINTING_ON);
    tp.setAntiAlias(true);
    return tp;
  }
}
