/*
 * Holds what message fetching needs: the application, message storage, the API client, and the
 * device id, shortened package name and installed version, all read once at construction.
 * markMessageDone retires a message in three steps: it records the message id so MessageFetcher
 * skips it from then on, it saves storage asynchronously, and it logs an analytics event on the
 * analytics executor.
 */
package app.atom.message;

import android.content.pm.PackageInfo;

import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.atom.storage.AtomStorage;
import com.quadatia.andes.log.Logger;
import com.quadatia.epic.atom.dto.AtomMessage;

import app.AppHelper;
import app.analytics.AnalyticsManager;
import app.analytics.EventTask;
import app.atom.api.AnalyticsApi;
import app.atom.version.AppVersion;

public class MessageManager {

  public static final Logger LOG = new Logger(MessageManager.class);

  public final AndesApplication app;
  public final AtomStorage         storage;
  public final AnalyticsApi      api;
  public final String          deviceId;
  public final String          packageName;
  public final AppVersion      version;

  public MessageManager(AndesApplication app, AtomStorage storage, AnalyticsApi api) {
    this.app = app;
    this.storage = storage;
    this.api = api;
    this.deviceId = app.storageGen.deviceId();
    // Strips every "com.doggoapps." prefix; "com.brameza.compass" has none and stays whole.
    this.packageName = app.getPackageName().replaceAll("com\\.doggoapps\\.", "");

    // Version info is looked up with the full package name, not the shortened one sent to the
    // server.
    PackageInfo pinfo = AppHelper.getPackageInfo(app, app.getPackageName());
    this.version = new AppVersion(pinfo.versionCode, pinfo.versionName);
  }

  public final void markMessageDone(AtomMessage m) {
    storage.messageIds().add(m.id);

    storage.writeToDiskAsync();

    AnalyticsManager analytics = app.atom.eventLogger;
    Object[] args = {m.id};
    // The event runs on the analytics executor, so this call does not wait for it to be logged.
    analytics.application.executor.execute(new EventTask(analytics, "message.done: %s", args));
  }
}
