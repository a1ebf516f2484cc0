/*
 * The machines around the phone, for the start command and the tests: the MQTT broker (Moquette, in
 * this JVM, on 127.0.0.1:1883, where the app's vci.broker setting points). Started once per JVM.
 */
package com.taltatro.post.vci.host;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.util.Properties;

public final class Host {

    private Host() {
    }

    public static synchronized void start() throws Exception {
        // Robolectric loads this class once per sandbox: a JVM-wide flag keeps the ports taken once.
        if (System.getProperty("vci.host.started") != null) {
            return;
        }
        Properties broker = new Properties();
        broker.setProperty("host", "127.0.0.1");
        broker.setProperty("port", "1883");
        broker.setProperty("allow_anonymous", "true");
        broker.setProperty("persistence_enabled", "false");
        broker.setProperty("telemetry_enabled", "false");
        new Server().startServer(new MemoryConfig(broker));
        System.setProperty("vci.host.started", "true");
    }
}
