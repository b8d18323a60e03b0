/*
 * Runnable behind AnalyticsManager.track. It formats the event label with its arguments through
 * Strings.format and stamps the run time, device id and app id. It then stores the track event and
 * asks for an immediate flush.
 */
package app.analytics;

import com.quadatia.epic.atom.dto.AnalyticsEventTrack;

import app.text.Strings;

public class EventTask implements Runnable {

    public final AnalyticsManager analytics;

    public final String eventName;
    public final Object[] args;

    public EventTask(AnalyticsManager analytics, String eventName, Object[] args) {
        this.analytics = analytics;
        this.eventName = eventName;
        this.args = args;
    }

    @Override
    public void run() {

        final AnalyticsEventTrack event = new AnalyticsEventTrack(
            System.currentTimeMillis(),
            analytics.deviceId,
            analytics.appId,
            Strings.format(eventName, args)
        );

        analytics.atomStorage.add(event);

        AnalyticsManager.flush(analytics);
    }

}
