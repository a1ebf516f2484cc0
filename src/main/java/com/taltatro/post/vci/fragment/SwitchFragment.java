/*
 * Shows the user's switch devices grouped by room and keeps their on/off state in step with the
 * devices over MQTT. onResume either reloads data on a connected client or builds a new client; a
 * successful connect subscribes to the debug topic and starts the hub request. The hub response
 * fills hubsModelList and ManageDeviceActivity.deviceItemList, then chains to the room request.
 * The room response builds roomItemList, attaches the adapter, subscribes to reply topics and
 * publishes status queries. messageArrived matches each reply payload against serial and slave
 * strings, updates device and button flags and per-room counts, then refreshes the list; the
 * add-room dialog posts a room and restarts the chain.
 */
package com.taltatro.post.vci.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.taltatro.post.vci.utils.ApiRequest;
import com.taltatro.post.vci.R;
import com.taltatro.post.vci.activities.AddDeviceStartingActivity;
import com.taltatro.post.vci.activities.BedroomActivity;
import com.taltatro.post.vci.activities.ManageDeviceActivity;
import com.taltatro.post.vci.adapter.SwitchAdapter;
import com.taltatro.post.vci.model.ButtonItem;
import com.taltatro.post.vci.model.DeviceItem;
import com.taltatro.post.vci.model.Hub_Detail_Model;
import com.taltatro.post.vci.model.RoomItem;
import com.taltatro.post.vci.utils.ActionListener;
import com.taltatro.post.vci.utils.ActivityConstants;
import com.taltatro.post.vci.utils.BtnClickListener;
import com.taltatro.post.vci.utils.Connection;
import com.taltatro.post.vci.utils.MqttTraceCallback;

import java.io.UnsupportedEncodingException;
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
import org.json.JSONObject;

/**
 * BtnClickListener receives row taps from SwitchAdapter, and MqttCallback receives broker traffic
 * because connectClient passes this to client.setCallback.
 */
public class SwitchFragment extends Fragment implements BtnClickListener, MqttCallback {

    @BindView(R.id.rv_switch)
    RecyclerView rvSwitches;
    @BindView(R.id.noneaddnew)
    LinearLayout noneaddnew;

    private Context context;
    Dialog dialog;
    private SwitchAdapter switchAdapter;
    /**
     * Replaced in setRecyclerView whenever the view is created, then cleared and refilled by the
     * room request. The same list object is handed to SwitchAdapter and changed in place by
     * messageArrived, so the adapter only needs notifyDataSetChanged to show new states.
     */
    public static List<RoomItem> roomItemList;
    /**
     * Filled by the hub request and read by the room request to copy each hub's topics into its
     * devices, so the room request only runs after this list is loaded.
     */
    public static List<Hub_Detail_Model> hubsModelList = new ArrayList<>();
    ProgressDialog progressdialog;
    /**
     * True from onCreate or onResume until onPause or onDestroy. The connect-success handler and
     * the add-room response check it before reloading, so no reload starts while the fragment is
     * paused.
     */
    boolean startpouse = true;
    String selected_device_name="S10";

    /**
     * Reconnect attempts since the last reset. onResume and the connection dialog set it to 0, and
     * the failure handler retries while it is below 5, giving one first try plus five retries
     * before the dialog appears.
     */
    int count = 0;
    String topicmain = "_T_SUB";

    /**
     * Null until the first connectClient call, then replaced with a new instance on every retry.
     */
    public MqttAndroidClient client;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts the preferences and their editor into static fields of ActivityConstants. The hub
        // response writes through PREF_EDITOR, so this must run before any request completes; the
        // lifecycle order ensures that.
        ActivityConstants.PREF = getActivity().getSharedPreferences(ActivityConstants.PREF_NAME, Context.MODE_PRIVATE);
        ActivityConstants.PREF_EDITOR = ActivityConstants.PREF.edit();
        // Cached activity used as the context for requests, dialogs, intents and the MQTT client.
        context = getActivity();
        startpouse = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        startpouse = false;
        try {
            if (client != null) {
                // Resources are unregistered before the disconnect. An MqttException from either
                // call is printed and not rethrown.
                client.unregisterResources();
                client.disconnect();
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the flag changes here; the MQTT client stays connected, so onResume can reload
        // without reconnecting.
        startpouse = false;

    }

    @Override
    public void onResume() {
        super.onResume();
        startpouse = true;

        // A connected client only needs fresh data. A missing or disconnected client gets a new
        // connection, whose success handler then loads the data.
        try {
            if (client != null) {
                if (client.isConnected()) {
                    getALL_HUB_SWITCH_DEVICES();
                } else {
                    // Starts a new round of up to five retries for this connection attempt.
                    count = 0;
                    connectClient();
                }
            } else {
                count = 0;
                connectClient();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_switch, container, false);
        // Binds rvSwitches, noneaddnew and the @OnClick handler. It must come before
        // setRecyclerView, which uses rvSwitches.
        ButterKnife.bind(this, view);
        setRecyclerView();
        return view;
    }

    private void setRecyclerView() {
        // The adapter is not attached here; the room response creates and sets it once rooms
        // exist.
        roomItemList = new ArrayList<>();
        LinearLayoutManager mManager = new LinearLayoutManager(context);
        rvSwitches.setLayoutManager(mManager);
        rvSwitches.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Each call creates a new dialog and overwrites the field, so hideProgressDialog dismisses
     * only the latest one. Every response handler in this class hides the dialog before it starts
     * the next request.
     */
    void showProgressDialog() {
        progressdialog = new ProgressDialog(getActivity());
        progressdialog.setMessage("Please wait....");
        progressdialog.setTitle("");
        progressdialog.setCanceledOnTouchOutside(false);
        progressdialog.show();
    }

    void hideProgressDialog() {
        // The null check covers a hide that comes before any show.
        if (progressdialog != null) {
            progressdialog.dismiss();
        }
    }

    /**
     * First stage of the load. It gets hubs with their switches and hubless switches, then decides
     * between the onboarding screen and the room request.
     */
    private void getALL_HUB_SWITCH_DEVICES() {

        // Both lists are cleared before the request so entries from an earlier load don't survive.
        // An empty or failed response therefore leaves them empty.
        hubsModelList.clear();

        ManageDeviceActivity.deviceItemList.clear();
        showProgressDialog();

        StringRequest addUserRequest = new StringRequest(Request.Method.POST, ActivityConstants.GET_ALL_HUB_SWITCH_DEVICES, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // The dialog is hidden before parsing, so a parse exception cannot leave it on
                    // screen.
                    hideProgressDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    // Any status other than the string "true" skips parsing. The cleared lists
                    // then reach the empty check below and send the user to
                    // AddDeviceStartingActivity.
                    if (jsonObject.getString("status").equals("true")) {
                        // On Android, getString turns a nested object into its JSON text. Parsing
                        // that text therefore works whether the server sends result as an object
                        // or as an encoded string, and the same holds for hubs and the per-hub
                        // switch arrays.
                        JSONObject jsonObjectResult = new JSONObject(jsonObject.getString("result"));

                        JSONArray hubs = new JSONArray(jsonObjectResult.getString("hubs"));

                        for (int i = 0; i < hubs.length(); i++) {
                            JSONObject jsonObjectHub = hubs.getJSONObject(i);

                            // One model per hub holds its MQTT credentials and topics. Its switch
                            // list is later used to send status queries on the hub's topic_sub.
                            Hub_Detail_Model model = new Hub_Detail_Model();
                            model.setHubId(jsonObjectHub.getString("hub_id"));
                            model.setHubName(jsonObjectHub.getString("hub_name"));
                            model.setSerialNo(jsonObjectHub.getString("serial_no"));
                            model.setMqttUsername(jsonObjectHub.getString("mqtt_username"));
                            model.setMqttPassword(jsonObjectHub.getString("mqtt_password"));
                            model.setTopicSub(jsonObjectHub.getString("topic_sub"));
                            model.setTopicPub(jsonObjectHub.getString("topic_pub"));
                            model.setTopicSense(jsonObjectHub.getString("topic_sense"));
                            model.setIsActive(jsonObjectHub.getString("is_active"));
                            // Switches attached to this hub go into a fresh list, set on the hub
                            // model once all of them are read.
                            JSONArray switchList = new JSONArray(jsonObjectHub.getString("switch"));
                            List<DeviceItem> switchModelList = new ArrayList<>();
                            for (int j = 0; j < switchList.length(); j++) {
                                JSONObject jsonObjectSwitchList = switchList.getJSONObject(j);
                                DeviceItem deviceModel = new DeviceItem();
                                deviceModel.setId(jsonObjectSwitchList.getString("id"));
                                deviceModel.setHubId(jsonObjectSwitchList.getString("hub_id"));
                                deviceModel.setSwitchName(jsonObjectSwitchList.getString("switch_name"));
                                deviceModel.setSerialNo(jsonObjectSwitchList.getString("serial_no"));
                                deviceModel.setSlaveNo(jsonObjectSwitchList.getString("slave_no"));
                                deviceModel.setMqttUsername(jsonObjectSwitchList.getString("mqtt_username"));
                                deviceModel.setMqttPassword(jsonObjectSwitchList.getString("mqtt_password"));
                                deviceModel.setTopicSub(jsonObjectSwitchList.getString("topic_sub"));
                                deviceModel.setTopicPub(jsonObjectSwitchList.getString("topic_pub"));
                                deviceModel.setTopicSense(jsonObjectSwitchList.getString("topic_sense"));
                                deviceModel.setDeviceRoom(jsonObjectSwitchList.getString("device_room"));
                                deviceModel.setSwitchType(jsonObjectSwitchList.getString("switch_type"));
                                deviceModel.setTypesOfRelaySwitch(jsonObjectSwitchList.getString("types_of_relay_switch"));
                                deviceModel.setIsActive(jsonObjectSwitchList.getString("is_active"));
                                switchModelList.add(deviceModel);
                            }
                            model.setDeviceItemList(switchModelList);
                            hubsModelList.add(model);
                        }



                        // The key must match the response text exactly. These switches have no hub
                        // and go into the static list on ManageDeviceActivity, which the room
                        // response later uses for subscriptions.
                        JSONArray jsonArraySwitchWithoutHub = new JSONArray(jsonObjectResult.getString("switchwithouhub"));
                        for (int i = 0; i < jsonArraySwitchWithoutHub.length(); i++) {
                            DeviceItem deviceItem = new DeviceItem();
                            JSONObject jsonObjectDevice = jsonArraySwitchWithoutHub.getJSONObject(i);
                            deviceItem.setId(jsonObjectDevice.getString("id"));
                            deviceItem.setHubId(jsonObjectDevice.getString("hub_id"));
                            deviceItem.setSwitchName(jsonObjectDevice.getString("switch_name"));
                            deviceItem.setSerialNo(jsonObjectDevice.getString("serial_no"));
                            deviceItem.setSlaveNo(jsonObjectDevice.getString("slave_no"));
                            deviceItem.setMqttUsername(jsonObjectDevice.getString("mqtt_username"));
                            deviceItem.setMqttPassword(jsonObjectDevice.getString("mqtt_password"));
                            deviceItem.setTopicSub(jsonObjectDevice.getString("topic_sub"));
                            deviceItem.setTopicPub(jsonObjectDevice.getString("topic_pub"));
                            deviceItem.setTypesOfRelaySwitch(jsonObjectDevice.getString("types_of_relay_switch"));
                            deviceItem.setTopicSense(jsonObjectDevice.getString("topic_sense"));
                            deviceItem.setDeviceRoom(jsonObjectDevice.getString("device_room"));
                            deviceItem.setSwitchType(jsonObjectDevice.getString("switch_type"));
                            deviceItem.setIsActive(jsonObjectDevice.getString("is_active"));
                            ManageDeviceActivity.deviceItemList.add(deviceItem);
                        }
                    }

                    // With no hub and no hubless switch, the user is sent to onboarding. Otherwise
                    // the initial-setup preference is set to "1" and the room request starts. It
                    // is chained here instead of running in parallel because it needs
                    // hubsModelList filled.
                    if (ManageDeviceActivity.deviceItemList.size() == 0 &&
                            hubsModelList.size() == 0
                            ) {
                        Intent intent = new Intent(context, AddDeviceStartingActivity.class);
                        startActivity(intent);
                    } else {
                        ActivityConstants.PREF_EDITOR.putString(ActivityConstants.PREF_INITIAL_SETUP, "1");
                        ActivityConstants.PREF_EDITOR.apply();
                        getALL_ROOM_SWITCH_DEVICES();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError systemError) {

                // Called once Volley's retry policy gives up. It only dismisses the dialog, so the
                // screen keeps its previous content.
                hideProgressDialog();
            }

        }) {
            @Override
            public Map<String, String> getHeaders()  {
                HashMap<String, String> headers = new HashMap<String, String>();
                // StringRequest encodes the getParams map as a form body, which matches this
                // header.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("users_id", ActivityConstants.USER_ID_P);
                // The same users_id and device_type "1" pair is sent by the room request.
                params.put("device_type", "1");
                return params;
            }
        };

        RequestQueue requestQueue = ApiRequest.queue(context);
        // 6000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        addUserRequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(addUserRequest);

    }


    /**
     * Second stage. It builds rooms with their plain switches and relay boards, shows them, and
     * queries every device's state over MQTT.
     */
    private void getALL_ROOM_SWITCH_DEVICES() {


        // The list is cleared in place, so until the response arrives an existing adapter shows no
        // rows after its next refresh.
        roomItemList.clear();
        showProgressDialog();


        StringRequest addUserRequest = new StringRequest(Request.Method.POST, ActivityConstants.GET_ALL_SWITCHS_ROOM, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    hideProgressDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("true")) {

                        JSONObject jsonObjectResult = new JSONObject(jsonObject.getString("result"));

                        // Each room carries a "Device" array of plain switches and a "relay" array
                        // of relay boards. Both are merged into one device list, plain switches
                        // first.
                        JSONArray roomSWDeviceList = new JSONArray(jsonObjectResult.getString("room"));
                        for (int i = 0; i < roomSWDeviceList.length(); i++) {
                            JSONObject jsonObjectRoom = roomSWDeviceList.getJSONObject(i);
                            RoomItem roomItem = new RoomItem();
                            roomItem.setId(jsonObjectRoom.getString("id"));
                            roomItem.setRoomName(jsonObjectRoom.getString("room_name"));
                            roomItem.setIsActive(jsonObjectRoom.getString("is_active"));
                            JSONArray roomWiseDevices = new JSONArray(jsonObjectRoom.getString("Device"));
                            List<DeviceItem> roomDeviceList = new ArrayList<>();

                            for (int j = 0; j < roomWiseDevices.length(); j++) {

                                JSONObject jsonObjectSwitch = roomWiseDevices.getJSONObject(j);
                                DeviceItem deviceItem = new DeviceItem();

                                deviceItem.setId(jsonObjectSwitch.getString("id"));
                                deviceItem.setHubId(jsonObjectSwitch.getString("hub_id"));
                                deviceItem.setSwitchName(jsonObjectSwitch.getString("switch_name"));
                                deviceItem.setSerialNo(jsonObjectSwitch.getString("serial_no"));
                                deviceItem.setSlaveNo(jsonObjectSwitch.getString("slave_no"));
                                deviceItem.setMqttUsername(jsonObjectSwitch.getString("mqtt_username"));
                                deviceItem.setMqttPassword(jsonObjectSwitch.getString("mqtt_password"));
                                // A linear search copies the matching hub's topics into the
                                // device. If no hub has this hub_id, for example "0", the hub
                                // topics stay unset; if several match, the last one wins. Example:
                                // hub_id "7" matching a hub whose topic_sub is "A" gives
                                // setTopicHubSub("A").
                                for (int i1 = 0; i1 < hubsModelList.size(); i1++) {
                                    if (hubsModelList.get(i1).getHubId().equals(jsonObjectSwitch.getString("hub_id"))) {
                                        deviceItem.setTopicHubSub(hubsModelList.get(i1).getTopicSub());
                                        deviceItem.setTopicHubPub(hubsModelList.get(i1).getTopicPub());

                                    }
                                }
                                deviceItem.setTopicSub(jsonObjectSwitch.getString("topic_sub"));
                                deviceItem.setTopicPub(jsonObjectSwitch.getString("topic_pub"));
                                deviceItem.setTopicSense(jsonObjectSwitch.getString("topic_sense"));
                                deviceItem.setDeviceRoom(jsonObjectSwitch.getString("device_room"));
                                deviceItem.setSwitchType(jsonObjectSwitch.getString("switch_type"));
                                deviceItem.setTypesOfRelaySwitch(jsonObjectSwitch.getString("types_of_relay_switch"));
                                deviceItem.setIsActive(jsonObjectSwitch.getString("is_active"));

                                roomDeviceList.add(deviceItem);

                            }

                            // Relay boards are read like plain switches, plus a button list from
                            // their relay_switch array.
                            JSONArray roomRelayWiseDevices = new JSONArray(jsonObjectRoom.getString("relay"));
                            for (int j = 0; j < roomRelayWiseDevices.length(); j++) {

                                JSONObject jsonObjectSwitch = roomRelayWiseDevices.getJSONObject(j);

                                DeviceItem deviceItem = new DeviceItem();

                                deviceItem.setId(jsonObjectSwitch.getString("id"));
                                deviceItem.setHubId(jsonObjectSwitch.getString("hub_id"));
                                deviceItem.setSwitchName(jsonObjectSwitch.getString("switch_name"));
                                deviceItem.setSerialNo(jsonObjectSwitch.getString("serial_no"));
                                deviceItem.setSlaveNo(jsonObjectSwitch.getString("slave_no"));
                                deviceItem.setMqttUsername(jsonObjectSwitch.getString("mqtt_username"));
                                deviceItem.setMqttPassword(jsonObjectSwitch.getString("mqtt_password"));
                                for (int i1 = 0; i1 < hubsModelList.size(); i1++) {
                                    if (hubsModelList.get(i1).getHubId().equals(jsonObjectSwitch.getString("hub_id"))) {
                                        deviceItem.setTopicHubSub(hubsModelList.get(i1).getTopicSub());
                                        deviceItem.setTopicHubPub(hubsModelList.get(i1).getTopicPub());

                                    }
                                }
                                deviceItem.setTopicSub(jsonObjectSwitch.getString("topic_sub"));
                                deviceItem.setTopicPub(jsonObjectSwitch.getString("topic_pub"));
                                deviceItem.setTopicSense(jsonObjectSwitch.getString("topic_sense"));
                                deviceItem.setDeviceRoom(jsonObjectSwitch.getString("device_room"));
                                deviceItem.setSwitchType(jsonObjectSwitch.getString("switch_type"));
                                deviceItem.setTypesOfRelaySwitch(jsonObjectSwitch.getString("types_of_relay_switch"));
                                deviceItem.setIsActive(jsonObjectSwitch.getString("is_active"));

                                // Each button keeps its own identity, which the status queries and
                                // messageArrived add to their payload strings.
                                JSONArray jsonArrayRelaySwitchList = new JSONArray(jsonObjectSwitch.getString("relay_switch"));
                                List<ButtonItem> buttonList = new ArrayList<>();
                                for (int k = 0; k < jsonArrayRelaySwitchList.length(); k++) {
                                    JSONObject jsonObjectButton = jsonArrayRelaySwitchList.getJSONObject(k);
                                    ButtonItem buttonItem = new ButtonItem();
                                    buttonItem.setId(jsonObjectButton.getString("id"));
                                    buttonItem.setHubId(jsonObjectButton.getString("hub_id"));
                                    buttonItem.setSwitchName(jsonObjectButton.getString("switch_name"));
                                    buttonItem.setSerialNo(jsonObjectButton.getString("serial_no"));
                                    buttonItem.setSlaveNo(jsonObjectButton.getString("slave_no"));
                                    buttonItem.setMqttUsername(jsonObjectButton.getString("mqtt_username"));
                                    buttonItem.setMqttPassword(jsonObjectButton.getString("mqtt_password"));
                                    // The same hub lookup as for devices, applied to each button's
                                    // own hub_id.
                                    for (int i1 = 0; i1 < hubsModelList.size(); i1++) {
                                        if (hubsModelList.get(i1).getHubId().equals(jsonObjectButton.getString("hub_id"))) {
                                            buttonItem.setTopicHubSub(hubsModelList.get(i1).getTopicSub());
                                            buttonItem.setTopicHubPub(hubsModelList.get(i1).getTopicPub());

                                        }
                                    }
                                    buttonItem.setTopicSub(jsonObjectButton.getString("topic_sub"));
                                    buttonItem.setTopicPub(jsonObjectButton.getString("topic_pub"));
                                    buttonItem.setTopicSense(jsonObjectButton.getString("topic_sense"));
                                    buttonItem.setIdentity(jsonObjectButton.getString("identity"));
                                    buttonItem.setIsActive(jsonObjectButton.getString("is_active"));
                                    buttonList.add(buttonItem);
                                }
                                deviceItem.setButtonItemList(buttonList);
                                roomDeviceList.add(deviceItem);
                            }

                            roomItem.setDevice(roomDeviceList);

                            roomItemList.add(roomItem);


                        }
                        // An empty room list also sends the user to onboarding, even when devices
                        // exist.
                        if (roomItemList.size() > 0) {
                            // The adapter gets this fragment as its click listener and the same
                            // list that messageArrived updates.
                            switchAdapter = new SwitchAdapter(context, roomItemList, SwitchFragment.this);
                            rvSwitches.setAdapter(switchAdapter);
                            switchAdapter.notifyDataSetChanged();


                            // For each hub, subscribe at QoS 1 to its topic_pub, where replies
                            // arrive, and publish one query per hub switch on its topic_sub.
                            // Example: serial "AB12" and slave "3" give "AB123_STAT".
                            for (int a = 0; a < hubsModelList.size(); a++) {
                                String topicHubPub = hubsModelList.get(a).getTopicPub();
                                String topicHubSub = hubsModelList.get(a).getTopicSub();
                                subscribeData(topicHubPub, "1");
                                for (int k = 0; k < hubsModelList.get(a).getDeviceItemList().size(); k++) {
                                    publishData(topicHubSub, hubsModelList.get(a).getDeviceItemList().get(k).getSerialNo() + hubsModelList.get(a).getDeviceItemList().get(k).getSlaveNo()+ "_STAT");
                                }
                            }


                            // Hubless switches are handled one by one, each on its own topic pair.
                            for (int i = 0; i < ManageDeviceActivity.deviceItemList.size(); i++) {
                                String topic_pub = ManageDeviceActivity.deviceItemList.get(i).getTopicPub();
                                String topic_sub = ManageDeviceActivity.deviceItemList.get(i).getTopicSub();
                                subscribeData(topic_pub, "1");
                                publishData(topic_sub, ManageDeviceActivity.deviceItemList.get(i).getSerialNo() + ManageDeviceActivity.deviceItemList.get(i).getSlaveNo() + "_STAT");
                            }

                            // Sends one query per relay button: "<serial><slave>_STAT_<identity>".
                            // Devices with hub_id "0" use their own topic_sub; others use the
                            // topic copied from their hub. Example: serial "AB12", slave "3",
                            // identity "2" give "AB123_STAT_2" on that topic.
                            for (int i1 = 0; i1 < roomItemList.size(); i1++) {
                                for (int i2 = 0; i2 < roomItemList.get(i1).getDevice().size(); i2++) {

                                    if (roomItemList.get(i1).getDevice().get(i2).getHubId().equals("0")) {  //without hub device
                                        String topic_hub_sub = roomItemList.get(i1).getDevice().get(i2).getTopicSub();
                                        for (int i3 = 0; i3 < roomItemList.get(i1).getDevice().get(i2).getButtonItemList().size(); i3++) {
                                            publishData(topic_hub_sub, roomItemList.get(i1).getDevice().get(i2).getSerialNo() + roomItemList.get(i1).getDevice().get(i2).getSlaveNo() + "_STAT_" + roomItemList.get(i1).getDevice().get(i2).getButtonItemList().get(i3).getIdentity());
                                        }
                                    } else {
                                        String topic_hub_sub = roomItemList.get(i1).getDevice().get(i2).getTopicHubSub();
                                        for (int i3 = 0; i3 < roomItemList.get(i1).getDevice().get(i2).getButtonItemList().size(); i3++) {
                                            publishData(topic_hub_sub, roomItemList.get(i1).getDevice().get(i2).getSerialNo() + roomItemList.get(i1).getDevice().get(i2).getSlaveNo() + "_STAT_" + roomItemList.get(i1).getDevice().get(i2).getButtonItemList().get(i3).getIdentity());
                                        }
                                    }

                                }
                            }

                        } else {
                            // Reached when the status is "true" but no room was returned.
                            Intent intent = new Intent(context, AddDeviceStartingActivity.class);
                            startActivity(intent);
                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError systemError) {

                hideProgressDialog();
            }

        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("users_id", ActivityConstants.USER_ID_P);
                params.put("device_type", "1");
                return params;
            }
        };

        RequestQueue requestQueue = ApiRequest.queue(context);
        addUserRequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(addUserRequest);

    }


    @Override
    public void onBtnClick(int position, String from) {
        // Only the tapped position is passed on; the activity gets nothing else from this
        // fragment.
        Intent intent = new Intent(context, BedroomActivity.class);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * Publishes at QoS 0 with the retained flag set, so the broker keeps this message as the
     * topic's last value for later subscribers. Success and failure are only logged.
     */
    private void publishData(String topic, String message) {
        try {
            client.publish(topic, message.getBytes(), 0, true).setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.e("Mqtt", "Published!");

                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.w("Mqtt", "Published fail!");

                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * The level string is parsed as the QoS; every call in this class passes "1". The callback
     * only logs, so a failed subscription leaves that device without updates.
     */
    private void subscribeData(String topic, String level) {
        try {
            int qos = Integer.valueOf(level);
            client.subscribe(topic, qos).setActionCallback(new IMqttActionListener() {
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

    /**
     * Nothing reconnects here. A lost connection is only noticed in onResume, when
     * client.isConnected() is false.
     */
    @Override
    public void connectionLost(Throwable cause) {

    }

    /**
     * Matching uses only the payload, not the topic, so every device in every room is compared
     * against each message. A message that matches nothing still triggers the per-room recount and
     * the refresh.
     */
    @Override
    public void messageArrived(String topic, MqttMessage message) {

        if (topic.equals("DebugESP")) {

        }

        String msg = message.toString();

        String serialNo = "";
        String slaveno = "";
        for (int i = 0; i < roomItemList.size(); i++) {

            for (int j = 0; j < roomItemList.get(i).getDevice().size(); j++) {
                slaveno = roomItemList.get(i).getDevice().get(j).getSlaveNo();
                serialNo = roomItemList.get(i).getDevice().get(j).getSerialNo();
                // Type "S" switches answer with "<serial><slave>" plus _STAT_ON, _STAT_OFF, _ON_OK
                // or _OFF_OK. Each match sets the on flag and marks the device with
                // setIn_out(true).
                if (roomItemList.get(i).getDevice().get(j).getTypesOfRelaySwitch().equals("S")) {
                    if (msg.equals(        serialNo + slaveno + "_STAT_ON")) {
                        roomItemList.get(i).getDevice().get(j).setOn_off(true);
                        roomItemList.get(i).getDevice().get(j).setIn_out(true);
                        // This increment is overwritten by the recount after the device loop, so
                        // only the recount reaches the adapter.
                        int onDevices = roomItemList.get(i).getOn_Devices();
                        roomItemList.get(i).setOn_Devices(onDevices + 1);

                    }
                    if (msg.equals(         serialNo + slaveno + "_STAT_OFF")) {
                        roomItemList.get(i).getDevice().get(j).setOn_off(false);
                        roomItemList.get(i).getDevice().get(j).setIn_out(true);
                    }
                    if (msg.equals(          serialNo + slaveno + "_ON_OK")) {
                        roomItemList.get(i).getDevice().get(j).setOn_off(true);
                        roomItemList.get(i).getDevice().get(j).setIn_out(true);
                        int onDevices = roomItemList.get(i).getOn_Devices();
                        roomItemList.get(i).setOn_Devices(onDevices + 1);


                    }
                    if (msg.equals(          serialNo + slaveno + "_OFF_OK")) {
                        roomItemList.get(i).getDevice().get(j).setOn_off(false);
                        roomItemList.get(i).getDevice().get(j).setIn_out(true);
                    }
                } else if (roomItemList.get(i).getDevice().get(j).getTypesOfRelaySwitch().equals("R")) {

                    for (int s = 0; s < roomItemList.get(i).getDevice().get(j).getButtonItemList().size(); s++) {
                        if (msg.equals(                serialNo + slaveno + "_" + roomItemList.get(i).getDevice().get(j).getButtonItemList().get(s).getIdentity() + "_STAT_ON")) {
                            roomItemList.get(i).getDevice().get(j).getButtonItemList().get(s).setOn_off(true);
                            roomItemList.get(i).getDevice().get(j).getButtonItemList().get(s).setIn_out(true);
                            int onDevices = roomItemList.get(i).getOn_Devices();
                            roomItemList.get(i).getDevice().get(j).setIn_out(true);
                            roomItemList.get(i).setOn_Devices(onDevices + 1);
                        }

                        if (msg.equals(               serialNo + slaveno + "_" + roomItemList.get(i).getDevice().get(j).getButtonItemList().get(s).getIdentity() + "_STAT_OFF")) {
                            roomItemList.get(i).getDevice().get(j).getButtonItemList().get(s).setOn_off(false);
                            roomItemList.get(i).getDevice().get(j).getButtonItemList().get(s).setIn_out(true);
                            roomItemList.get(i).getDevice().get(j).setIn_out(true);
                        }

                    }
                    // a relay board counts as on when one of its buttons is on
                    boolean buttonOn = false;
                    // ORs all button states. An empty list gives false, and buttons off, on, off
                    // give true.
                    for (ButtonItem button : roomItemList.get(i).getDevice().get(j).getButtonItemList()) {
                        buttonOn |= button.isOn_off();
                    }
                    roomItemList.get(i).getDevice().get(j).setOn_off(buttonOn);
                }
            }


            // Recounts the whole room after its devices are updated. Example: three devices with
            // one on give 1 on and 2 off, replacing any earlier count.
            int onDevices = 0;
            int offDevices = 0;
            for (int x = 0; x < roomItemList.get(i).getDevice().size(); x++) {
                if (roomItemList.get(i).getDevice().get(x).isOn_off()) {
                    onDevices++;
                } else {
                    offDevices++;
                }
            }
            roomItemList.get(i).setOn_Devices(onDevices);
            roomItemList.get(i).setOff_Devices(offDevices);

        }

        // A message can arrive before the room list has been loaded
        if (switchAdapter != null) {
            switchAdapter.notifyDataSetChanged();
        }


    }


    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {

    }

    void connectClient() {
        // TLS on port 8883 to the broker host from ActivityConstants. A new random client id is
        // generated on every call, including retries.
        String serverUri = "ssl://" + ActivityConstants.BROKER_URL + ":8883";
        String clientId = MqttClient.generateClientId();
        // The handle joins the URI and id. Connection and ActionListener both receive it.
        String clientHandle = serverUri + clientId;

        String[] actionArgs = new String[1];
        actionArgs[0] = clientId;
        if (client != null) {
            // a retry: let the client that failed go
            client.unregisterResources();
            client.close();
        }
        client = new MqttAndroidClient(context, serverUri, clientId);
        final Connection connection = new Connection(clientHandle, clientId, ActivityConstants.BROKER_URL, 8883, context, client, false);

        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        // Keep-alive is 60 seconds; the connection timeout comes from ActivityConstants.
        mqttConnectOptions.setCleanSession(false);
        mqttConnectOptions.setConnectionTimeout(ActivityConstants.defaultTimeOut);
        mqttConnectOptions.setKeepAliveInterval(60);

        ActionListener callback = new ActionListener(context, ActionListener.Action.CONNECT, clientHandle, actionArgs);

        // The callback is set before connect, so messages are routed here from the moment the
        // session opens.
        client.setCallback(this);
        client.setTraceCallback(new MqttTraceCallback());

        connection.addConnectionOptions(mqttConnectOptions);
        IMqttToken token = null;
        try {
            token = client.connect(mqttConnectOptions, null, callback);
        } catch (MqttException e) {
            e.printStackTrace();
        }


        // If connect threw, the token is null and no success or retry handler is attached. The
        // next attempt then waits for onResume or the dialog button.
        if (token != null) {

            token.setActionCallback(new IMqttActionListener() {
                public void onSuccess(final IMqttToken connectedToken) {
                    Log.d("", "onSuccess");
                    // The fragment may have been detached while connecting; without an activity
                    // there is nothing to load into.
                    if (getActivity() == null) {
                        return;
                    }
                    // Loading shows dialogs and touches the RecyclerView, so it runs on the UI
                    // thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            subscribeData("DebugESP", "1");
                            // A connect that finishes while paused only subscribes; onResume
                            // reloads later, because the client is then connected.
                            if (startpouse) {
                                getALL_HUB_SWITCH_DEVICES();
                            }
                        }
                    });
                }

                public void onFailure(final IMqttToken connectedToken, Throwable throwable) {
                    Log.d("", "onFailure");

                    // Retry a few times before asking the user to check the connection
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // Stops retries once the fragment is no longer attached, so no client
                            // or dialog is created for a removed screen.
                            if (!isAdded()) {
                                return;
                            }

                            // Retries one second after each failure. Example: count 0 fails,
                            // becomes 1 and reconnects; after the fifth retry fails, count is 5
                            // and the dialog is shown.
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

    }


    /**
     * The dialog's only action resets the retry count and starts a new connection with fresh
     * retries.
     */
    public void dialogConnectToInternet() {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_connection_problem);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);


        Button btncontinue = dialog.findViewById(R.id.btn_next);

        btncontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                count = 0;
                connectClient();
            }
        });

        dialog.show();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Bound by ButterKnife.bind in onCreateView.
     */
    @OnClick(R.id.btn_addroom)
    public void onViewClicked() {
        popUpAddRoom();
    }

    /**
     * Opens the add-room dialog, which validates the name and then calls addROOM.
     */
    public void popUpAddRoom() {
        dialog = new Dialog(getActivity());

        dialog.setContentView(R.layout.dialog_addroom);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        final EditText room_name = dialog.findViewById(R.id.et_room_name);
        Button save_room = dialog.findViewById(R.id.btn_save_room);
        ImageView close_dialog = dialog.findViewById(R.id.icon_close1);
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        save_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing user id is checked first and a blank trimmed name second; the dialog
                // stays open until both pass. The name is trimmed before it is sent.
                if (ActivityConstants.USER_ID_P == null) {
                    room_name.setError("Please Login First");
                    room_name.requestFocus();
                } else if (room_name.getText().toString().trim().equals("")) {
                    room_name.setError("Please Room Name");
                    room_name.requestFocus();
                } else {
                    addROOM(room_name.getText().toString().trim());
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Posts users_id and room_name. On a "true" status it reloads the whole hub and room chain,
     * but only while the fragment is resumed.
     */
    public void addROOM(String roomName) {
        showProgressDialog();
        StringRequest addUserRequest = new StringRequest(Request.Method.POST, ActivityConstants.ADD_ROOM, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    hideProgressDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("true")) {
                        if (startpouse) {
                            getALL_HUB_SWITCH_DEVICES();
                        }

                    } else {
                        // A status other than "true" leaves the list unchanged; the server message
                        // is read into a local only.
                        String message = jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError systemError) {

                hideProgressDialog();
                // For a ServerError that carries a response, the body is decoded with the charset
                // from its headers, or utf-8 if none is given. The result is kept only in this
                // local.
                String responseBody = null;
                try {


                    NetworkResponse networkResponse = systemError.networkResponse;
                    if (systemError instanceof ServerError && networkResponse != null) {
                        try {
                            responseBody = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }) {
            @Override
            public Map<String, String> getHeaders()  {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("users_id", ActivityConstants.USER_ID_P);
                params.put("room_name", roomName);
                return params;
            }
        };

        // Uses getActivity() rather than the cached context. The timeout is 5000 ms, shorter than
        // the two load requests.
        RequestQueue requestQueue = ApiRequest.queue(getActivity());
        addUserRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(addUserRequest);
    }
}
