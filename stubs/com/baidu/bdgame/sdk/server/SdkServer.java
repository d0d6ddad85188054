/*
 * Stand-in for the SDK's server (stubs/): an HTTP server on loopback that answers each operation,
 * posted as JSON to /<operation>, from what it was sent, as {"code", "msg", "data"}. Plain
 * operations echo what they got as data; orders get a fresh id and pay info built from the order;
 * a mail code is made up, kept per access token and printed, and a verify compares with it; bean
 * payments draw on a bean balance kept per access token that starts at 0, so by default they
 * answer unpaid.
 *
 * Start: SdkServer <bound mail> [port], port 8787 by default, the SDK's bdp_server_url setting.
 */
package com.baidu.bdgame.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class SdkServer {

    public static final int DEFAULT_PORT = 8787;

    /** Code of an answer that refuses what was asked. */
    public static final int REFUSED = 1;

    /** Operations whose data is a list: the echo is its one element. */
    private static final Set<String> LIST_OPERATIONS = new HashSet<String>(
            Arrays.asList("account_list", "item_keys", "item_keys_alt"));

    private final HttpServer server;

    private final String boundMail;

    private final SecureRandom random = new SecureRandom();

    private final AtomicLong orderIds = new AtomicLong();

    private final Map<String, String> mailCodes = new ConcurrentHashMap<String, String>();

    private final Map<String, Long> beanBalances = new ConcurrentHashMap<String, Long>();

    private final Map<String, JSONObject> lastReceived = new ConcurrentHashMap<String, JSONObject>();

    public SdkServer(int port, String boundMail) throws IOException {
        this.boundMail = boundMail;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", new HttpHandler() {

            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange);
            }
        });
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: SdkServer <bound mail> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        new SdkServer(port, args[0]).start();
        System.out.println("SDK stand-in server on http://127.0.0.1:" + port + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds beans to the balance of an access token. */
    public void creditBeans(String accessToken, long beans) {
        synchronized (beanBalances) {
            beanBalances.put(accessToken, balance(accessToken) + beans);
        }
    }

    /** What the last request of the operation sent, or null. */
    public JSONObject lastReceived(String operation) {
        return lastReceived.get(operation);
    }

    private void reply(HttpExchange exchange) throws IOException {
        byte[] body;
        try {
            String operation = exchange.getRequestURI().getPath().substring(1);
            JSONObject values = new JSONObject(read(exchange.getRequestBody()));
            lastReceived.put(operation, values);
            body = respond(operation, values).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject respond(String operation, JSONObject values) throws JSONException {
        String token = values.optString("AccessToken");
        if ("baidu_pay_order".equals(operation)) {
            String id = "BP" + orderIds.incrementAndGet();
            return ok(new JSONObject().put("payOrderId", id).put("payInfo", payInfo(id, values)));
        } else if ("bank_card_order".equals(operation)) {
            String id = "BC" + orderIds.incrementAndGet();
            return ok(new JSONObject().put("cardOrderId", id)
                    .put("cardPayInfo", payInfo(id, values)));
        } else if ("bean_pay".equals(operation) || "bean_balance_pay".equals(operation)) {
            return payWithBeans(token, values.optLong("amount"));
        } else if ("mail_code_send".equals(operation)) {
            if (boundMail == null) {
                return answer(REFUSED, "no mail is bound to this account", null);
            }
            String code = String.format("%06d", random.nextInt(1000000));
            mailCodes.put(token, code);
            System.out.println("mail code for " + boundMail + ": " + code);
            return ok(new JSONObject().put("mail", boundMail));
        } else if ("mail_code_verify".equals(operation)) {
            String code = mailCodes.get(token);
            if (code == null || !code.equals(values.optString("code"))) {
                return answer(REFUSED, "the code is wrong", null);
            }
            mailCodes.remove(token);
            return ok(null);
        }
        return ok(LIST_OPERATIONS.contains(operation) ? new JSONArray().put(values) : values);
    }

    private JSONObject payWithBeans(String token, long amount) throws JSONException {
        synchronized (beanBalances) {
            long balance = balance(token);
            if (balance < amount) {
                return answer(REFUSED, "the bean balance " + balance + " is below " + amount, null);
            }
            beanBalances.put(token, balance - amount);
        }
        return ok(new JSONObject().put("beanOrderId", "BB" + orderIds.incrementAndGet()));
    }

    private long balance(String token) {
        Long balance = beanBalances.get(token);
        return balance == null ? 0 : balance;
    }

    private static String payInfo(String id, JSONObject order) {
        return "order_no=" + id + "&goods=" + order.optString("productName")
                + "&total_amount=" + order.optLong("payAmount");
    }

    private static JSONObject ok(Object data) throws JSONException {
        return answer(0, "ok", data);
    }

    private static JSONObject answer(int code, String message, Object data) throws JSONException {
        return new JSONObject().put("code", code).put("msg", message)
                .put("data", data == null ? JSONObject.NULL : data);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
