/*
 * The machines around the phone, for the start command and the tests: the MQTT broker (Moquette, in
 * this JVM, where the app's vci.broker setting points: TLS on 127.0.0.1:8883 for the app, with the key in
 * the javax.net.ssl.keyStore setting, and 1883 for the devices), the API server stand-in (behind the
 * https.proxyPort that the app's HTTPS goes through, the hotspot behind http.proxyPort) and the device
 * stand-in, both over one Store.
 * Started once per JVM.
 */
package com.taltatro.post.vci.host;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.util.Properties;

public final class Host {

    private static Store store;
    private static Devices devices;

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
        broker.setProperty("ssl_port", "8883");
        broker.setProperty("jks_path", System.getProperty("javax.net.ssl.keyStore"));
        broker.setProperty("key_store_type", "pkcs12");
        broker.setProperty("key_store_password", System.getProperty("javax.net.ssl.keyStorePassword"));
        broker.setProperty("key_manager_password", System.getProperty("javax.net.ssl.keyStorePassword"));
        broker.setProperty("allow_anonymous", "true");
        broker.setProperty("persistence_enabled", "false");
        broker.setProperty("telemetry_enabled", "false");
        new Server().startServer(new MemoryConfig(broker));
        store = new Store(System.getProperty("vci.data", "stubs/data.json"));
        new ApiServer(store).start(Integer.getInteger("http.proxyPort", 18080), Integer.getInteger("https.proxyPort", 18443));
        devices = new Devices(store);
        devices.start("tcp://127.0.0.1:1883");
        System.setProperty("vci.host.started", "true");
    }

    /** Puts the data and the devices back as the data file has them. */
    public static synchronized void reset() throws Exception {
        start();
        store.reload();
        devices.reset();
    }

    public static Store store() {
        return store;
    }
}
