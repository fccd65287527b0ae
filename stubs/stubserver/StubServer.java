/*
 * Stand-in for the app's own backend server, which can't be had: a small HTTP server on loopback
 * (port from the system property newvstatus.serverPort, 0 = any free port) that speaks the app's
 * protocol. Bodies are encrypted and decrypted as the app's aes.Crypto does; JSON is shaped as the
 * app parses it. Its state lives in memory, seeded from server-data.json beside this file, and every
 * answer is computed from that state and the request.
 */
package stubserver;

import android.content.Context;

import com.ixtevia.newvstatus.aes.Crypto;
import com.ixtevia.newvstatus.utils.AESHelper;
import com.ixtevia.newvstatus.utils.Init;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    private final Context context;
    private final HttpServer http;
    private final JSONObject state;

    public StubServer(Context context) throws Exception {
        this.context = context;
        try (InputStream in = StubServer.class.getResourceAsStream("server-data.json")) {
            state = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        int port = Integer.parseInt(System.getProperty("newvstatus.serverPort", "0"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The in-memory state the answers are computed from. */
    public JSONObject state() {
        return state;
    }

    /** This server's base URL in the encrypted form the app's Urls decrypts. */
    public String encryptedBaseUrl(String host) throws Exception {
        return AESHelper.encrypt(new Init(context).k(), "http://" + host + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String host = exchange.getRequestHeaders().getFirst("Host");
            switch (path) {
                case "/v1/dashboard/generalSetting":
                    body = generalSetting(query.get("packageName"), host);
                    break;
                default:
                    code = 404;
                    body = "{\"status\":false,\"message\":\"Not found\"}";
            }
        } catch (Exception e) {
            code = 500;
            body = "{\"status\":false,\"message\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String generalSetting(String packageName, String host) throws Exception {
        JSONObject settings = state.getJSONObject("generalSettings").optJSONObject(String.valueOf(packageName));
        if (settings == null) {
            throw new IllegalArgumentException("Unknown package " + packageName);
        }
        JSONObject answer = new JSONObject(settings.toString());
        // every later call of the app goes to this server
        answer.put("baseAPI", encryptedBaseUrl(host));
        return Crypto.INSTANCE.Encrypt(answer.toString(), context);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
