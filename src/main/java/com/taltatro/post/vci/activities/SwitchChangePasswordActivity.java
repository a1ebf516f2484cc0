/*
 * Re-provisions a device through the web page it serves on its hotspot at 192.168.4.1. On
 * creation, and again on each tap of the refresh icon, getNetworks reads the /wifi page and fills
 * the network spinner. The camera scan is compared with the serial from the intent, and the label
 * text that comparison writes is what submitbutton checks later. A single GET to /wifisave sends
 * the network, password, broker host, port and serial. It goes out only when the label reads
 * "Device Confirmed" and a network and a password are both filled in.
 */
package com.taltatro.post.vci.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.abc.codescanner.CodeScanner;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.taltatro.post.vci.utils.ApiRequest;
import com.reginald.editspinner.EditSpinner;
import com.taltatro.post.vci.R;
import com.taltatro.post.vci.utils.ActivityConstants;

import org.apache.commons.lang3.StringUtils;

import butterknife.ButterKnife;

/**
 * Gives a stand-alone switch ("serialno_switch") new Wi-Fi credentials through its hotspot page, the way
 * SwitchUnderHubSetupActivity provisions one: the networks the device sees, the device confirmed by
 * scanning its code, then the network and password sent to its /wifisave.
 */
public class SwitchChangePasswordActivity extends AppCompatActivity {

    EditSpinner editSpinner2;
    EditText password;
    View view;
    ImageView imgIicon;
    Button btnScanBar1;
    EditText deviceName;
    ImageView refrisssidlist;
    String serialNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_under_hub_setup_layout);
        ButterKnife.bind(this);
        // The hub serial wins when both extras are present; with neither extra, serialNo is null.
        serialNo = getIntent().hasExtra("serialno_hub") ? getIntent().getStringExtra("serialno_hub") : getIntent().getStringExtra("serialno_switch");
        refrisssidlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNetworks(SwitchChangePasswordActivity.this, editSpinner2);
            }
        });
        // Loads the list at once, so the spinner is filled without a tap on refresh.
        getNetworks(this, editSpinner2);
    }

    /** Offers the networks the device's hotspot page lists in the spinner; shared with SwitchSetupActivity. */
    public static void getNetworks(final Context context, final EditSpinner networksSpinner) {
        ApiRequest.queue(context).add(new StringRequest(Request.Method.GET, "http://192.168.4.1/wifi", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // substringsBetween returns null when no marker pair is found, and the null case
                // below turns that into an empty list. For example, a page with two such anchors
                // around Home and Office yields {"Home", "Office"}.
                String[] networks = StringUtils.substringsBetween(response, "<a href='#p' onclick='c(this)'>", "</a>");
                networksSpinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item,
                        networks == null ? new String[0] : networks));
                networksSpinner.selectItem(0);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any failure, whether a timeout or a refused connection, is reported as the phone
                // not being on the device's hotspot.
                Toast.makeText(context, "Connect the phone to the device's hotspot", Toast.LENGTH_LONG).show();
            }
        }));
    }

    public void onViewClicked() {
        // With camera access already granted, the scanner opens at once; otherwise
        // onRequestPermissionsResult opens it after the user answers.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(this, CodeScanner.class), 1);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read because a single permission is requested; the request code
        // is not checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(this, CodeScanner.class), 1);
        } else {
            Toast.makeText(this, "Permission denied!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled scan leaves the label unchanged, so an earlier confirmation still counts.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The label text is the only record of confirmation: submitbutton compares it with
            // exactly "Device Confirmed", so both strings must change together.
            deviceName.setText(serialNo.equals(intent.getStringExtra("result")) ? "Device Confirmed" : "Wrong Device");
        }
    }

    public void submitbutton(View v) {
        // The network name is trimmed, but the password is sent exactly as typed, spaces included.
        String ssid = editSpinner2.getText().toString().trim();
        // Checks run in this order and stop at the first failure, so only one field shows an error
        // at a time.
        if (!deviceName.getText().toString().equals("Device Confirmed")) {
            deviceName.setError("Please Scan QR Code First");
        } else if (ssid.isEmpty()) {
            editSpinner2.setError("Please Select SSID");
        } else if (password.getText().toString().isEmpty()) {
            password.setError("Please Enter Password");
        } else {
            // Each value is percent-encoded, so a network named My Net goes out as s=My%20Net and
            // an & in the password cannot split the query; the port is fixed at 1883.
            ApiRequest.queue(this).add(new StringRequest(Request.Method.GET, "http://192.168.4.1/wifisave?s=" + Uri.encode(ssid)
                    + "&p=" + Uri.encode(password.getText().toString()) + "&server=" + Uri.encode(ActivityConstants.BROKER_URL)
                    + "&port=1883&serial=" + Uri.encode(serialNo), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Toast.makeText(getApplicationContext(), "Wi-Fi password changed", Toast.LENGTH_LONG).show();
                    // The screen closes only after the device answers; on an error it stays open
                    // so the user can try again.
                    finish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getApplicationContext(), "Some error occurred", Toast.LENGTH_LONG).show();
                }
            }));
        }
    }
}
