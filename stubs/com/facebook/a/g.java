// Stand-in for the Facebook app-events logger: events go into one shared d_2 collection and the log.
package com.facebook.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class g {

    private static final d_2 events = new d_2();

    private g() {
    }

    public static g a(Context context) {
        com.facebook.e.a(context.getApplicationContext());
        return new g();
    }

    public void a(String eventName) {
        events.a(new a_2(null, com.facebook.e.l()), new c_2(eventName));
        Log.e("AppEvents", eventName + " " + events.b());
    }

    /** The anonymous app-device id, made once and kept. */
    public static synchronized String b(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("app_events", Context.MODE_PRIVATE);
        String id = preferences.getString("anonymous_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("anonymous_id", id).apply();
        }
        return id;
    }
}
