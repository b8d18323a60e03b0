/*
 * Holds the time, device and app that each analytics event carries. The empty constructor leaves
 * all three null, to be set later.
 */
package com.quadatia.epic.atom.dto;

/**
 * The fields every analytics event carries.
 */
public class AnalyticsEvent {

    public Long timestamp;

    public String deviceId;

    public String appId;


    public AnalyticsEvent () {
    }

    public AnalyticsEvent(Long timestamp, String deviceId, String appId) {
        this.timestamp = timestamp;
        this.deviceId = deviceId;
        this.appId = appId;
    }
}
