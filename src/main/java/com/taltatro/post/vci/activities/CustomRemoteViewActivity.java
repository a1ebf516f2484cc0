/*
 * Shows the buttons of one custom remote as a three-column grid and sends a tapped button's stored
 * value over MQTT. onCreate reads the remote id, hub id and the two topic names from the launching
 * Intent and starts the MQTT connection. onResume refetches the button list from the server each
 * time and rebuilds the grid. The adapter reports taps through onBtnClick, which publishes to
 * topicSubName, and a successful connect subscribes to topicPubName and DebugESP. The shared count
 * field limits both connect and publish retries to five, two seconds apart, before a
 * connection-problem dialog appears.
 */
package com.taltatro.post.vci.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.taltatro.post.vci.utils.ApiRequest;
import com.taltatro.post.vci.R;
import com.taltatro.post.vci.adapter.CustomRemoteViewAdapter;
import com.taltatro.post.vci.model.CustomButtonModel;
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
 * Implements BtnClickListener so the grid adapter can hand taps back here, and MqttCallback so
 * client1 delivers incoming messages to messageArrived.
 */
public class CustomRemoteViewActivity extends AppCompatActivity implements BtnClickListener, MqttCallback {

    @BindView(R.id.backbutton)
    ImageView backbutton;
    @BindView(R.id.add_device)
    ImageView addDevice;
    /**
     * Filled by getALL_REMOTE_BUTTONS in server order and handed to the adapter; onBtnClick reads
     * buttonValue from it by the tapped adapter position.
     */
    List<CustomButtonModel> customButtonModelList = new ArrayList<>();
    /**
     * Set to rv_manage_users in onCreate, then reassigned to rView_grid in setRecyclerView, which
     * is the view the grid is built on.
     */
    RecyclerView recyclerView;
    @BindView(R.id.emptyviewii)
    TextView emptyviewii;
    @BindView(R.id.edit_button)
    ImageView editButton;
    CustomRemoteViewAdapter rview_gridAdapter;
    /**
     * Column count for the GridLayoutManager; rows fill left to right, so 7 buttons take three
     * rows of 3, 3 and 1.
     */
    private static final int NUMBER_COLUMNS = 3;
    Dialog dialogPerm;
    Dialog dialog;

    /**
     * Replaced in onCreate by the "remote_id" Intent extra (null if the extra is absent); sent as
     * a POST parameter and passed on to the add and edit screens.
     */
    String remote_id="1";
    String hubId;
    String serialNo;
    String deviceRoomName;
    String endwith;
    String data;
    ProgressDialog progressdialog;
    String selected_device_slave = "S";
    int position = 0;
    String topicmain = "_T_SUB";
    /**
     * Button values are published to topicSubName; topicPubName is subscribed after a successful
     * connect.
     */
    String topicSubName;
    String topicPubName;

    String topicSenseName;
    /**
     * Recreated by every connectClient call; any previous instance is unregistered and closed
     * first.
     */
    public MqttAndroidClient client1;
    /**
     * Retry counter shared by connect and publish retries; reset to 0 in onCreate and on each tap,
     * so a tap restarts the retry budget.
     */
    int count = 0;

    int tappedPosition = 0;


    /**
     * ButterKnife.bind must run after setContentView so the annotated views exist; the extras are
     * read before connectClient because its success path subscribes to topicPubName.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_remote_view);
        ButterKnife.bind(this);
        remote_id=getIntent().getStringExtra("remote_id");
        hubId=getIntent().getStringExtra("hubId");
        topicSubName=getIntent().getStringExtra("topic_sub");
        topicPubName=getIntent().getStringExtra("topic_pub");


        recyclerView = findViewById(R.id.rv_manage_users);

        // Hidden until setRecyclerView decides between the grid and the empty message.
        emptyviewii.setVisibility(View.GONE);

        // Both actions forward remote_id so the next screen works on the same remote; coming back
        // runs onResume, which reloads the grid with any changes.
        addDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomRemoteViewActivity.this, AddCustomRemoteButtonStartingActivity.class);
                intent.putExtra("remote_id",remote_id);
                startActivity(intent);

            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomRemoteViewActivity.this, ModyfyRemoteButtonsActivity.class);
                intent.putExtra("remote_id",remote_id);
                startActivity(intent);
            }
        });

        count = 0;
        connectClient();


    }
    /**
     * Refetches on every resume, not only the first, so buttons added or edited in the launched
     * screens appear on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getALL_REMOTE_BUTTONS();
    }
    /**
     * Called after each successful fetch and builds a new adapter over the current list each time.
     * An empty list hides the grid and shows emptyviewii instead.
     */
    private void setRecyclerView() {
        recyclerView = findViewById(R.id.rView_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(this, NUMBER_COLUMNS));
        recyclerView.setHasFixedSize(true);
        if (customButtonModelList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyviewii.setVisibility(View.GONE);
            rview_gridAdapter = new CustomRemoteViewAdapter(CustomRemoteViewActivity.this, customButtonModelList,CustomRemoteViewActivity.this);
            recyclerView.setAdapter(rview_gridAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyviewii.setVisibility(View.VISIBLE);
        }


    }

    @OnClick(R.id.backbutton)
    public void onViewClicked() {
        finish();
    }

    /**
     * Releases the MQTT client together with the activity; an MqttException from disconnect is
     * only logged.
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
     * Opens a TLS connection to the broker on port 8883 with a freshly generated client id, so
     * every attempt, retries included, uses a new client and client handle.
     */
    void connectClient(){
        final String serverUri = "ssl://" + ActivityConstants.BROKER_URL + ":8883";
        final String clientId = MqttClient.generateClientId();
        final String clientHandle = serverUri + clientId;

        if (client1 != null) {
            // a retry: let the client that failed go
            client1.unregisterResources();
            client1.close();
        }
        client1 = new MqttAndroidClient(this, serverUri, clientId);
        Connection clientConnection = new Connection(clientHandle, clientId, ActivityConstants.BROKER_URL, 8883, CustomRemoteViewActivity.this, client1, false);


        MqttConnectOptions conOpt = new MqttConnectOptions();
        // With clean session off the broker keeps session state per client id, but since the id is
        // regenerated on each call, every connect still starts a new session.
        conOpt.setCleanSession(false);
        conOpt.setConnectionTimeout(ActivityConstants.defaultTimeOut);
        // The client pings the broker after 60 idle seconds so a dead link is noticed.
        conOpt.setKeepAliveInterval(60);
        String[] actionArgs = new String[1];


        actionArgs[0] = clientId;
        final ActionListener callback = new ActionListener(CustomRemoteViewActivity.this, ActionListener.Action.CONNECT, clientHandle, actionArgs);

        // assign mqtt caller back to this
        client1.setCallback(this);
        // set traceCallBack to capture logs at MqttService
        client1.setTraceCallback(new MqttTraceCallback());

        clientConnection.addConnectionOptions(conOpt);
        IMqttToken token = null;

        try {
            // A synchronous MqttException ends the method with no retry; only an asynchronous
            // failure reported to onFailure below schedules one.
            token = client1.connect(conOpt, null, callback);

        } catch (MqttException e) {
            e.printStackTrace();
            return;
        }

        // check if the Client connected and subscribe to public topic of the device and Debug
        token.setActionCallback(new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {

                Log.d("", "onSuccess");
                // Subscriptions wait for the connect to succeed, since the client cannot subscribe
                // before it is connected; both use QoS 1.
                CustomRemoteViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        subscribeData("DebugESP", "1");
                        subscribeData(topicPubName, "1");
                    }

                });

            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                Log.d("", "onFailure");

                // Retries after 2 seconds: count goes 0 to 5 over five retries, and the sixth
                // failure finds count at 5 and shows the dialog instead. The isDestroyed check
                // stops a pending retry from reconnecting after the activity has gone.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) {
                            return;
                        }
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
     * Each call creates a new dialog and overwrites progressdialog, so hideProgressDialog
     * dismisses only the most recent one.
     */
    void showProgressDialog() {
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please wait....");
        progressdialog.setTitle("");
        progressdialog.setCanceledOnTouchOutside(false);
        progressdialog.show();
    }

    /**
     * Does nothing when no dialog has been created yet.
     */
    void hideProgressDialog() {
        if(progressdialog!=null) {
            progressdialog.dismiss();
        }
    }
    /**
     * Only value "ON" publishes: the buttonValue stored at that position is sent to topicSubName.
     * Resetting count gives this publish its own five retries.
     */
    @Override
    public void onBtnClick(int position, String value) {
        tappedPosition = position;
        count = 0;
        showProgressDialog();
        if (value.equals("ON")) {
            String buttonValue=customButtonModelList.get(position).getButtonValue();
            publishData(topicSubName,buttonValue,true);
        }
    }


    /**
     * Publishes at QoS 0 without retain; success closes the progress dialog, and a synchronous
     * MqttException closes it without retrying.
     */
    private void publishData(final String topic, final String payload, final boolean check) {
        try {
            client1.publish(topic, payload.getBytes(), 0, false).setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    Log.e("Mqtt", "Published!");
                    hideProgressDialog();

                }

                @Override
                public void onFailure(IMqttToken token, Throwable error) {
                    Log.w("Mqtt", "Published fail!");

                    // Same schedule as connect: up to five retries 2 seconds apart; after the
                    // sixth failure the progress dialog closes and the connection dialog opens.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroyed()) {
                                return;
                            }
                            if (count < 5) {
                                count++;
                                publishData(topic, payload, check);


                            } else {
                                hideProgressDialog();
                                dialogConnectToInternet();

                            }
                        }
                    }, 2000);
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
            hideProgressDialog();
        }
    }

    /**
     * qos is parsed with Integer.valueOf, so a non-numeric string throws NumberFormatException,
     * which the MqttException catch does not handle; subscribe failures are only logged, with no
     * retry.
     */
    private void subscribeData(final String topic, final String qos) {

        try {
            client1.subscribe(topic, Integer.valueOf(qos)).setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.e("Mqtt", "Subscribed!");

                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.w("Mqtt", "Subscribed fail!");
                }
            });

        } catch (MqttException ex) {
            ex.printStackTrace();
        }
    }

    public void connectionLost(Throwable cause) {

    }

    /**
     * Called by client1 for messages on any subscribed topic; only DebugESP messages are read into
     * text here.
     */
    @Override
    public void messageArrived(String topic, MqttMessage message) {
        if (topic.equals("DebugESP")) {
            String temp = message.toString();



        }


    }


    public void deliveryComplete(IMqttDeliveryToken token) {

    }


    /**
     * Shown once retries run out; its button reconnects while count is still 5, so if that attempt
     * fails the dialog returns at once with no further retries. Each call creates a new Dialog and
     * overwrites the field.
     */
    public void dialogConnectToInternet() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_connection_problem);
        // Full width with a transparent decor background so the layout's own background shows
        // instead of the default window frame.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        Button next = dialog.findViewById(R.id.btn_next);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                connectClient();
                rview_gridAdapter.notifyDataSetChanged();

            }
        });

        dialog.show();
    }


    private void getALL_REMOTE_BUTTONS() {
        // Cleared first so refetching on every resume never appends duplicates.
        customButtonModelList.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ActivityConstants.GET_CUSTOM_BUTTON,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // result is read as a string and reparsed, which works whether the
                            // server sends an array or a string holding one. If status is not
                            // "true", or a field is missing (JSONException), setRecyclerView is
                            // skipped and the grid keeps its previous adapter.
                            if (jsonObject.getString("status").equals("true")) {

                                JSONArray jsonArray = new JSONArray(jsonObject.getString("result"));

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = (JSONObject) jsonArray.get(i);
                                    CustomButtonModel customButtonModel = new CustomButtonModel();
                                    customButtonModel.setId(obj.getString("id"));
                                    customButtonModel.setUserId(obj.getString("user_id"));
                                    customButtonModel.setModelName(obj.getString("model_name"));
                                    customButtonModel.setRemoteName(obj.getString("remote_name"));
                                    customButtonModel.setRemoteId(obj.getString("remote_id"));
                                    customButtonModel.setButtonValue(obj.getString("button_value"));
                                    customButtonModel.setButtonName(obj.getString("button_name"));
                                    customButtonModel.setBrandName(obj.getString("brand_name"));
                                    customButtonModel.setIsActive(obj.getString("is_active"));

                                    customButtonModelList.add(customButtonModel);


                                }
                                setRecyclerView();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error only shows a toast; the list stays cleared.
                        Toast.makeText(CustomRemoteViewActivity.this, "Some error occurred, please try again", Toast.LENGTH_LONG).show();
                    }
                }

        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> parameters = new HashMap<>();
                parameters.put("users_id", ActivityConstants.USER_ID_P);
                parameters.put("remote_id", remote_id);
                parameters.put("device_type", "1");

                return parameters;
            }
        };
        RequestQueue queue = ApiRequest.queue(this);
        // A 6-second socket timeout with Volley's default retry count and backoff multiplier; each
        // retry adds timeout × multiplier to the timeout.
        int socketTimeout = 6000;// 6 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
    }
}
