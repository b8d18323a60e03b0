/*
 * Fetches server messages and acts on at most one of them per run. run() posts a request carrying
 * the device id and package name, and api.post returns the response directly, so run() waits for
 * it on its calling thread. The response then goes to the main executor. There, the first message
 * whose id is not yet stored is handled by type: a popup for simple, version and install messages,
 * or a stored donation value for donated ones. Whether that message is then marked done depends on
 * its type and outcome.
 */
package app.atom.message;

import android.app.Activity;
import android.util.Log;

import com.quadatia.andes.log.Logger;
import com.quadatia.epic.atom.dto.AtomMessage;
import com.quadatia.epic.atom.dto.AtomMessageResp;
import com.quadatia.epic.atom.dto.MessageReq;

import app.AppHelper;
import app.atom.api.AnalyticsApi;
import app.atom.popup.AtomPopup;

public class MessageFetcher implements Runnable {

  public final MessageManager messenger;
  public final Activity       activity;
  public final long           timestamp;

  public MessageFetcher(MessageManager messenger, Activity activity, long timestamp) {
    this.messenger  = messenger;
    this.activity   = activity;
    this.timestamp  = timestamp;

  }

  @Override
  public void run() {
    final AtomMessageResp response = messenger.api.post("/general/message", new MessageReq(messenger.deviceId, messenger.packageName), AtomMessageResp.class, AnalyticsApi.responseMapper);
    // Popups are created on the main executor; the response is final so this inner runnable can
    // read it.
    messenger.app.mainExecutor.execute(new Runnable() {
      @Override
      public void run() {
        MessageManager messenger        = MessageFetcher.this.messenger;
        Activity       activity         = MessageFetcher.this.activity;
        Logger         LOG            = MessageManager.LOG;
        try {
          if (response.isOk()) {
            AtomMessage foundMessage = null;
            for (AtomMessage m : response.messages) {
              // Only the first unseen message is handled per fetch; any later unseen ones wait for
              // later fetches.
              if (!messenger.storage.messageIds().contains(m.id)) {
                foundMessage = m;
                break;
              }
            }

            // We found a new message
            if (foundMessage != null) {
              AtomMessage m = foundMessage;

              if (m.type == AtomMessage.Type.Simple) {
                // Simple messages are marked done only when MarkDoneCallback runs on a button
                // press. A popup that times out after its 30 s (shown 2 s after the call)
                // therefore appears again on the next fetch.
                new AtomPopup(activity, m.title, m.text, messenger.app.stringGen.ok, new MarkDoneCallback(messenger, m)).showFor(2, 30);
                return;
              } else if (m.type == AtomMessage.Type.Version) {
                // When the installed code is older, the update popup shows and the message stays
                // pending, so it repeats. Otherwise control falls through and the message is
                // marked done. For example, installed 12 with m.version 14 shows the popup, while
                // installed 14 marks it done.
                if (messenger.version.versionCode < m.version) {
                  new AtomPopup(activity, m.title, m.text, messenger.app.stringGen.update, new UpdateCallback(messenger, activity)).showFor(2, 30);
                  return;
                }
              } else if (m.type == AtomMessage.Type.Install) {
                // Null package info means the named package is not installed. In that case the
                // popup shows only if installs are allowed, and the method returns either way,
                // leaving the message pending. An already installed package falls through and the
                // message is marked done.
                if (AppHelper.getPackageInfo(messenger.app, m.packageName) == null) {
                  if (AppHelper.canInstallPackages(messenger.app)) {
                    new AtomPopup(activity, m.title, m.text, messenger.app.stringGen.update, new InstallCallback(messenger, m, activity)).showFor(2, 30);
                  }

                  return;
                }
              } else if (m.type == AtomMessage.Type.Donated) {
                // Donated messages store their value and fall through to be marked done without a
                // popup.
                messenger.app.storageGen.donated(m.donated);
              } else {
                // Any other type returns without being marked done.
                return;
              }

              messenger.markMessageDone(m);
            }
          }
        } catch (Throwable t) {
          // Errors while handling are logged instead of propagating into the main thread's loop.
          Log.e(LOG.tag, LOG.message(t), t);
        }
      }
    });

    // The fetch timestamp is stored right after the handling is posted, before that handling runs
    // and whatever the response was.
    messenger.storage.messageTs(timestamp);
  }

}
