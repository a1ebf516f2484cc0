/*
 * Shows two editable dropdowns, hub and room, each filled from the same fixed spinnerItems array
 * through its own ArrayAdapter.
 */
package com.taltatro.post.vci.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;

import com.reginald.editspinner.EditSpinner;
import com.taltatro.post.vci.R;

public class EditAccountActivity extends AppCompatActivity {

    EditSpinner Spinner_hub, Spinner_room;
    /**
     * The same five entries back both spinners.
     */
    String spinnerItems[] = {"fdhghh", "rgtgtg", "tghth", "grfgtrt", "dscsd"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editaccount);

        Spinner_hub = findViewById(R.id.spinner_hub);

        // First EditSpinner
        ArrayAdapter<String> hubAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, spinnerItems);
        // simple_spinner_dropdown_item is the platform layout used for each dropdown row.
        Spinner_hub.setAdapter(hubAdapter);

        Spinner_room = findViewById(R.id.spinner_room);

        // Second EditSpinner
        ArrayAdapter<String> roomAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, spinnerItems);
        Spinner_room.setAdapter(roomAdapter);


    }
}
