// Stand-in for Facebook app events grouped by AccessTokenAppIdPair.
package com.facebook.appevents;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

class PersistedEvents {

    /**
     * Never filled here, unlike the SDK's class.
     */
    private final HashMap<AccessTokenAppIdPair, List<AppEvent>> events = new HashMap<>();

    Set<AccessTokenAppIdPair> keySet() {
        return events.keySet();
    }

    List<AppEvent> get(AccessTokenAppIdPair key) {
        return events.get(key);
    }
}
