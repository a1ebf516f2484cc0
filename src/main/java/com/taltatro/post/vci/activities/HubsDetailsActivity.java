/*
 * Shows the devices of one hub picked on ManageDeviceActivity and lets the user add, delete or
 * move them. The hub comes from ManageDeviceActivity's static hubsModelList by the "position"
 * extra, and its device list backs the adapter. Screen setup, deleting and moving reuse the static
 * helpers of RoomsDetailsActivity, whose deleteDevice removes from deviceList on success. Adding
 * first asks the server how many devices the hub has, then opens SwitchUnderHubSetupActivity with
 * the next number, the hub's publish and subscribe topics and the type.
 */
package com.taltatro.post.vci.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.adapter.HubsDetailsAdapter;
import com.taltatro.post.vci.model.DeviceItem;
import com.taltatro.post.vci.model.Hub_Detail_Model;
import com.taltatro.post.vci.utils.ActivityConstants;
import com.taltatro.post.vci.utils.ApiRequest;
import com.taltatro.post.vci.utils.BtnClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The switches of one hub of ManageDeviceActivity ("position"): "DELETE" deletes one, "EDIT" moves it
 * to another room; a switch or a relay board is added under the hub through SwitchUnderHubSetupActivity.
 */
public class HubsDetailsActivity extends AppCompatActivity implements BtnClickListener {

    RecyclerView rvDevices;
    Hub_Detail_Model hub;
    List<DeviceItem> deviceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hubs_details);
        // A missing "position" extra falls back to 0, the first hub; hubsModelList must already be
        // filled by ManageDeviceActivity.
        hub = ManageDeviceActivity.hubsModelList.get(getIntent().getIntExtra("position", 0));
        deviceList = hub.getDeviceItemList();
        rvDevices = RoomsDetailsActivity.openDetails(this, hub.getHubName());
        rvDevices.setAdapter(new HubsDetailsAdapter(this, deviceList, this));
        findViewById(R.id.btn_add_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addUnderHub("S");
            }
        });
        findViewById(R.id.btn_add_relay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addUnderHub("R");
            }
        });
    }

    /** Starts setting up a device of the type under this hub, as the hub's next device number. */
    private void addUnderHub(final String type) {
        ApiRequest.post(this, ActivityConstants.COUNT_SWITCH_WITH_HUB, new ApiRequest.Answer() {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                // On any other status nothing opens and no message is shown.
                if (answer.getString("status").equals("true")) {
                    Intent intent = new Intent(HubsDetailsActivity.this, SwitchUnderHubSetupActivity.class);
                    // For a result of "3" this sends "S4"; the prefix is "S" for either type,
                    // which travels separately as "type". A non-numeric result makes
                    // Integer.parseInt throw.
                    intent.putExtra("slavno", "S" + (Integer.parseInt(answer.getString("result")) + 1));
                    intent.putExtra("hubtopicpub", hub.getTopicPub());
                    intent.putExtra("hubtopicsub", hub.getTopicSub());
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
            }
        }, "hub_id", hub.getHubId());
    }

    @Override
    public void onBtnClick(int position, String value) {
        if (value.equals("DELETE")) {
            RoomsDetailsActivity.deleteDevice(this, deviceList, position, rvDevices);
        } else if (value.equals("EDIT")) {
            // The callback does nothing, so after a successful move the device stays listed under
            // this hub, unlike in RoomsDetailsActivity where it leaves the list.
            RoomsDetailsActivity.moveDevice(this, deviceList.get(position), new ApiRequest.Answer() {
                @Override
                public void onAnswer(JSONObject answer) {
                }
            });
        }
    }
}
