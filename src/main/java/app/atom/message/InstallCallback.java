/*
 * Callback for an install prompt. On completion it marks the held message done, then opens the
 * store listing for the package the message names.
 */
package app.atom.message;

import android.app.Activity;

import com.quadatia.epic.atom.dto.AtomMessage;

import app.AppHelper;
import app.ui.observer.callback.Callback;

public class InstallCallback implements Callback {

  public final MessageManager messenger;
  public final AtomMessage     message;
  public final Activity        activity;

  public InstallCallback(MessageManager messenger, AtomMessage m, Activity activity) {
    this.messenger  = messenger;
    this.message    = m;
    this.activity   = activity;
  }

  @Override
  public void onComplete() {
    // The message is marked done first, so its id is stored and later fetches skip it even if
    // opening the store fails.
    this.messenger.markMessageDone(message);
    AppHelper.openStoreListing(this.activity, message.packageName);
  }

}
