// Stand-in for the Facebook app-events logger: events go into one shared AppEventCollection and the log.
package com.facebook.appevents;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.facebook.FacebookSdk;

import java.util.UUID;

public class AppEventsLogger {

    private static final AppEventCollection events = new AppEventCollection();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        return new AppEventsLogger();
    }

    /**
     * Only stores and logs; the Facebook SDK also sends events to its servers.
     */
    public void logEvent(String eventName) {
        events.addEvent(new AccessTokenAppIdPair(null, FacebookSdk.getApplicationId()), new AppEvent(eventName));
        Log.e("AppEvents", eventName + " " + events.getEventCount());
    }

    /** The anonymous app-device id, made once and kept. */
    public static synchronized String getAnonymousAppDeviceGUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("app_events", Context.MODE_PRIVATE);
        String id = preferences.getString("anonymous_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("anonymous_id", id).apply();
        }
        return id;
    }
}
