// Stand-in for a Firebase data snapshot (firebase-database is not served): a JSON node, mapped
// with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) { this.value = value; }

    /** null where the path holds nothing */
    public <T> T getValue(Class<T> type) {
        if (value == null || value.isJsonNull()) return null;
        // Gson maps fields directly, not by the library's getters, setters and PropertyName rules.
        return new Gson().fromJson(value, type);
    }

    /** in order */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        if (value != null) for (Map.Entry<String, JsonElement> entry : Query.children(value).entrySet()) list.add(new DataSnapshot(entry.getValue()));
        return list;
    }
}
