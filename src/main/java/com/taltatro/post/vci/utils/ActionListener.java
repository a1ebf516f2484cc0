/*
 * Receives the Paho client's completion callbacks for one asynchronous MQTT action and routes them
 * by the Action fixed at construction. Each outcome handler looks up the app's connection record
 * by client handle through Connections. A failed subscribe then builds a message from a string
 * resource and the extra arguments, adds it to that connection with addAction and shows it as a
 * short toast.
 */
package com.taltatro.post.vci.utils;

import android.content.Context;
import android.widget.Toast;

import com.taltatro.post.vci.R;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class ActionListener implements IMqttActionListener {

    /** Identify for the action being taken (eg connect, subscribe)*/
    public enum Action { CONNECT, DISCONNECT, SUBSCRIBE, PUBLISH }

    /** The action being taken */
    private Action         action;

    /** Additional arguments needed by some callbacks*/
    private String[]       additionalArgs;

    /** Context used to report back to the user*/
    private Context        context;

    /** Handle of this object's connection*/
    private String         clientHandle;

    /**
     * Extra arguments arrive as varargs; passing none stores a zero-length array, not null.
     */
    public ActionListener(Context context, Action action, String clientHandle,  String... additionalArgs) {
        this.context = context;
        this.action = action;
        this.clientHandle = clientHandle;
        this.additionalArgs = additionalArgs;
    }

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        // Switching on a null action throws NullPointerException, so the constructor must be given
        // a non-null Action; the same holds for onFailure.
        switch (action) {
            case CONNECT :
                connect();
                break;
            case DISCONNECT:
                disconnect();
                break;
            case SUBSCRIBE:
                subscribe();
                break;
            case PUBLISH:
                publish();
                break;
        }
    }

    private void publish() {
        Connection c = Connections.getInstance(context).getConnection(clientHandle);
    }

    private void subscribe() {
        Connection c = Connections.getInstance(context).getConnection(clientHandle);
    }

    private void disconnect() {
        Connection c = Connections.getInstance(context).getConnection(clientHandle);
    }

    private void connect() {
        Connection c = Connections.getInstance(context).getConnection(clientHandle);
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        switch (action) {
            case CONNECT :
                connect(exception);
                break;
            case DISCONNECT:
                disconnect(exception);
                break;
            case SUBSCRIBE:
                subscribe(exception);
                break;
            case PUBLISH:
                publish(exception);
                break;
        }
    }

    private void publish(Throwable exception) {
        Connection c = Connections.getInstance(context).getConnection(clientHandle);
    }

    private void subscribe(Throwable exception) {
        Connection c = Connections.getInstance(context).getConnection(clientHandle);
        // The cast hands the argument array to getString as the format arguments themselves, so
        // element 0 fills the first placeholder of the resource text.
        String actionTaken = context.getString(R.string.toast_sub_failed,(Object[])additionalArgs);
        // The same text goes both to the connection through addAction and to the user as a toast.
        c.addAction(actionTaken);
        Notify.toast(context, actionTaken, Toast.LENGTH_SHORT);
    }

    private void disconnect(Throwable exception) {
        Connection c = Connections.getInstance(context).getConnection(clientHandle);
    }

    private void connect(Throwable exception) {
        Connection c = Connections.getInstance(context).getConnection(clientHandle);
    }

}
