/*
 * The phone's part that Robolectric leaves out: binding Paho's MqttService for the app as Android would,
 * letting the main looper run while answers come in, and reading or drawing what a screen shows.
 */
package com.taltatro.post.vci.host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class Phone {

    private static MqttService service;

    private Phone() {
    }

    /** Starts the host machines and binds the MQTT service, as a phone does for the app's new process. */
    public static void boot() throws Exception {
        Host.start();
        // A new process has no broadcasts of an earlier one: the support library keeps them in a static.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MqttService.class), service.onBind(new Intent(app, MqttService.class)));
    }

    /** Ends the app's process as the phone does: its MQTT service closes its connections. */
    public static void shutdown() {
        if (service != null) {
            service.onDestroy();
            service = null;
        }
    }

    /** Lets the main looper run until the condition holds, for at most the given milliseconds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + millis;
        while (true) {
            looper.idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** Lets the main looper run for the given milliseconds. */
    public static void run(long millis) throws InterruptedException {
        waitFor(() -> false, millis);
    }

    /** Adds the texts of every TextView under view that is on the screen, in screen order. */
    public static void texts(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void picture(Activity activity, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
