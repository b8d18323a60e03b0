/*
 * Queues analytics events in AtomStorage and uploads them in batches. Task runnables on the
 * application executor add the events. A flush task posts the stored start, track and donate
 * events to their own endpoints when the device is online. It runs every 15 seconds from
 * construction and also on demand through flush. A batch is cleared only after its post returns an
 * OK response, so anything unsent stays for a later run.
 */
package app.analytics;

import android.util.Log;

import androidx.annotation.NonNull;

import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.atom.storage.AtomStorage;
import com.quadatia.andes.log.Logger;
import com.quadatia.epic.atom.dto.AnalyticsEventDonate;
import com.quadatia.epic.atom.dto.AnalyticsEventStart;
import com.quadatia.epic.atom.dto.AnalyticsEventTrack;
import com.quadatia.epic.atom.dto.AnalyticsReqDonate;
import com.quadatia.epic.atom.dto.AnalyticsReqStart;
import com.quadatia.epic.atom.dto.AnalyticsReqTrack;
import com.quadatia.epic.atom.dto.AtomResp;
import com.quadatia.epic.geo.dto.IpGeoData;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

import app.AppHelper;
import app.atom.api.AnalyticsApi;
import app.api.ApiClient;

public class AnalyticsManager {

    public static final Logger logger = new Logger(AnalyticsManager.class);

    public static final IpGeoData defaultGeo = new IpGeoData();

    @NonNull public final AndesApplication application;
    @NonNull public final AtomStorage atomStorage;

    @NonNull public final String appId;
    @NonNull public final String deviceId;

    public final ApiClient client;
    public final AnalyticsApi api;

    public AnalyticsManager(@NonNull AndesApplication application, @NonNull AtomStorage atomStorage, @NonNull AnalyticsApi api) {
        this.application = application;
        this.atomStorage = atomStorage;
        this.api = api;

        this.client = new ApiClient();

        this.deviceId = application.storageGen.deviceId();
        // A regex strips the fixed package prefix, so appId keeps only the rest of the package
        // name; a package without that prefix is used whole.
        this.appId = application.getPackageName().replaceAll("com\\.samplevendor\\.", "");

        // flushTask is a field initializer, so it is already set when the constructor body
        // schedules it. The first run is immediate, and each later run starts 15 seconds after the
        // previous one ends.
        application.executor.scheduleWithFixedDelay(flushTask, 0, 15, TimeUnit.SECONDS);
    }

    public final Runnable flushTask = new Runnable() {
        @Override public void run() {
            try {

                if(AppHelper.isOnline(application)) {

                    Collection<AnalyticsEventStart> startBatch = atomStorage.starts();
                    if(!startBatch.isEmpty()) {
                        AtomResp response = api.post("/analytics/start", new AnalyticsReqStart(startBatch), AtomResp.class, AnalyticsApi.responseMapper);
                        if(response.isOk()) atomStorage.startsClear();
                    }

                    Collection<AnalyticsEventTrack> trackBatch = atomStorage.tracks();
                    if(!trackBatch.isEmpty()) {
                        AtomResp response = api.post("/analytics/track", new AnalyticsReqTrack(trackBatch), AtomResp.class, AnalyticsApi.responseMapper);
                        if(response.isOk()) atomStorage.tracksClear();
                    }

                    Collection<AnalyticsEventDonate> donateBatch = atomStorage.donates();
                    if(!donateBatch.isEmpty()) {
                        AtomResp response = api.post("/analytics/donate", new AnalyticsReqDonate(donateBatch), AtomResp.class, AnalyticsApi.responseMapper);
                        if(response.isOk()) atomStorage.donatesClear();
                    }
                }

            } catch (Throwable t) {

                // Any exception ends this run early, so the later batches wait for the next run;
                // the exception is only logged, and the stored events remain.
                Log.e(logger.tag, logger.message(t), t);

            }
        }
    };

    /**
     * Queues one extra flush on the executor instead of waiting for the next scheduled pass.
     */
    public static void flush(AnalyticsManager analytics) {
        analytics.application.executor.execute(analytics.flushTask);
    }




    /**
     * Formatting and storing happen later on the executor, so the caller returns at once; the
     * event's timestamp is taken when the task runs, not at this call.
     */
    public void track(@NonNull String eventLabel, Object... params) {
        application.executor.execute(new EventTask(this, eventLabel, params));
    }





}
