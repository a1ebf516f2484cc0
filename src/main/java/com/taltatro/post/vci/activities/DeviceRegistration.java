package com.taltatro.post.vci.activities;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.reginald.editspinner.EditSpinner;
import com.taltatro.post.vci.HomeActivity;
import com.taltatro.post.vci.R;
import com.taltatro.post.vci.utils.ActivityConstants;
import com.taltatro.post.vci.utils.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The part of a set-up screen that registers a new device with the server: its name, its room (from the
 * user's rooms) and, for a switch, the appliance on it; shared by SwitchSetupActivity and
 * UnderHubConnect_Internet. Once registered, the app goes back to HomeActivity.
 */
public class DeviceRegistration {

    static final String[] APPLIANCES = {"FAN", "TV", "AC", "FRIDGE", "LIGHTS", "OTHERS"};

    private final AppCompatActivity screen;
    EditText deviceName;
    EditSpinner spinnerRoom;
    public EditSpinner spinnerAppliance;
    JSONArray rooms = new JSONArray();
    String roomId;

    /** Sets up the screen's name, room and appliance fields and loads the user's rooms. */
    public DeviceRegistration(AppCompatActivity screen) {
        this.screen = screen;
        deviceName = screen.findViewById(R.id.et_device_name);
        spinnerRoom = screen.findViewById(R.id.spinner_room);
        spinnerAppliance = screen.findViewById(R.id.spinner_appliance);
        spinnerAppliance.setAdapter(new ArrayAdapter<String>(screen, android.R.layout.simple_spinner_dropdown_item, APPLIANCES));
        spinnerAppliance.selectItem(0);
        spinnerRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                roomId = rooms.optJSONObject(position).optString("id");
            }
        });
        ApiRequest.post(screen, ActivityConstants.GET_ROOMS, new ApiRequest.Answer() {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                rooms = answer.getString("status").equals("true") ? new JSONArray(answer.getString("result")) : new JSONArray();
                String[] names = new String[rooms.length()];
                for (int i = 0; i < rooms.length(); i++) {
                    names[i] = rooms.getJSONObject(i).getString("room_name");
                }
                spinnerRoom.setAdapter(new ArrayAdapter<String>(DeviceRegistration.this.screen, android.R.layout.simple_spinner_dropdown_item, names));
            }
        });
    }

    public boolean isValid() {
        if (deviceName.getText().toString().trim().isEmpty()) {
            deviceName.setError("Please Enter Device Name");
            return false;
        }
        if (roomId == null) {
            spinnerRoom.setError("Please Select Room");
            return false;
        }
        return true;
    }

    /** Registers the device with its name and room (and the given pairs) at url, then goes back to HomeActivity. */
    public void register(String url, String... pairs) {
        String[] all = new String[pairs.length + 4];
        System.arraycopy(pairs, 0, all, 0, pairs.length);
        all[pairs.length] = "switch_name";
        all[pairs.length + 1] = deviceName.getText().toString().trim();
        all[pairs.length + 2] = "room_id";
        all[pairs.length + 3] = roomId;
        ApiRequest.post(screen, url, new ApiRequest.Answer() {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                Toast.makeText(screen, answer.getString("message"), Toast.LENGTH_LONG).show();
                if (answer.getString("status").equals("true")) {
                    Intent home = new Intent(screen, HomeActivity.class);
                    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    screen.startActivity(home);
                    screen.finish();
                }
            }
        }, all);
    }
}
