package com.brameza.compass;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameza.compass.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part, as the launcher does it: Robolectric creates the app from the manifest and
 * starts MainActivity. Once the first compass value is on screen, its texts are printed and the
 * screen, copied as a phone draws it (each view on its own hardware canvas), goes to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartCompass {

  @Test
  public void start() throws Exception {
    System.setProperty("robolectric.pixelCopyRenderMode", "hardware");
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    TextView heading = activity.findViewById(R.id.heading);
    Waits.until(() -> heading.getText().length() > 0);
    View screen = activity.getWindow().getDecorView();
    printTexts(screen);
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    AtomicInteger result = new AtomicInteger(-1);
    PixelCopy.request(activity.getWindow(), bitmap, result::set, new Handler(Looper.getMainLooper()));
    Waits.until(() -> result.get() != -1);
    assertEquals("PixelCopy's answer", PixelCopy.SUCCESS, result.get());
    try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screen: target/screen.png");
  }

  static void printTexts(View view) {
    if (view instanceof TextView && view.isShown()) {
      System.out.println("text: " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
