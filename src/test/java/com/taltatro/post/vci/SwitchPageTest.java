package com.taltatro.post.vci;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.taltatro.post.vci.activities.BedroomActivity;
import com.taltatro.post.vci.activities.RelayButtonsActivity;
import com.taltatro.post.vci.fragment.SwitchFragment;
import com.taltatro.post.vci.host.Phone;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.taltatro.post.vci.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SwitchPageTest {

    private HomeActivity home;

    @Before
    public void boot() throws Exception {
        home = startHome();
    }

    @After
    public void close() {
        closeAll();
    }

    /**
     * Waits up to 15000 ms for the page's two rooms and hands the list on.
     */
    private RecyclerView rooms() throws Exception {
        RecyclerView rooms = home.findViewById(R.id.rv_switch);
        assertTrue(Phone.waitFor(() -> count(rooms) == 2, 15000));
        return rooms;
    }




    @Test
    public void switchPageCountsTheSwitchesThatAreOn() throws Exception {
        // Listening on the relay board's publish topic starts before the commands, so the board's
        // answer is not missed.
        List<String> relay = listen("RL400R_T_PUB");
        // A second client, as another phone would, switches one switch through the hub's topic and
        // relay 2 through the board's topic before the page is read.
        MqttClient other = new MqttClient("tcp://127.0.0.1:1883", "other-phone", null);
        other.connect();
        other.publish("HUB100_T_SUB", "SW200S1_ON".getBytes(), 0, false);
        other.publish("RL400R_T_SUB", "RL400R_ON_2".getBytes(), 0, false);
        other.disconnect();
        RecyclerView rooms = rooms();
        assertEquals("Bedroom", text(rooms, 0, R.id.tv_title_room));
        // Bedroom counts one device on and one off once the switch was turned on.
        assertTrue(Phone.waitFor(() -> text(rooms, 0, R.id.tv_title_on_devices).equals("On Devices: 1"), 5000));
        assertEquals("Off Devices: 1", text(rooms, 0, R.id.tv_title_off_devices));
        assertEquals("Hall", text(rooms, 1, R.id.tv_title_room));
        // The board confirms relay 2 on its publish topic, and the Hall counts are read only after
        // that, with the page asked again on resume.
        assertTrue(Phone.waitFor(() -> relay.contains("RL400R_ON_2_OK"), 5000));
        back(home); // the page asks each device again, as when the user comes back to it
        assertTrue(Phone.waitFor(() -> text(rooms, 1, R.id.tv_title_on_devices).equals("On Devices: 1"), 5000));
        assertEquals("Off Devices: 1", text(rooms, 1, R.id.tv_title_off_devices));
    }

    @Test
    public void addRoomRefusesAnEmptyNameAndListsANewOne() throws Exception {
        rooms();
        home.findViewById(R.id.noneaddnew).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_save_room).performClick();
        assertEquals("Please Room Name", ((EditText) dialog.findViewById(R.id.et_room_name)).getError().toString());
        ((EditText) dialog.findViewById(R.id.et_room_name)).setText("Kitchen");
        dialog.findViewById(R.id.btn_save_room).performClick();
        RecyclerView rooms = home.findViewById(R.id.rv_switch);
        // The new room is appended as the third row.
        assertTrue(Phone.waitFor(() -> count(rooms) == 3 && text(rooms, 2, R.id.tv_title_room).equals("Kitchen"), 8000));
    }

    @Test
    public void roomSwitchTurnsOnOnceTheDeviceAnswersAndOffAgain() throws Exception {
        row(rooms(), 0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // Row 0, the Bedroom, opens its screen with two devices.
        BedroomActivity room = start(BedroomActivity.class, open);
        RecyclerView grid = room.findViewById(R.id.rView_grid);
        assertTrue(Phone.waitFor(() -> count(grid) == 2, 5000));
        Phone.run(1000);
        row(grid, 0).findViewById(R.id.testb).performClick();
        // The press is judged by the shared roomItemList, where the first device of room 0 must
        // turn on within 5000 ms.
        assertTrue(Phone.waitFor(() -> SwitchFragment.roomItemList.get(0).getDevice().get(0).isOn_off(), 5000));
        row(grid, 0).findViewById(R.id.testb).performClick();
        // The second press must turn the same device off.
        assertTrue(Phone.waitFor(() -> !SwitchFragment.roomItemList.get(0).getDevice().get(0).isOn_off(), 5000));
    }

    @Test
    public void relayButtonTurnsOnOnceTheBoardAnswers() throws Exception {
        row(rooms(), 1).performClick();
        BedroomActivity room = start(BedroomActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView grid = room.findViewById(R.id.rView_grid);
        assertTrue(Phone.waitFor(() -> count(grid) == 2, 5000));
        // Hall's second device opens the relay board screen instead of switching, as the started
        // intent's class shows.
        row(grid, 1).findViewById(R.id.testb).performClick();
        Intent open = shadowOf(room).getNextStartedActivity();
        assertEquals(RelayButtonsActivity.class.getName(), open.getComponent().getClassName());
        RelayButtonsActivity board = start(RelayButtonsActivity.class, open);
        RecyclerView buttons = board.findViewById(R.id.rView_grid);
        assertTrue(Phone.waitFor(() -> count(buttons) == 2, 5000));
        Phone.run(1000);
        row(buttons, 0).findViewById(R.id.testb).performClick();
        // Button 0 of Hall's second device in roomItemList must turn on after the press.
        assertTrue(Phone.waitFor(() -> SwitchFragment.roomItemList.get(1).getDevice().get(1).getButtonItemList().get(0).isOn_off(), 5000));
    }
}
