/*
 * Keeps one process-wide map from a handle string to its Connection. getInstance builds the single
 * instance lazily, under the class lock, so two threads calling it at once still get the same
 * object. Each Connection adds itself under its handle when it is constructed, and getConnection
 * reads it back by that handle.
 */
package com.taltatro.post.vci.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's MQTT connections, each under the handle the screen gave it.
 */
public class Connections {

    private static Connections instance;

    private final Map<String, Connection> connections = new HashMap<>();

    private Connections() {
    }

    public static synchronized Connections getInstance(Context context) {
        if (instance == null) {
            instance = new Connections();
        }
        return instance;
    }

    public Connection getConnection(String clientHandle) {
        return connections.get(clientHandle);
    }

    /**
     * A second connection with a handle already in the map replaces the first one.
     */
    void addConnection(Connection connection) {
        connections.put(connection.handle(), connection);
    }
}
