/*
 * Checks the two management screens reached from the home options menu: deleting a hub and a
 * switch on the device screen, and renaming and deleting a room on the room screen. Each test
 * starts from Ui.startHome, which resets Host's data and waits for the switch page. Ui.closeAll
 * closes every started screen afterwards, so their MQTT clients leave the broker.
 */
package com.taltatro.post.vci;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.taltatro.post.vci.activities.ManageDeviceActivity;
import com.taltatro.post.vci.activities.ManageRoomWithDevicesActivity;
import com.taltatro.post.vci.host.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.taltatro.post.vci.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ManageTest {

    private HomeActivity home;

    @Before
    public void boot() throws Exception {
        home = startHome();
    }

    @After
    public void close() {
        closeAll();
    }




    @Test
    public void manageDevicesListsAndDeletesAHubAndASwitch() throws Exception {
        // fromMenu clicks the menu item and hands back the intent the home screen started, which
        // start then builds and shows.
        ManageDeviceActivity screen = start(ManageDeviceActivity.class, fromMenu(home, R.id.manage_devices));
        RecyclerView hubs = screen.findViewById(R.id.rv_manage_hubs);
        RecyclerView switches = screen.findViewById(R.id.rv_without_hubs);
        assertTrue(Phone.waitFor(() -> count(hubs) == 1 && count(switches) == 2, 8000));
        assertEquals("Home Hub", text(hubs, 0, R.id.txt_username));
        assertEquals("Hall TV", text(switches, 0, R.id.txt_username));
        // Deleting the only hub empties the hub list while both switches stay listed.
        hubs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_hub).performClick();
        assertTrue(Phone.waitFor(() -> count(hubs) == 0 && count(switches) == 2, 8000));
        switches.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_device).performClick();
        // Deleting the first switch moves the next one up, so row 0 turns from "Hall TV" to "Hall
        // Relay".
        assertTrue(Phone.waitFor(() -> count(switches) == 1 && text(switches, 0, R.id.txt_username).equals("Hall Relay"), 8000));
    }

    @Test
    public void manageRoomsRenamesOnlyWithANameAndDeletes() throws Exception {
        ManageRoomWithDevicesActivity screen = start(ManageRoomWithDevicesActivity.class, fromMenu(home, R.id.manage_rooms));
        RecyclerView rooms = screen.findViewById(R.id.rv_manage_rooms);
        assertTrue(Phone.waitFor(() -> count(rooms) == 2, 8000));
        rooms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit_room).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.et_room_name);
        name.setText("");
        // With an empty name, save only sets the error on the field; row 0 is renamed below once a
        // name is given.
        rename.findViewById(R.id.btn_save_room).performClick();
        assertEquals("Please Enter Room Name", name.getError().toString());
        name.setText("Guest Room");
        rename.findViewById(R.id.btn_save_room).performClick();
        assertTrue(Phone.waitFor(() -> text(rooms, 0, R.id.txt_username).equals("Guest Room"), 8000));
        // Row 1 is deleted, leaving one of the two rooms.
        rooms.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_room).performClick();
        assertTrue(Phone.waitFor(() -> count(rooms) == 1, 8000));
    }
}
