// Stand-in for the Facebook app-events state of one AccessTokenAppIdPair: the events kept for it.
package com.facebook.appevents;

import com.facebook.internal.AttributionIdentifiers;

import java.util.ArrayList;
import java.util.List;

class SessionEventsState {

    private final AttributionIdentifiers identifiers;
    private final String anonymousId;
    private final List<AppEvent> events = new ArrayList<>();

    SessionEventsState(AttributionIdentifiers identifiers, String anonymousId) {
        this.identifiers = identifiers;
        this.anonymousId = anonymousId;
    }

    /**
     * Keeps every event, without the cap the SDK applies.
     */
    synchronized void addEvent(AppEvent event) {
        events.add(event);
    }

    synchronized int getAccumulatedEventCount() {
        return events.size();
    }
}
