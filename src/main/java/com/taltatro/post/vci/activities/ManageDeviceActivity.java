/*
 * Shows the hubs and the hub-less devices of the user whose id is in ActivityConstants.USER_ID_P,
 * in two lists loaded by one POST request. From here the user can delete either kind, open a
 * password screen or go to the add-device flow. onCreate binds the views, resets the shared static
 * lists and calls setRecyclerView, which sets up both lists and starts getALL_HUB_SWITCH_DEVICES.
 * Row buttons report back through onBtnClick with a position and an action string, and a
 * successful delete reloads everything by running the fetch again. Row positions index the static
 * lists directly, so those lists must match what the adapters show.
 */
package com.taltatro.post.vci.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.taltatro.post.vci.R;
import com.taltatro.post.vci.adapter.HubsAdapter;
import com.taltatro.post.vci.adapter.WithoutHubsAdapter;
import com.taltatro.post.vci.model.DeviceItem;
import com.taltatro.post.vci.model.Hub_Detail_Model;
import com.taltatro.post.vci.utils.ActivityConstants;
import com.taltatro.post.vci.utils.BtnClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the BtnClickListener handed to both adapters, so row actions from either list arrive in
 * onBtnClick.
 */
public class ManageDeviceActivity extends AppCompatActivity implements BtnClickListener {

    /**
     * Both lists are looked up with findViewById in onCreate; only the two image views below are
     * filled by the generated binding.
     */
    RecyclerView rv_hubs;
    RecyclerView rv_withouthubs;
    @BindView(R.id.add_device_and_hub) ImageView addDeviceAndHub;
    @BindView(R.id.backbutton) ImageView backbutton;
    /**
     * Replaced by every showProgressDialog call, so hideProgressDialog dismisses only the most
     * recent dialog.
     */
    ProgressDialog progressdialog;
    private HubsAdapter hubsAdapter;
    private WithoutHubsAdapter withoutHubsAdapter;
    /**
     * Public and static, so the list outlives this activity instance. It holds hubs in server
     * order, each with its own switch and relay list, and hub row positions index it.
     */
    public static List<Hub_Detail_Model> hubsModelList = new ArrayList<>();
    /**
     * Holds only devices from the server's switchwithouhub array; devices under a hub live in that
     * hub's own list, and device row positions index this list.
     */
    public static List<DeviceItem> deviceItemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managedevice);
        // Must run after setContentView so the binding finds backbutton and add_device_and_hub in
        // the inflated layout.
        ButterKnife.bind(this);
        rv_hubs = findViewById(R.id.rv_manage_hubs);
        rv_withouthubs = findViewById(R.id.rv_without_hubs);


        // A fresh list each time the activity is created; the fetch also clears it before filling.
        hubsModelList = new ArrayList<>();

        setRecyclerView();
    }

    /**
     * Gives each RecyclerView its own LinearLayoutManager, because one layout manager cannot serve
     * two RecyclerViews, then starts the fetch; adapters are attached only when the response
     * arrives.
     */
    private void setRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(ManageDeviceActivity.this);
        rv_hubs.setLayoutManager(layoutManager);
        rv_hubs.setItemAnimator(new DefaultItemAnimator());

        // Replaced with a new list here, then cleared again at the start of the fetch.
        deviceItemList = new ArrayList<>();

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(ManageDeviceActivity.this);
        rv_withouthubs.setLayoutManager(layoutManager1);
        rv_withouthubs.setItemAnimator(new DefaultItemAnimator());

        getALL_HUB_SWITCH_DEVICES();
    }

    /**
     * Builds a new dialog on every call instead of reusing the old one; touching outside it does
     * not close it.
     */
    void showProgressDialog() {

        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please wait....");
        progressdialog.setTitle("");
        progressdialog.setCanceledOnTouchOutside(false);

        progressdialog.show();
    }

    /**
     * The null check covers a hide that happens before any show.
     */
    void hideProgressDialog() {
        if (progressdialog != null) {
            progressdialog.dismiss();
        }
    }

    /**
     * Clears both shared lists, shows the progress dialog and posts users_id and device_type 1 to
     * GET_ALL_HUB_SWITCH_DEVICES. On a parsed response it rebuilds both lists from result,
     * attaches new adapters to both RecyclerViews and opens AddDeviceStartingActivity when both
     * lists end up empty. A parse failure or a network error shows a toast instead.
     */
    private void getALL_HUB_SWITCH_DEVICES() {
        // Clearing first means a reload after a delete starts from empty lists instead of
        // appending to the old rows.
        hubsModelList.clear();
        deviceItemList.clear();
        showProgressDialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, ActivityConstants.GET_ALL_HUB_SWITCH_DEVICES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissed before parsing, so the dialog closes even if the JSON
                            // below throws.
                            hideProgressDialog();
                            JSONObject jsonObject = new JSONObject(response);
                            // status is compared as the string "true". For any other value nothing
                            // is parsed, and the cleared, empty lists still go to the adapters
                            // below.
                            if (jsonObject.getString("status").equals("true")) {
                                // result, hubs, each hub's switch and relay, and switchwithouhub
                                // are read with getString and parsed again, so each may arrive
                                // either as nested JSON or as JSON text.
                                JSONObject jsonObject1 = new JSONObject(jsonObject.getString("result"));

                                JSONArray jsonArray1 = new JSONArray(jsonObject1.getString("hubs"));
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    JSONObject hubdetails = jsonArray1.getJSONObject(i);
                                    Hub_Detail_Model hub_detail_model = new Hub_Detail_Model();
                                    hub_detail_model.setHubId(hubdetails.getString("hub_id"));
                                    hub_detail_model.setHubName(hubdetails.getString("hub_name"));
                                    hub_detail_model.setSerialNo(hubdetails.getString("serial_no"));
                                    hub_detail_model.setMqttUsername(hubdetails.getString("mqtt_username"));
                                    hub_detail_model.setMqttPassword(hubdetails.getString("mqtt_password"));
                                    hub_detail_model.setTopicSub(hubdetails.getString("topic_sub"));
                                    hub_detail_model.setTopicPub(hubdetails.getString("topic_pub"));
                                    hub_detail_model.setTopicSense(hubdetails.getString("topic_sense"));

                                    hub_detail_model.setIsActive(hubdetails.getString("is_active"));

                                    // Each hub's switch entries and then its relay entries go into
                                    // this local list, which shadows the static deviceItemList, so
                                    // they never appear in the without-hub list.
                                    JSONArray jsonArraySwtich = new JSONArray(hubdetails.getString("switch"));
                                    List<DeviceItem> deviceItemList = new ArrayList<>();
                                    for (int j = 0; j < jsonArraySwtich.length(); j++) {
                                        JSONObject jsonObject2 = jsonArraySwtich.getJSONObject(j);
                                        DeviceItem deviceItem = new DeviceItem();
                                        deviceItem.setId(jsonObject2.getString("id"));
                                        deviceItem.setHubId(jsonObject2.getString("hub_id"));
                                        deviceItem.setSwitchName(jsonObject2.getString("switch_name"));
                                        deviceItem.setSerialNo(jsonObject2.getString("serial_no"));
                                        deviceItem.setSlaveNo(jsonObject2.getString("slave_no"));
                                        deviceItem.setMqttUsername(jsonObject2.getString("mqtt_username"));
                                        deviceItem.setMqttPassword(jsonObject2.getString("mqtt_password"));
                                        deviceItem.setTopicSub(jsonObject2.getString("topic_sub"));
                                        deviceItem.setTopicPub(jsonObject2.getString("topic_pub"));
                                        deviceItem.setTopicSense(jsonObject2.getString("topic_sense"));
                                        deviceItem.setDeviceRoom(jsonObject2.getString("device_room"));
                                        deviceItem.setSwitchType(jsonObject2.getString("switch_type"));
                                        deviceItem.setIsActive(jsonObject2.getString("is_active"));

                                        deviceItemList.add(deviceItem);

                                    }
                                    // Relays use the same keys as switches and are appended after
                                    // them. For a hub with 2 switches and 1 relay, its list holds
                                    // switch, switch, relay.
                                    JSONArray jsonArrayRelay = new JSONArray(hubdetails.getString("relay"));
                                    for (int j1 = 0; j1 < jsonArrayRelay.length(); j1++) {
                                        JSONObject jsonObject3 = jsonArrayRelay.getJSONObject(j1);
                                        DeviceItem deviceItem1 = new DeviceItem();
                                        deviceItem1.setId(jsonObject3.getString("id"));
                                        deviceItem1.setHubId(jsonObject3.getString("hub_id"));
                                        deviceItem1.setSwitchName(jsonObject3.getString("switch_name"));
                                        deviceItem1.setSerialNo(jsonObject3.getString("serial_no"));
                                        deviceItem1.setSlaveNo(jsonObject3.getString("slave_no"));
                                        deviceItem1.setMqttUsername(jsonObject3.getString("mqtt_username"));
                                        deviceItem1.setMqttPassword(jsonObject3.getString("mqtt_password"));
                                        deviceItem1.setTopicSub(jsonObject3.getString("topic_sub"));
                                        deviceItem1.setTopicPub(jsonObject3.getString("topic_pub"));
                                        deviceItem1.setTopicSense(jsonObject3.getString("topic_sense"));
                                        deviceItem1.setDeviceRoom(jsonObject3.getString("device_room"));
                                        deviceItem1.setSwitchType(jsonObject3.getString("switch_type"));
                                        deviceItem1.setIsActive(jsonObject3.getString("is_active"));

                                        deviceItemList.add(deviceItem1);

                                    }
                                    hub_detail_model.setDeviceItemList(deviceItemList);

                                    hubsModelList.add(hub_detail_model);
                                }
                                // Here deviceItemList refers to the static field again, so these
                                // entries fill the without-hub list.
                                JSONArray jsonArraySwitchWithoutHub = new JSONArray(jsonObject1.getString("switchwithouhub"));
                                for (int k = 0; k < jsonArraySwitchWithoutHub.length(); k++) {
                                    JSONObject switchDetails = jsonArraySwitchWithoutHub.getJSONObject(k);
                                    DeviceItem deviceItem1 = new DeviceItem();
                                    deviceItem1.setId(switchDetails.getString("id"));
                                    deviceItem1.setHubId(switchDetails.getString("hub_id"));
                                    deviceItem1.setSwitchName(switchDetails.getString("switch_name"));
                                    deviceItem1.setSerialNo(switchDetails.getString("serial_no"));
                                    deviceItem1.setSlaveNo(switchDetails.getString("slave_no"));
                                    deviceItem1.setMqttUsername(switchDetails.getString("mqtt_username"));
                                    deviceItem1.setMqttPassword(switchDetails.getString("mqtt_password"));
                                    deviceItem1.setTopicSub(switchDetails.getString("topic_sub"));
                                    deviceItem1.setTopicPub(switchDetails.getString("topic_pub"));
                                    deviceItem1.setTopicSense(switchDetails.getString("topic_sense"));
                                    deviceItem1.setDeviceRoom(switchDetails.getString("device_room"));
                                    deviceItem1.setSwitchType(switchDetails.getString("switch_type"));
                                    deviceItem1.setIsActive(switchDetails.getString("is_active"));

                                    deviceItemList.add(deviceItem1);
                                }



                            }

                            // New adapters are built on every load, including after a delete, and
                            // they receive the same static list objects that onBtnClick indexes by
                            // row position.
                            withoutHubsAdapter = new WithoutHubsAdapter(ManageDeviceActivity.this, deviceItemList,ManageDeviceActivity.this);
                            rv_withouthubs.setAdapter(withoutHubsAdapter);


                            hubsAdapter = new HubsAdapter(ManageDeviceActivity.this, hubsModelList,ManageDeviceActivity.this);
                            rv_hubs.setAdapter(hubsAdapter);


                            // Worked case: a response with status false, or with empty hubs and
                            // switchwithouhub arrays, leaves both sizes at 0 and sends the user to
                            // the add-device start screen. This activity stays underneath it.
                            if(deviceItemList.size() == 0 && hubsModelList.size()==0){

                                startActivity(new Intent(ManageDeviceActivity.this,AddDeviceStartingActivity.class));
                            }



                        } catch (Exception e) {
                            // Reached on malformed JSON or a missing key. The lists may be partly
                            // filled, and no new adapter is attached on this pass.
                            e.printStackTrace();
                            Toast.makeText(ManageDeviceActivity.this, "Some error occurred, please try again", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley calls this once the retry policy is used up or the server answers
                        // with an error status.
                        hideProgressDialog();
                        Toast.makeText(ManageDeviceActivity.this, "Some error occurred, please try again", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            // Volley encodes this map as the form body. device_type is always 1, and the user id
            // comes from ActivityConstants.USER_ID_P.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("users_id", ActivityConstants.USER_ID_P);
                params.put("device_type", "1");
                return params;
            }
        };
        RequestQueue queue = ApiRequest.queue(ManageDeviceActivity.this);
        // Each attempt waits up to 6000 ms, using Volley's default retry count and backoff
        // multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(6000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);

    }

    /**
     * Handles both views bound in the generated binding class, whose click listeners call this
     * with the clicked view.
     */
    @OnClick({R.id.backbutton, R.id.add_device_and_hub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backbutton:
             finish();
                break;
            case R.id.add_device_and_hub:
                Intent intent = new Intent(ManageDeviceActivity.this, AddDeviceStartingActivity.class);
                // Passes the number of hub-less devices under the key deviceItemList, not the list
                // itself; devices under hubs are not counted.
                intent.putExtra("deviceItemList", deviceItemList.size());
                startActivity(intent);
                break;
        }
    }

    /**
     * The action strings are checked one after another, so an unknown string does nothing. pos is
     * a position in deviceItemList for DELETE_DEVICE and CHANGE_PASSWORD_S, and in hubsModelList
     * for DELETE_HUB and CHANGE_PASSWORD_H.
     */
    @Override
    public void onBtnClick(int pos, String from) {
        if (from.equals("DELETE_HUB")) {
            deleteHub(pos);
        }
        if (from.equals("DELETE_DEVICE")) {
            deleteDevice(pos);
        }
        if (from.equals("CHANGE_PASSWORD_S")) {
            Intent intent = new Intent(this, SwitchChangePasswordActivity.class);
            // Only the serial number is passed on, under serialno_switch.
            intent.putExtra("serialno_switch", deviceItemList.get(pos).getSerialNo());
            startActivity(intent);
        }
        if (from.equals("CHANGE_PASSWORD_H")) {
            Intent intent = new Intent(this, HubChangePasswordActivity.class);
            intent.putExtra("serialno_hub", hubsModelList.get(pos).getSerialNo());
            startActivity(intent);
        }

    }

    /**
     * Posts the id of the hub at pos to DELETE_HUB. On status true it reloads both lists, and it
     * shows the server's message whatever the status.
     */
    private void deleteHub(final int pos) {

        showProgressDialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, ActivityConstants.DELETE_HUB,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            hideProgressDialog();
                            JSONObject jsonObject = new JSONObject(response);
                            // On success the reload opens a fresh progress dialog and clears the
                            // lists before the new data arrives.
                            if (jsonObject.getString("status").equals("true")) {
                                getALL_HUB_SWITCH_DEVICES();
                            }
                            // The message toast appears even when status is not true; if message
                            // is missing, the exception is only logged.
                            final String message = jsonObject.getString("message");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Unlike the load request, a failed delete only closes the dialog and
                        // shows no message.
                        hideProgressDialog();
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("users_id", ActivityConstants.USER_ID_P);
                // Volley calls getParams when it builds the body, so pos is looked up in
                // hubsModelList at send time, not when deleteHub was called.
                params.put("hub_id", hubsModelList.get(pos).getHubId());
                params.put("device_type", "1");

                return params;
            }
        };
        RequestQueue queue = ApiRequest.queue(ManageDeviceActivity.this);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(6000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);

    }

    /**
     * Follows the same flow as deleteHub, but for a device without a hub, sending its id as
     * switch_id to DELETE_DEVICE.
     */
    private void deleteDevice(final int pos) {

        showProgressDialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, ActivityConstants.DELETE_DEVICE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            hideProgressDialog();
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("true")) {
                                getALL_HUB_SWITCH_DEVICES();
                            }
                            final String message = jsonObject.getString("message");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // As with deleteHub, an error closes the dialog without a message.
                        hideProgressDialog();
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("users_id", ActivityConstants.USER_ID_P);
                // pos indexes the static deviceItemList, which holds only devices without a hub.
                params.put("switch_id", deviceItemList.get(pos).getId());
                params.put("device_type", "1");

                return params;
            }
        };
        RequestQueue queue = ApiRequest.queue(ManageDeviceActivity.this);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(6000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);

    }

}
