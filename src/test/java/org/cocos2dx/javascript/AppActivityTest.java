/*
 * Robolectric tests that start AppActivity before each test and then check SDKManager's effects
 * only through log entries and toasts. lastLog returns the newest message for a tag.
 * appEventsCount parses the AppEvents logger's "name total" line, so the tests can follow the
 * running event total.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.sdk.SDKManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Before
    public void launch() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Gives null when nothing was logged under the tag.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    private static int appEventsCount(String eventName) {
        // Expects "<event> <total>", e.g. "buy 3" yields 3; a null lastLog here would throw
        // NullPointerException.
        String[] logged = lastLog("AppEvents").split(" ");
        assertEquals(eventName, logged[0]);
        return Integer.parseInt(logged[1]);
    }

    @Test
    public void startSetsSdkManagerGoing() {
        // Passes only if something was logged under setAppActivity during setup.
        assertFalse(ShadowLog.getLogsForTag("setAppActivity").isEmpty());
    }

    @Test
    public void purchaseEventReachesBothAnalytics() {
        SDKManager.purchaseSuccessDot("buy");
        // The Firebase stub logs the name followed by the Bundle's text, and the pattern expects a
        // numeric click_time parameter in it.
        assertTrue(lastLog("FirebaseAnalytics").matches("buy Bundle\\[\\{.*click_time=\\d+.*"));
        int count = appEventsCount("buy");
        SDKManager.purchaseSuccessDot("level_up");
        assertTrue(lastLog("FirebaseAnalytics").startsWith("level_up "));
        // The total lives in AppEventsLogger's static collection and keeps growing, so each new
        // event must raise it by exactly one.
        assertEquals(count + 1, appEventsCount("level_up"));
    }

    @Test
    public void deviceLoginWithoutServer() throws Exception {
        SDKManager.reqLogin();
        // With no LoginServer running, the test expects login to still report the device id with
        // an empty token, plus a "server error!" toast.
        AppLauncher.idle();
        assertEquals("200 成功", lastLog("initCallback"));
        List<ShadowLog.LogItem> logins = ShadowLog.getLogsForTag("loginCallback");
        assertEquals(1, logins.size());
        assertEquals("200 {openid=" + lastLog("UniqueID") + ", token=}", logins.get(0).msg);
        assertEquals("server error!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardVideoRecordsItsEvent() {
        SDKManager.showRewardVideo("rv_bonus");
        // The reward callback is posted to the main looper, so the looper must be drained before
        // the event appears in the log.
        ShadowLooper.idleMainLooper();
        assertTrue(lastLog("FirebaseAnalytics").startsWith("rv_bonus "));
        appEventsCount("rv_bonus");
    }
}
