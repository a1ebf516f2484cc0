/*
 * Lists the user's rooms in a RecyclerView, each room carrying its switches, relays and relay
 * buttons, and lets the user rename a room, delete one, or move on to adding a device. Every time
 * the screen resumes, it posts the user id to the room endpoint, rebuilds the shared static
 * roomItemList from the JSON reply, and hands that list to a new RoomWithDeviceAdapter. The
 * adapter reports row actions back through onBtnClick with a list position and a command string.
 * Delete and rename each post their own form request and then run the same reload, so the list is
 * refreshed from the server after a change. All three requests share one progress dialog field,
 * the same fixed device_type parameter and the same timeout and retry settings.
 */
package com.taltatro.post.vci.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.taltatro.post.vci.adapter.HubsAdapter;
import com.taltatro.post.vci.adapter.RoomWithDeviceAdapter;
import com.taltatro.post.vci.model.ButtonItem;
import com.taltatro.post.vci.model.DeviceItem;
import com.taltatro.post.vci.model.RoomItem;
import com.taltatro.post.vci.utils.ActivityConstants;
import com.taltatro.post.vci.utils.BtnClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements BtnClickListener so that RoomWithDeviceAdapter, which receives this activity as its
 * listener, can send row actions back here.
 */
public class ManageRoomWithDevicesActivity extends AppCompatActivity implements BtnClickListener {
    @BindView(R.id.backbutton)
    ImageView backbutton;
    @BindView(R.id.add_device_and_hub)
    ImageView addDeviceAndHub;
    /**
     * Only rv_manage_rooms receives a layout manager and an adapter in this class.
     */
    RecyclerView rv_manage_rooms, rv_withouthubs;
    private HubsAdapter hubsAdapter;
    RoomWithDeviceAdapter manageroomAdapter;
    ProgressDialog progressdialog;
    EditText selectedTime, selectedDate;
    Dialog dialog;
    String command = "";
    /**
     * Row positions reported by the adapter index into this list, so it must not change between a
     * click and the request that uses its position. Each reload clears it and refills it in place.
     */
    public static List<RoomItem> roomItemList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_room_with_device);
        ButterKnife.bind(this);

        rv_manage_rooms = findViewById(R.id.rv_manage_rooms);
        rv_withouthubs = findViewById(R.id.rv_without_hubs);

        // Replacing the list rather than clearing it means a new instance starts empty, even if
        // the class-level list was filled before.
        roomItemList = new ArrayList<>();

        // The layout manager has to be in place before the first adapter arrives, which happens
        // once the reload started in onResume gets its reply.
        setRecyclerView();

    }

    private void setRecyclerView() {
        LinearLayoutManager layoutManager2
                = new LinearLayoutManager(ManageRoomWithDevicesActivity.this);
        rv_manage_rooms.setLayoutManager(layoutManager2);
        rv_manage_rooms.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Each call builds a fresh dialog and overwrites the field, so hideProgressDialog can reach
     * only the most recently shown one.
     */
    void showProgressDialog() {
        progressdialog = new ProgressDialog(ManageRoomWithDevicesActivity.this);
        progressdialog.setMessage("Please wait....");
        progressdialog.setTitle("");
        // Touches outside the dialog do not close it, which keeps the screen blocked while a
        // request is in flight.
        progressdialog.setCanceledOnTouchOutside(false);
        progressdialog.show();
    }

    void hideProgressDialog() {

        // The null check covers a hide that comes before any show.
        if (progressdialog != null)
            progressdialog.dismiss();
    }


    /**
     * Fetches every room for the current user and rebuilds roomItemList from the reply, then
     * installs a new adapter over it. The call returns at once and all the work happens in the
     * callbacks.
     */
    private void getALL_ROOM_SWITCH_DEVICES() {
        // The list is emptied before the request goes out, but the adapter is only replaced once a
        // reply has been parsed.
        roomItemList.clear();
        showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ActivityConstants.GET_ALL_SWITCHS_ROOM,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // The dialog is dismissed before parsing, so it also closes when the
                            // JSON below throws.
                            hideProgressDialog();

                            JSONObject jsonObject = new JSONObject(response);

                            String status = jsonObject.getString("status");

                            // Status is compared as text. Any value other than "true" skips
                            // parsing, and the adapter below is then built over an empty list.
                            if (status.equals("true")) {

                                // Reading the value with getString and parsing it again accepts
                                // "result" whether it arrives as a nested object or as a
                                // JSON-encoded string. The same holds for "room", "Device",
                                // "relay" and "relay_switch".
                                JSONObject jsonObject1 = new JSONObject(jsonObject.getString("result"));

                                JSONArray array = new JSONArray(jsonObject1.getString("room"));

                                // Every field is read with getString, which throws when a key is
                                // missing. One incomplete room or device sends the whole reply to
                                // the catch block.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject innerObj = array.getJSONObject(i);
                                    RoomItem roomItem1 = new RoomItem();
                                    roomItem1.setId(innerObj.getString("id"));
                                    roomItem1.setRoomName(innerObj.getString("room_name"));
                                    roomItem1.setIsActive(innerObj.getString("is_active"));


                                    // Entries under "Device" become plain DeviceItems with no
                                    // button list.
                                    JSONArray array1 = new JSONArray(innerObj.getString("Device"));

                                    List<DeviceItem> roomDeviceList = new ArrayList<>();

                                    for (int j = 0; j < array1.length(); j++) {
                                        JSONObject obj = array1.getJSONObject(j);

                                        DeviceItem deviceItem = new DeviceItem();

                                        deviceItem.setId(obj.getString("id"));
                                        deviceItem.setHubId(obj.getString("hub_id"));
                                        deviceItem.setSwitchName(obj.getString("switch_name"));
                                        deviceItem.setSerialNo(obj.getString("serial_no"));
                                        deviceItem.setSlaveNo(obj.getString("slave_no"));
                                        deviceItem.setMqttUsername(obj.getString("mqtt_username"));
                                        deviceItem.setMqttPassword(obj.getString("mqtt_password"));
                                        deviceItem.setTopicSub(obj.getString("topic_sub"));
                                        deviceItem.setTopicPub(obj.getString("topic_pub"));
                                        deviceItem.setTopicSense(obj.getString("topic_sense"));
                                        deviceItem.setDeviceRoom(obj.getString("device_room"));
                                        deviceItem.setSwitchType(obj.getString("switch_type"));
                                        deviceItem.setIsActive(obj.getString("is_active"));
                                        roomDeviceList.add(deviceItem);


                                    }

                                    // Relay entries are appended after the plain devices. For
                                    // example, 2 Device entries and 1 relay with 3 relay_switch
                                    // entries give a room list of 3 DeviceItems, where the last
                                    // one holds 3 ButtonItems.
                                    JSONArray array2 = new JSONArray(innerObj.getString("relay"));

                                    for (int k = 0; k < array2.length(); k++) {
                                        JSONObject innerObj2 = array2.getJSONObject(k);

                                        DeviceItem deviceItem = new DeviceItem();

                                        deviceItem.setId(innerObj2.getString("id"));
                                        deviceItem.setHubId(innerObj2.getString("hub_id"));
                                        deviceItem.setSwitchName(innerObj2.getString("switch_name"));
                                        deviceItem.setSerialNo(innerObj2.getString("serial_no"));
                                        deviceItem.setSlaveNo(innerObj2.getString("slave_no"));
                                        deviceItem.setMqttUsername(innerObj2.getString("mqtt_username"));
                                        deviceItem.setMqttPassword(innerObj2.getString("mqtt_password"));
                                        deviceItem.setTopicSub(innerObj2.getString("topic_sub"));
                                        deviceItem.setTopicPub(innerObj2.getString("topic_pub"));
                                        deviceItem.setTopicSense(innerObj2.getString("topic_sense"));
                                        deviceItem.setDeviceRoom(innerObj2.getString("device_room"));
                                        deviceItem.setSwitchType(innerObj2.getString("switch_type"));
                                        // Only relay entries read types_of_relay_switch. Plain
                                        // devices leave it unset.
                                        deviceItem.setTypesOfRelaySwitch(innerObj2.getString("types_of_relay_switch"));
                                        deviceItem.setIsActive(innerObj2.getString("is_active"));

                                        JSONArray arrayButton = new JSONArray(innerObj2.getString("relay_switch"));

                                        List<ButtonItem> buttonItemList = new ArrayList<>();

                                        for (int j = 0; j < arrayButton.length(); j++) {
                                            JSONObject obj = arrayButton.getJSONObject(j);

                                            ButtonItem buttonItem = new ButtonItem();
                                            buttonItem.setId(obj.getString("id"));
                                            buttonItem.setHubId(obj.getString("hub_id"));
                                            buttonItem.setSwitchName(obj.getString("switch_name"));
                                            buttonItem.setSerialNo(obj.getString("serial_no"));
                                            buttonItem.setSlaveNo(obj.getString("slave_no"));
                                            buttonItem.setMqttUsername(obj.getString("mqtt_username"));
                                            buttonItem.setMqttPassword(obj.getString("mqtt_password"));
                                            buttonItem.setTopicSub(obj.getString("topic_sub"));
                                            buttonItem.setTopicPub(obj.getString("topic_pub"));
                                            buttonItem.setTopicSense(obj.getString("topic_sense"));
                                            buttonItem.setIdentity(obj.getString("identity"));
                                            buttonItem.setIsActive(obj.getString("is_active"));
                                            buttonItemList.add(buttonItem);

                                        }

                                        // Each relay gets its own new button list, built from its
                                        // relay_switch array.
                                        deviceItem.setButtonItemList(buttonItemList);

                                        roomDeviceList.add(deviceItem);
                                    }

                                    roomItem1.setDevice(roomDeviceList);

                                    roomItemList.add(roomItem1);

                                }

                            }

                            // The activity is passed twice: once as the context and once as the
                            // BtnClickListener that receives row clicks.
                            manageroomAdapter = new RoomWithDeviceAdapter(ManageRoomWithDevicesActivity.this, roomItemList, ManageRoomWithDevicesActivity.this);
                            rv_manage_rooms.setAdapter(manageroomAdapter);

                        } catch (Exception e) {
                            // This catches malformed JSON or a missing key. The adapter is not
                            // replaced, so rooms already parsed into roomItemList are not handed
                            // to a new adapter.
                            e.printStackTrace();
                            Toast.makeText(ManageRoomWithDevicesActivity.this, "Some error occurred, please try again", Toast.LENGTH_LONG).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // This is reached when the request fails or times out after its retries.
                        // The list stays empty from the earlier clear.
                        hideProgressDialog();
                        Toast.makeText(ManageRoomWithDevicesActivity.this, "Some error occurred, please try again", Toast.LENGTH_LONG).show();

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("users_id", ActivityConstants.USER_ID_P);
                params.put("device_type", "1");

                return params;
            }
        };
        RequestQueue requestQueue = ApiRequest.queue(ManageRoomWithDevicesActivity.this);
        // Each attempt waits 6000 ms. With Volley's default retry policy, one retry follows and
        // its timeout grows by the backoff multiplier, so it gets 12000 ms.
        int socketTimeout = 6000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);


    }


    /**
     * Handles clicks on the two views bound through ButterKnife, using the view id to choose the
     * action.
     */
    @OnClick({R.id.backbutton, R.id.add_device_and_hub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backbutton:
                finish();
                break;
            case R.id.add_device_and_hub:
                Intent intent2 = new Intent(ManageRoomWithDevicesActivity.this, AddDeviceStartingActivity.class);
                // Sends only the size of ManageDeviceActivity's static device list, as an int
                // extra, not the list itself.
                intent2.putExtra("deviceItemList", ManageDeviceActivity.deviceItemList.size());
                startActivity(intent2);
                break;
        }
    }

    /**
     * The adapter supplies pos as an index into roomItemList. Commands other than the two matched
     * here are ignored.
     */
    @Override
    public void onBtnClick(int pos, String command) {
        if (command.equals("DELETE_ROOM")) {
            deleteRoom(pos);
        } else if (command.equals("CHANGE_ROOM_NAME")) {
            popUpChangeRoomName(roomItemList.get(pos).getId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume covers the first display after onCreate and every return from
        // other screens, such as the add-device flow.
        getALL_ROOM_SWITCH_DEVICES();
    }


    /**
     * Posts the id of the room at pos to the delete endpoint, then reloads the list when the
     * server reports success.
     */
    private void deleteRoom(int pos) {

        showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ActivityConstants.DELETE_ROOM,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            hideProgressDialog();


                            JSONObject jsonObject = new JSONObject(response);

                            String status = jsonObject.getString("status");

                            if (status.equals("true")) {

                                // A reload happens only when the status is "true". In every case
                                // the server's message is still shown below.
                                getALL_ROOM_SWITCH_DEVICES();

                            }

                            String message = jsonObject.getString("message");

                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            // Parse failures are only logged. The dialog has already been
                            // dismissed above.
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A network failure only closes the dialog and shows no message.
                        hideProgressDialog();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("users_id", ActivityConstants.USER_ID_P);
                // The room id is read from roomItemList when Volley builds the request body, not
                // when deleteRoom is called. So pos must still point at the same room at that
                // moment.
                params.put("room_id", roomItemList.get(pos).getId());
                params.put("device_type", "1");

                return params;
            }
        };
        RequestQueue requestQueue = ApiRequest.queue(ManageRoomWithDevicesActivity.this);
        int socketTimeout = 6000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }


    /**
     * Opens a full-width dialog for entering a new name for the room with the given id. Saving
     * sends the rename request and closes the dialog.
     */
    public void popUpChangeRoomName(String room_id_c) {
        dialog = new Dialog(ManageRoomWithDevicesActivity.this);
        dialog.setContentView(R.layout.dialog_change_roomname);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        EditText room_name=dialog.findViewById(R.id.et_room_name);
        Button save_room=dialog.findViewById(R.id.btn_save_room);
        ImageView close_popup_button=dialog.findViewById(R.id.icon_close1);
        close_popup_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();


            }
        });
        save_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The login check runs before the empty-name check. On either failure the dialog
                // stays open with an error on the text field.
                if (ActivityConstants.USER_ID_P==null) {
                    room_name.setError("Please Login First");
                    room_name.requestFocus();
                }else if (room_name.getText().toString().trim().equals("")) {
                    room_name.setError("Please Enter Room Name");
                    room_name.requestFocus();
                }else {
                    // The trimmed name is sent, and the dialog closes right after the request is
                    // queued, before any reply arrives.
                    changeRoomName(room_id_c,room_name.getText().toString().trim());
                    dialog.dismiss();


                }

            }
        });

dialog.show();
    }

    /**
     * Posts a new name for a room, shows the server's message, and reloads the room list.
     */
    private void changeRoomName(String room_id_c,String room_name) {
        showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ActivityConstants.CHANGE_ROOM_NAME,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            hideProgressDialog();


                            JSONObject jsonObject = new JSONObject(response);

                            String status = jsonObject.getString("status");

                            String message = jsonObject.getString("message");

                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            // The list is reloaded whatever the status says, as long as the reply
                            // parses and holds a message.
                            getALL_ROOM_SWITCH_DEVICES();

                        } catch (Exception e) {
                            // Parse failures are only logged, with no reload and no toast.
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        hideProgressDialog();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("users_id", ActivityConstants.USER_ID_P);
                params.put("room_id",room_id_c);
                params.put("room_name",room_name );
                params.put("device_type", "1");


                return params;
            }
        };
        RequestQueue requestQueue = ApiRequest.queue(ManageRoomWithDevicesActivity.this);
        int socketTimeout = 6000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);

    }

}
