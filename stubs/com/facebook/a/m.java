// Stand-in for Facebook app events grouped by a_2 pair.
package com.facebook.a;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

class m {

    private final HashMap<a_2, List<c_2>> events = new HashMap<>();

    Set<a_2> a() {
        return events.keySet();
    }

    List<c_2> a(a_2 key) {
        return events.get(key);
    }
}
