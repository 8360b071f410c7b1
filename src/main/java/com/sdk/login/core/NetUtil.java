/*
 * Provides the SDK's blocking HTTP form post and its config lookup. postForm runs on a worker
 * thread and reports through a Handler: what 1 with the body as obj on HTTP 200, an empty what 0
 * on any other status or IOException. getConfigValue reads keys from the sdkConfig properties
 * resource under /assets, returning an empty string when the key or file is missing.
 */
package com.sdk.login.core;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Properties;

public class NetUtil {

    /**
     * Blocks for up to 5 seconds each on connect and read, so it is called from worker threads,
     * never the Android main thread.
     */
    public static void postForm(String urlString, Map<String, String> params, Handler handler) {
        HttpURLConnection conn = null;
        try {
            Log.e("URL", urlString);
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "utf-8");
            conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
            String postStr = "";
            // Joins entries as key=value&..., e.g. appid=1 and token "ab c" give
            // appid=1&token=ab+c in map iteration order. Only values are URL-encoded, the trailing
            // & is cut, and with no params the body is empty.
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    postStr += entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "utf-8") + "&";
                }
                postStr = postStr.substring(0, postStr.length() - 1);
            }
            OutputStream output = conn.getOutputStream();
            output.write(postStr.getBytes());
            output.flush();
            output.close();
            if (conn.getResponseCode() == 200) {
                InputStream input = conn.getInputStream();
                StringBuilder builder = new StringBuilder();

                byte[] buffer = new byte[1024];//缓冲
                int intRead = 0;
                // Reads until end of stream in 1024-byte chunks, appending each chunk decoded as
                // UTF-8.
                while ((intRead = input.read(buffer)) != -1) {
                    builder.append(new String(buffer, 0, intRead, "utf-8"));//以utf-8读取
                }
                input.close();
                handler.sendMessage(handler.obtainMessage(1, builder.toString()));
            } else {
                // Handlers treat what 0 as a server error and show a toast.
                handler.sendEmptyMessage(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(0);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * All SDK settings come from this one resource name.
     */
    public static String getConfigValue(String key) {
        return NetUtil.readConfigFile(key, "sdkConfig");
    }

    /**
     * Reopens and parses the properties file on every call. A missing key yields an empty string,
     * and a missing resource makes load throw, which the Throwable branch turns into an empty
     * string as well.
     */
    public static String readConfigFile(String key, String fileName) {
        String valueStr = null;
        Properties properties = new Properties();
        try (InputStream is = NetUtil.class.getResourceAsStream("/assets/" + fileName)) {
            properties.load(is);
            valueStr = properties.getProperty(key, "");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("config", "");
            return "";
        } catch (Throwable th) {
            Log.e("config", "");
            return "";
        }
        Log.e("config", valueStr);
        return valueStr;
    }


}
