package com.taltatro.post.vci.utils;

import android.content.Context;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * One MQTT connection a screen made: its handle, client, options and the history of what happened on it.
 * It registers itself with {@link Connections} under its handle.
 */
public class Connection {

    private final String clientHandle;
    private final String clientId;
    private final String host;
    private final int port;
    private final MqttAndroidClient client;
    private final boolean sslConnection;
    private MqttConnectOptions connectOptions;
    private final List<String> history = new ArrayList<>();

    public Connection(String clientHandle, String clientId, String host, int port, Context context,
                      MqttAndroidClient client, boolean sslConnection) {
        this.clientHandle = clientHandle;
        this.clientId = clientId;
        this.host = host;
        this.port = port;
        this.client = client;
        this.sslConnection = sslConnection;
        Connections.getInstance(context).addConnection(this);
    }

    public String handle() {
        return clientHandle;
    }

    public void addConnectionOptions(MqttConnectOptions connectOptions) {
        this.connectOptions = connectOptions;
    }

    public void addAction(String action) {
        history.add(action);
    }
}
