/*
 * Runs the app end to end under Robolectric. It starts LoginServer, creates AppActivity, logs in
 * twice, records two events and a rewarded video, and echoes all log output to standard output.
 * idle is shared with the other tests: after each short sleep it drains the main looper, so
 * background replies and the work they post are delivered.
 */
package org.cocos2dx.javascript;

import com.sdk.login.server.LoginServer;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.javascript.sdk.SDKManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The app's start: `mvn -q test -Dtest=AppLauncher` launches AppActivity and plays the game script's part. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /** Lets the background threads answer and the main looper deliver what they post. */
    static void idle() throws InterruptedException {
        // 20 rounds of 50 ms give background threads about one second; a reply that takes longer
        // is not seen.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void start() throws Exception {
        // Sends every log line to standard output so the run can be followed.
        ShadowLog.stream = System.out;
        HttpServer loginServer = LoginServer.start();
        try {
            Robolectric.buildActivity(AppActivity.class).setup();
            // Each of the two rounds waits for the login to finish and prints the latest toast.
            for (int i = 0; i < 2; i++) {
                SDKManager.reqLogin();
                idle();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            SDKManager.purchaseSuccessDot("buy");
            SDKManager.purchaseSuccessDot("level_up");
            SDKManager.showRewardVideo("rv_bonus");
            idle();
        } finally {
            // Stopping in finally frees the configured host and port even if a step throws, so
            // later servers can bind them.
            loginServer.stop(0);
        }
    }
}
