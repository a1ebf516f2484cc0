/*
 * Drives the remote screens a user reaches from the home screen's Remote page: adding a standard
 * remote through brand and model pickers, unblocking a channel, removing a favourite, and
 * learning, naming, sending, relearning and deleting custom buttons. Each test starts from
 * Ui.startHome and waits for the page's three remotes. A screen is reached by taking the intent
 * the previous screen started and passing it to Ui.start. Ui.back pauses and resumes a screen, so
 * it reloads as after returning to it. Codes heard on the hub topic are compared with Ui.irCode.
 */
package com.taltatro.post.vci;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.reginald.editspinner.EditSpinner;
import com.taltatro.post.vci.activities.AddCustomRemoteButtonActivity;
import com.taltatro.post.vci.activities.AddCustomRemoteButtonStartingActivity;
import com.taltatro.post.vci.activities.BlockActivity;
import com.taltatro.post.vci.activities.CustomRemoteViewActivity;
import com.taltatro.post.vci.activities.FavouriteManageActivity;
import com.taltatro.post.vci.activities.ModyfyRemoteButtonsActivity;
import com.taltatro.post.vci.activities.SelectRemoteActivity;
import com.taltatro.post.vci.activities.TvRemoteActivity;
import com.taltatro.post.vci.activities.WaitingForVarificationButtonDataActivity;
import com.taltatro.post.vci.host.Host;
import com.taltatro.post.vci.host.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.taltatro.post.vci.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteScreensTest {

    private HomeActivity home;
    private RecyclerView remotes;

    @Before
    public void boot() throws Exception {
        home = startHome();
        remotes = home.findViewById(R.id.rv_remote);
        // The tests tap rows by position, so all three remotes must be listed first.
        assertTrue(Phone.waitFor(() -> count(remotes) == 3, 8000));
    }

    @After
    public void close() {
        closeAll();
    }


    /** Learns a button on the learning screen the intent opens; gives the naming screen's intent. */
    private static Intent learn(Intent learning) throws Exception {
        // Opens the learning screen with the intent and waits up to 8000 ms for the read button to
        // show before pressing it.
        WaitingForVarificationButtonDataActivity waiting = start(WaitingForVarificationButtonDataActivity.class, learning);
        assertTrue(Phone.waitFor(() -> waiting.findViewById(R.id.readdata).getVisibility() == View.VISIBLE, 8000));
        waiting.findViewById(R.id.readdata).performClick();
        assertTrue(Phone.waitFor(waiting::isFinishing, 8000));
        // The learning screen finishes once it has read the code, and the activity it started next
        // is the naming screen.
        return shadowOf(waiting).getNextStartedActivity();
    }

    /**
     * On the way, checks that submitting without a picked hub sets "Please Select Hub" on the
     * spinner. It then picks the first hub and returns the intent the second submit started, which
     * learn takes.
     */
    private static Intent pickHubForLearning(AddCustomRemoteButtonStartingActivity starting) throws Exception {
        // offered taps the spinner and closes the drop-down again, so the wait ends only once the
        // hub list has loaded.
        assertTrue(Phone.waitFor(() -> offered(starting.findViewById(R.id.spinner_hub)), 8000));
        starting.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Select Hub", ((EditSpinner) starting.findViewById(R.id.spinner_hub)).getError().toString());
        pick(starting.findViewById(R.id.spinner_hub), 0);
        starting.findViewById(R.id.btn_submit).performClick();
        return shadowOf(starting).getNextStartedActivity();
    }

    @Test
    public void selectRemoteAddsAStandardRemoteThatOpensItsTypesScreen() throws Exception {
        home.findViewById(R.id.add_remote).performClick();
        SelectRemoteActivity select = start(SelectRemoteActivity.class, shadowOf(home).getNextStartedActivity());
        EditSpinner brand = select.findViewById(R.id.spinner_brand);
        assertTrue(Phone.waitFor(() -> offered(brand), 8000));
        select.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Select Brand", brand.getError().toString());
        pick(brand, 0);
        EditSpinner model = select.findViewById(R.id.spinner_model);
        // The models are waited for on their own after the brand is picked; the first of them is
        // "Bravia 32".
        assertTrue(Phone.waitFor(() -> offered(model), 8000));
        pick(model, 0);
        assertEquals("Bravia 32", model.getText().toString());
        ((EditText) select.findViewById(R.id.et_remote_name)).setText("Kids TV");
        select.findViewById(R.id.btn_submit).performClick();
        assertTrue(Phone.waitFor(select::isFinishing, 8000));
        // Resuming the home screen makes the Remote page reload, and the new remote appears as a
        // fourth row at the end.
        back(home);
        assertTrue(Phone.waitFor(() -> count(remotes) == 4 && text(remotes, 3, R.id.tv_remote).equals("Kids TV"), 8000));
        // Opening the new row through the hub picker must build and show a TvRemoteActivity
        // without error.
        start(TvRemoteActivity.class, openRemote(home, 3));
    }

    @Test
    public void blockedChannelsListAndUnblock() throws Exception {
        TvRemoteActivity tv = start(TvRemoteActivity.class, openRemote(home, 1));
        shadowOf(tv).clickMenuItem(R.id.block_channels);
        BlockActivity blocked = start(BlockActivity.class, shadowOf(tv).getNextStartedActivity());
        RecyclerView list = blocked.findViewById(R.id.rv_channels);
        assertTrue(Phone.waitFor(() -> count(list) == 1, 8000));
        assertEquals("Movies Plus", text(list, 0, R.id.channel_name));
        // On this screen a row's block button unblocks the channel, so the single blocked channel
        // leaves the list.
        row(list, 0).findViewById(R.id.block_channel).performClick();
        assertTrue(Phone.waitFor(() -> count(list) == 0, 8000));
    }

    @Test
    public void favouriteRemovedOnItsScreenLeavesTheTvDrawer() throws Exception {
        TvRemoteActivity tv = start(TvRemoteActivity.class, openRemote(home, 1));
        ListView drawer = tv.findViewById(R.id.navList);
        // The drawer lists the TV's favourites once its adapter is set; one is listed at start.
        assertTrue(Phone.waitFor(() -> drawer.getAdapter() != null && drawer.getAdapter().getCount() == 1, 8000));
        shadowOf(tv).clickMenuItem(R.id.favourite_channels);
        FavouriteManageActivity favourites = start(FavouriteManageActivity.class, shadowOf(tv).getNextStartedActivity());
        RecyclerView list = favourites.findViewById(R.id.rv_channels);
        assertTrue(Phone.waitFor(() -> count(list) == 1, 8000));
        assertEquals("Tata Sky", text(list, 0, R.id.txt_dish_name));
        // The favourite toggle on this screen removes the channel, and resuming the TV screen must
        // reload the drawer to zero rows.
        row(list, 0).findViewById(R.id.add_to_favourite).performClick();
        assertTrue(Phone.waitFor(() -> count(list) == 0, 8000));
        back(tv);
        assertTrue(Phone.waitFor(() -> drawer.getAdapter().getCount() == 0, 8000));
    }

    @Test
    public void newButtonIsLearnedNamedAndSentFromTheCustomRemote() throws Exception {
        CustomRemoteViewActivity remote = start(CustomRemoteViewActivity.class, openRemote(home, 0));
        RecyclerView grid = remote.findViewById(R.id.rView_grid);
        assertTrue(Phone.waitFor(() -> count(grid) == 1, 8000));
        // an edit given up at the hub picker leaves nothing behind for the next new button
        remote.findViewById(R.id.edit_button).performClick();
        ModyfyRemoteButtonsActivity modify = start(ModyfyRemoteButtonsActivity.class, shadowOf(remote).getNextStartedActivity());
        assertTrue(Phone.waitFor(() -> count(modify.findViewById(R.id.rv_buttons)) == 1, 8000));
        row(modify.findViewById(R.id.rv_buttons), 0).findViewById(R.id.edit_timer).performClick();
        start(AddCustomRemoteButtonStartingActivity.class, shadowOf(modify).getNextStartedActivity()).findViewById(R.id.left_arrow).performClick();
        modify.findViewById(R.id.left_arrow).performClick();
        back(remote);
        remote.findViewById(R.id.add_device).performClick();
        AddCustomRemoteButtonStartingActivity starting = start(AddCustomRemoteButtonStartingActivity.class, shadowOf(remote).getNextStartedActivity());
        Intent learning = pickHubForLearning(starting);
        // The learning intent carries the remote's id and the picked hub's subscribe topic, which
        // learn passes on to the learning screen.
        assertEquals("1", learning.getStringExtra("remote_id"));
        assertEquals("HUB100_T_SUB", learning.getStringExtra("topic_sub"));
        AddCustomRemoteButtonActivity name = start(AddCustomRemoteButtonActivity.class, learn(learning));
        // An empty name field shows that the abandoned edit's button name was not carried over.
        assertEquals("", ((EditText) name.findViewById(R.id.et_button_name)).getText().toString());
        tap(name.findViewById(R.id.btn_submit));
        assertEquals("Please Enter Button Name", ((EditText) name.findViewById(R.id.et_button_name)).getError().toString());
        ((EditText) name.findViewById(R.id.et_button_name)).setText("Mute");
        name.findViewById(R.id.btn_submit).performClick();
        assertTrue(Phone.waitFor(name::isFinishing, 8000));
        back(remote);
        assertTrue(Phone.waitFor(() -> count(grid) == 2, 8000));
        // The listener subscribes before the press and starts empty, so only messages sent from
        // now on count.
        java.util.List<String> hub = listen("HUB100_T_SUB");
        Phone.run(1000);
        row(grid, 1).findViewById(R.id.remotebutton).performClick();
        // The new button sends the hub's first learned code in the form Ui.irCode gives: a "Z"
        // before the stored entry.
        assertTrue(Phone.waitFor(() -> hub.contains(irCode(0)), 8000));
    }

    @Test
    public void modifyButtonsLearnsAButtonAgainAndDeletesIt() throws Exception {
        CustomRemoteViewActivity remote = start(CustomRemoteViewActivity.class, openRemote(home, 0));
        remote.findViewById(R.id.edit_button).performClick();
        ModyfyRemoteButtonsActivity modify = start(ModyfyRemoteButtonsActivity.class, shadowOf(remote).getNextStartedActivity());
        RecyclerView list = modify.findViewById(R.id.rv_buttons);
        assertTrue(Phone.waitFor(() -> count(list) == 1, 8000));
        assertEquals("Power", text(list, 0, R.id.name_action));
        // A row's edit_timer starts the hub picker for learning that button again.
        row(list, 0).findViewById(R.id.edit_timer).performClick();
        AddCustomRemoteButtonStartingActivity starting = start(AddCustomRemoteButtonStartingActivity.class, shadowOf(modify).getNextStartedActivity());
        AddCustomRemoteButtonActivity name = start(AddCustomRemoteButtonActivity.class, learn(pickHubForLearning(starting)));
        // Relearning keeps the button's name filled in, so submitting without typing saves it as
        // "Power".
        assertEquals("Power", ((EditText) name.findViewById(R.id.et_button_name)).getText().toString());
        name.findViewById(R.id.btn_submit).performClick();
        assertTrue(Phone.waitFor(name::isFinishing, 8000));
        // The adapter is kept so that the wait below needs a new adapter from the reload on
        // resume, not the old one that already held one row.
        RecyclerView.Adapter<?> before = list.getAdapter();
        back(modify);
        assertTrue(Phone.waitFor(() -> list.getAdapter() != before && count(list) == 1, 8000));
        // A single stored row shows that relearning replaced the button rather than adding a
        // second one.
        assertEquals(1, Host.store().rows("custom_buttons", b -> true).size());
        // The stored value is the code the hub read at its first learn, with the prefix irCode
        // adds.
        assertEquals(irCode(0), Host.store().rows("custom_buttons", b -> true).get(0).get("button_value").getAsString());
        row(list, 0).findViewById(R.id.delete_timer).performClick();
        assertTrue(Phone.waitFor(() -> count(list) == 0, 8000));
    }
}
