// Stand-in for the ad network's rewarded video: shows no video and reports the reward on the UI thread.
package com.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class RewardedVideoAd {

    private RewardedVideoAd() {
    }

    public static void show(Activity activity, Runnable onRewarded) {
        Log.e("RewardedVideoAd", "show in " + activity.getLocalClassName());
        new Handler(Looper.getMainLooper()).post(onRewarded);
    }
}
