/*
 * Android activity that registers itself with SDKManager when created and offers the login setup
 * and the rewarded-video display. initLoginSDK installs logging callbacks for initialization and
 * login before it starts LoginManager, so the callbacks are in place for any results that
 * initialization produces. showRewardVideo shows the ad and reports completion to SDKManager once
 * the reward arrives.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ads.RewardedVideoAd;
import com.sdk.login.core.LoginCallback;
import com.sdk.login.core.LoginManager;

import org.cocos2dx.javascript.sdk.SDKManager;

public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKManager.setAppActivity(this);
    }

    public void initLoginSDK() {
        LoginManager.setInitCallback(this, new LogCallback("initCallback"));
        LoginManager.setLoginCallback(this, new LogCallback("loginCallback"));
        // Runs after both callbacks are set; the tests read its outcome under the initCallback and
        // loginCallback log tags.
        LoginManager.initialize(this, true);
    }

    public void showRewardVideo() {
        RewardedVideoAd.show(this, new Runnable() {
            @Override
            public void run() {
                SDKManager.showRewardVidoeCompleteEvent();
            }
        });
    }

    /**
     * Writes every result or error to the log under its tag, which is how the tests observe login
     * outcomes.
     */
    private static class LogCallback implements LoginCallback {
        private final String tag;

        LogCallback(String tag) {
            this.tag = tag;
        }

        @Override
        public void onResult(int code, Object msg) {
            // Writes "code msg", e.g. code 200 with msg 成功 gives "200 成功".
            Log.e(tag, code + " " + msg);
        }

        @Override
        public void onError(String errorString) {
            Log.e(tag, "error " + errorString);
        }
    }
}
