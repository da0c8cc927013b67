// Stand-in for a Firebase data snapshot (firebase-database is not served): a JSON node, mapped
// with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class a_2 {
    private final JsonElement value;

    a_2(JsonElement value) { this.value = value; }

    /** getValue(Class): null where the path holds nothing */
    public <T> T a(Class<T> type) {
        if (value == null || value.isJsonNull()) return null;
        return new Gson().fromJson(value, type);
    }

    /** getChildren, in order */
    public Iterable<a_2> c() {
        List<a_2> list = new ArrayList<>();
        if (value != null) for (Map.Entry<String, JsonElement> entry : Query.children(value).entrySet()) list.add(new a_2(entry.getValue()));
        return list;
    }
}
