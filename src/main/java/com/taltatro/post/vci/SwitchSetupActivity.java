package com.taltatro.post.vci;

import android.support.v7.app.AppCompatActivity;

public class SwitchSetupActivity extends AppCompatActivity {

    public static String DEVICE_NAME;
}
