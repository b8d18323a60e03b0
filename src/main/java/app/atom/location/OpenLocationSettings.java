/*
 * Dialog click handler that opens the system location-source settings screen from the held
 * activity, whichever dialog button was pressed.
 */
package app.atom.location;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public class OpenLocationSettings implements DialogInterface.OnClickListener {

  public final LocationNotifier locationNotifier;
  public final Activity         activity;

  public OpenLocationSettings(LocationNotifier locationNotifier, Activity activity) {
    this.locationNotifier = locationNotifier;
    this.activity         = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The flags start settings in a new task and clear that task, and request code 1 tags the
    // request for the activity's result callback.
    activity.startActivityForResult(
      new Intent("android.settings.LOCATION_SOURCE_SETTINGS")
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK),
      1);
  }

}
