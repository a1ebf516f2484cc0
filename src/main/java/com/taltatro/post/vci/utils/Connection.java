package com.taltatro.post.vci.utils;

import android.content.Context;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * One MQTT connection a screen made, under its handle, with its options and the history of what happened
 * on it. It registers itself with {@link Connections}.
 */
public class Connection {

    private final String clientHandle;
    private MqttConnectOptions connectOptions;
    private final List<String> history = new ArrayList<>();

    public Connection(String clientHandle, String clientId, String host, int port, Context context,
                      MqttAndroidClient client, boolean sslConnection) {
        this.clientHandle = clientHandle;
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
