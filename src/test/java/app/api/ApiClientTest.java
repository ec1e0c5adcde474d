/*
 * Robolectric tests that drive ApiClient against a JDK HttpServer on a free local port. Each
 * request the server receives is recorded as a Seen and answered with the current status and
 * reply. The ApiCallback outcome is captured in a Result, and await idles Robolectric's main
 * looper so posted callbacks can run.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config.PrefsHelper;
import app.util.Builders;

/**
 * The request rules every screen rests on, through ApiClient as the app calls it, against a small
 * HTTP server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {

    /** One request as the server saw it. */
    static final class Seen {
        String method;
        String uri;
        String apiKey;
        /**
         * Filled from the request body split on & and =, so a GET with an empty body leaves it
         * empty.
         */
        Map<String, String> form = new HashMap<>();
    }

    /** What a callback was handed. */
    static final class Result extends ApiCallback {
        /**
         * volatile so await sees the flag whichever thread sets it.
         */
        volatile boolean done;
        String body;
        Integer errorCode;
        String reason;

        @Override
        public void onSuccess(String response) {
            body = response;
            done = true;
        }

        @Override
        public void onError(Integer errorCode, String reason) {
            this.errorCode = errorCode;
            this.reason = reason;
            done = true;
        }
    }

    private HttpServer server;
    private String root;
    private final List<Seen> seen = new CopyOnWriteArrayList<>();
    /**
     * volatile because the server's handler thread reads the status and reply that the tests
     * change.
     */
    private volatile int status = 200;
    private volatile String reply = "{\"status\":true,\"data\":[]}";
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and the second 0 keeps the default backlog.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Seen s = new Seen();
            s.method = exchange.getRequestMethod();
            s.uri = exchange.getRequestURI().toString();
            s.apiKey = exchange.getRequestHeaders().getFirst("api-key");
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                // Example: user_id=7&current_language=hi becomes {user_id=7, current_language=hi};
                // a pair without = maps to an empty value.
                for (String pair : buf.toString(StandardCharsets.UTF_8).split("&")) {
                    if (!pair.isEmpty()) {
                        String[] kv = pair.split("=", 2);
                        s.form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                    }
                }
            }
            seen.add(s);
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // The length is the reply's UTF-8 byte count, so multibyte text still gets the exact
            // Content-Length.
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        // As AppController sets them.
        PrefsHelper.prefsName = "DrPetsAppSP";
        PrefsHelper.prefsMode = Context.MODE_PRIVATE;
        // Every path the tests post to resolves under root/api/v4/.
        ApiClient.baseUrl = root + "api/v4/";
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Stops with no delay so the next test binds a fresh server.
        server.stop(0);
    }

    private static void await(Result result) throws InterruptedException {
        // Polls every 10 ms for up to 10 s, running main-looper tasks each time, then fails if no
        // callback came.
        long deadline = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no callback within 10 s", result.done);
    }

    // Mask 448 keeps the given cache flag, 1472 forces it off (as the screens call it).
    private Result post(String path, HashMap<String, String> params, boolean cache, int mask) throws InterruptedException {
        Result result = new Result();
        // Method 1 is Volley's POST, and the header map carries the api-key the server records.
        ApiClient.request$default(ApiClient.instance, context, 1, path, Builders.hashMapOf("api-key", "YOUR_API_KEY"),
                params, false, false, false, null, result, cache, mask);
        await(result);
        return result;
    }

    @Test
    public void postCarriesFormParamsApiKeyAndLanguageAndHandsBodyToOnSuccess() throws Exception {
        PrefsHelper.putPref(context, "currentLanguage", "hi");

        // The language stored in prefs must arrive as current_language in the form, next to the
        // given params.
        Result result = post("users/get_all_consultation", Builders.hashMapOf("user_id", "7"), true, 448);

        assertEquals(reply, result.body);
        assertNull(result.errorCode);
        assertEquals(1, seen.size());
        Seen s = seen.get(0);
        assertEquals("POST", s.method);
        assertEquals("/api/v4/users/get_all_consultation", s.uri);
        assertEquals("YOUR_API_KEY", s.apiKey);
        assertEquals("7", s.form.get("user_id"));
        assertEquals("hi", s.form.get("current_language"));
    }

    @Test
    public void failedRequestServesStoredBodyWithCacheOnAndReachesOnErrorWithCacheOff() throws Exception {
        HashMap<String, String> params = Builders.hashMapOf("user_id", "7");
        // This first call succeeds, which leaves this body stored for the same path and params.
        reply = "{\"status\":true,\"data\":[{\"id\":\"1\"}]}";
        String stored = reply;
        assertEquals(stored, post("users/get_all_consultation", params, true, 448).body);

        status = 500;
        reply = "{\"status\":false}";
        // Status 500 with the cache flag on: the stored body reaches onSuccess, and onError is not
        // called.
        Result cached = post("users/get_all_consultation", params, true, 448);
        assertEquals(stored, cached.body);
        assertNull(cached.errorCode);

        // Mask 1472 forces caching off, so the same 500 reaches onError with its code and no body.
        Result uncached = post("users/get_all_consultation", params, true, 1472);
        assertNull(uncached.body);
        assertEquals(Integer.valueOf(500), uncached.errorCode);
        // All three calls reached the server, so the stored body is used only after a request
        // fails.
        assertEquals(3, seen.size());
    }

    @Test
    public void getBuiltByPostRequestCarriesParamsInUrl() throws Exception {
        Result result = new Result();
        HashMap<String, String> params = Builders.hashMapOf("per_page", "5", "page", "1");
        // Method 0 is Volley's GET. The params must land in the query string, in any order, and
        // the body must stay empty.
        ApiClient.postRequest$default(ApiClient.instance, context, 0, root + "wp-json/wp/v2/posts", null, params,
                false, false, false, null, result, true, 448);
        await(result);

        assertEquals(reply, result.body);
        Seen s = seen.get(0);
        assertEquals("GET", s.method);
        assertTrue(s.uri, s.uri.startsWith("/wp-json/wp/v2/posts?"));
        assertTrue(s.uri, s.uri.contains("per_page=5"));
        assertTrue(s.uri, s.uri.contains("page=1"));
        assertTrue(s.form.isEmpty());
    }
}
