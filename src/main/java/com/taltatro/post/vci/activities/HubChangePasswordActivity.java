package com.taltatro.post.vci.activities;

import android.support.v7.app.AppCompatActivity;

public class HubChangePasswordActivity extends AppCompatActivity {
}
