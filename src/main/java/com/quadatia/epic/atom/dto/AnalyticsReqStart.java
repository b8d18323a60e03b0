/*
 * Analytics request for start events, built empty or from a collection handed to AnalyticsReq.
 */
package com.quadatia.epic.atom.dto;

import java.util.Collection;

public class AnalyticsReqStart extends AnalyticsReq<AnalyticsEventStart> {

    public AnalyticsReqStart () {
    }

    public AnalyticsReqStart (Collection<AnalyticsEventStart> events) {
        super(events);
    }
}
