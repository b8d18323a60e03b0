/*
 * Custom view that draws a compass face from public fields set by its owner. Azimuth turns the
 * dial and labels, pitch and roll place a level bubble, and a main pointer, an optional second
 * pointer and a marker for the turn since a lock sit on top. A click records the current azimuth
 * as the lock and notifies clickListener; a long click clears the lock and notifies
 * longClickListener. onMeasure keeps the view square.
 */
package com.brameza.compass.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.AppHelper;
import app.atom.location.listener.LocationKeys;
import app.geometry.CompassGeometry;
import app.ui.CompassDrawer;

public class CompassView extends View implements View.OnClickListener, View.OnLongClickListener {

    /**
     * One rectangle, created once and handed to every drawRotatedBitmap call in onDraw.
     */
    public final RectF dialRect;
    public CompassDrawer paints;
    public double azimuth;
    public double secondaryAzimuth;
    public boolean hasSecondary;
    public double pitch;
    public double roll;
    public double lockedAzimuth;
    public boolean locked;
    public OnClickListener clickListener;
    public OnLongClickListener longClickListener;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);

        dialRect = new RectF();
        azimuth = 0.0;
        secondaryAzimuth = 0.0;
        hasSecondary = false;
        pitch = 0.0;
        roll = 0.0;
        lockedAzimuth = 0.0;
        locked = false;
        paints = new CompassDrawer(getContext());

        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public void onClick(View v) {
        if (!locked) {
            lockedAzimuth = azimuth;
            locked = true;
            // clickListener is called without a null check, so it must be assigned before the
            // first click. Clicks while already locked neither move the lock nor notify.
            clickListener.onClick(this);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        double width = canvas.getWidth();
        double height = canvas.getHeight();
        double centerX = width / 2.0;
        double centerY = height / 2.0;
        // Radius is half the shorter side and every ring is a fraction of it; on a 1000 by 800
        // canvas it is 400, giving dial 280, labels 320 and bezel 360.
        double radius = Math.min(centerX, centerY);
        double bubbleRadius = radius * 0.1;
        double needleHubRadius = radius * 0.3;
        double lockArcRadius = radius * 0.4;
        double dialRadius = radius * 0.7;
        double labelRadius = radius * 0.8;
        double bezelRadius = radius * 0.9;
        AppHelper.drawRotatedBitmap(canvas, this.dialRect, centerX, centerY, dialRadius * 2.0, dialRadius * 2.0, this.azimuth, this.paints.dialBitmap, this.paints.notchPaint);
        // Level bubble: roll moves it sideways, pitch up and down, both clamped to the inner ring
        double pitchValue = this.pitch;
        double rollValue = this.roll;
        Paint bubblePaint = this.paints.notchStrokePaint;
        // limit works out to 0.27 times radius, 108 for radius 400. Roll 45 gives offsetX 54 and
        // moves the bubble left, while angles past plus or minus 90 pin it at the limit.
        double limit = needleHubRadius * 2.0 / 2.0 * 0.9;
        double offsetX = rollValue * limit / 90.0;
        double negativeLimit = -limit;
        if (offsetX < negativeLimit) {
            offsetX = negativeLimit;
        } else if (offsetX > limit) {
            offsetX = limit;
        }
        double bubbleX = centerX - offsetX;
        double offsetY = pitchValue * limit / 90.0;
        if (offsetY < negativeLimit) {
            offsetY = negativeLimit;
        } else if (offsetY > limit) {
            offsetY = limit;
        }
        double bubbleY = offsetY + centerY;
        // The bubble's radius is a fixed 25 canvas units and does not scale with the view.
        canvas.drawCircle((float) bubbleX, (float) bubbleY, 25.0f, bubblePaint);
        AppHelper.drawRadialLine(canvas, centerX, centerY, bubbleRadius, needleHubRadius, 0.0d, this.paints.notchPaint);
        AppHelper.drawPointer(canvas, centerX, centerY, bezelRadius, 0.0d, 180.0d, 35.0d, this.paints.notchPaint);
        AppHelper.drawLabels(canvas, centerX, centerY, labelRadius, this.azimuth, CompassGeometry.QUARTER_DEGREES, this.paints.notchTextPaint);
        // The three label sets are drawn at azimuth, azimuth minus 30 and azimuth minus 60, each
        // wrapped and paired with its own offset table.
        AppHelper.drawLabels(canvas, centerX, centerY, labelRadius, LocationKeys.normalizeDegrees(this.azimuth - 30.0d), CompassGeometry.THIRTY_DEGREE_OFFSETS, this.paints.notchTextPaint);
        AppHelper.drawLabels(canvas, centerX, centerY, labelRadius, LocationKeys.normalizeDegrees(this.azimuth - 60.0d), CompassGeometry.SIXTY_DEGREE_OFFSETS, this.paints.notchTextPaint);
        AppHelper.drawPointer(canvas, centerX, centerY, dialRadius, this.azimuth, 0.0d, 45.0d, this.paints.labelPaint);
        if (this.hasSecondary) {
            AppHelper.drawPointer(canvas, centerX, centerY, dialRadius, this.secondaryAzimuth, 0.0d, 45.0d, this.paints.headingPaint);
        }
        if (this.locked) {
            // Marker showing the turn since the heading was locked
            // Locked at 350 and now at 10 gives -340, hence normalizeDegrees before drawing.
            double normalizeDegrees = LocationKeys.normalizeDegrees(this.azimuth - this.lockedAzimuth);
            // The needle bitmap box is lockArcRadius/3 wide and twice lockArcRadius tall, 53.3 by
            // 320 for radius 400.
            AppHelper.drawRotatedBitmap(canvas, this.dialRect, centerX, centerY, lockArcRadius / 6.0d * 2.0d, lockArcRadius * 2.0d, normalizeDegrees, this.paints.needleBitmap, this.paints.notchPaint);
        }
    }

    public boolean onLongClick(View v) {
        this.locked = false;
        // Returning true consumes the long press, so Android does not also deliver a click that
        // would lock again at once. longClickListener must be set before this runs.
        this.longClickListener.onLongClick(this);
        return true;
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // The smaller side wins: a 1080 by 720 spec measures as 720 by 720. When width is not
        // larger, the width spec is used for both sides.
        if (w > h) {
            widthMeasureSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
