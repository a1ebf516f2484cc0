/*
 * Saves a newly learned remote button on the server with the name the user types and the code
 * carried in the "data" extra. For a relearned button the old entry is deleted only after the new
 * one is saved, and the screen then closes. If saving fails, the screen stays open and the old
 * button is kept.
 */
package com.taltatro.post.vci.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.utils.ActivityConstants;
import com.taltatro.post.vci.utils.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Names and saves a button whose code ("data") the learning screen captured for remote "remote_id".
 * When the button was learned again from ModyfyRemoteButtonsActivity ("button_id", "button_name"), the
 * new one takes the old one's place.
 */
public class AddCustomRemoteButtonActivity extends AppCompatActivity {

    EditText buttonName;
    /**
     * Null when a fresh button is being added. Otherwise it is the id of the button being
     * replaced.
     */
    String relearnedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_custom_remote_button);
        buttonName = findViewById(R.id.et_button_name);
        relearnedId = getIntent().getStringExtra("button_id");
        if (relearnedId != null) {
            buttonName.setText(getIntent().getStringExtra("button_name"));
        }
        findViewById(R.id.left_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name made only of spaces counts as empty, and the same trimmed name is what
                // gets sent.
                if (buttonName.getText().toString().trim().isEmpty()) {
                    buttonName.setError("Please Enter Button Name");
                    buttonName.requestFocus();
                } else {
                    addButton();
                }
            }
        });
    }

    private void addButton() {
        ApiRequest.post(this, ActivityConstants.ADD_CUSTOM_BUTTON, new ApiRequest.Answer() {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                // The server's message is shown whether saving succeeded or failed.
                Toast.makeText(getApplicationContext(), answer.getString("message"), Toast.LENGTH_LONG).show();
                // On failure the screen stays open, so the user can change the name and try again.
                if (!answer.getString("status").equals("true")) {
                    return;
                }
                if (relearnedId != null) {
                    // Deleting happens only after the new button is saved, so a failed save never
                    // loses the old one. The delete answer is not checked, and the screen closes
                    // either way.
                    ModyfyRemoteButtonsActivity.deleteButton(AddCustomRemoteButtonActivity.this, relearnedId, new ApiRequest.Answer() {
                        @Override
                        public void onAnswer(JSONObject answer) {
                            finish();
                        }
                    });
                } else {
                    finish();
                }
            }
        }, "remote_id", getIntent().getStringExtra("remote_id"), "button_name", buttonName.getText().toString().trim(),
                "button_value", getIntent().getStringExtra("data"));
    }
}
