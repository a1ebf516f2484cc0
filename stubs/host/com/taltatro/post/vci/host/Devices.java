/*
 * Stand-in for the user's devices (switches, relay boards and the hubs they hang on): one MQTT client on
 * the broker that answers the app's commands for every device of the Store, on the topics the Store gives.
 * A command comes on a hub's topic_sub (for the hub's devices) or a device's own topic_sub; the answer goes
 * to the matching topic_pub. Forms, with name = serial_no + slave_no:
 *   name_STAT -> name_STAT_ON|OFF        name_ON|OFF -> name_ON_OK|name_OFF_OK
 *   name_STAT_id -> name_id_STAT_ON|OFF  name_ON|OFF_id -> name_ON|OFF_id_OK   (a relay board's button id)
 *   name_TIMER_ON|OFF_HH:mm[_id] -> the same with _OK; at that time the switch (or button) goes on or off
 *   name_UNTIMER_ON|OFF_HH:mm[_id] -> the same with _OK; that timer is withdrawn
 * A hub asked "R" on its topic_sub arms its IR receiver ("R_INIT") and sends the code the receiver reads:
 * the remote keys pointed at it are the hub's ir_codes in the Store, each learn reading the next one.
 */
package com.taltatro.post.vci.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.time.Duration;
import java.time.LocalTime;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import static com.taltatro.post.vci.host.Store.text;

public final class Devices implements MqttCallback {

    private final Store store;
    private final Map<String, Boolean> on = new ConcurrentHashMap<>();
    /** How many codes each hub has read, by hub_id. */
    private final Map<String, Integer> learned = new ConcurrentHashMap<>();
    /** The timers armed, by key_ON|OFF_HH:mm. */
    private final Map<String, ScheduledFuture<?>> armed = new ConcurrentHashMap<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor();
    private MqttClient client;

    Devices(Store store) {
        this.store = store;
    }

    void start(String broker) throws Exception {
        client = new MqttClient(broker, "vci-devices", new MemoryPersistence());
        client.setCallback(this);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        client.connect(options);
        client.subscribe("#", 1);
    }

    /** Every device forgets its state (all off). */
    void reset() {
        on.clear();
        learned.clear();
        armed.values().forEach(timer -> timer.cancel(false));
        armed.clear();
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        String payload = message.toString();
        JsonObject hub = store.find("hubs", "topic_sub", topic);
        if (hub != null && payload.equals("R")) {
            send(text(hub, "topic_pub"), "R_INIT");
            JsonArray codes = hub.has("ir_codes") && hub.get("ir_codes").isJsonArray() ? hub.getAsJsonArray("ir_codes") : new JsonArray();
            if (codes.size() > 0) {
                int next = learned.merge(text(hub, "hub_id"), 1, Integer::sum) - 1;
                send(text(hub, "topic_pub"), codes.get(next % codes.size()).getAsString());
            }
            return;
        }
        for (JsonObject device : store.rows("switches", d -> true)) {
            String replyTopic = replyTopic(device, topic);
            String name = text(device, "serial_no") + text(device, "slave_no");
            if (replyTopic == null || !payload.startsWith(name + "_")) {
                continue;
            }
            String rest = payload.substring(name.length() + 1);
            if (rest.matches("(UN)?TIMER_(ON|OFF)_\\d\\d:\\d\\d(_.+)?")) {
                String[] timer = rest.split("_", 4);
                if (timer.length < 4 || isButton(device, timer[3])) {
                    String key = timer.length < 4 ? name : name + "_" + timer[3];
                    String timerKey = key + "_" + timer[1] + "_" + timer[2];
                    ScheduledFuture<?> old = timer[0].equals("TIMER")
                            ? armed.put(timerKey, schedule(key, timer[1].equals("ON"), LocalTime.parse(timer[2])))
                            : armed.remove(timerKey);
                    if (old != null) {
                        old.cancel(false);
                    }
                    send(replyTopic, payload + "_OK");
                }
                continue;
            }
            String[] command = rest.split("_", 2);
            String button = command.length > 1 ? command[1] : null;
            if (button != null && !isButton(device, button)) {
                continue;
            }
            String key = button == null ? name : name + "_" + button;
            String answer;
            switch (command[0]) {
                case "STAT":
                    answer = (button == null ? name : key) + "_STAT_" + (on.getOrDefault(key, false) ? "ON" : "OFF");
                    break;
                case "ON":
                case "OFF":
                    on.put(key, command[0].equals("ON"));
                    answer = name + "_" + command[0] + (button == null ? "" : "_" + button) + "_OK";
                    break;
                default:
                    continue;
            }
            send(replyTopic, answer);
        }
    }

    private boolean isButton(JsonObject device, String identity) {
        return !store.rows("relay_buttons", b -> text(device, "id").equals(text(b, "relay_id")) && identity.equals(text(b, "identity"))).isEmpty();
    }

    /** At the next such time of day, the switch or button takes the state. */
    private ScheduledFuture<?> schedule(String key, boolean state, LocalTime at) {
        long delay = Duration.between(LocalTime.now(), at).toMillis();
        return timers.schedule(() -> on.put(key, state), delay < 0 ? delay + Duration.ofDays(1).toMillis() : delay, TimeUnit.MILLISECONDS);
    }

    /** The topic_pub that answers a command on topic for this device, or null if topic is not its. */
    private String replyTopic(JsonObject device, String topic) {
        if ("0".equals(text(device, "hub_id"))) {
            return topic.equals(text(device, "topic_sub")) ? text(device, "topic_pub") : null;
        }
        JsonObject hub = store.find("hubs", "hub_id", text(device, "hub_id"));
        return hub != null && topic.equals(text(hub, "topic_sub")) ? text(hub, "topic_pub") : null;
    }

    void send(String topic, String payload) {
        sender.execute(() -> {
            try {
                client.publish(topic, payload.getBytes(), 0, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
