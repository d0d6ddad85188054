/*
 * Posts requests as JSON over HTTP on a cached pool of daemon threads, and hands each answer's
 * code, message and parsed data to its callback on the worker thread. add captures the current
 * generation, cancel bumps it, and a worker delivers only if the generation is unchanged. Any
 * failure along the way, from connecting to parsing, collapses into ERROR_NETWORK, with the
 * exception text as the message.
 */
package com.baidu.bdgame.sdk.account;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends requests to the server off the main thread, one worker thread each, and hands the code,
 * message and data of each answer to its callback on that worker thread.
 */
public class RequestQueue {

    /**
     * The code a callback gets when the server could not be reached or gave no answer it could
     * read.
     */
    public static final int ERROR_NETWORK = -1;

    /**
     * Ten seconds to connect and twenty for each read. Running out of time throws, and the request
     * ends as ERROR_NETWORK.
     */
    private static final int CONNECT_TIMEOUT_MS = 10000;

    private static final int READ_TIMEOUT_MS = 20000;

    private static final RequestQueue INSTANCE = new RequestQueue();

    /**
     * A cached pool reuses idle threads and starts new ones when all are busy, so requests run in
     * parallel with no fixed limit.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "RequestQueue");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Bumped by cancel: a request whose answer arrives in a later generation than the one it was
     * queued in is dropped.
     */
    private final AtomicInteger generation = new AtomicInteger();

    private RequestQueue() {
    }

    public static RequestQueue getInstance() {
        return INSTANCE;
    }

    /**
     * The callback may be null, when no one waits for the answer.
     */
    public <T> void add(final Request<T> request, final IResponse<T> callback) {
        // Read before the work is queued, so a request added after cancel captures the new value
        // and is delivered.
        final int queuedIn = generation.get();
        executor.execute(new Runnable() {

            @Override
            public void run() {
                int code;
                String message;
                T data = null;
                try {
                    JSONObject answer = post(request.getUrl(), request.getBody());
                    code = answer.getInt("code");
                    message = answer.optString("msg", null);
                    // If parse throws, the catch below overwrites the server's code with
                    // ERROR_NETWORK, and data stays null.
                    data = request.parse(answer.opt("data"));
                } catch (Exception e) {
                    Logger.info("RequestQueue", request.getUrl() + " failed: " + e);
                    code = ERROR_NETWORK;
                    message = e.toString();
                }
                // Example: a request is queued in generation 0, cancel raises it to 1, and the
                // answer is then dropped on arrival. The HTTP call still ran to the end.
                if (callback != null && queuedIn == generation.get()) {
                    callback.onResult(code, message, data);
                }
            }
        });
    }

    /**
     * Drops the answers of the requests that are still under way.
     */
    public void cancel() {
        // Affects every request queued so far, not just one, and it does not stop their HTTP
        // calls.
        generation.incrementAndGet();
    }

    private static JSONObject post(String address, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            // An HTTP status of 400 or above makes getInputStream throw, so the caller sees
            // ERROR_NETWORK rather than the server's body.
            return new JSONObject(readAll(connection.getInputStream()));
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until the stream reports its end. The whole body is held in memory before it
            // is decoded as UTF-8.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
