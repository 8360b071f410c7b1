// Stand-in for the game's login server: issues tokens for device openids and checks them,
// at the host, port and paths that assets/sdkConfig names.
package com.sdk.login.server;

import com.sdk.login.core.NetUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginServer {

    private final Map<String, String> openIdByToken = new ConcurrentHashMap<>();

    private LoginServer() {
    }

    /** Starts listening; stop it with {@code stop(0)}. */
    public static HttpServer start() throws IOException {
        LoginServer login = new LoginServer();
        URI host = URI.create(NetUtil.getConfigValue("DEBUG_SERVER_HOST"));
        HttpServer server = HttpServer.create(new InetSocketAddress(host.getHost(), host.getPort()), 0);
        server.createContext(NetUtil.getConfigValue("TOKEN_URL"), exchange -> login.answer(exchange, true));
        server.createContext(NetUtil.getConfigValue("TOKEN_VERIFY_URL"), exchange -> login.answer(exchange, false));
        server.start();
        return server;
    }

    private void answer(HttpExchange exchange, boolean tokenRequest) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            form.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        JSONObject answer = new JSONObject();
        try {
            if (tokenRequest) {
                String openId = form.get("openid");
                if (openId == null || openId.isEmpty()) {
                    answer.put("code", 0).put("msg", "no openid");
                } else {
                    String token = UUID.randomUUID().toString();
                    openIdByToken.put(token, openId);
                    answer.put("code", 1).put("msg", new JSONObject().put("token", token).toString());
                }
            } else {
                String openId = openIdByToken.get(String.valueOf(form.get("token")));
                if (openId == null) {
                    answer.put("code", 0).put("msg", "invalid token");
                } else {
                    answer.put("code", 1).put("msg", new JSONObject().put("openid", openId).toString());
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }
}
