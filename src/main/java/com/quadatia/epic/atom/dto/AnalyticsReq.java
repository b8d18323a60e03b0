package com.quadatia.epic.atom.dto;

import java.util.Collection;

/**
 * A request that carries a collection of analytics events.
 */
public class AnalyticsReq<E> {

    /**
     * Generic, so one request shape can carry any event type.
     */
    public Collection<E> events;


    public AnalyticsReq () {
    }

    public AnalyticsReq (Collection<E> events) {
        this.events = events;
    }

    @Override
    public String toString () {
        // Uses the runtime class name, e.g. "AnalyticsReq{ events: [...] }".
        return getClass().getSimpleName() + "{ events: " + events + " }";
    }
}
