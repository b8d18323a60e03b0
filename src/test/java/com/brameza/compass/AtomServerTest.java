/*
 * Runs the app against a local stub of the atom server and checks analytics delivery and the
 * message fetch. Lazy application loading lets start() write the stub's message file and set the
 * atom.url system property before the application object exists, so the app is built pointing at
 * the stub; the @After method stops the stub and clears the property. The tests trigger fetches by
 * resuming MainActivity, read the stub's record of posted bodies per path, and inspect the message
 * ids the app stored.
 */
package com.brameza.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brameza.compass.activity.MainActivity;
import com.brameza.compass.app.CompassApplication;
import com.quadatia.andes.atom.storage.AtomStorage;
import com.quadatia.epic.atom.dto.AnalyticsEventTrack;
import com.quadatia.epic.atom.dto.AnalyticsReqTrack;
import com.quadatia.epic.atom.dto.AtomMessageResp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import app.analytics.AnalyticsManager;
import app.atom.api.AnalyticsApi;
import app.atom.stub.AtomServerStub;
import app.json.JsonMappers;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AtomServerTest {

  @Rule public TemporaryFolder folder = new TemporaryFolder();

  AtomServerStub stub;
  CompassApplication app;

  /** Starts the stub with these messages and points the app, started after it, at the stub. */
  void start(String messages) throws Exception {
    File file = folder.newFile();
    Files.write(file.toPath(), messages.getBytes(StandardCharsets.UTF_8));
    // Port 0 is passed in and the port actually bound is read back through port() for the URL.
    stub = new AtomServerStub(0, file.getPath());
    System.setProperty("atom.url", "http://127.0.0.1:" + stub.port());
    app = (CompassApplication) RuntimeEnvironment.getApplication();
  }

  @After
  public void stopStub() {
    stub.stop();
    System.clearProperty("atom.url");
  }

  @Test
  public void eventsReachTheServerAndWaitWhileItIsDown() throws Exception {
    start("[]");
    AnalyticsManager analytics = app.atom.eventLogger;
    AtomStorage storage = analytics.atomStorage;
    analytics.track("one");
    analytics.track("two");
    // Waits until the stub has received both actions and local storage holds no pending tracks or
    // start events.
    Waits.until(() -> actions().contains("one") && actions().contains("two")
        && storage.tracks().isEmpty() && storage.starts().isEmpty());
    assertEquals(1, stub.posted("/analytics/start").size());
    // Exactly one start post, carrying this device's id in the mapper's spaced JSON form.
    assertTrue(stub.posted("/analytics/start").get(0).contains("\"deviceId\" : \"" + app.storageGen.deviceId()));

    int port = stub.port();
    stub.stop();
    analytics.track("three");
    // Queues an empty task on the app executor and blocks up to five seconds for it before storage
    // is read; with the stub down, "three" stays stored and is not received.
    app.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
    assertEquals(1, storage.tracks().size());
    assertFalse(actions().contains("three"));
    // A post to the stopped server returns an empty response object instead of throwing, as its
    // toString shows.
    AtomMessageResp failed = app.atom.messages.api.post("/general/message", null,
        AtomMessageResp.class, AnalyticsApi.responseMapper);
    assertEquals("AtomMessageResp{  }", failed.toString());

    // Reusing the port keeps the app's URL valid; the temp folder holds only the message file, so
    // listFiles()[0] is that file.
    stub = new AtomServerStub(port, folder.getRoot().listFiles()[0].getPath());
    // Pushes the stored track out now, after which "three" reaches the stub and storage is empty
    // again.
    AnalyticsManager.flush(analytics);
    Waits.until(() -> actions().contains("three") && storage.tracks().isEmpty());
  }

  @Test
  public void eachMessageIsActedOnOnce() throws Exception {
    // m1 is a Simple popup, m2 marks the user as donated without a popup, and m3 has no type.
    start("[{\"id\":\"m1\",\"type\":\"Simple\",\"title\":\"Hello\",\"text\":\"Welcome\"},"
        + "{\"id\":\"m2\",\"type\":\"Donated\",\"donated\":true},{\"id\":\"m3\",\"title\":\"No type\"}]");
    ActivityController<MainActivity> controller = fetch(null);
    PopupWindow popup = shownPopup();
    assertEquals("Hello", ((TextView) popup.getContentView().findViewById(R.id.title)).getText().toString());
    assertEquals("Welcome", ((TextView) popup.getContentView().findViewById(R.id.text)).getText().toString());
    Button ok = popup.getContentView().findViewById(R.id.action);
    assertEquals(app.stringGen.ok, ok.getText().toString());
    // Pressing the action button stores m1 as handled and closes the popup.
    ok.performClick();
    assertTrue(app.atom.messages.storage.messageIds().contains("m1"));
    assertFalse(popup.isShowing());

    assertFalse(app.storageGen.donated());
    // The second fetch acts on m2: the donated flag flips and m2 is stored.
    fetch(controller);
    assertTrue(app.storageGen.donated());
    assertTrue(app.atom.messages.storage.messageIds().contains("m2"));

    fetch(controller);
    fetch(controller);
    // Four fetches in all, the one at setup and three resumes, each posted once.
    assertEquals(4, stub.posted("/general/message").size());
    // The untyped m3 is never stored, and the latest popup is still m1's, so neither m2 nor m3
    // showed one.
    assertFalse(app.atom.messages.storage.messageIds().contains("m3"));
    assertSame(popup, shadowOf(app).getLatestPopupWindow());
    assertTrue(stub.posted("/general/message").get(0).contains("\"appId\" : \"com.brameza.compass\""));
  }

  @Test
  public void versionAndInstallMessages() throws Exception {
    start("[{\"id\":\"v1\",\"type\":\"Version\",\"version\":1,\"title\":\"Old\",\"text\":\"x\"},"
        + "{\"id\":\"i1\",\"type\":\"Install\",\"packageName\":\"com.example.other\",\"title\":\"Try\",\"text\":\"y\"},"
        + "{\"id\":\"v2\",\"type\":\"Version\",\"version\":5,\"title\":\"New\",\"text\":\"z\"}]");
    // the installed version is not lower: marked done, nothing shown
    ActivityController<MainActivity> controller = fetch(null);
    assertTrue(app.atom.messages.storage.messageIds().contains("v1"));
    assertEquals(null, shadowOf(app).getLatestPopupWindow());

    // installs not allowed: nothing shown and offered again
    fetch(controller);
    assertEquals(null, shadowOf(app).getLatestPopupWindow());
    assertFalse(app.atom.messages.storage.messageIds().contains("i1"));

    // Once installs may be requested, the same i1 offer is shown on the next fetch.
    shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    fetch(controller);
    ((Button) shownPopup().getContentView().findViewById(R.id.action)).performClick();
    assertTrue(app.atom.messages.storage.messageIds().contains("i1"));
    // Its button opens the store page of the offered package.
    assertEquals("market://details?id=com.example.other", shadowOf(app).getNextStartedActivity().getDataString());

    // v2 has version 5, so this fetch shows an update popup whose button opens the app's own store
    // page.
    fetch(controller);
    Button update = shownPopup().getContentView().findViewById(R.id.action);
    assertEquals(app.stringGen.update, update.getText().toString());
    update.performClick();
    assertEquals("market://details?id=com.brameza.compass", shadowOf(app).getNextStartedActivity().getDataString());
  }

  /** Makes the last fetch five hours old and resumes the screen, which fetches. */
  ActivityController<MainActivity> fetch(ActivityController<MainActivity> controller) throws Exception {
    long before = System.currentTimeMillis();
    // Backdating the stored timestamp, then waiting for it to reach at least `before`, tells the
    // test a fetch has completed after this call.
    app.atom.messages.storage.messageTs(before - TimeUnit.HOURS.toMillis(5));
    if (controller == null) {
      // The first call builds and resumes a new activity; later calls pause and resume the
      // existing one to trigger the fetch again.
      controller = Robolectric.buildActivity(MainActivity.class).setup();
    } else {
      controller.pause().resume();
    }
    Waits.until(() -> app.atom.messages.storage.messageTs() >= before);
    shadowOf(Looper.getMainLooper()).idle();
    return controller;
  }

  PopupWindow shownPopup() {
    // Advances the main looper two seconds of simulated time so delayed popup work runs before the
    // latest popup is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    PopupWindow popup = shadowOf(app).getLatestPopupWindow();
    assertTrue(popup.isShowing());
    return popup;
  }

  List<String> actions() {
    List<String> actions = new ArrayList<>();
    for (String body : stub.posted("/analytics/track")) {
      try {
        // Each posted body is parsed as a track request and its events' actions are collected in
        // order; a body that fails to parse fails the test.
        for (AnalyticsEventTrack event : JsonMappers.jsonMapper.readValue(body, AnalyticsReqTrack.class).events) {
          actions.add(event.action);
        }
      } catch (java.io.IOException e) {
        throw new AssertionError(e);
      }
    }
    return actions;
  }
}
