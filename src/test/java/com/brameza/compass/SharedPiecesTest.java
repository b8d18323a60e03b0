/*
 * Robolectric tests of shared library pieces the app is built from. The storage tests check that
 * values persist across a second onCreate and that a corrupt YAML file is replaced by defaults.
 * Other tests cover a two-item SegmentedControl wired to an EventBus, and the scale and
 * circular-reveal animations with ViewAnimationUtils shadowed. The last test covers a serial
 * executor's ordering and a WorkerThread's looper. Waits.until idles the main looper while
 * background threads finish writing or posting.
 */
package com.brameza.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.TextView;

import com.brameza.compass.activity.MainActivity;
import com.brameza.compass.app.CompassApplication;
import com.quadatia.andes.atom.storage.AtomStorage;
import com.quadatia.andes.storage.CyboStorage;
import com.quadatia.andes.ui.animation.AndesAnimationCommon;
import com.quadatia.andes.ui.segmented.SegmentedControl;
import com.quadatia.andes.ui.segmented.SegmentedItem;
import com.quadatia.epic.concurrent.EventBus;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import app.atom.thread.WorkerThread;
import app.task.executor.MainThreadExecutor;

@RunWith(RobolectricTestRunner.class)
public class SharedPiecesTest {

  @Test
  public void storageKeepsItsValuesAcrossARestart() throws Exception {
    CompassApplication app = (CompassApplication) RuntimeEnvironment.getApplication();
    // A known ANDROID_ID gives the device id read after the restart a value to compare against.
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    app.storageGen.installedTs(1234L);
    app.atom.eventLogger.track("before.restart");
    // Tracking is stored off the main thread, so the test waits until the stored list is
    // non-empty.
    Waits.until(() -> !app.atom.eventLogger.atomStorage.tracks().isEmpty());
    // An empty task is submitted to each storage's executor and awaited for at most 5 s before the
    // restart.
    app.storageGen.ses.submit(() -> { }).get(5, TimeUnit.SECONDS);
    app.atom.eventLogger.atomStorage.ses.submit(() -> { }).get(5, TimeUnit.SECONDS);

    app.onCreate(); // the next start of the app, on the same files
    // The first onCreate at test start counted run 1, so the second start reads 2.
    assertEquals(2L, (long) app.storageGen.runCount());
    assertEquals(1234L, app.storageGen.installedTs());
    assertEquals("device-1", app.storageGen.deviceId());
    assertEquals("before.restart", app.atom.eventLogger.atomStorage.tracks().iterator().next().action);
    // Storage is a YAML file named CyboStorage.yml in the app's files directory.
    assertTrue(Files.readString(new File(app.getFilesDir(), "CyboStorage.yml").toPath()).contains("runCount: 2"));
  }

  @Test
  public void aCorruptFileIsLoggedAndReplacedByDefaults() throws Exception {
    // The cache directory keeps this file apart from the one the application itself uses.
    File dir = RuntimeEnvironment.getApplication().getCacheDir();
    File file = new File(dir, "CyboStorage.yml");
    // The flow sequence is never closed, so the file cannot be parsed.
    Files.write(file.toPath(), "runCount: [not a number".getBytes(StandardCharsets.UTF_8));
    CyboStorage storage = new CyboStorage(dir);
    assertEquals(0L, (long) storage.runCount());
    // Exactly one log entry under the CyboStorage tag records the failure.
    assertEquals(1, ShadowLog.getLogsForTag("CyboStorage").size());
    // The defaults are written back over the broken file.
    assertTrue(Files.readString(file.toPath()).contains("runCount: 0"));
    // An AtomStorage opened on the same directory starts with no message ids.
    assertTrue(new AtomStorage(dir).messageIds().isEmpty());
  }

  /**
   * A two-item string control with fixed colours and a 14f text size; the test checks that the
   * selected item's text is WHITE and the other item's is BLACK.
   */
  static class DirectionControl extends SegmentedControl<String> {
    DirectionControl(Context context) {
      super(context);
    }

    @Override public void init() {
      init(Arrays.asList(new SegmentedItem<>("True", "true"), new SegmentedItem<>("Magnetic", "magnetic")),
          new ColorDrawable(Color.WHITE), new ColorDrawable(Color.BLUE), Color.BLACK, Color.WHITE, 14f);
    }
  }

  @Test
  public void segmentedControlPostsClicksAndHighlightsWhatTheBusHandsBack() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    DirectionControl control = new DirectionControl(activity);
    // Clicks are posted to the bus. The handler registered on the main executor hands values back
    // to the control, which then highlights them.
    EventBus<String> bus = new EventBus<>();
    control.eventBus(bus);
    control.addHandler(activity.application.mainExecutor);
    TextView trueItem = (TextView) control.getChildAt(0);
    TextView magneticItem = (TextView) control.getChildAt(1);
    assertEquals("Magnetic", magneticItem.getText().toString());

    magneticItem.performClick();
    // selectedItem is null until the bus answers, so it is checked before the value is read.
    Waits.until(() -> "magnetic".equals(control.selectedItem == null ? null : control.getSelectedItemValue()));
    assertEquals(Color.WHITE, magneticItem.getCurrentTextColor());
    assertEquals(Typeface.BOLD, magneticItem.getTypeface().getStyle());
    assertEquals(Color.BLACK, trueItem.getCurrentTextColor());

    // Without the handler, a click still reaches the bus, but the selection stays on the earlier
    // item.
    control.removeHandler(activity.application.mainExecutor);
    trueItem.performClick();
    Waits.until(() -> "true".equals(bus.value));
    assertEquals("magnetic", control.getSelectedItemValue());
  }

  /** Keeps the centre and the final radius of the last circular reveal, run as a plain animator. */
  @Implements(ViewAnimationUtils.class)
  public static class RevealShadow {
    /**
     * Holds centerX, centerY and endRadius from the latest call; it is static and overwritten by
     * each reveal.
     */
    static float[] last;

    @Implementation
    protected static Animator createCircularReveal(View view, int centerX, int centerY,
        float startRadius, float endRadius) {
      last = new float[] {centerX, centerY, endRadius};
      // A plain ValueAnimator runs on Robolectric's main looper, so its end listeners fire when
      // the looper idles.
      return ValueAnimator.ofFloat(startRadius, endRadius);
    }
  }

  @Test
  @Config(shadows = RevealShadow.class)
  public void animationsRunAndCallTheirEndCallbacks() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // the scales the pulse sets, in x and in y
    List<Float> scales = new ArrayList<>();
    // Each scale is recorded instead of applied, so the whole pulse can be inspected afterwards.
    List<Float> scalesY = new ArrayList<>();
    View view = new View(activity) {
      @Override public void setScaleX(float scale) {
        scales.add(scale);
      }

      @Override public void setScaleY(float scale) {
        scalesY.add(scale);
      }
    };
    AtomicInteger ended = new AtomicInteger();
    ValueAnimator.setDurationScale(1f); // Robolectric starts with animations off
    AndesAnimationCommon.animateScale(view, 1.5f, 500, ended::incrementAndGet);
    // Sixty steps of 10 ms give 600 ms of looper time, more than the 500 ms passed to the pulse.
    for (int frame = 0; frame < 60; frame++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
    assertTrue(Collections.max(scales) > 1.4f);
    // The pulse rises above 1.4 toward 1.5 and must end exactly back at 1.
    assertEquals(1f, scales.get(scales.size() - 1), 0f);
    assertEquals(scales, scalesY);
    assertEquals(1, ended.get());
    AndesAnimationCommon.animateCircularReveal(activity.compassView, ended::incrementAndGet);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    assertEquals(2, ended.get());
    // the dial sits below the texts, yet the reveal is centred in the dial itself
    View dial = activity.compassView;
    assertTrue(dial.getTop() > 0);
    assertEquals(dial.getWidth() / 2, RevealShadow.last[0], 0f);
    assertEquals(dial.getHeight() / 2, RevealShadow.last[1], 0f);
    assertEquals(Math.hypot(dial.getWidth() / 2, dial.getHeight() / 2), RevealShadow.last[2], 0.01);
  }

  @Test
  public void serialExecutorRunsOneAtATimeInOrderAndWorkerThreadRunsOnItsLooper() throws Exception {
    // The serial executor runs on a 4-thread pool, so ordering and non-overlap come from the
    // executor itself, not from a single thread.
    MainThreadExecutor executors = new MainThreadExecutor(Executors.newFixedThreadPool(4));
    List<Integer> order = Collections.synchronizedList(new ArrayList<>());
    AtomicInteger running = new AtomicInteger();
    AtomicInteger overlaps = new AtomicInteger();
    CountDownLatch done = new CountDownLatch(50);
    for (int i = 0; i < 50; i++) {
      int index = i;
      executors.serialExecutor.execute(() -> {
        // Any task starting while another is still running raises the count above 1 and records an
        // overlap.
        if (running.incrementAndGet() > 1) {
          overlaps.incrementAndGet();
        }
        order.add(index);
        running.decrementAndGet();
        done.countDown();
      });
    }
    assertTrue(done.await(10, TimeUnit.SECONDS));
    assertEquals(0, overlaps.get());
    for (int i = 0; i < 50; i++) {
      assertEquals(i, (int) order.get(i));
    }

    // The worker's handler posts onto its own looper, which is checked by identity against
    // Looper.myLooper() inside the task.
    WorkerThread worker = new WorkerThread("worker");
    CountDownLatch ran = new CountDownLatch(1);
    List<Looper> loopers = new ArrayList<>();
    worker.handler.post(() -> {
      loopers.add(Looper.myLooper());
      ran.countDown();
    });
    assertTrue(ran.await(10, TimeUnit.SECONDS));
    assertSame(worker.looper, loopers.get(0));
    assertEquals("worker", worker.thread.getName());
  }
}
