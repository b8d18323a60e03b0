/*
 * Analytics event for a user action, adding one action string to the timestamp, device id and app
 * id kept in AnalyticsEvent.
 */
package com.quadatia.epic.atom.dto;

/**
 * Contains info when the user performs a tracked action.
 */
public class AnalyticsEventTrack extends AnalyticsEvent {

    public String action;


    public AnalyticsEventTrack () {
    }

    public AnalyticsEventTrack(Long timestamp,
                               String deviceId,
                               String appId,
                               String action) {

        super(timestamp, deviceId, appId);

        this.action = action;
    }

    @Override
    public String toString () {
        // Every value sits in double quotes, so a null action prints as action: "null", the same
        // text a literal "null" string would give.
        return new StringBuilder().append("AnalyticsEventTrack{ timestamp: \"")
                                 .append(timestamp)
                                 .append("\", deviceId: \"")
                                 .append(deviceId)
                                 .append("\", appId: \"")
                                 .append(appId)
                                 .append("\", action: \"")
                                 .append(action)
                                 .append("\" }")
                                 .toString();
    }
}
