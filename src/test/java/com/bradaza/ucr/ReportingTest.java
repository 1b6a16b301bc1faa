package com.bradaza.ucr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradaza.ucr.config.ConfigCallback;
import com.bradaza.ucr.config.GprConfiguration;
import com.bradaza.ucr.config.GprConfigurator;
import com.bradaza.ucr.events.EventData;
import com.bradaza.ucr.reporting.EventReporter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReportingTest {
    /**
     * Only this literal host is trusted. A URL naming localhost is refused even though it reaches
     * the same server, and the last test relies on that.
     */
    private static final java.util.Set<String> LOCAL = Collections.singleton("127.0.0.1");

    private HttpServer server;
    private String up;
    private String down;
    /**
     * Synchronized because the server adds to it on its own threads while the test reads it.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * JUnit makes a new instance per test, so each test opens the store of the application
     * Robolectric has set up for it.
     */
    private final ConfigStore store = new ConfigStore(RuntimeEnvironment.getApplication());

    @Before
    public void startServer() throws IOException {
        // Binding port 0 gets a free port, and closing the socket at once leaves nothing listening
        // there. down is therefore a domain whose connections are refused.
        try (ServerSocket unused = new ServerSocket(0)) {
            down = "http://127.0.0.1:" + unused.getLocalPort();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler reads up only when a request arrives, after startServer has set it below, so
        // the config can name the server itself.
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + new String(body, StandardCharsets.UTF_8));
            byte[] answer = exchange.getRequestURI().getPath().equals("/config") ? config(down, up).getBytes(StandardCharsets.UTF_8) : new byte[0];
            // A length of -1 tells HttpServer there is no body; any other value is the exact body
            // length.
            exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        up = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static String config(String... mainDomains) {
        return "{\"config_version\":\"3\",\"report_name\":\"report\",\"country\":\"gb\",\"certs\":[\"127.0.0.2\"],"
                + "\"e\":{\"a\":[\"" + String.join("\",\"", mainDomains) + "\"],\"b\":[\"http://127.0.0.1:1\"]}}";
    }

    /** Asks for the report URL and answers it, or the error's message. */
    private static String request(GprConfigurator configurator) throws Exception {
        // The callback completes the future. get waits up to 10 seconds and throws
        // TimeoutException if neither method is called.
        CompletableFuture<String> answer = new CompletableFuture<>();
        configurator.requestConfig(RuntimeEnvironment.getApplication(), new ConfigCallback() {
            @Override
            public void onSuccess(String url, GprConfiguration configuration) {
                answer.complete(url);
            }

            @Override
            public void onFailure(Exception e) {
                // Errors become text starting with "failed", and the tests check that prefix.
                answer.complete("failed: " + e.getMessage());
            }
        });
        return answer.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void parseReadsDomainsCertsAndReportName() {
        GprConfiguration config = GprConfiguration.parse(config("http://a", "http://b"));
        assertEquals(Arrays.asList("http://a", "http://b"), config.getMainDomains());
        assertEquals(Collections.singletonList("http://127.0.0.1:1"), config.getExtraDomains());
        assertEquals(Collections.singletonList("127.0.0.2"), config.getCerts());
        assertEquals("report", config.getReportName());
        // A null string parses to null rather than throwing.
        assertNull(GprConfiguration.parse(null));
    }

    @Test
    public void withoutCacheTheConfigIsDownloadedProbedAndSaved() throws Exception {
        // No entry is cached, so the configurator downloads /config and probes down (refused). It
        // then probes up, where GET /report answers 200, and returns up + "/report".
        String url = request(new GprConfigurator("k", up + "/config", store, LOCAL));
        assertEquals(up + "/report", url);
        GprConfiguration saved = GprConfiguration.parse(store.getConfig("k", up + "/config"));
        // The saved copy records down as failed, and the cached-config test shows such a domain is
        // skipped later.
        assertEquals(Collections.singletonList(down), saved.getFailedDomains());
    }

    @Test
    public void whenNoDomainAnswersNothingIsSaved() throws Exception {
        server.removeContext("/");
        // /config still answers 200 with down as the only main domain, and every other path
        // answers 503. Probing finds down and the extra domain both unreachable.
        server.createContext("/", exchange -> {
            byte[] answer = config(down).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/config") ? 200 : 503, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        assertTrue(request(new GprConfigurator("k", up + "/config", store, LOCAL)).startsWith("failed"));
        // A failed probe leaves nothing stored for this key and URL.
        assertNull(store.getConfig("k", up + "/config"));
    }

    @Test
    public void aCachedConfigPicksTheFirstDomainNotFailedWithoutARequest() throws Exception {
        // Hosts a and b are not trusted, which works here because the cached path only chooses a
        // domain and makes no request.
        GprConfiguration cached = GprConfiguration.parse(config("http://a", "http://b"));
        cached.setFailedDomains(Collections.singletonList("http://a"));
        store.putConfig("k", up + "/config", new com.google.gson.Gson().toJson(cached));
        assertEquals("http://b/report", request(new GprConfigurator("k", up + "/config", store, LOCAL)));
        // No request reached the server, not even for /config.
        assertTrue(requests.isEmpty());
    }

    @Test
    public void aMissingConfigUrlFails() throws Exception {
        // A null configuration URL ends in onFailure rather than in an exception thrown from
        // requestConfig.
        assertTrue(request(new GprConfigurator("k", null, store, LOCAL)).startsWith("failed"));
    }

    private static List<EventData> events(int count) {
        List<EventData> events = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            EventData event = new EventData();
            // The ids id0, id1 and so on are what sendEvents hands back as confirmed.
            event.a = "id" + i;
            event.eventType = "connect";
            events.add(event);
        }
        return events;
    }

    @Test
    public void sendEventsPostsOneObjectALineAndConfirmsTheIds() {
        // minEvents is 2 and minInterval is 0. setUrl gives the report URL directly, so no
        // configuration is fetched and the null config URL is never used.
        EventReporter reporter = new EventReporter(new ReportSettings("k", null, LOCAL, 2, 0), store);
        reporter.setUrl(up + "/report");
        List<String> confirmed = new ArrayList<>();
        assertTrue(reporter.sendEvents(events(2), confirmed));
        assertEquals(Arrays.asList("id0", "id1"), confirmed);
        // The body holds one JSON object per event, each ended by a newline. Field a keeps its
        // name, and eventType is written as event.
        assertEquals(Collections.singletonList("POST /report {\"a\":\"id0\",\"event\":\"connect\"}\n{\"a\":\"id1\",\"event\":\"connect\"}\n"), requests);
        // A successful send stores the report time under the key.
        assertTrue(store.getLastReportTime("k") > 0);
    }

    @Test
    public void sendEventsSendsNothingWithoutUrlTooFewEventsTooSoonOrToAnUntrustedHost() {
        // Each of the next sends breaks exactly one rule. The rules are: a URL, at least 2 events,
        // 60 seconds since the last report, and a trusted host.
        ReportSettings settings = new ReportSettings("k", null, LOCAL, 2, 60_000);
        EventReporter reporter = new EventReporter(settings, store);
        // No report URL has been set yet.
        assertFalse(reporter.sendEvents(events(2), new ArrayList<>()));

        reporter.setUrl(up + "/report");
        // One event is below the minimum of 2.
        assertFalse(reporter.sendEvents(events(1), new ArrayList<>()));

        // The last report was 30 seconds ago, under the 60 second interval.
        store.setLastReportTime("k", System.currentTimeMillis() - 30_000);
        assertFalse(reporter.sendEvents(events(2), new ArrayList<>()));

        // Time 0 means nothing has been reported, so only the untrusted localhost host blocks this
        // send, and it is refused before any request.
        store.setLastReportTime("k", 0);
        reporter.setUrl(up.replace("127.0.0.1", "localhost") + "/report");
        assertFalse(reporter.sendEvents(events(2), new ArrayList<>()));
        // None of the four refusals reached the server.
        assertTrue(requests.isEmpty());

        server.removeContext("/");
        // Every path now answers 503. The request is sent but not successful, so sendEvents still
        // returns false.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        reporter.setUrl(up + "/report");
        assertFalse(reporter.sendEvents(events(2), new ArrayList<>()));
    }
}
