/*
 * Drives a four-step setup, in order: scan, server check, hotspot hand-off, registration. The
 * static DEVICE_NAME is filled by the scanner screen and checked in onResume. The result of that
 * check is kept only as the status label's text, which submit reads back. Submit sends the network
 * and topic settings to the device over its hotspot. Only when the device answers does
 * DeviceRegistration save it on the server.
 */
package com.taltatro.post.vci;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.reginald.editspinner.EditSpinner;
import com.taltatro.post.vci.activities.DeviceRegistration;
import com.taltatro.post.vci.activities.SwitchChangePasswordActivity;
import com.taltatro.post.vci.utils.ActivityConstants;
import com.taltatro.post.vci.utils.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets up a new hub or stand-alone switch ("type"), the stand-alone twin of SwitchUnderHubSetupActivity:
 * the device's code is scanned (QrCodeActivity hands it to DEVICE_NAME) and checked with the server; the
 * network it is to join, its password, the app's broker and the device's own number and topics go to its
 * hotspot page; then it is registered in the room the user picks.
 */
public class SwitchSetupActivity extends AppCompatActivity {

    /**
     * These are the values of the "type" extra. The same string is also sent to the server when
     * the serial is checked.
     */
    public static final String HUB = "HUB";
    public static final String SWITCH = "SWITCH";

    /**
     * Static so the scanner screen can write into it without a result callback. It is cleared on
     * create so that a scan from an earlier visit does not carry over.
     */
    public static String DEVICE_NAME;

    /**
     * checkedSerial holds the last serial sent for checking. onResume runs every time the screen
     * comes back, so this stops a second request for the same scan.
     */
    String type, checkedSerial;
    TextView deviceStatus;
    EditSpinner networks;
    EditText password;
    DeviceRegistration registration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_setup);
        DEVICE_NAME = null;
        type = getIntent().getStringExtra("type");
        deviceStatus = findViewById(R.id.device_name);
        networks = findViewById(R.id.edit_spinner_2);
        password = findViewById(R.id.password);
        registration = new DeviceRegistration(this);
        // A hub has no appliance, so the appliance picker is hidden for it and shown for a switch.
        registration.spinnerAppliance.setVisibility(HUB.equals(type) ? View.GONE : View.VISIBLE);
        findViewById(R.id.left_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_scan_bar1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SwitchSetupActivity.this, QrCodeActivity.class));
            }
        });
        findViewById(R.id.refrisssidlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchChangePasswordActivity.getNetworks(SwitchSetupActivity.this, networks);
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Loads the visible networks at once. The refresh button repeats this call.
        SwitchChangePasswordActivity.getNetworks(this, networks);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks only a non-empty serial that differs from the last one checked. The empty string
        // written after a failed check therefore never triggers a request.
        if (DEVICE_NAME != null && !DEVICE_NAME.isEmpty() && !DEVICE_NAME.equals(checkedSerial)) {
            checkedSerial = DEVICE_NAME;
            ApiRequest.post(this, ActivityConstants.VALIDATE_DEVICE_STARTING, new ApiRequest.Answer() {
                @Override
                public void onAnswer(JSONObject answer) throws JSONException {
                    // The server sends status as the string "true", not as a JSON boolean.
                    if (answer.getString("status").equals("true")) {
                        deviceStatus.setText("Device Scanned Successfully");
                    } else {
                        // A result of "2" means the device is already registered to another
                        // account. Any other failure is shown as an invalid device.
                        deviceStatus.setText(answer.optString("result").equals("2") ? "This Device Is used by someone else" : "In-Valid Device");
                        DEVICE_NAME = "";
                    }
                }
            }, "serial_no", DEVICE_NAME, "type", type);
        }
    }

    private void submit() {
        final String ssid = networks.getText().toString().trim();
        // The status label's exact text is the only record of a successful check, so changing the
        // success message in onResume would block submitting.
        if (!deviceStatus.getText().toString().equals("Device Scanned Successfully")) {
            deviceStatus.setError("Please Scan QR Code First");
        } else if (ssid.isEmpty()) {
            networks.setError("Please Select SSID");
        } else if (registration.isValid()) {
            // A stand-alone switch gets slave "S" and a hub gets an empty slave. For example,
            // serial "AB12" as a switch gives topic "AB12S" and the topics "AB12S_T_SUB",
            // "AB12S_T_PUB" and "AB12S_T_SENSE".
            final String slave = HUB.equals(type) ? "" : "S";
            final String topic = DEVICE_NAME + slave;
            // Uri.encode escapes the network name, password, broker and topics, so characters such
            // as '&' or spaces in a password cannot split the query. Port 1883 is the standard
            // MQTT port, and the MQTT user name and password are sent empty.
            ApiRequest.queue(this).add(new StringRequest(Request.Method.GET, "http://192.168.4.1/wifisave?s=" + Uri.encode(ssid)
                    + "&p=" + Uri.encode(password.getText().toString()) + "&server=" + Uri.encode(ActivityConstants.BROKER_URL)
                    + "&port=1883&serial=" + Uri.encode(DEVICE_NAME) + "&slave_number_=" + slave + "&mq_username=&mq_password="
                    + "&topic_sub=" + Uri.encode(topic) + "_T_SUB&topic_pub=" + Uri.encode(topic) + "_T_PUB&topic_sense=" + Uri.encode(topic) + "_T_SENSE",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The device is registered only after it has accepted its settings.
                            // The same slave and topic values go to the server that the device was
                            // just given, and hub_id "0" marks a device that is not under a hub.
                            registration.register(HUB.equals(type) ? ActivityConstants.ADD_HUB : ActivityConstants.ADD_DEVICE,
                                    "serial_no", DEVICE_NAME, "slave_no", slave, "topic_sub", topic + "_T_SUB", "topic_pub", topic + "_T_PUB",
                                    "topic_sense", topic + "_T_SENSE", "hub_id", "0", "types_of_relay_switch", "S",
                                    "switch_type", registration.spinnerAppliance.getText().toString());
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure nothing is registered, and the user can press submit again.
                    Toast.makeText(getApplicationContext(), "Some error occurred", Toast.LENGTH_LONG).show();
                }
            }));
        }
    }
}
