/*
 * Shared helpers for the Robolectric tests. database writes a modified copy of the sample JSON and
 * publishes its path in the firebase.database system property. waitFor polls a condition while
 * draining the main looper, and respond answers a local HttpServer exchange. okHttpLog and logged
 * capture and search the OkHttp client's java.util.logging output.
 */
package com.fenvato.tattoophoto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** Test helpers: the sample database with other parts, waiting on background work, OkHttp's log. */
public final class Fixtures {

    /**
     * This is a relative path, so the tests must run from the directory that holds stubs/.
     */
    static final String SAMPLE = "stubs/firebase-database.json";

    /** Points the database at a copy of the sample with the given parts (JSON) put in. */
    static void database(String... partAndJson) throws Exception {
        JsonObject root;
        try (FileReader reader = new FileReader(SAMPLE)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // Arguments come in pairs of name and JSON. An odd count throws
        // ArrayIndexOutOfBoundsException, and no arguments copies the sample unchanged. Each pair
        // replaces the named member under TattooPhoto, so that object must exist in the sample.
        for (int i = 0; i < partAndJson.length; i += 2)
            root.getAsJsonObject("TattooPhoto").add(partAndJson[i], JsonParser.parseString(partAndJson[i + 1]));
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), root.toString());
        // The property is set only after the file is fully written. It stays set for later tests
        // in the same JVM.
        System.setProperty("firebase.database", file.getPath());
    }

    /** Runs the main looper until the condition holds, while background threads finish. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 400 times at 25 ms, about 10 s in all, after which the final assert fails
        // the test.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Answers a local test server's exchange with the body. */
    public static void respond(HttpExchange exchange, String body) throws IOException {
        // Uses the platform default charset. The length sent is the byte count, not the character
        // count.
        byte[] bytes = body.getBytes();
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Collects what OkHttp's logging interceptor writes (the request log). */
    static List<String> okHttpLog() {
        final List<String> lines = new ArrayList<>();
        // Each call adds another handler to the shared logger. publish locks lines because OkHttp
        // logs on its own threads while the test reads on the main thread.
        Logger.getLogger("okhttp3.OkHttpClient").addHandler(new Handler() {
            @Override public void publish(LogRecord record) {
                synchronized (lines) { lines.add(record.getMessage()); }
            }
            @Override public void flush() {}
            @Override public void close() {}
        });
        return lines;
    }

    /**
     * Locks the same list as publish, so a line added mid-scan cannot throw
     * ConcurrentModificationException.
     */
    static boolean logged(List<String> lines, String text) {
        synchronized (lines) {
            for (String line : lines) if (line.contains(text)) return true;
        }
        return false;
    }
}
