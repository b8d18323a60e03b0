/*
 * Robolectric tests that drive MainActivity through its options menu, its permission and activity
 * results and its rating prompt. The first test clicks each menu item and checks the dialog or
 * intent it produces. It then counts how many registered listeners answer to fed-in results. The
 * other two tests set the stored rating timestamp and resume counter in the application's
 * storageGen before building or resuming the activity, then check whether the rating dialog
 * appears. The helper `shows` searches a view tree for a given text.
 */
package com.brameza.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brameza.compass.activity.MainActivity;
import com.brameza.compass.app.CompassApplication;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.settings.listener.PermissionListener;
import app.ui.observer.callback.Callback;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

  /**
   * One day in milliseconds (86,400,000), used to place the stored rating timestamp a set number
   * of days in the past.
   */
  static final long DAY = TimeUnit.DAYS.toMillis(1);

  @Test
  public void menuItemsAndPermissionAnswers() {
    // setup() runs create, start and resume, so the permission request made at startup is already
    // recorded on the shadow.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    CompassApplication app = activity.application;
    ShadowActivity shadow = shadowOf(activity);
    // Request code 1 is the code the permission results are fed back with further down.
    assertEquals(1, shadow.getLastRequestedPermission().requestCode);

    assertTrue(shadow.clickMenuItem(R.id.calibration));
    Dialog calibration = ShadowDialog.getLatestDialog();
    assertTrue(calibration.isShowing());
    // The dialog's text has no known id, so the whole decor view is searched for it.
    assertTrue(shows(calibration.getWindow().getDecorView(), app.getString(R.string.calibrationText)));

    assertTrue(shadow.clickMenuItem(R.id.contact));
    Intent mail = shadow.getNextStartedActivity();
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto:" + app.stringGen.emailAddress, mail.getDataString());
    assertEquals(app.textResources.emailSubjectText, mail.getStringExtra(Intent.EXTRA_SUBJECT));
    assertEquals(app.stringGen.emailText, mail.getStringExtra(Intent.EXTRA_TEXT));

    assertTrue(shadow.clickMenuItem(R.id.invite));
    Intent chooser = shadow.getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser carries the real send intent inside its EXTRA_INTENT extra.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("text/plain", send.getType());
    assertEquals(app.stringGen.inviteFriendsSubject, send.getStringExtra(Intent.EXTRA_SUBJECT));
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.brameza.compass"));

    assertTrue(shadow.clickMenuItem(R.id.rate));
    // These two launches are read from the application's shadow, not from the activity's.
    assertEquals("market://details?id=com.brameza.compass", shadowOf(app).getNextStartedActivity().getDataString());
    assertTrue(shadow.clickMenuItem(R.id.apps));
    assertEquals("market://search?q=pub:Example+Studio", shadowOf(app).getNextStartedActivity().getDataString());
    // billing is not connected here: buying starts nothing
    shadowOf(app).clearNextStartedActivities();
    assertTrue(shadow.clickMenuItem(R.id.bty));
    // Idling runs anything the click posted to the main looper before the check.
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(app).getNextStartedActivity());

    // no mail app: the failure is logged and the item still counts as handled
    shadowOf(app).checkActivities(true);
    assertTrue(shadow.clickMenuItem(R.id.contact));

    AtomicInteger answers = new AtomicInteger();
    // The weights 1 and 10 let the total show which kind of listener answered: the expected 11
    // matches one permission result plus one completion.
    activity.panel.settings.listeners.add(new PermissionListener() {
      @Override public void onResult() {
        answers.incrementAndGet();
      }
    });
    activity.panel.listeners.listeners.add(new Callback() {
      @Override public void onComplete() {
        answers.addAndGet(10);
      }
    });
    // The grant arrays are all zeros, which is PERMISSION_GRANTED; results come in under request
    // codes 1 and 2, then one activity result with resultCode 0 (RESULT_CANCELED).
    activity.onRequestPermissionsResult(1, app.permissions, new int[app.permissions.length]);
    activity.onRequestPermissionsResult(2, app.permissions, new int[app.permissions.length]);
    activity.onActivityResult(1, 0, null);
    assertEquals(11, answers.get());
  }

  @Test
  public void ratingPromptWaitsFiveDaysAndItsButtonPushesItSeventyDaysOn() {
    // Storage lives in the application, so values written here are what each activity built
    // afterwards reads.
    CompassApplication app = (CompassApplication) RuntimeEnvironment.getApplication();
    app.storageGen.ratingTs(System.currentTimeMillis() - DAY);
    Robolectric.buildActivity(MainActivity.class).setup();
    assertNull(ShadowDialog.getLatestDialog());

    // One day back shows no prompt and six days back shows one, so the threshold lies between
    // those two ages.
    app.storageGen.ratingTs(System.currentTimeMillis() - 6 * DAY);
    Robolectric.buildActivity(MainActivity.class).setup();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(app.stringGen.rateMessage, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    // The time is taken before the click, so the expected 70-day timestamp allows 1000 ms of slack
    // for the click's work.
    long now = System.currentTimeMillis();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(now + 70 * DAY, app.storageGen.ratingTs(), 1000);
    assertEquals("market://details?id=com.brameza.compass", shadowOf(app).getNextStartedActivity().getDataString());
  }

  @Test
  public void everyFifthResumeAsksAgainAndDonorsEveryTwentyFifth() {
    CompassApplication app = (CompassApplication) RuntimeEnvironment.getApplication();
    // One day back keeps the prompt from being due during the first resume.
    app.storageGen.ratingTs(System.currentTimeMillis() - DAY);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    // resume 1 of 5 went by; the prompt is due again by the time the 5th resume's task runs
    for (int resume = 2; resume <= 5; resume++) {
      controller.pause().resume();
    }
    // The timestamp is moved back only after the resumes, because the prompt check itself runs
    // later, when the looper idles.
    app.storageGen.ratingTs(System.currentTimeMillis() - 6 * DAY);
    assertNull(ShadowDialog.getLatestDialog());
    // The check is delayed: nothing shows until up to 3 s of looper time have passed.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertTrue(ShadowDialog.getLatestDialog().isShowing());

    // Clearing the latest dialog makes the null check below refer only to the next resume.
    ShadowDialog.reset();
    app.storageGen.donated(true);
    app.storageGen.ratingTs(System.currentTimeMillis() - 6 * DAY);
    // Counter values 9 and 24 make the next resume the 10th and the 25th. Only the 25th shows the
    // prompt to a donor, even though 10 is also a multiple of 5.
    app.storageGen.data.activity = 9L;
    controller.pause().resume();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertNull(ShadowDialog.getLatestDialog());
    app.storageGen.data.activity = 24L;
    controller.pause().resume();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  /**
   * Depth-first search that returns true at the first TextView whose whole text equals the given
   * string.
   */
  static boolean shows(View view, String text) {
    if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
      return true;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (shows(((ViewGroup) view).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }
}
