package com.taltatro.post.vci.activities;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.reginald.editspinner.EditSpinner;

public class SwitchChangePasswordActivity extends AppCompatActivity {

    EditSpinner editSpinner2;
    EditText password;
    View view;
    ImageView imgIicon;
    Button btnScanBar1;
    EditText deviceName;
    ImageView refrisssidlist;

    public void onViewClicked() {
    }
}
