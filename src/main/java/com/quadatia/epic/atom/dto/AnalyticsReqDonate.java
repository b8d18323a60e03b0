/*
 * Analytics request for donate events, built empty or from a collection handed to AnalyticsReq.
 */
package com.quadatia.epic.atom.dto;

import java.util.Collection;

public class AnalyticsReqDonate extends AnalyticsReq<AnalyticsEventDonate> {

    public AnalyticsReqDonate () {
    }

    public AnalyticsReqDonate (Collection<AnalyticsEventDonate> events) {
        super(events);
    }
}
