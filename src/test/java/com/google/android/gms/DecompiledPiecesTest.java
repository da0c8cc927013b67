/*
 * Checks the gms classes by their behaviour: Tasks' completed, failed and executor-run tasks,
 * NativeAdMapper's defaults and flags, and Volley.newRequestQueue with and without a custom
 * HttpStack. The Volley case fetches from a local HttpServer. Tasks run on the Runnable::run
 * executor complete synchronously, so their results are read at once. The Volley fetch finishes on
 * worker threads and must be awaited through Fixtures.waitFor.
 */
package com.google.android.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.fenvato.tattoophoto.Fixtures;
import com.google.android.gms.ads.mediation.NativeAdMapper;
import com.google.android.gms.internal.Volley;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

/** The decompiled gms pieces: tasks, the mapper's state and the Volley queue. */
@RunWith(RobolectricTestRunner.class)
public class DecompiledPiecesTest {

    @Test
    public void tasksAreDoneFailedOrRunOnTheExecutor() {
        assertEquals("done", Tasks.forResult("done").getResult());
        Exception failure = new IOException("failed");
        assertSame(failure, Tasks.forException(failure).getException());

        // Runnable::run runs the callable on the calling thread, so the task is complete by the
        // time call returns.
        Task<String> ran = Tasks.call(Runnable::run, () -> "ran");
        assertEquals("ran", ran.getResult());
        // An exception from the callable becomes the task's exception instead of being thrown.
        Task<String> threw = Tasks.call(Runnable::run, () -> { throw new IOException("threw"); });
        assertEquals("threw", threw.getException().getMessage());

        // A null executor is rejected with a NullPointerException carrying exactly this message.
        assertEquals("Executor must not be null",
                assertThrows(NullPointerException.class, () -> Tasks.call(null, () -> "never")).getMessage());
    }

    @Test
    public void mapperKeepsItsFlagsAndAnEmptyExtrasBundle() {
        NativeAdMapper mapper = new NativeAdMapper();
        // Only impression recording is set; click handling keeps its false default.
        mapper.setOverrideImpressionRecording(true);
        assertTrue(mapper.getOverrideImpressionRecording());
        assertFalse(mapper.getOverrideClickHandling());
        assertTrue(mapper.getExtras().isEmpty());
        assertFalse(mapper.hasVideoContent());
    }

    @Test
    public void volleyQueueIsStartedAndFetchesThroughThePassedStack() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> Fixtures.respond(exchange, "pong"));
        server.start();
        AtomicReference<URL> passedStackFetched = new AtomicReference<>();
        HttpStack passed = new HurlStack() {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                passedStackFetched.set(url);
                return super.createConnection(url);
            }
        };
        try {
            // null comes first to use the queue's own stack, then the passed one. Each queue is
            // stopped before the next is made.
            for (HttpStack stack : new HttpStack[] {null, passed}) {
                RequestQueue queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication(), stack);
                AtomicReference<String> answer = new AtomicReference<>();
                queue.add(new StringRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/ping",
                        answer::set, (Response.ErrorListener) error -> answer.set(error.toString())));
                Fixtures.waitFor(() -> answer.get() != null);
                assertEquals("pong", answer.get());
                queue.stop();
            }
            // Only the passed stack records URLs, so a path here shows the second queue fetched
            // through it.
            assertEquals("/ping", passedStackFetched.get().getPath());
        } finally {
            server.stop(0);
        }
    }
}
