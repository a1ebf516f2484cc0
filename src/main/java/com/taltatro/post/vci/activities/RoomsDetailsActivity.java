/*
 * Shows the devices of one room picked on ManageRoomWithDevicesActivity and lets the user delete
 * or move them. The room comes from that activity's static roomItemList by the "position" extra,
 * and its device list backs the adapter. The three static helpers are shared with
 * HubsDetailsActivity: openDetails sets up the screen, deleteDevice removes a device on the server
 * and then from the list, and moveDevice lets the user pick a room and moves the device there,
 * calling back only on success. Here a moved device leaves the room's list.
 */
package com.taltatro.post.vci.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.adapter.RoomsDetailsAdapter;
import com.taltatro.post.vci.model.DeviceItem;
import com.taltatro.post.vci.utils.ActivityConstants;
import com.taltatro.post.vci.utils.ApiRequest;
import com.taltatro.post.vci.utils.BtnClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The devices of one room of ManageRoomWithDevicesActivity ("position"): "DELETE" deletes one,
 * "EDIT" moves it to another room.
 */
public class RoomsDetailsActivity extends AppCompatActivity implements BtnClickListener {

    RecyclerView rvDevices;
    List<DeviceItem> deviceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // The "position" extra is read twice and falls back to 0 when absent; roomItemList must
        // already be filled.
        rvDevices = openDetails(this, ManageRoomWithDevicesActivity.roomItemList.get(getIntent().getIntExtra("position", 0)).getRoomName());
        deviceList = ManageRoomWithDevicesActivity.roomItemList.get(getIntent().getIntExtra("position", 0)).getDevice();
        rvDevices.setAdapter(new RoomsDetailsAdapter(this, deviceList, this));
    }

    /** Sets up a details screen's back arrow, title and list; shared with HubsDetailsActivity. */
    static RecyclerView openDetails(final AppCompatActivity screen, String title) {
        // Needs a layout with left_arrow, txt_title and rv_devices, so it is called after
        // setContentView.
        screen.findViewById(R.id.left_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screen.finish();
            }
        });
        ((TextView) screen.findViewById(R.id.txt_title)).setText(title);
        RecyclerView list = screen.findViewById(R.id.rv_devices);
        list.setLayoutManager(new LinearLayoutManager(screen));
        return list;
    }

    /** Deletes the device; on success it leaves the list. */
    static void deleteDevice(final AppCompatActivity screen, final List<DeviceItem> devices, final int position, final RecyclerView list) {
        // The server's message shows whatever the status; the device leaves the list and the whole
        // list redraws only on "true". The list must already have an adapter.
        ApiRequest.post(screen, ActivityConstants.DELETE_DEVICE, new ApiRequest.Answer() {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                Toast.makeText(screen, answer.getString("message"), Toast.LENGTH_LONG).show();
                if (answer.getString("status").equals("true")) {
                    devices.remove(position);
                    list.getAdapter().notifyDataSetChanged();
                }
            }
        }, "switch_id", devices.get(position).getId());
    }

    /** Offers the user's rooms and moves the device to the one picked; moved gets the new room's id. */
    static void moveDevice(final AppCompatActivity screen, final DeviceItem device, final ApiRequest.Answer moved) {
        // The rooms come fresh from the server on each call; a failed status gives an empty array
        // and so a dialog with no rooms to pick.
        ApiRequest.post(screen, ActivityConstants.GET_ROOMS, new ApiRequest.Answer() {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                final JSONArray rooms = answer.getString("status").equals("true") ? new JSONArray(answer.getString("result")) : new JSONArray();
                // Built in the order of rooms, so the picked index which also indexes rooms.
                String[] names = new String[rooms.length()];
                for (int i = 0; i < rooms.length(); i++) {
                    names[i] = rooms.getJSONObject(i).getString("room_name");
                }
                new AlertDialog.Builder(screen).setTitle("Move to room").setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The opt getters are used because onClick cannot throw the checked
                        // JSONException that getJSONObject declares.
                        final String roomId = rooms.optJSONObject(which).optString("id");
                        ApiRequest.post(screen, ActivityConstants.CHANGE_DEVICE_ROOM, new ApiRequest.Answer() {
                            @Override
                            public void onAnswer(JSONObject answer) throws JSONException {
                                Toast.makeText(screen, answer.getString("message"), Toast.LENGTH_LONG).show();
                                if (answer.getString("status").equals("true")) {
                                    // The local device takes the new room only on success, then
                                    // the caller's callback gets the same answer.
                                    device.setDeviceRoom(roomId);
                                    moved.onAnswer(answer);
                                }
                            }
                        }, "switch_id", device.getId(), "room_id", roomId);
                    }
                }).show();
            }
        });
    }

    @Override
    public void onBtnClick(final int position, String value) {
        if (value.equals("DELETE")) {
            deleteDevice(this, deviceList, position, rvDevices);
        } else if (value.equals("EDIT")) {
            moveDevice(this, deviceList.get(position), new ApiRequest.Answer() {
                @Override
                public void onAnswer(JSONObject answer) {
                    // The device no longer belongs to this room, so it leaves the list at the
                    // position captured when the button was clicked.
                    deviceList.remove(position);
                    rvDevices.getAdapter().notifyDataSetChanged();
                }
            });
        }
    }
}
