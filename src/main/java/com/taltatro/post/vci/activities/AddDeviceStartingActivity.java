package com.taltatro.post.vci.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.SwitchSetupActivity;

/**
 * The start of adding a device: the user says whether it is a hub or a stand-alone switch, and
 * SwitchSetupActivity sets it up. "deviceItemList", when given, is how many stand-alone switches the
 * user has already.
 */
public class AddDeviceStartingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_starting);
        if (getIntent().hasExtra("deviceItemList")) {
            ((TextView) findViewById(R.id.txt_title)).setText("Stand-alone switches: " + getIntent().getIntExtra("deviceItemList", 0));
        }
        findViewById(R.id.left_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_add_hub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUp(SwitchSetupActivity.HUB);
            }
        });
        findViewById(R.id.btn_add_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUp(SwitchSetupActivity.SWITCH);
            }
        });
    }

    private void setUp(String kind) {
        startActivity(new Intent(this, SwitchSetupActivity.class).putExtra("type", kind));
        finish();
    }
}
