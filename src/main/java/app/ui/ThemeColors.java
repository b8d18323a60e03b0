/*
 * Reads the heading, true-heading and arrow colours once at construction, after super(app) has
 * run, for use by the compass drawer's paints.
 */
package app.ui;

import android.content.Context;

import com.brameza.compass.R;

import app.lib.atom.res.loader.ColorResources;

public class ThemeColors extends ColorResources {
  public final int headingColor = getColor(R.color.heading);
  public final int headingTrueColor = getColor(R.color.headingTrue);
  public final int arrowColor = getColor(R.color.arrow);

  public ThemeColors(final Context app) {
    super(app);
  }
}
