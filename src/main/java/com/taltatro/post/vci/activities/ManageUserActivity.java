package com.taltatro.post.vci.activities;

import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

public class ManageUserActivity extends AppCompatActivity {

    ImageView backbutton;
    TextView mainUserName;
    TextView mainUserPhone;
    TextView manageProfile;

    public void onViewClicked() {
        finish();
    }
}
