/*
 * The data behind the server and device stand-ins: the tables of stubs/data.json (or the file named by
 * the vci.data setting), held in memory. Adds, deletes and updates change it; nothing is written back.
 */
package com.taltatro.post.vci.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class Store {

    private final String path;
    private JsonObject tables;

    Store(String path) throws Exception {
        this.path = path;
        reload();
    }

    synchronized void reload() throws Exception {
        try (Reader in = new FileReader(path)) {
            tables = JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** The rows of a table that match, as the live objects. */
    public synchronized List<JsonObject> rows(String table, Predicate<JsonObject> match) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement row : table(table)) {
            if (match.test(row.getAsJsonObject())) {
                out.add(row.getAsJsonObject());
            }
        }
        return out;
    }

    /** The first row whose key has the value, or null. */
    public synchronized JsonObject find(String table, String key, String value) {
        List<JsonObject> found = rows(table, row -> value.equals(text(row, key)));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the row under the next free number in idKey and hands that number back. */
    public synchronized String add(String table, String idKey, JsonObject row) {
        int next = 1;
        for (JsonElement old : table(table)) {
            next = Math.max(next, Integer.parseInt(text(old.getAsJsonObject(), idKey)) + 1);
        }
        row.addProperty(idKey, String.valueOf(next));
        table(table).add(row);
        return String.valueOf(next);
    }

    /** Removes the rows that match and tells how many went. */
    public synchronized int remove(String table, Predicate<JsonObject> match) {
        JsonArray rows = table(table);
        int removed = 0;
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (match.test(rows.get(i).getAsJsonObject())) {
                rows.remove(i);
                removed++;
            }
        }
        return removed;
    }

    private JsonArray table(String name) {
        if (!tables.has(name)) {
            tables.add(name, new JsonArray());
        }
        return tables.getAsJsonArray(name);
    }

    static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
