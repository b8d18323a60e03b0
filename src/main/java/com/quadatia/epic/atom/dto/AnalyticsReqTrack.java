/*
 * Analytics request for track events, built empty or from a collection handed to AnalyticsReq.
 */
package com.quadatia.epic.atom.dto;

import java.util.Collection;

public class AnalyticsReqTrack extends AnalyticsReq<AnalyticsEventTrack> {

    public AnalyticsReqTrack () {
    }

    public AnalyticsReqTrack (Collection<AnalyticsEventTrack> events) {
        super(events);
    }
}
