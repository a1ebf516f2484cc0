/*
 * Sets up a switch under a hub in four steps. First it lists Wi-Fi networks read from the device's
 * local web page. Next it checks a QR-scanned serial against the backend. Then it sends the chosen
 * SSID, serial and slave-based topic names to the device. Finally it opens
 * UnderHubConnect_Internet. onCreate reads the intent extras and starts the network scan; the scan
 * button checks camera permission and opens CodeScanner. onActivityResult stores DEVICE_NAME and
 * calls deviceAvalabilityCheck, and submitbutton reaches signUp only after that check writes its
 * success text into deviceName. All three requests go through ApiRequest.queue and share the
 * single progressdialog field.
 */
package com.taltatro.post.vci.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.abc.codescanner.CodeScanner;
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
import com.reginald.editspinner.EditSpinner;
import com.taltatro.post.vci.R;
import com.taltatro.post.vci.utils.ActivityConstants;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SwitchUnderHubSetupActivity extends Activity {

    private static final String TAG = "SwitchUnderHub";
    /**
     * Filled by ButterKnife.bind in onCreate; editSpinner2 refers to the same view that initViews
     * later fetches again into mEditSpinner2.
     */
    @BindView(R.id.edit_spinner_2)
    EditSpinner editSpinner2;

    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.img_iicon)
    ImageView imgIicon;
    @BindView(R.id.btn_scan_bar1)
    Button btnScanBar1;
    @BindView(R.id.device_name)
    EditText deviceName;
    @BindView(R.id.refrisssidlist)
    ImageView refrisssidlist;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;
    /**
     * Assigned only inside a successful scan response, so it stays null until the first Wi-Fi list
     * arrives; hideSoftInputPanel uses its window token.
     */
    EditSpinner mEditSpinner2;
    /**
     * Scanned SSIDs followed by one trailing "Enter Manually" entry; the item converter and the
     * click listener both depend on that entry being at the last index.
     */
    String[] stringArray2;
  /**
   * Static, so the scanned serial outlives this instance; both rejection branches of
   * deviceAvalabilityCheck reset it to "", and signUp sends it as the serial.
   */
  public  static String DEVICE_NAME = "";
    /**
     * Replaced on every showProgressDialog call, so hideProgressDialog dismisses only the most
     * recently created dialog.
     */
    ProgressDialog progressdialog;

    Dialog dialog, dialogPerm;
    /**
     * Used as the list when the device page contains no matching entries, so the spinner still
     * gets one item plus the manual entry.
     */
    String[] noWifiList = {"No wifi Avable"};
    /**
     * Loaded from shared preferences in onCreate, defaulting to "1", and sent as users_id during
     * the device check.
     */
    public String userID = "";
/**
 * Used to build the per-slave topic names; for example, slaveNo "3" gives 3_T_SUB, 3_T_PUB and
 * 3_T_SENSE.
 */
public  static  String slaveNo;
    public static  String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_under_hub_setup_layout);
        ButterKnife.bind(this);
        // Static slaveNo and type, plus the hub topics, are read here and forwarded unchanged to
        // the next screen by signUp's response handler.
        slaveNo=getIntent().getStringExtra("slavno");
        hubtopicpub=getIntent().getStringExtra("hubtopicpub");
        hubtopicsub=getIntent().getStringExtra("hubtopicsub");
      type=getIntent().getStringExtra("type");
        // The refresh icon repeats the whole scan, which rebuilds the list and the spinner
        // listeners.
        refrisssidlist.setOnClickListener(v -> initViews());
        initViews();
        ActivityConstants.PREF = getSharedPreferences(ActivityConstants.PREF_NAME, MODE_PRIVATE);
        userID = ActivityConstants.PREF.getString(ActivityConstants.PREF_VALUE_ID, "1");

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Fetches the device's /wifi page and turns the text of each anchor with the fixed href and
     * onclick markup into an SSID. It then installs that list, plus a manual entry, into the
     * EditSpinner.
     */
    private void initViews() {
        showProgressDialog();
        StringRequest stringRequest1 = new StringRequest(Request.Method.GET, "http://192.168.4.1/wifi", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("responce", response);
                hideProgressDialog();
                // StringUtils returns null when no marker pair matches; for example, two such
                // anchors with texts Home and Office give ["Home", "Office"].
                String[] result = StringUtils.substringsBetween(response, "<a href='#p' onclick='c(this)'>", "</a>");
                if (result == null) {
                    result = noWifiList;
                }
                // One extra slot is reserved for the manual entry; with 2 SSIDs the array has
                // length 3 and index 2 holds "Enter Manually".
                stringArray2 = new String[result.length + 1];
                int i = 0;
                for (String data : result) {
                    Log.e("wifi:", data);
                    stringArray2[i] = data;
                    i++;
                }
                stringArray2[result.length] = "Enter Manually";


                mEditSpinner2 = findViewById(R.id.edit_spinner_2);
                mEditSpinner2.setDropDownDrawable(getResources().getDrawable(R.drawable.spinner), 25, 25);
                mEditSpinner2.setDropDownDrawableSpacing(50);
                mEditSpinner2.setAdapter(new ArrayAdapter<String>(SwitchUnderHubSetupActivity.this, android.R.layout.simple_spinner_dropdown_item, stringArray2));
                // Choosing the last entry writes "" into the text field instead of the label,
                // leaving it empty so the user can type an SSID.
                mEditSpinner2.setItemConverter(new EditSpinner.ItemConverter() {
                    @Override
                    public String convertItemToString(Object item) {
                        if (item.toString().equals(stringArray2[stringArray2.length - 1]))
                            return "";
                        return item.toString();
                    }
                });

                // Only the last position opens the keyboard, so the manual entry can be typed at
                // once.
                mEditSpinner2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        Log.d(TAG, "onItemClick() position = " + position);
                        if (position == stringArray2.length - 1) {
                            showSoftInputPanel(mEditSpinner2);
                        }
                    }
                });

                // Closes the keyboard while the dropdown is open so it does not cover the list.
                mEditSpinner2.setOnShowListener(new EditSpinner.OnShowListener() {
                    @Override
                    public void onShow() {
                        hideSoftInputPanel();
                    }
                });
                // Preselects the first scanned SSID, or the fallback text when nothing matched.
                mEditSpinner2.selectItem(0);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the earlier list, if any, stays in the spinner; the user can retry
                // through the refresh icon.
                hideProgressDialog();
                Toast.makeText(SwitchUnderHubSetupActivity.this, "Some error occurred, please try again", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

        };

        //  Setup request queue
        RequestQueue queue = ApiRequest.queue(this);
        // 6000 ms initial timeout with Volley's default retry count and backoff multiplier.
        stringRequest1.setRetryPolicy(
                new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy
                        .DEFAULT_BACKOFF_MULT));

        //  Add the request to the queue
        queue.add(stringRequest1);

    }

    // Hides the soft keyboard
    private void hideSoftInputPanel() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(mEditSpinner2.getWindowToken(), 0);
    }

    // Shows the soft keyboard for the given view
    private void showSoftInputPanel(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(v, 0);
    }

    /**
     * Validation runs in order: an empty device name, then an empty SSID, then a device name that
     * is not exactly the success text set by deviceAvalabilityCheck. The deviceName field holds
     * status text, while the real serial is DEVICE_NAME.
     */
    public void submitbutton(View view) {
        String ssid = editSpinner2.getText().toString().trim();
        String device_name = deviceName.getText().toString().trim();
        if (device_name.equals("")) {
            deviceName.setError("Please Enter OR Scan Device Name First");
            deviceName.requestFocus();
        } else if (ssid.equals("")) {
            editSpinner2.setError("Please Select SSID");
            editSpinner2.requestFocus();
        } else if (device_name.equals("")) {
            deviceName.setError("Please Scan QR Code First");
            deviceName.requestFocus();
        } else if (!device_name.equals("Device Scanned Successfully")) {
            deviceName.setError("Please Scan QR Code First");
            deviceName.requestFocus();

        } else {


            // Sends a fixed password literal rather than the password field, and the scanned
            // serial from DEVICE_NAME rather than the text shown in deviceName.
            signUp(ssid, "123123123", DEVICE_NAME);


        }

    }

    /**
     * URL-encodes the SSID, password, server and serial, then sends them in one GET query string
     * along with the slave number and the three topic names built from it. The MQTT username and
     * password parameters are sent empty.
     */
    private void signUp(String ssid, String passfield, String devicenm) {
        final String finalDevicenm = Uri.encode(devicenm);
        final String password = Uri.encode(passfield);
        final String ssid1 = Uri.encode(ssid);
        final String server = Uri.encode("192.168.4.1");

        showProgressDialog();


        StringRequest stringRequest1 = new StringRequest(Request.Method.GET,
                "http://192.168.4.1/wifisave?s=" + ssid1 +
                        "&p=" + password
                        + "&server=" + server + "&port=1883"
                        + "&serial=" + finalDevicenm
                        + "&slave_number_=" + slaveNo
                        + "&mq_username=&mq_password=&topic_sub=" + slaveNo + "_T_SUB" + "&topic_pub=" + slaveNo + "_T_PUB" + "&topic_sense=" + slaveNo + "_T_SENSE", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any successful response counts as success. serialNo carries the URL-encoded
                // serial, and the topic extras repeat the names that were sent to the device.
                hideProgressDialog();
                Intent myIntent = new Intent(SwitchUnderHubSetupActivity.this, UnderHubConnect_Internet.class);
                myIntent.putExtra("serialNo", finalDevicenm);
                myIntent.putExtra("slave_No",slaveNo);
                myIntent.putExtra("endwith","E");
                myIntent.putExtra("topic_sub",slaveNo + "_T_SUB");
                myIntent.putExtra("topic_pub",slaveNo + "_T_PUB");
                myIntent.putExtra("topic_sense",slaveNo + "_T_SENSE");
                myIntent.putExtra("hubtopicpub",hubtopicpub);
                myIntent.putExtra("hubtopicsub",hubtopicsub);
                myIntent.putExtra("type",type);
                startActivity(myIntent);
                // Finishing removes this screen from the back stack once the device has accepted
                // the settings.
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), "Some error occurred", Toast.LENGTH_LONG).show();


            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };
        //  Setup request queue
        RequestQueue queue = ApiRequest.queue(this);
        // 5000 ms initial timeout with Volley's default retries and backoff.
        stringRequest1.setRetryPolicy(
                new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy
                        .DEFAULT_BACKOFF_MULT));

        //  Add the request to the queue
        queue.add(stringRequest1);
    }

    /**
     * Scans at once if camera permission is already held; otherwise the scan starts from
     * onRequestPermissionsResult after the user grants it.
     */
    @OnClick(R.id.btn_scan_bar1)
    public void onViewClicked() {
        if (hasPermission(SwitchUnderHubSetupActivity.this, Manifest.permission.CAMERA,
                MY_PERMISSIONS_REQUEST_CAMERA)) {
            startScan();

        }
    }

    /**
     * Request code 1 is what onActivityResult checks for; it is handled separately from the
     * permission code even though the numbers match.
     */
    private void startScan() {
        Intent i = new Intent(SwitchUnderHubSetupActivity.this, CodeScanner.class);
        startActivityForResult(i, 1);
    }

    /*--------------------------------*
 * ----- Permission Code -----
 *--------------------------------*/
    public boolean hasPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) ==
                PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
    /**
     * Read from the intent in onCreate and passed on to UnderHubConnect_Internet.
     */
    public String hubtopicpub, hubtopicsub;
    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                // An empty grantResults array, as when the request is interrupted, is treated the
                // same as a denial.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startScan();

                } else {
                    Toast.makeText(this, "Permission denied!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled scans are ignored; only RESULT_OK reads the "result" extra and starts backend
        // validation.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                DEVICE_NAME = intent.getStringExtra("result");
                deviceAvalabilityCheck(DEVICE_NAME);


            }
        }
    }

    /**
     * Shows a full-width dialog with two buttons: one only dismisses it, and the other also opens
     * the system Wi-Fi settings screen.
     */
    public void dialogConnectToHotspot() {
        dialog = new Dialog(SwitchUnderHubSetupActivity.this);
        dialog.setContentView(R.layout.dialog_msg_connect_device_hotspot);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // A transparent window background lets the dialog layout's own background show.
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        Button proceed = dialog.findViewById(R.id.btn_next);
        Button setting = dialog.findViewById(R.id.btn_wifi_setting);
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });

        dialog.show();
    }

    void showProgressDialog() {
        progressdialog = new ProgressDialog(SwitchUnderHubSetupActivity.this);
        progressdialog.setMessage("Please wait....");
        progressdialog.setTitle("");
        progressdialog.setCanceledOnTouchOutside(false);
        progressdialog.show();
    }

    void hideProgressDialog() {
        // The null check covers calls made before any dialog has been shown.
        if (progressdialog != null)
            progressdialog.dismiss();
    }

    /**
     * POSTs serial_no and users_id as a form to VALIDATE_DEVICE and reads the string fields status
     * and result. status "true" marks the scan successful and shows the hotspot dialog. result "2"
     * means in use by another user, and anything else means invalid; both of these clear
     * DEVICE_NAME.
     */
    public void deviceAvalabilityCheck(String serial_no) {
        showProgressDialog();
        StringRequest stringRequest1 = new StringRequest(Request.Method.POST, ActivityConstants.VALIDATE_DEVICE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // The dialog is hidden before parsing, so a missing key or non-JSON
                            // body, which lands in the catch, still leaves no spinner on screen.
                            hideProgressDialog();
                            JSONObject job = new JSONObject(response);
                            String status = job.getString("status");
                            String result = job.getString("result");
                            if (status.equals("true")) {
                                deviceName.setText("Device Scanned Successfully");
                                dialogConnectToHotspot();
                            } else if (result.equals("2")) {
                                deviceName.setText("This Device Is used by someone else");
                                DEVICE_NAME = "";

                            } else {

                                deviceName.setText("In-Valid Device");
                                DEVICE_NAME = "";
                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                            Toast.makeText(SwitchUnderHubSetupActivity.this, "Some error occurred, please try again", Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), "Some error occurred, please try again", Toast.LENGTH_LONG).show();
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }
                }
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
                Map<String, String> params2 = new HashMap<String, String>();
                params2.put("serial_no", serial_no);
                params2.put("users_id", userID);


                return params2;
            }
        };

        //  Setup request queue
        RequestQueue queue = ApiRequest.queue(this);
        // 3000 ms initial timeout with Volley's default retries and backoff.
        stringRequest1.setRetryPolicy(
                new DefaultRetryPolicy(3000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy
                        .DEFAULT_BACKOFF_MULT));

        //  Add the request to the queue
        queue.add(stringRequest1);
    }


}
