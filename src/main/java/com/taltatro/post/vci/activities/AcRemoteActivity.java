/*
 * Shows an air-conditioner remote: it fetches the button list for one brand and model from a web
 * API, connects to an MQTT broker over TLS, and publishes a button's stored code when its
 * on-screen key is pressed. onCreate reads the intent extras and the stored user id, then starts
 * the HTTP fetch and the MQTT connection, both asynchronous. Key presses look up codes in
 * standardRemoteButtonModelList, so presses made before the fetch returns find nothing to send.
 * One counter, count, drives both connection and publish retries: each failure waits two seconds
 * and tries again until five retries are spent, then a dialog offers to reconnect.
 */
package com.taltatro.post.vci.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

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
import com.taltatro.post.vci.R;
import com.taltatro.post.vci.model.Channel_Model;
import com.taltatro.post.vci.model.StandardRemoteButtonModel;
import com.taltatro.post.vci.utils.ActionListener;
import com.taltatro.post.vci.utils.ActivityConstants;
import com.taltatro.post.vci.utils.BtnClickListener;
import com.taltatro.post.vci.utils.Connection;
import com.taltatro.post.vci.utils.MqttTraceCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the MQTT client's callback in connectClient, so connectionLost, messageArrived and
 * deliveryComplete below are called by client1.
 */
public class AcRemoteActivity extends AppCompatActivity implements BtnClickListener, MqttCallback {
    @BindView(R.id.backarrow)
    ImageView backarrow;
    private ActionBarDrawerToggle mDrawerToggle;
    ProgressDialog progressdialog;
    @BindView(R.id.aswing)
    ImageButton aswing;
    @BindView(R.id.clock)
    ImageButton clock;
    @BindView(R.id.logout)
    ImageButton logout;
    @BindView(R.id.light)
    ImageButton light;
    @BindView(R.id.onoff)
    ImageButton onoff;
    @BindView(R.id.mode)
    ImageButton mode;
    @BindView(R.id.mswing)
    ImageButton mswing;
    @BindView(R.id.set)
    ImageButton set;
    @BindView(R.id.wind)
    ImageButton wind;
    @BindView(R.id.power_save)
    ImageButton powerSave;
    @BindView(R.id.digilock)
    ImageButton digilock;
    @BindView(R.id.t_swing)
    ImageButton tSwing;
    @BindView(R.id.time_on)
    ImageButton timeOn;
    @BindView(R.id.temp_up)
    ImageButton tempUp;
    @BindView(R.id.temp_down)
    ImageButton tempDown;
    @BindView(R.id.time_off)
    ImageButton timeOff;
    @BindView(R.id.f_meat)
    ImageButton fMeat;
    @BindView(R.id.f_cool)
    ImageButton fCool;
    @BindView(R.id.ok)
    ImageButton ok;
    /**
     * Holds whichever dialog was built last, connection-problem or access-denied; each dialog's
     * button dismisses it through this field.
     */
    Dialog dialog, dialogPerm;
    String tv_brand_id;
    String tv_model_id, topicSubName, topicPubName,hubId;
    ArrayAdapter<String> adapter;
    /**
     * Static, so it is shared by every instance of this activity; each onCreate replaces it with a
     * new empty list.
     */
    public static List<Channel_Model> fabourite_channel_List;
    String[] favourites;
    /**
     * Filled only by the response in getALL_REMOTE_MODEL and cleared at the start of each fetch;
     * every key press searches it by button name.
     */
    List<StandardRemoteButtonModel> standardRemoteButtonModelList = new ArrayList<>();
    /**
     * Retry counter shared by connection attempts and publishes; pushdata and the connection
     * dialog reset it to 0.
     */
    int count = 0;
    /**
     * Local guess at the unit's power state, starting as off; it changes only when the on/off key
     * is pressed, never from broker messages.
     */
    boolean powerOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_remote_activity);
        ButterKnife.bind(this);
        // These are static fields, so code elsewhere that reads ActivityConstants sees the values
        // set here; USER_ID_P is null when no id has been stored.
        ActivityConstants.PREF = getSharedPreferences(ActivityConstants.PREF_NAME, MODE_PRIVATE);
        ActivityConstants.PREF_EDITOR = ActivityConstants.PREF.edit();
        ActivityConstants.USER_ID_P = ActivityConstants.PREF.getString(ActivityConstants.PREF_VALUE_ID, null);

        fabourite_channel_List = new ArrayList<>();
        // Each extra is null if the caller did not put it; the brand and model ids go into the
        // button fetch, the two topics into the MQTT calls.
        tv_brand_id = getIntent().getStringExtra("brand_id");
        hubId = getIntent().getStringExtra("hubId");
        tv_model_id = getIntent().getStringExtra("model_id");
        topicSubName = (getIntent().getStringExtra("topic_sub"));
        topicPubName = (getIntent().getStringExtra("topic_pub"));

        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both calls return at once and complete in callbacks, so neither waits for the other.
        getALL_REMOTE_MODEL();
        connectClient();
    }
    /**
     * Replaced by each connectClient call and released in onDestroy.
     */
    public MqttAndroidClient client1;
    int tappedPosition = 0;

    void connectClient() {
        // The ssl scheme makes Paho open a TLS connection, here always on port 8883.
        String serverUri = "ssl://" + ActivityConstants.BROKER_URL + ":8883";
        // A new random id on every call, so each retry joins the broker as a different client;
        // with clean session off, the broker keeps session state per client id, and a new id
        // starts with none.
        String clientId = MqttClient.generateClientId();
        final String clientHandle = serverUri + clientId;

        final String[] actionArgs = {clientId};

        if (client1 != null) {
            // a retry: let the client that failed go
            client1.unregisterResources();
            client1.close();
        }
        client1 = new MqttAndroidClient(this, serverUri,
                clientId);

        final Connection connection =
                new Connection(clientHandle, clientId, ActivityConstants.BROKER_URL, 8883,
                        this, client1, false);
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        // With clean session off, the broker may keep this client's subscriptions and queued QoS 1
        // messages between connections under the same id.
        mqttConnectOptions.setCleanSession(false);
        mqttConnectOptions.setConnectionTimeout(ActivityConstants.defaultTimeOut);
        // Keep-alive of 60 seconds: the client pings the broker when idle so a dead link is
        // noticed.
        mqttConnectOptions.setKeepAliveInterval(60);
        final ActionListener callback = new ActionListener(this,
                ActionListener.Action.CONNECT, clientHandle, actionArgs);
        client1.setCallback(this);
        client1.setTraceCallback(new MqttTraceCallback());
        connection.addConnectionOptions(mqttConnectOptions);
        IMqttToken token = null;
        try {
            // If connect throws at once, the method returns here; the retry path below runs only
            // from onFailure of a started attempt.
            token = client1.connect(mqttConnectOptions, null, callback);
        } catch (MqttException e) {
            e.printStackTrace();
            return;
        }
        token.setActionCallback(new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken iMqttToken) {
                Log.d("", "onSuccess");
                // Subscriptions are made from the UI thread once the broker accepts the
                // connection.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both topics use QoS 1, given as a string that subscribeData parses.
                        subscribeData("DebugESP", "1");
                        subscribeData(topicPubName, "1");
                    }
                });
            }

            @Override
            public void onFailure(final IMqttToken asyncActionToken, Throwable exception) {
                Log.d("", "onFailure");
                // Retry up to five times, two seconds apart, before asking the user
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The activity can be finished during the two-second wait; stopping here
                        // ends the retry chain.
                        if (isDestroyed()) {
                            return;
                        }
                        // Example: count starts at 0; the first failure retries with count 1, and
                        // so on until the fifth retry fails with count 5, which shows the dialog,
                        // so at most six attempts run before the user is asked.
                        if (count < 5) {
                            count++;
                            connectClient();
                        } else {
                            dialogConnectToInternet();
                        }
                    }
                }, 2000);
            }
        });
    }
    /**
     * Shown after retries run out; its button starts a fresh round of connection attempts.
     */
    public void dialogConnectToInternet() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_connection_problem);

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        Button btn_next = dialog.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Reset so the new attempt gets its full five retries.
                count = 0;
                connectClient();
            }
        });

        dialog.show();
    }
    /**
     * Sends one code and, on failure, resends the same topic and payload after two seconds,
     * sharing count with connectClient.
     */
    private void publishData(final String topic, final String pubMessage) {
        try {
            // QoS 0 and not retained, so the broker keeps no copy for late subscribers; the
            // payload is encoded with the platform default charset.
            IMqttDeliveryToken pubToken = client1.publish(topic, pubMessage.getBytes(), 0, false);
            pubToken.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    Log.e("Mqtt", "Published!");
                    // Dismisses the progress dialog if one is still showing.
                    hideProgressDialog();
                }

                @Override
                public void onFailure(final IMqttToken iMqttToken, Throwable throwable) {
                    Log.w("Mqtt", "Published fail!");
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroyed()) {
                                return;
                            }
                            // pushdata sets count to 0 before the first attempt, so each key press
                            // gets up to five resends.
                            if (count < 5) {
                                count++;
                                publishData(topic, pubMessage);
                            } else {
                                hideProgressDialog();
                                // The dialog's button reconnects but does not resend this payload,
                                // so the code has to be pressed again.
                                dialogConnectToInternet();
                            }
                        }
                    }, 2000);
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty: nothing reconnects when an established connection drops; connectClient retries
     * only attempts that fail to connect.
     */
    @Override
    public void connectionLost(Throwable cause) {

    }

    /**
     * Left empty, so messages on the debug topic and on topicPubName are received and dropped;
     * powerOn is not updated from them.
     */
    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {

    }

    /**
     * qos is parsed with Integer.valueOf, which throws NumberFormatException for non-numeric text;
     * a failed subscription is only logged, with no retry.
     */
    private void subscribeData(String topic, String qos) {
        try {
            IMqttToken subToken = client1.subscribe(topic, Integer.valueOf(qos));
            subToken.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    Log.e("Mqtt", "Subscribed!");
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    Log.w("Mqtt", "Subscribed fail!");
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }


    /**
     * Required by BtnClickListener; this screen does nothing with it.
     */
    @Override
    public void onBtnClick(int position, String label) {
    }

    /**
     * Required by MqttCallback; publish outcomes are handled by the token callbacks in publishData
     * instead.
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Resources are unregistered before the disconnect request; the delayed retries check
     * isDestroyed, so they stop once this has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (client1 != null) {
                client1.unregisterResources();
                client1.disconnect();
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reuses the dialog field, so it replaces any connection-problem dialog stored there; its
     * button only dismisses.
     */
    public void accessDenied() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_access_denied);

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        Button btn_next = dialog.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * Builds a new dialog on each call and overwrites the field, so an earlier one that is still
     * open can no longer be hidden by hideProgressDialog.
     */
    void showProgressDialog() {
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please wait....");
        progressdialog.setTitle("");
        // Only touches outside are blocked; the back key can still cancel the dialog.
        progressdialog.setCanceledOnTouchOutside(false);
        progressdialog.show();
    }

    /**
     * The null check covers a call made before any progress dialog was built.
     */
    void hideProgressDialog() {
        if (progressdialog != null)
            progressdialog.dismiss();
    }

    // Each button publishes the code of the first remote button whose name matches
    @OnClick({R.id.aswing, R.id.clock, R.id.logout, R.id.light, R.id.onoff, R.id.mode, R.id.mswing, R.id.set, R.id.wind, R.id.power_save, R.id.digilock
    , R.id.t_swing, R.id.time_on, R.id.temp_up, R.id.temp_down, R.id.time_off, R.id.f_meat, R.id.f_cool, R.id.ok})
    public void onViewClicked(View view) {
        // Each case scans the list from the start and publishes the value of the first button
        // whose name matches exactly; with no match, or an empty list, nothing is sent and no
        // dialog appears.
        switch (view.getId()) {
            case R.id.aswing:
                for(int i=0;i<standardRemoteButtonModelList.size();i++){
                    if(standardRemoteButtonModelList.get(i).getRButtonName().equals("SWING (UPWARD TO DOWNWARD)")){
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;
            // clock, logout, set, wind, f_meat and ok all look for "ACTIVE", so they send the same
            // code.
            case R.id.clock:
                for(int i=0;i<standardRemoteButtonModelList.size();i++){
                    if(standardRemoteButtonModelList.get(i).getRButtonName().equals("ACTIVE")){
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;
            case R.id.logout:
                for(int i=0;i<standardRemoteButtonModelList.size();i++){
                    if(standardRemoteButtonModelList.get(i).getRButtonName().equals("ACTIVE")){
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;
            case R.id.light:
                for(int i=0;i<standardRemoteButtonModelList.size();i++){
                    if(standardRemoteButtonModelList.get(i).getRButtonName().equals("iSENSE")){
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;
            case R.id.onoff:
                // one key for power: ON, then OFF at the next press
                for(int i=0;i<standardRemoteButtonModelList.size();i++){
                    // Example: powerOn is false, so this loop sends ON and the next loop matches
                    // nothing; powerOn then becomes true, and the next press sends OFF instead.
                    if(!powerOn && standardRemoteButtonModelList.get(i).getRButtonName().equals("ON")){
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                for(int i=0;i<standardRemoteButtonModelList.size();i++){
                    if(powerOn && standardRemoteButtonModelList.get(i).getRButtonName().equals("OFF")){
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                // The flag flips even when no ON or OFF button was found, for example before the
                // fetch returns.
                powerOn = !powerOn;
                break;
            case R.id.mode:
                for(int i=0;i<standardRemoteButtonModelList.size();i++){
                    if(standardRemoteButtonModelList.get(i).getRButtonName().equals("MODE")){
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;
            case R.id.mswing:
                for(int i=0;i<standardRemoteButtonModelList.size();i++){
                    if(standardRemoteButtonModelList.get(i).getRButtonName().equals("SWING (LEFT TO RIGHT)")){
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;
            case R.id.set:
                for(int i=0;i<standardRemoteButtonModelList.size();i++){
                    if(standardRemoteButtonModelList.get(i).getRButtonName().equals("ACTIVE")){
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;
            case R.id.wind:
                for(int i=0;i<standardRemoteButtonModelList.size();i++){
                    if(standardRemoteButtonModelList.get(i).getRButtonName().equals("ACTIVE")){
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;
            case R.id.power_save:
                for(int i=0;i<standardRemoteButtonModelList.size();i++){
                    if(standardRemoteButtonModelList.get(i).getRButtonName().equals("POWER SAVE")){
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;
            case R.id.digilock:
                for(int i=0;i<standardRemoteButtonModelList.size();i++){
                    if(standardRemoteButtonModelList.get(i).getRButtonName().equals("DIGILOCK")){
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;
            case R.id.t_swing:
                for(int i=0;i<standardRemoteButtonModelList.size();i++){
                    if(standardRemoteButtonModelList.get(i).getRButtonName().equals("TEMPERATURE(SWING)")){
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;
            case R.id.time_on:
                for(int i=0;i<standardRemoteButtonModelList.size();i++){
                    if(standardRemoteButtonModelList.get(i).getRButtonName().equals("ON TIMER")){
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;
            case R.id.temp_up:
                for(int i=0;i<standardRemoteButtonModelList.size();i++){
                    if(standardRemoteButtonModelList.get(i).getRButtonName().equals("TEMPERATURE(UPPER)")){
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;
            case R.id.temp_down:
                for(int i=0;i<standardRemoteButtonModelList.size();i++){
                    if(standardRemoteButtonModelList.get(i).getRButtonName().equals("TEMPERATURE(DOWN)")){
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;
            case R.id.time_off:
                for(int i=0;i<standardRemoteButtonModelList.size();i++){
                    if(standardRemoteButtonModelList.get(i).getRButtonName().equals("OFF TIMER")){
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;
            case R.id.f_meat:
                for(int i=0;i<standardRemoteButtonModelList.size();i++){
                    if(standardRemoteButtonModelList.get(i).getRButtonName().equals("ACTIVE")){
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;
            case R.id.f_cool:
                for(int i=0;i<standardRemoteButtonModelList.size();i++){
                    if(standardRemoteButtonModelList.get(i).getRButtonName().equals("TEMPERATURE(SUPERCOOL)")){
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;
            case R.id.ok:
                for(int i=0;i<standardRemoteButtonModelList.size();i++){
                    if(standardRemoteButtonModelList.get(i).getRButtonName().equals("ACTIVE")){
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;


        }

    }
    /**
     * Replaces the button list with the buttons the API returns for this brand and model; the
     * progress dialog stays up until a response or an error arrives.
     */
    private void getALL_REMOTE_MODEL() {
        showProgressDialog();
        standardRemoteButtonModelList.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ActivityConstants.GET_REMOTE_BUTTONS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Hidden before parsing, so a malformed response still dismisses the dialog.
                    hideProgressDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    // Compared as a string; getString turns a JSON boolean true into "true", so
                    // either form passes. Any other status leaves the list empty.
                    if (jsonObject.getString("status").equals("true")) {
                        // result is read as text and parsed again, which accepts either a JSON
                        // array or a string holding the array's JSON text.
                        JSONArray result_array = new JSONArray(jsonObject.getString("result"));
                        for (int i = 0; i < result_array.length(); i++) {
                            JSONObject obj = (JSONObject) result_array.get(i);
                            StandardRemoteButtonModel tvRemoteButtonModel = new StandardRemoteButtonModel();

                            // All seven keys are required; a missing one throws JSONException,
                            // which ends the loop, so buttons added before it stay and later ones
                            // are lost.
                            tvRemoteButtonModel.setId(obj.getString("id"));
                            tvRemoteButtonModel.setBrandId(obj.getString("brand_id"));
                            tvRemoteButtonModel.setModelId(obj.getString("model_id"));
                            tvRemoteButtonModel.setRButtonName(obj.getString("r_button_name"));
                            tvRemoteButtonModel.setRButtonValue(obj.getString("r_button_value"));
                            tvRemoteButtonModel.setRBrandName(obj.getString("r_brand_name"));
                            tvRemoteButtonModel.setRModelName(obj.getString("r_model_name"));

                            standardRemoteButtonModelList.add(tvRemoteButtonModel);

                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the list stays empty, so every key press finds
                // nothing to publish.
                hideProgressDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> params = new HashMap<String, String>();
                // Form encoding matches the parameters from getParams, which Volley sends in the
                // POST body.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // USER_ID_P and the two ids come straight from preferences and intent extras and
                // may be null.
                params.put("users_id", ActivityConstants.USER_ID_P);
                params.put("brand_id", tv_brand_id);
                params.put("model_id", tv_model_id);
                // device_type is always sent as "1" from this screen.
                params.put("device_type", "1");
                return params;
            }
        };
        RequestQueue requestQueue = ApiRequest.queue(this);
        // Timeout starts at 6000 ms, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    /**
     * Resets count so each key press gets its own five publish retries, then sends the code on the
     * topic stored in topicSubName.
     */
    private void pushdata(String payload) {
        count = 0;
        publishData(topicSubName, payload);


    }
}
