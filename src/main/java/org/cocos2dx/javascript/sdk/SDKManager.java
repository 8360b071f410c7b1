/*
 * Static bridge that forwards analytics events to Firebase and the Facebook app-events logger, and
 * hands login and rewarded-video requests to the activity on its UI thread. setAppActivity must
 * run before any other method, because every other method dereferences the static activity or
 * loggers it sets. showRewardVideo saves an event name that showRewardVidoeCompleteEvent later
 * logs, so the two are meant to be called in that order.
 */
package org.cocos2dx.javascript.sdk;

import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.javascript.AppActivity;

public class SDKManager {

    private static AppActivity          activity;
    private static FirebaseAnalytics    mFirebaseAnalytics;
    private static AppEventsLogger      logger;
    /**
     * Event name held between showRewardVideo and showRewardVidoeCompleteEvent; each later
     * showRewardVideo call overwrites it.
     */
    private static String               rewardEvent;

    public static void setAppActivity(AppActivity app) {
        Log.e("setAppActivity","==========");
        activity = app;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        logger = AppEventsLogger.newLogger(activity);
    }

    /**
     * Sends the same event name to both services, but only Firebase receives the timestamp bundle.
     */
    public static void purchaseSuccessDot(String eventName) {
        Log.e("purchaseSuccessDot","==========");
        Bundle params = new Bundle();
        params.putLong("click_time", System.currentTimeMillis());
        params.putString("key", "value");
        mFirebaseAnalytics.logEvent(eventName, params);
        logger.logEvent(eventName);
    }

    public static void reqLogin() {
        Log.e("reqLogin","=============");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.initLoginSDK();
            }
        });
    }

    public static void showRewardVideo(String _rewardEvent) {

        Log.e("showRewardVideo",_rewardEvent);
        rewardEvent = _rewardEvent;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showRewardVideo();
            }
        });
    }

    public static void showRewardVidoeCompleteEvent() {

        Log.e("purchaseSuccessDot","==========");
        Bundle params = new Bundle();
        params.putLong("click_time", System.currentTimeMillis());
        params.putString("key", "value");
        mFirebaseAnalytics.logEvent(rewardEvent, params);
        logger.logEvent(rewardEvent);
    }
}
