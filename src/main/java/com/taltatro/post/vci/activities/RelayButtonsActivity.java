/*
 * Shows the buttons of one device in one room as a two-column grid and switches them over MQTT.
 * The room and device are chosen by the "position" and "rposition" intent extras, which index into
 * the shared list SwitchFragment.roomItemList. The grid adapter, the publish checks and incoming
 * messages all read and write the button models in that list. onCreate connects to the broker over
 * TLS on port 8883, and once connected it subscribes to the status topics of every device in the
 * room. A tap publishes an ON or OFF command; messageArrived marks buttons from "_OK" replies, and
 * publishData polls that state to decide whether to retry.
 */
package com.taltatro.post.vci.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.adapter.RelayButton_gridAdapter;
import com.taltatro.post.vci.fragment.SwitchFragment;
import com.taltatro.post.vci.model.RviewGridModel;
import com.taltatro.post.vci.utils.ActionListener;
import com.taltatro.post.vci.utils.ActivityConstants;
import com.taltatro.post.vci.utils.BtnClickListener;
import com.taltatro.post.vci.utils.Connection;
import com.taltatro.post.vci.utils.MqttTraceCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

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
 * Serves as the adapter's tap listener through onBtnClick and as the MQTT client's callback, so
 * broker replies land in messageArrived.
 */
public class RelayButtonsActivity extends AppCompatActivity implements BtnClickListener, MqttCallback {

    private static final int NUMBER_COLUMNS = 2;
    public MqttAndroidClient client1;
    @BindView(R.id.backbutton)
    ImageView backbutton;
    @BindView(R.id.add_device)
    ImageView addDevice;
    @BindView(R.id.emptyviewii)
    TextView emptyviewii;
    List<RviewGridModel> rviewGridModelList = new ArrayList<>();
    RelayButton_gridAdapter rview_gridAdapter;
    /**
     * Indices into SwitchFragment.roomItemList and into that room's device list, read from the
     * intent; both default to 0.
     */
    int position = 0, rposition = 0;
    Dialog dialog, dialogPerm;
    RecyclerView recyclerView;
    /**
     * Parts of the last command sent; onBtnClick overwrites all three before each publish, so the
     * initial values only stand until the first tap.
     */
    String selected_device_name = "S10", selected_device_slave = "R", switch_identity = "SW1";
    String topicmain = "_T_SUB";
    ProgressDialog progressdialog;
    /**
     * count limits both reconnect attempts and publish-failure retries, and is reset by a tap and
     * by the connection dialog. countpub limits re-publishes while no reply has changed the
     * button. tappedPosition is the button whose state publishData checks.
     */
    int count = 0, countpub = 0, tappedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relay_buttons);
        ButterKnife.bind(this);
        position = getIntent().getIntExtra("position", 0);
        rposition = getIntent().getIntExtra("rposition", 0);
        recyclerView = findViewById(R.id.rv_manage_users);

        emptyviewii.setVisibility(View.GONE);
        addDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Starting from zero gives the first connect up to five delayed retries before the
        // connection dialog appears.
        count = 0;
        connectClient();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The grid is rebuilt on every resume, so it reflects whatever the shared list holds at
        // that moment.
        setRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregisters the client's receivers before disconnecting; a failed disconnect is only
            // logged.
            if (client1 != null) {
                client1.unregisterResources();
                client1.disconnect();
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private void setRecyclerView() {
        recyclerView = findViewById(R.id.rView_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(this, NUMBER_COLUMNS));
        recyclerView.setHasFixedSize(true);
        // With no devices in the room, the empty text is shown instead of the grid; otherwise the
        // adapter gets the button list of device rposition.
        if (SwitchFragment.roomItemList.get(position).getDevice().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyviewii.setVisibility(View.GONE);
            rview_gridAdapter = new RelayButton_gridAdapter(this, SwitchFragment.roomItemList.get(position).getDevice().get(rposition).getButtonItemList(), this);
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

    void connectClient() {

        String serverUri = "ssl://" + ActivityConstants.BROKER_URL + ":8883";
        String clientId = MqttClient.generateClientId();
        String clientHandle = serverUri + clientId;
        final String[] actionArgs = {clientId};

        // create an Mqtt Client.

        if (client1 != null) {
            // a retry: let the client that failed go
            client1.unregisterResources();
            client1.close();
        }
        client1 = new MqttAndroidClient(RelayButtonsActivity.this,
                serverUri, clientId);
        // create a Connection associated with the Client.
        final Connection connection = new Connection(clientHandle, clientId, ActivityConstants.BROKER_URL,
                8883,
                RelayButtonsActivity.this, client1, false);


        // create Mqtt Connect Options
        MqttConnectOptions connectOptions = new MqttConnectOptions();
        // With clean session off, the broker is asked to keep subscriptions and queued messages
        // for this client id between connections, although each attempt uses a new id.
        connectOptions.setCleanSession(false);
        connectOptions.setConnectionTimeout(ActivityConstants.defaultTimeOut);
        connectOptions.setKeepAliveInterval(60);

        // connect to the server
        // get a token and setup an asynchronous listener
        IMqttToken token = null;
        final ActionListener callback = new ActionListener(RelayButtonsActivity.this,
                ActionListener.Action.CONNECT, clientHandle,
                actionArgs);

        // set up a callback handler
        client1.setCallback(RelayButtonsActivity.this);
        client1.setTraceCallback(new MqttTraceCallback());

        // Connect to the server
        connection.addConnectionOptions(connectOptions);
        try {
            // connect returns at once and the outcome arrives through the listener set on the
            // token below; if connect throws, no retry is scheduled.
            token = client1.connect(connectOptions, null, callback);

        } catch (MqttException e) {
            e.printStackTrace();
            return;
        }
        token.setActionCallback(new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Log.d("", "onSuccess");
                // Subscriptions are made on the UI thread, which also reads the shared room list
                // there.
                RelayButtonsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        String[] args = new String[1];
                        args[0] = "";
                        subscribeData("DebugESP", "1");
                        // For every device in the room, subscribes at QoS 1 to its publish topic,
                        // to its hub publish topic when the hub id is not "0", and to serial +
                        // slave + "_STAT". For example, serial "A1" with slave "R" gives
                        // "A1R_STAT".
                        for (int i = 0; i < SwitchFragment.roomItemList.get(position).getDevice().size(); i++) {
                            String device_name = SwitchFragment.roomItemList.get(position).getDevice().get(i).getTopicPub();
                            String device_pub = SwitchFragment.roomItemList.get(position).getDevice().get(i).getTopicSub();
                            subscribeData(device_name, "1");

                            if (!SwitchFragment.roomItemList.get(position).getDevice().get(i).getHubId().equals("0")) {
                                String deviceHub = SwitchFragment.roomItemList.get(position).getDevice().get(i).getTopicHubPub();
                                subscribeData(deviceHub, "1");
                            }

                            String status = SwitchFragment.roomItemList.get(position).getDevice().get(i).getSerialNo() + SwitchFragment.roomItemList.get(position).getDevice().get(i).getSlaveNo() + "_STAT";
                            subscribeData(status, "1");
                        }
                    }
                });

            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                Log.d("", "onFailure");
                // Waits one second, then retries while count is below 5, so six attempts in all
                // before the connection dialog. The isDestroyed check stops retries once the
                // activity is gone.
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
                }, 1000);
            }
        });


    }


    /**
     * A new dialog replaces the field on each call, and hideProgressDialog dismisses only the
     * latest one.
     */
    void showProgressDialog() {
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please wait....");
        progressdialog.setTitle("");
        progressdialog.setCanceledOnTouchOutside(false);
        progressdialog.show();
    }

    void hideProgressDialog() {
        if (progressdialog != null) progressdialog.dismiss();
    }

    @Override
    public void onBtnClick(int position, String ON_OFF) {

        tappedPosition = position;
        countpub = 0;
        count = 0;
        showProgressDialog();
        // The payload is serial + slave + "_OFF_" or "_ON_" + identity; for example "S10" + "R" +
        // "_ON_" + "SW1" gives "S10R_ON_SW1". The expected state passed to publishData is false
        // for SWOFF and true for SWON.
        String Stat = "_OFF_";

        if (ON_OFF.equals("SWOFF")) {

            selected_device_name = SwitchFragment.roomItemList.get(this.position).getDevice().get(rposition).getButtonItemList().get(position).getSerialNo();
            selected_device_slave = SwitchFragment.roomItemList.get(this.position).getDevice().get(rposition).getButtonItemList().get(position).getSlaveNo();
            switch_identity = SwitchFragment.roomItemList.get(this.position).getDevice().get(rposition).getButtonItemList().get(position).getIdentity();

            // A device with hub id "0" is addressed on its own subscribe topic; any other device
            // is addressed through the hub's subscribe topic.
            if (SwitchFragment.roomItemList.get(this.position).getDevice().get(rposition).getHubId().equals("0")) {
                publishData(SwitchFragment.roomItemList.get(this.position).getDevice().get(rposition).getTopicSub(), selected_device_name + selected_device_slave + Stat  + switch_identity, false);
            } else {

                publishData(SwitchFragment.roomItemList.get(this.position).getDevice().get(rposition).getTopicHubSub(), selected_device_name + selected_device_slave + Stat + switch_identity, false);

            }
        }

        if (ON_OFF.equals("SWON")) {
            Stat = "_ON_";
            selected_device_name = SwitchFragment.roomItemList.get(this.position).getDevice().get(rposition).getButtonItemList().get(position).getSerialNo();
            selected_device_slave = SwitchFragment.roomItemList.get(this.position).getDevice().get(rposition).getButtonItemList().get(position).getSlaveNo();
            switch_identity = SwitchFragment.roomItemList.get(this.position).getDevice().get(rposition).getButtonItemList().get(position).getIdentity();

            if (SwitchFragment.roomItemList.get(this.position).getDevice().get(rposition).getHubId().equals("0")) {
                publishData(SwitchFragment.roomItemList.get(this.position).getDevice().get(rposition).getTopicSub(), selected_device_name + selected_device_slave + Stat + switch_identity, true);
            } else {
                publishData(SwitchFragment.roomItemList.get(this.position).getDevice().get(rposition).getTopicHubSub(), selected_device_name + selected_device_slave + Stat + switch_identity, true);

            }
        }
    }


    /**
     * Publishes at QoS 0 with retain set, so the broker keeps the last command for the topic.
     * state is the on/off value the tapped button must reach for the command to count as
     * delivered.
     */
    private void publishData(final String topic, final String msg, final boolean state) {

        try {
            IMqttDeliveryToken token = client1.publish(topic, msg.getBytes(), 0, true);
            token.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.e("Mqtt", "Published!");

                    // Two seconds after each successful publish, checks whether messageArrived has
                    // set the tapped button to state. If not, it republishes while countpub is
                    // below 5, then marks the button with setIn_out(false) and shows the device
                    // dialog. At worst that is six publishes over about twelve seconds.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroyed()) {
                                return;
                            }
                            if (SwitchFragment.roomItemList.get(position).getDevice().get(rposition).getButtonItemList().get(tappedPosition).isOn_off() == state) {
                                hideProgressDialog();
                                rview_gridAdapter.notifyDataSetChanged();
                            } else {
                                if (countpub < 5) {
                                    countpub++;
                                    publishData(topic, msg, state);
                                } else {
                                    hideProgressDialog();
                                    SwitchFragment.roomItemList.get(position).getDevice().get(rposition).getButtonItemList().get(tappedPosition).setIn_out(false);
                                    dialogDeviceNotConnected();
                                    rview_gridAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }, 2000);

                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.w("Mqtt", "Published fail!");

                    // A failed publish retries after two seconds using count, which onBtnClick
                    // reset to 0, so there are at most five retries before the connection dialog.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroyed()) {
                                return;
                            }
                            if (count < 5) {
                                count++;
                                publishData(topic, msg, state);
                            } else {
                                hideProgressDialog();
                                dialogConnectToInternet();
                            }
                        }
                    }, 2000);
                }
            });
        } catch (MqttException e) {
            // A synchronous publish error ends the attempt without a retry and only closes the
            // wait dialog.
            e.printStackTrace();
            hideProgressDialog();
        }

    }

    private void subscribeData(String topic, String qos) {

        try {
            // Callers pass "1", which Integer.valueOf parses as QoS 1; subscription outcomes are
            // only logged.
            IMqttToken token = client1.subscribe(topic, Integer.valueOf(qos));
            token.setActionCallback(new IMqttActionListener() {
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
    public void messageArrived(String topic, MqttMessage message) {
        if (topic.equals("DebugESP")) {
        }
        // The payload text must match exactly; the topic plays no part in the matching below.
        String mqtt_msg = message.toString();

        // Compares the reply with every button of the current device, using serial + slave +
        // "_ON_" or "_OFF_" + identity + "_OK". For example, "S10R_ON_SW1_OK" sets that button on
        // and marks it reachable with setIn_out(true). A payload that matches no button changes
        // nothing.
        for (int i = 0; i < SwitchFragment.roomItemList.get(position).getDevice().get(rposition).getButtonItemList().size(); i++) {
            String s = SwitchFragment.roomItemList.get(position).getDevice().get(rposition).getButtonItemList().get(i).getSerialNo();
            String device_slave_numebr = SwitchFragment.roomItemList.get(position).getDevice().get(rposition).getButtonItemList().get(i).getSlaveNo();
            String sw_identity = SwitchFragment.roomItemList.get(position).getDevice().get(rposition).getButtonItemList().get(i).getIdentity();

            String on = s + device_slave_numebr + "_ON_" + sw_identity + "_OK";
            String off = s + device_slave_numebr + "_OFF_" + sw_identity + "_OK";
            if (mqtt_msg.equals(on)) {
                SwitchFragment.roomItemList.get(position).getDevice().get(rposition).getButtonItemList().get(i).setOn_off(true);
                SwitchFragment.roomItemList.get(position).getDevice().get(rposition).getButtonItemList().get(i).setIn_out(true);
            }
            if (mqtt_msg.equals(off)) {
                SwitchFragment.roomItemList.get(position).getDevice().get(rposition).getButtonItemList().get(i).setOn_off(false);
                SwitchFragment.roomItemList.get(position).getDevice().get(rposition).getButtonItemList().get(i).setIn_out(true);
                // Only an OFF reply closes the wait dialog here; after an ON reply, the delayed
                // check in publishData closes it.
                hideProgressDialog();
            }

        }
        // The grid refreshes after every message, matched or not.
        rview_gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {

    }


    /**
     * Opens a 24-hour time picker that starts at the current hour and minute. The chosen time is
     * written only into the local Calendar, and only while the picker view is shown.
     */
    public void showHourPicker() {
        final Calendar myCalender = Calendar.getInstance();
        int hour = myCalender.get(Calendar.HOUR_OF_DAY);
        int minute = myCalender.get(Calendar.MINUTE);
        TimePickerDialog.OnTimeSetListener myTimeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                if (view.isShown()) {
                    myCalender.set(Calendar.HOUR_OF_DAY, hour);
                    myCalender.set(Calendar.MINUTE, minute);
                }
            }
        };
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, myTimeListener, hour, minute, true);
        timePickerDialog.setTitle("Choose hour:");
        timePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        timePickerDialog.show();
    }


    /**
     * Shown once connect or publish retries run out. Its button resets count and starts a new
     * connect with a fresh client.
     */
    public void dialogConnectToInternet() {

        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_connection_problem);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getDecorView().setBackgroundColor(android.graphics.Color.TRANSPARENT);

        Button btnNext;
        btnNext = dialog.findViewById(R.id.btn_next);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                rview_gridAdapter.notifyDataSetChanged();
                count = 0;
                connectClient();
            }
        });
        dialog.show();
    }

    /**
     * Shown when the device never confirmed the command; dismissing it only refreshes the grid and
     * does not retry.
     */
    public void dialogDeviceNotConnected() {

        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_device_connection_problem);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getDecorView().setBackgroundColor(android.graphics.Color.TRANSPARENT);

        Button btnNext;
        btnNext = dialog.findViewById(R.id.btn_next);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                rview_gridAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }
}
