/*
 * Robolectric tests that drive the app's screens from the home activity. Each test opens a screen,
 * mostly through the home menu, acts on its views, then checks the views, the rows held in
 * Host.store() or the log. A fresh HomeActivity is started before each test and everything is
 * closed after it. Changes written to the store are read back only within the same test. Results
 * that are not there at once are polled with Phone.waitFor, whose false return fails the
 * assertion.
 */
package com.taltatro.post.vci;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.taltatro.post.vci.activities.EditAccountActivity;
import com.taltatro.post.vci.activities.EditHostActivity;
import com.taltatro.post.vci.activities.ManageUserActivity;
import com.taltatro.post.vci.host.Host;
import com.taltatro.post.vci.host.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;
import java.util.stream.Collectors;

import static com.taltatro.post.vci.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UsersAndMenuTest {

    /**
     * Replaced in boot before every test; the tests start other screens from its menu or click its
     * views.
     */
    private HomeActivity home;

    @Before
    public void boot() throws Exception {
        home = startHome();
    }

    @After
    public void close() {
        closeAll();
    }

    /** Picks the action from the row's user menu. */
    private static void userMenu(RecyclerView users, int row, int item) {
        row(users, row).findViewById(R.id.menu_user).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The shadow hands back the listener the screen registered, so the item is chosen without
        // the menu ever being shown. The item id must exist in that menu, or findItem gives null.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    private static String subUser(String id, String key) {
        // Reads the saved value rather than what the screen shows, so edits are checked where they
        // were stored.
        return Host.store().find("sub_users", "id", id).get(key).getAsString();
    }

    @Test
    public void manageUsersShowsTheMainUserAndHandlesEachSubUserAction() throws Exception {
        ManageUserActivity screen = start(ManageUserActivity.class, fromMenu(home, R.id.manage_users));
        RecyclerView users = screen.findViewById(R.id.rv_manage_users);
        // Two sub-user rows are expected at the start. The later store checks show that row 0 is
        // the sub-user with id 1 and row 1 the one with id 2.
        assertTrue(Phone.waitFor(() -> count(users) == 2, 8000));
        assertEquals("Asha Rao", ((TextView) screen.findViewById(R.id.main_user_name)).getText().toString());
        assertEquals("9800000001", ((TextView) screen.findViewById(R.id.main_user_phone)).getText().toString());
        // ACTIVATE on row 1 means that sub-user starts inactive; the toggle further down flips it.
        assertEquals("ACTIVATE", ((Button) row(users, 1).findViewById(R.id.activedeactive)).getText().toString());

        userMenu(users, 0, R.id.menu_edit_user);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_sub_name)).setText("");
        // An empty name is refused with an error on the name field, and the same dialog is then
        // reused for the valid save.
        edit.findViewById(R.id.btn_save_user).performClick();
        assertEquals("Please Enter Name", ((EditText) edit.findViewById(R.id.et_sub_name)).getError().toString());
        ((EditText) edit.findViewById(R.id.et_sub_name)).setText("Ravi K");
        ((EditText) edit.findViewById(R.id.et_sub_phone)).setText("9811111111");
        edit.findViewById(R.id.btn_save_user).performClick();
        // The list must show the new name and the store must hold the new phone under
        // sub_mobile_name.
        assertTrue(Phone.waitFor(() -> text(users, 0, R.id.txt_username).equals("Ravi K"), 8000));
        assertEquals("9811111111", subUser("1", "sub_mobile_name"));

        userMenu(users, 0, R.id.menu_manage_permissions);
        // the rights' list, not the "Please wait" that comes before it
        assertTrue(Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null, 8000));
        AlertDialog permissions = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(permissions.getListView().isItemChecked(0));
        // Item 0 starts checked and item 1 is clicked. After saving, block_unblock_channel becomes
        // 1 while manage_device stays 1, so item 1 stands for block_unblock_channel and item 0 for
        // manage_device.
        permissions.getListView().performItemClick(null, 1, 1);
        permissions.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Phone.waitFor(() -> subUser("1", "block_unblock_channel").equals("1"), 8000));
        assertEquals("1", subUser("1", "manage_device"));

        userMenu(users, 1, R.id.menu_active_deactive);
        // Toggling row 1 must change both the stored is_active, to 1, and the button label, which
        // then offers DEACTIVATE.
        assertTrue(Phone.waitFor(() -> subUser("2", "is_active").equals("1"), 8000));
        assertTrue(Phone.waitFor(() -> ((Button) row(users, 1).findViewById(R.id.activedeactive)).getText().toString().equals("DEACTIVATE"), 8000));

        userMenu(users, 0, R.id.menu_delete_user);
        // Deleting row 0, the sub-user with id 1, leaves a single row.
        assertTrue(Phone.waitFor(() -> count(users) == 1, 8000));

        screen.findViewById(R.id.manage_profile).performClick();
        // The click only records the intent; getNextStartedActivity takes it so that the profile
        // screen can be built and its back button checked.
        EditHostActivity profile = start(EditHostActivity.class, shadowOf(screen).getNextStartedActivity());
        profile.findViewById(R.id.backbutton).performClick();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void lockPageShowsTheCameraPlaceholderWithAWayBack() {
        home.findViewById(R.id.btn_view_camera).performClick();
        ViewCameraActivity camera = start(ViewCameraActivity.class, shadowOf(home).getNextStartedActivity());
        // isShown is true only when the view and all its parents are visible, so the placeholder
        // really is on screen.
        assertTrue(camera.findViewById(R.id.camera_view).isShown());
        camera.findViewById(R.id.left_arrow).performClick();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void editAccountSpinnersPutThePickedNameInTheField() {
        EditAccountActivity account = start(EditAccountActivity.class, fromMenu(home, R.id.edit_account));
        pick(account.findViewById(R.id.spinner_hub), 2);
        // The field takes the text of the entry at the picked index; both spinners are checked, at
        // index 2 and index 0.
        assertEquals("tghth", ((EditText) account.findViewById(R.id.spinner_hub)).getText().toString());
        pick(account.findViewById(R.id.spinner_room), 0);
        assertEquals("fdhghh", ((EditText) account.findViewById(R.id.spinner_room)).getText().toString());
    }

    @Test
    public void deviceTestScreenSwitchesTheDeviceAndSendsIrFrames() throws Exception {
        PublishMqtt test = start(PublishMqtt.class, fromMenu(home, R.id.device_test));
        // Waits for SW300 in the device field before listening on that device's SW300S_T_SUB
        // topic.
        assertTrue(Phone.waitFor(() -> ((EditText) test.findViewById(R.id.edit_spinner_21)).getText().toString().equals("SW300"), 8000));
        List<String> device = listen("SW300S_T_SUB");
        Button publish = test.findViewById(R.id.publish);
        Phone.run(1500);
        tap(publish);
        // Each tap flips the label: ON after the first, OFF after the second.
        assertTrue(Phone.waitFor(() -> publish.getText().toString().equals("ON"), 8000));
        tap(publish);
        assertTrue(Phone.waitFor(() -> publish.getText().toString().equals("OFF"), 8000));
        tap(test.findViewById(R.id.ir_on));
        // The two IR buttons are told apart by how the frame ends. ir_on sends a Z3409 frame with
        // data after the last comma; ir_on_c sends one that ends in a comma.
        assertTrue(Phone.waitFor(() -> device.stream().anyMatch(m -> m.startsWith("Z3409,") && !m.endsWith(",")), 8000));
        tap(test.findViewById(R.id.ir_on_c));
        assertTrue(Phone.waitFor(() -> device.stream().anyMatch(m -> m.startsWith("Z3409,") && m.endsWith(",")), 8000));
    }

    @Test
    public void setupPageLogsItsTitleAndNetworks() {
        start(SetupActivity.class, fromMenu(home, R.id.device_setup_page));
        // The setup screen logs its title under the tag title: and each network under wifi:, five
        // of them with Station123 first.
        assertEquals("Config ESP", ShadowLog.getLogsForTag("title:").get(0).msg);
        List<String> networks = ShadowLog.getLogsForTag("wifi:").stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals(5, networks.size());
        assertEquals("Station123", networks.get(0));
    }
}
