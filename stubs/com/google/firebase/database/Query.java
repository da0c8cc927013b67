// Stand-in for a Firebase database reference or query (firebase-database is not served): reads
// its path from the JSON file once per addListenerForSingleValueEvent and answers on the main thread later, as the real
// client does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;
import java.util.Map;

public final class Query {
    private final String path;
    private final String orderByChild;
    private final String equalTo;

    Query(String path, String orderByChild, String equalTo) {
        this.path = path;
        this.orderByChild = orderByChild;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String child) { return new Query(path, child, equalTo); }

    public Query equalTo(String value) { return new Query(path, orderByChild, value); }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                JsonElement value;
                try {
                    value = read();
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError(e.toString()));
                    return;
                }
                listener.onDataChange(new DataSnapshot(value));
            }
        });
    }

    private JsonElement read() throws Exception {
        String file = System.getProperty("firebase.database");
        if (file == null) throw new IllegalStateException("firebase.database is not set");
        JsonElement node;
        try (Reader reader = new FileReader(file)) {
            node = JsonParser.parseReader(reader);
        }
        for (String key : path.split("/")) {
            if (key.isEmpty()) continue;
            node = child(node, key);
        }
        if (orderByChild == null || node == null) return node;
        // Matches keep the file's order, not sorted by the child's value as the library sorts
        // them, and no match gives an empty object rather than null.
        JsonObject kept = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : children(node).entrySet()) {
            JsonElement field = child(entry.getValue(), orderByChild);
            // Compares text, so equalTo("1") also matches a number 1, where the library matches
            // only string values.
            if (equalTo == null || (field != null && field.isJsonPrimitive() && equalTo.equals(field.getAsString())))
                kept.add(entry.getKey(), entry.getValue());
        }
        return kept;
    }

    static JsonElement child(JsonElement node, String key) {
        if (node == null) return null;
        return children(node).get(key);
    }

    /** A node's children by key; an array's keys are its indexes, as Firebase stores arrays. */
    static JsonObject children(JsonElement node) {
        if (node.isJsonObject()) return node.getAsJsonObject();
        JsonObject byIndex = new JsonObject();
        if (node.isJsonArray()) {
            JsonArray array = node.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) if (!array.get(i).isJsonNull()) byIndex.add(String.valueOf(i), array.get(i));
        }
        return byIndex;
    }
}
