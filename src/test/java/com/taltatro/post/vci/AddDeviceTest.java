/*
 * Robolectric tests that drive the add-device flows screen by screen: a stand-alone switch, a hub,
 * a switch under a hub, a relay board under a hub, and a refused camera permission. Each step
 * clicks a view, then opens the next screen from the intent the previous one recorded as started.
 * Results that come back asynchronously are polled with Phone.waitFor, with a limit of 8000. Every
 * flow ends by checking the rows Host.store() then holds.
 */
package com.taltatro.post.vci;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.abc.codescanner.CodeScanner;
import com.google.gson.JsonObject;
import com.taltatro.post.vci.activities.AddDeviceStartingActivity;
import com.taltatro.post.vci.activities.ManageDeviceActivity;
import com.taltatro.post.vci.activities.SwitchUnderHubSetupActivity;
import com.taltatro.post.vci.activities.UnderHubConnect_Internet;
import com.taltatro.post.vci.host.Host;
import com.taltatro.post.vci.host.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.taltatro.post.vci.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    /**
     * The home screen that boot opens before every test. The helpers that reach Manage devices
     * open it from this screen's menu.
     */
    private HomeActivity home;

    @Before
    public void boot() throws Exception {
        home = startHome();
        // Grants the camera permission up front, so the scan buttons in these flows go on to start
        // the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void close() {
        // Runs after each test, whether the test passed or failed.
        closeAll();
    }

    /** What the scanner stand-in hands back when the code is typed into it and scanned. */
    private static Intent scanned(Intent scanner, String code) {
        // Depends on the scanner screen's layout: the form is the first child of the content view,
        // its first child is the code field, and its second child is the button. The returned
        // result intent is what the caller feeds back to the screen that asked for the scan.
        CodeScanner screen = start(CodeScanner.class, scanner);
        ViewGroup layout = (ViewGroup) screen.findViewById(android.R.id.content);
        ViewGroup form = (ViewGroup) layout.getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(code);
        form.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    /** Scans the code through QrCodeActivity, as SwitchSetupActivity's scan button starts it. */
    private static void scan(SwitchSetupActivity setup, String code) throws Exception {
        // Keeps the status text from before the scan. The wait at the end then ends only once the
        // scan's answer has replaced it. For example, scanning SW500 after SW777 changes the text
        // from "This Device Is used by someone else" to "Device Scanned Successfully".
        String before = ((TextView) setup.findViewById(R.id.device_name)).getText().toString();
        setup.findViewById(R.id.btn_scan_bar1).performClick();
        QrCodeActivity qr = start(QrCodeActivity.class, shadowOf(setup).getNextStartedActivity());
        qr.findViewById(R.id.bt_scan).performClick();
        Intent scanner = shadowOf(qr).getNextStartedActivityForResult().intent;
        shadowOf(qr).receiveResult(scanner, Activity.RESULT_OK, scanned(scanner, code));
        assertTrue(qr.isFinishing());
        // Returns to the setup screen after QrCodeActivity finishes, so the result can show up on
        // it.
        back(setup);
        assertTrue(Phone.waitFor(() -> !((TextView) setup.findViewById(R.id.device_name)).getText().toString().equals(before), 8000));
    }

    /**
     * Takes Manage devices to the setup screen. It first waits for the 2 stand-alone switches, so
     * that the title reads "Stand-alone switches: 2". The button passed in chooses between adding
     * a switch and adding a hub. It returns only once the SSID field holds "HomeNetwork".
     */
    private SwitchSetupActivity addDeviceStarting(int button) throws Exception {
        ManageDeviceActivity manage = start(ManageDeviceActivity.class, fromMenu(home, R.id.manage_devices));
        assertTrue(Phone.waitFor(() -> count(manage.findViewById(R.id.rv_without_hubs)) == 2, 8000));
        tap(manage.findViewById(R.id.add_device_and_hub));
        AddDeviceStartingActivity starting = start(AddDeviceStartingActivity.class, shadowOf(manage).getNextStartedActivity());
        assertEquals("Stand-alone switches: 2", ((TextView) starting.findViewById(R.id.txt_title)).getText().toString());
        starting.findViewById(button).performClick();
        SwitchSetupActivity setup = start(SwitchSetupActivity.class, shadowOf(starting).getNextStartedActivity());
        assertTrue(Phone.waitFor(() -> ((EditText) setup.findViewById(R.id.edit_spinner_2)).getText().toString().equals("HomeNetwork"), 8000));
        return setup;
    }

    /**
     * Serves both SwitchSetupActivity and UnderHubConnect_Internet, since both use the
     * et_device_name field and the spinner_room spinner. It always picks the first room.
     */
    private static void fillRegistration(Activity screen, String name) {
        ((EditText) screen.findViewById(R.id.et_device_name)).setText(name);
        pick(screen.findViewById(R.id.spinner_room), 0);
    }

    @Test
    public void standAloneSwitchIsScannedProvisionedAndRegistered() throws Exception {
        SwitchSetupActivity setup = addDeviceStarting(R.id.btn_add_switch);
        TextView status = setup.findViewById(R.id.device_name);
        setup.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Scan QR Code First", status.getError().toString());
        scan(setup, "SW777");
        assertEquals("This Device Is used by someone else", status.getText().toString());
        scan(setup, "SW500");
        assertEquals("Device Scanned Successfully", status.getText().toString());
        ((EditText) setup.findViewById(R.id.edit_spinner_2)).setText("");
        setup.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Select SSID", ((EditText) setup.findViewById(R.id.edit_spinner_2)).getError().toString());
        pick(setup.findViewById(R.id.edit_spinner_2), 1);
        ((EditText) setup.findViewById(R.id.password)).setText("pw-office");
        fillRegistration(setup, "Porch Light");
        setup.findViewById(R.id.btn_submit).performClick();
        assertTrue(Phone.waitFor(setup::isFinishing, 8000));
        assertEquals(HomeActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        // The always-true filter takes the first wifisave row in the store, which is the one this
        // provisioning wrote.
        JsonObject saved = Host.store().rows("wifisave", w -> true).get(0);
        assertEquals("Office-2G", saved.get("s").getAsString());
        assertEquals("pw-office", saved.get("p").getAsString());
        assertEquals("127.0.0.1", saved.get("server").getAsString());
        assertEquals("SW500S_T_SUB", saved.get("topic_sub").getAsString());
        ManageDeviceActivity manage = start(ManageDeviceActivity.class, fromMenu(home, R.id.manage_devices));
        // The stand-alone list grows from the 2 seen at the start to 3.
        assertTrue(Phone.waitFor(() -> count(manage.findViewById(R.id.rv_without_hubs)) == 3, 8000));
    }

    @Test
    public void hubIsScannedProvisionedAndRegistered() throws Exception {
        SwitchSetupActivity setup = addDeviceStarting(R.id.btn_add_hub);
        // The appliance spinner is hidden for hubs, so hub registration needs only a name and a
        // room.
        assertEquals(View.GONE, setup.findViewById(R.id.spinner_appliance).getVisibility());
        scan(setup, "HUB900");
        fillRegistration(setup, "Garage Hub");
        setup.findViewById(R.id.btn_submit).performClick();
        assertTrue(Phone.waitFor(setup::isFinishing, 8000));
        assertEquals("HUB900_T_SUB", Host.store().find("hubs", "serial_no", "HUB900").get("topic_sub").getAsString());
        ManageDeviceActivity manage = start(ManageDeviceActivity.class, fromMenu(home, R.id.manage_devices));
        // The hub list grows to 2 once HUB900 is registered.
        assertTrue(Phone.waitFor(() -> count(manage.findViewById(R.id.rv_manage_hubs)) == 2, 8000));
    }

    @Test
    public void switchUnderAHubIsProvisionedThenRegisteredUnderIt() throws Exception {
        // Supplies the extras that the hub details screen passes when its add button is used:
        // slave S3 and the hub's two topics.
        Intent under = new Intent().putExtra("slavno", "S3").putExtra("hubtopicpub", "HUB100_T_PUB")
                .putExtra("hubtopicsub", "HUB100_T_SUB").putExtra("type", "S");
        SwitchUnderHubSetupActivity setup = start(SwitchUnderHubSetupActivity.class, under);
        assertTrue(Phone.waitFor(() -> ((EditText) setup.findViewById(R.id.edit_spinner_2)).getText().toString().equals("HomeNetwork"), 8000));
        tap(setup.findViewById(R.id.btn_scan_bar1));
        Intent scanner = shadowOf(setup).getNextStartedActivityForResult().intent;
        shadowOf(setup).receiveResult(scanner, Activity.RESULT_OK, scanned(scanner, "SW501"));
        assertTrue(Phone.waitFor(() -> ((EditText) setup.findViewById(R.id.device_name)).getText().toString().equals("Device Scanned Successfully"), 8000));
        // Calls the screen's submit handler directly, with a null view.
        setup.submitbutton(null);
        assertTrue(Phone.waitFor(setup::isFinishing, 8000));
        // The saved topic is built from the slave number, so S3 gives "S3_T_SUB".
        assertEquals("S3_T_SUB", Host.store().rows("wifisave", w -> true).get(0).get("topic_sub").getAsString());
        UnderHubConnect_Internet connect = start(UnderHubConnect_Internet.class, shadowOf(setup).getNextStartedActivity());
        // Waits until the room spinner offers rooms, so that the submit below without a name fails
        // on the name alone.
        assertTrue(Phone.waitFor(() -> offered(connect.findViewById(R.id.spinner_room)), 8000));
        connect.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Enter Device Name", ((EditText) connect.findViewById(R.id.et_device_name)).getError().toString());
        fillRegistration(connect, "Desk Lamp");
        connect.findViewById(R.id.btn_submit).performClick();
        assertTrue(Phone.waitFor(connect::isFinishing, 8000));
        JsonObject lamp = Host.store().find("switches", "serial_no", "SW501");
        // The switch is stored with hub_id "1" and slave_no "S3", which ties it to the hub and to
        // its slave slot.
        assertEquals("1", lamp.get("hub_id").getAsString());
        assertEquals("S3", lamp.get("slave_no").getAsString());
        assertEquals(HomeActivity.class.getName(), shadowOf(connect).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void relayBoardUnderAHubIsRegisteredWithItsButtons() throws Exception {
        // These extras are the ones UnderHubConnect_Internet reads. Type "R" makes it post the
        // relay request, with types_of_relay_switch set to "R" and switch_type set to "RELAY".
        Intent connected = new Intent().putExtra("serialNo", "RL600").putExtra("slave_No", "S3").putExtra("endwith", "E")
                .putExtra("topic_sub", "S3_T_SUB").putExtra("topic_pub", "S3_T_PUB").putExtra("topic_sense", "S3_T_SENSE")
                .putExtra("hubtopicpub", "HUB100_T_PUB").putExtra("hubtopicsub", "HUB100_T_SUB").putExtra("type", "R");
        UnderHubConnect_Internet connect = start(UnderHubConnect_Internet.class, connected);
        assertTrue(Phone.waitFor(() -> offered(connect.findViewById(R.id.spinner_room)), 8000));
        fillRegistration(connect, "Kitchen Board");
        connect.findViewById(R.id.btn_submit).performClick();
        assertTrue(Phone.waitFor(connect::isFinishing, 8000));
        JsonObject board = Host.store().find("switches", "serial_no", "RL600");
        assertEquals("R", board.get("types_of_relay_switch").getAsString());
        // The board gets 4 relay_buttons rows, counted by their relay_id matching the board's id.
        assertEquals(4, Host.store().rows("relay_buttons", b -> b.get("relay_id").equals(board.get("id"))).size());
    }

    @Test
    public void refusedCameraPermissionIsSaid() {
        // Starts QrCodeActivity with no intent. It then feeds a denied result for request code 1
        // straight to the permission callback, without going through a real prompt.
        QrCodeActivity qr = start(QrCodeActivity.class, null);
        qr.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied!", ShadowToast.getTextOfLatestToast());
    }
}
