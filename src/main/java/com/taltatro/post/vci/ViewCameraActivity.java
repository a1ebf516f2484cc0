package com.taltatro.post.vci;

import android.support.v7.app.AppCompatActivity;

public class ViewCameraActivity extends AppCompatActivity {
}
