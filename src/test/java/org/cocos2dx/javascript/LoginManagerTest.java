/*
 * Robolectric tests of the login flow against HTTP servers on the configured debug host: either
 * the LoginServer stub, or a server whose token and verify paths return fixed bodies. Each test
 * starts a fresh AppActivity, calls initLoginSDK, waits with AppLauncher.idle and stops the
 * server, then reads the loginCallback log or the latest toast. It also checks that config lookups
 * for an unknown key or file give empty strings.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.lastLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sdk.login.core.NetUtil;
import com.sdk.login.server.LoginServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    private AppActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void serverLoginGivesTheIssuedToken() throws Exception {
        HttpServer server = LoginServer.start();
        try {
            activity.initLoginSDK();
            AppLauncher.idle();
        } finally {
            server.stop(0);
        }
        String login = lastLog("loginCallback");
        // The token must be a 36-character UUID string as LoginServer issues it, and the openid
        // must equal the id logged under UniqueID.
        assertTrue(login, login.matches("200 \\{openid=" + lastLog("UniqueID") + ", token=[0-9a-f-]{36}\\}"));
        assertEquals("login success", ShadowToast.getTextOfLatestToast());
    }

    /** Logs in against a server that answers the token request and the check with these bodies (null: not found). */
    private void loginAgainst(String tokenAnswer, String verifyAnswer) throws Exception {
        URI host = URI.create(NetUtil.getConfigValue("DEBUG_SERVER_HOST"));
        // Binds the same host and port as LoginServer, so it cannot run while another server holds
        // them.
        HttpServer server = HttpServer.create(new InetSocketAddress(host.getHost(), host.getPort()), 0);
        String[][] answers = {{"TOKEN_URL", tokenAnswer}, {"TOKEN_VERIFY_URL", verifyAnswer}};
        for (String[] answer : answers) {
            // A null answer registers no handler, so requests to that path get not found.
            if (answer[1] == null) continue;
            byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
            // Each handler returns status 200 with the fixed bytes, whatever the request contains.
            server.createContext(NetUtil.getConfigValue(answer[0]), exchange -> {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
        }
        server.start();
        try {
            activity.initLoginSDK();
            AppLauncher.idle();
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void serverErrorAnswers() throws Exception {
        // The token request succeeds with token t1, but verification answers code 0, and its msg
        // reaches onError.
        loginAgainst("{\"code\":1,\"msg\":\"{\\\"token\\\":\\\"t1\\\"}\"}", "{\"code\":0,\"msg\":\"invalid token\"}");
        assertEquals("error invalid token", lastLog("loginCallback"));

        // Code 0 on the token request is expected to end in the server error toast.
        loginAgainst("{\"code\":0,\"msg\":\"no openid\"}", "");
        assertEquals("server error!", ShadowToast.getTextOfLatestToast());

        // A body that is not JSON is expected to give the data error toast.
        loginAgainst("not json", "");
        assertEquals("data error", ShadowToast.getTextOfLatestToast());

        // The verify path is missing here, so that request is not found and the test expects the
        // server error toast.
        loginAgainst("{\"code\":1,\"msg\":\"{\\\"token\\\":\\\"t1\\\"}\"}", null);
        assertEquals("server error!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingConfigReadsEmpty() {
        // An unknown file and an unknown key both read as an empty string rather than null.
        assertEquals("", NetUtil.readConfigFile("DEBUG_SERVER_HOST", "noSuchFile"));
        assertEquals("", NetUtil.getConfigValue("NO_SUCH_KEY"));
    }
}
