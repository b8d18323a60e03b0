/*
 * Callback that marks the held message done on completion, for example when a popup's action
 * button is pressed.
 */
package app.atom.message;

import com.quadatia.epic.atom.dto.AtomMessage;

import app.ui.observer.callback.Callback;

public class MarkDoneCallback implements Callback {

  public final MessageManager messenger;
  public final AtomMessage     message;

  public MarkDoneCallback(MessageManager messenger, AtomMessage message) {
    this.messenger  = messenger;
    this.message    = message;
  }

  @Override
  public void onComplete() {
    messenger.markMessageDone(message);
  }

}
