/*
 * Loads the user's hubs into a picker, records the hub object at the picked position, and forwards
 * to the learning screen. It passes the incoming extras plus that hub's id and topics. Nothing can
 * be submitted until a hub has been picked from a successful load.
 */
package com.taltatro.post.vci.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.reginald.editspinner.EditSpinner;
import com.taltatro.post.vci.R;
import com.taltatro.post.vci.utils.ActivityConstants;
import com.taltatro.post.vci.utils.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Before a button of a custom remote is learned: the user picks the hub whose IR receiver reads it,
 * then the learning screen takes over with that hub's topics.
 */
public class AddCustomRemoteButtonStartingActivity extends AppCompatActivity {

    EditSpinner spinnerHub;
    /**
     * Starts empty so that a pick made before the list arrives finds no hub instead of failing.
     */
    JSONArray hubs = new JSONArray();
    /**
     * Stays null until an entry is picked, which is what the submit check relies on.
     */
    JSONObject hub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_remote_button_starting);
        spinnerHub = findViewById(R.id.spinner_hub);
        findViewById(R.id.left_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        spinnerHub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // names was built in the same order as hubs, so the position picks the matching
                // hub object.
                hub = hubs.optJSONObject(position);
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hub == null) {
                    spinnerHub.setError("Please Select Hub");
                    return;
                }
                Intent intent = new Intent(AddCustomRemoteButtonStartingActivity.this, WaitingForVarificationButtonDataActivity.class);
                // Copies every extra received, so the learning screen and the naming screen after
                // it still get remote_id, and for a relearned button also button_id and
                // button_name.
                intent.putExtras(getIntent()); // remote_id, and button_id and button_name of a button learned again
                intent.putExtra("hubId", hub.optString("hub_id"));
                intent.putExtra("topic_sub", hub.optString("topic_sub"));
                intent.putExtra("topic_pub", hub.optString("topic_pub"));
                startActivity(intent);
                // Closing this screen means Back from the learning screen skips the hub picker.
                finish();
            }
        });
        // If status is not "true", the picker stays empty, hub stays null and submit keeps showing
        // the error.
        ApiRequest.post(this, ActivityConstants.GET_HUB, new ApiRequest.Answer() {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                if (answer.getString("status").equals("true")) {
                    // The hub list arrives as a JSON string inside result, so it is parsed a
                    // second time here.
                    hubs = new JSONArray(answer.getString("result"));
                    String[] names = new String[hubs.length()];
                    for (int i = 0; i < hubs.length(); i++) {
                        names[i] = hubs.getJSONObject(i).getString("hub_name");
                    }
                    spinnerHub.setAdapter(new ArrayAdapter<String>(AddCustomRemoteButtonStartingActivity.this,
                            android.R.layout.simple_spinner_dropdown_item, names));
                }
            }
        });
    }
}
