/*
 * Callback that, on completion, opens the store page for updating the app, using the activity
 * passed at construction.
 */
package app.atom.message;

import android.app.Activity;

import app.AppHelper;
import app.ui.observer.callback.Callback;

public class UpdateCallback implements Callback {

  public final Activity activity;

  public UpdateCallback(MessageManager messenger, Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onComplete() {
    AppHelper.openUpdateStore(activity);
  }

}
