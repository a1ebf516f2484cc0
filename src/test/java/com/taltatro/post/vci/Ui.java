package com.taltatro.post.vci;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.reginald.editspinner.EditSpinner;
import com.taltatro.post.vci.activities.AddCustomRemoteViewStartingActivity;
import com.taltatro.post.vci.host.Host;
import com.taltatro.post.vci.host.Phone;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** What a user does and reads on a screen, for the tests. */
final class Ui {

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Ui() {
    }

    /** Starts the screen with the intent (null: none) and shows it. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Paho names each client by System.nanoTime, which Robolectric's clock holds still: move it on,
        // so that two screens do not take the same client id (the broker would drop the first one)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().visible();
        OPEN.add(controller);
        return controller.get();
    }

    /** Picks the item of the screen's options menu; gives the intent of the screen it starts. */
    static Intent fromMenu(Activity screen, int item) {
        shadowOf(screen).clickMenuItem(item);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Brings the screen back to the front, as when the screen it started finishes. */
    static void back(Activity screen) {
        for (ActivityController<?> controller : OPEN) {
            if (controller.get() == screen) {
                controller.pause().resume();
            }
        }
    }

    /** What is published on the topic from now on, as a device there receives it. */
    static List<String> listen(String topic) throws Exception {
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        for (int attempt = 1; ; attempt++) {
            MqttClient device = new MqttClient("tcp://127.0.0.1:1883", "listen-" + UUID.randomUUID(), new MemoryPersistence());
            try {
                device.connect();
                device.subscribe(topic, 1, (t, message) -> heard.add(message.toString()));
                heard.clear();
                return heard;
            } catch (MqttException lost) {
                // seen once in a while on a broker with the clients of many earlier tests: try again
                if (attempt == 3) {
                    throw lost;
                }
            }
        }
    }

    /** The app's start on fresh data: the home screen, once its switch page has loaded (as a user waits). */
    static HomeActivity startHome() throws Exception {
        Host.reset();
        Phone.boot();
        HomeActivity home = start(HomeActivity.class, null);
        assertTrue(Phone.waitFor(() -> count(home.findViewById(R.id.rv_switch)) == 2, 15000));
        return home;
    }

    /** Opens the Remote page's row through the hub picker (the first hub); gives the remote screen's intent. */
    static Intent openRemote(HomeActivity home, int row) throws Exception {
        row(home.findViewById(R.id.rv_remote), row).performClick();
        AddCustomRemoteViewStartingActivity picker = start(AddCustomRemoteViewStartingActivity.class, shadowOf(home).getNextStartedActivity());
        assertTrue(Phone.waitFor(() -> offered(picker.findViewById(R.id.spinner_hub)), 8000));
        pick(picker.findViewById(R.id.spinner_hub), 0);
        picker.findViewById(R.id.btn_submit).performClick();
        return shadowOf(picker).getNextStartedActivity();
    }

    /** The code that the first hub reads at its learn number n (from 0), as the app sends it on. */
    static String irCode(int n) {
        return "Z" + Host.store().find("hubs", "hub_id", "1").getAsJsonArray("ir_codes").get(n).getAsString();
    }

    /** Closes every screen the test started, so that their MQTT clients leave the broker. */
    static void closeAll() {
        // ButterKnife re-enables clicks through a message on the main looper: let it run first
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            OPEN.get(i).pause().stop().destroy();
        }
        OPEN.clear();
        Phone.shutdown();
    }

    /** Taps the view and lets the screen settle, as between two taps of a user. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row's view, once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        for (int frame = 0; frame < 10 && list.findViewHolderForAdapterPosition(position) == null; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(RecyclerView list, int row, int id) {
        return ((TextView) row(list, row).findViewById(id)).getText().toString();
    }

    /** Taps the spinner and picks the item at position from its drop-down. */
    static void pick(EditSpinner spinner, int position) {
        spinner.performClick();
        AlertDialog dropDown = ShadowAlertDialog.getLatestAlertDialog();
        dropDown.getListView().performItemClick(null, position, position);
    }

    /** Whether tapping the spinner offers a drop-down (it has items); the drop-down is closed again. */
    static boolean offered(EditSpinner spinner) {
        spinner.performClick();
        AlertDialog dropDown = ShadowAlertDialog.getLatestAlertDialog();
        // a showing "Please wait" ProgressDialog is an AlertDialog too, but has no list
        boolean shown = dropDown != null && dropDown.isShowing() && dropDown.getListView() != null;
        if (shown) {
            dropDown.dismiss();
        }
        return shown;
    }

    /** Taps the date field and sets the date in its picker. */
    static void date(TextView field, LocalDate day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
