/*
 * A local HTTP server that forwards every request to the example server and records the last
 * request and reply body of each path. start also points the SDK's base-address system property at
 * the recorder, and stop points it back at the example server before shutting the recorder down.
 * deadAddress supplies a port that nothing is listening on, for the unreachable-server cases.
 */
package com.brivilio.tozisdk.sdk;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.brivilio.example.ExampleStart;
import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Map;

/** The tests' recorder of what the SDK and the server stand-in say to each other. */
public final class ServerRecorder {

    private ServerRecorder() {
    }

    /** Puts a recorder between the SDK and the server stand-in's base domain; seen gets the last request and reply body of each path. */
    public static HttpServer start(final Map<String, String[]> seen) throws Exception {
        HttpServer recorder = open(seen);
        // The SDK reads its base address from this system property, so every later SDK request
        // passes through the recorder.
        System.setProperty("brivilio.native.2", "http://127.0.0.1:" + recorder.getAddress().getPort() + "/");
        return recorder;
    }

    /** A running recorder that passes each request on to the server stand-in. */
    public static HttpServer open(final Map<String, String[]> seen) throws Exception {
        final String target = ExampleStart.startServer();
        // Port 0 lets the system choose a free port, which start then reads from getAddress.
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            // The request URI's leading slash is dropped before it is appended to target. The
            // query string is forwarded along with the path.
            HttpURLConnection c = (HttpURLConnection) new URL(target + ex.getRequestURI().toString().substring(1)).openConnection();
            c.setRequestMethod(ex.getRequestMethod());
            // Only these two request headers are copied to the forwarded request.
            c.setRequestProperty("Authorization", ex.getRequestHeaders().getFirst("Authorization"));
            c.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
            // The body is written for every method, so even a request with an empty body is sent
            // with output.
            c.setDoOutput(true);
            c.getOutputStream().write(body);
            byte[] reply = c.getInputStream().readAllBytes();
            // The map is keyed by path without its query. Each call replaces the previous pair, so
            // only the latest exchange for a path is kept.
            seen.put(ex.getRequestURI().getPath(), new String[]{new String(body, UTF_8), new String(reply, UTF_8)});
            // The recorder always answers 200 with the forwarded reply body, whatever status the
            // example server sent.
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        recorder.start();
        return recorder;
    }

    public static void stop(HttpServer recorder) throws Exception {
        // The property is reset before the recorder stops, so no later SDK call goes to the closed
        // port.
        System.setProperty("brivilio.native.2", ExampleStart.startServer());
        recorder.stop(0);
    }

    /** An address where nothing answers. */
    public static String deadAddress() throws Exception {
        // try-with-resources closes the socket before the address is used. The port was free a
        // moment ago and now has no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }
}
