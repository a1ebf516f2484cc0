package com.taltatro.post.vci.activities;

import android.support.v7.app.AppCompatActivity;

public class UnderHubConnect_Internet extends AppCompatActivity {
}
