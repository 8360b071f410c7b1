/*
 * Runs a two-step token login against a configured server, with all state held in static fields
 * shared by every caller. initialize stores the activity, picks the debug or formal host, reports
 * to the init callback, and derives a device id to use as the openid. It then posts appid and
 * openid on a background thread. tokenHandler takes the token from the reply and starts a second
 * post that verifies it. loginHandler then takes the confirmed openid and reports token and openid
 * to the login callback, so both callbacks must be registered before initialize runs.
 */
package com.sdk.login.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class LoginManager {

    /**
     * Chooses DEBUG_SERVER_HOST over FORMAL_SERVER_HOST when initialize reads the config;
     * initialize overwrites it with its argument.
     */
    private static boolean debug = true;
    private static boolean initialized = false;
    /**
     * Set to true only by loginHandler after a successful verify; nothing shown resets it.
     */
    private static boolean loggedIn = false;
    private static Activity activity = null;
    /**
     * Sent as the appid form field in both requests; initialize sets it back to 1.
     */
    private static int appId = 1;
    private static int loginAttempts = 0;
    /**
     * Empty until tokenHandler stores the server's token; dispatchResult sends whatever value it
     * holds at that moment.
     */
    private static String token = "";
    /**
     * Starts as the generated device id and is replaced by the server's openid after verify
     * succeeds.
     */
    private static String openId = "";
    private static Activity initActivity = null, loginActivity = null;
    private static LoginCallback initCallback = null, loginCallback = null;
    private static String serverHost = null;
    /**
     * Dismissed if showing and then cleared after a successful login.
     */
    private static PopupWindow loginPopup = null;
    /**
     * Hand-off to the worker threads: each request step overwrites the URL and params right before
     * starting its thread, which reads them only when it runs.
     */
    private static String requestUrl = null;
    private static HashMap<String, String> requestParams = null;
    private static String logPrefix = "facebook: ";

    /**
     * Only stores the pair; the callback fires inside initialize, so setting it afterward delivers
     * nothing for that run.
     */
    public static void setInitCallback(Activity activity, LoginCallback callback) {
        initActivity = activity;
        initCallback = callback;
    }

    /**
     * Order matters here: serverHost must be set before the URL is built, and openId must be
     * generated before dispatchResult and before it is put into the params.
     */
    public static void initialize(Activity activity, boolean debug) {
        LoginManager.activity = activity;
        LoginManager.debug = debug;
        LoginManager.initialized = true;
        LoginManager.appId = 1;
        // With debug true DEBUG_SERVER_HOST is read, else FORMAL_SERVER_HOST; a key missing from
        // the config gives an empty host.
        LoginManager.serverHost = NetUtil.getConfigValue(LoginManager.debug ? "DEBUG_SERVER_HOST" : "FORMAL_SERVER_HOST");

        if (LoginManager.initCallback != null) {
            // Reported as success as soon as the config is read, without waiting for the network.
            initCallback.onResult(200, "成功");
        }
        LoginManager.token = "";
        LoginManager.openId = generateDeviceId();
        Log.e("UniqueID",openId);
        // Early report to the login callback: the token is still empty here and openid is the
        // device id.
        LoginManager.dispatchResult();
        LoginManager.requestUrl = LoginManager.serverHost + NetUtil.getConfigValue("TOKEN_URL");
        LoginManager.requestParams = new HashMap<String, String>();
        LoginManager.requestParams.put("appid", String.valueOf(LoginManager.appId));
        LoginManager.requestParams.put("openid", LoginManager.openId);
        // The reply arrives through tokenHandler, which continues the chain with
        // requestTokenVerify.
        new Thread(LoginManager.tokenThread).start();
    }

    /**
     * Package-level entry that re-sends the current token and openid to the login callback.
     */
    static void notifyLogin() {
        LoginManager.dispatchResult();
    }

    public static void setLoginCallback(Activity activity, LoginCallback callback) {
        loginActivity = activity;
        loginCallback = callback;
    }

    /**
     * Second step: replaces the shared URL and params with appid and the token, then posts on
     * verifyThread so loginHandler receives the answer.
     */
    private static void requestTokenVerify(String token) {
        LoginManager.requestUrl = LoginManager.serverHost + NetUtil.getConfigValue("TOKEN_VERIFY_URL");
        LoginManager.requestParams = new HashMap<String, String>();
        LoginManager.requestParams.put("appid", String.valueOf(LoginManager.appId));
        LoginManager.requestParams.put("token", token);
        new Thread(LoginManager.verifyThread).start();
    }

    @SuppressLint("HandlerLeak")
    private static Handler tokenHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null || msg.what != 1) {
                Toast.makeText(LoginManager.activity.getApplication(), "server error!", Toast.LENGTH_SHORT).show();
                return;
            }
            String resultStr = (String) msg.obj;
            // Encodes with the platform default charset and decodes as UTF-8, so the text is
            // unchanged when the default is UTF-8.
            resultStr = new String(resultStr.getBytes(), Charset.forName("utf-8"));
            try {
                JSONObject jsonObject = new JSONObject(resultStr);
                // Any code other than 1 ends the chain here; no callback is told, only a toast
                // shows.
                if (jsonObject.getInt("code") != 1) {
                    Toast.makeText(LoginManager.activity.getApplication(), "server error!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String result = jsonObject.getString("msg");
                result = new JSONObject(result).getString("token");
                LoginManager.token = result;
                LoginManager.requestTokenVerify(result);
            } catch (Exception e) {
                Toast.makeText(LoginManager.activity.getApplication(), "data error", Toast.LENGTH_SHORT).show();
                Log.e("getTokenError", e.getLocalizedMessage());
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private static Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
              /* 判断服务器登陆信息  */
            if(msg==null || msg.what != 1){
                Toast.makeText(LoginManager.activity.getApplication(),"server error!",Toast.LENGTH_SHORT).show();
                return;
            }
            String resultStr = (String)msg.obj;
            resultStr = new String(resultStr.getBytes(), Charset.forName("utf-8"));
            try{
                JSONObject jsonObject = new JSONObject(resultStr);
                if(jsonObject.getInt("code")!=1){
                    if (loginCallback != null) {
                        loginCallback.onError(jsonObject.getString("msg"));
                    }
                    return;
                }
                String result = jsonObject.getString("msg");
                  /*注意这个result是嵌套的json  */
                Log.e("info",result);
                // msg nests a JSON string whose openid replaces the device-derived id.
                result = new JSONObject(result).getString("openid");
                LoginManager.openId = result;
                loggedIn = true;
                // Must follow the openId assignment so the callback receives the server's openid
                // together with the stored token.
                LoginManager.notifyLogin();
                if (loginPopup != null && loginPopup.isShowing()) {
                    loginPopup.dismiss();
                }
                loginAttempts = 0;
                loginPopup = null;
                Toast.makeText(LoginManager.activity.getApplication(), "login success", Toast.LENGTH_SHORT).show();
            }catch(Exception e){
                // Parse failures only toast and log; loginCallback hears nothing.
                Toast.makeText(LoginManager.activity.getApplication(),"data error",Toast.LENGTH_SHORT).show();
                Log.e("checkTokenError",e.getLocalizedMessage());
            }
        }
    };

    /**
     * Wraps the current token and openid in a HashMap passed as msg with code 200; with no login
     * callback set, the result is dropped.
     */
    private static void dispatchResult() {
        if (LoginManager.loginCallback != null) {
            HashMap<String, String> result = new HashMap<String, String>();
            result.put("token", token);
            result.put("openid", openId);
            LoginManager.loginCallback.onResult(200, result);
        }
    }

    /**
     * Posts the shared URL and params for the token step and routes the reply to tokenHandler;
     * exceptions escaping NetUtil are only printed.
     */
    private static Thread tokenThread = new Thread() {
        @Override
        public void run() {
            try {
                NetUtil.postForm(LoginManager.requestUrl, LoginManager.requestParams, LoginManager.tokenHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Posts the verify request, so loginHandler, not tokenHandler, gets this reply.
     */
    private static Thread verifyThread = new Thread() {
        @Override
        public void run() {
            try {
                NetUtil.postForm(LoginManager.requestUrl, LoginManager.requestParams, LoginManager.loginHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds "35" followed by the last digit of the length of each of thirteen Build strings; for
     * example, a BRAND of length 7 adds 7 and one of length 12 adds 2. The UUID pairs that
     * string's hash with the serial's hash, so the same device properties always give the same id.
     */
    private static String generateDeviceId() {
         /*拼装出一个deviceId   */
        String deviceId = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;
        String serial = null;
        try {
            // Any failure here, including a null SERIAL value throwing on toString, falls through
            // to hashing the literal "serial" instead.
            serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(deviceId.hashCode(), serial.hashCode()).toString();
        } catch (Exception exception) {
            serial = "serial";
        }
        return new UUID(deviceId.hashCode(), serial.hashCode()).toString();
    }

}
