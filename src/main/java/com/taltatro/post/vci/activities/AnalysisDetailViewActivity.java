/*
 * Shows a table of voltage readings for one switch device over a chosen date range. On each resume
 * it posts the user id to the room endpoint and fills the room spinner from the reply. It keeps
 * room_names, devicenames and sroomItemList in reply order, so one spinner position indexes all
 * three. Choosing a room rebuilds the device spinner. Choosing a device, or changing either date,
 * sets device_ID or a date and calls getALLAnalysisData, which posts the range and serial number
 * and refills the list behind the RecyclerView. Both requests use ApiRequest's Volley queue, and
 * one shared progress dialog covers each call.
 */
package com.taltatro.post.vci.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.taltatro.post.vci.R;
import com.taltatro.post.vci.adapter.AdapterAnalysis;
import com.taltatro.post.vci.model.Anaylsis;
import com.taltatro.post.vci.model.DeviceItem;
import com.taltatro.post.vci.model.RoomItem;
import com.taltatro.post.vci.utils.ActivityConstants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View fields are filled by ButterKnife.bind in onCreate, which needs them to be non-private.
 */
public class AnalysisDetailViewActivity extends Activity {
    @BindView(R.id.left_arrow)
    ImageView leftArrow;
    @BindView(R.id.spinner_room)
    EditSpinner spinnerRoom;
    @BindView(R.id.spinner_device)
    EditSpinner spinnerDevice;
    @BindView(R.id.start_date)
    EditText startDate;
    @BindView(R.id.end_date)
    EditText endDate;
    @BindView(R.id.rv_analysis_table)
    RecyclerView rvAnanlysis;
    @BindView(R.id.lsitview)
    LinearLayout lsitview;
    /**
     * Rows shown by the table; replaced in setRecyclerView and refilled in place by each analysis
     * response.
     */
    List<Anaylsis> listAnalysis = new ArrayList<>();
    /**
     * startDATE and endDATE hold year-month-day strings with no zero padding, built from Calendar
     * fields; device_ID is the serial number sent as serial_no.
     */
    String viewType, startDATE, endDATE, device_ID, deviceType, deviceRoomName;
    private Context context;
    private AdapterAnalysis adapterAnalysis;
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Rooms from the last room response, in reply order; index i matches room_names[i] and
     * devicenames[i].
     */
    List<RoomItem> sroomItemList = new ArrayList<>();
    String[] room_names;
    String room_ID;
    // Switch names per room, indexed like room_names
    String[][] devicenames;
    /**
     * One dialog shared by both requests: showProgressDialog replaces it and hideProgressDialog
     * dismisses it.
     */
    ProgressDialog progressdialog;

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate on every return to the front, so rooms and devices are reloaded each
        // time and the adapter and date fields already exist when the reply arrives.
        getALL_HUB_SWITCH_DEVICES();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis_detail_view);
        // Binding must happen before any view field below is used.
        ButterKnife.bind(this);
        context = this;
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setRecyclerView();
    }

    /**
     * Sets the default range from one month ago to today and attaches an empty adapter, so the
     * table exists before any data arrives.
     */
    private void setRecyclerView() {
        listAnalysis = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        int yy = c.get(Calendar.YEAR);
        int mm = c.get(Calendar.MONTH);
        int dd = c.get(Calendar.DAY_OF_MONTH);
        Calendar monthBack = Calendar.getInstance();
        // Calendar.add keeps the day of month but pins it to the last valid day, so a 31st
        // following a 30-day month becomes the 30th.
        monthBack.add(Calendar.MONTH, -1);
        // Calendar.MONTH is zero-based, hence the +1: month index 2 is written as 3, and parts are
        // not padded, giving a form like Y-3-5.
        startDATE = (monthBack.get(Calendar.YEAR) + "-" + (monthBack.get(Calendar.MONTH) + 1) + "-" + monthBack.get(Calendar.DAY_OF_MONTH));
        startDate.setText(startDATE);
        endDATE = (yy + "-" + (mm + 1) + "-" + dd);
        endDate.setText(endDATE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvAnanlysis.setLayoutManager(linearLayoutManager);
        rvAnanlysis.setItemAnimator(new DefaultItemAnimator());
        adapterAnalysis = new AdapterAnalysis(context, listAnalysis);
        rvAnanlysis.setAdapter(adapterAnalysis);
    }

    /**
     * Posts the current range, serial number and device time zone, and on a "true" status rebuilds
     * listAnalysis from the result array.
     */
    private void getALLAnalysisData() {
        // Clearing and notifying before sending empties the table at once, so rows for the
        // previous device or range are not shown while the request runs.
        listAnalysis.clear();
        adapterAnalysis.notifyDataSetChanged();
        TimeZone tz = TimeZone.getDefault();
        String mytime = tz.getID();
        showProgressDialog();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, ActivityConstants.GET_ANALYSIS_DATA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed before parsing, so a malformed reply that throws still clears the
                    // dialog.
                    hideProgressDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other status leaves the table empty, since it was cleared before
                    // sending.
                    if (jsonObject.getString("status").equals("true")) {
                        // result is read as a string and parsed again as an array.
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("result"));
                        listAnalysis.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemobject = jsonArray.getJSONObject(i);
                            Anaylsis anaylsis = new Anaylsis();
                            anaylsis.setSerialno(itemobject.getString("serial_no"));
                            anaylsis.setFromTime(itemobject.getString("created_at"));
                            anaylsis.setToTime(itemobject.getString("updated_at"));
                            anaylsis.setVoltage(itemobject.getString("voltage"));
                            listAnalysis.add(anaylsis);
                        }
                        // A new adapter over listAnalysis is attached instead of notifying the
                        // existing one.
                        adapterAnalysis = new AdapterAnalysis(context, listAnalysis);
                        rvAnanlysis.setAdapter(adapterAnalysis);
                    }
                } catch (Exception e) {
                    // Parse errors are only printed; rows added before the error stay in
                    // listAnalysis.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only dismiss the dialog; the table stays empty.
                hideProgressDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("users_id", ActivityConstants.USER_ID_P);
                // Covers whole days: the start date from midnight and the end date up to one
                // second before the next day, so picking the same date for both ends still covers
                // that full day.
                params.put("time_from", startDATE + " 00:00:00");
                params.put("time_to", endDATE + " 23:59:59");
                params.put("serial_no", device_ID);
                params.put("appCurrentTimeZone", mytime);
                // Fixed device_type "1", the same value the room request sends.
                params.put("device_type", "1");
                return params;
            }
        };
        RequestQueue requestQueue = ApiRequest.queue(context);
        // Each attempt times out after 6000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }



    /**
     * Dismisses any open dialog before creating a new one, so repeated calls never stack dialogs;
     * touches outside it do not close it.
     */
    void showProgressDialog() {
        hideProgressDialog();
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please wait....");
        progressdialog.setTitle("");
        progressdialog.setCanceledOnTouchOutside(false);
        progressdialog.show();
    }

    void hideProgressDialog() {
        // Does nothing before the first dialog exists; a dismissed dialog stays in the field and
        // is replaced on the next show.
        if (progressdialog != null) {
            progressdialog.dismiss();
        }
    }

    /**
     * Loads rooms with their switch devices, fills the room spinner, then selects the first room,
     * which chains into devicespinner and the first analysis load.
     */
    private void getALL_HUB_SWITCH_DEVICES() {
        // Cleared before sending so the new reply's rooms start at index 0 and line up with
        // room_names.
        sroomItemList.clear();

        showProgressDialog();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, ActivityConstants.GET_ALL_SWITCHS_ROOM, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    hideProgressDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("true")) {
                        JSONObject resultobject = new JSONObject(jsonObject.getString("result"));
                        JSONArray roomjsonArray = new JSONArray(resultobject.getString("room"));
                        // Both arrays are sized to the room count; each devicenames row is filled
                        // below with that room's switch names.
                        room_names = new String[roomjsonArray.length()];
                        devicenames = new String[roomjsonArray.length()][];
                        for (int i = 0; i < roomjsonArray.length(); i++) {
                            JSONObject itemobject = roomjsonArray.getJSONObject(i);
                            RoomItem item = new RoomItem();
                            item.setId(itemobject.getString("id"));
                            item.setRoomName(itemobject.getString("room_name"));
                            item.setIsActive(itemobject.getString("is_active"));
                            // Device is read as a string and parsed as an array.
                            JSONArray devicejsonArray = new JSONArray(itemobject.getString("Device"));
                            List<DeviceItem> deviceItems = new ArrayList<>();
                            String[] device_name = new String[devicejsonArray.length()];
                            for (int j = 0; j < devicejsonArray.length(); j++) {
                                JSONObject deviceobject = devicejsonArray.getJSONObject(j);
                                DeviceItem deviceItem = new DeviceItem();
                                deviceItem.setId(deviceobject.getString("id"));
                                deviceItem.setHubId(deviceobject.getString("hub_id"));
                                deviceItem.setSwitchName(deviceobject.getString("switch_name"));
                                deviceItem.setSerialNo(deviceobject.getString("serial_no"));
                                deviceItem.setSlaveNo(deviceobject.getString("slave_no"));
                                deviceItem.setMqttUsername(deviceobject.getString("mqtt_username"));
                                deviceItem.setMqttPassword(deviceobject.getString("mqtt_password"));
                                deviceItem.setTopicSub(deviceobject.getString("topic_sub"));
                                deviceItem.setTopicPub(deviceobject.getString("topic_pub"));
                                deviceItem.setTopicSense(deviceobject.getString("topic_sense"));
                                deviceItem.setDeviceRoom(deviceobject.getString("device_room"));
                                deviceItem.setSwitchType(deviceobject.getString("switch_type"));
                                deviceItem.setIsActive(deviceobject.getString("is_active"));
                                deviceItems.add(deviceItem);
                                // device_name[j] and deviceItems index j refer to the same device,
                                // which devicespinner relies on to map a spinner position to a
                                // serial number.
                                device_name[j] = deviceItem.getSwitchName();
                            }
                            item.setDevice(deviceItems);
                            room_names[i] = item.getRoomName();
                            sroomItemList.add(item);
                            devicenames[i] = device_name;
                        }
                        ArrayAdapter<String> roomAdapter = new ArrayAdapter<String>(AnalysisDetailViewActivity.this, android.R.layout.simple_spinner_dropdown_item, room_names);
                        spinnerRoom.setAdapter(roomAdapter);
                        spinnerRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                // position indexes sroomItemList because both were filled in the
                                // same reply order.
                                room_ID = sroomItemList.get(position).getId();
                                devicespinner(devicenames[position],position);
                            }
                        });
                    }
                    // Picks the first room without a click; for rooms A and B, A's switch names
                    // fill the device spinner and its first device is loaded.
                    if (room_names.length > 0) {
                        spinnerRoom.selectItem(0);
                        devicespinner(devicenames[0],0);
                    }

                } catch (Exception e) {
                    // An error inside the room loop stops the parse: earlier rooms stay in
                    // sroomItemList, but the room spinner is not updated.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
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
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Shows one room's switch names and loads data for its first device; roomPosition is captured
     * so later picks map back to that room's device list.
     */
    void devicespinner(String[] devicename, final int roomPosition) {
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(AnalysisDetailViewActivity.this, android.R.layout.simple_spinner_dropdown_item, devicename);
        spinnerDevice.setAdapter(typeAdapter);
        spinnerDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The clicked position selects the device at the same index in that room, and its
                // serial number becomes serial_no for the reload.
                device_ID = sroomItemList.get(roomPosition).getDevice().get(position).getSerialNo();
                getALLAnalysisData();
            }
        });
        // A room with no devices leaves the device spinner empty and sends no analysis request.
        if (sroomItemList.get(roomPosition).getDevice().size() > 0) {
            spinnerDevice.selectItem(0);
            device_ID = sroomItemList.get(roomPosition).getDevice().get(0).getSerialNo();
            getALLAnalysisData();
        }
    }

    /**
     * Both date fields open a picker; the picked date replaces one end of the range and reloads
     * the table.
     */
    @OnClick({R.id.start_date, R.id.end_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_date:
                picstartDate();
                break;
            case R.id.end_date:
                picEndDate();
                break;
        }
    }

    /**
     * Opens at today, not at the current startDATE; picking a date sets startDATE and reloads with
     * endDATE unchanged.
     */
    void picstartDate() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so index 0 is stored as 1.
                        startDATE = (year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        startDate.setText(startDATE);
                        getALLAnalysisData();
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Same as picstartDate but sets endDATE; both ends are sent as chosen, with no check of their
     * order.
     */
    void picEndDate() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        endDATE = (year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        endDate.setText(endDATE);
                        getALLAnalysisData();
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
}
