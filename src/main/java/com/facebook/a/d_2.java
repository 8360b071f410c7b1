package com.facebook.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Set;

class d_2 {
    private final HashMap<a_2, o> a = new HashMap<>();

    public d_2() {
    }

    private synchronized o b(a_2 key) {
        o state = a.get(key);
        if (null == state) {
            Context context = com.facebook.e.h();
            state = new o(com.facebook.internal.a_2.a(context), g.b(context));
        }
        a.put(key, state);
        return state;
    }

    public synchronized o a(a_2 key) {
        return a.get(key);
    }

    public synchronized Set<a_2> a() {
        return a.keySet();
    }

    public synchronized void a(a_2 key, c_2 event) {
        o state = b(key);
        state.a(event);
    }

    public synchronized void a(m source) {
        if (null == source) {
            return;
        }
        for (a_2 key : source.a()) {
            o state = b(key);
            for (c_2 event : source.a(key)) {
                state.a(event);
            }
        }
    }

    public synchronized int b() {
        int sum = 0;
        for (o state : a.values()) {
            sum += state.a();
        }
        return sum;
    }


}
