/*
 * Groups app events by AccessTokenAppIdPair, keeping one SessionEventsState per pair and summing
 * event counts across all pairs. Every public method is synchronized on the collection. The
 * private getSessionEventsState is only called from inside those methods, so looking up, creating
 * and storing a state happen under one lock. Both addEvent and addPersistedEvents route through
 * it, so a key's first event creates its state.
 */
package com.facebook.appevents;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.internal.AttributionIdentifiers;

import java.util.HashMap;
import java.util.Set;

class AppEventCollection {
    private final HashMap<AccessTokenAppIdPair, SessionEventsState> stateMap = new HashMap<>();

    public AppEventCollection() {
    }

    private synchronized SessionEventsState getSessionEventsState(AccessTokenAppIdPair key) {
        SessionEventsState state = stateMap.get(key);
        if (null == state) {
            Context context = FacebookSdk.getApplicationContext();
            // A new state captures the attribution identifiers and the anonymous device id from
            // the application context at the moment of its creation.
            state = new SessionEventsState(AttributionIdentifiers.getAttributionIdentifiers(context), AppEventsLogger.getAnonymousAppDeviceGUID(context));
        }
        // Runs for found states as well, storing the same object again under its key.
        stateMap.put(key, state);
        return state;
    }

    public synchronized SessionEventsState get(AccessTokenAppIdPair key) {
        return stateMap.get(key);
    }

    public synchronized Set<AccessTokenAppIdPair> keySet() {
        // Returns the map's own key view, so it shows pairs added later.
        return stateMap.keySet();
    }

    public synchronized void addEvent(AccessTokenAppIdPair key, AppEvent event) {
        SessionEventsState state = getSessionEventsState(key);
        state.addEvent(event);
    }

    public synchronized void addPersistedEvents(PersistedEvents source) {
        // A null source adds nothing and creates no states.
        if (null == source) {
            return;
        }
        for (AccessTokenAppIdPair key : source.keySet()) {
            SessionEventsState state = getSessionEventsState(key);
            for (AppEvent event : source.get(key)) {
                state.addEvent(event);
            }
        }
    }

    public synchronized int getEventCount() {
        int sum = 0;
        // Adds each state's count, e.g. two pairs holding 2 and 3 events give 5.
        for (SessionEventsState state : stateMap.values()) {
            sum += state.getAccumulatedEventCount();
        }
        return sum;
    }


}
