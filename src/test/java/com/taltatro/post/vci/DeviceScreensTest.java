/*
 * Robolectric tests of the screens that change existing devices. They cover switch timers, moving
 * and deleting devices from hub details and from room details, and sending a new Wi-Fi password to
 * a switch or a hub. Each test starts from the home screen that boot opens and clicks through
 * views. It then polls with Phone.waitFor until toasts, list counts, messages on the hub's MQTT
 * topic or store rows show the outcome. The helpers setTime and pickRoom act on the latest dialog,
 * so each one must follow the click that opened that dialog.
 */
package com.taltatro.post.vci;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taltatro.post.vci.activities.BedroomActivity;
import com.taltatro.post.vci.activities.HubChangePasswordActivity;
import com.taltatro.post.vci.activities.HubsDetailsActivity;
import com.taltatro.post.vci.activities.ManageDeviceActivity;
import com.taltatro.post.vci.activities.ManageRoomWithDevicesActivity;
import com.taltatro.post.vci.activities.RoomsDetailsActivity;
import com.taltatro.post.vci.activities.SwitchChangePasswordActivity;
import com.taltatro.post.vci.activities.SwitchUnderHubSetupActivity;
import com.taltatro.post.vci.activities.TimerActivity;
import com.taltatro.post.vci.host.Host;
import com.taltatro.post.vci.host.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.taltatro.post.vci.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    private HomeActivity home;

    @Before
    public void boot() throws Exception {
        home = startHome();
    }

    @After
    public void close() {
        closeAll();
    }

    private static void setTime(int hour, int minute) {
        // Casts the latest dialog to a time picker, so the click that opened the picker must come
        // directly before this call.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks the room at position from the room list that a move offers. */
    private static void pickRoom(int position) throws Exception {
        // Waits until the latest alert is showing and has its list. Then it clicks the item at
        // that position, passing the position as the id too.
        assertTrue(Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null, 8000));
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, position, position);
    }

    private static boolean toasted(String text) {
        // Reads only the latest toast, so an older toast with the same text no longer counts once
        // a newer toast has replaced it.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private ManageDeviceActivity manageDevices() throws Exception {
        ManageDeviceActivity manage = start(ManageDeviceActivity.class, fromMenu(home, R.id.manage_devices));
        // Returns only once the single hub row has loaded.
        assertTrue(Phone.waitFor(() -> count(manage.findViewById(R.id.rv_manage_hubs)) == 1, 8000));
        return manage;
    }

    @Test
    public void timerIsAddedSentToTheDeviceChangedAndDeleted() throws Exception {
        row(home.findViewById(R.id.rv_switch), 0).performClick();
        BedroomActivity room = start(BedroomActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView grid = room.findViewById(R.id.rView_grid);
        // The room shows two switches, and the timer icon of the first one opens its timers, which
        // start out empty.
        assertTrue(Phone.waitFor(() -> count(grid) == 2, 5000));
        row(grid, 0).findViewById(R.id.timer).performClick();
        TimerActivity timer = start(TimerActivity.class, shadowOf(room).getNextStartedActivity());
        RecyclerView timers = timer.findViewById(R.id.rv_timers);
        assertTrue(Phone.waitFor(() -> count(timers) == 0, 8000));
        Phone.run(1000);
        timer.findViewById(R.id.btn_on_timer).performClick();
        setTime(7, 30);
        // Setting ON at 07:30 gives the toast and one row, labelled "ON Time" and "Time: 07:30".
        assertTrue(Phone.waitFor(() -> toasted("Timer set on the device") && count(timers) == 1, 8000));
        assertEquals("ON Time", text(timers, 0, R.id.name_action));
        assertEquals("Time: 07:30", text(timers, 0, R.id.timedate));
        timer.findViewById(R.id.btn_on_timer).performClick();
        setTime(7, 30);
        // The same ON time a second time is refused with "This timer is already set", and the row
        // count stays at 1.
        assertTrue(Phone.waitFor(() -> toasted("This timer is already set"), 8000));
        assertEquals(1, count(timers));
        // Collects messages on the hub's publish topic from this point on, so the checks below see
        // the edit and the delete.
        List<String> device = listen("HUB100_T_PUB");
        row(timers, 0).findViewById(R.id.edit_timer).performClick();
        setTime(8, 15);
        assertTrue(Phone.waitFor(() -> count(timers) == 1 && text(timers, 0, R.id.timedate).equals("Time: 08:15"), 8000));
        // An edit from 07:30 to 08:15 must send the unset message for the old time and the set
        // message for the new one: "SW200S1_UNTIMER_ON_07:30_OK" and "SW200S1_TIMER_ON_08:15_OK".
        assertTrue(Phone.waitFor(() -> device.contains("SW200S1_UNTIMER_ON_07:30_OK") && device.contains("SW200S1_TIMER_ON_08:15_OK"), 8000));
        row(timers, 0).findViewById(R.id.delete_timer).performClick();
        // Deleting the timer removes its row and sends the unset message for 08:15.
        assertTrue(Phone.waitFor(() -> count(timers) == 0 && device.contains("SW200S1_UNTIMER_ON_08:15_OK"), 8000));
    }

    @Test
    public void hubDetailsMovesAndDeletesSwitchesAndAddsTheNextUnderTheHub() throws Exception {
        ManageDeviceActivity manage = manageDevices();
        row(manage.findViewById(R.id.rv_manage_hubs), 0).findViewById(R.id.next_image).performClick();
        HubsDetailsActivity hub = start(HubsDetailsActivity.class, shadowOf(manage).getNextStartedActivity());
        RecyclerView switches = hub.findViewById(R.id.rv_devices);
        // The hub's details list two switches.
        assertEquals(2, count(switches));
        row(switches, 0).findViewById(R.id.edit_device).performClick();
        pickRoom(1);
        // Moving the first switch to the room at position 1 gives switch id 1 a device_room of
        // "2".
        assertTrue(Phone.waitFor(() -> "2".equals(Host.store().find("switches", "id", "1").get("device_room").getAsString()), 8000));
        row(switches, 1).findViewById(R.id.delete_device).performClick();
        assertTrue(Phone.waitFor(() -> count(switches) == 1, 8000));
        hub.findViewById(R.id.btn_add_switch).performClick();
        assertTrue(Phone.waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null, 8000));
        Intent setup = shadowOf(hub).getNextStartedActivity();
        assertEquals(SwitchUnderHubSetupActivity.class.getName(), setup.getComponent().getClassName());
        // After one of the two switches is deleted, the add button hands the setup screen the next
        // slave number, S2, together with both hub topics and type "S".
        assertEquals("S2", setup.getStringExtra("slavno"));
        assertEquals("HUB100_T_SUB", setup.getStringExtra("hubtopicsub"));
        assertEquals("HUB100_T_PUB", setup.getStringExtra("hubtopicpub"));
        assertEquals("S", setup.getStringExtra("type"));
    }

    @Test
    public void roomDetailsMovesAndDeletesDevices() throws Exception {
        ManageRoomWithDevicesActivity manage = start(ManageRoomWithDevicesActivity.class, fromMenu(home, R.id.manage_rooms));
        // Two rooms are listed, and the first room's details open with "Bedroom Fan" at the top.
        assertTrue(Phone.waitFor(() -> count(manage.findViewById(R.id.rv_manage_rooms)) == 2, 8000));
        row(manage.findViewById(R.id.rv_manage_rooms), 0).findViewById(R.id.next_image).performClick();
        RoomsDetailsActivity room = start(RoomsDetailsActivity.class, shadowOf(manage).getNextStartedActivity());
        RecyclerView devices = room.findViewById(R.id.rv_devices);
        assertEquals("Bedroom Fan", text(devices, 0, R.id.txt_roomname));
        row(devices, 0).findViewById(R.id.edit_device).performClick();
        pickRoom(1);
        // Moving that device to another room takes it out of this room's list, which leaves 1
        // device.
        assertTrue(Phone.waitFor(() -> count(devices) == 1, 8000));
        row(devices, 0).findViewById(R.id.delete_device).performClick();
        assertTrue(Phone.waitFor(() -> count(devices) == 0, 8000));
        // After the move and the delete, the store still holds 3 switch rows for user 1.
        assertEquals(3, Host.store().rows("switches", d -> d.get("users_id").getAsString().equals("1")).size());
    }

    /** Confirms the device by scanning the code; gives what the device's page then keeps. */
    private static List<JsonObject> changePassword(SwitchChangePasswordActivity screen, String scanned) throws Exception {
        // Waits for the SSID field to fill, then checks that the Scan, Refresh and Submit labels
        // all appear somewhere in the window. If they don't, the failure message lists every text
        // found.
        assertTrue(Phone.waitFor(() -> ((EditText) screen.findViewById(R.id.edit_spinner_2)).getText().toString().equals("HomeNetwork"), 8000));
        List<String> shown = new ArrayList<>();
        Phone.texts(screen.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Scan", "Refresh", "Submit")));
        // The first tap comes before the camera permission is granted. Only the tap after the
        // grant is expected to start the scanner for a result.
        tap(screen.findViewById(R.id.btn_scan_bar1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(screen.findViewById(R.id.btn_scan_bar1));
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Feeds back a scan result as the intent's "result" and "format" extras.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", scanned).putExtra("format", "QR_CODE"));
        ((EditText) screen.findViewById(R.id.password)).setText("secret123");
        screen.submitbutton(null);
        Phone.run(1000);
        // Returns every wifisave row, so the caller can tell whether this submit saved anything.
        return Host.store().rows("wifisave", w -> true);
    }

    @Test
    public void switchPasswordGoesToTheDeviceOnlyOnceItIsConfirmed() throws Exception {
        ManageDeviceActivity manage = manageDevices();
        row(manage.findViewById(R.id.rv_without_hubs), 0).findViewById(R.id.change_password).performClick();
        SwitchChangePasswordActivity screen = start(SwitchChangePasswordActivity.class, shadowOf(manage).getNextStartedActivity());
        // A scan of SW999 saves nothing and shows "Wrong Device".
        assertEquals(0, changePassword(screen, "SW999").size());
        assertEquals("Wrong Device", ((EditText) screen.findViewById(R.id.device_name)).getText().toString());
        List<JsonObject> saved = changePassword(screen, "SW300");
        // Exactly one row after the SW300 scan also confirms that the earlier SW999 submit saved
        // nothing.
        assertEquals(1, saved.size());
        assertEquals("HomeNetwork", saved.get(0).get("s").getAsString());
        assertEquals("secret123", saved.get(0).get("p").getAsString());
        assertEquals("SW300", saved.get(0).get("serial").getAsString());
        assertEquals("127.0.0.1", saved.get(0).get("server").getAsString());
    }

    @Test
    public void hubPasswordGoesToTheHub() throws Exception {
        ManageDeviceActivity manage = manageDevices();
        row(manage.findViewById(R.id.rv_manage_hubs), 0).findViewById(R.id.change_password).performClick();
        HubChangePasswordActivity screen = start(HubChangePasswordActivity.class, shadowOf(manage).getNextStartedActivity());
        List<JsonObject> saved = changePassword(screen, "HUB100");
        // The row names the hub's serial, HUB100, and the screen finishes after the submit.
        assertEquals("HUB100", saved.get(0).get("serial").getAsString());
        assertTrue(screen.isFinishing());
    }
}
