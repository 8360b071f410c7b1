// Stand-in for the Facebook app-events state of one a_2 pair: the events kept for it.
package com.facebook.a;

import java.util.ArrayList;
import java.util.List;

class o {

    private final com.facebook.internal.a_2 identifiers;
    private final String anonymousId;
    private final List<c_2> events = new ArrayList<>();

    o(com.facebook.internal.a_2 identifiers, String anonymousId) {
        this.identifiers = identifiers;
        this.anonymousId = anonymousId;
    }

    synchronized void a(c_2 event) {
        events.add(event);
    }

    synchronized int a() {
        return events.size();
    }
}
