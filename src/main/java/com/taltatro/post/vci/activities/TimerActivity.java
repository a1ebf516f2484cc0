/*
 * Lists, adds, edits and deletes the timers of one switch, keeping the server and the device in
 * step. getTimers loads the server's list into timerList and a new TimeListAdapter, which reports
 * edit and delete taps back through onBtnClick by position. The ON and OFF buttons and edits go
 * through pickTime. Each change is posted to the server first, and only an answer with status
 * "true" publishes the matching device commands. They travel over the MQTT client opened in
 * onCreate, which listens on topicpub for the device's confirmation and is disconnected in
 * onDestroy.
 */
package com.taltatro.post.vci.activities;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.adapter.TimeListAdapter;
import com.taltatro.post.vci.model.TimerList;
import com.taltatro.post.vci.utils.ActivityConstants;
import com.taltatro.post.vci.utils.ApiRequest;
import com.taltatro.post.vci.utils.BtnClickListener;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The timers of one switch, or of one button of a relay board ("identity"). A new timer is saved and
 * sent to the device on "topicsub" as <serialNo><slaveNo>_TIMER_ON|OFF_<HH:mm>[_<identity>]; an edited or
 * deleted one is withdrawn in the same form with UNTIMER for TIMER. The device confirms on "topicpub"
 * with the same text and "_OK".
 */
public class TimerActivity extends AppCompatActivity implements BtnClickListener, MqttCallback {

    RecyclerView rvTimers;
    /**
     * Replaced, not cleared, on every fetch; adapter positions index whichever list was current
     * when the row was tapped.
     */
    List<TimerList> timerList = new ArrayList<>();
    /**
     * identity is null for a plain switch; it is then sent to the server as an empty string and
     * left out of device commands.
     */
    String serialNo, slaveNo, topicsub, topicpub, switchId, identity;
    MqttAndroidClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer);
        serialNo = getIntent().getStringExtra("serialNo");
        slaveNo = getIntent().getStringExtra("slaveNo");
        topicsub = getIntent().getStringExtra("topicsub");
        topicpub = getIntent().getStringExtra("topicpub");
        switchId = getIntent().getStringExtra("s_id");
        identity = getIntent().getStringExtra("identity");
        rvTimers = findViewById(R.id.rv_timers);
        rvTimers.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.left_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_on_timer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime("ON", null);
            }
        });
        findViewById(R.id.btn_off_timer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime("OFF", null);
            }
        });
        getTimers();
        connectClient();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions here are printed and otherwise ignored, so the activity still finishes.
        try {
            client.unregisterResources();
            client.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void connectClient() {
        // Uses a fresh random client id for each screen, over TLS on port 8883, with default
        // connect options.
        client = new MqttAndroidClient(this, "ssl://" + ActivityConstants.BROKER_URL + ":8883", MqttClient.generateClientId());
        client.setCallback(this);
        try {
            client.connect(new MqttConnectOptions(), null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    try {
                        // Subscribing waits for a successful connect; QoS 1 has the broker deliver
                        // confirmations at least once.
                        client.subscribe(topicpub, 1);
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // A failed connect is only logged and not retried; the server side of each
                    // change still goes ahead.
                    Log.w("Mqtt", "Timer screen could not connect");
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /** The device's command: "TIMER" sets a timer of the message and time, "UNTIMER" withdraws it. */
    private String deviceCommand(String command, String message, String time) {
        // Serial and slave number are joined with no separator. For example, serial S1, slave 2,
        // TIMER, ON, 07:05 and identity 3 give S12_TIMER_ON_07:05_3; without an identity the
        // result is S12_TIMER_ON_07:05.
        return serialNo + slaveNo + "_" + command + "_" + message + "_" + time + (identity == null ? "" : "_" + identity);
    }

    /** Asks for a time; a new timer of the message, or the timer given gets the new time. */
    private void pickTime(final String message, final TimerList timer) {
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Zero-padded 24-hour text in Locale.US, so hour 7 and minute 5 become 07:05
                // whatever the phone's locale.
                String time = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
                if (timer == null) {
                    addTimer(message, time);
                } else {
                    // An edit keeps the timer's message and changes only its time. Once the server
                    // accepts it, the old time is withdrawn with UNTIMER before the new TIMER is
                    // sent, in that order.
                    ApiRequest.post(TimerActivity.this, ActivityConstants.UPDATE_TIMERS, refreshAndSend(deviceCommand("UNTIMER",
                            timer.getMessage(), timer.getTimer()), deviceCommand("TIMER", message, time)), "timer_id", timer.getId(), "timer", time);
                }
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
    }

    private void addTimer(final String message, final String time) {
        // Sent to the server as name/value pairs; the device command is published only after the
        // server answers.
        ApiRequest.post(this, ActivityConstants.ADD_TIMER, refreshAndSend(deviceCommand("TIMER", message, time)),
                "switch_id", switchId, "identity", identity == null ? "" : identity, "message", message, "timer", time);
    }

    /** Lists the timers again; once the server has taken the change, sends the commands to the device. */
    private ApiRequest.Answer refreshAndSend(final String... commands) {
        return new ApiRequest.Answer() {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                // The message toast and the re-fetch happen whatever the status, so a refused
                // change still refreshes the list.
                refresh().onAnswer(answer);
                if (answer.getString("status").equals("true")) {
                    try {
                        for (String command : commands) {
                            // Sent at QoS 0 and not retained, so the broker keeps nothing for a
                            // device that connects later. An exception ends the loop, so once one
                            // command fails the ones after it are not sent.
                            client.publish(topicsub, command.getBytes(), 0, false);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Timer not sent to the device", Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
    }

    /** Shows the answer's message and lists the timers again. */
    private ApiRequest.Answer refresh() {
        return new ApiRequest.Answer() {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                Toast.makeText(getApplicationContext(), answer.getString("message"), Toast.LENGTH_LONG).show();
                getTimers();
            }
        };
    }

    private void getTimers() {
        ApiRequest.post(this, ActivityConstants.GET_TIMERS, new ApiRequest.Answer() {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                // A new list is built rather than the old one cleared, so the adapter set below
                // never shares its list with the previous adapter.
                timerList = new ArrayList<>();
                // Any status other than "true" yields an empty list, so a failed fetch empties the
                // screen. "result" carries the array as JSON text and is parsed here.
                JSONArray rows = answer.getString("status").equals("true") ? new JSONArray(answer.getString("result")) : new JSONArray();
                for (int i = 0; i < rows.length(); i++) {
                    TimerList timer = new TimerList();
                    timer.setId(rows.getJSONObject(i).getString("id"));
                    timer.setMessage(rows.getJSONObject(i).getString("message"));
                    timer.setTimer(rows.getJSONObject(i).getString("timer"));
                    timerList.add(timer);
                }
                // A new adapter is set on each fetch, with this activity as its click listener.
                rvTimers.setAdapter(new TimeListAdapter(TimerActivity.this, timerList, TimerActivity.this));
            }
        }, "switch_id", switchId, "identity", identity == null ? "" : identity);
    }

    @Override
    public void onBtnClick(int position, String value) {
        // Values other than these two are ignored.
        if (value.equals("EDIT_TIMER")) {
            pickTime(timerList.get(position).getMessage(), timerList.get(position));
        } else if (value.equals("DELETE_TIMER")) {
            TimerList timer = timerList.get(position);
            ApiRequest.post(this, ActivityConstants.DELETE_TIMERS, refreshAndSend(deviceCommand("UNTIMER", timer.getMessage(), timer.getTimer())),
                    "timer_id", timer.getId());
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // For example, S12_TIMER_ON_07:05_3_OK matches. An UNTIMER confirmation such as
        // S12_UNTIMER_ON_07:05_OK does not, because the prefix needs _TIMER_ right after the
        // serial and slave number. Identity is not part of the check.
        if (message.toString().startsWith(serialNo + slaveNo + "_TIMER_") && message.toString().endsWith("_OK")) {
            Toast.makeText(getApplicationContext(), "Timer set on the device", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
