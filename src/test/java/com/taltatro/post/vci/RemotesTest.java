/*
 * Checks the home screen's Remote page and the screens it opens. It covers the listed remotes,
 * adding a custom remote, and the hub picker that routes each row to its TV, AC or custom remote
 * screen. It also covers the keys each screen publishes, learning codes from the hub, and managing
 * favourite and blocked channels. Messages on "HUB100_T_SUB" are captured by Ui.listen and
 * compared in order by waitHeard, which leaves out status queries ending in "_STAT". Each test
 * starts from fresh data through Ui.startHome and waits for three remotes.
 */
package com.taltatro.post.vci;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.taltatro.post.vci.activities.AcRemoteActivity;
import com.taltatro.post.vci.activities.AddCustomRemoteButtonActivity;
import com.taltatro.post.vci.activities.AddCustomRemoteViewStartingActivity;
import com.taltatro.post.vci.activities.AddCustomtRemoteActivity;
import com.taltatro.post.vci.activities.AllChannelsActivity;
import com.taltatro.post.vci.activities.BlockActivity;
import com.taltatro.post.vci.activities.CustomRemoteViewActivity;
import com.taltatro.post.vci.activities.FavouriteManageActivity;
import com.taltatro.post.vci.activities.TvRemoteActivity;
import com.taltatro.post.vci.activities.WaitingForVarificationButtonDataActivity;
import com.taltatro.post.vci.host.Host;
import com.taltatro.post.vci.host.Phone;
import com.taltatro.post.vci.model.Channel_Model;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.taltatro.post.vci.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemotesTest {

    private HomeActivity home;
    private RecyclerView remotes;

    @Before
    public void boot() throws Exception {
        home = startHome();
        remotes = home.findViewById(R.id.rv_remote);
        assertTrue(Phone.waitFor(() -> count(remotes) == 3, 8000));
    }

    @After
    public void close() {
        closeAll();
    }



    /** Waits until the hub has heard the payloads, leaving aside the switch page's status queries. */
    private static void waitHeard(List<String> heard, String... payloads) throws Exception {
        // The comparison is exact and in order, over everything heard since listen; the list's
        // text serves as the failure message.
        assertTrue(heard.toString(), Phone.waitFor(() -> commands(heard).equals(Arrays.asList(payloads)), 5000));
    }

    private static List<String> commands(List<String> heard) {
        // A synchronizedList must be locked by hand while it is iterated, and the MQTT callback
        // adds to it from another thread.
        synchronized (heard) {
            return heard.stream().filter(m -> !m.endsWith("_STAT")).collect(java.util.stream.Collectors.toList());
        }
    }

    @Test
    public void remotePageListsCustomAndStandardRemotes() {
        // Row 0 is the custom remote and rows 1 and 2 are the standard TV and AC, as the screens
        // openRemote reaches for those rows confirm below.
        assertEquals("Set-top box", text(remotes, 0, R.id.tv_remote));
        assertEquals("Living room TV", text(remotes, 1, R.id.tv_remote));
        assertEquals("Bedroom AC", text(remotes, 2, R.id.tv_remote));
    }

    @Test
    public void addCustomRemoteRefusesAnEmptyFieldThenShowsOnTheRemotePage() throws Exception {
        home.findViewById(R.id.add_custom_remote).performClick();
        AddCustomtRemoteActivity add = start(AddCustomtRemoteActivity.class, shadowOf(home).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.etTvBrandName)).setText("LG");
        // tap lets the screen settle after the click; with the brand filled and the model empty,
        // the model field gets the error.
        tap(add.findViewById(R.id.btn_submit));
        assertEquals("Please Enter Model Name", ((EditText) add.findViewById(R.id.etTvModelName)).getError().toString());
        ((EditText) add.findViewById(R.id.etTvModelName)).setText("OLED 55");
        ((EditText) add.findViewById(R.id.tv_name)).setText("Study TV");
        add.findViewById(R.id.btn_submit).performClick();
        assertTrue(Phone.waitFor(add::isFinishing, 8000));
        back(home);
        // The new custom remote is listed at row 1, after the existing custom one and before the
        // standard remotes.
        assertTrue(Phone.waitFor(() -> count(remotes) == 4 && text(remotes, 1, R.id.tv_remote).equals("Study TV"), 8000));
    }

    @Test
    public void openingARemoteOffersTheHubsAndOpensTheScreenOfItsType() throws Exception {
        row(remotes, 1).performClick();
        AddCustomRemoteViewStartingActivity picker = start(AddCustomRemoteViewStartingActivity.class, shadowOf(home).getNextStartedActivity());
        assertTrue(Phone.waitFor(() -> offered(picker.findViewById(R.id.spinner_hub)), 8000));
        // a typed name is no hub: the remote opens only with one picked from the list
        ((EditText) picker.findViewById(R.id.spinner_hub)).setText("Living room hub");
        picker.findViewById(R.id.btn_submit).performClick();
        assertNull(shadowOf(picker).getNextStartedActivity());
        // openRemote picks the first listed hub, whose topics the remote screen receives as
        // extras.
        Intent tv = openRemote(home, 1);
        assertEquals(TvRemoteActivity.class.getName(), tv.getComponent().getClassName());
        assertEquals("HUB100_T_SUB", tv.getStringExtra("topic_sub"));
        assertEquals("HUB100_T_PUB", tv.getStringExtra("topic_pub"));
        assertEquals(AcRemoteActivity.class.getName(), openRemote(home, 2).getComponent().getClassName());
        assertEquals(CustomRemoteViewActivity.class.getName(), openRemote(home, 0).getComponent().getClassName());
    }

    @Test
    public void tvRemoteSendsKeysAndFavouritesDigitByDigitAndOpensChannelScreens() throws Exception {
        TvRemoteActivity tv = start(TvRemoteActivity.class, openRemote(home, 1));
        List<String> hub = listen("HUB100_T_SUB");
        ListView favourites = tv.findViewById(R.id.navList);
        assertTrue(Phone.waitFor(() -> favourites.getAdapter() != null && favourites.getAdapter().getCount() == 1, 8000));
        Phone.run(1500);
        tv.findViewById(R.id.t_5).performClick();
        waitHeard(hub, "NEC:0x15");
        // Clearing the list lets the favourite's keys be compared on their own.
        hub.clear();
        // Picking the drawer's one favourite sends its channel number one key per digit: three
        // messages for the number 101, with the same code for both 1s.
        favourites.performItemClick(null, 0, 0);
        waitHeard(hub, "NEC:0x11", "NEC:0x10", "NEC:0x11");

        // Each of the three menu items starts its own channel screen; only the class of the
        // started intent is checked.
        shadowOf(tv).clickMenuItem(R.id.all_channels);
        assertEquals(AllChannelsActivity.class.getName(), shadowOf(tv).getNextStartedActivity().getComponent().getClassName());
        shadowOf(tv).clickMenuItem(R.id.favourite_channels);
        assertEquals(FavouriteManageActivity.class.getName(), shadowOf(tv).getNextStartedActivity().getComponent().getClassName());
        shadowOf(tv).clickMenuItem(R.id.block_channels);
        assertEquals(BlockActivity.class.getName(), shadowOf(tv).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acRemoteSendsTheModelsCodes() throws Exception {
        AcRemoteActivity ac = start(AcRemoteActivity.class, openRemote(home, 2));
        List<String> hub = listen("HUB100_T_SUB");
        Phone.run(2500);
        ac.findViewById(R.id.mode).performClick();
        waitHeard(hub, "AC:MODE");
        ac.findViewById(R.id.temp_up).performClick();
        // The hub's list is not cleared between keys, so each wait lists every command heard so
        // far.
        waitHeard(hub, "AC:MODE", "AC:T+");
        // the power key sends ON, then OFF at the next press
        tap(ac.findViewById(R.id.onoff));
        tap(ac.findViewById(R.id.onoff));
        tap(ac.findViewById(R.id.f_cool));
        waitHeard(hub, "AC:MODE", "AC:T+", "AC:ON", "AC:OFF", "AC:COOL");
    }

    @Test
    public void customRemoteShowsItsLearnedButtonsAndSendsTheirCodes() throws Exception {
        CustomRemoteViewActivity remote = start(CustomRemoteViewActivity.class, openRemote(home, 0));
        List<String> hub = listen("HUB100_T_SUB");
        RecyclerView grid = remote.findViewById(R.id.rView_grid);
        assertTrue(Phone.waitFor(() -> count(grid) == 1, 8000));
        Phone.run(1500);
        row(grid, 0).findViewById(R.id.remotebutton).performClick();
        // The sent command must equal the stored button_value of the custom button with id 1.
        waitHeard(hub, Host.store().find("custom_buttons", "id", "1").get("button_value").getAsString());
    }

    @Test
    public void learningAButtonHandsTheHubsCodeOn() throws Exception {
        // Built by hand with the same remote, hub and topic extras the learning intent carries in
        // the custom remote flow, and reused for both learns.
        Intent learn = new Intent().putExtra("remote_id", "1").putExtra("hubId", "1")
                .putExtra("topic_sub", "HUB100_T_SUB").putExtra("topic_pub", "HUB100_T_PUB");
        for (int n = 0; n < 2; n++) { // each learn reads the key pointed at the hub then
            WaitingForVarificationButtonDataActivity waiting = start(WaitingForVarificationButtonDataActivity.class, learn);
            assertTrue(Phone.waitFor(() -> waiting.findViewById(R.id.readdata).getVisibility() == View.VISIBLE, 8000));
            waiting.findViewById(R.id.readdata).performClick();
            assertTrue(Phone.waitFor(waiting::isFinishing, 8000));
            Intent add = shadowOf(waiting).getNextStartedActivity();
            assertEquals(AddCustomRemoteButtonActivity.class.getName(), add.getComponent().getClassName());
            // Learn n hands on the hub's code at position n with irCode's "Z" prefix: the first
            // pass gets entry 0, the second entry 1.
            assertEquals(irCode(n), add.getStringExtra("data"));
            assertEquals("1", add.getStringExtra("remote_id"));
        }
    }

    @Test
    public void allChannelsAddsAndRemovesFavouritesAndBlocks() throws Exception {
        start(TvRemoteActivity.class, openRemote(home, 1));
        // The TV screen fills the static favourite list that the channel screen then updates; the
        // wait makes sure the one favourite is loaded first.
        assertTrue(Phone.waitFor(() -> TvRemoteActivity.fabourite_channel_List.size() == 1, 8000));
        // A null intent starts the channel screen with no extras.
        AllChannelsActivity channels = start(AllChannelsActivity.class, null);
        RecyclerView list = channels.findViewById(R.id.rv_dish);
        assertTrue(Phone.waitFor(() -> count(list) == 2, 8000));
        assertEquals("Tata Sky", ((EditText) channels.findViewById(R.id.spinner_dish_type)).getText().toString());
        assertEquals("Sports One", text(list, 1, R.id.channel_name));
        row(list, 1).findViewById(R.id.add_to_favourite).performClick();
        // The favourite toggle appends the new channel after the existing one, so the numbers read
        // 101 then 205.
        assertTrue(Phone.waitFor(() -> favouriteNumbers().equals(Arrays.asList("101", "205")), 8000));
        row(list, 0).findViewById(R.id.add_to_favourite).performClick();
        // The same toggle on a favourite removes it, leaving only 205.
        assertTrue(Phone.waitFor(() -> favouriteNumbers().equals(Arrays.asList("205")), 8000));
        row(list, 1).findViewById(R.id.block_channel).performClick();
        // Blocking is seen here only through its toast; the row's absence is checked after the
        // list reloads below.
        assertTrue(Phone.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().equals("Channel blocked"), 8000));
        pick(channels.findViewById(R.id.spinner_dish_type), 0);
        // Picking the dish type again reloads the list, which now leaves out the blocked "Sports
        // One".
        assertTrue(Phone.waitFor(() -> count(list) == 1, 8000));
        assertFalse(text(list, 0, R.id.channel_name).equals("Sports One"));
    }

    /**
     * Reads the channel numbers of TvRemoteActivity's static favourite list in its order, for
     * comparing with a plain list.
     */
    private static List<String> favouriteNumbers() {
        List<String> numbers = new java.util.ArrayList<>();
        for (Channel_Model channel : TvRemoteActivity.fabourite_channel_List) {
            numbers.add(channel.getChannelNumber());
        }
        return numbers;
    }
}
