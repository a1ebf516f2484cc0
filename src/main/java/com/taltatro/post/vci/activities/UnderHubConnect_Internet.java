package com.taltatro.post.vci.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.utils.ActivityConstants;

/**
 * After SwitchUnderHubSetupActivity gave a switch its settings: once the phone is back on the Internet,
 * registers the switch (or the relay board, "type" R) under its hub in a room the user picks, then
 * returns to HomeActivity.
 */
public class UnderHubConnect_Internet extends AppCompatActivity {

    DeviceRegistration registration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_under_hub_connect_internet);
        registration = new DeviceRegistration(this);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registration.isValid()) {
                    boolean relay = "R".equals(getIntent().getStringExtra("type"));
                    registration.register(relay ? ActivityConstants.ADD_RELAY : ActivityConstants.ADD_DEVICE,
                            "serial_no", getIntent().getStringExtra("serialNo"), "slave_no", getIntent().getStringExtra("slave_No"),
                            "topic_sub", getIntent().getStringExtra("topic_sub"), "topic_pub", getIntent().getStringExtra("topic_pub"),
                            "topic_sense", getIntent().getStringExtra("topic_sense"), "hub_topic_sub", getIntent().getStringExtra("hubtopicsub"),
                            "types_of_relay_switch", relay ? "R" : "S",
                            "switch_type", relay ? "RELAY" : registration.spinnerAppliance.getText().toString());
                }
            }
        });
    }
}
