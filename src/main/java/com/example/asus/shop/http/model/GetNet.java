/*
 * The caller sets a RequestListener and then calls one of three entry points, which all funnel
 * into request. The two getRequestJsonData overloads send no token, while
 * postRequestJsonDataByToken adds one from HCFPreference. request calls startLoading on the
 * calling thread, then starts a new worker thread. The worker resolves the URL, optionally writes
 * a form body, and reads the reply. deliver then hands the outcome to parseData or parseErrorData
 * on the main looper. A listener must be set before the first request, since request calls it at
 * once. This class never calls parseCacheData.
 */
package com.example.asus.shop.http.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.asus.shop.HCFPreference;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends one HTTP request off the main thread and hands the answer to its listener on the main
 * thread. When the system property "shop.server" is set (for example http://127.0.0.1:8123), it
 * replaces the scheme, host and port of every URL, so that the app talks to that server.
 */
public class GetNet {
    /**
     * Name of the JVM system property that resolve reads on every call, so changing it affects
     * later requests without rebuilding this object.
     */
    public static final String SERVER_PROPERTY = "shop.server";

    private final Context context;
    /**
     * Bound to the main looper regardless of which thread builds GetNet, so listener callbacks
     * always run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RequestListener listener;

    public GetNet(Context context) {
        this.context = context;
    }

    public void setRequestListener(RequestListener listener) {
        this.listener = listener;
    }

    public void getRequestJsonData(String url) {
        request(url, null, null);
    }

    /**
     * Because params is non-null here, request sends a form POST rather than a GET, despite the
     * method's name.
     */
    public void getRequestJsonData(String url, Map<String, String> params) {
        request(url, params, null);
    }

    /**
     * The token is read from HCFPreference when the call is made, not when the thread runs, and is
     * sent as a "token" request header.
     */
    public void postRequestJsonDataByToken(String url, Map<String, String> params) {
        request(url, params, HCFPreference.getInstance().getToken(context));
    }

    public static String resolve(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        int host = url.indexOf("://");
        if (server == null || server.isEmpty() || host < 0) {
            return url;
        }
        // Searching from host + 3 skips the "://" itself, so the first slash found is the one that
        // starts the path.
        int path = url.indexOf('/', host + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    private void request(final String url, final Map<String, String> params, final String token) {
        // Runs synchronously on the caller's thread before the worker starts, so a null listener
        // throws here and no request is made.
        listener.startLoading();
        // Each request gets its own thread; concurrent calls are not queued, and their replies can
        // arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
                    // Both limits are 15 seconds; hitting either one raises an IOException that
                    // the catch below turns into parseErrorData.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (token != null) {
                        connection.setRequestProperty("token", token);
                    }
                    // A non-null params map, even an empty one, switches the method to POST;
                    // setDoOutput must come before getOutputStream.
                    if (params != null) {
                        connection.setDoOutput(true);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        // Closing the stream completes the body before getResponseCode sends the
                        // request and waits for the reply.
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(formBody(params).getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    int code = connection.getResponseCode();
                    // Status 400 and above is read from the error stream, which can be null when
                    // the server sent no body, hence the empty-string fallback.
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    String body = in == null ? "" : read(in);
                    connection.disconnect();
                    // A failure passes the code in front of the body, e.g. a 500 reply with body
                    // "oops" gives parseErrorData("500 oops"), while a success passes the body
                    // alone.
                    deliver(code < 400, code < 400 ? body : code + " " + body);
                } catch (IOException e) {
                    // Only IOException is caught; e.toString() gives the exception class name
                    // followed by its message.
                    deliver(false, e.toString());
                }
            }
        }).start();
    }

    /**
     * The listener field is read when the posted Runnable runs, so replacing the listener before
     * delivery redirects the result.
     */
    private void deliver(final boolean success, final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.parseData(data);
                } else {
                    listener.parseErrorData(data);
                }
            }
        });
    }

    /**
     * Entries are joined with '&' in the map's iteration order, with keys and values URL-encoded
     * as UTF-8. For example, a="1 2" and b=null give "a=1+2&b=", since a null value is sent as
     * empty.
     */
    private static String formBody(Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return body.toString();
    }

    /**
     * Reads in 4096-byte chunks until end of stream, closes the stream, and decodes the collected
     * bytes as UTF-8 in one step, so multibyte characters split across chunks stay intact.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * parseCacheData is part of the contract, but no code in this class calls it.
     */
    public interface RequestListener {
        void startLoading();

        void parseData(String data);

        void parseErrorData(String data);

        void parseCacheData(String data);
    }
}
