/*
 * Shows the devices of one room, taken from SwitchFragment.roomItemList at the index passed in the
 * "position" extra, as a two-column grid, and switches them on or off over MQTT. onCreate reads
 * the index and connects, and on success every device's topics are subscribed. messageArrived
 * turns "_ON_OK" and "_OFF_OK" replies into on/off flags in that shared list and recounts the
 * room's totals. Grid taps reach onBtnClick, which publishes a command and then checks the shared
 * flag every two seconds, republishing until it matches. Connect retries and failed-publish
 * retries share the counter count, while republishes after a successful publish use countpub, and
 * each counter allows five retries.
 */
package com.taltatro.post.vci.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.adapter.Rview_gridAdapter;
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

public class BedroomActivity extends AppCompatActivity implements BtnClickListener, MqttCallback {
    @BindView(R.id.backbutton)
    ImageView backbutton;
    @BindView(R.id.add_device)
    ImageView addDevice;
    @BindView(R.id.emptyviewii)
    TextView emptyviewii;

    List<RviewGridModel> rviewGridModelList = new ArrayList<>();
    RecyclerView recyclerView;
    Rview_gridAdapter rview_gridAdapter;
    /**
     * Index of this room in SwitchFragment.roomItemList, through which every device lookup goes;
     * onBtnClick's parameter of the same name hides it, so there the room index is read as
     * this.position.
     */
    int position = 0;
    private static final int NUMBER_COLUMNS = 2;
    /**
     * Overwritten from the tapped device in onBtnClick before each publish.
     */
    String selected_device_name = "S10";
    String selected_device_slave = "S";
    String topicmain = "_T_SUB";
    Dialog dialog;
    Dialog dialogPerm;
    /**
     * Replaced by a new client on every connectClient call, including retries and the dialog's
     * retry button.
     */
    public MqttAndroidClient client1;
    ProgressDialog progressdialog;
    /**
     * count limits connect retries and failed-publish retries together; countpub limits
     * republishes while the device has not reported the requested state; onBtnClick resets both.
     */
    int count = 0, countpub = 0;
    /**
     * Device index of the latest tap; the delayed checks in publishData read it when they run, so
     * a newer tap redirects the checks of an older one.
     */
    int tappedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bedroom);
        ButterKnife.bind(this);

        // Falls back to room 0 when the extra is missing.
        position = getIntent().getIntExtra("position", 0);


        // setRecyclerView reassigns this field to the rView_grid view on every resume.
        recyclerView = findViewById(R.id.rv_manage_users);
        emptyviewii.setVisibility(View.GONE);

        addDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Starts the connect retry budget from zero for this screen.
        count = 0;
        connectClient();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is rebuilt from the shared list on each resume, so device state changed
        // while another screen was in front shows up here.
        setRecyclerView();


    }


    @Override
    public void onDestroy() {

        super.onDestroy();
        try {
            if (client1 != null) {
                // Releases the Android client's service resources before disconnecting.
                client1.unregisterResources();
                client1.disconnect();
            }


        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter gets the room's device list and this activity as its BtnClickListener, so taps
     * in the grid come back to onBtnClick; a room with no devices hides the grid, shows
     * emptyviewii and leaves rview_gridAdapter unset.
     */
    private void setRecyclerView() {
        recyclerView = findViewById(R.id.rView_grid);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(BedroomActivity.this, NUMBER_COLUMNS);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        if (SwitchFragment.roomItemList.get(position).getDevice().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyviewii.setVisibility(View.GONE);
            rview_gridAdapter = new Rview_gridAdapter(this, SwitchFragment.roomItemList.get(position).getDevice(), this);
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

        String host = ActivityConstants.BROKER_URL;
        int port = 8883;
        String serverUri = "ssl://" + host + ":" + port;
        String clientId = MqttClient.generateClientId();
        String clientHandle = serverUri + clientId;
        String actionArgs[] = {clientId};

        if (client1 != null) {
            // a retry: let the client that failed go
            client1.unregisterResources();
            client1.close();
        }
        client1 =
                new MqttAndroidClient(BedroomActivity.this, serverUri,
                        clientId);
        Connection connection = new Connection(clientHandle, clientId, host, port, this, client1,
                false);
        MqttConnectOptions connOpts = new MqttConnectOptions();
        connOpts.setCleanSession(false);
        connOpts.setConnectionTimeout(ActivityConstants.defaultTimeOut);
        connOpts.setKeepAliveInterval(60);

        ActionListener callback = new ActionListener(this, ActionListener.Action.CONNECT, clientHandle, actionArgs);

        client1.setCallback(this);
        client1.setTraceCallback(new MqttTraceCallback());

        connection.addConnectionOptions(connOpts);

        IMqttToken token = null;

        try {
            token = client1.connect(connOpts, null, callback);
        } catch (MqttException e) {
            e.printStackTrace();
            // A synchronous connect error ends here with no retry and no dialog.
            return;
        }
        token.setActionCallback(new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Log.d("", "onSuccess");
                // Subscriptions are issued from the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        String topic = "";
                        subscribeData("DebugESP", "1");
                        // Subscribe to each device's publish topic, hub topic and status topic
                        for (int i = 0; i < SwitchFragment.roomItemList.get(position).getDevice().size(); i++) {
                            topic = SwitchFragment.roomItemList.get(position).getDevice().get(i).getTopicPub();
                            subscribeData(topic, "1");
                            // Only devices whose hub id is not "0" also get their hub publish
                            // topic subscribed.
                            if (!SwitchFragment.roomItemList.get(position).getDevice().get(i).getHubId().equals("0")) {
                                topic = SwitchFragment.roomItemList.get(position).getDevice().get(i).getTopicHubPub();
                                subscribeData(topic, "1");
                            }
                            // Status topic is serial number plus slave number plus "_STAT", e.g.
                            // serial "A1" and slave "2" give "A12_STAT".
                            topic = SwitchFragment.roomItemList.get(position).getDevice().get(i).getSerialNo() + SwitchFragment.roomItemList.get(position).getDevice().get(i).getSlaveNo() + "_STAT";
                            subscribeData(topic, "1");
                        }

                    }
                });

            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                Log.d("", "onFailure");
                // Retry up to five times before asking the user to check the connection
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stops retrying once the activity is gone.
                        if (isDestroyed()) {
                            return;
                        }
                        // With count running 0 to 4 there are five retries, so up to six attempts
                        // in all before the connection dialog appears.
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

    @Override
    public void connectionLost(Throwable cause) {

    }

    @Override
    public void messageArrived(String topic, final MqttMessage message) {
        // A DebugESP message still goes through the matching below.
        if (topic.equals("DebugESP")) {
        }

        // The whole payload is compared with each device's serial plus slave plus a suffix, e.g.
        // serial "A1" and slave "2" expect "A12_ON_OK"; a match sets the on/off flag that
        // publishData polls, and sets In_out back to true.
        String temp = message.toString();
        for (int i = 0; i < SwitchFragment.roomItemList.get(position).getDevice().size(); i++) {
            String name = SwitchFragment.roomItemList.get(position).getDevice().get(i).getSerialNo();
            String slave = SwitchFragment.roomItemList.get(position).getDevice().get(i).getSlaveNo();

            if (temp.equals(name + slave + "_ON_OK")) {
                SwitchFragment.roomItemList.get(position).getDevice().get(i).setOn_off(true);
                SwitchFragment.roomItemList.get(position).getDevice().get(i).setIn_out(true);
                int on_devices = SwitchFragment.roomItemList.get(position).getOn_Devices();
                // This increment is replaced by the recount after the loop.
                SwitchFragment.roomItemList.get(position).setOn_Devices(on_devices + 1);

                // Dismisses only the dialog most recently made by showProgressDialog.
                hideProgressDialog();
            }
            if (temp.equals(name + slave + "_OFF_OK")) {
                SwitchFragment.roomItemList.get(position).getDevice().get(i).setOn_off(false);
                SwitchFragment.roomItemList.get(position).getDevice().get(i).setIn_out(true);
                hideProgressDialog();
            }

        }
        // Totals are rebuilt from the flags, so they always match the list: flags on, off, on give
        // 2 on and 1 off.
        int on_devices = 0, off_devices = 0;
        for (int i = 0; i < SwitchFragment.roomItemList.get(position).getDevice().size(); i++) {


            if (SwitchFragment.roomItemList.get(position).getDevice().get(i).isOn_off()) {
                on_devices++;
            } else {
                off_devices++;
            }
        }
        SwitchFragment.roomItemList.get(position).setOn_Devices(on_devices);
        SwitchFragment.roomItemList.get(position).setOff_Devices(off_devices);
        // The adapter is null when the room has no devices or the grid was never set up.
        if (rview_gridAdapter != null) {
            rview_gridAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {


    }

    void showProgressDialog() {
        // Each call makes a new dialog, and this field keeps only the latest one.
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please wait....");
        progressdialog.setTitle("");
        progressdialog.setCanceledOnTouchOutside(false);
        progressdialog.show();
    }

    void hideProgressDialog() {
        if (progressdialog != null) {
            progressdialog.dismiss();
        }
    }

    @Override
    public void onBtnClick(int position, String feature) {
        tappedPosition = position;
        // Each tap starts with fresh retry budgets.
        countpub = 0;
        count = 0;
        if (feature.equals("OFF")) {
            showProgressDialog();
            selected_device_name = SwitchFragment.roomItemList.get(this.position).getDevice().get(position).getSerialNo();
            selected_device_slave = SwitchFragment.roomItemList.get(this.position).getDevice().get(position).getSlaveNo();
            if (SwitchFragment.roomItemList.get(this.position).getDevice().get(position).getHubId().equals("0")) {
                publishData(SwitchFragment.roomItemList.get(this.position).getDevice().get(position).getTopicSub(), selected_device_name + selected_device_slave + "_OFF", false);
            } else {
                publishData(SwitchFragment.roomItemList.get(this.position).getDevice().get(position).getTopicHubSub(), selected_device_name + selected_device_slave + "_OFF", false);

            }
        }
        if (feature.equals("ON")) {
            showProgressDialog();
            selected_device_name = SwitchFragment.roomItemList.get(this.position).getDevice().get(position).getSerialNo();
            selected_device_slave = SwitchFragment.roomItemList.get(this.position).getDevice().get(position).getSlaveNo();
            if (SwitchFragment.roomItemList.get(this.position).getDevice().get(position).getHubId().equals("0")) {
                publishData(SwitchFragment.roomItemList.get(this.position).getDevice().get(position).getTopicSub(), selected_device_name + selected_device_slave + "_ON", true);
            } else {
                publishData(SwitchFragment.roomItemList.get(this.position).getDevice().get(position).getTopicHubSub(), selected_device_name + selected_device_slave + "_ON", true);

            }
        }
        if (feature.equals("RELAY_NEXT")) {
            Intent i = new Intent(BedroomActivity.this, RelayButtonsActivity.class);
            i.putExtra("position", this.position);
            i.putExtra("rposition", position);
            startActivity(i);
        }

    }


    /**
     * Publishes at QoS 0 with the retained flag, so the broker keeps the command as the topic's
     * last message. After a successful send it waits two seconds and compares the tapped device's
     * flag, which messageArrived updates, with state. A mismatch republishes up to five times,
     * then marks the device's In_out false and shows the device dialog, about twelve seconds in
     * total. A failed send retries on count, then shows the connection dialog.
     */
    private void publishData(final String topic, final String msg, final boolean state) {

        try {
            client1.publish(topic, msg.getBytes(), 0, true)
                    .setActionCallback(new IMqttActionListener() {
                        @Override
                        public void onSuccess(
                                IMqttToken asyncActionToken) {
                            Log.e("Mqtt", "Published!");
                            // Republish until the device reports the requested state, up to five times
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    // Reads tappedPosition at run time, not the value at publish
                                    // time.
                                    if (SwitchFragment.roomItemList.get(position).getDevice().get(tappedPosition).isOn_off() != state) {

                                        if (countpub < 5) {
                                            countpub++;
                                            publishData(topic, msg, state);
                                        } else {
                                            hideProgressDialog();
                                            // Marks the device as not answering so the grid can
                                            // show it after the refresh.
                                            SwitchFragment.roomItemList.get(position).getDevice().get(tappedPosition).setIn_out(false);
                                            dialogDeviceNotConnected();
                                            rview_gridAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        hideProgressDialog();
                                        rview_gridAdapter.notifyDataSetChanged();
                                    }
                                }
                            }, 2000);
                        }

                        @Override
                        public void onFailure(
                                IMqttToken asyncActionToken,
                                Throwable exception) {
                            Log.w("Mqtt", "Published fail!");
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    // Shares count with the connect retries, so earlier connect
                                    // retries in the same cycle use up this budget.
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
        } catch (MqttException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * qos is parsed with Integer.valueOf; a non-numeric string throws NumberFormatException, which
     * the MqttException catch does not handle, and the callers here pass "1".
     */
    private void subscribeData(final String topic, final String qos) {
        try {
            client1.subscribe(topic, Integer.valueOf(qos))
                    .setActionCallback(new IMqttActionListener() {
                        @Override
                        public void onSuccess(
                                IMqttToken asyncActionToken) {
                            Log.e("Mqtt", "Subscribed!");
                        }

                        @Override
                        public void onFailure(
                                IMqttToken asyncActionToken,
                                Throwable exception) {
                            Log.w("Mqtt", "Subscribed fail!");
                        }
                    });
        } catch (MqttException ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Opens a 24-hour picker preset to the current time; the chosen hour and minute are written
     * only into the local Calendar, and the isShown check skips callbacks when the picker view is
     * not displayed.
     */
    public void showHourPicker() {
        final Calendar myCalender = Calendar.getInstance();
        int hour = myCalender.get(Calendar.HOUR_OF_DAY);
        int minute = myCalender.get(Calendar.MINUTE);
        TimePickerDialog.OnTimeSetListener myTimeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (view.isShown()) {
                    myCalender.set(Calendar.HOUR_OF_DAY, hourOfDay);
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
     * Each call replaces the dialog field; the button refreshes the grid, resets count and calls
     * connectClient, which starts another cycle of up to five retries.
     */
    public void dialogConnectToInternet() {

        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_connection_problem);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        Button btn_next = dialog.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (rview_gridAdapter != null) {
                    rview_gridAdapter.notifyDataSetChanged();
                }
                count = 0;
                connectClient();
            }
        });
        dialog.show();
    }
    /**
     * The button only refreshes the grid so a device marked not connected is redrawn.
     */
    public void dialogDeviceNotConnected() {

        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_device_connection_problem);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        Button btn_next = dialog.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rview_gridAdapter.notifyDataSetChanged();

            }
        });
        dialog.show();
    }





}
