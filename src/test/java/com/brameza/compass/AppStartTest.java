/*
 * Starts the whole app once through MainActivity and checks what a first launch leaves behind: the
 * two YAML storage files, a run count of 1, a device id, the billing and ads objects, the colour
 * palette and one stored start event. It then checks the options menu order, the placeholder texts
 * shown before any sensor or location data, pixels of the compass dial and the location permission
 * request. Native graphics mode makes Bitmap and Canvas draw real pixels, which the dial checks
 * read back.
 */
package com.brameza.compass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;

import com.brameza.compass.activity.MainActivity;
import com.brameza.compass.app.CompassApplication;
import com.brameza.compass.ui.CompassView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.constants.AppConstants;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

  @Test
  public void appStartsAndMainActivityShowsTheCompassScreen() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    CompassApplication app = (CompassApplication) activity.getApplication();

    assertTrue(new File(app.getFilesDir(), "CyboStorage.yml").isFile());
    assertTrue(new File(app.getFilesDir(), "AtomStorage.yml").isFile());
    assertEquals(1L, (long) app.storageGen.runCount());
    assertFalse(app.storageGen.deviceId().isEmpty());
    assertNotNull(app.billing);
    assertNotNull(app.ads);
    assertEquals(272, app.colorGen.palette.size());
    // The palette is keyed by colour resource id and holds the resolved colour value.
    assertEquals(app.getColor(R.color.red_500), app.colorGen.palette.get(R.color.red_500));
    Waits.until(() -> app.atom.eventLogger.atomStorage.starts().size() == 1);

    assertNotNull(activity.getSupportActionBar());
    Menu menu = shadowOf(activity).getOptionsMenu();
    int[] ids = new int[menu.size()];
    for (int i = 0; i < menu.size(); i++) {
      ids[i] = menu.getItem(i).getItemId();
    }
    assertArrayEquals(new int[] {R.id.calibration, R.id.contact, R.id.bty, R.id.rate, R.id.apps, R.id.invite}, ids);

    // the one-second tick publishes the compass before any sensor event
    Waits.until(() -> activity.headingText.length() > 0);
    String notSet = app.textResources.notSetText;
    assertEquals(notSet, activity.headingTrueText.getText().toString());
    assertEquals(notSet, activity.latLngText.getText().toString());
    assertEquals(notSet, activity.altText.getText().toString());
    assertEquals(notSet, activity.magneticFieldText.getText().toString());

    // the dial: the tick at north and the N label in the dial bitmap, the pointers on the view
    CompassView compass = activity.compassView;
    Bitmap dial = compass.paints.dialBitmap;
    // OR-ing 0xFF000000 forces the alpha byte to full, so the pixel is compared with the opaque
    // form of the notch colour.
    assertEquals(app.getColor(R.color.notch) | 0xFF000000, dial.getPixel(425, 425 - 365));
    assertTrue(countColor(dial, app.themeColors.headingColor) > 50);
    // Renders the view at its laid-out size so the heading colour can be counted on screen as well
    // as in the dial bitmap.
    Bitmap screen = Bitmap.createBitmap(compass.getWidth(), compass.getHeight(), Bitmap.Config.ARGB_8888);
    compass.draw(new Canvas(screen));
    assertTrue(countColor(screen, app.themeColors.headingColor) > 50);

    List<String> requested = Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    // The location permissions are requested with request code 1.
    assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
    assertTrue(requested.containsAll(Arrays.asList(AppConstants.LOCATION_PERMISSIONS)));
  }

  /**
   * Counts pixels equal to the colour exactly, alpha included; a colour off by one in any channel
   * is not counted.
   */
  static int countColor(Bitmap bitmap, int color) {
    int count = 0;
    for (int x = 0; x < bitmap.getWidth(); x++) {
      for (int y = 0; y < bitmap.getHeight(); y++) {
        if (bitmap.getPixel(x, y) == color) {
          count++;
        }
      }
    }
    return count;
  }
}
