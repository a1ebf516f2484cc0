/*
 * Connects to an MQTT broker over SSL on port 8883, loads the user's device names over HTTP into
 * an editable drop-down, and publishes on/off and fixed payloads to the chosen device's command
 * topic. onCreate reads the stored user id, builds the Paho Android client and starts an
 * asynchronous connect; on success it subscribes to "DebugESP" and the selected device's "_T_PUB"
 * and "_STAT" topics. Picking a device in the drop-down changes selected_device_name and
 * subscribes to that device's topics. Every topic and command string is built from
 * selected_device_name, and messageArrived sets the publish button's label, which decides which
 * command the next tap sends.
 */
package com.taltatro.post.vci;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.taltatro.post.vci.utils.ApiRequest;
import com.reginald.editspinner.EditSpinner;
import com.taltatro.post.vci.utils.ActionListener;
import com.taltatro.post.vci.utils.ActivityConstants;
import com.taltatro.post.vci.utils.Connection;
import com.taltatro.post.vci.utils.MqttTraceCallback;

import java.util.HashMap;
import java.util.Map;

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
import org.json.JSONObject;

/**
 * Registers itself as the MqttCallback, so messages and connection events from the client arrive
 * at this instance.
 */
public class PublishMqtt extends AppCompatActivity implements MqttCallback {

    /**
     * Assigned in onCreate before any publish or subscribe; publishData and subscribeData assume
     * it is already set, and onDestroy releases it.
     */
    public MqttAndroidClient client;

    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.publish)
    Button publish;

    @BindView(R.id.device_spiner)
    Spinner deviceSpiner;
    @BindView(R.id.ir_on)
    Button irOn;
    @BindView(R.id.ir_on_c)
    Button irOnC;
    /**
     * The response handler in initViews looks this view up again with findViewById before
     * configuring it.
     */
    @BindView(R.id.edit_spinner_21)
    EditSpinner mEditSpinner;


    Boolean onoff = false;
    /**
     * Suffix for the command topic, so with the default device "S10" commands go to "S10_T_SUB".
     */
    String topicmain = "_T_SUB";


    /**
     * Falls back to "1" both here and when the preference is missing, and is sent as the "user_id"
     * form field.
     */
    String userID = "1";
    /**
     * Replaced when a device is picked: the picked text plus "S", so "S12" becomes "S12S".
     */
    String selected_device_name = "S10";
    /**
     * Null until the HTTP response is handled; once filled, its last entry is always "Enter
     * Manually", which the spinner callbacks use to detect the manual choice.
     */
    String deviceNames[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_mqtt);
        ButterKnife.bind(this);


        // Assigns the shared static preferences handle before reading the stored user id from it.
        ActivityConstants.PREF = getSharedPreferences(ActivityConstants.PREF_NAME, MODE_PRIVATE);
        userID = ActivityConstants.PREF.getString(ActivityConstants.PREF_VALUE_ID, "1");

        String serverUri = "ssl://" + ActivityConstants.BROKER_URL + ":8883";

        // A new random id is made on every onCreate, so clientHandle is also different on each
        // launch.
        String clientId = MqttClient.generateClientId();

        // Combines the URI and client id into the key that is passed to both Connection and
        // ActionListener.
        final String clientHandle = serverUri + clientId;
        final String[] actionArgs = {clientId};
        client =
                new MqttAndroidClient(this, serverUri
                        , clientId);


        Connection connection = new Connection(clientHandle, clientId, ActivityConstants.BROKER_URL, 8883, this, client, false);
        MqttConnectOptions options = new MqttConnectOptions();
        // With clean session off, the broker keeps subscriptions and queued QoS 1 messages for
        // this client id across connects.
        options.setCleanSession(false);
        options.setConnectionTimeout(ActivityConstants.defaultTimeOut);
        options.setKeepAliveInterval(60);
        final ActionListener callback = new ActionListener(
                this, ActionListener.Action.CONNECT, clientHandle, actionArgs);
        // Set before connecting so that messages arriving right after the connection reach
        // messageArrived.
        client.setCallback(this);
        client.setTraceCallback(new MqttTraceCallback());
        connection.addConnectionOptions(options);
        IMqttToken token = null;
        try {
            // connect returns at once with a token; the outcome is reported later through
            // listeners.
            token = client.connect(options, null, callback);
        } catch (MqttException e) {
            e.printStackTrace();
            // Returning here also skips initViews, so the device list is not requested when
            // connect throws.
            return;
        }
        token.setActionCallback(
                new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        Log.d("", "onSuccess");

                        // Moves onto the UI thread before showing the toast and subscribing.
                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        String[] topics = {""};
                                        Toast.makeText(PublishMqtt.this, "Client Connected with broker", Toast.LENGTH_SHORT).show();
                                        // All three subscriptions use QoS 1, and the device topics
                                        // use whatever selected_device_name holds at the moment
                                        // the connection succeeds.
                                        subscribeData("DebugESP", "1");
                                        subscribeData(selected_device_name + "_T_PUB", "1");
                                        subscribeData(selected_device_name + "_STAT", "1");
                                    }
                                }
                        );
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable e) {
                        Log.d("", "onFailure");
                        Toast.makeText(PublishMqtt.this, "Client Connection failed", Toast.LENGTH_SHORT).show();
                    }
                }
        );
        // the device list subscribes to the picked device: ask for it once the client is bound
        initViews();
    }


    @Override
    public void onDestroy() {
        // unregisterResources runs before disconnect; an MqttException from either call is only
        // printed.
        super.onDestroy();
        try {
            if (client != null) {
                client.unregisterResources();
                client.disconnect();
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs the user id as a form and builds deviceNames from each result object's "s10" field,
     * then wires the spinner. When Volley reports an error, the method calls itself again for as
     * long as the activity is not finishing. Each request waits 6000 ms and uses Volley's default
     * retries and backoff.
     */
    private void initViews() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://server.example/vci_Test_ctrl_API/get_device_type",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("responce", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // "status" must be the string "true", and "result" is a JSON array
                            // encoded inside a string, so it is parsed a second time.
                            if (obj.getString("status").equals("true")) {
                                JSONArray dataArray = new JSONArray(obj.getString("result"));
                                // One extra slot for the manual entry: with 3 devices the array
                                // has length 4, and index 3 holds "Enter Manually".
                                deviceNames = new String[dataArray.length() + 1];
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject dataobj = (JSONObject) dataArray.get(i);
                                    deviceNames[i] = dataobj.getString("s10");
                                }

                                deviceNames[dataArray.length()] = "Enter Manually";
                            } else {
                                // A false status still leaves a one-entry list, and the server's
                                // message is shown as a toast.
                                deviceNames = new String[]{"Enter Manually"};
                                String message = obj.getString("message");
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse failure falls back to the manual entry alone, so the
                            // spinner always has at least one item.
                            deviceNames = new String[]{"Enter Manually"};
                        }
                        mEditSpinner = findViewById(R.id.edit_spinner_21);

                        mEditSpinner.setDropDownDrawable(getResources().getDrawable(R.drawable.spinner), 25, 25);

                        mEditSpinner.setDropDownDrawableSpacing(50);
                        mEditSpinner.setAdapter(new ArrayAdapter<String>(PublishMqtt.this, android.R.layout.simple_spinner_dropdown_item, deviceNames));
                        // Turns a chosen item into the text shown in the edit field. The manual
                        // entry maps to empty text so the user can type a name. Any other item
                        // also switches selected_device_name and subscribes to that device's
                        // "_T_PUB" and "_STAT" topics at QoS 1.
                        mEditSpinner.setItemConverter(new EditSpinner.ItemConverter() {
                            @Override
                            public String convertItemToString(Object item) {

                                // Compared by text against the last entry, so a device whose name
                                // is "Enter Manually" is treated as the manual choice.
                                if (item.toString().equals(deviceNames[deviceNames.length - 1])) {
                                    return "";
                                } else {
                                    String value = item.toString();
                                    selected_device_name = value + "S";
                                    subscribeData(selected_device_name + "_T_PUB", "1");
                                    subscribeData(selected_device_name + "_STAT", "1");
                                    return item.toString();
                                }

                            }
                        });
                        mEditSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The last position is the manual entry, so tapping it opens the
                                // keyboard on the spinner's edit field.
                                if (position == deviceNames.length - 1) {
                                    showSoftInputPanel(mEditSpinner);
                                }
                            }
                        });

                        mEditSpinner.setOnShowListener(new EditSpinner.OnShowListener() {
                            @Override
                            public void onShow() {
                                // Hides the keyboard whenever the drop-down list opens, so it does
                                // not cover the list.
                                hideSoftInputPanel();
                            }
                        });
                        // Preselects index 0: the first device, or the manual entry when no
                        // devices came back.
                        mEditSpinner.selectItem(0);

                    }


                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Without this check, the retry would keep queuing requests after the
                        // activity starts closing.
                        if (!isFinishing()) {
                            initViews();
                        }
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // "user_id" is the only form field sent; it is read from the field when the
                // request body is built.
                params.put("user_id", userID);

                return params;
            }
        };
        RequestQueue requestQueue = ApiRequest.queue(this);

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    private void hideSoftInputPanel() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditSpinner.getWindowToken(), 0);
        }
    }

    private void showSoftInputPanel(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v, 0);
        }
    }

    private void publishData(String topic, String payload) {
        try {
            // QoS 0 with the retained flag set, so the broker keeps this payload as the topic's
            // last value and hands it to later subscribers.
            IMqttDeliveryToken token = client.publish(topic, payload.getBytes(), 0, true);

            token.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.e("Mqtt", "Published!");
                    Toast.makeText(PublishMqtt.this, "Published!" + topic, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.w("Mqtt", "Published fail!");
                    Toast.makeText(PublishMqtt.this, "Published fail!", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private void subscribeData(String topic, String level) {
        try {
            // The level string is parsed with Integer.valueOf, so it must be a decimal QoS such as
            // "1"; non-numeric text throws a NumberFormatException, which the MqttException catch
            // does not handle.
            client.subscribe(topic, Integer.valueOf(level)).setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.e("Mqtt", "Subscribed!");
                    Toast.makeText(PublishMqtt.this, "Subscribed!" + topic, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.w("Mqtt", "Subscribed fail!");
                    Toast.makeText(PublishMqtt.this, "Subscribed fail!", Toast.LENGTH_SHORT).show();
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
    public void messageArrived(String topic, MqttMessage message) {
        // Messages on "DebugESP" show an extra toast before the normal handling below.
        if (topic.equals("DebugESP")) {
            Toast.makeText(this, "Device Connected Successfully", Toast.LENGTH_SHORT).show();
        }
        String msg = message.toString();

        // Only an exact match updates the label: with device "S10", the payload "S10_ON_OK" sets
        // "ON" and "S10_OFF_OK" sets "OFF"; messages for other devices leave it unchanged.
        if (msg.equals(selected_device_name + "_ON_OK")) {
            publish.setText("ON");
        }

        if (msg.equals(selected_device_name + "_OFF_OK")) {
            publish.setText("OFF");
        }
        // Every incoming message, whatever its topic, is also shown as "topic payload".
        Toast.makeText(this, topic + " " + message.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {

    }

    /**
     * Handles both the publish and ir_on buttons; the no-argument overload below handles ir_on_c.
     */
    @OnClick({R.id.publish, R.id.ir_on})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.publish:
                // Toggles by the current label: "OFF" sends "<device>_ON", and any other label
                // sends "<device>_OFF". For example, after "S10_ON_OK" the label is "ON", so the
                // next tap sends "S10_OFF" to "S10_T_SUB".
                if (publish.getText().toString().equals("OFF")) {
                    publishData(selected_device_name + topicmain, selected_device_name + "_ON");
                } else {
                    publishData(selected_device_name + topicmain, selected_device_name + "_OFF");
                }

                break;

            case R.id.ir_on:
                // Sends a fixed comma-separated payload to the same command topic as the on/off
                // toggle.
                publishData(selected_device_name + topicmain, "Z3409,3380,412,1289,412,411,440,1261,420,1253,448,403,438,412,448,1253,439,385,445,1255,446,404,447,1253,438,412,418,1256,445,1255,447,1252,438,413,418,406,444,1256,446,405,445,405,446,1227,444,1283,418,405,446,1255,446,1254,417,407,443,407,444,1257,444,406,445,379,441,410,441,1258,443,1256,445,1229,442,1258,443,1257,445,406,444,407,413,413,438,412,439,411,439,1258,443,1231,440,410,441,1259,442,409,441,409,442,411,419,1251,440,410,441,1259,442,409,442,408,424,1250,439,411,440,410,440,412,439,412,439,395,435,405,446,404,447,403,437,413,438,412,438,412,418,405,446,405,446,404,447,403,437,413,438,412,438,386,445,405,445,405,446,404,447,403,448,403,437,413,438,385,445,405,446,404,446,405,446,404,447,403,437,413,417,406,445,405,446,404,447,403,447,404,437,413,437,1234,447,403,448,403,448,406,445,405,445,404,416,1255,447,1253,438,412,438,1263,418,405,446,405,446,408,442,370128,223,2558121,193");
                break;
        }
    }

    @OnClick(R.id.ir_on_c)
    public void onViewClicked() {
        // Sends a fixed payload to the selected device's command topic; it is bound only to the
        // ir_on_c button.
        publishData(selected_device_name + topicmain, "Z3409,3380,412,1289,412,411,440,1261,420,1253,448,403,438,412,448,1253,439,385,445,1255,446,404,447,1253,438,412,418,1256,445,1255,447,1252,438,413,418,406,444,1256,446,405,445,405,446,1227,444,1283,418,405,446,1255,446,1254,417,407,443,407,444,1257,444,406,445,379,441,410,441,1258,443,1256,445,1229,442,1258,443,1257,445,406,444,407,413,413,438,412,439,411,439,1258,443,1231,440,410,441,1259,442,409,441,409,442,411,419,1251,440,410,441,1259,442,409,442,408,424,1250,439,411,440,410,440,412,439,412,439,395,435,405,446,404,447,403,437,413,438,412,438,412,418,405,446,405,446,404,447,403,437,413,438,412,438,386,445,405,445,405,446,404,447,403,448,403,437,413,438,385,445,405,446,404,446,405,446,404,447,403,437,413,417,406,445,405,446,404,447,403,447,404,437,413,437,1234,447,403,448,403,448,406,445,405,445,404,416,1255,447,1253,438,412,438,1263,418,405,446,405,446,408,442,370128,223,2558121,193,");
    }
}
