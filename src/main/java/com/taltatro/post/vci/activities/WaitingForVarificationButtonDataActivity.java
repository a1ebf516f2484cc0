/*
 * Waits for a device to report the data of a remote button over MQTT, then hands that data to
 * AddCustomRemoteButtonActivity. onCreate reads preferences and intent extras, then connectmqtt
 * opens a TLS connection; once connected it subscribes and reveals the read button. Pressing that
 * button publishes "R" and resends it until any message arrives. An "R_INIT" reply starts a
 * five-second countdown, and a long comma-terminated reply is captured once, prefixed with "Z" and
 * forwarded. The fields count, ct and countt bound the connection retries, the publish resends and
 * the countdown ticks, and runonetime records whether the client still has to be disconnected.
 */
package com.taltatro.post.vci.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltatro.post.vci.HomeActivity;
import com.taltatro.post.vci.R;
import com.taltatro.post.vci.utils.ActionListener;
import com.taltatro.post.vci.utils.ActivityConstants;
import com.taltatro.post.vci.utils.Connection;
import com.taltatro.post.vci.utils.MqttTraceCallback;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * The activity is its own MqttCallback, so broker messages reach messageArrived directly.
 */
public class WaitingForVarificationButtonDataActivity extends AppCompatActivity implements MqttCallback {
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.readdata)
    Button readdata;

    String remote_id;
    @BindView(R.id.couunter)
    TextView couunter;
    String hubId;
    String endwith;
    Dialog dialog, dialogPerm;
    String deviceRoomName;
    ProgressDialog progressdialog;
    String serialNo;
    String data;
    @BindView(R.id.cancelprocess)
    Button cancelprocess;

    public MqttAndroidClient client;
    String topicPubName, topicSubName;
    String topicmain = "_T_SUB";
    /**
     * These defaults equal the fallbacks used when onCreate reads preferences.
     */
    String userID = "1";
    String initialsetup = "0";
    String selected_device_name = "S10";


    /**
     * Any incoming message sets this, and nothing in this class clears it, so once anything has
     * arrived the publish path stops resending.
     */
    boolean getresponce = false;
    /**
     * count limits connection retries, ct limits publish resends, and countt counts the countdown
     * ticks started by "R_INIT".
     */
    int count = 0, countt = 0, ct = 0;

    /**
     * Stays true until a full data reply has been forwarded. It stops a second forward and tells
     * onDestroy whether the client still needs disconnecting.
     */
    boolean runonetime = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_for_varification_button_data);
        ButterKnife.bind(this);
        // The preferences are kept in a shared static, so this assignment must come before the two
        // reads below.
        ActivityConstants.PREF = this.getSharedPreferences(ActivityConstants.PREF_NAME, MODE_PRIVATE);
        userID = ActivityConstants.PREF.getString(ActivityConstants.PREF_VALUE_ID, "1");
        initialsetup = ActivityConstants.PREF.getString(ActivityConstants.PREF_INITIAL_SETUP, "0");

        remote_id = getIntent().getStringExtra("remote_id");
        hubId = getIntent().getStringExtra("hubId");
        runonetime=true;

        topicSubName = getIntent().getStringExtra("topic_sub");
        topicPubName = getIntent().getStringExtra("topic_pub");

        count = 0;
        countt = 0;
        // The read button stays hidden until the broker connection succeeds.
        readdata.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);

        cancelprocess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent intent = new Intent(WaitingForVarificationButtonDataActivity.this, HomeActivity.class);
                // Clearing the task makes the home screen the only entry, so Back does not return
                // to this wait screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        connectmqtt();

    }

    void connectmqtt() {
        // Uses TLS on port 8883, the standard port for MQTT over TLS.
        String serverUri = "ssl://" + ActivityConstants.BROKER_URL + ":8883";
        String clientId = MqttClient.generateClientId();


        // The handle is the server URI joined with the client id, and it keys this connection in
        // Connection and ActionListener.
        String clientHandle = serverUri + clientId;

        String[] actionArgs = new String[1];
        actionArgs[0] = clientId;

        if (client != null) {
            // a retry: let the client that failed go
            client.unregisterResources();
            client.close();
        }


        client = new MqttAndroidClient(this, serverUri, clientId);


        Connection connection = new Connection(clientHandle, clientId, ActivityConstants.BROKER_URL, 8883, this, client, false);


        MqttConnectOptions options = new MqttConnectOptions();

        // Asks the broker for a persistent session, although every call generates a new client id.
        options.setCleanSession(false);
        options.setConnectionTimeout(ActivityConstants.defaultTimeOut);
        options.setKeepAliveInterval(60);


        final ActionListener callback = new ActionListener(this, ActionListener.Action.CONNECT, clientHandle, actionArgs);


        // Messages arrive at messageArrived only after this callback is set, so it is set before
        // connecting.
        client.setCallback(this);
        client.setTraceCallback(new MqttTraceCallback());
        connection.addConnectionOptions(options);


        IMqttToken token = null;
        try {
            token = client.connect(options, null, callback);
        } catch (MqttException e) {
            e.printStackTrace();
            // A synchronous connect error returns without scheduling a retry.
            return;
        }

        token.setActionCallback(new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Log.d("", "onSuccess");
                // View changes must run on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String massage[] = new String[1];
                        massage[0] = "";
                        // Subscribes to the topic_pub extra at QoS 1. Replies then come in through
                        // messageArrived, and only after that can the user press read.
                        subscribeData(topicPubName, "1");
                        readdata.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    }
                });


            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {


                Log.d("", "onFailure");
                // retry the connection up to five times before asking the user
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed retry may fire after the activity has gone, so it stops
                        // here.
                        if (isDestroyed()) {
                            return;
                        }

                        // count runs from 0 to 5, giving five reconnects after the first failure.
                        // The sixth failure shows the connection dialog.
                        if (count < 5) {
                            count++;
                            connectmqtt();
                        } else {
                            dialogConnectToInternet();
                        }

                    }
                }, 1000);
            }
        });


    }


    private void publishData(final String topic, final String msg) {
        try {
            client.publish(topic, msg.getBytes(), 0, false).setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.e("Mqtt", "Published!");

                    // Waits two seconds for any reply before deciding to resend.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroyed()) {
                                return;
                            }
                            if (!getresponce) {
                                // The click resets ct to 0, so resends 1 to 3 give at most four
                                // sends in total. After the last one only the progress dialog is
                                // hidden, and no error is shown.
                                if (ct < 3) {
                                    ct++;
                                    publishData(topic, msg);
                                } else {
                                    hideProgressDialog();
                                }
                            }
                        }
                    }, 2000);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.w("Mqtt", "Published fail!");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroyed()) {
                                return;
                            }
                            // Failures share the ct budget with the success path. When it is used
                            // up, the user is sent to the connection dialog.
                            if (ct < 3) {
                                ct++;
                                publishData(topic, msg);
                            } else {
                                hideProgressDialog();
                                dialogConnectToInternet();
                            }
                        }
                    }, 1000);

                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private void subscribeData(String topic, String qos) {
        try {
            // qos arrives as a string and is parsed here, so it must be numeric.
            client.subscribe(topic, Integer.valueOf(qos)).setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.e("Mqtt", "Subscribed!");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.w("Mqtt", "Subscribed fail!");
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void connectionLost(Throwable cause) {

    }

    @Override
    public void messageArrived(String topic, final MqttMessage message) {

        if (topic.equals("DebugESP")) {


        }
        String msg = message.toString();


        // Every message counts as a response, including "R_INIT" and the data itself.
        getresponce = true;
        // "R_INIT" locks the read button and starts the countdown from "5".
        if (msg.equals("R_INIT")) {
            hideProgressDialog();
            readdata.setEnabled(false);
            progress.setVisibility(View.VISIBLE);
            countt = 0;
            couunter.setVisibility(View.VISIBLE);
            couunter.setText("5");
            startTimer();
        }
        if (runonetime) {
            // A data reply is recognised only by its shape: it ends with a comma and is longer
            // than 40 characters. Shorter replies are ignored.
            if (msg.endsWith(",") && msg.length() > 40) {
                runonetime=false;

                try {
                    // Disconnects before leaving. With runonetime now false, onDestroy skips its
                    // own disconnect.
                    if (client != null) {
                        client.unregisterResources();
                        client.disconnect();
                    }
                } catch (MqttException e) {
                    e.printStackTrace();
                }
                // Setting data also stops the countdown at its next tick.
                data = "Z" + msg;
                Intent intent = new Intent(WaitingForVarificationButtonDataActivity.this, AddCustomRemoteButtonActivity.class);
                intent.putExtra("remote_id", remote_id);
                intent.putExtra("data", data);
                // Passes the button id and name from this activity's intent through to the next
                // screen.
                intent.putExtra("button_id", getIntent().getStringExtra("button_id")).putExtra("button_name", getIntent().getStringExtra("button_name"));
                startActivity(intent);
                finish();
            }
        }
    }


    void showProgressDialog() {
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please wait....");
        progressdialog.setTitle("");
        progressdialog.setCanceledOnTouchOutside(false);
        progressdialog.show();
    }

    void hideProgressDialog() {
        // Null until the first read press, because only showProgressDialog creates the dialog.
        if (progressdialog != null) {
            progressdialog.dismiss();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disconnects only when the capture path has not already done so.
        if (runonetime) {
            try {
                if (client != null) {
                    client.unregisterResources();
                    client.disconnect();
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    public void dialogConnectToInternet() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_connection_problem);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        Button btn_next;
        btn_next = dialog.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                // Resets count so that reconnecting from the dialog again gets the full five
                // retries.
                count=0;
                connectmqtt();
            }
        });
        dialog.show();
    }

    public void dataNotRecived() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_connection_time_out);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        Button btn_next;
        btn_next = dialog.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Re-enables the read button that "R_INIT" disabled, so the user can request the
                // data again.
                readdata.setEnabled(true);
            }
        });
        dialog.show();
    }


    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    @OnClick(R.id.readdata)
    public void onViewClicked() {
        // Each press starts with a fresh publish budget.
        ct = 0;
        showProgressDialog();
        publishData(topicSubName, "R");
    }

    /**
     * Ticks once a second. With countt starting at 0, ticks one to five lower the display from 5
     * to 0, and the sixth tick shows the time-out dialog, about six seconds after "R_INIT".
     */
    void startTimer() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                if (countt < 5) {
                    countt++;
                    // Once data is set, the timer stops without rescheduling, so no time-out
                    // dialog appears.
                    if (data == null) {
                        couunter.setText(String.valueOf(Integer.parseInt(couunter.getText().toString()) - 1));
                        startTimer();
                    }
                } else {
                    dataNotRecived();
                    couunter.setVisibility(View.GONE);
                }
            }
        }, 1000);
    }
}
