/*
 * Loads the user's rooms and devices, offers them in room and device spinners, and draws the
 * chosen device's analysis series as a line graph. onResume starts the room load. Its response
 * fills the parallel arrays room_names, devicenames and sroomItemList and preselects the first
 * room. devicespinner then preselects that room's first device and calls getALLAnalysisData. The
 * type spinner, the device spinner and both date pickers also call getALLAnalysisData. That
 * request reads room_ID, device_ID, the two dates and filterType from fields only when Volley
 * builds its body, so it always sends the latest selections.
 */
package com.taltatro.post.vci.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.reginald.editspinner.EditSpinner;
import com.taltatro.post.vci.R;
import com.taltatro.post.vci.activities.AnalysisDetailViewActivity;
import com.taltatro.post.vci.adapter.AdapterAnalysis;
import com.taltatro.post.vci.model.Anaylsis;
import com.taltatro.post.vci.model.DeviceItem;
import com.taltatro.post.vci.model.Hub_Detail_Model;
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

public class AnalysisFragment extends Fragment {

    /**
     * Set by the room and device spinners. device_ID holds a device's serial number, not its id.
     */
    String room_ID, device_ID;
    /**
     * Dates as year-month-day with a 1-based month and no zero padding. getParams adds the time of
     * day.
     */
    String startDATE, endDATE;
    String deviceRoomName;
    /**
     * Both arrays run parallel to sroomItemList: index i is room i, and devicenames[i] lists that
     * room's switch names in getDevice() order. The last index is the synthetic "All" room.
     */
    String[] room_names;
    String[][] devicenames;
    /**
     * type_names and filter_type_id are paired by index. The picked id is sent as filter_type.
     */
    String[] type_names = {"Daily", "Weekly", "Monthly"};
    String[] filter_type_id = {"1", "7", "30"};
    String[] view_names = {"Graph", "Detail List"};
    @BindView(R.id.spinner_device)
    EditSpinner spinnerDevice;
    @BindView(R.id.spinner_room)
    EditSpinner spinnerRoom;
    @BindView(R.id.spinner_type)
    EditSpinner spinnerType;
    @BindView(R.id.spinner_change_view)
    EditSpinner spinnerChangeView;
    @BindView(R.id.start_date)
    EditText startDate;
    @BindView(R.id.end_date)
    EditText endDate;
    @BindView(R.id.lsitview)
    LinearLayout lsitview;
    @BindView(R.id.rv_analysis_table)
    RecyclerView rvAnanlysis;
    private Context context;
    String deviceType;
    ProgressDialog progressdialog;
    GraphView graph;
    String viewType;
    /**
     * Starts as the id paired with type_names[0], so a fetch sent before any type pick still has a
     * filter.
     */
    String filterType = "1";
    /**
     * Temporary fields that seed the date pickers' initial date.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    /**
     * setRecyclerView replaces this with the list it hands to adapterAnalysis. getALLAnalysisData
     * clears that same list object.
     */
    List<Anaylsis> listAnalysis = new ArrayList<>();
    /**
     * Rooms in server order plus the trailing "All" room. Cleared at the start of each load.
     */
    List<RoomItem> sroomItemList = new ArrayList<>();
    List<Hub_Detail_Model> hub_detail_modelList;
    private AdapterAnalysis adapterAnalysis;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for toasts, resources, the request queue and the detail Intent.
        context = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from AnalysisDetailViewActivity. Each time it
        // refetches rooms and resets the selection to the first room and device.
        getALL_HUB_SWITCH_DEVICES();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_analysis, container, false);
        ButterKnife.bind(this, root);
        // Must follow ButterKnife.bind, because it writes to the bound date fields and the
        // RecyclerView.
        setRecyclerView();
        // The graph is not a @BindView field, so it is looked up here. It must be set before any
        // response handler uses it.
        graph = root.findViewById(R.id.graph);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                type_names);
        spinnerType.setAdapter(adapter);
        spinnerType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the chosen label and the paired filter id, then refetches with the
                // current room, device and dates.
                viewType = type_names[position];
                filterType = filter_type_id[position];
                getALLAnalysisData();
            }
        });
        spinnerType.selectItem(0);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                view_names);
        spinnerChangeView.setAdapter(adapter1);
        spinnerChangeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 shows the graph and hides the list. Any other position opens
                // AnalysisDetailViewActivity with no extras and leaves the visibility unchanged.
                if (position == 0) {
                    graph.setVisibility(View.VISIBLE);
                    lsitview.setVisibility(View.GONE);
                } else {
                    startActivity(new Intent(context, AnalysisDetailViewActivity.class));
                }
            }
        });
        spinnerChangeView.selectItem(0);
        return root;
    }

    private void setRecyclerView() {
        // Gives the default range of one month back through today. Calendar.add clamps the day, so
        // day 31 in a month whose previous month has 30 days gives day 30.
        listAnalysis = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        Calendar monthBack = Calendar.getInstance();
        monthBack.add(Calendar.MONTH, -1);
        // Calendar.MONTH is zero-based, hence the +1. Single-digit months and days stay unpadded.
        startDATE = monthBack.get(Calendar.YEAR) + "-" + (monthBack.get(Calendar.MONTH) + 1) + "-" + monthBack.get(Calendar.DATE);
        startDate.setText(startDATE);
        endDATE = year + "-" + (month + 1) + "-" + date;
        endDate.setText(endDATE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvAnanlysis.setLayoutManager(linearLayoutManager);
        rvAnanlysis.setItemAnimator(new DefaultItemAnimator());
        adapterAnalysis = new AdapterAnalysis(context, listAnalysis);
        rvAnanlysis.setAdapter(adapterAnalysis);


    }


    private void getALLAnalysisData() {
        listAnalysis.clear();

        // The device's time zone id, for example "Europe/Paris", is sent as appCurrentTimeZone.
        TimeZone tz = TimeZone.getDefault();
        final String mytime = tz.getID();
        // The dialog is hidden first thing in onResponse, before parsing, so a parse failure does
        // not leave it on screen. The error listener hides it too.
        showProgressDialog();
        StringRequest requestget = new StringRequest(Request.Method.POST, ActivityConstants.FILTERING_ANALYSIS_DATA, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {

                    hideProgressDialog();
                    JSONObject object = new JSONObject(response);
                    // Only the string "true" updates the graph. Any other status leaves the
                    // previous graph in place with no message.
                    if (object.getString("status").equals("true")) {
                        // Reading result with getString and reparsing it accepts either a nested
                        // JSON array or a JSON-encoded string.
                        JSONArray jArray = new JSONArray(object.getString("result"));

                        // X is the entry index, not a value from the response. Entries with Y
                        // "2.5", "0" and "4" give points (0,2.5), (1,0) and (2,4). An empty array
                        // gives an empty series. A non-numeric Y throws here and lands in the
                        // catch below.
                        DataPoint[] dp = new DataPoint[jArray.length()];
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jObject1 = jArray.getJSONObject(i);
                            Double yValue = Double.parseDouble(jObject1.getString("Y"));
                            dp[i] = new DataPoint(i, yValue);
                        }
                        LineGraphSeries<DataPoint> series2 = new LineGraphSeries<DataPoint>();
                        LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>(dp);
                        // Clearing first makes each fetch replace the plotted line instead of
                        // stacking another on top.
                        graph.removeAllSeries();
                        graph.addSeries(series);

                        graph.getViewport().setScalable(true); // enables horizontal zooming and scrolling
                        // Runs the default number formatting and then appends "D" to x labels and
                        // "U" to y labels.
                        graph.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
                            @Override
                            public String formatLabel(double value, boolean isValueX) {
                                if (isValueX) {
                                    return super.formatLabel(value, isValueX) + "D";
                                } else {
                                    return super.formatLabel(value, isValueX) + "U";
                                }
                            }
                        });
                        graph.setTitle("Device Analysis");

                        graph.setBackgroundColor(context.getResources().getColor(R.color.colorGrey));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any JSON or number-format failure ends here. The dialog has already been
                    // hidden.
                    Toast.makeText(context, "Some error occurred, please try again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors, timeouts included, only close the dialog and show nothing to the
                // user.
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
                // Volley calls this when it encodes the body, so the field values are those
                // current at send time, not at creation. The range is widened to cover the whole
                // start and end days.
                Map<String, String> params = new HashMap<String, String>();
                params.put("users_id", ActivityConstants.USER_ID_P);
                params.put("time_from", startDATE + " 00:00:00");
                params.put("time_to", endDATE + " 23:59:59");
                params.put("device", device_ID);
                params.put("room_id", room_ID);
                params.put("filter_type", filterType);
                params.put("appCurrentTimeZone", mytime);
                params.put("device_type", "1");
                return params;
            }

        };
        RequestQueue queue = ApiRequest.queue(context);
        // 6000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        requestget.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(requestget);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Each call builds a new dialog and overwrites progressdialog. hideProgressDialog dismisses
     * whichever dialog is stored at that moment.
     */
    void showProgressDialog() {
        progressdialog = new ProgressDialog(getActivity());
        progressdialog.setMessage("Please wait....");
        progressdialog.setTitle("");
        progressdialog.setCanceledOnTouchOutside(false);
        progressdialog.show();
    }

    void hideProgressDialog() {
        // Guards against a hide that arrives before any show.
        if (progressdialog != null) {
            progressdialog.dismiss();
        }
    }


    private void getALL_HUB_SWITCH_DEVICES() {
        // Clearing prevents duplicate rooms when onResume runs again.
        sroomItemList.clear();
        showProgressDialog();
        StringRequest requestget = new StringRequest(Request.Method.POST, ActivityConstants.GET_ALL_SWITCHS_ROOM, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {


                    hideProgressDialog();
                    JSONObject object = new JSONObject(response);
                    if (object.getString("status").equals("true")) {
                        // Expects result to be an object holding a "room" array, with each room
                        // holding its own "Device" array.
                        JSONObject jObject = new JSONObject(object.getString("result"));
                        JSONArray roomJson = new JSONArray(jObject.getString("room"));
                        // One extra slot is reserved for "All". For example, 2 server rooms give
                        // length 3: indexes 0 and 1 are server rooms and index 2 is "All".
                        room_names = new String[roomJson.length() + 1];
                        devicenames = new String[roomJson.length() + 1][];

                        for (int i = 0; i < roomJson.length(); i++) {
                            JSONObject roomOBJ = roomJson.getJSONObject(i);
                            RoomItem roomItem = new RoomItem();
                            roomItem.setId(roomOBJ.getString("id"));
                            roomItem.setRoomName(roomOBJ.getString("room_name"));
                            roomItem.setIsActive(roomOBJ.getString("is_active"));
                            JSONArray deviceJSON = new JSONArray(roomOBJ.getString("Device"));
                            List<DeviceItem> listDevice = new ArrayList<>();
                            // dnames follows listDevice order, so device spinner position k maps
                            // to getDevice().get(k).
                            String[] dnames = new String[deviceJSON.length()];
                            for (int k = 0; k < deviceJSON.length(); k++) {
                                JSONObject deviceOBJ = deviceJSON.getJSONObject(k);
                                DeviceItem deviceItem = new DeviceItem();
                                deviceItem.setId(deviceOBJ.getString("id"));
                                deviceItem.setHubId(deviceOBJ.getString("hub_id"));
                                deviceItem.setSwitchName(deviceOBJ.getString("switch_name"));
                                deviceItem.setSerialNo(deviceOBJ.getString("serial_no"));
                                deviceItem.setSlaveNo(deviceOBJ.getString("slave_no"));
                                deviceItem.setMqttUsername(deviceOBJ.getString("mqtt_username"));
                                deviceItem.setMqttPassword(deviceOBJ.getString("mqtt_password"));
                                deviceItem.setTopicSub(deviceOBJ.getString("topic_sub"));
                                deviceItem.setTopicPub(deviceOBJ.getString("topic_pub"));
                                deviceItem.setTopicSense(deviceOBJ.getString("topic_sense"));
                                deviceItem.setDeviceRoom(deviceOBJ.getString("device_room"));
                                deviceItem.setSwitchType(deviceOBJ.getString("switch_type"));
                                deviceItem.setIsActive(deviceOBJ.getString("is_active"));
                                listDevice.add(deviceItem);
                                dnames[k] = deviceItem.getSwitchName();
                            }
                            roomItem.setDevice(listDevice);
                            room_names[i] = roomItem.getRoomName();

                            sroomItemList.add(roomItem);
                            devicenames[i] = dnames;
                        }
                        // Synthetic "All" room with id "0". Its seven entries carry category names
                        // as ids and serials, and the last has "0". Their order matches the dnames
                        // array below, so spinner positions map to the right entry.
                        RoomItem roomItem = new RoomItem();
                        roomItem.setId("0");
                        roomItem.setRoomName("All");
                        roomItem.setIsActive("true");
                        List<DeviceItem> listDevice = new ArrayList<>();
                        String[] dnames = new String[]{"FAN", "TV", "AC", "FRIDGE", "LIGHTS", "OTHERS", "ALL"};
                        DeviceItem deviceItem = new DeviceItem();
                        deviceItem.setId("FAN");
                        deviceItem.setSerialNo("FAN");
                        listDevice.add(deviceItem);
                        DeviceItem deviceItemTV = new DeviceItem();
                        deviceItemTV.setId("TV");
                        deviceItemTV.setSerialNo("TV");
                        listDevice.add(deviceItemTV);
                        DeviceItem deviceItemAC = new DeviceItem();
                        deviceItemAC.setId("AC");
                        deviceItemAC.setSerialNo("AC");
                        listDevice.add(deviceItemAC);
                        DeviceItem deviceItemFRIDGE = new DeviceItem();
                        deviceItemFRIDGE.setId("FRIDGE");
                        deviceItemFRIDGE.setSerialNo("FRIDGE");
                        listDevice.add(deviceItemFRIDGE);
                        DeviceItem deviceItemLIGHTS = new DeviceItem();
                        deviceItemLIGHTS.setId("LIGHTS");
                        deviceItemLIGHTS.setSerialNo("LIGHTS");
                        listDevice.add(deviceItemLIGHTS);
                        DeviceItem deviceItemOTHERS = new DeviceItem();
                        deviceItemOTHERS.setId("OTHERS");
                        deviceItemOTHERS.setSerialNo("OTHERS");
                        listDevice.add(deviceItemOTHERS);
                        DeviceItem deviceItemALL = new DeviceItem();
                        deviceItemALL.setId("0");
                        deviceItemALL.setSerialNo("0");
                        listDevice.add(deviceItemALL);

                        roomItem.setDevice(listDevice);

                        // sroomItemList.size() here equals the server room count, which is the
                        // slot reserved above.
                        room_names[sroomItemList.size()] = roomItem.getRoomName();
                        devicenames[sroomItemList.size()] = dnames;

                        sroomItemList.add(roomItem);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                android.R.layout.simple_spinner_dropdown_item,
                                room_names);
                        spinnerRoom.setAdapter(adapter);
                        // Picking a room sets room_ID, defaults device_ID to that room's first
                        // device serial, and rebuilds the device spinner for that index.
                        spinnerRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int roomPosition, long id) {
                                room_ID = sroomItemList.get(roomPosition).getId();
                                if (sroomItemList.get(roomPosition).getDevice().size() > 0) {
                                    device_ID = sroomItemList.get(roomPosition).getDevice().get(0).getSerialNo();
                                }
                                devicespinner(devicenames[roomPosition], roomPosition);
                            }
                        });
                    }
                    // After a successful parse the array holds at least the "All" entry, so this
                    // preselects the first room exactly as a manual pick would.
                    if (room_names.length > 0) {
                        spinnerRoom.selectItem(0);
                        room_ID = sroomItemList.get(0).getId();
                        if (sroomItemList.get(0).getDevice().size() > 0) {
                            device_ID = sroomItemList.get(0).getDevice().get(0).getSerialNo();
                        }
                        // Passes index 0 so that devicespinner reads the device list of the same
                        // room.
                        devicespinner(devicenames[0], 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Some error occurred, please try again", Toast.LENGTH_LONG).show();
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

        RequestQueue queue = ApiRequest.queue(context);

        requestget.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(requestget);
    }

    /**
     * Rebuilds the device spinner from deviceNames. roomPosition must index the same room in
     * sroomItemList, because a pick at position p sends that room's device p serial. If the room
     * has devices, the first is selected and fetched at once. An empty room leaves device_ID
     * unchanged and starts no fetch.
     */
    void devicespinner(String[] deviceNames, int roomPosition) {
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                deviceNames);
        spinnerDevice.setAdapter(adapter2);
        spinnerDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                device_ID = sroomItemList.get(roomPosition).getDevice().get(position).getSerialNo();
                getALLAnalysisData();
            }
        });


        if (sroomItemList.get(roomPosition).getDevice().size() > 0) {
            spinnerDevice.selectItem(0);
            device_ID = sroomItemList.get(roomPosition).getDevice().get(0).getSerialNo();
            getALLAnalysisData();
        }
    }

    /**
     * Both date fields share this handler and are told apart by view id.
     */
    @OnClick({R.id.end_date, R.id.start_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.end_date:
                picEndDate();
                break;
            case R.id.start_date:
                picstartDate();
                break;
        }
    }

    void picstartDate() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        // The picker always opens on today, not on the date already in the field.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Built in the same unpadded form as the defaults, with monthOfYear
                        // zero-based. A new start date triggers an immediate refetch.
                        startDATE = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        startDate.setText(startDATE);
                        getALLAnalysisData();

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    void picEndDate() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Same format as the start date. Changing the end date refetches with the
                        // current start date.
                        endDATE = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        endDate.setText(endDATE);
                        getALLAnalysisData();
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
}
